/*
 * Connects TabNewHomeContent to its inflated layout. The constructor looks up each tile container
 * and icon by id, casts it to the declared type and stores it in the fragment's field. Each tile
 * also gets a click listener that forwards to onClickContent. The tile views are kept in private
 * fields so unbind can detach those listeners; unbind then nulls every field it set and drops the
 * target, so a second unbind call throws.
 */
package cn.elsavia.meetingplus.features.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

import lib.widget.tint.TintImageView;

public class TabNewHomeContent_ViewBinding<T extends TabNewHomeContent> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept apart from target.ll11 so the listener can still be removed after the target's fields are
   * cleared; the same holds for the other five tile references.
   */
  private View ll11View;

  private View ll12View;

  private View ll13View;

  private View ll21View;

  private View ll31View;

  private View ll32View;

  @UiThread
  public TabNewHomeContent_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the id is missing from the
    // layout or the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_new_home_1_1, "field 'll11' and method 'onClickContent'");
    target.ll11 = Utils.castView(view, R.id.ll_new_home_1_1, "field 'll11'", LinearLayout.class);
    ll11View = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable step it posts to the main
    // thread has run, so a quick double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_new_home_1_2, "field 'll12' and method 'onClickContent'");
    target.ll12 = Utils.castView(view, R.id.ll_new_home_1_2, "field 'll12'", LinearLayout.class);
    ll12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_new_home_1_3, "field 'll13' and method 'onClickContent'");
    target.ll13 = Utils.castView(view, R.id.ll_new_home_1_3, "field 'll13'", LinearLayout.class);
    ll13View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_new_home_2_1, "field 'll21' and method 'onClickContent'");
    target.ll21 = Utils.castView(view, R.id.ll_new_home_2_1, "field 'll21'", LinearLayout.class);
    ll21View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_new_home_3_1, "field 'll31' and method 'onClickContent'");
    target.ll31 = Utils.castView(view, R.id.ll_new_home_3_1, "field 'll31'", LinearLayout.class);
    ll31View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_new_home_3_2, "field 'll32' and method 'onClickContent'");
    target.ll32 = Utils.castView(view, R.id.ll_new_home_3_2, "field 'll32'", LinearLayout.class);
    ll32View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContent(p0);
      }
    });
    // Icons are looked up and cast in one step and get no listener, so they need no separate view
    // reference for unbind.
    target.iv11 = Utils.findRequiredViewAsType(source, R.id.iv_new_home_1_1, "field 'iv11'", TintImageView.class);
    target.iv12 = Utils.findRequiredViewAsType(source, R.id.iv_new_home_1_2, "field 'iv12'", TintImageView.class);
    target.iv13 = Utils.findRequiredViewAsType(source, R.id.iv_new_home_1_3, "field 'iv13'", TintImageView.class);
    target.iv21 = Utils.findRequiredViewAsType(source, R.id.iv_new_home_2_1, "field 'iv21'", TintImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is read into a local first, so the guard and the clears below work on the same
    // reference; a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll11 = null;
    target.ll12 = null;
    target.ll13 = null;
    target.ll21 = null;
    target.ll31 = null;
    target.ll32 = null;
    target.iv11 = null;
    target.iv12 = null;
    target.iv13 = null;
    target.iv21 = null;

    // Removing the listeners stops the tile views from holding the fragment through their
    // anonymous listener objects once the binding is cleared.
    ll11View.setOnClickListener(null);
    ll11View = null;
    ll12View.setOnClickListener(null);
    ll12View = null;
    ll13View.setOnClickListener(null);
    ll13View = null;
    ll21View.setOnClickListener(null);
    ll21View = null;
    ll31View.setOnClickListener(null);
    ll31View = null;
    ll32View.setOnClickListener(null);
    ll32View = null;

    this.target = null;
  }
}
