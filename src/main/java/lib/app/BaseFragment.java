package lib.app;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zhy.http.okhttp.OkHttpUtils;

import pocketknife.PocketKnife;

/**
 * Fragment base that must be attached to a BaseActivity. Arguments are bound by PocketKnife, and
 * tagged HTTP requests are cancelled when the view is destroyed.
 */
public class BaseFragment extends Fragment implements ILifeDelegate {

    protected BaseActivity mContext;
    protected Fragment mFragment = this;
    private boolean mViewDestroyed;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host fails at once, so mContext is set for every fragment that got past
        // onAttach.
        if (context instanceof BaseActivity) {
            mContext = (BaseActivity) context;
        } else {
            throw new IllegalArgumentException("请使用BaseActivity");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared again because a fragment instance can be created a second time after its view
        // was destroyed.
        mViewDestroyed = false;
        PocketKnife.bindArguments(this);
        // Runs after the arguments are bound, so a field filled by both ends up with the saved
        // value.
        PocketKnife.restoreInstanceState(this, savedInstanceState);
    }

    /**
     * A fragment back from the back stack gets a new view: its requests are delivered again.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewDestroyed = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PocketKnife.saveInstanceState(this, outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewDestroyed = true;
        // The flag is set before cancelling, so code reached during cancellation already sees
        // isDestroyed() as true.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public boolean isDestroyed() {
        // Reports the view, not the fragment: true from onDestroyView until the next
        // onViewCreated.
        return mViewDestroyed;
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }
}
