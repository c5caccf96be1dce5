/*
 * Activity that hosts one BaseFragment in a container, built by the subclass from the required
 * requestId extra and the optional position extra. Those extras are bound during super.onCreate.
 */
package lib.app;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elsavia.meetingplus.R;

import pocketknife.BindExtra;
import pocketknife.NotRequired;

public abstract class BaseNestedFragmentActivity extends BaseActivity {
    @BindView(R.id.fl_nested_fragment_container)
    FrameLayout container;
    @BindExtra @NotRequired
    int position;
    @BindExtra
    int requestId;

    @Override
    protected void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // By this point super.onCreate has already bound requestId and position.
        setContentView(R.layout.activity_nested_fragment);
        ButterKnife.bind(this);
        // Only on a fresh start; after recreation the fragment manager restores the previous
        // fragment, so adding one here would duplicate it.
        if (savedInstanceState == null) {
            BaseFragment fragment = createFragment(requestId, position);
            replace(fragment);
        }
    }

    protected abstract BaseFragment createFragment(int requestId, int position);

    public void replace(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_nested_fragment_container, fragment, fragment.getName()).commit();
    }

    /**
     * Also uses the fragment's name as the back stack entry, so Back returns to the fragment it
     * replaced.
     */
    public void replace2BackStack(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_nested_fragment_container, fragment, fragment.getName())
                .addToBackStack(fragment.getName()).commit();
    }
}
