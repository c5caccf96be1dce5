/*
 * Binds an AirTicketChoosePassengerIntActivity to its passenger-selection layout. The constructor
 * resolves each widget from source into an activity field: the title bar, trip and ticket summary,
 * the passenger list, contact and group inputs, the two insurance rows and their prices, the
 * agreement checkbox and the bottom bar. It hooks the add-passenger and add-contact icons to the
 * activity's click methods. unbind nulls every field and removes those two listeners. The ids
 * match the AirTicketChoosePassengerActivity binding, but the middle title field is named
 * tvTitleMid here.
 */
package cn.elsavia.meetingplus.features.ticket.air;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

import lib.widget.listview.InnerListView;

public class AirTicketChoosePassengerIntActivity_ViewBinding<T extends AirTicketChoosePassengerIntActivity>
        implements Unbinder {
    /**
     * Live between the constructor and unbind; unbind sets it to null and uses that null to reject
     * a repeat call.
     */
    protected T target;

    /**
     * References to the two clickable views, held separately so unbind can remove their listeners
     * after the target fields are cleared.
     */
    private View viewAddPassenger;
    private View viewAddContact;

    @UiThread
    public AirTicketChoosePassengerIntActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a mismatched class throws, and the quoted
        // field name appears in the error.
        target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnTitleLeft'", TextView.class);
        // Named tvTitleMid here, while the domestic binding stores the same id in
        // tvCommonTitleBarMid; renaming either activity field means editing its own binding.
        target.tvTitleMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvTitleMid'", TextView.class);
        target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'tvTitleRight'", TextView.class);
        target.llCommonTitleBarContainer = Utils.findRequiredViewAsType(source, R.id.ll_common_title_bar_container, "field 'llCommonTitleBarContainer'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'scrollView'", ScrollView.class);
        target.llTripInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_flight_ticket_choose_passenger_ticket_trip_info_container, "field 'llTripInfoContainer'", LinearLayout.class);
        target.ivTripInfoArrow = Utils.findRequiredViewAsType(source, R.id.iv_flight_ticket_choose_passenger_ticket_trip_info_arrow, "field 'ivTripInfoArrow'", ImageView.class);
        View view;
        // A plain lookup comes first because this one view is both cast into ivAddPassenger and
        // given a listener.
        view = Utils.findRequiredView(source, R.id.iv_flight_ticket_choose_passenger_add_passenger, "field 'ivAddPassenger' and method 'onClickAddPassenger'");
        target.ivAddPassenger = Utils.castView(view, R.id.iv_flight_ticket_choose_passenger_add_passenger, "field 'ivAddPassenger'", ImageView.class);
        viewAddPassenger = view;
        // Debouncing means a burst of taps arriving before the first is handled reaches
        // onClickAddPassenger only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAddPassenger(p0);
            }
        });
        target.lvPassengerList = Utils.findRequiredViewAsType(source, R.id.lv_flight_ticket_choose_passenger_list, "field 'lvPassengerList'", InnerListView.class);
        target.tvTicketInfoChangeTrip = Utils.findRequiredViewAsType(source, R.id.tv_flight_ticket_choose_passenger_ticket_info_change_trip, "field 'tvTicketInfoChangeTrip'", TextView.class);
        target.tvTicketInfoSupplier = Utils.findRequiredViewAsType(source, R.id.tv_flight_ticket_choose_passenger_ticket_info_supplier, "field 'tvTicketInfoSupplier'", TextView.class);
        // The add-contact icon follows the same lookup, cast and store sequence as the
        // add-passenger icon.
        view = Utils.findRequiredView(source, R.id.iv_flight_ticket_choose_passenger_add_contact, "field 'ivAddContact' and method 'onClickAddContact'");
        target.ivAddContact = Utils.castView(view, R.id.iv_flight_ticket_choose_passenger_add_contact, "field 'ivAddContact'", ImageView.class);
        viewAddContact = view;
        // Forwards debounced taps to the activity's onClickAddContact with the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAddContact(p0);
            }
        });
        // The widgets from here on are only looked up and stored, with no handlers attached.
        target.etContactName = Utils.findRequiredViewAsType(source, R.id.et_flight_ticket_choose_passenger_contact_name, "field 'etContactName'", EditText.class);
        target.etContactPhoneNo = Utils.findRequiredViewAsType(source, R.id.et_flight_ticket_choose_passenger_contact_phone_no, "field 'etContactPhoneNo'", EditText.class);
        target.llGroup = Utils.findRequiredViewAsType(source, R.id.ll_flight_ticket_choose_passenger_group_no, "field 'llGroup'", LinearLayout.class);
        target.etGroupNo = Utils.findRequiredViewAsType(source, R.id.et_flight_ticket_choose_passenger_group_no, "field 'etGroupNo'", EditText.class);
        target.tvInsurance1 = Utils.findRequiredViewAsType(source, R.id.tv_flight_ticket_choose_passenger_insurance1, "field 'tvInsurance1'", TextView.class);
        target.switchInsurance1 = Utils.findRequiredViewAsType(source, R.id.switch_flight_ticket_choose_passenger_insurance1, "field 'switchInsurance1'", SwitchCompat.class);
        target.tvInsurance2 = Utils.findRequiredViewAsType(source, R.id.tv_flight_ticket_choose_passenger_insurance2, "field 'tvInsurance2'", TextView.class);
        target.switchInsurance2 = Utils.findRequiredViewAsType(source, R.id.switch_flight_ticket_choose_passenger_insurance2, "field 'switchInsurance2'", SwitchCompat.class);
        target.ckbAgree = Utils.findRequiredViewAsType(source, R.id.ckb_flight_ticket_choose_passenger_agree, "field 'ckbAgree'", CheckBox.class);
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_flight_ticket_choose_passenger_agree, "field 'tvAgree'", TextView.class);
        target.tvInsurancePrice1 = Utils.findRequiredViewAsType(source, R.id.tv_flight_ticket_choose_passenger_insurance_price1, "field 'tvInsurancePrice1'", TextView.class);
        target.tvInsurancePrice2 = Utils.findRequiredViewAsType(source, R.id.tv_flight_ticket_choose_passenger_insurance_price2, "field 'tvInsurancePrice2'", TextView.class);
        target.tvBottomAmount = Utils.findRequiredViewAsType(source, R.id.tv_flight_ticket_choose_passenger_bottom_amount, "field 'tvBottomAmount'", TextView.class);
        target.tvBottomDetail = Utils.findRequiredViewAsType(source, R.id.tv_flight_ticket_choose_passenger_bottom_detail, "field 'tvBottomDetail'", TextView.class);
        target.tvBottomNext = Utils.findRequiredViewAsType(source, R.id.tv_flight_ticket_choose_passenger_bottom_next, "field 'tvBottomNext'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Fails on the second call, before anything is modified.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnTitleLeft = null;
        target.tvTitleMid = null;
        target.tvTitleRight = null;
        target.llCommonTitleBarContainer = null;
        target.scrollView = null;
        target.llTripInfoContainer = null;
        target.ivTripInfoArrow = null;
        target.ivAddPassenger = null;
        target.lvPassengerList = null;
        target.tvTicketInfoChangeTrip = null;
        target.tvTicketInfoSupplier = null;
        target.ivAddContact = null;
        target.etContactName = null;
        target.etContactPhoneNo = null;
        target.llGroup = null;
        target.etGroupNo = null;
        target.tvInsurance1 = null;
        target.switchInsurance1 = null;
        target.tvInsurance2 = null;
        target.switchInsurance2 = null;
        target.ckbAgree = null;
        target.tvAgree = null;
        target.tvInsurancePrice1 = null;
        target.tvInsurancePrice2 = null;
        target.tvBottomAmount = null;
        target.tvBottomDetail = null;
        target.tvBottomNext = null;

        // Detaching the listeners releases the anonymous classes that capture target. Both views
        // were set in the constructor, so they are non-null here.
        viewAddPassenger.setOnClickListener(null);
        viewAddPassenger = null;
        viewAddContact.setOnClickListener(null);
        viewAddContact = null;

        // Done last so the state only reads as unbound once all clearing has finished.
        this.target = null;
    }
}
