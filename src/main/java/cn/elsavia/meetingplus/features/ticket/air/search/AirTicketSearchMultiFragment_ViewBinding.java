/*
 * Connects AirTicketSearchMultiFragment to its layout. The constructor looks up each required view
 * by id, casts it to the field's type and assigns it to the fragment. It also gives the seat
 * label, the add-trip row and the search button debounced click listeners that call chooseTicket,
 * addRound and onSearch. unbind removes those listeners and nulls every field, so the views no
 * longer hold the fragment.
 */
package cn.elsavia.meetingplus.features.ticket.air.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.utils.DefinedView.NoScrollListView;

public class AirTicketSearchMultiFragment_ViewBinding<T extends AirTicketSearchMultiFragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * The three clickable views are kept here only so that unbind can remove their listeners. The
   * names stand as they are.
   */
  private View view2131887001;

  private View view2131887000;

  private View view2131887008;

  @UiThread
  public AirTicketSearchMultiFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws an error naming the field if the id is missing from the layout or the view has the
    // wrong type. The description string is used only in that message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.nsl_rounds_ticket, "field 'listView'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_seat_formany, "field 'tv_choose_seat' and method 'chooseTicket'");
    target.tv_choose_seat = Utils.castView(view, R.id.tv_choose_seat_formany, "field 'tv_choose_seat'", TextView.class);
    view2131887001 = view;
    // ButterKnife's debouncing listener drops a tap that comes in while a previous click is still
    // being handled, so a fast double tap calls chooseTicket once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseTicket();
      }
    });
    target.tv_take_child = Utils.findRequiredViewAsType(source, R.id.tv_take_child, "field 'tv_take_child'", TextView.class);
    target.tv_take_baby = Utils.findRequiredViewAsType(source, R.id.tv_take_baby, "field 'tv_take_baby'", TextView.class);
    target.ll_take_child = Utils.findRequiredViewAsType(source, R.id.ll_take_child, "field 'll_take_child'", LinearLayout.class);
    target.ll_take_baby = Utils.findRequiredViewAsType(source, R.id.ll_take_baby, "field 'll_take_baby'", LinearLayout.class);
    target.rb_select_child = Utils.findRequiredViewAsType(source, R.id.rb_select_child, "field 'rb_select_child'", CheckBox.class);
    target.rb_select_baby = Utils.findRequiredViewAsType(source, R.id.rb_select_baby, "field 'rb_select_baby'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_addround, "field 'llOneMore' and method 'addRound'");
    target.llOneMore = Utils.castView(view, R.id.ll_addround, "field 'llOneMore'", LinearLayout.class);
    view2131887000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addRound(p0);
      }
    });
    // The search button gets only a click handler and is not assigned to any fragment field.
    view = Utils.findRequiredView(source, R.id.btn_search_tickets, "method 'onSearch'");
    view2131887008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.tv_choose_seat = null;
    target.tv_take_child = null;
    target.tv_take_baby = null;
    target.ll_take_child = null;
    target.ll_take_baby = null;
    target.rb_select_child = null;
    target.rb_select_baby = null;
    target.llOneMore = null;

    // Each listener is removed before its view reference is dropped, so the views stop referring
    // to the fragment through this binding.
    view2131887001.setOnClickListener(null);
    view2131887001 = null;
    view2131887000.setOnClickListener(null);
    view2131887000 = null;
    view2131887008.setOnClickListener(null);
    view2131887008 = null;

    this.target = null;
  }
}
