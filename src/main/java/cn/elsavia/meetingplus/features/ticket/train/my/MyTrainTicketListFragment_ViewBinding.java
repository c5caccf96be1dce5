/*
 * Binds the order list fragment's refresh layout, load-more container and list view, and forwards
 * list item clicks to the fragment's onItemClickMyMeeting with the same four arguments. The list
 * view is also kept in view2131887069 so unbind can remove its item click listener. unbind clears
 * the fields, that listener and the target, and throws if called a second time.
 */
package cn.elsavia.meetingplus.features.ticket.train.my;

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

public class MyTrainTicketListFragment_ViewBinding<T extends MyTrainTicketListFragment> implements Unbinder {
  protected T target;

  private View view2131887069;

  @UiThread
  public MyTrainTicketListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.loadNewView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'loadNewView'", PtrFrameLayout.class);
    target.loadMoreView = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_container, "field 'loadMoreView'", LoadMoreListViewContainer.class);
    // Fetched uncast first because the view serves both as the ListView field and as the
    // AdapterView receiving the click listener; a missing id reports both uses.
    View view = Utils.findRequiredView(source, R.id.lv_my_flight_ticket_list, "field 'listView' and method 'onItemClickMyMeeting'");
    target.listView = Utils.castView(view, R.id.lv_my_flight_ticket_list, "field 'listView'", ListView.class);
    view2131887069 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The position passed on is the list's own, which the fragment uses directly as the
        // adapter index.
        target.onItemClickMyMeeting(p0, p1, p2, p3);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled before the listener is detached; view2131887069 still holds the list view
    // at that point, so detaching does not depend on target.listView.
    target.loadNewView = null;
    target.loadMoreView = null;
    target.listView = null;

    ((AdapterView<?>) view2131887069).setOnItemClickListener(null);
    view2131887069 = null;

    this.target = null;
  }
}
