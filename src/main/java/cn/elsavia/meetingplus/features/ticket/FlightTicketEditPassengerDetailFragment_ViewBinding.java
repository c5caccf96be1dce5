/*
 * Connects a FlightTicketEditPassengerDetailFragment to the views of its layout. The constructor
 * looks up each required view in the given root, casts it and stores it in the matching target
 * field. It also attaches debounced click listeners to three text views, and all three call the
 * target's onClick. unbind undoes this by nulling every target field, detaching the three
 * listeners and dropping the target, so it may run only once and only after the constructor.
 */
package cn.elsavia.meetingplus.features.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

/**
 * T may be the fragment itself or a subclass of it; only the fragment's fields and its onClick are
 * touched.
 */
public class FlightTicketEditPassengerDetailFragment_ViewBinding<T extends FlightTicketEditPassengerDetailFragment> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how unbind detects a second call.
   */
  protected T target;

  /**
   * These three view fields keep the clickable views so that unbind can remove their listeners
   * after the target's own references have been cleared.
   */
  private View view2131886905;

  private View view2131886909;

  private View view2131886911;

  /**
   * Must run on the UI thread. Each lookup throws if the id is missing from source or the view has
   * the wrong type, and the quoted text names the field and method for that error message. With no
   * try/catch here, one missing view aborts the whole binding with the earlier fields already set.
   */
  @UiThread
  public FlightTicketEditPassengerDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.btnCommonTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    target.llCommonTitleBarContainer = Utils.findRequiredViewAsType(source, R.id.ll_common_title_bar_container, "field 'llCommonTitleBarContainer'", LinearLayout.class);
    target.tvNameLabel = Utils.findRequiredViewAsType(source, R.id.tv_dialog_flight_ticket_edit_passenger_detail_name_label, "field 'tvNameLabel'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_dialog_flight_ticket_edit_passenger_detail_name, "field 'etName'", EditText.class);
    target.tvEnNameLabel = Utils.findRequiredViewAsType(source, R.id.tv_dialog_flight_ticket_edit_passenger_detail_en_name_label, "field 'tvEnNameLabel'", TextView.class);
    target.etSurname = Utils.findRequiredViewAsType(source, R.id.et_dialog_flight_ticket_edit_passenger_detail_surname, "field 'etSurname'", EditText.class);
    target.etGivenName = Utils.findRequiredViewAsType(source, R.id.et_dialog_flight_ticket_edit_passenger_detail_given_name, "field 'etGivenName'", EditText.class);
    target.tvSexLabel = Utils.findRequiredViewAsType(source, R.id.tv_dialog_flight_ticket_edit_passenger_detail_sex_label, "field 'tvSexLabel'", TextView.class);
    target.rgGroup = Utils.findRequiredViewAsType(source, R.id.rg_dialog_flight_ticket_edit_passenger_detail_sex, "field 'rgGroup'", RadioGroup.class);
    target.tvMobileNoLabel = Utils.findRequiredViewAsType(source, R.id.tv_dialog_flight_ticket_edit_passenger_detail_mobile_no_label, "field 'tvMobileNoLabel'", TextView.class);
    target.etMobileNo = Utils.findRequiredViewAsType(source, R.id.et_dialog_flight_ticket_edit_passenger_detail_mobile_no, "field 'etMobileNo'", EditText.class);
    target.tvNationalityLabel = Utils.findRequiredViewAsType(source, R.id.tv_dialog_flight_ticket_edit_passenger_detail_nationality_label, "field 'tvNationalityLabel'", TextView.class);
    target.etNationality = Utils.findRequiredViewAsType(source, R.id.et_dialog_flight_ticket_edit_passenger_detail_nationality, "field 'etNationality'", EditText.class);
    target.tvIdTypeLabel = Utils.findRequiredViewAsType(source, R.id.tv_dialog_flight_ticket_edit_passenger_detail_id_type_label, "field 'tvIdTypeLabel'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View and then cast
    // for the field, so the same instance also gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_dialog_flight_ticket_edit_passenger_detail_id_type, "field 'tvIdType' and method 'onClick'");
    target.tvIdType = Utils.castView(view, R.id.tv_dialog_flight_ticket_edit_passenger_detail_id_type, "field 'tvIdType'", TextView.class);
    view2131886905 = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a fast double
    // tap reaches onClick once. doClick passes on the clicked view, which lets the single onClick
    // tell the three sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvIdNumLabel = Utils.findRequiredViewAsType(source, R.id.tv_dialog_flight_ticket_edit_passenger_detail_id_num_label, "field 'tvIdNumLabel'", TextView.class);
    target.etIdNum = Utils.findRequiredViewAsType(source, R.id.et_dialog_flight_ticket_edit_passenger_detail_id_num, "field 'etIdNum'", EditText.class);
    target.tvIdExpiryDateLabel = Utils.findRequiredViewAsType(source, R.id.tv_dialog_flight_ticket_edit_passenger_detail_expiry_date_label, "field 'tvIdExpiryDateLabel'", TextView.class);
    // Same pattern as the id-type view; the birthday view below also routes to target.onClick.
    view = Utils.findRequiredView(source, R.id.tv_dialog_flight_ticket_edit_passenger_detail_expiry_date, "field 'tvExpiryDate' and method 'onClick'");
    target.tvExpiryDate = Utils.castView(view, R.id.tv_dialog_flight_ticket_edit_passenger_detail_expiry_date, "field 'tvExpiryDate'", TextView.class);
    view2131886909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBirthdayLabel = Utils.findRequiredViewAsType(source, R.id.tv_dialog_flight_ticket_edit_passenger_detail_birthday_label, "field 'tvBirthdayLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dialog_flight_ticket_edit_passenger_detail_birthday, "field 'tvBirthday' and method 'onClick'");
    target.tvBirthday = Utils.castView(view, R.id.tv_dialog_flight_ticket_edit_passenger_detail_birthday, "field 'tvBirthday'", TextView.class);
    view2131886911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last lookup; tvKidsFaq gets no listener here.
    target.tvKidsFaq = Utils.findRequiredViewAsType(source, R.id.tv_dialog_flight_ticket_edit_passenger_kids_faq, "field 'tvKidsFaq'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to its old views, and any later use of
    // them fails fast with a NullPointerException.
    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;
    target.llCommonTitleBarContainer = null;
    target.tvNameLabel = null;
    target.etName = null;
    target.tvEnNameLabel = null;
    target.etSurname = null;
    target.etGivenName = null;
    target.tvSexLabel = null;
    target.rgGroup = null;
    target.tvMobileNoLabel = null;
    target.etMobileNo = null;
    target.tvNationalityLabel = null;
    target.etNationality = null;
    target.tvIdTypeLabel = null;
    target.tvIdType = null;
    target.tvIdNumLabel = null;
    target.etIdNum = null;
    target.tvIdExpiryDateLabel = null;
    target.tvExpiryDate = null;
    target.tvBirthdayLabel = null;
    target.tvBirthday = null;
    target.tvKidsFaq = null;

    // Removing the listeners cuts the link from each view to the target, which every anonymous
    // listener holds through the captured target.
    view2131886905.setOnClickListener(null);
    view2131886905 = null;
    view2131886909.setOnClickListener(null);
    view2131886909 = null;
    view2131886911.setOnClickListener(null);
    view2131886911 = null;

    // Cleared last so that the null check at the top catches repeated calls.
    this.target = null;
  }
}
