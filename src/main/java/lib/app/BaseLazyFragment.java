package lib.app;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Fragment for pager pages and tabs that loads lazily: onViewFirstVisible runs the first time the
 * page is really on screen (current page of its pager, resumed and not hidden), onViewVisible
 * every time it comes on screen (after onViewFirstVisible the first time), and onViewInvisible
 * when it leaves the screen (swiped away, hidden or paused).
 */
public abstract class BaseLazyFragment extends BaseFragment {

    /**
     * Hides BaseFragment.mFragment; both fields point at this fragment.
     */
    protected Fragment mFragment;

    private boolean mFirstVisible = true;
    private boolean mVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mFragment = this;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // before the view exists the hint is only kept; onResume reads it
        if (isResumed()) {
            dispatchVisible(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisible(!hidden && getUserVisibleHint());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pager page that is not current still has a false hint here and stays quiet until it is
        // swiped to.
        if (getUserVisibleHint() && !isHidden()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Always reports invisible; dispatchVisible ignores it if the page was already off screen.
        dispatchVisible(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // a page whose view is made again loads again
        mVisible = false;
        mFirstVisible = true;
    }

    private void dispatchVisible(boolean visible) {
        // Repeats are dropped, so a page that is paused and then hidden gets onViewInvisible only
        // once.
        if (visible == mVisible) {
            return;
        }
        mVisible = visible;
        if (visible) {
            if (mFirstVisible) {
                // Cleared before the callback runs, so onViewFirstVisible fires once per view even
                // if it throws.
                mFirstVisible = false;
                onViewFirstVisible();
            }
            onViewVisible();
        } else {
            onViewInvisible();
        }
    }

    /**
     * The page is on screen for the first time since its view was made: load its data here.
     */
    public void onViewFirstVisible() {
    }

    /**
     * The page came on screen (every time, the first time too).
     */
    public void onViewVisible() {
    }

    /**
     * The page left the screen.
     */
    public void onViewInvisible() {
    }
}
