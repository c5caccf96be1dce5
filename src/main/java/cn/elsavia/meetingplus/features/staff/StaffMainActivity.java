/*
 * Lets the user fill in, edit or only view a requisition for service staff, then submit it to the
 * server. initBundle takes the requisition from the intent extras or builds a blank one, and sets
 * pageMode from it. onCreate then builds the title bar, a six-row header list bound to the
 * requisition's fields, and a four-cell grid of staff types whose badges sum the detail
 * quantities. Results from the city picker and the detail screen flow back through
 * onActivityResult. That method updates the shared manpowerRequisition and refreshes both lists.
 * Submit validates the header, then posts the requisition as JSON and turns the one progress
 * dialog into a success or error dialog.
 */
package cn.elsavia.meetingplus.features.staff;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.common.city.CityPagerActivity;
import cn.elsavia.meetingplus.features.meeting.ctrl.CalendarTextView;
import cn.elsavia.meetingplus.features.meeting.my.MyManpowerListActivity;
import cn.elsavia.meetingplus.features.profile.BaseInfoAdapter;
import cn.elsavia.meetingplus.features.profile.ItemInfoEntity;
import cn.elsavia.meetingplus.features.staff.detail.StaffDetailFragmentActivity;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.vo.normal.City;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lib.app.BaseActivity;
import lib.utils.lang.DigestUtil;
import lib.utils.ui.DpUtil;
import lib.utils.ui.ToastUtil;
import lib.widget.MaterialBadgeTextView;
import lib.widget.dialog.SweetDialogHelper;
import lib.widget.listview.AdapterViewHelper;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;
import lib.widget.tint.TintTextView;

import pocketknife.NotRequired;
import pocketknife.SaveState;

/**
 * @desc: 服务人员页面
 */
public class StaffMainActivity extends BaseActivity {

    /**
     * 打开详情页的请求码
     */
    public static final int REQ_CODE_DETAIL = 1001;
    /**
     * 0 means view-only (no submit button, fields disabled), 1 a new requisition, 2 a stored one
     * whose status is 0. It is read by initTitle and the header adapter and passed to the detail
     * screen, so initBundle must have set it before they run.
     */
    private int pageMode;
    /**
     * The progress dialog shown on submit. saveData's callbacks change this same instance into the
     * result dialog, so it must be assigned before saveData is called.
     */
    private SweetAlertDialog dialog;

    /**
     * 人员需求
     */
    @NotRequired
    @SaveState
    ManpowerRequisition manpowerRequisition;

    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;
    /**
     * Shows the six header rows built by initHeader.
     */
    @BindView(R.id.lv_staff_main_header)
    ListView listView;
    /**
     * Shows one cell per staff type, each with a badge count from arrayCount.
     */
    @BindView(R.id.gv_staff_main_content)
    GridView gridView;
    /**
     * Rebuilt by initHeader after every detail result and refreshed after a city pick.
     */
    private BaseInfoAdapter adapter;
    /**
     * The displayed city name. A city pick writes only the province and city ids into the
     * requisition. This name is kept here for row 1 and for telling whether the city really
     * changed.
     */
    private String selectCityName;

    /**
     * Carries no extra, so initBundle starts a fresh requisition in pageMode 1.
     */
    public static Intent intent() {
        Intent intent = new Intent(App.getInstance(), StaffMainActivity.class);
        return intent;
    }

    /**
     * A null requisition adds no extra and acts like intent(). Otherwise the requisition goes
     * under the key that initBundle reads.
     */
    public static Intent intent(ManpowerRequisition manpowerRequisition) {
        Intent intent = new Intent(App.getInstance(), StaffMainActivity.class);
        if (manpowerRequisition != null) {
            intent.putExtra("EXTRA_MANPOWER_REQUISITION", manpowerRequisition);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are bound before initTitle and initView, because both dereference the bound
        // fields right away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_staff_main);
        // view inject
        ButterKnife.bind(this);
        initTitle();
        initView();
    }

    @Override
    protected void initBundle(Bundle state) {
        super.initBundle(state);
        // Only the intent extras are read here; the saved-state field is handled by the bundle
        // adapter.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Object entity = bundle.getSerializable("EXTRA_MANPOWER_REQUISITION");
            if (entity != null) {
                // The extra may be a ManpowerRequisition or a Map. The else branch casts to Map
                // and lets fastjson map its keys onto ManpowerRequisition, so no other type is
                // accepted there.
                if (entity instanceof ManpowerRequisition) {
                    this.manpowerRequisition = (ManpowerRequisition) entity;
                } else {
                    JSONObject jsonObject = new JSONObject((Map) entity);
                    this.manpowerRequisition = jsonObject.toJavaObject(ManpowerRequisition.class);
                }
            }
        }

        // With nothing usable from the extras, the screen becomes a new requisition. It gets the
        // logged-in client's id, a fresh UUID as its requisition id, and empty detail and
        // receiving lists. The lists are set because calcBadgeCount and updateDependCityData loop
        // over the details without a null check.
        if (this.manpowerRequisition == null) {
            pageMode = 1;
            manpowerRequisition = new ManpowerRequisition();
            // set default value
            manpowerRequisition.setClientId(UserHelper.getUserInfo().getClient().getClientId());
            manpowerRequisition.setRequisitionId(DigestUtil.UUID());
            manpowerRequisition.setManpowerRequisitionDetails(new ArrayList<ManpowerRequisition.ManpowerRequisitionDetailsEntity>());
            manpowerRequisition.setManpowerReceivings(new ArrayList<>());
        } else {
            // init page mode
            if (this.manpowerRequisition.getStatus()==0) {
                // Status 0 is the only stored status that stays editable; every other status opens
                // read-only.
                pageMode = 2;// edit mode
            } else {
                pageMode = 0;// view mode
            }
            // init city name
            selectCityName = manpowerRequisition.getCity();
        }

    }


    private void initTitle() {
        tvCommonTitleBarMid.setText(R.string.staff_title);
        btnCommonTitleBarLeft.setVisibility(View.VISIBLE);
        btnCommonTitleBarLeft.setText(R.string.action_back);
        btnCommonTitleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Only pageModes 1 and 2 get a submit text and listener; view mode leaves the right button
        // without either.
        if (pageMode!=0) {
            btnCommonTitleBarRight.setText(R.string.action_submit);
            btnCommonTitleBarRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Validation comes first, and the dialog field is filled before saveData
                    // because the network callbacks use it.
                    if (requiredCheck()) {
                        dialog = showProgressDialog();
                        saveData();
                    }
                }
            });
        }
    }

    /**
     * Requires the four header fields marked with the required icon: service date, a non-zero city
     * id (0 means no city picked yet), contact name and contact number. On failure it shows the
     * toast itself and returns false.
     */
    public boolean requiredCheck() {
        boolean result;
        if (!TextUtils.isEmpty(manpowerRequisition.getServiceDate())
                && manpowerRequisition.getCityId() != 0
                && !TextUtils.isEmpty(manpowerRequisition.getContactName())
                && !TextUtils.isEmpty(manpowerRequisition.getContactNo()))
            result = true;
        else {
            ToastUtil.show(R.string.msg_required_fields_not_empty);
            result = false;
        }

        return result;
    }

    private void initView() {
        initHeader();
        initContent();
    }

    private void initHeader() {
        //model
        List<ItemInfoEntity> list = new ArrayList<>();

        ItemInfoEntity item1 = new ItemInfoEntity(6, getString(R.string.service_staff_label_date) + "：", getString(R.string.service_staff_hint_date));
        ItemInfoEntity item2 = new ItemInfoEntity(0, getString(R.string.service_staff_label_city) + "：", getString(R.string.service_staff_hint_city));
        ItemInfoEntity item3 = new ItemInfoEntity(1, getString(R.string.service_staff_label_contact) + "：", getString(R.string.service_staff_hint_contact));
        ItemInfoEntity item4 = new ItemInfoEntity(1, getString(R.string.service_staff_label_mobile) + "：", getString(R.string.service_staff_hint_mobile));
        ItemInfoEntity item5 = new ItemInfoEntity(6, getString(R.string.service_staff_label_deadline) + "：", getString(R.string.service_staff_hint_deadline));
        ItemInfoEntity item6 = new ItemInfoEntity(2, getString(R.string.service_staff_label_demand) + "：", getString(R.string.service_staff_hint_demand));

        list.add(item1);
        list.add(item2);
        list.add(item3);
        list.add(item4);
        list.add(item5);
        list.add(item6);

        // An anonymous subclass adds per-row binding. It refers to manpowerRequisition through the
        // activity, so each refresh reads the current object.
        adapter = new BaseInfoAdapter(this, pageMode) {

            @Override
            protected View handleView(int position, View convertView, ViewGroup parent) {
                // The base class fills the row first. Each case then binds its content view to one
                // named property of the requisition through AdapterViewHelper.
                super.handleView(position, convertView, parent);
                TextView tvLabel = ViewHolder.get(convertView, R.id.tv_base_info_left_label);
                TextView tvContent = ViewHolder.get(convertView, R.id.tv_base_info_content);
                switch (position) {
                    case 0:
                        AdapterViewHelper.bindTextView(tvContent, manpowerRequisition, "serviceDate");
                        ((CalendarTextView) tvContent).setType(TimePickerView.Type.YEAR_MONTH_DAY);
                        tvLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_label_required, 0, 0, 0);
                        break;
                    case 1:
                        // The city row is not bound to a property. It shows the arrow icon, and a
                        // tap opens the city picker under request code 1903. Its text comes from
                        // selectCityName.
                        ViewHolder.get(convertView, R.id.tv_base_info_right_icon).setVisibility(View.VISIBLE);
                        tvContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivityForResult(CityPagerActivity.intent(), 1903);
                            }
                        });
                        tvContent.setText(selectCityName);
                        tvLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_label_required, 0, 0, 0);
                        break;
                    case 2:
                        // The contact name and mobile rows fall back to the logged-in user's name
                        // or number for display when the requisition field is empty.
                        AdapterViewHelper.bindTextView(tvContent, manpowerRequisition, "contactName");
                        tvLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_label_required, 0, 0, 0);
                        // The text is set after binding to the logged-in user's name only when no
                        // contact name is stored yet. The same happens with the mobile number in
                        // the next case.
                        if (TextUtils.isEmpty(manpowerRequisition.getContactName()))
                            tvContent.setText(UserHelper.getUserInfo().getUser().getName());
                        break;
                    case 3:
                        // Switches the keyboard to the phone layout for the contact number.
                        tvContent.setInputType(InputType.TYPE_CLASS_PHONE);
                        AdapterViewHelper.bindTextView(tvContent, manpowerRequisition, "contactNo");
                        tvLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_label_required, 0, 0, 0);
                        if (TextUtils.isEmpty(manpowerRequisition.getContactNo()))
                            tvContent.setText(UserHelper.getUserInfo().getUser().getMobileNo());
                        break;
                    case 4:
                        ((CalendarTextView) tvContent).setType(TimePickerView.Type.YEAR_MONTH_DAY);
                        AdapterViewHelper.bindTextView(tvContent, manpowerRequisition, "expireTime");
                        // Deadline and demand are optional, so they get the blank icon instead of
                        // the required marker.
                        tvLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_label_blank, 0, 0, 0);
                        break;
                    case 5:
                        tvLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_label_blank, 0, 0, 0);
                        AdapterViewHelper.bindTextView(tvContent, manpowerRequisition, "description");
                        // The demand row is made 70dp tall (converted to pixels by DpUtil) and
                        // limited to three lines, leaving room for a longer description.
                        View container = ViewHolder.get(convertView, R.id.ll_base_info_container);
                        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                        layoutParams.height = DpUtil.dip2px(70);
                        container.setLayoutParams(layoutParams);
                        tvContent.setMaxLines(3);
                        break;
                }
                // In view mode each content view is disabled after binding. This also blocks the
                // city row's click, since disabled views receive no clicks.
                if (pageMode == 0)
                    tvContent.setEnabled(false);
                return convertView;
            }
        };
        adapter.setData(list);
        listView.setAdapter(adapter);
    }

    private void initContent() {
        // The order of these four entries fixes the grid positions, and calcBadgeCount uses the
        // same order: 0 is type 7, 1 is type 2, 2 is type 6 and 3 is type 8.
        final List<StaffTypeEntity> list = new ArrayList<>();
        StaffTypeEntity staffTypeEntity0 = new StaffTypeEntity(getString(R.string.service_staff_type_meeting), 7);
        StaffTypeEntity staffTypeEntity1 = new StaffTypeEntity(getString(R.string.service_staff_type_pick_up), 2);
        StaffTypeEntity staffTypeEntity2 = new StaffTypeEntity(getString(R.string.service_staff_type_translate), 6);
        StaffTypeEntity staffTypeEntity3 = new StaffTypeEntity(getString(R.string.service_staff_type_visa), 8);
        list.add(staffTypeEntity0);
        list.add(staffTypeEntity1);
        list.add(staffTypeEntity2);
        list.add(staffTypeEntity3);

        // The counts must exist before the adapter is set, because getView indexes arrayCount by
        // position.
        calcBadgeCount();

        gridView.setAdapter(new SimpleBeanAdapter<StaffTypeEntity>(this, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // Rows are inflated once and then reused; ViewHolder looks up the child views
                    // on the recycled row.
                    convertView = inflater.inflate(R.layout.item_staff_main_type, null);
                }
                StaffTypeEntity item = data.get(position);
                TintTextView tv = ViewHolder.get(convertView, R.id.tv_item_staff_main_type);
                MaterialBadgeTextView badgeTextView = ViewHolder.get(convertView, R.id.tv_item_staff_main_num);
                tv.setText(item.text);
                // 判断是否已选，如果已选，变色
                if (StaffMainActivity.this.arrayCount[position] > 0) {
                    tv.setSelected(true);
                } else {
                    tv.setSelected(false);
                }
                // The badge shows the summed quantity for that cell's staff type. Zero is passed
                // too, so a recycled cell never keeps an old count.
                badgeTextView.setBadgeCount(StaffMainActivity.this.arrayCount[position], true);
                return convertView;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 进入详情页，勾选需要的服务
                if (!requiredCheck())
                    ToastUtil.show(R.string.msg_required_fields_not_empty);
                else {
                    StaffTypeEntity staffTypeEntity = list.get(position);
                    // Sends the grid id, the tapped position, the whole requisition, pageMode and
                    // the cell's staff type. The changed requisition comes back under
                    // REQ_CODE_DETAIL.
                    startActivityForResult(
                            StaffDetailFragmentActivity.intent(gridView.getId(), position, manpowerRequisition, pageMode, staffTypeEntity.type),
                            REQ_CODE_DETAIL);
                }
            }
        });
    }

    /**
     * Holds one slot per grid cell, in the grid's order; calcBadgeCount replaces the array each
     * time.
     */
    private int[] arrayCount;// 标记每个item的徽章数目

    /**
     * Resets all four slots to 0, then adds each detail's num to the slot of its staff type. For
     * example, details (7,"3"), (7,""), (8,"1") give [3,0,0,1]. An empty num counts as 0, and
     * types other than 7, 2, 6 and 8 are skipped. A num that is not a whole number makes
     * Integer.parseInt throw NumberFormatException.
     */
    public void calcBadgeCount() {
        arrayCount = new int[]{0, 0, 0, 0};
        // 计算保存的数量
        for (ManpowerRequisition.ManpowerRequisitionDetailsEntity manpowerRequisitionDetailsEntity
                : manpowerRequisition.getManpowerRequisitionDetails()) {
            String num = manpowerRequisitionDetailsEntity.getNum();
            if (TextUtils.isEmpty(num))
                num = "0";
            switch (manpowerRequisitionDetailsEntity.getStaffType()) {
                case 7:
                    arrayCount[0] += Integer.parseInt(num);
                    break;
                case 2:
                    arrayCount[1] += Integer.parseInt(num);
                    break;
                case 6:
                    arrayCount[2] += Integer.parseInt(num);
                    break;
                case 8:
                    arrayCount[3] += Integer.parseInt(num);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every non-OK result returns here, so data is only read after a confirmed result.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1903:
                // The picker returns a City under this key.
                City city = (City) data.getSerializableExtra("CityPagerActivity.extraCity");
                // 在修改了城市信息后，导致工作情况被更改
                if (!TextUtils.isEmpty(selectCityName) && !selectCityName.equals(city.getCity())) {
                    updateDependCityData();
                }
                selectCityName = city.getCity();
                manpowerRequisition.setProvinceId(city.getProvinceId());
                manpowerRequisition.setCityId(city.getCityId());
                // Redraws the header so row 1 shows the new selectCityName.
                adapter.notifyDataSetChanged();
                break;
            case REQ_CODE_DETAIL:
                // The detail screen returns the whole requisition, which replaces the local one.
                // The header is rebuilt around it, and the badges are recounted before the grid is
                // told to redraw, since getView reads arrayCount.
                manpowerRequisition = (ManpowerRequisition) data.getSerializableExtra("EXTRA_STAFF_ENTITY");
                initHeader();
                calcBadgeCount();
                // 通知GridView更新数据
                ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
                break;
        }
    }

    /**
     * 修改城市后 修改详情
     */
    private void updateDependCityData() {
        // Warns the user, then clears in each detail the work time, service charges and consulate
        // id, plus the address for staff type 8. Staff type and num are kept, so the badge counts
        // stay the same.
        ToastUtil.showLong(R.string.service_staff_msg_change_city);
        // 初始化每一个詳情
        for (ManpowerRequisition.ManpowerRequisitionDetailsEntity manpowerRequisitionDetailsEntity
                : manpowerRequisition.getManpowerRequisitionDetails()) {
            manpowerRequisitionDetailsEntity.setWorkTime(0);
            manpowerRequisitionDetailsEntity.setServiceCharges("");
            manpowerRequisitionDetailsEntity.setConsulateId(0);
            if (manpowerRequisitionDetailsEntity.getStaffType() == 8) {
                manpowerRequisitionDetailsEntity.setAddr("");
            }

        }
    }

    /**
     * 保存人员需求信息
     */
    private void saveData() {
        // Posts the client id, the user id and the requisition serialized by Gson to the
        // submitManpower endpoint, tagged with this activity. The response body is read as
        // ResultEntity<ManpowerRequisition>.
        OkHttpUtils
                .post().url(ConsNet.API("data/submitManpower"))
                .addParams("clientId", "" + UserHelper.getUserInfo().getClient().getClientId())
                .addParams("userId", "" + UserHelper.getUserInfo().getUser().getUserId())
                .addParams("dataInfo", new Gson().toJson(manpowerRequisition))
                .tag(this).build()
                .execute(new JsonBeanCallBack<ManpowerRequisition>() {
                    @Override
                    public Type getTypeToken(String jsonData) {
                        return new TypeToken<ResultEntity<ManpowerRequisition>>() {}.getType();
                    }

                    @Override
                    protected void onSuccess(ManpowerRequisition extData) {
                        // On success, OK closes the dialog and opens the user's manpower list.
                        // FLAG_ACTIVITY_CLEAR_TOP with SINGLE_TOP brings an existing instance of
                        // that list forward and clears the activities above it, and finish() also
                        // ends this screen.
                        dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        dialog.setTitleText(getString(R.string.dialog_title_submit_success))
                                .setCancelText(null)
                                .setConfirmText(getString(R.string.action_ok))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        Intent intent = MyManpowerListActivity.intent();
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                    }

                    @Override
                    protected void onFailed(String msg) {
                        // On failure the dialog shows the returned message and becomes
                        // cancellable. Retry calls saveData again with the same dialog still
                        // stored, and cancel has no custom listener.
                        dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        dialog.setCancelable(true);
                        dialog.setTitleText(msg)
                                .setConfirmText(getString(R.string.action_repeat))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        saveData();// 重复提交
                                    }
                                })
                                .setCancelText(getString(R.string.action_cancel))
                                .setCancelClickListener(null);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Both the back key and the title-bar back button end up here, so leaving always goes
        // through the exit confirmation.
        SweetDialogHelper.showConfirmExit(this);
    }
}
