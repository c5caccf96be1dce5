/*
 * ListView subclass with no behavior of its own. Its nested callback lets the owner decide, for
 * each row position (header rows included), whether a swipe menu may open.
 */
package cn.elsavia.crm.weight.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 会话列表的 ListView；IScrollHandleListener 决定哪些条目可以滑出菜单
 */
public class SwipeMenuListView extends ListView {

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The implementer gets raw ListView positions, so any header rows shift the indexes of the
     * data rows.
     */
    public interface IScrollHandleListener {
        /**
         * @param position 条目位置（含列表头）
         * @return 该条目是否可以滑出菜单
         */
        boolean isShowSwipMenu(int position);
    }
}
