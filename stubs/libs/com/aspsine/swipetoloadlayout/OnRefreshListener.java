// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout): called when the user pulls to refresh.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
