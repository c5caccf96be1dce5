/*
 * Base dialog fragment that must be attached to a BaseActivity and keeps a typed reference to it.
 * It binds arguments and saved state through PocketKnife. RxJava subscriptions registered through
 * addSubScriptions are dropped in onDestroy. Once the view is destroyed, isDestroyed turns true
 * and OkHttp requests tagged with this fragment are cancelled. show ignores calls made while the
 * fragment is already added, visible or being removed.
 */
package lib.app;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;

import com.zhy.http.okhttp.OkHttpUtils;

import pocketknife.PocketKnife;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseDialogFragment extends AppCompatDialogFragment implements ILifeDelegate {

    protected BaseDialogFragment mDialogFragment;
    protected BaseActivity mActivity;
    private boolean mViewDestroyed;
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    public void onAttach(Context activity) {
        mDialogFragment = this;
        super.onAttach(activity);
        // Checked after super.onAttach; any other host throws IllegalArgumentException.
        if(activity instanceof  BaseActivity) {
            mActivity = (BaseActivity)activity;
        } else {
            throw new IllegalArgumentException("请使用BaseActivity");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills PocketKnife-bound fields from the fragment arguments, then restores saved fields.
        PocketKnife.bindArguments(this);
        PocketKnife.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        PocketKnife.saveInstanceState(this, outState);
    }

    @Override
    public void onDestroy() {
        // Once unsubscribed, a CompositeSubscription unsubscribes any subscription added to it
        // later straight away.
        if (!mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tracks the view, not the fragment, so isDestroyed is true once onDestroyView has run.
        mViewDestroyed = true;
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public boolean isDestroyed() {
        return mViewDestroyed;
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // An IllegalStateException from super.show, such as one raised when the host has already
        // saved its state, is printed and the dialog is simply not shown.
        if(! isAdded() && !isVisible() && !isRemoving()){
            try {
                super.show(manager, tag);
            }catch (IllegalStateException ise){
                ise.printStackTrace();
            }
        }
    }

    /**
     * Subscriptions added here are unsubscribed in onDestroy.
     */
    protected void addSubScriptions(Subscription s) {
        mCompositeSubscription.add(s);
    }


}
