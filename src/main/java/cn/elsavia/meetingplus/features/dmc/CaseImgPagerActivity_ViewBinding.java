/*
 * Connects CaseImgPagerActivity's pager and page-counter text views to views found by id in the
 * given source, and clears them on unbind. findRequiredViewAsType throws if an id is absent or its
 * view has another type, so the layout must hold these three views.
 */
package cn.elsavia.meetingplus.features.dmc;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity_ViewBinding;

public class CaseImgPagerActivity_ViewBinding<T extends CaseImgPagerActivity> extends SingleBaseActivity_ViewBinding<T> {
    @UiThread
    public CaseImgPagerActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_img,"field 'viewPager'", ViewPager.class);
        target.tv_curr_pager= Utils.findRequiredViewAsType(source, R.id.tv_current_pager, "field 'tv_curr_pager'", TextView.class);
        target.tv_total_pager =  Utils.findRequiredViewAsType(source, R.id.tv_total_pager, "field 'tv_total_pager'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is held in a local before super.unbind(), so clearing the fields does not
        // depend on what the superclass does with this.target.
        T target = this.target;

        super.unbind();

        target.viewPager = null;
        target.tv_curr_pager = null;
        target.tv_total_pager = null;
    }
}
