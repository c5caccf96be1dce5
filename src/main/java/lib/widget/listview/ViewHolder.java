package lib.widget.listview;

import android.util.SparseArray;
import android.view.View;

/**
 * Row view lookup for list adapters: the views found in a row are kept in a SparseArray in the
 * row's tag, so each id is searched once per row.
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The cache lives on each row view, so the same id in different rows finds each row's own
        // view.
        Object tag = view.getTag();
        if (tag != null && !(tag instanceof SparseArray)) {
            // the row's tag holds something else: look up without caching
            return (T) view.findViewById(id);
        }
        SparseArray<View> viewHolder = (SparseArray<View>) tag;
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            // A missing id caches null, and null is treated as not cached, so every later call
            // searches again.
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
