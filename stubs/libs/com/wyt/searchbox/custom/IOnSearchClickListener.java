// Stand-in for SearchBox (com.wyt.searchbox): called with the keyword when the user searches.
package com.wyt.searchbox.custom;

public interface IOnSearchClickListener {
    void OnSearchClick(String keyword);
}
