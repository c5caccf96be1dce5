/*
 * Connects an ImageActivity to its layout. The constructor looks up the title, the pager and two
 * page-counter text views in source and stores them on the target. It then attaches click handlers
 * to the title-bar left button and the back icon, which forward to onClickBack and back. unbind
 * reverses this by clearing those target fields and detaching both listeners.
 */
package cn.elsavia.meetingplus.features.hall;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity_ViewBinding;

public class ImageActivity_ViewBinding<T extends ImageActivity> extends SingleBaseActivity_ViewBinding<T> {
  private View btnCommonTitleBarLeft;

  private View ivBack;

  @UiThread
  public ImageActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Butterknife's required lookup throws if the id is absent or the view has the wrong type, and
    // the quoted string names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_content_img, "field 'viewPager'", ViewPager.class);
    target.tv_currrent_page = Utils.findRequiredViewAsType(source, R.id.tv_currrent_page, "field 'tv_currrent_page'", TextView.class);
    target.tv_total_page = Utils.findRequiredViewAsType(source, R.id.tv_total_page, "field 'tv_total_page'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "method 'onClickBack'");
    btnCommonTitleBarLeft = view;
    // The debouncing listener drops rapid repeat taps, so onClickBack is not triggered twice by
    // one quick double press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before the superclass unbind runs, and the field clears
    // below use that local.
    T target = this.target;

    super.unbind();

    target.tv_title = null;
    target.viewPager = null;
    target.tv_currrent_page = null;
    target.tv_total_page = null;

    // Removing the listeners releases the anonymous classes that capture the target, so these
    // views stop referencing the activity.
    btnCommonTitleBarLeft.setOnClickListener(null);
    btnCommonTitleBarLeft = null;

    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
