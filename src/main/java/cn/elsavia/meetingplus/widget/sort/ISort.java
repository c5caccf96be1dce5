/*
 * Declares the one method a sortable item provides: its sort name as text.
 */
package cn.elsavia.meetingplus.widget.sort;

public interface ISort {

    public String sortName();
}
