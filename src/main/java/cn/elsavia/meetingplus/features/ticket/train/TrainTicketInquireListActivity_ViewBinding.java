/*
 * Wires the inquiry list screen to its layout through ButterKnife. The constructor looks up each
 * required view by id, stores it in the activity's fields, and attaches debounced listeners that
 * forward clicks on the three top containers to onClickTop and on the four bottom filters to
 * onClickFilter. The clickable views are also kept in private fields here, so unbind can detach
 * their listeners later. unbind must run once, after construction: it clears the activity's view
 * fields and listeners, then refuses any second call.
 */
package cn.elsavia.meetingplus.features.ticket.train;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

public class TrainTicketInquireListActivity_ViewBinding<T extends TrainTicketInquireListActivity> implements Unbinder {
  /**
   * Set by the constructor and reset to null in unbind, which uses that null to detect a repeated
   * call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener attached here, and the same holds for the six
   * click-view fields below.
   */
  private View topLeftClickView;

  private View topMidClickView;

  private View topRightClickView;

  private View bottomFilter1ClickView;

  private View bottomFilter2ClickView;

  private View bottomFilter3ClickView;

  private View bottomFilter4ClickView;

  /**
   * target is final because each anonymous listener captures it. A required view missing from
   * source makes the ButterKnife lookup throw, with the quoted field name in the message.
   */
  @UiThread
  public TrainTicketInquireListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnTitleLeft'", TextView.class);
    target.tvTitleMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvTitleMid'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnTitleRight'", TextView.class);
    target.tvTopLeft = Utils.findRequiredViewAsType(source, R.id.tv_ticket_inquire_list_top_left, "field 'tvTopLeft'", TextView.class);
    // The same view serves as both the llTopLeft field and the click source, so it is looked up
    // once and then cast, instead of going through findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.ll_ticket_inquire_list_top_left, "field 'llTopLeft' and method 'onClickTop'");
    target.llTopLeft = Utils.castView(view, R.id.ll_ticket_inquire_list_top_left, "field 'llTopLeft'", LinearLayout.class);
    topLeftClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap reaches onClickTop only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three top containers call the same handler, so the view passed in is the only way
        // onClickTop can tell which one was tapped.
        target.onClickTop(p0);
      }
    });
    target.tvTopMid = Utils.findRequiredViewAsType(source, R.id.tv_ticket_inquire_list_top_mid, "field 'tvTopMid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_ticket_inquire_list_top_mid, "field 'llTopMid' and method 'onClickTop'");
    target.llTopMid = Utils.castView(view, R.id.ll_ticket_inquire_list_top_mid, "field 'llTopMid'", LinearLayout.class);
    topMidClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTop(p0);
      }
    });
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_ticket_inquire_list_top_right, "field 'tvTopRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_ticket_inquire_list_top_right, "field 'llTopRight' and method 'onClickTop'");
    target.llTopRight = Utils.castView(view, R.id.ll_ticket_inquire_list_top_right, "field 'llTopRight'", LinearLayout.class);
    topRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTop(p0);
      }
    });
    // The filter text views are themselves the click targets, and each one forwards the tapped
    // view to onClickFilter.
    view = Utils.findRequiredView(source, R.id.tv_train_ticket_inquire_list_bottom_filter_1, "field 'tvBottomFilter1' and method 'onClickFilter'");
    target.tvBottomFilter1 = Utils.castView(view, R.id.tv_train_ticket_inquire_list_bottom_filter_1, "field 'tvBottomFilter1'", TextView.class);
    bottomFilter1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_train_ticket_inquire_list_bottom_filter_2, "field 'tvBottomFilter2' and method 'onClickFilter'");
    target.tvBottomFilter2 = Utils.castView(view, R.id.tv_train_ticket_inquire_list_bottom_filter_2, "field 'tvBottomFilter2'", TextView.class);
    bottomFilter2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_train_ticket_inquire_list_bottom_filter_3, "field 'tvBottomFilter3' and method 'onClickFilter'");
    target.tvBottomFilter3 = Utils.castView(view, R.id.tv_train_ticket_inquire_list_bottom_filter_3, "field 'tvBottomFilter3'", TextView.class);
    bottomFilter3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_train_ticket_inquire_list_bottom_filter_4, "field 'tvBottomFilter4' and method 'onClickFilter'");
    target.tvBottomFilter4 = Utils.castView(view, R.id.tv_train_ticket_inquire_list_bottom_filter_4, "field 'tvBottomFilter4'", TextView.class);
    bottomFilter4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter(p0);
      }
    });
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * Clears every binding. Call it when the activity's views are torn down, and only once.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnTitleLeft = null;
    target.tvTitleMid = null;
    target.btnTitleRight = null;
    target.tvTopLeft = null;
    target.llTopLeft = null;
    target.tvTopMid = null;
    target.llTopMid = null;
    target.tvTopRight = null;
    target.llTopRight = null;
    target.tvBottomFilter1 = null;
    target.tvBottomFilter2 = null;
    target.tvBottomFilter3 = null;
    target.tvBottomFilter4 = null;
    target.swipeRefresh = null;
    target.recyclerView = null;

    // Removing the listeners drops their references to the activity before the stored views are
    // released.
    topLeftClickView.setOnClickListener(null);
    topLeftClickView = null;
    topMidClickView.setOnClickListener(null);
    topMidClickView = null;
    topRightClickView.setOnClickListener(null);
    topRightClickView = null;
    bottomFilter1ClickView.setOnClickListener(null);
    bottomFilter1ClickView = null;
    bottomFilter2ClickView.setOnClickListener(null);
    bottomFilter2ClickView = null;
    bottomFilter3ClickView.setOnClickListener(null);
    bottomFilter3ClickView = null;
    bottomFilter4ClickView.setOnClickListener(null);
    bottomFilter4ClickView = null;

    // Cleared last, which marks this binding as spent for the check at the top.
    this.target = null;
  }
}
