/*
 * Swaps Caldroid's default grid adapter for CalendarCustomAdapter, so each month page the fragment
 * builds uses the custom day-cell layout.
 */
package cn.elsavia.meetingplus.widget.calendar;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

/**
 *   日历控件
 */
public class CalendarFragment  extends CaldroidFragment {

    @Override
    public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
        return new CalendarCustomAdapter(getActivity(), month, year,
                getCaldroidData(), extraData);
    }

}
