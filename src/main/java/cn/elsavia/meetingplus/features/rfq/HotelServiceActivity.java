/*
 * Edits the hotel part of an RFQ: the check-in and check-out dates, a daily budget, a network flag
 * and one detail row per night. It then returns the edited entity to the caller as an activity
 * result. initBundle takes the accommodation from rfqEntity, initComponents creates or reconciles
 * it and binds it to the views, and the date listeners rebuild the nightly rows whenever a date
 * changes. Page mode 0 is read-only and any other mode saves. Saving removes rows whose isNeed is
 * false, then returns the entity under EXTRA_RFQ_ENTITY.
 */
package cn.elsavia.meetingplus.features.rfq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.hotel.HotelMainListActivity;
import cn.elsavia.meetingplus.features.meeting.adapter.MeetingOrderHotelAdapter;
import cn.elsavia.meetingplus.features.meeting.ctrl.CalendarTextView;
import cn.elsavia.meetingplus.features.rfq.bean.AccommodationDetail;
import cn.elsavia.meetingplus.features.rfq.bean.Accommodations;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqTargetInfo;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity;
import cn.elsavia.meetingplus.vo.normal.City;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import lib.utils.lang.DateUtil;
import lib.utils.lang.DigestUtil;
import lib.utils.ui.ViewGroupHelper;
import lib.widget.listview.AdapterTextWatcher;
import lib.widget.listview.AdapterViewHelper;

import pocketknife.BindExtra;
import pocketknife.NotRequired;
import pocketknife.SaveState;

/**
 * 酒店服务
 */

public class HotelServiceActivity extends SingleBaseActivity {
    /**
     * In page mode 0 this container is passed to ViewGroupHelper.setEnabled with false.
     */
    @BindView(R.id.ll_hotel_service_header)
    LinearLayout header;
    //酒店起止时间
    @BindView(R.id.tv_meeting_order_detail_hotel_starttime)
    CalendarTextView tvCheckIn;
    @BindView(R.id.tv_meeting_order_detail_hotel_endtime)
    CalendarTextView tvCheckOut;
    //日预算
    @BindView(R.id.et_meeting_order_detail_hotel_forprice)
    EditText etDayBudget;
    //是否需要网络
    @BindView(R.id.cb_meeting_restaurant_mid_food)
    CheckBox ckbNeedNetwork;

    @BindView(R.id.ll_meeting_order_detail_hotel)
    ListView listView;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;
    @BindView(R.id.tv_add_targets)
    TextView tvAddTarget;

    /**
     * The extra keys match those the intent adapter reads, and reqCode comes back in the caller's
     * onActivityResult. Of the three extras, city is the only one that adapter treats as optional.
     */
    public static void actionStart(Activity activity, int pageMode, RfqEntity rfqEntity, City city, int reqCode) {
        Intent intent = new Intent(activity, HotelServiceActivity.class);
        intent.putExtra("EXTRA_PAGE_MODE", pageMode);
        intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
        intent.putExtra("EXTRA_CITY", city);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * Mode 2 is handled exactly like mode 1 in initComponents, and every mode other than 0 makes
     * the right title button save.
     */
    @BindExtra
    @SaveState
    int pageMode;//0浏览，1编辑
    @BindExtra
    @SaveState
    RfqEntity rfqEntity;
    @BindExtra
    @NotRequired
    @SaveState
    City city;

    /**
     * This is always the same object that rfqEntity holds, so edits made through the bound views
     * reach the entity that saveData returns.
     */
    Accommodations rfqAccommodation;
    MeetingOrderHotelAdapter adapter;

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);

        // This may be null at this point; prepareData then creates an accommodation and stores it
        // in the entity.
        rfqAccommodation = rfqEntity.getAccommodationAndTargetInfos().getRfqAccommodation();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_meeting_order_detail_hotel;
    }

    @Override
    protected void initComponents() {
        String[] strs = getResources().getStringArray(R.array.rfqTypeNames);
        // The title is the third entry of the rfqTypeNames array.
        tvCommonTitleBarMid.setText(strs[2]);

        // prepareData must run before bindView, because bindView dereferences rfqAccommodation and
        // its detail list, which may be null until prepareData has run.
        prepareData();
        bindView();

        switch (pageMode) {
            case 0:
                tvAddTarget.setVisibility(View.GONE);
                btnCommonTitleBarRight.setText(R.string.rfq_title_quotation);
                ViewGroupHelper.setEnabled(header, false);
                break;
            case 1:
            case 2:
                btnCommonTitleBarRight.setText(getString(R.string.action_save));
                // The link for picking target hotels is shown only when the RFQ type is 1.
                if (rfqEntity.getRfqType() == 1) {
                    tvAddTarget.setVisibility(View.VISIBLE);
                } else {
                    tvAddTarget.setVisibility(View.GONE);
                }
                break;
        }

        // Sets the link text from the number of targets already chosen.
        refreshBottomButton();
    }

    public void prepareData() {
        // The two date strings are compared as text. A zero-night range is widened by one day, so
        // the row list below gets one night. This changes the entity's own end time.
        if (rfqEntity.getStartTime().equals(rfqEntity.getEndTime())) {
            rfqEntity.setEndTime(DateUtil.addDays(rfqEntity.getEndTime(), 1));
        }
        //没有酒店住宿信息，就创建新的
        if (rfqEntity.getAccommodationAndTargetInfos().getRfqAccommodation() == null) {
            // The new accommodation gets a fresh id, which generateAccommodationDetail copies into
            // each nightly row.
            rfqAccommodation = new Accommodations();
            rfqAccommodation.setRfqId(rfqEntity.getRfqId());
            rfqAccommodation.setRfqAccommodationId(DigestUtil.UUID());
            rfqAccommodation.setCheckInDate(rfqEntity.getStartTime());
            rfqAccommodation.setCheckOutDate(rfqEntity.getEndTime());
            // Stored back into the entity so that later edits and the saved result include it.
            rfqEntity.getAccommodationAndTargetInfos().setRfqAccommodation(rfqAccommodation);
        }
        //初始化住宿明细，考虑住宿时间变化的情况
        else {
            //默认值从rfq中获取
            rfqAccommodation.setCheckInDate(rfqEntity.getStartTime());
            rfqAccommodation.setCheckOutDate(rfqEntity.getEndTime());
            // Stored nights come back without isNeed (public fields are not sent), so they open
            // as needed; a later date change keeps what the user set.
            if (rfqAccommodation.getAccommodationDetails() != null) {
                for (AccommodationDetail detail : rfqAccommodation.getAccommodationDetails()) {
                    detail.isNeed = true;
                }
            }
        }
        // Runs in both branches, aligning the rows to the dates just set.
        refreshAccommodationList();
    }

    /**
     * 刷新酒店信息
     */
    private void refreshAccommodationList() {
        String startTime = rfqAccommodation.getCheckInDate();
        String endTime = rfqAccommodation.getCheckOutDate();
        // The first element of DateUtil.dateDiff is used as the night count. For a check-in on day
        // D and a check-out on D+3 the count is 3, giving rows for D, D+1 and D+2. A zero or
        // negative count yields an empty list.
        int days = (int) DateUtil.dateDiff(startTime, endTime)[0];
        List<AccommodationDetail> infoList = new ArrayList<>();
        List<AccommodationDetail> accommodationDetails = rfqAccommodation.getAccommodationDetails();
        // An existing row for a date is reused with its edits. Rows dated outside the range are
        // dropped, because the list is replaced as a whole afterwards.
        for (int i = 0; i < days; i++) {
            String date = DateUtil.addDays(startTime, i);
            //先检测该日是否已存在数据
            if (accommodationDetails != null) {
                boolean isFound = false;
                for (AccommodationDetail accommodationDetail : accommodationDetails) {
                    if (accommodationDetail.getAccommodationDate().equals(date)) {
                        infoList.add(accommodationDetail);
                        isFound = true;
                        // If several rows share a date, only the first one is kept.
                        break;
                    }
                }
                //没找到该日的数据，需要生成新数据
                if (!isFound) {
                    infoList.add(generateAccommodationDetail(date));
                }
            }
            //没有数据，需要生成新数据
            else {
                infoList.add(generateAccommodationDetail(date));
            }
        }
        // The list is a new object, so the adapter must be handed it again, as refreshContent
        // does.
        rfqAccommodation.setAccommodationDetails(infoList);
    }

    //初始化新的明细
    private AccommodationDetail generateAccommodationDetail(String date) {
        AccommodationDetail accommodationDetail = new AccommodationDetail();
        accommodationDetail.setRfqAccommodationDetailId(DigestUtil.UUID());
        accommodationDetail.setRfqAccommodationId(rfqAccommodation.getRfqAccommodationId());
        accommodationDetail.setAccommodationDate(date);
        return accommodationDetail;
    }

    private void bindView() {
        // Ties the view to the accommodation's checkInDate property by name; the listener below
        // reads that property back through rfqAccommodation.
        AdapterViewHelper.bindTextView(tvCheckIn, rfqAccommodation, "checkInDate");
        tvCheckIn.setType(TimePickerView.Type.YEAR_MONTH_DAY);
        AdapterViewHelper.bindTextView(tvCheckOut, rfqAccommodation, "checkOutDate");
        tvCheckOut.setType(TimePickerView.Type.YEAR_MONTH_DAY);

        //离店日期为空或早于入住日期时，离店日期改为入住日期
        tvCheckIn.addTextChangedListener(new AdapterTextWatcher(null) {
            @Override
            public void onTextChanged(String text) {
                if (!TextUtils.isEmpty(rfqAccommodation.getCheckOutDate())) {
                    // A negative first element means check-out falls before check-in. Setting the
                    // check-out text then fires the check-out listener, which rebuilds the rows,
                    // so refreshContent is called directly only in the other branch.
                    long[] dates = DateUtil.dateDiff(rfqAccommodation.getCheckInDate(), rfqAccommodation.getCheckOutDate());
                    if (dates[0] < 0) {
                        tvCheckOut.setText(rfqAccommodation.getCheckInDate());
                    } else {
                        refreshContent();
                    }
                } else {
                    tvCheckOut.setText(rfqAccommodation.getCheckInDate());
                }
            }
        });
        // Any check-out change, including one forced by the check-in listener, rebuilds the
        // nightly rows.
        tvCheckOut.addTextChangedListener(new AdapterTextWatcher(null) {
            @Override
            public void onTextChanged(String text) {
                refreshContent();
            }
        });

        // The text is set before the watcher is attached, so loading the initial value does not
        // write back into the accommodation.
        etDayBudget.setText(rfqAccommodation.getDayBudget());
        etDayBudget.addTextChangedListener(new AdapterTextWatcher(null) {
            @Override
            public void onTextChanged(String text) {
                rfqAccommodation.setDayBudget(text);
            }
        });

        // The flag is stored as 1 or 0; any stored value other than 1 shows as unchecked.
        ckbNeedNetwork.setChecked(rfqAccommodation.getNeedNetwork() == 1 ? true : false);
        ckbNeedNetwork.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                rfqAccommodation.setNeedNetwork(b ? 1 : 0);
            }
        });

        // The adapter is created only here, after the date listeners are attached. refreshContent
        // uses it, so those listeners must not fire before this line.
        adapter = new MeetingOrderHotelAdapter(this, pageMode);
        listView.setAdapter(adapter);
        adapter.setData(rfqAccommodation.getAccommodationDetails());
    }

    private void refreshContent() {
        refreshAccommodationList();
        adapter.setData(rfqAccommodation.getAccommodationDetails());
    }

    private void refreshBottomButton() {
        List<RfqTargetInfo> rfqTargetInfos = rfqEntity.getAccommodationAndTargetInfos().getRfqTargetInfos();
        // A null or empty list shows the select prompt. Otherwise the count is formatted into the
        // selected-count string; three targets give that message with 3.
        if (rfqTargetInfos == null || rfqTargetInfos.size() <= 0) {
            tvAddTarget.setText(R.string.rfq_label_select);
        } else {
            tvAddTarget.setText(String.format(getString(R.string.rfq_msg_selected_count), rfqTargetInfos.size()));
        }
    }

    public void initAdapter(int occupationDay, Date CheckInTime) {
        // Hides the keyboard once the user starts dragging the list; the fling and idle states do
        // nothing.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        HideKeyBoard();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:

                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    /**
     * 隐藏虚拟键盘
     */
    private void HideKeyBoard() {
        // 拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless the user explicitly opened it.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // This is the request code passed in onClickAddTargets.
                case 1001:
                    // Replaces the whole entity with the one from the hotel picker; the dates are
                    // bound to its accommodation, whose rows the date listeners then refresh.
                    rfqEntity = (RfqEntity) data.getSerializableExtra("EXTRA_RFQ_ENTITY");
                    rfqAccommodation = rfqEntity.getAccommodationAndTargetInfos().getRfqAccommodation();
                    // Every returned night is marked as needed, as prepareData does for stored
                    // nights.
                    for (AccommodationDetail detail : rfqAccommodation.getAccommodationDetails()) {
                        detail.isNeed = true;
                    }
                    // Without rebinding, date edits would still go to the replaced accommodation
                    // rather than the one inside the new entity.
                    AdapterViewHelper.bindTextView(tvCheckIn, rfqAccommodation, "checkInDate");
                    AdapterViewHelper.bindTextView(tvCheckOut, rfqAccommodation, "checkOutDate");
                    refreshBottomButton();
                    break;
            }
        }
    }

    @OnClick(R.id.btn_common_title_bar_right)
    public void onClickRight(View view) {
        // In read-only mode the button only leaves. Every other mode saves and returns the entity.
        if (pageMode == 0) {
            onBackPressed();
        } else {
            saveData();
        }
    }

    private void saveData() {
        // Nights that are not needed are removed from the entity before it is put into the result
        // intent.
        handleData();

        Intent intent = new Intent();
        intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
        setResult(RESULT_OK, intent);
        finish();
    }

    //处理数据：用户取消的去掉
    private void handleData() {
        // Each level is checked for null, so a missing accommodation or detail list leaves the
        // entity unchanged.
        if (rfqEntity.getAccommodationAndTargetInfos() != null &&
                rfqEntity.getAccommodationAndTargetInfos().getRfqAccommodation() != null &&
                rfqEntity.getAccommodationAndTargetInfos().getRfqAccommodation().getAccommodationDetails() != null) {
            Iterator<AccommodationDetail> iterator = rfqEntity.getAccommodationAndTargetInfos().getRfqAccommodation().getAccommodationDetails().iterator();
            while (iterator.hasNext()) {
                AccommodationDetail detail = iterator.next();
                if (!detail.isNeed) {
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that removing inside a for-each loop would raise.
                    iterator.remove();
                }
            }
        }
    }

    @Override
    @OnClick(R.id.btn_common_title_bar_left)
    public void onClickBack(View view) {
        // Back asks whether to keep the changes, in every page mode. Yes runs saveData and
        // finishes with RESULT_OK. No dismisses the dialog and goes back without setting a result
        // here.
        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("")
                .setContentText(getString(R.string.rfq_msg_page_data_changes))
                .setConfirmText(getString(R.string.action_yes))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        saveData();
                    }
                }).setCancelText(getString(R.string.action_no))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismiss();
                    onBackPressed();
                }
            })
                .show();
    }

    @OnClick(R.id.tv_add_targets)
    public void onClickAddTargets(View view) {
        // Passes the current check-in and check-out dates and the city to the hotel list. Its
        // result, under request code 1001, replaces rfqEntity in onActivityResult.
        startActivityForResult(
                HotelMainListActivity.intent(rfqEntity, rfqAccommodation.getCheckInDate(), rfqAccommodation.getCheckOutDate(), city), 1001);
    }
}
