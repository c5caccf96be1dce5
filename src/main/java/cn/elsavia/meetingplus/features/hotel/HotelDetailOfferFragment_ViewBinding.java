/*
 * Connects view lookups to a HotelDetailOfferFragment instance; the constructor must run once the
 * fragment's layout exists, and unbind may run exactly once afterwards.
 */
package cn.elsavia.meetingplus.features.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

/**
 * Binds the room-rate tab's refresh layout and list into the fragment and nulls them again in
 * unbind.
 */
public class HotelDetailOfferFragment_ViewBinding<T extends HotelDetailOfferFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HotelDetailOfferFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent from source or the view has another type, naming the field in the
    // message.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefresh = null;
    target.recyclerView = null;

    this.target = null;
  }
}
