/*
 * Dialog fragment that lets the user add or edit one flight-ticket passenger and hands the result
 * back to its host activity. newInstance puts a JSON-made copy of the passenger and an int type
 * into the arguments, which the bundle adapter copies into the passenger and type fields.
 * onCreateView binds the views and then fills them from that copy through AdapterViewHelper, radio
 * buttons, an id-type chooser and date pickers. The title bar's save button checks the required
 * fields on the passenger object and, if all are filled, dismisses and calls the activity's
 * updatePassenger with the edited copy.
 */
package cn.elsavia.meetingplus.features.ticket;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.im.DialogUtil;
import cn.elsavia.meetingplus.vo.normal.Option;
import cn.elsavia.meetingplus.vo.ticket.Passenger;

import com.google.gson.Gson;

import java.util.Calendar;
import java.util.List;

import lib.app.BaseDialogFragment;
import lib.utils.ui.SpannableStringUtil;
import lib.utils.ui.ToastUtil;
import lib.widget.listview.AdapterViewHelper;

import pocketknife.BindArgument;

public class FlightTicketEditPassengerDetailFragment extends BaseDialogFragment {
    @BindView(R.id.ll_common_title_bar_container)
    LinearLayout llCommonTitleBarContainer;
    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;
    @BindView(R.id.et_dialog_flight_ticket_edit_passenger_detail_name)
    EditText etName;
    @BindView(R.id.tv_dialog_flight_ticket_edit_passenger_detail_name_label)
    TextView tvNameLabel;
    @BindView(R.id.tv_dialog_flight_ticket_edit_passenger_detail_sex_label)
    TextView tvSexLabel;
    @BindView(R.id.rg_dialog_flight_ticket_edit_passenger_detail_sex)
    RadioGroup rgGroup;
    @BindView(R.id.tv_dialog_flight_ticket_edit_passenger_detail_mobile_no_label)
    TextView tvMobileNoLabel;
    @BindView(R.id.et_dialog_flight_ticket_edit_passenger_detail_mobile_no)
    EditText etMobileNo;

    @BindView(R.id.tv_dialog_flight_ticket_edit_passenger_detail_nationality_label)
    TextView tvNationalityLabel;
    @BindView(R.id.et_dialog_flight_ticket_edit_passenger_detail_nationality)
    EditText etNationality;

    @BindView(R.id.tv_dialog_flight_ticket_edit_passenger_detail_id_type_label)
    TextView tvIdTypeLabel;
    @BindView(R.id.tv_dialog_flight_ticket_edit_passenger_detail_id_type)
    TextView tvIdType;



    @BindView(R.id.tv_dialog_flight_ticket_edit_passenger_detail_id_num_label)
    TextView tvIdNumLabel;
    @BindView(R.id.et_dialog_flight_ticket_edit_passenger_detail_id_num)
    EditText etIdNum;

    @BindView(R.id.tv_dialog_flight_ticket_edit_passenger_detail_expiry_date_label)
    TextView tvIdExpiryDateLabel;
    @BindView(R.id.tv_dialog_flight_ticket_edit_passenger_detail_expiry_date)
    TextView tvExpiryDate;


    @BindView(R.id.tv_dialog_flight_ticket_edit_passenger_detail_birthday_label)
    TextView tvBirthdayLabel;
    @BindView(R.id.tv_dialog_flight_ticket_edit_passenger_detail_birthday)
    TextView tvBirthday;

    @BindView(R.id.tv_dialog_flight_ticket_edit_passenger_kids_faq)
    TextView tvKidsFaq;

    @BindView(R.id.et_dialog_flight_ticket_edit_passenger_detail_given_name)
    EditText etGivenName;
    @BindView(R.id.et_dialog_flight_ticket_edit_passenger_detail_surname)
    EditText etSurname;
    @BindView(R.id.tv_dialog_flight_ticket_edit_passenger_detail_en_name_label)
    TextView tvEnNameLabel;


    /**
     * Set in onAttach from the host context, and used on save to return the edited passenger.
     */
    TicketEditPassengerActivity activity;
    /**
     * Filled from the ARG_PASSENGER argument. It must be set before onCreateView, because
     * initTitle and initView read it at once.
     */
    @BindArgument
    Passenger passenger;
    /**
     * Filled from ARG_TYPE. Only the value 1 changes the view, by showing the kids FAQ link.
     */
    @BindArgument
    int type;


    /**
     * The original passenger is not stored. Only the Gson round-trip copy goes into the arguments,
     * so edits made in this dialog reach the caller only through updatePassenger.
     */
    public static FlightTicketEditPassengerDetailFragment newInstance(Passenger passenger,int type) {
        // Deep copy via JSON so the caller's instance is not modified by edits here
        Gson gson = new Gson();
        Passenger newPassenger = gson.fromJson(gson.toJson(passenger),Passenger.class);

        FlightTicketEditPassengerDetailFragment fragment = new FlightTicketEditPassengerDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_PASSENGER", newPassenger);
        // The int is autoboxed to an Integer here, which is why the bundle adapter can read it
        // with getInt.
        bundle.putSerializable("ARG_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a TicketEditPassengerActivity, or this cast throws ClassCastException
        // when the fragment attaches.
        activity = (TicketEditPassengerActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_flight_ticket_passenger_detail, container, false);
        // Binding must come before initTitle and initView, since both use the @BindView fields and
        // would hit null views otherwise.
        ButterKnife.bind(this, v);
        initTitle();
        initView();
        return v;
    }

    private void initTitle() {
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        btnCommonTitleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A passenger id of 0 selects the add-passenger title, and any other id selects the edit
        // title.
        if (passenger.getPassengerId() == 0) {
            tvCommonTitleBarMid.setText(R.string.ticket_passenger_title_add_passenger);
        }else {
            tvCommonTitleBarMid.setText(R.string.ticket_passenger_title_edit_passenger);
        }

        btnCommonTitleBarRight.setText(R.string.action_save);
        btnCommonTitleBarRight.setOnClickListener(new View.OnClickListener() {
            // The checks read the passenger object, not the EditTexts. The first empty required
            // field shows the same toast and stops the save, so nothing is returned to the
            // activity.
            @Override
            public void onClick(View v) {
                // The name, surname and given name are all required, and any one of them being
                // empty fails this check.
                if (TextUtils.isEmpty(passenger.getName())||
                        TextUtils.isEmpty(passenger.getLastName())||
                        TextUtils.isEmpty(passenger.getFirstName())) {
                    ToastUtil.show(R.string.msg_required_fields_not_empty);
                    return;
                }
                if (TextUtils.isEmpty(passenger.getMobileNo())) {
                    ToastUtil.show(R.string.msg_required_fields_not_empty);
                    return;
                }
                if (TextUtils.isEmpty(passenger.getNationality())) {
                    ToastUtil.show(R.string.msg_required_fields_not_empty);
                    return;
                }
                if (TextUtils.isEmpty(passenger.getIdType())) {
                    ToastUtil.show(R.string.msg_required_fields_not_empty);
                    return;
                }
                // Which document number is required depends on the id type: passportNo for a
                // passport type, idNumber otherwise. This matches the field etIdNum is bound to.
                if (passenger.isPassportType()) {
                    if (TextUtils.isEmpty(passenger.getPassportNo())) {
                        ToastUtil.show(R.string.msg_required_fields_not_empty);
                        return;
                    }
                }else {
                    if (TextUtils.isEmpty(passenger.getIdNumber())) {
                        ToastUtil.show(R.string.msg_required_fields_not_empty);
                        return;
                    }
                }
                // The expiry date is required but the birthday is not, which matches the birthday
                // label being built without the red asterisk.
                if (TextUtils.isEmpty(passenger.getExpiresEnd())) {
                    ToastUtil.show(R.string.msg_required_fields_not_empty);
                    return;
                }

                // The dialog is dismissed first, and then the edited copy is passed to the
                // activity.
                dismiss();
                activity.updatePassenger(passenger);
            }
        });
    }

    private void initView() {

        // The movement method is what makes the URL span below respond to taps.
        tvNameLabel.setMovementMethod(LinkMovementMethod.getInstance());
        // Each required label is its text followed by a red superscript asterisk. This label also
        // gets an image span with a link to an explanation page.
        tvNameLabel.setText(SpannableStringUtil.getBuilder(getString(R.string.ticket_passenger_label_name))
                .append("*")
                .setForegroundColor(Color.RED)
                .setSuperscript()
                .append("图片")
                .setResourceId(R.mipmap.ic_rule_tips_dark)
                .setUrl("http://www.conference-app.example/download/protocol/tianjiachengkeshuoming.html")
                .append(" ")
                .create());
        // etName is tied to the passenger's name property, and the calls below tie other EditTexts
        // to other properties in the same way.
        AdapterViewHelper.bindTextView(etName, passenger, "name");
        tvEnNameLabel.setText(SpannableStringUtil.getBuilder(getString(R.string.ticket_passenger_label_en_name))
                .append("*")
                .setForegroundColor(Color.RED)
                .setSuperscript()
                .create());
        AdapterViewHelper.bindTextView(etSurname, passenger, "lastName");
        AdapterViewHelper.bindTextView(etGivenName, passenger, "firstName");

        tvSexLabel.setText(SpannableStringUtil.getBuilder(getString(R.string.ticket_passenger_label_sex))
                .append("*")
                .setForegroundColor(Color.RED)
                .setSuperscript()
                .create());
        // Only sex 2 selects female. Any other value, including an unset 0, shows male, but the
        // model keeps its value until the user changes the selection.
        if (passenger.getSex() == 2) {
            rgGroup.check(R.id.rb_dialog_flight_ticket_edit_passenger_detail_sex_female);
        }else {
            rgGroup.check(R.id.rb_dialog_flight_ticket_edit_passenger_detail_sex_male);
        }
        // The listener is added after the first check call, so setting up the initial selection
        // does not write to passenger.setSex. Male writes 1 and female writes 2.
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_dialog_flight_ticket_edit_passenger_detail_sex_male:
                        passenger.setSex(1);
                        break;
                    case R.id.rb_dialog_flight_ticket_edit_passenger_detail_sex_female:
                        passenger.setSex(2);
                        break;
                }
            }
        });

        tvMobileNoLabel.setText(SpannableStringUtil.getBuilder(getString(R.string.ticket_passenger_label_mobile_no))
                .append("*")
                .setForegroundColor(Color.RED)
                .setSuperscript()
                .create());
        AdapterViewHelper.bindTextView(etMobileNo, passenger, "mobileNo");
        tvNationalityLabel.setText(SpannableStringUtil.getBuilder(getString(R.string.ticket_passenger_label_nationality))
                .append("*")
                .setForegroundColor(Color.RED)
                .setSuperscript()
                .create());
        AdapterViewHelper.bindTextView(etNationality, passenger, "nationality");
        tvIdTypeLabel.setText(SpannableStringUtil.getBuilder(getString(R.string.ticket_passenger_label_id_type))
                .append("*")
                .setForegroundColor(Color.RED)
                .setSuperscript()
                .create());
        // The current id type is shown as plain text. It is changed only through the single-choice
        // dialog in onClick.
        tvIdType.setText(passenger.getIdType());
        tvIdNumLabel.setText(SpannableStringUtil.getBuilder(getString(R.string.ticket_passenger_label_id_num))
                .append("*")
                .setForegroundColor(Color.RED)
                .setSuperscript()
                .create());
        // The same EditText edits either the passport number or the id number, depending on the
        // current id type, and it is rebound whenever the type changes.
        if (passenger.isPassportType()) {
            AdapterViewHelper.bindTextView(etIdNum, passenger, "passportNo");
        }else {
            AdapterViewHelper.bindTextView(etIdNum, passenger, "idNumber");
        }
        tvIdExpiryDateLabel.setText(SpannableStringUtil.getBuilder(getString(R.string.ticket_passenger_label_expiry_date))
                .append("*")
                .setForegroundColor(Color.RED)
                .setSuperscript()
                .create());
        // Only the first ten characters of the stored value are shown, so the value must be at
        // least ten characters long. A stored date followed by a time shows just the yyyy-MM-dd
        // part.
        if (!TextUtils.isEmpty(passenger.getExpiresEnd())) {
            tvExpiryDate.setText(passenger.getExpiresEnd().trim().substring(0, 10));
        }
        tvBirthdayLabel.setText(SpannableStringUtil.getBuilder(getString(R.string.ticket_passenger_label_birthday))
                .append("")
                .create());
        if (!TextUtils.isEmpty(passenger.getBirthday())) {
            tvBirthday.setText(passenger.getBirthday().trim().substring(0, 10));
        }

        // For any type other than 1, tvKidsFaq keeps its text from the layout.
        if (type == 1) {
            tvKidsFaq.setMovementMethod(LinkMovementMethod.getInstance());
            tvKidsFaq.setText(SpannableStringUtil.getBuilder(getString(R.string.ticket_passenger_label_kids_faq))
                    .setUrl("http://www.conference-app.example/download/protocol/ertongpiao.html")
                    .create());
        }
    }

    /**
     * Builds the yyyy-MM-dd text that the date pickers write into both the view and the passenger.
     * For example, month 3 and day 9 become -03-09.
     */
    private String generateDisplayText(int year, int month, int day) {
        return year + "-" + pad(month) + "-" + pad(day);
    }

    /**
     * Zero-pads a value to two digits for values below 10, so 7 becomes "07" and 12 stays "12".
     */
    private static String pad(int num) {
        return num >= 10 ? String.valueOf(num) : "0" + String.valueOf(num);
    }

    @OnClick({R.id.tv_dialog_flight_ticket_edit_passenger_detail_id_type,
            R.id.tv_dialog_flight_ticket_edit_passenger_detail_expiry_date,R.id.tv_dialog_flight_ticket_edit_passenger_detail_birthday})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_flight_ticket_edit_passenger_detail_id_type:
                // The choices come from the cached option map under "id_type", and their display
                // texts are also the values stored as the passenger's id type.
                final List<Option> options = CacheHelper.getOptionMap().get("id_type");
                final String[] items = new String[options.size()];
                // This stays at -1 when the passenger has no id type or none of the options
                // matches it, so the dialog opens with nothing preselected.
                int checkedItem = -1;
                for (int i = 0; i < options.size(); i++) {
                    items[i] = options.get(i).getOptionText();
                    if (!TextUtils.isEmpty(passenger.getIdType()) && passenger.getIdType().equals(items[i])) {
                        checkedItem = i;
                    }
                }
                DialogUtil.showSingleChoiceDialog(
                        mActivity,
                        true,
                        getResources().getString(R.string.ticket_passenger_label_id_type),
                        items,
                        checkedItem,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The which argument is an index into items, so the chosen option
                                // text itself becomes the new id type.
                                passenger.setIdType(items[which]);
                                tvIdType.setText(passenger.getIdType());
                                // The number field is rebound straight away, so typing after a
                                // type change goes to passportNo or idNumber to suit the new type.
                                if (passenger.isPassportType()) {
                                    AdapterViewHelper.bindTextView(etIdNum, passenger, "passportNo");
                                }else {
                                    AdapterViewHelper.bindTextView(etIdNum, passenger, "idNumber");
                                }
                            }
                        },
                        null
                );
                break;
            case R.id.tv_dialog_flight_ticket_edit_passenger_detail_expiry_date:
                int expiryYear;
                int expiryMonth;
                int expiryDay;
                // The picker starts from the date already shown, when that text has a dash in its
                // first ten characters. Otherwise it starts from today.
                if (!TextUtils.isEmpty(tvExpiryDate.getText().toString()) && tvExpiryDate.getText().toString().trim().substring(0, 10).contains("-")) {
                    String date = tvExpiryDate.getText().toString().trim().substring(0, 10);
                    expiryYear = Integer.parseInt(date.split("-")[0]);
                    // One is subtracted because DatePickerDialog and Calendar count months from 0.
                    // For example, a shown month of 03 becomes 2.
                    expiryMonth = Integer.parseInt(date.split("-")[1]) - 1;
                    expiryDay = Integer.parseInt(date.split("-")[2]);
                } else {
                    Calendar calendar = Calendar.getInstance();
                    expiryYear = calendar.get(Calendar.YEAR);
                    expiryMonth = calendar.get(Calendar.MONTH);
                    expiryDay = calendar.get(Calendar.DAY_OF_MONTH);
                }
                new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // One is added back to the zero-based month before formatting, and the
                        // same yyyy-MM-dd text then becomes the passenger's expiresEnd.
                        tvExpiryDate.setText(generateDisplayText(year, monthOfYear + 1, dayOfMonth));
                        passenger.setExpiresEnd(tvExpiryDate.getText().toString().trim());
                    }
                }, expiryYear
                        , expiryMonth
                        , expiryDay).show();
                break;
            case R.id.tv_dialog_flight_ticket_edit_passenger_detail_birthday:
                int year;
                int month;
                int day;
                // This mirrors the expiry-date branch: it starts from the shown birthday if there
                // is one, otherwise from today, with the month made zero-based.
                if (!TextUtils.isEmpty(tvBirthday.getText().toString()) && tvBirthday.getText().toString().trim().substring(0, 10).contains("-")) {
                    String date = tvBirthday.getText().toString().trim().substring(0, 10);
                    year = Integer.parseInt(date.split("-")[0]);
                    month = Integer.parseInt(date.split("-")[1]) - 1;
                    day = Integer.parseInt(date.split("-")[2]);
                } else {
                    Calendar calendar = Calendar.getInstance();
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                }
                new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                    // The listener's year parameter hides the local year here. Only the picked
                    // values are formatted and saved as the birthday.
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        tvBirthday.setText(generateDisplayText(year, monthOfYear + 1, dayOfMonth));
                        passenger.setBirthday(tvBirthday.getText().toString().trim());
                    }
                }, year
                        , month
                        , day).show();
                break;
        }
    }
}
