/*
 * Binds the refresh layout, load-more container and order ListView into a MyAirTicketListFragment
 * and sends list item taps to its onItemClickMyMeeting. unbind, allowed once, clears the fields
 * and detaches the item listener.
 */
package cn.elsavia.meetingplus.features.ticket.air.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import lib.widget.loadmore.LoadMoreListViewContainer;

public class MyAirTicketListFragment_ViewBinding<T extends MyAirTicketListFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the list view after unbind clears target.listView, so the item click listener can still
   * be removed.
   */
  private View listItemClickView;

  @UiThread
  public MyAirTicketListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.loadNewView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'loadNewView'", PtrFrameLayout.class);
    target.loadMoreView = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_container, "field 'loadMoreView'", LoadMoreListViewContainer.class);
    // The list view is looked up once and serves both the listView field and the click listener. A
    // missing or wrongly typed view throws with the quoted description.
    View view = Utils.findRequiredView(source, R.id.lv_my_flight_ticket_list, "field 'listView' and method 'onItemClickMyMeeting'");
    target.listView = Utils.castView(view, R.id.lv_my_flight_ticket_list, "field 'listView'", ListView.class);
    listItemClickView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3) {
        target.onItemClickMyMeeting(p0, p1, p2, p3);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadNewView = null;
    target.loadMoreView = null;
    target.listView = null;

    ((AdapterView<?>) listItemClickView).setOnItemClickListener(null);
    listItemClickView = null;

    this.target = null;
  }
}
