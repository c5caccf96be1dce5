package lib.widget.listview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of beans. Subclasses write getView; the rows are the items of data.
 * Made from an Activity or a Fragment (then images load with the fragment's life through
 * getGlide()).
 */
public abstract class SimpleBeanAdapter<T> extends BaseAdapter {

    protected Activity activity;
    protected Fragment fragment;
    protected Context mContext;
    protected LayoutInflater inflater;
    protected Resources res;
    /**
     * Never null after anything this class does; getCount still checks, as subclasses can assign
     * it.
     */
    protected List<T> data = new ArrayList<T>();

    public SimpleBeanAdapter(Activity activity) {
        this(activity, null);
    }

    public SimpleBeanAdapter(Activity activity, List<? extends T> data) {
        this.activity = activity;
        init(activity, data);
    }

    /**
     * From a plain Context (e.g. another adapter's mContext): an Activity context serves as the activity.
     */
    public SimpleBeanAdapter(Context context, List<? extends T> data) {
        // activity stays null for a context that is not an Activity; getGlide uses activity
        // whenever there is no fragment.
        this.activity = context instanceof Activity ? (Activity) context : null;
        init(context, data);
    }

    public SimpleBeanAdapter(Fragment fragment) {
        this(fragment, null);
    }

    public SimpleBeanAdapter(Fragment fragment, List<? extends T> data) {
        this.fragment = fragment;
        // getActivity() is read here and its resources are used at once, so the fragment must
        // already be attached.
        this.activity = fragment.getActivity();
        init(activity, data);
    }

    @SuppressWarnings("unchecked")
    private void init(Context context, List<? extends T> data) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.res = context.getResources();
        if (data != null) {
            // The caller's list is kept, not copied; its later changes show after
            // notifyDataSetChanged.
            this.data = (List<T>) data;
        }
    }

    /**
     * Glide bound to the fragment when there is one, else to the activity.
     */
    public RequestManager getGlide() {
        return fragment != null ? Glide.with(fragment) : Glide.with(activity);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow items when the data changes.
        return position;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Keeps the given list itself (not a copy) and redraws the rows; null empties the adapter.
     */
    @SuppressWarnings("unchecked")
    public void setData(List<? extends T> data) {
        this.data = data == null ? new ArrayList<T>() : (List<T>) data;
        notifyDataSetChanged();
    }

    /**
     * Like setData, but tells the list the old rows are invalid (a new first page).
     */
    @SuppressWarnings("unchecked")
    public void setDataInvalidated(List<? extends T> data) {
        this.data = data == null ? new ArrayList<T>() : (List<T>) data;
        // Invalidated first so the list drops its state for the old rows, then changed so it reads
        // the new ones.
        notifyDataSetInvalidated();
        notifyDataSetChanged();
    }

    public void clear() {
        // A new list, so a list held before, which may belong to the caller, is not emptied.
        data = new ArrayList<T>();
        notifyDataSetChanged();
    }
}
