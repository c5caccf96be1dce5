/*
 * A base list adapter whose rows come from a subclass's loadData against the local database.
 * notifyChange replaces the whole list with a fresh load, tells the attached view to redraw, and
 * then calls an optional listener. Subclasses supply getView.
 */
package cn.elsavia.crm.ui;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 从本地库读取数据的列表适配器：notifyChange 重新读取并刷新，再回调监听
 */
public abstract class CCPListAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    private final OnListAdapterCallBackListener mCallBackListener;
    /**
     * Starts empty, so getCount is 0 until the first notifyChange; each reload replaces the list
     * instead of changing it in place.
     */
    private List<T> mData = new ArrayList<>();

    public CCPListAdapter(Context context, OnListAdapterCallBackListener listener) {
        mContext = context;
        mCallBackListener = listener;
    }

    /**
     * 从本地库读取数据
     */
    protected abstract List<T> loadData();

    /**
     * loadData runs on the calling thread. The listener fires last, so it already sees the new
     * count; ChattingActivity uses that to scroll to the newest message.
     */
    public void notifyChange() {
        mData = loadData();
        notifyDataSetChanged();
        if (mCallBackListener != null) {
            mCallBackListener.OnListAdapterCallBack();
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        // Returns null instead of throwing when the position is out of range; with 3 items,
        // position 3 or -1 gives null.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across reloads.
        return position;
    }

    public interface OnListAdapterCallBackListener {
        /**
         * 数据已刷新
         */
        void OnListAdapterCallBack();
    }
}
