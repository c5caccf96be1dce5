/*
 * Writes the payment screen's order, page source and page type into a Bundle and reads them back.
 * Restoring does nothing for a null Bundle. It throws IllegalStateException when the order key or
 * the page source key is missing. It leaves pageType unchanged when its key is absent.
 */
package cn.elsavia.meetingplus.features.ticket.air;

import android.os.Bundle;

import cn.elsavia.meetingplus.vo.ticket.AirTicketOrderV2;

import pocketknife.internal.BundleBinding;

public class AirTicketPaymentActivity$$BundleAdapter<T extends AirTicketPaymentActivity> implements BundleBinding<T> {

  @Override
  public void saveInstanceState(T target, Bundle state) {
    state.putSerializable("BUNDLE_AIR_TICKET_ORDER", target.airTicketOrder);
    state.putInt("BUNDLE_PAGE_SOURCE", target.pageSource);
    state.putInt("BUNDLE_PAGE_TYPE", target.pageType);
  }

  @Override
  public void restoreInstanceState(T target, Bundle state) {
    if (state == null) {
      return;
    }
    if (!state.containsKey("BUNDLE_AIR_TICKET_ORDER")) {
      throw new IllegalStateException("Required Bundle value with key 'BUNDLE_AIR_TICKET_ORDER' was not found for 'airTicketOrder'. If this field is not required add '@NotRequired' annotation");
    }
    // The order is checked before the page source, so a Bundle missing both reports the order key.
    target.airTicketOrder = (AirTicketOrderV2) state.getSerializable("BUNDLE_AIR_TICKET_ORDER");
    if (!state.containsKey("BUNDLE_PAGE_SOURCE")) {
      throw new IllegalStateException("Required Bundle value with key 'BUNDLE_PAGE_SOURCE' was not found for 'pageSource'. If this field is not required add '@NotRequired' annotation");
    }
    target.pageSource = state.getInt("BUNDLE_PAGE_SOURCE");
    if (state.containsKey("BUNDLE_PAGE_TYPE")) {
      target.pageType = state.getInt("BUNDLE_PAGE_TYPE", target.pageType);
    }
  }

  @Override
  public void bindArguments(T target, Bundle state) {
    if (state == null) {
      state = new Bundle();
    }
  }
}
