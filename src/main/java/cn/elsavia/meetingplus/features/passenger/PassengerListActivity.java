/*
 * Shows the user's saved passengers as a searchable list with sticky letter headers and a side
 * index bar. The `type` extra sets the mode: deleting passengers, choosing one or several
 * passengers, or choosing passengers with one certificate each, which goes back to the caller
 * through setResult. Selection lives in the isChecked flags of the Passenger and Details objects
 * held in allData. The row checkbox listeners change those flags and keep the right title button
 * in step, and returnData and deletePassenger read them. Adding or editing opens a Weex page, and
 * its successful result triggers a full reload from the server.
 */
package cn.elsavia.meetingplus.features.passenger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.vo.Passenger;
import cn.elsavia.weex.WxPageActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gavin.com.library.StickyDecoration;
import com.gavin.com.library.listener.GroupListener;
import com.github.promeg.pinyinhelper.Pinyin;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.google.gson.reflect.TypeToken;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import lib.app.BaseActivity;
import lib.utils.lang.DateUtil;
import lib.utils.ui.DpUtil;
import lib.utils.ui.SpannableStringUtil;
import lib.utils.ui.ToastUtil;
import lib.widget.listview.AdapterTextWatcher;

import org.apache.commons.lang3.StringUtils;

import pocketknife.BindExtra;
import pocketknife.NotRequired;
import pocketknife.SaveState;

public class PassengerListActivity extends BaseActivity {

    /**
     * Key under which returnData stores the ArrayList of checked passengers in the result intent.
     */
    public static final String EXTRA_DATA = "EXTRA_PAGE_DATA";

    /**
     * Values for `type`. MANAGE offers deletion and gets its own title. The two SELECT modes pick
     * whole passengers. The three CERTIFICATE modes also pick a certificate per passenger;
     * loadData keeps only passports for SELECT_PASSPORT and drops identity cards for
     * EXCLUDE_ID_CARD.
     */
    public static final int TYPE_MANAGE = 0;//管理
    public static final int TYPE_PASSENGER_SELECT_SINGLE = 1;//单选
    public static final int TYPE_PASSENGER_SELECT_MULTI = 2;//多选
    public static final int TYPE_CERTIFICATE_SELECT = 3;
    public static final int TYPE_CERTIFICATE_SELECT_EXCLUDE_ID_CARD = 4;
    public static final int TYPE_CERTIFICATE_SELECT_PASSPORT = 5;

    /**
     * Compared against Details.getIdType() when loadData filters certificates by mode.
     */
    private static final int ID_TYPE_PASSPORT = 1;
    private static final int ID_TYPE_IDENTITY = 2;

    /**
     * Matches the edit page's result in onActivityResult.
     */
    public static final int REQUEST_CODE_EDIT_PASSENGER = 1001;

    /**
     * When null, checkExpireDate accepts every certificate without an expiry warning.
     */
    @BindExtra @NotRequired @SaveState String arriveDate;
    @BindExtra @SaveState int type;
    @BindView(R.id.btn_common_title_bar_right2) TextView btnCommonTitleBarRight2;
    @BindView(R.id.btn_common_title_bar_right) TextView btnCommonTitleBarRight;
    @BindView(R.id.btn_common_title_bar_left) TextView btnCommonTitleBarLeft;
    @BindView(R.id.tv_common_title_bar_mid) TextView titleView;
    /**
     * Passengers chosen earlier. loadData matches them by passenger id to pre-check rows and
     * certificates. A non-empty list also shows Confirm at once, so the caller can get the same
     * choice back.
     */
    @BindExtra @SaveState ArrayList<Passenger> selectedPassengerList;
    @BindView(R.id.side_bar) WaveSideBar waveSideBar;
    @BindView(R.id.search_et) EditText searchEt;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    /**
     * Created in initRecyclerView. Its data is either allData itself or a filtered list built by
     * the search box, and both hold the same Passenger objects, so check flags are shared.
     */
    private BaseQuickAdapter<Passenger, BaseViewHolder> adapter;
    /**
     * Full server list and the owner of the selection state. Each loadData clears and refills it
     * with new objects.
     */
    private List<Passenger> allData = new ArrayList<>();

    /**
     * A null passenger yields an empty list, so the required list extra is still present for
     * IntentAdapter.
     */
    public static Intent intent(int type) {
        return intent(type, (Passenger)null);
    }

    public static Intent intent(int type, Passenger passenger) {
        ArrayList<Passenger> passengerList = new ArrayList<>(1);
        if (passenger != null) {
            passengerList.add(passenger);
        }
        return intent(type, passengerList);
    }

    /**
     * Both extras written here are required by IntentAdapter. The list must be Serializable, such
     * as an ArrayList, or the cast throws. No arrival date is added here, so expiry warnings only
     * appear if the caller adds EXTRA_ARRIVE_DATE itself.
     */
    public static Intent intent(int type, List<Passenger> passengerList) {
        Intent intent = new Intent(App.getInstance(), PassengerListActivity.class);
        intent.putExtra("EXTRA_TYPE", type);
        intent.putExtra("EXTRA_SELECTED_PASSENGER_LIST", (Serializable) passengerList);
        return intent;
    }

    /**
     * Order matters: the layout must be set before ButterKnife binds views, and initData must
     * create the adapter before loadData's callback calls setNewData on it.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_list);
        ButterKnife.bind(this);

        initTitle();
        initData();
        loadData();
    }

    private void initTitle() {
        // MANAGE gets its own title; every selection mode shares one title.
        switch (type) {
            case TYPE_MANAGE: {
                titleView.setText(R.string.常用联系人);
                break;
            }
            default: {
                titleView.setText(R.string.rfq_label_select);
            }
        }

        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        btnCommonTitleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });

        // With no preselection there is nothing to confirm, so the right button starts hidden.
        // Otherwise it becomes Confirm straight away.
        if (selectedPassengerList == null || selectedPassengerList.size() == 0) {
            btnCommonTitleBarRight.setVisibility(View.GONE);
        } else {
            saveSelectedPassenger();
        }
        btnCommonTitleBarRight2.setText(R.string.action_add);
        btnCommonTitleBarRight2.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Add opens the same edit page with a new passenger from
                // Passenger.generatePassenger.
                Passenger passenger = Passenger.generatePassenger();
                editPassenger(passenger);
            }
        });
    }

    /**
     * Packs the passenger and the current mode into JSON for the "passenger_detail" page. The
     * result comes back through onActivityResult with REQUEST_CODE_EDIT_PASSENGER.
     */
    public void editPassenger(Passenger passenger) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("passenger", passenger);
        jsonObject.put("pageType", type);
        Intent intent = WxPageActivity.intent("passenger_detail", jsonObject);
        startActivityForResult(intent, REQUEST_CODE_EDIT_PASSENGER);
    }

    private void initData() {
        initRecyclerView();
        initSearch();
    }

    private void initSearch() {
        searchEt.setHint("可根据姓名、手机号、标签快速查找");
        searchEt.addTextChangedListener(new AdapterTextWatcher() {
            @Override public void onTextChanged(String newText) {
                // Case-insensitive substring search over name, last name, first name, mobile
                // number and tag. The else-if chain adds each passenger at most once. For example
                // "li" becomes "LI" and matches a name "Li Lei". Clearing the text shows allData
                // again.
                if (!TextUtils.isEmpty(newText)) {
                    newText = newText.toUpperCase();
                    List<Passenger> displayData = new ArrayList<Passenger>();
                    for (Passenger group : allData) {
                        if (group.getName() != null && group.getName().toUpperCase().contains(newText)) {
                            displayData.add(group);
                        } else if (!TextUtils.isEmpty(group.getLastName()) && group.getLastName().toUpperCase().contains(newText)) {
                            displayData.add(group);
                        } else if (!TextUtils.isEmpty(group.getFirstName()) && group.getFirstName().toUpperCase().contains(newText)) {
                            displayData.add(group);
                        } else if (!TextUtils.isEmpty(group.getMobileNo()) && group.getMobileNo().toUpperCase().contains(newText)) {
                            displayData.add(group);
                        } else if (!TextUtils.isEmpty(group.getTag()) && group.getTag().toUpperCase().contains(newText)) {
                            displayData.add(group);
                        }
                    }
                    adapter.setNewData(displayData);
                } else {
                    adapter.setNewData(allData);
                }
            }
        });
    }

    private void initRecyclerView() {
        waveSideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override public void onSelectIndexItem(String index) {
                // Scrolls to the first row of the currently shown data whose side index equals the
                // tapped letter, placing it at the top. If no row has that letter, nothing moves.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i).getSideIndex().equals(index)) {
                        ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).colorResId(R.color.gray_light).showLastDivider().build());
        // The sticky header for each position shows that item's side index letter, set in
        // loadData.
        GroupListener listener = new GroupListener() {
            @Override
            public String getGroupName(int position) {
                return adapter.getData().get(position).getSideIndex();
            }
        };
        StickyDecoration decoration = StickyDecoration.Builder.init(listener)
                .setGroupBackground(getResources().getColor(R.color.light_text_color))//背景色
                .setGroupTextColor(0xFF000000)//字体颜色
                .setGroupTextSize(DpUtil.sp2px(16))//字体大小
                .setGroupHeight(DpUtil.dip2px(30))   //高度
                .setTextSideMargin(DpUtil.dip2px(10)) //左边外边距(靠此边近的一个边)
                .build();

        recyclerView.addItemDecoration(decoration);
        adapter = new BaseQuickAdapter<Passenger, BaseViewHolder>(R.layout.item_passenger_list) {
            @Override protected void convert(BaseViewHolder helper, final Passenger item) {
                final CheckBox ckbChoose = (CheckBox) helper.getView(R.id.ckb_item_passenger_edit_choose);
                ImageView ivEdit = (ImageView) helper.getView(R.id.iv_item_passenger_edit_edit);

                // Row text is the display name, then the mobile label and number. Later lines
                // depend on the mode.
                SpannableStringUtil.Builder builder = SpannableStringUtil.getBuilder().appendIfNull(item.getDisplayName()).setForegroundColor(Color.BLACK).setProportion(1.1f)
                        .appendLineSeparator().append(R.string.company_info_mobile).setForegroundColorRes(R.color.textLabelTxt).appendSpace(5).append(item.getMobileNo()).setForegroundColorRes(R.color.textViewTxt);
                if (type == TYPE_MANAGE) {
                    builder.appendLineSeparator().appendIfNull(item.getCompany()).setForegroundColor(Color.GRAY);
                } else if (TYPE_PASSENGER_SELECT_SINGLE == type || TYPE_PASSENGER_SELECT_MULTI == type) {

                } else {
                    if (TYPE_CERTIFICATE_SELECT == type || TYPE_CERTIFICATE_SELECT_EXCLUDE_ID_CARD == type || TYPE_CERTIFICATE_SELECT_PASSPORT == type) {
                        if (item.getDetails() != null) {
                            for (Passenger.Details detail : item.getDetails()) {
                                // An unchecked passenger lists all its certificates. A checked one
                                // lists only the checked certificates, so the row shows the one
                                // chosen.
                                if (!item.isChecked || item.isChecked && detail.isChecked) {
                                    builder.appendLineSeparator().appendIfNull(detail.getIdTypeDesc(), "").setForegroundColorRes(R.color.textLabelTxt).appendSpace(5).
                                            appendIfNull(detail.getIdNumber(), "").setForegroundColorRes(R.color.textViewTxt);
                                }
                            }
                        }
                    }
                }
                ckbChoose.setText(builder.create());
                // The listener is removed before setChecked, so binding a recycled view does not
                // fire the listener left by its earlier row and change that passenger's flag.
                ckbChoose.setOnCheckedChangeListener(null);
                ckbChoose.setChecked(item.isChecked);
                ckbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Recorded first for every mode. The certificate branch later overrides it
                        // with the certificate state.
                        item.isChecked = isChecked;
                        if (type == TYPE_MANAGE) {
                            // In MANAGE, if any passenger is checked the right button becomes
                            // Delete behind a confirm dialog. If none are, the button is hidden.
                            for (Passenger passenger : allData) {
                                if (passenger.isChecked) {
                                    btnCommonTitleBarRight.setVisibility(View.VISIBLE);
                                    btnCommonTitleBarRight.setText(R.string.action_del);
                                    btnCommonTitleBarRight.setOnClickListener(new View.OnClickListener() {
                                        @Override public void onClick(View v) {
                                            SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                                            dialog.setTitleText(mContext.getString(R.string.whether_confirm))
                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override public void onClick(SweetAlertDialog sDialog) {
                                                            sDialog.dismiss();
                                                            deletePassenger();
                                                        }
                                                    })
                                                    .setConfirmText(getString(R.string.action_confirm))
                                                    .setCancelText(mContext.getString(R.string.action_cancel))
                                                    .show();
                                        }
                                    });
                                    return;
                                }
                            }
                            clearRightBtnListener();
                        } else if (TYPE_PASSENGER_SELECT_SINGLE == type) {
                            // Clears every flag and re-applies only this one, so at most one
                            // passenger is checked. The full redraw unticks the other rows.
                            for (Passenger passenger : allData) {
                                passenger.isChecked = false;
                            }
                            item.isChecked = isChecked;
                            adapter.notifyDataSetChanged();
                            if (item.isChecked) {
                                saveSelectedPassenger();
                            } else {
                                clearRightBtnListener();
                            }
                        } else if (TYPE_PASSENGER_SELECT_MULTI == type) {
                            // In MULTI, Confirm shows while at least one passenger is checked.
                            for (Passenger passenger : allData) {
                                if (passenger.isChecked) {
                                    saveSelectedPassenger();
                                    return;
                                }
                            }
                            clearRightBtnListener();
                        } else {
                            if (TYPE_CERTIFICATE_SELECT == type || TYPE_CERTIFICATE_SELECT_EXCLUDE_ID_CARD == type || TYPE_CERTIFICATE_SELECT_PASSPORT == type) {
                                // The position is captured now for the dialog and picker callbacks
                                // that run later.
                                final int adapterPosition = helper.getAdapterPosition();
                                // Recomputes item.isChecked from the certificates, so ticking a
                                // row whose certificates are all unchecked resets it to unchecked
                                // until one is chosen below.
                                refreshCheckbox(item, adapterPosition);
                                if (item.getDetails() != null && item.getDetails().size()>0) {
                                    // With one certificate, a tap toggles it directly. Turning it
                                    // on first passes through the expiry check.
                                    if (item.getDetails().size() == 1) {
                                        final Passenger.Details details = item.getDetails().get(0);
                                        if(details.isChecked){
                                            details.isChecked = false;
                                            refreshCheckbox(item, adapterPosition);
                                        }else if (!checkExpireDate(details)) {
                                            SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                                            dialog.setTitleText(mContext.getString(R.string.whether_confirm))
                                                    .setContentText(mContext.getString(R.string.护照有效期))
                                                    .setConfirmText(mContext.getString(R.string.action_confirm))
                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override public void onClick(SweetAlertDialog sDialog) {
                                                            sDialog.dismiss();
                                                            // details.isChecked is false on this path, so the
                                                            // toggle checks the certificate.
                                                            details.isChecked = !details.isChecked;
                                                            refreshCheckbox(item, adapterPosition);
                                                        }
                                                    })
                                                    .setCancelText(mContext.getString(R.string.action_cancel))
                                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override public void onClick(SweetAlertDialog sDialog) {
                                                            sDialog.dismiss();
                                                            refreshCheckbox(item, adapterPosition);
                                                        }
                                                    }).show();
                                        }else{
                                            details.isChecked = true;
                                            refreshCheckbox(item, adapterPosition);
                                        }
                                    } else {
                                        // With several certificates, the user picks one in
                                        // showPopup.
                                        showPopup(ckbChoose, item, adapterPosition);
                                    }
                                } else {
                                    // A passenger with no usable certificates for this mode cannot
                                    // be chosen. The toast names what is missing, then the editor
                                    // opens.
                                    switch (type) {
                                        case TYPE_CERTIFICATE_SELECT: {
                                            ToastUtil.show(R.string.请填写证件信息);
                                            break;
                                        }
                                        case TYPE_CERTIFICATE_SELECT_EXCLUDE_ID_CARD: {
                                            ToastUtil.show(R.string.请填写护照或其它证件);
                                            break;
                                        }
                                        case TYPE_CERTIFICATE_SELECT_PASSPORT: {
                                            ToastUtil.show(R.string.请填写护照信息);
                                            break;
                                        }
                                    }
                                    // The edit icon's listener is set just below, but this click
                                    // only happens on a later tap, so the listener is in place by
                                    // then.
                                    ivEdit.performClick();
                                }
                            }
                        }
                    }
                });
                ivEdit.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        editPassenger(item);
                    }
                });
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns true when the certificate is acceptable without a warning. Without an arrival date
     * it always returns true. Otherwise the first element of DateUtil.dateDiff(arriveDate,
     * expiresEnd) must exceed 190: for example 200 gives true, while 190 gives false.
     */
    public boolean checkExpireDate(Passenger.Details item) {
        boolean result = false;
        if(arriveDate!=null){
            String expiresEnd = item.getExpiresEnd();
            long[] days = DateUtil.dateDiff(arriveDate, expiresEnd);
            if(days[0]>190){
                result = true;
            }
        }else{
            result = true;
        }
        return result;
    }

    /**
     * Turns the right button into Confirm, which calls returnData. This replaces any Delete
     * listener set in MANAGE.
     */
    public void saveSelectedPassenger() {
        btnCommonTitleBarRight.setVisibility(View.VISIBLE);
        btnCommonTitleBarRight.setText(R.string.action_confirm);
        btnCommonTitleBarRight.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                returnData();
            }
        });
    }

    /**
     * Only hides the button; its last click listener stays attached.
     */
    public void clearRightBtnListener() {
        btnCommonTitleBarRight.setVisibility(View.GONE);
    }

    private void showPopup(final CheckBox checkBox, final Passenger passenger, final int position) {
        // An unchecked passenger gets a picker over its certificates. The selection goes to the
        // first checked certificate, if any. Picking marks that certificate checked and lets
        // refreshCheckbox recompute the passenger.
        if (!passenger.isChecked) {
            OptionsPickerView<Passenger.Details> pvOptions = new OptionsPickerView<Passenger.Details>(checkBox.getContext());
            // Raw cast because setPicker takes an ArrayList, so the details list must really be an
            // ArrayList.
            pvOptions.setPicker((ArrayList)passenger.getDetails());
            pvOptions.setTitle(passenger.getDisplayName());
            pvOptions.setCyclic(false);
            pvOptions.setCancelable(true);
            for (int i = 0; i < passenger.getDetails().size(); i++) {
                if (passenger.getDetails().get(i).isChecked) {
                    pvOptions.setSelectOptions(i);
                    break;
                }
            }
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override public void onOptionsSelect(int options1, int option2, int options3) {
                    final Passenger.Details detail = passenger.getDetails().get(options1);
                    // Choosing a certificate that fails the expiry check needs confirmation;
                    // Cancel leaves every flag unchanged.
                    if (!checkExpireDate(detail)) {
                        SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                        dialog.setTitleText(mContext.getString(R.string.whether_confirm))
                                .setContentText(mContext.getString(R.string.护照有效期))
                                .setConfirmText(mContext.getString(R.string.action_confirm))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        detail.isChecked = true;
                                        refreshCheckbox(passenger, position);
                                    }
                                })
                                .setCancelText(mContext.getString(R.string.action_cancel))
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                }).show();
                    } else {
                        detail.isChecked = true;
                        refreshCheckbox(passenger, position);
                    }
                }
            });
            pvOptions.show();
        } else {
            // Tapping an already checked passenger unchecks the passenger and all of its
            // certificates in one step.
            passenger.isChecked = false;
            for (Passenger.Details details : passenger.getDetails()) {
                details.isChecked = false;
            }
            refreshCheckbox(passenger, position);
        }
    }

    private void showPopup1(final CheckBox checkBox, final Passenger passenger, final int position) {
        final LinearLayout container = new LinearLayout(mContext);
        container.setBackgroundResource(R.drawable.shape_common_bg_corner_white);
        container.setOrientation(LinearLayout.VERTICAL);
        int padding = DpUtil.dip2px(10);
        container.setPadding(padding, padding, padding, padding);
        final PopupWindow popup = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(R.color.transparent3Quarters));
        popup.setBackgroundDrawable(dw);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                refreshCheckbox(passenger, position);
            }
        });

        for (final Passenger.Details detail : passenger.getDetails()) {
            final CheckBox box = new CheckBox(mContext);
            box.setText(detail.getIdTypeDesc() + "   " + detail.getIdNumber());
            box.setChecked(detail.isChecked);
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (!checkExpireDate(detail)) {
                            SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                            dialog
                                    .setTitleText(mContext.getString(R.string.whether_confirm))
                                    .setContentText(mContext.getString(R.string.护照有效期))
                                    .setConfirmText(mContext.getString(R.string.action_confirm))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            detail.isChecked = true;
                                            for (int i = 0; i < container.getChildCount(); i++) {
                                                CheckBox child = (CheckBox) container.getChildAt(i);
                                                child.setChecked(child == buttonView);
                                            }
                                        }
                                    })
                                    .setCancelText(mContext.getString(R.string.action_cancel))
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            buttonView.setChecked(false);
                                        }
                                    }).show();
                        } else {
                            detail.isChecked = true;
                            for (int i = 0; i < container.getChildCount(); i++) {
                                CheckBox child = (CheckBox) container.getChildAt(i);
                                child.setChecked(child == buttonView);
                            }
                        }
                    } else {
                        detail.isChecked = false;
                        box.setChecked(false);
                    }
                }
            });
            container.addView(box);
        }
        popup.showAsDropDown(checkBox);
    }

    /**
     * The passenger counts as checked when any of their certificates is. The right button stays
     * visible while any passenger in allData is checked. A passenger without details is unchecked.
     */
    public void refreshCheckbox(final Passenger passenger, final int position) {
        // hasData is reused for two questions. It first records whether this passenger has a
        // checked certificate, and that becomes the passenger's flag.
        boolean hasData = false;
        if (passenger.getDetails() != null) {
            for (Passenger.Details detail : passenger.getDetails()) {
                if (detail.isChecked) {
                    hasData = true;
                    break;
                }
            }
        }
        passenger.isChecked = hasData;

        // The scan runs only if this passenger is unchecked. For example, unticking A's last
        // certificate while B is checked keeps Confirm visible, because B is found here.
        for (Passenger item : allData) {
            if (item.isChecked) {
                hasData = true;
                break;
            }
        }

        if (hasData) {
            saveSelectedPassenger();
        } else {
            clearRightBtnListener();
        }
        // Only this row is redrawn, so it shows the new tick and the certificate lines.
        adapter.notifyItemChanged(position);
    }

    private void deletePassenger() {
        // Ids come from every checked passenger in allData, including rows hidden by the search
        // filter. For example, ids 3 and 7 are sent as "3,7".
        List<String> delList = new ArrayList<>();
        for (Passenger passenger : allData) {
            if (passenger.isChecked) {
                delList.add("" + passenger.getPassengerId());
            }
        }
        String passengerIds = StringUtils.join(delList, ",");
        showProgressDialog();
        // Client and user ids come from UserHelper's current user info. On success the list is
        // reloaded, and loadData manages the progress dialog from there. On failure only the
        // dialog is dismissed.
        OkHttpUtils.post().url(ConsNet.API("passenger/delete"))
                .addParams("clientId", "" + UserHelper.getUserInfo().getClient().getClientId())
                .addParams("userId", "" + UserHelper.getUserInfo().getUser().getUserId())
                .addParams("passengerIds", passengerIds)
                .tag(this).build().execute(new
                JsonBeanCallBack<Void>() {
            @Override public Type getTypeToken(String jsonData) {
                return new TypeToken<ResultEntity<Void>>() {
                }.getType();
            }

            @Override protected void onSuccess(Void v) {
                ToastUtil.show(R.string.msg_del_success);
                loadData();
            }

            @Override protected void onFailed(String message) {
                dismissDialog();
            }

            @Override protected void onFinish() {
                super.onFinish();
            }
        });
    }

    private void loadData() {
        // Fetches the user's passengers, prepares them for display and selection, then replaces
        // allData.
        showProgressDialog();
        OkHttpUtils.post().url(ConsNet.API("passenger/list"))
                .addParams("clientId", "" + UserHelper.getUserInfo().getClient().getClientId())
                .addParams("userId", "" + UserHelper.getUserInfo().getUser().getUserId())
                .tag(this).build().execute(new
                JsonBeanCallBack<List<Passenger>>() {
            @Override public Type getTypeToken(String jsonData) {
                return new TypeToken<ResultEntity<List<Passenger>>>() {
                }.getType();
            }

            @Override protected void onSuccess(List<Passenger> passengers) {
                for (Passenger passenger : passengers) {
                    // The pinyin of the display name's first character, in upper case, becomes the
                    // sort name, and its first letter becomes the side index. For example, a name
                    // starting with 张 gives "ZHANG" and "Z". An empty display name would make
                    // charAt(0) throw.
                    String sortName = Pinyin.toPinyin(passenger.getDisplayName().charAt(0)).toUpperCase();
                    passenger.setSortName(sortName);
                    passenger.setSideIndex(sortName.charAt(0) + "");

                    if (TYPE_CERTIFICATE_SELECT_PASSPORT == type && passenger.getDetails() != null) {
                        // Iterates backwards so that removing an entry does not skip the next one.
                        // This changes the server's list in place.
                        for (int i = passenger.getDetails().size() - 1; i >= 0; i--) {
                            if (passenger.getDetails().get(i).getIdType() != ID_TYPE_PASSPORT) {
                                passenger.getDetails().remove(i);
                            }
                        }
                    } else if (TYPE_CERTIFICATE_SELECT_EXCLUDE_ID_CARD == type && passenger.getDetails() != null) {
                        // Same backward in-place removal, here dropping only identity cards.
                        for (int i = passenger.getDetails().size() - 1; i >= 0; i--) {
                            if (passenger.getDetails().get(i).getIdType() == ID_TYPE_IDENTITY) {
                                passenger.getDetails().remove(i);
                            }
                        }
                    }

                    // Re-applies an earlier selection by passenger id. The passenger is checked
                    // even if no certificate matches. Then at most one of its certificates is
                    // checked: the first whose idType equals that of any checked certificate in
                    // the earlier selection. For example, a previously chosen passport re-checks
                    // this passenger's first passport entry.
                    if (selectedPassengerList != null) {
                        for (Passenger selectedItem : selectedPassengerList) {
                            if (passenger.getPassengerId() == selectedItem.getPassengerId()) {
                                passenger.isChecked = true;

                                if (passenger.getDetails() != null && selectedItem.getDetails() != null) {
                                    for (Passenger.Details detail : passenger.getDetails()) {
                                        for (Passenger.Details selectedItemDetail : selectedItem.getDetails()) {
                                            if (selectedItemDetail.isChecked) {
                                                if (detail.getIdType() == selectedItemDetail.getIdType()) {
                                                    detail.isChecked = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if (detail.isChecked) {
                                            break;
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                }

                // Ordering comes from Passenger's own compareTo. allData is refilled in place
                // rather than replaced, so the adapter's reference stays valid.
                Collections.sort(passengers);
                allData.clear();
                allData.addAll(passengers);
                adapter.setNewData(allData);

                dismissDialog();
            }

            // Also dismisses the progress dialog when the request fails, since onSuccess does not
            // run then.
            @Override protected void onFinish() {
                super.onFinish();
                dismissDialog();
            }
        });
    }

    public void returnData() {
        // Collects every checked passenger in allData, including ones hidden by search. Their
        // Details flags travel with them, so the caller can see which certificate was chosen. The
        // result is RESULT_OK and the screen closes.
        ArrayList<Passenger> selectedList = new ArrayList<>();
        for (Passenger passenger : allData) {
            if (passenger.isChecked) {
                selectedList.add(passenger);
            }
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DATA, selectedList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK edit must carry a "data" extra, or the map conversion fails. The screen then
        // reloads everything from the server. That rebuilds check state only from
        // selectedPassengerList, so ticks made on this screen before editing are lost.
        if (requestCode == REQUEST_CODE_EDIT_PASSENGER && Activity.RESULT_OK == resultCode) {
            JSONObject jsonObject = new JSONObject((Map)data.getSerializableExtra("data"));
            Passenger passenger = jsonObject.toJavaObject(Passenger.class);
            loadData();
        }
    }

    @Override public void onBackPressed() {
        // Leaving by Back never calls setResult, so the caller gets the default cancelled result
        // and no list.
        super.onBackPressed();
    }
}
