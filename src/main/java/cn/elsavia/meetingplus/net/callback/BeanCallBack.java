/*
 * Binds a JSON callback to an activity or fragment so that results stop arriving once that owner
 * is destroyed; when a fragment is given, it decides instead of its activity.
 */
package cn.elsavia.meetingplus.net.callback;

import lib.app.BaseActivity;
import lib.app.BaseFragment;

/**
 * 返回的数据为 bean 类。
 */

public abstract class BeanCallBack<T> extends JsonBeanCallBack<T> {
    private BaseActivity activity;
    private BaseFragment fragment;

    public BeanCallBack(BaseActivity activity) {
        this.activity = activity;
    }
    public BeanCallBack(BaseFragment fragment) {
        // The host activity is stored too, but isDestoryed checks the fragment whenever one is
        // set.
        this((BaseActivity) fragment.getActivity());
        this.fragment = fragment;
    }

    protected boolean isDestoryed() {
        return fragment != null ? fragment.isDestroyed() : activity.isDestroyed();
    }

    public boolean isDestroyed() {
        return isDestoryed();
    }
}
