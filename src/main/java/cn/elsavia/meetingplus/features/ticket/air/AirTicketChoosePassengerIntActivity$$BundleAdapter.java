/*
 * Saves and restores the screen's two search objects through a Bundle under fixed string keys,
 * implementing Pocketknife's BundleBinding for AirTicketChoosePassengerIntActivity.
 * saveInstanceState writes both values as Serializable, and restoreInstanceState reads them back
 * under the same keys and casts each to its declared type, so a key renamed in one method must
 * also be renamed in the other.
 */
package cn.elsavia.meetingplus.features.ticket.air;

import android.os.Bundle;

import cn.elsavia.meetingplus.features.single.bean.AirTicketSearchInfo;
import cn.elsavia.meetingplus.vo.ticket.AirTicketInquireIntVO;

import pocketknife.internal.BundleBinding;

public class AirTicketChoosePassengerIntActivity$$BundleAdapter<T extends cn.elsavia.meetingplus.features.ticket.air.AirTicketChoosePassengerIntActivity> implements BundleBinding<T> {
  @Override
  public void saveInstanceState(T target, Bundle bundle) {
    bundle.putSerializable("BUNDLE_AIR_TICKET_SEARCH_INFO", target.airTicketSearchInfo);
    bundle.putSerializable("BUNDLE_AIR_TICKET_INQUIRE_INT_V_O", target.airTicketInquireIntVO);
  }

  @Override
  public void restoreInstanceState(T target, Bundle bundle) {
    // A null bundle means there is nothing to restore, so both fields are left as they are.
    if (bundle == null) {
      return;
    }
    // Each key is required: a missing key throws IllegalStateException instead of leaving the
    // field null. A key that was stored with a null value still passes this check and assigns
    // null.
    if (!bundle.containsKey("BUNDLE_AIR_TICKET_SEARCH_INFO")) {
      throw new IllegalStateException("Required Bundle value with key 'BUNDLE_AIR_TICKET_SEARCH_INFO' was not found for 'airTicketSearchInfo'. If this field is not required add '@NotRequired' annotation");
    }
    target.airTicketSearchInfo = (AirTicketSearchInfo) bundle.getSerializable("BUNDLE_AIR_TICKET_SEARCH_INFO");
    if (!bundle.containsKey("BUNDLE_AIR_TICKET_INQUIRE_INT_V_O")) {
      throw new IllegalStateException("Required Bundle value with key 'BUNDLE_AIR_TICKET_INQUIRE_INT_V_O' was not found for 'airTicketInquireIntVO'. If this field is not required add '@NotRequired' annotation");
    }
    target.airTicketInquireIntVO = (AirTicketInquireIntVO) bundle.getSerializable("BUNDLE_AIR_TICKET_INQUIRE_INT_V_O");
  }

  @Override
  public void bindArguments(T target, Bundle bundle) {
    if(bundle == null){
      bundle = new Bundle();
    }
  }
}
