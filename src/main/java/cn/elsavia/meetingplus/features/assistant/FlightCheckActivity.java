/*
 * Shows one flight's header details and lets the user fill in or re-edit its check parameters with
 * text and watermarked photos, then submits the result. Data flows onCreate → loadParameterData →
 * prepareParams, which either builds a blank ValueInfo (audit status 0) or fetches stored values
 * through loadValueData → prepareValue, and then overlays any local draft cached under key.
 * pageMode and canEdit, set in initPageMode, decide which controls are live in the title bar, the
 * list rows and the image grids. Saving uploads the names queued in ftpFileList over FTP on a
 * background thread and then posts valueInfo as JSON; leaving with unsaved changes can write the
 * parameter list to the cache file instead.
 */
package cn.elsavia.meetingplus.features.assistant;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.assistant.bean.FlightEntity;
import cn.elsavia.meetingplus.features.assistant.bean.ParameterEntity;
import cn.elsavia.meetingplus.features.assistant.bean.Pic;
import cn.elsavia.meetingplus.features.assistant.bean.Value;
import cn.elsavia.meetingplus.features.assistant.bean.ValueInfo;
import cn.elsavia.meetingplus.features.assistant.bean.Watermark;
import cn.elsavia.meetingplus.features.meeting.ctrl.CalendarTextView;
import cn.elsavia.meetingplus.features.single.bean.SubInfo;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.utils.CommUtil;
import cn.elsavia.meetingplus.utils.DataUtil;
import cn.elsavia.meetingplus.utils.DefinedView.NoScrollListView;
import cn.elsavia.meetingplus.utils.FtpHelper;
import cn.elsavia.meetingplus.utils.picture.PictureFragment;
import cn.elsavia.meetingplus.utils.picture.PictureUtil;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import lib.app.BaseActivity;
import lib.third.location.LocationHelper;
import lib.utils.lang.DateUtil;
import lib.utils.ui.EventUtil;
import lib.utils.ui.ToastUtil;
import lib.widget.listview.InnerGridView;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

import pocketknife.BindExtra;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class FlightCheckActivity extends BaseActivity {

    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;
    @BindView(R.id.edt_poanum)
    EditText edtPoanum;
    @BindView(R.id.et_customer)
    EditText etCustomer;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_address)
    EditText edtAddress;
    @BindView(R.id.edt_info)
    EditText edtInfo;
    @BindView(R.id.ctv_time)
    CalendarTextView ctvTime;
    @BindView(R.id.ll_img_check_info)
    NoScrollListView lv_img_check_info;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    /**
     * Set from the intent by FlightCheckActivity$$IntentAdapter.bindExtras; onCreate dereferences
     * it straight away to build key, so it must be bound before onCreate's body runs.
     */
    @BindExtra
    FlightEntity flightEntity;
    @BindView(R.id.ll_parameter)
    LinearLayout llParameter;
    @BindView(R.id.ll_cachedata)
    RelativeLayout rl_cachedata;
    @BindView(R.id.removedata)
    TextView tv_removeData;
    /**
     * Set when a photo is added or an IME action fires in a head-count row; onClickBack offers to
     * cache a draft only when it is true, and nothing here resets it after caching or committing.
     */
    public boolean dataChanged = false;
    /**
     * Date pattern initHeader hands to CommUtil.setDateText for the start time shown in ctvTime.
     */
    SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Parameter rows from audit/getParameters, each carrying its Value; the adapter, commitData
     * and the back-button cache all work on this one list, and loadCacheData may replace it
     * wholesale with the cached copy.
     */
    List<ParameterEntity> parameterEntities;
    /**
     * File names queued for FTP upload, appended from restored drafts and from each new photo
     * without de-duplication; when it is empty, uploadPhoto reports success without contacting the
     * server.
     */
    List<String> ftpFileList = new ArrayList<>();
    /**
     * True only inside the time window checked in initPageMode; when false the title-bar action is
     * hidden and the page is forced into view mode.
     */
    private boolean canEdit; //能否编辑
    /**
     * Record being built or edited: created fresh in prepareValue(null) or taken from the server,
     * it receives the location address and, on submit, the full value list.
     */
    private ValueInfo valueInfo;
    /**
     * Cache file name made by concatenating the user id and the round id, e.g. user 12 and round
     * "R7" give "12R7", so each user keeps one draft per round.
     */
    String key;

    /**
     * Holds -1 only until initPageMode runs; only the edit button sets 2, and initPageMode keeps 2
     * unless the status is 0 or the time window has closed.
     */
    private int pageMode = -1;       //页面状态 0 查看 1 编辑 2二次编辑
    /**
     * Progress dialog shown while locating; the location callback either dismisses it or turns it
     * into a retry prompt.
     */
    private SweetAlertDialog locationDialog;

    /**
     * Null until prepareValue, loadCacheDataFirstVisiable or loadCacheData creates it; most of
     * these replace it with a new instance rather than reusing it.
     */
    private ImgCheckListAdapter imgCheckListAdapter;
    /**
     * The add-photo entry is shown while a parameter holds at most this many pictures; see the
     * image row in ImgCheckListAdapter.getView.
     */
    public static final int MAX_IMAGE_SIZE = 8;

    /**
     * Starts the screen for one flight; the extra key must equal the one bindExtras requires,
     * otherwise the new activity fails with IllegalStateException.
     */
    public static void actionStart(Activity activity, FlightEntity flightEntity) {
        Intent intent = new Intent(activity, FlightCheckActivity.class);
        intent.putExtra("EXTRA_FLIGHT_ENTITY", flightEntity);//航班信息
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_check);
        ButterKnife.bind(this);
        key=String.valueOf(UserHelper.getUserId())+flightEntity.getRoundId();
        // initPageMode must run before initTitle, because the title button's visibility and text
        // come from canEdit and pageMode; loadParameterData then starts the asynchronous chain
        // that fills the list.
        initPageMode();
        initTitle();
        initHeader();
        loadParameterData();
    }

    /**
     * 更新页面状态
     */
    private void initPageMode() {
        // Status 0 always enters first-time edit mode 1; any other status keeps mode 2 if the edit
        // button already set it, and otherwise falls back to view mode 0.
        if (flightEntity.getAuditStatus()==0){
            pageMode=1;
        }
        else if (pageMode != 2) {//不是二次编辑之中的话，都是查看状态
            pageMode = 0;
        }
        // With no end time, the start time is used for both ends; a value without a colon is
        // treated as a bare date and gets " 00:00:00" appended so it parses with
        // DateUtil.DF_YYYY_MM_DD_HH_MM_SS.
        String time1,time2="";
        time1 = flightEntity.getStartTime().trim();
        if(TextUtils.isEmpty(flightEntity.getEndTime()))
            time2=time1;
        else
            time2=flightEntity.getEndTime().trim();
        if(!time1.contains(":")){
            time1+=" 00:00:00";
        }
        if(!time2.contains(":")){
            time2+=" 00:00:00";
        }

        // Editing is allowed only when the first element of dateDiff from the end time to now is
        // not positive and the start time compares below the current time; otherwise canEdit is
        // cleared and view mode overrides the choice made above.
        long[]timeDiff= DateUtil.dateDiff(time2,DateUtil.getCurrentDateTimeInString(),DateUtil.DF_YYYY_MM_DD_HH_MM_SS);
        if(timeDiff[0]<=0 && DateUtil.compareTo(time1,DateUtil.getCurrentDateTimeInString(),DateUtil.DF_YYYY_MM_DD_HH_MM_SS)<0){
            canEdit=true;
        }else {
            canEdit=false;
            pageMode=0;
        }

    }

    /**
     * Runs again after the edit button is pressed, so every call re-derives visibility, text and
     * the click listener from the current canEdit and pageMode.
     */
    private void initTitle() {
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        if (canEdit) {
            btnCommonTitleBarRight.setVisibility(View.VISIBLE);
            // Mode 0 shows the edit action; modes 1 and 2 show save.
            if (pageMode == 0)
                btnCommonTitleBarRight.setText(R.string.action_edit);
            else
                btnCommonTitleBarRight.setText(R.string.action_save);
        } else
            btnCommonTitleBarRight.setVisibility(View.GONE);
        tvCommonTitleBarMid.setText(R.string.flight_check_detail_title);

        // One button serves both actions, and which one runs is decided by comparing its current
        // text with the edit and save strings.
        btnCommonTitleBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止重复点击事件
                if (!EventUtil.isFastClick()) {
                    edtInfo.setFocusable(false);
                    //编辑
                    if (btnCommonTitleBarRight.getText().equals(getString(R.string.action_edit))) {
                        // Moving to mode 2 and re-running initPageMode, initTitle and initLocation
                        // turns the button into save and shows the refresh link without requesting
                        // a new location; loadCacheData then restores a status-1 draft, and
                        // invalidating the list redraws rows with editable fields and add-photo
                        // entries.
                        pageMode = 2;
                        initPageMode();
                        initTitle();
                        initLocation();
                        loadCacheData();
                        if(imgCheckListAdapter!=null)
                        imgCheckListAdapter.notifyDataSetInvalidated();
                    } else  //保存
                        if (btnCommonTitleBarRight.getText().equals(getString(R.string.action_save))) {
                            // Upload runs asynchronously. The cache is deleted only once the
                            // commit succeeds.
                            uploadPic2Ftp(); //上传到ftp服务器
                        }
                }
            }
        });
    }

    /**
     * 头部数据填充
     */
    private void initHeader() {
        // The header stays read-only in every mode; all six fields are disabled whatever pageMode
        // is.
        edtPoanum.setEnabled(false);
        etCustomer.setEnabled(false);
        edtName.setEnabled(false);
        edtAddress.setEnabled(false);
        edtInfo.setEnabled(false);
        ctvTime.setEnabled(false);
        if (flightEntity != null) {
            CommUtil.setText(edtName, flightEntity.getMeetingName());
            CommUtil.setText(etCustomer, flightEntity.getCustomerName());
            CommUtil.setText(edtAddress, flightEntity.getMeetingAddress());
            ctvTime.setText(flightEntity.getEndTime());
            CommUtil.setDateText(ctvTime, flightEntity.getStartTime(), dateFormat);
            CommUtil.setText(edtInfo, flightEntity.getMeetingRoom());
            CommUtil.setText(edtPoanum, flightEntity.getPoaNum());
        }
    }


    /**
     * Only first-time editing (mode 1) fetches a location automatically; re-editing keeps the
     * stored address until the user taps refresh, and view mode hides refresh.
     */
    private void initLocation() {
        if (pageMode == 1) {
            tvRefresh.setVisibility(View.VISIBLE);
            requestLocation();
        } else if (pageMode == 2) {
            tvRefresh.setVisibility(View.VISIBLE);
        } else
            tvRefresh.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_delete_cachedata)
    public void deleteCacheData(View view){
        SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText(this.getResources().getString(R.string.delete_cache_data_or_not))
                .setConfirmText(getString(R.string.action_clear))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        // After confirmation the draft file is deleted and the rows are reloaded
                        // from the server: status 1 refetches stored values, status 0 refetches
                        // blank parameters, and status 2 reloads nothing. The reload is
                        // asynchronous, so the notify below works on the current data and a new
                        // adapter arrives later.
                        DataUtil.deleteFile(key);
                        if(flightEntity.getAuditStatus()==1)
                            loadValueData();
                        else if(flightEntity.getAuditStatus()==0)
                            loadParameterData();
                        imgCheckListAdapter.notifyDataSetChanged();
                        rl_cachedata.setVisibility(View.GONE);
                    }
                }).setCancelText(this.getResources().getString(R.string.action_cancel)).show();
    }


    @OnClick(R.id.tv_refresh)
    public void onClickRefresh(View view) {
        // Resets the label before requestLocation starts a fresh lookup with a new progress
        // dialog.
        tvLocation.setText(R.string.location);
        requestLocation();
    }

    @OnClick(R.id.btn_common_title_bar_left)
    public void onClickBack(View view) {
        // Leaving prompts only when dataChanged is set; confirming serialises the current
        // parameterEntities, pictures and typed values included, to the file named by key, while
        // cancelling leaves without writing, so any older draft there stays as it was.
        if(dataChanged){
            SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
            dialog.setTitleText(this.getResources().getString(R.string.save_this_data_or_not))
                    .setConfirmText(getString(R.string.flight_check_action_cache))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            DataUtil.writeObjectToFile(parameterEntities,key);
                            onBackPressed();//退出页面
                        }
                    }).setCancelText(this.getResources().getString(R.string.action_cancel)).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    ToastUtil.show(getString(R.string.flight_check_msg_no_cache_data));
                    onBackPressed();//退出页面
                }
            }).show();
        }else {
            onBackPressed();//退出页面
        }
    }


    /**
     * 提交图片到FTP服务器  返回值为错误信息 null为成功
     */
    private String uploadPhoto() {
        // Runs on the background thread started by uploadPic2Ftp; an empty queue returns null,
        // which the caller treats as success, and otherwise FtpHelper uploads every queued name
        // into the "audit/" directory.
        return ftpFileList.size() == 0 ? null : FtpHelper.uploadPhotos(ftpFileList, "audit/");

    }


    /**
     * Overlays a cached draft onto freshly loaded parameters, for status 0 only. Each cached entry
     * is matched to a loaded parameter by parameterId; its cleaned picture list and non-null text
     * replace the loaded ones, and the restored picture names are queued for upload. It relies on
     * prepareValue(null) having already given every loaded parameter a Value.
     */
    private void loadCacheDataFirstVisiable(){
        Object cacheArrayList =DataUtil.readObjectFromFile(key);
        if(flightEntity.getAuditStatus()==0&&cacheArrayList!=null){
            rl_cachedata.setVisibility(View.VISIBLE);
            List<ParameterEntity> cacheParameterEntities = (List<ParameterEntity>) cacheArrayList;
            for (ParameterEntity c:cacheParameterEntities){
                for (ParameterEntity p:parameterEntities){
                    if(c.getParameterId()==p.getParameterId()){
                        List<Pic> pictmps =c.getValue().getPicList();
                        // Only lists with more than one entry are copied: [photo, add] yields
                        // [photo], while a list holding a single entry of any kind leaves the
                        // loaded list untouched.
                        if(pictmps!=null&&pictmps.size()>1){
                            //去掉没有路径的添加按钮
                            Iterator<Pic> picIterator = pictmps.iterator();
                            while (picIterator.hasNext()) {
                                Pic pic = picIterator.next();
                                // Entries without a file path, such as the add entry, are dropped
                                // instead of being uploaded or shown as photos.
                                if(pic.getFilePath()==null) {
                                    picIterator.remove();
                                    continue;
                                }
                                ftpFileList.add(pic.getFileName());
                            }
                            p.getValue().setPicList(pictmps);
                        }
                        if(c.getValue().getValue()!=null){
                            p.getValue().setValue(c.getValue().getValue());
                        }
                        // Stops at the first loaded parameter with the same id.
                        break;
                    }
                }
            }
            // A new adapter is built rather than notifying the one from prepareValue, so the list
            // shows the merged values.
            imgCheckListAdapter = new ImgCheckListAdapter(this);
            imgCheckListAdapter.setData(parameterEntities);
            lv_img_check_info.setAdapter(imgCheckListAdapter);
        }
    }

    /**
     * For submitted records (status 1), the cached list replaces the server-loaded parameters
     * entirely. If imgCheckListAdapter has not been created by an earlier load, it is created here.
     */
    private void loadCacheData(){
        Object cacheArrayList =DataUtil.readObjectFromFile(key);
        if(flightEntity.getAuditStatus()==1&&cacheArrayList!=null){
            rl_cachedata.setVisibility(View.VISIBLE);
            parameterEntities = (List<ParameterEntity> ) cacheArrayList;
            for (ParameterEntity p:parameterEntities){
                List<Pic> pictmps =p.getValue().getPicList();
                // Unlike the first-load merge, any non-empty list is cleaned here, so a single
                // photo is kept and a lone add entry is removed.
                if(pictmps!=null&&pictmps.size()>0){
                    //去掉没有路径的添加按钮
                    Iterator<Pic> picIterator = pictmps.iterator();
                    while (picIterator.hasNext()) {
                        Pic pic = picIterator.next();
                        if(pic.getFilePath()==null) {
                            picIterator.remove();
                            continue;
                        }
                        // Queued so that a save uploads the cached photos together with any new
                        // ones.
                        ftpFileList.add(pic.getFileName());
                    }
                }
            }

            if (imgCheckListAdapter == null) {
                imgCheckListAdapter = new ImgCheckListAdapter(this);
                lv_img_check_info.setAdapter(imgCheckListAdapter);
            }
            imgCheckListAdapter.setData(parameterEntities);
            imgCheckListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载参数内容
     */
    private void loadParameterData() {

        // Posts the client, user and round ids to audit/getParameters, tagging the request with
        // this activity; the JSON is parsed as ResultEntity<List<ParameterEntity>> and passed to
        // prepareParams. No onFailed is overridden here.
        OkHttpUtils.post().url(ConsNet.API("audit/getParameters"))
                .addParams("clientId", UserHelper.getUserInfo().getClient().getClientId() + "")
                .addParams("userId", UserHelper.getUserInfo().getUser().getUserId() + "")
                .addParams("meetingId", flightEntity.getRoundId())
                .tag(this).build()
                .execute(new JsonBeanCallBack<List<ParameterEntity>>() {
                    @Override
                    public Type getTypeToken(String jsonData) {
                        return new TypeToken<ResultEntity<List<ParameterEntity>>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(List<ParameterEntity> entities) {
                        prepareParams(entities);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * 加载巡检内容
     */
    public void loadValueData() {
        // Fetches the stored record for this round as ResultEntity<ValueInfo> and passes it to
        // prepareValue; on failure it shows a toast before the default handling runs.
        OkHttpUtils.post().url(ConsNet.API("audit/getAuditData"))
                .addParams("clientId", UserHelper.getUserInfo().getClient().getClientId() + "")
                .addParams("userId", UserHelper.getUserInfo().getUser().getUserId() + "")
                .addParams("meetingId", flightEntity.getRoundId())
                .tag(this).build()
                .execute(new JsonBeanCallBack<ValueInfo>() {
                    @Override
                    public Type getTypeToken(String jsonData) {
                        return new TypeToken<ResultEntity<ValueInfo>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(ValueInfo entities) {
                        prepareValue(entities);
                    }

                    @Override
                    protected void onFailed(String msg) {
                        ToastUtil.show(R.string.msg_loading_failed);
                        super.onFailed(msg);
                    }
                });
    }

    /**
     * 填充参数内容
     */
    public void prepareParams(List<ParameterEntity> entities) {
        // A null or empty list stops the chain here, so no adapter, location request or draft
        // overlay follows.
        if (entities == null || entities.size() == 0) {
            ToastUtil.show(R.string.msg_loading_failed);
            return;
        }
        this.parameterEntities=entities;
        // Status 1 or 2 fetches stored values asynchronously; any other status gets blank values
        // synchronously, which is what lets loadCacheDataFirstVisiable, called next, write into
        // each parameter's Value.
        if(flightEntity.getAuditStatus()==1||flightEntity.getAuditStatus()==2){
            loadValueData();
        }else{
            prepareValue(null);
        }
        // Runs for every status but acts only on status 0.
        loadCacheDataFirstVisiable();
    }

    /**
     * 填充巡检内容
     */
    public void prepareValue(ValueInfo entity) {
        // With no server record, a new random record id is generated and each parameter gets an
        // empty Value tied to it by parameterId, parameterType, client id and record id, so
        // commitData can later send one Value per parameter.
        if (entity == null) {
            valueInfo=new ValueInfo();
            valueInfo.setRecordId(UUID.randomUUID().toString());
            valueInfo.setAuditUserId(UserHelper.getUserId());
            valueInfo.setMeetingId(flightEntity.getRoundId());
            valueInfo.setClientId(UserHelper.getClientId());
            for (ParameterEntity parameterEntity : parameterEntities) {
                Value value1 = new Value();//巡检值
                value1.setParameterId(parameterEntity.getParameterId());
                value1.setParameterType(parameterEntity.getParameterType());
                value1.setClientId(UserHelper.getClientId());
                value1.setRecordId(valueInfo.getRecordId());
                parameterEntity.setValue(value1);
            }
            imgCheckListAdapter = new ImgCheckListAdapter(this);
            imgCheckListAdapter.setData(parameterEntities);
            lv_img_check_info.setAdapter(imgCheckListAdapter);
        } else {
            this.valueInfo = entity;
            // Values can arrive while the parameter list is absent; then nothing is bound and
            // initLocation is skipped as well.
            if (parameterEntities == null) {
                return;
            }
            // Each parameter takes the first server Value with the same parameterId; a parameter
            // with no match keeps its previous Value, which may be null.
            for (ParameterEntity pe : parameterEntities) {
                List<Value> valueList = valueInfo.getValueList();
                for (Value v : valueList) {
                    if (v.getParameterId() == pe.getParameterId()) {
                        pe.setValue(v);
                        break;
                    }
                }
            }
            // A stored address is shown only when non-empty; otherwise the label keeps its current
            // text.
            if (!TextUtils.isEmpty(entity.getAddress()))
                tvLocation.setText(entity.getAddress());

            imgCheckListAdapter = new ImgCheckListAdapter(this);
            imgCheckListAdapter.setData(parameterEntities);
            lv_img_check_info.setAdapter(imgCheckListAdapter);
        }
        // Location handling starts only once valueInfo exists, because the location callback
        // writes the address into it.
        initLocation();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1901 is the camera request sent from the add entry in an image row. The
        // parameter waiting for the photo is found by its non-empty photoPic, set by that click
        // handler; only the first such parameter is handled, and its photoPic is cleared so later
        // results do not match it again.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //拍照
                case 1901:
                    for (ParameterEntity parameterEntity : parameterEntities) {
                        if (!TextUtils.isEmpty(parameterEntity.getPhotoPic())) {
                            File photoFile = new File(parameterEntity.getPhotoPic());
                            // The watermark is drawn before the file is moved to the gallery and
                            // before its name is queued for upload.
                            addWaterMark(photoFile, parameterEntity);
                            //保存照片到相册
                            PictureUtil.movePicture2DCIM(photoFile);
                            //将照片加入到照片列表
                            ftpFileList.add(photoFile.getName());
                            parameterEntity.setPhotoPic(null);
                            if (parameterEntity.getValue().getPicList() != null) {
                                // While editing, the list's last entry is the add entry appended
                                // in getView; it is removed and the new picture appended, and the
                                // next getView adds a fresh add entry after it if the list is
                                // still within MAX_IMAGE_SIZE.
                                parameterEntity.getValue().getPicList().remove(parameterEntity.getValue().getPicList().size() - 1);
                                Pic pic = new Pic();
                                pic.setClientId(UserHelper.getClientId());
                                pic.setFileName(photoFile.getName());
                                // The stored path is derived by PictureUtil from the local file
                                // and the "audit/" folder, the same folder uploadPhoto sends to.
                                String filePathTmp = PictureUtil.getUpdatePhotoPath(photoFile.getAbsolutePath(), "audit/");
                                pic.setFilePath(filePathTmp);
                                pic.setValueId(parameterEntity.getValue().getValueId());
                                parameterEntity.getValue().getPicList().add(pic);
                            }
                            imgCheckListAdapter.setData(parameterEntities);
                            imgCheckListAdapter.notifyDataSetChanged();
                            // Marks the page so that leaving it offers to cache the draft.
                            dataChanged=true;
                            break;
                        }
                    }
                    break;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 添加水印
     *
     * @param picFile 图片对象
     */
    public void addWaterMark(File picFile, ParameterEntity parameterEntity) {
        //添加水印
        Watermark watermark = new Watermark();
        //左上角文本
        watermark.leftTopText = TextUtils.isEmpty(parameterEntity.getParameterName()) ? "" : parameterEntity.getParameterName();
        // Reads valueInfo's current address, so a photo taken before the location arrives carries
        // whatever address is stored, which is empty after a failed lookup.
        watermark.leftMid1Text = valueInfo.getAddress();
        watermark.timeText = DateUtil.getCurrentDateTimeInString();
        watermark.userText = UserHelper.getUserInfo().getUser().getName();
        PictureUtil.compressImage(picFile, watermark);

    }


    /**
     * 请求具体位置
     */
    private void requestLocation() {
        tvLocation.setText(R.string.location_loading);
        // Each call registers a new listener on the shared LocationHelper and opens a new progress
        // dialog kept in locationDialog; the callback acts on whichever dialog that field holds
        // when it fires.
        LocationHelper.getInstance().registerLocationListener(new LocationHelper.LocationListener() {
            @Override
            public void onReceiveLocation(LocationHelper.Location location) {
                // On success the address goes to both the label and valueInfo, which later
                // supplies the watermark text and the submitted record.
                if (location.isSuccess) {
                    tvLocation.setText(location.addressStr);
                    valueInfo.setAddress(location.addressStr);
                    locationDialog.dismiss();
                } else {
                    //更换位置弹窗类型
                    locationDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    locationDialog.setTitleText(getString(R.string.location_request_failed)).setConfirmText(getString(R.string.action_repeat)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            requestLocation();
                        }
                    }).setCancelText(getString(R.string.action_cancel))
                            .setCancelClickListener(null);
                    if (valueInfo != null) {
                        valueInfo.setAddress("");
                    }
                    tvLocation.setText(getString(R.string.location_request_failed));
                }
            }
        });
        LocationHelper.getInstance().start();
        // The dialog is created after start(); cancelling it unregisters the listener and stops
        // location updates.
        locationDialog = showProgressDialog(getString(R.string.location_loading), null, true);
        locationDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LocationHelper.getInstance().unRegisterLocationListener();
                LocationHelper.getInstance().stop();
            }
        });
    }


    /**
     * 上传图片到FTP服务器
     */
    private void uploadPic2Ftp() {
        // Uploading runs on a new thread through Observable.fromCallable, and the result comes
        // back on the main thread. A non-null string is an error message: the dialog turns into an
        // error whose retry calls this method again and uploads the whole queue from the start. A
        // null result hands the same dialog to commitData.
        final SweetAlertDialog dialog = showProgressDialog(getString(R.string.dialog_title_submitting));
        Observable.fromCallable(new Func0<String>() {
            @Override
            public String call() {
                return uploadPhoto();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        //上传失败，返回s为错误信息
                        if (s != null) {
                            dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            dialog.setCancelable(true);
                            dialog.setTitleText(getString(R.string.dialog_title_submit_failed))
                                    .setContentText(s)
                                    .setConfirmText(getString(R.string.action_repeat))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            //重新上传
                                            uploadPic2Ftp();
                                        }
                                    })
                                    .setCancelText(getString(R.string.action_cancel))
                                    .setCancelClickListener(null);
                        } else {//上传到ftp服务器文件成功
                            commitData(dialog);
                        }

                    }
                });

    }

    /**
     * 提交巡检数据到服务器
     */
    private void commitData(final SweetAlertDialog dialog) {
        //开始提交数据
        dialog.setTitleText(getString(R.string.dialog_title_submit_failed));
        // Builds the submitted value list in parameter order, one Value per parameter.
        List<Value> valueList = new ArrayList<>();
        for (ParameterEntity parameterEntity : parameterEntities) {
            List<Pic> picList = parameterEntity.getValue().getPicList();
            //首先删除add图片
            if(picList!=null&&picList.size()>0&&picList.get(picList.size() - 1).isAdd)
            picList.remove(picList.size() - 1);
            valueList.add(parameterEntity.getValue());
        }

        // The whole ValueInfo, with record id, address and values, is serialised with Gson and
        // sent as the subInfo form field.
        valueInfo.setValueList(valueList);
        OkHttpUtils.post().url(ConsNet.API("audit/commitAuditData"))
                .addParams("clientId", UserHelper.getUserInfo().getClient().getClientId() + "")
                .addParams("userId", UserHelper.getUserInfo().getUser().getUserId() + "")
                .addParams("meetingId", "" + flightEntity.getRoundId())
                .addParams("subInfo", new Gson().toJson(valueInfo))
                .tag(this).build()
                .execute(new JsonBeanCallBack<List<SubInfo>>() {
                    @Override
                    public Type getTypeToken(String jsonData) {
                        return new TypeToken<ResultEntity<List<SubInfo>>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(List<SubInfo> entities) {
                        // The cache is deleted on a successful save so stale drafts are not offered again.
                        DataUtil.deleteFile(key);
                        // On success the dialog becomes a success message whose OK button closes
                        // the page.
                        dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        dialog.setTitleText(getString(R.string.dialog_title_submit_success))
                                .setCancelText(null)
                                .setConfirmText(getString(R.string.action_ok))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        onBackPressed(); //退出当前页面
                                    }
                                });
                    }

                    @Override
                    protected void onFailed(String msg) {
                        // A failed post offers a retry that calls commitData again with the same
                        // dialog, skipping the FTP step that already succeeded.
                        dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        dialog.setCancelable(true);
                        dialog.setTitleText(msg)
                                .setConfirmText(getString(R.string.action_repeat))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        commitData(sweetAlertDialog);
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

    /**
     * 巡检参数列表适配器
     */
    class ImgCheckListAdapter extends BaseAdapter {

        /**
         * The four row kinds, chosen for each parameter from parameterType and sequence in
         * getItemViewType.
         */
        public static final int LAYOUTPERNUM = 1;   //人数
        public static final int LAYOUTIMG = 2;    //图文
        public static final int LAYOUTMARK = 3;   //备注
        public static final int LAYOUTFAIL = 4;   //空
        private Context mContext;
        /**
         * This is the activity's own parameter list, not a copy, so edits made through the rows
         * land directly in the objects commitData sends.
         */
        List<ParameterEntity> data;


        public ImgCheckListAdapter(Context context) {
            this.mContext = context;
        }

        public void setData(List<ParameterEntity> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return data != null ? data.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 with sequence 1 is the head-count row, and type 1 with any other sequence is
            // a remark row, e.g. type 1 sequence 3 gives LAYOUTMARK; type 2 is an image row and
            // anything else is the empty row.
            ParameterEntity entity = data.get(position);
            if (entity.getParameterType() == 1 && entity.getSequence() == 1) {
                return LAYOUTPERNUM;
            } else if (entity.getParameterType() == 2) {
                return LAYOUTIMG;
            } else if (entity.getParameterType() == 1 && entity.getSequence() != 1) {
                return LAYOUTMARK;
            } else
                return LAYOUTFAIL;
        }

        @Override
        public int getViewTypeCount() {
            return 4;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled per view type, so each case inflates only when convertView is null
            // and must reset every widget it touches.
            int type = getItemViewType(position);
            final ParameterEntity item = data.get(position);

            switch (type) {
                //人数布局
                case LAYOUTPERNUM:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_flight_check_pernum, null);
                    }
                    TextView tv_append_person = ViewHolder.get(convertView, R.id.tv_append_person);
                    EditText edt_member = ViewHolder.get(convertView, R.id.edt_member);
                    // The count field is editable in modes 1 and 2 and locked in view mode.
                    if(pageMode!=0){
                        edt_member.setEnabled(true);
                    }else {
                        edt_member.setEnabled(false);
                    }
                    // The watcher kept in the view's tag is removed, so a recycled view keeps a
                    // single watcher, the one for this position.
                    MyTextWather myTextWather=new MyTextWather(position);
                    edt_member.removeTextChangedListener((MyTextWather) edt_member.getTag());
                    // Because the watcher is attached before the setText below, filling the field
                    // writes the same text back into this position's Value.
                    edt_member.addTextChangedListener(myTextWather);
                    edt_member.setTag(myTextWather);
                    // Only an IME action marks the page as changed; typing alone updates the Value
                    // but not dataChanged.
                    edt_member.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                            dataChanged=true;
                            return false;
                        }
                    });

                    tv_append_person.setText(item.getParameterName());
                    if (item.getValue() != null && !TextUtils.isEmpty(item.getValue().getValue())) {
                        edt_member.setText(item.getValue().getValue());
                    }

                    // parameterStyle 1 gives single-line input; any other style allows several
                    // lines.
                    if (item.getParameterStyle() == 1) {
                        edt_member.setSingleLine(true);
                    } else {
                        edt_member.setSingleLine(false);
                    }

                    break;
                //图片布局
                case LAYOUTIMG:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_flight_check_img, null);
                    }
                    TextView tv_imgTitle = ViewHolder.get(convertView, R.id.tv_imgTitle);
                    InnerGridView gvIg = ViewHolder.get(convertView, R.id.gv_img);

                    tv_imgTitle.setText(item.getParameterName());
                    gvIg.setNumColumns(3);
                    // Image rows create a Value when none exists and always restamp its parameter
                    // id, type and client id, so later steps can rely on a Value with a non-null
                    // picture list.
                    if (item.getValue() == null) {
                        Value value1 = new Value();//巡检值
                        item.setValue(value1);
                    }
                    Value value = item.getValue();
                    value.setParameterId(item.getParameterId());
                    value.setParameterType(item.getParameterType());
                    value.setClientId(UserHelper.getClientId());
                    if (value.getPicList() == null)
                        value.setPicList(new ArrayList<Pic>());

                    // Worked limit: a list of eight photos has size 8, which is within
                    // MAX_IMAGE_SIZE, so the add entry is appended and a ninth photo can be taken;
                    // with nine photos no add entry appears. The checks below keep at most one add
                    // entry at the end, because getView runs many times.
                    if (pageMode != 0 && item.getValue().getPicList().size() <= MAX_IMAGE_SIZE) {//非查看模式时添加按钮
                        Pic pic = new Pic();
                        pic.isAdd = true;
                        List<Pic> picList = item.getValue().getPicList();
                        if (picList.size() > 0 && !picList.get(picList.size() - 1).isAdd)//picList的最后一个是否是添加按钮
                            picList.add(pic);
                        else if (picList.size() == 0)//数组无元素时添加按钮到数组中
                            picList.add(pic);
                    }

                    // A fresh grid adapter is created on every bind, wrapping the Value's picture
                    // list.
                    PublishImageAdapter adapter = new PublishImageAdapter(FlightCheckActivity.this);
                    gvIg.setAdapter(adapter);
                    adapter.setData(item.getValue().getPicList());

                    gvIg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int innerPosition, long id) {
                            // The add entry launches the camera with request 1901 and records the
                            // target file path on this parameter, so onActivityResult knows which
                            // row the photo belongs to; any other entry opens a PictureFragment
                            // with that picture's path.
                            if (item.getValue().getPicList().get(innerPosition).isAdd) {
                                //拍照
                                File file = PictureUtil.takePhoto(FlightCheckActivity.this, 1901);
                                item.setPhotoPic(file.getAbsolutePath());
                            } else {
                                PictureFragment fragment = new PictureFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("path", item.getValue().getPicList().get(innerPosition).getFilePath());
                                fragment.setArguments(bundle);
                                fragment.show(getSupportFragmentManager(), "pic");
                            }
                        }
                    });
                    break;
                //备注布局
                case LAYOUTMARK:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_flight_check_remark, null);
                    }
                    TextView tv_check_more = ViewHolder.get(convertView, R.id.tv_check_more);
                    EditText edt_mark = ViewHolder.get(convertView, R.id.edt_mark);


                    tv_check_more.setText(item.getParameterName());
                    // The same watcher as the head-count row writes edits back into the Value.
                    MyTextWather markTextWather = new MyTextWather(position);
                    edt_mark.removeTextChangedListener((MyTextWather) edt_mark.getTag());
                    edt_mark.addTextChangedListener(markTextWather);
                    edt_mark.setTag(markTextWather);
                    edt_mark.setText(item.getValue().getValue());
                    //设置是否单行显示
                    if (item.getParameterStyle() == 1) {
                        edt_mark.setSingleLine();
                        edt_mark.setMinLines(1);
                    } else {
                        edt_mark.setSingleLine(false);
                        edt_mark.setMinLines(4);
                    }
                    break;
                //空白布局
                case LAYOUTFAIL:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_flight_check_empty, null);
                    }
                    break;
            }
            return convertView;
        }

        /**
         * Copies the final text of a row's EditText into that position's Value. The position is
         * fixed at creation, which is why getView swaps watchers on each bind.
         */
        class MyTextWather implements TextWatcher{
            int position;
            public MyTextWather(int position) {
                this.position=position;
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                ImgCheckListAdapter.this.data.get(position).getValue().setValue(editable.toString());
            }
            /**
             * Two watchers are equal when they share a position, matching hashCode below.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o)
                    return true;
                if (o == null || getClass() != o.getClass())
                    return false;

                MyTextWather that = (MyTextWather) o;

                if (position != that.position)
                    return false;

                return true;
            }

            @Override
            public int hashCode() {
                return position;
            }
        }
    }


    /**
     * Grid adapter for one parameter's pictures: the add entry shows as an icon, and real pictures
     * load through Glide with a delete badge outside view mode.
     */
    class PublishImageAdapter extends SimpleBeanAdapter<Pic> {

        public PublishImageAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_publish_image, null);
            }
            ImageView iv = ViewHolder.get(convertView, R.id.imageView);
            View rightSignImage = ViewHolder.get(convertView, R.id.rightSignImage);
            Pic pic = data.get(position);
            if (data.get(position).isAdd) {
                iv.setImageResource(R.mipmap.ic_add_photo);
                rightSignImage.setVisibility(View.GONE);
                rightSignImage.setOnClickListener(null);
            } else {
                // The stored path goes through PictureUtil.getPhotoPath before loading; the
                // placeholder and error drawables cover loading and failed loads.
                Glide.with(FlightCheckActivity.this)
                        .load(PictureUtil.getPhotoPath(pic.getFilePath(), R.drawable.ic_img_empty))
                        .placeholder(R.drawable.ic_img_empty)
                        .error(R.drawable.ic_img_error)
                        .into(iv);
                // Delete badges appear only in modes 1 and 2, and the listener is cleared in view
                // mode so a recycled cell cannot delete.
                if (pageMode == 0) {
                    rightSignImage.setVisibility(View.GONE);
                    rightSignImage.setOnClickListener(null);
                } else {
                    rightSignImage.setVisibility(View.VISIBLE);
                    rightSignImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removes the tapped picture from the grid's data and redraws the
                            // grid.
                            data.remove(position);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
            return convertView;
        }


        public void remove(int position) {
            this.getData().remove(position);
        }

    }

}
