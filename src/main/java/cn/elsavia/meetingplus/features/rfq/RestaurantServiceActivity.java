/*
 * Lets the user view or edit per-day meal needs of a quote request and pick restaurant targets for
 * it. The entity and page mode arrive through actionStart's extras; initComponents rebuilds one
 * Meal per calendar day between the entity's start and end times, reusing stored meals by date and
 * filling gaps with blank ones, then hands that list to the list adapter. Choosing targets opens a
 * selection screen and replaces the whole entity with the one it returns. Saving drops meals not
 * marked as needed and returns the entity as the activity result.
 */
package cn.elsavia.meetingplus.features.rfq;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.meeting.adapter.MeetingOrderRestaurantAdapter;
import cn.elsavia.meetingplus.features.rfq.bean.Meal;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqTargetInfo;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity;
import cn.elsavia.meetingplus.features.single.SingleRestaurantActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lib.utils.lang.DateUtil;
import lib.utils.lang.DigestUtil;

import pocketknife.BindExtra;
import pocketknife.SaveState;

/**
 * 餐饮
 */

public class RestaurantServiceActivity extends SingleBaseActivity {
    /**
     * Also sent to the selection screen in onClickAddTargets, so onActivityResult can tell its
     * reply apart.
     */
    public static final int REQ_TARGET = 1001; //选择餐饮场所
    @BindView(R.id.ll_meeting_order_detail_restaurant)
    ListView listView;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;
    @BindView(R.id.tv_add_targets)
    TextView tvAddTarget;

    /**
     * 0 is read-only viewing; 1 and 2 both allow editing. Set from the launch intent and kept
     * across recreation.
     */
    @BindExtra
    @SaveState
    int pageMode;  //页面状态

    /**
     * Replaced wholesale when the selection screen returns, and sent back to the caller on save.
     */
    @BindExtra
    @SaveState
    RfqEntity rfqEntity;

    MeetingOrderRestaurantAdapter adapter;

    /**
     * The extra keys must match those the intent adapter reads, or startup throws for a missing
     * extra.
     */
    public static void actionStart(Activity act, int pageMode, RfqEntity rfq, int requestCode) {
        Intent itent = new Intent(act, RestaurantServiceActivity.class);
        itent.putExtra("EXTRA_PAGE_MODE", pageMode);
        itent.putExtra("EXTRA_RFQ_ENTITY", rfq);
        act.startActivityForResult(itent, requestCode);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_meeting_order_detail_restaurant;
    }

    /**
     * Leaves exactly one meal per day from start through end, in date order; stored meals dated
     * outside that range are dropped.
     */
    public void prepareData() {
        String startDate = rfqEntity.getStartTime();
        String endDate = rfqEntity.getEndTime();

        long[] days = DateUtil.dateDiff(startDate, endDate);

        // Example: if the diff's first element is 2, totalDays is 3, covering the start date and
        // the two days after it.
        int totalDays = (int) days[0] + 1; //开始和结束之间的天数

        /*从餐饮列表里从接口的值*/
        List<Meal> meals = new ArrayList<>();
        List<Meal> mealsSource = rfqEntity.getMealAndTargetInfos().getMeals();

        for (int i = 0; i < totalDays; i++) {
            String date = DateUtil.addDays(startDate, i);
            if (mealsSource != null) {
                boolean isFound = false;
                // Only the first stored meal for a date is taken; a later duplicate for the same
                // day is dropped.
                for (Meal meal : mealsSource) {
                    if (meal.getMealDate().equals(date)) { //找到
                        // Stored meals are marked needed so handleData keeps them when saving.
                        meal.isNeed=true;
                        meals.add(meal);
                        isFound = true;
                        break;
                    }
                }
                //没找到就取一条空值
                if (!isFound) {
                    meals.add(generateMeal(date));
                }
            } else {
                meals.add(generateMeal(date));
            }
        }

        // The rebuilt list replaces the stored one on the entity, so bindView and saveData both
        // work on it.
        rfqEntity.getMealAndTargetInfos().setMeals(meals);
    }


    /**
     * A blank meal gets a fresh id, the request id and the date; its isNeed flag is not set here.
     */
    private Meal generateMeal(String date) {
        Meal meal = new Meal();
        meal.setRfqMealId(DigestUtil.UUID());
        meal.setRfqId(rfqEntity.getRfqId());
        meal.setMealDate(date);
        return meal;
    }

    @Override
    protected void initComponents() {
        String[] servicesNames = getResources().getStringArray(R.array.rfqTypeNames);
        // The title comes from the fifth entry of the service-type names.
        tvCommonTitleBarMid.setText(servicesNames[4]);

        // Must run before bindView, which hands the rebuilt list to the adapter.
        prepareData(); //初始化数据

        bindView();

        // Any other pageMode leaves the right button text and add-target visibility as the layout
        // set them.
        switch (pageMode) {
            case 0: //查看
                tvAddTarget.setVisibility(View.GONE);
                btnCommonTitleBarRight.setText(R.string.rfq_title_quotation);
                break;
            case 1:
            case 2:
                btnCommonTitleBarRight.setText(getString(R.string.action_save));
                // Adding targets is offered only when the request type is 1.
                if (rfqEntity.getRfqType() == 1) {
                    tvAddTarget.setVisibility(View.VISIBLE);
                } else {
                    tvAddTarget.setVisibility(View.GONE);
                }
                break;
        }

        refreshBottomButton();
    }

    private void bindView(){
        adapter=new MeetingOrderRestaurantAdapter(this,pageMode);
        listView.setAdapter(adapter);

        adapter.setData(rfqEntity.getMealAndTargetInfos().getMeals());
    }

    @Override
    protected void loadData() {

    }

    /**
     * Example: three selected targets fill the count string with 3; with a null or empty list the
     * plain select label shows.
     */
    private void refreshBottomButton() {
        List<RfqTargetInfo> restaurants = rfqEntity.getMealAndTargetInfos().getRfqTargetInfos();

        if (restaurants != null && restaurants.size() > 0) {
            tvAddTarget.setText(String.format(getString(R.string.rfq_msg_selected_count), restaurants.size()));
        } else {
            tvAddTarget.setText(R.string.rfq_label_select);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled reply leaves the current entity and list untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_TARGET:
                    // The whole entity is replaced by the one returned from the selection screen,
                    // and the adapter is handed its meal list to edit.
                    rfqEntity = (RfqEntity) data.getSerializableExtra("EXTRA_RFQ_ENTITY");
                    adapter.setData(rfqEntity.getMealAndTargetInfos().getMeals());
                    refreshBottomButton();
                    break;
            }
        }
    }

    @OnClick(R.id.btn_common_title_bar_right)
    public void onClickRight(View v) {
        //保存数据
        saveData();
    }

    /**
     * The caller gets the trimmed entity under the same extra key used to start this screen.
     */
    private void saveData(){
        handleData();

        Intent sendBack = new Intent();
        sendBack.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
        setResult(Activity.RESULT_OK, sendBack);
        finish();
    }

    /*处理数据*/
    private void  handleData(){

        // Nothing to trim when the holder or its meal list is missing.
        if (rfqEntity.getMealAndTargetInfos()==null || rfqEntity.getMealAndTargetInfos().getMeals()==null)
            return;

        // Removing through the iterator rather than the list avoids a
        // ConcurrentModificationException mid-loop.
        Iterator<Meal> iterator=rfqEntity.getMealAndTargetInfos().getMeals().iterator();
        while (iterator.hasNext()){
            Meal meal=iterator.next();
            if (!meal.isNeed){
                iterator.remove();
            }
        }
    }

    @Override
    @OnClick(R.id.btn_common_title_bar_left)
    public void onClickBack(View v) {
        // Viewing has nothing to save, so back leaves without asking.
        if (pageMode == 0) { //查看
            onBackPressed();
        } else { //编辑保存
            SweetAlertDialog saveDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
            saveDialog
                    .setContentText(getString(R.string.rfq_msg_page_data_changes))
                    .setConfirmText(getString(R.string.action_yes))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // saveData sets the result and finishes before the dialog is
                            // dismissed.
                            saveData();
                            sweetAlertDialog.dismiss();
                        }
                    })
                    .setCancelText(getString(R.string.action_no))
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            // Leaving this way sets no result, so the caller sees RESULT_CANCELED
                            // and keeps its own entity.
                            onBackPressed();
                        }
                    }).show();
        }
    }

    @OnClick(R.id.tv_add_targets)
    public void onClickAddTargets(View v) {
        // The selection screen must reply under EXTRA_RFQ_ENTITY for onActivityResult to pick up
        // the updated entity.
        SingleRestaurantActivity.actionStartForResult(mContext,rfqEntity,REQ_TARGET);
    }

}
