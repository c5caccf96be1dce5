/*
 * Edits the halls of an RFQ entity in a list with collapsible sticky headers, with one or more
 * halls for each meeting day. At start, prepareData rebuilds the halls so that each day from the
 * start date to the end date has at least one hall. bindView then gives that list to
 * MeetingOrderHallAdapter, and clicking a header toggles whether that day's halls are needed.
 * SingleHallActivity can return a replacement entity, which resets the list and the target count.
 * Saving checks the needed halls and scrolls to the first bad one, or else drops the unneeded
 * halls and returns the entity as RESULT_OK. pageMode selects the right button text, whether the
 * target button shows, and whether back asks first.
 */
package cn.elsavia.meetingplus.features.rfq;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.meeting.adapter.MeetingOrderHallAdapter;
import cn.elsavia.meetingplus.features.rfq.bean.FacilityMapping;
import cn.elsavia.meetingplus.features.rfq.bean.Hall;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqTargetInfo;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity;
import cn.elsavia.meetingplus.features.single.SingleHallActivity;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lib.utils.lang.DateUtil;
import lib.utils.lang.DigestUtil;
import lib.utils.ui.ToastUtil;

import pocketknife.BindExtra;
import pocketknife.SaveState;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class HallServiceActivity extends SingleBaseActivity {

    /**
     * Filled by the intent adapter and kept across recreation by the bundle adapter;
     * initComponents handles 0, 1 and 2, and onClickBack treats every value but 0 alike.
     */
    @BindExtra
    @SaveState
    int pageMode;
    /**
     * Changed in place by prepareData, the header listener and handleData, and replaced whole by
     * onActivityResult, so any reference held elsewhere can go stale.
     */
    @BindExtra
    @SaveState
    RfqEntity rfqEntity;

    /**
     * Both extras are needed, because bindExtras throws if either is missing; the edited entity
     * comes back to the caller's onActivityResult under reqCode.
     */
    public static void actionStart(Activity activity, int pageMode, RfqEntity rfqEntity, int reqCode) {
        Intent intent = new Intent(activity, HallServiceActivity.class);
        intent.putExtra("EXTRA_PAGE_MODE", pageMode);
        intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
        activity.startActivityForResult(intent, reqCode);
    }

    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;

    @BindView(R.id.ll_meeting_order_detail_hall)
    ExpandableStickyListHeadersListView listView;
    /**
     * Created only in bindView, so addBreakoutSession2RFQ and onActivityResult depend on
     * initComponents having run.
     */
    MeetingOrderHallAdapter adapter;

    @BindView(R.id.tv_add_new_meeting)
    TextView btnAddNewMeeting;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_meeting_order_detail_hall;
    }

    /**
     * Replaces the entity's halls with a list sorted by day, built from the start and end dates;
     * halls whose date falls outside that range are left out of the new list.
     */
    public void prepareData() {
        //initialize base data
         String startTime=rfqEntity.getStartTime();
         String endTime=rfqEntity.getEndTime();
        // For example, if the first element of dateDiff is 2, days becomes 3 and the loop covers
        // startTime, startTime plus 1 and startTime plus 2.
        int days = (int) DateUtil.dateDiff(startTime, endTime)[0] + 1;//1 mean include begin day.
        List<Hall> infoList = new ArrayList<Hall>();
        List<Hall> halls = rfqEntity.getRfqHallAndTargetInfos().getHalls();

        //first update the infoList by origin meetingOrder.halls.
        //if exist the day of meeting is empty,then new a hall
        for (int i = 0; i < days; i++) {
            String date = DateUtil.addDays(startTime, i);
            if (halls != null) {
                boolean isFound = false;
                // The counter starts again for each date, so the breakout numbers begin at 1 on
                // every day.
                int breakoutSession = 0;
                for (Hall hall : halls) {
                    if (hall.getMeetingDate().equals(date)) {
                        isFound = true;
                        hall.isNeed=true;
                        // Main venues keep their breakoutSession; for example, a day with a main
                        // hall followed by two others gives those two the numbers 1 and 2 in list
                        // order.
                        if(hall.getIsMainVenue()!=1){
                            hall.breakoutSession = ++breakoutSession;
                        }
                        generateFacilityList(hall);
                        infoList.add(hall);
                    }
                }
                // A day with no matching hall gets a new main-venue hall, so every day in the
                // range has at least one row.
                if (!isFound) {
                    Hall h = generateHall(date, 1);
                    infoList.add(h);
                }
            } else {
                Hall h = generateHall(date, 1);
                infoList.add(h);
            }
        }
        // This also marks the newly generated halls as needed, so every hall starts expanded.
        for (Hall hall : infoList) {
            hall.isNeed = true;
        }
        rfqEntity.getRfqHallAndTargetInfos().setHalls(infoList);
    }

    /**
     * The new hall gets a fresh id from DigestUtil.UUID, the entity's rfq id, the given date and
     * the main-venue flag, plus an empty facility list.
     */
    public Hall generateHall(String date, int isMain) {
        Hall hall = new Hall();
        hall.setRfqHallId(DigestUtil.UUID());
        hall.setRfqId(rfqEntity.getRfqId());
        hall.setMeetingDate(date);

        hall.setIsMainVenue(isMain);
        generateFacilityList(hall);
        return hall;
    }

    /**
     * Keeps an existing facility list and puts an empty one only where it is null, so later code
     * can add to it without a null check.
     */
    private void generateFacilityList(Hall hall) {
        CacheHelper.getFacilityList();
        List<FacilityMapping> mappings = hall.getFacilityMappings();
        if (mappings == null) {
            List<FacilityMapping> facilityMappings = new ArrayList<FacilityMapping>();
            hall.setFacilityMappings(facilityMappings);
        }
    }

    /**
     * The number is the count of halls already on that date, main venue included; for example, one
     * main hall and one breakout give the new hall 2. The halls list must be non-null.
     */
    public void addBreakoutSession2RFQ(Hall hall) {
        int breakoutSession=0;
        for (Hall h : rfqEntity.getRfqHallAndTargetInfos().getHalls()) {
            if(h.getMeetingDate().equals(hall.getMeetingDate())){
                breakoutSession++;
            }
        }
        hall.breakoutSession = breakoutSession;
        rfqEntity.getRfqHallAndTargetInfos().getHalls().add(hall);
        adapter.setData(rfqEntity.getRfqHallAndTargetInfos().getHalls());
    }

    @Override
    protected void initComponents() {
        String tabs[] = getResources().getStringArray(R.array.rfqTypeNames);
        this.tvCommonTitleBarMid.setText(tabs[1]);
        // prepareData must run before bindView, because bindView hands the rebuilt halls to the
        // adapter.
        prepareData();
        bindView();
        switch (pageMode){
            case 0:
                tvAddTarget.setVisibility(View.GONE);
                btnCommonTitleBarRight.setText(R.string.rfq_title_quotation);
                break;
            case 1:
            case 2:
            {
                btnCommonTitleBarRight.setText(getString(R.string.action_save));
                // In modes 1 and 2 the target button shows only for rfqType 1.
                if(rfqEntity.getRfqType()== 1) {
                    tvAddTarget.setVisibility(View.VISIBLE);
                }else {
                    tvAddTarget.setVisibility(View.GONE);
                }
                break;
            }
        }
        refreshBottomButton();
        refreshAddMeetingButton();
    }

    private void refreshAddMeetingButton() {
        btnAddNewMeeting.setVisibility(View.GONE);
    }

    private void bindView() {
        adapter = new MeetingOrderHallAdapter(this, pageMode);
        listView.setAdapter(adapter);
        adapter.setData(rfqEntity.getRfqHallAndTargetInfos().getHalls());
        // Collapsing a header marks its halls as not needed, which keeps them out of checkData and
        // makes handleData drop them on save; expanding it marks them needed again.
        listView.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                TextView tv = (TextView) header.findViewById(R.id.tv_meeting_order_detail_hall_need_not);
                // itemPosition is the position of the first item under the clicked header, so this
                // is the hall that heads the day.
                Hall hall = (Hall) adapter.getItem(itemPosition);
                if (listView.isHeaderCollapsed(headerId)) {
                    listView.expand(headerId);
                    hall.isNeed = true;
                    tv.setText(R.string.meeting_msg_no_demand);
                } else {
                    listView.collapse(headerId);
                    hall.isNeed = false;
                    tv.setText(R.string.meeting_msg_spread);
                }
                // The flag is copied only to halls with isMainVenue 0 on the same date; other
                // halls keep their own value, apart from the clicked one.
                for (Hall h : adapter.getData()) {
                    if (h.getMeetingDate().equals(hall.getMeetingDate()) && h.getIsMainVenue() == 0) {
                        h.isNeed = hall.isNeed;
                    }
                }
            }
        });
    }

    @Override
    protected void loadData() {
    }

    @BindView(R.id.tv_add_target)
    TextView tvAddTarget;

    /**
     * A null or empty target list shows the select label; otherwise the button shows the target
     * count, for example 3 for three targets.
     */
    private void refreshBottomButton() {
        List<RfqTargetInfo> rfqTargetInfos = rfqEntity.getRfqHallAndTargetInfos().getRfqTargetInfos();
        if (rfqTargetInfos == null || rfqTargetInfos.size() <= 0) {
            tvAddTarget.setText(R.string.rfq_label_select);
        }
        else {
            tvAddTarget.setText(String.format(getString(R.string.rfq_msg_selected_count), rfqTargetInfos.size()));
        }
    }

    @OnClick(R.id.btn_common_title_bar_left)
    @Override
    public void onClickBack(View v) {
        // Mode 0 leaves at once; any other mode asks whether to save the changes first.
        if (pageMode == 0) {
            onBackPressed();
        } else {
            SweetAlertDialog sd = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
            sd.setContentText(getString(R.string.rfq_msg_page_data_changes))
                    .setConfirmText(getString(R.string.action_yes))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            // saveData finishes only when checkData passes; otherwise the dialog
                            // closes and the page stays open on the bad hall.
                            saveData();
                        }
                    })
                    .setCancelText(getString(R.string.action_no))
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            onBackPressed();
                        }
                    }).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // The picker returns a whole new entity, which replaces the one here,
                    // including its halls; the rows are handed the new halls to edit.
                    rfqEntity = (RfqEntity) data.getSerializableExtra("EXTRA_RFQ_ENTITY");
                    adapter.setData(rfqEntity.getRfqHallAndTargetInfos().getHalls());
                    refreshBottomButton();
                    break;
            }
        }
    }

    @OnClick(R.id.btn_common_title_bar_right)
    public void onClickRight(View v){
        saveData();
    }

    private void saveData(){
        // checkData returns the index of the first needed hall that fails a check, or -1 if all
        // pass.
        final int position=checkData();
        if(position>=0) {
            // The scroll is posted so that it runs after the current UI pass, once the dialog or
            // toast has been handled.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.smoothScrollToPosition(position);
                }
            });
            return;
        }
        // Unneeded halls are removed only after validation passes, so a failed save keeps every
        // row in the list.
        handleData();
        Intent intent = new Intent();
        // Uses the same key that onActivityResult reads, so a caller can read back the entity in
        // the same way.
        intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Checks run in a fixed order for each hall, and only the first failure is toasted and its
     * index returned.
     */
    private int checkData(){
        // Halls not needed are skipped, since they are removed after this check passes.
        for (int i=0;i<rfqEntity.getRfqHallAndTargetInfos().getHalls().size();i++){
            Hall hall=rfqEntity.getRfqHallAndTargetInfos().getHalls().get(i);
            if(!hall.isNeed){
                continue;
            }
            if(TextUtils.isEmpty(hall.getBeginTime())){
                ToastUtil.show(R.string.meeting_msg_start_time_not_empty);
                return i;
            }
            if(TextUtils.isEmpty(hall.getEndTime())){
                ToastUtil.show(R.string.meeting_msg_end_time_not_empty);
                return i;
            }
            // Begin and end are compared as times only, with the DF_HH_MM pattern; an empty value
            // was rejected above, so both are set here.
            if(DateUtil.compareTo(hall.getBeginTime(),hall.getEndTime(),DateUtil.DF_HH_MM)>0){
                ToastUtil.show(R.string.meeting_msg_start_time_not_more_than_end_time);
                return i;
            }
            // Joins the date and the time with a space, so date D and time T give "D T", to
            // compare against pre-build times with the date-and-time pattern.
            String meetingBeginTime=hall.getMeetingDate()+" "+hall.getBeginTime();
            String meetingEndTime=hall.getMeetingDate()+" "+hall.getEndTime();
            if(!TextUtils.isEmpty(hall.getPreBuildStartTime())){
                if(DateUtil.compareTo(meetingBeginTime,hall.getPreBuildStartTime(),DateUtil.DF_YYYY_MM_DD_HH_MM)<0){
                    ToastUtil.show(R.string.meeting_msg_build_start_time_not_more_than_start_time);
                    return i;
                }
            }
            if(!TextUtils.isEmpty(hall.getPreBuildStartTime())){
                if(DateUtil.compareTo(meetingEndTime,hall.getPreBuildStartTime(),DateUtil.DF_YYYY_MM_DD_HH_MM)<0){
                    ToastUtil.show(R.string.meeting_msg_build_start_time_not_more_than_end_time);
                    return i;
                }
            }
            if(!TextUtils.isEmpty(hall.getPreBuildEndTime())){
                if(DateUtil.compareTo(meetingBeginTime,hall.getPreBuildEndTime(),DateUtil.DF_YYYY_MM_DD_HH_MM)<0){
                    ToastUtil.show(R.string.meeting_msg_build_end_time_not_more_than_start_time);
                    return i;
                }
            }
            if(!TextUtils.isEmpty(hall.getPreBuildEndTime())){
                if(DateUtil.compareTo(meetingEndTime,hall.getPreBuildEndTime(),DateUtil.DF_YYYY_MM_DD_HH_MM)<0){
                    ToastUtil.show(R.string.meeting_msg_build_end_time_not_more_than_end_time);
                    return i;
                }
            }
            // Runs only when both pre-build times are set, and rejects a start that compares after
            // the end.
            if(!TextUtils.isEmpty(hall.getPreBuildStartTime())&&!TextUtils.isEmpty(hall.getPreBuildEndTime())){
                if(DateUtil.compareTo(hall.getPreBuildStartTime(),hall.getPreBuildEndTime(),DateUtil.DF_YYYY_MM_DD_HH_MM)>0){
                    ToastUtil.show(R.string.meeting_msg_build_start_time_not_more_than_build_end_time);
                    return i;
                }
            }
        }
        return -1;
    }

    private void handleData() {
        // With a missing holder or halls list there is nothing to filter, and the entity is
        // returned as it is.
        if ((rfqEntity.getRfqHallAndTargetInfos() == null) || (rfqEntity.getRfqHallAndTargetInfos().getHalls() == null)) {
            return;
        }
        // Iterator.remove drops halls during the loop without the ConcurrentModificationException
        // that removing inside a for-each loop would cause.
        Iterator<Hall> it = rfqEntity.getRfqHallAndTargetInfos().getHalls().iterator();
        while (it.hasNext()) {
             Hall hall = it.next();
            if (!hall.isNeed) {
                it.remove();
            }
        }
    }

    @OnClick(R.id.tv_add_target)
    public void addNewMainMeeting(View view) {
        // Request code 1001 is the one onActivityResult handles, which replaces the entity with
        // the one returned.
        Intent intent = SingleHallActivity.intent(rfqEntity, 1);
        startActivityForResult(intent, 1001);
    }
}
