/*
 * Shows the signed-in user's profile as a list and lets the user switch between view mode
 * (pageMode 0) and edit mode (pageMode 2) from the title bar's right button. If loginResultInfo is
 * already set, the list is built at once; otherwise loadData posts to data/getBasicData, stores
 * the result in the field and in UserHelper, and then runs initView in every case. Tapping certain
 * rows opens child fragments that return an edited LoginResultInfo through onActivityResult under
 * request codes 1001 and 1002. Saving runs in a fixed order: commitPhoto uploads the photo file
 * names over FTP on a new thread, then commitData posts the user as JSON, with one
 * SweetAlertDialog reporting progress for both steps.
 */
package cn.elsavia.meetingplus.features.profile.persional;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.NestedFragmentActivity;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.profile.BaseInfoAdapter;
import cn.elsavia.meetingplus.features.profile.ItemInfoEntity;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.utils.FtpHelper;
import cn.elsavia.meetingplus.utils.picture.PictureUtil;
import cn.elsavia.meetingplus.vo.LoginResultInfo;
import cn.elsavia.meetingplus.vo.normal.Option;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import lib.app.BaseFragment;
import lib.widget.listview.AdapterViewHelper;
import lib.widget.listview.ViewHolder;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class PersonalInfoFragment extends BaseFragment {
    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;

    @BindView(R.id.lv_person_info_list)
    ListView listView;

    /**
     * Mode flag read by the title bar, the adapter and the child fragments: 0 means view and 2
     * means edit. It is never assigned before initTitle runs, so the screen opens in view mode.
     */
    int pageMode;
    private BaseInfoAdapter adapter;
    /**
     * Working copy of the profile. Rows read from it, the spinner writes the user type into it,
     * child fragment results replace it, and commitData serializes its user.
     */
    LoginResultInfo loginResultInfo;
    /**
     * Created by commitPhoto and reused: it shows the upload error, or it is handed to commitData
     * to show the post's result.
     */
    private SweetAlertDialog dialog;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_info, null);
        // Binding must happen before initTitle, which configures the bound title-bar views.
        ButterKnife.bind(this, view);
        // 初始化标签
        initTitle();
        // 加载资料信息
        loadData();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * The request identifies the caller with the clientId and userId taken from the user info
     * cached in UserHelper.
     */
    private void loadData() {
        if (loginResultInfo != null) {
            initView();
        } else {
            OkHttpUtils.post()
                    .url(ConsNet.API("data/getBasicData"))
                    .addParams("clientId", "" + UserHelper.getUserInfo().getClient().getClientId())
                    .addParams("userId", "" + UserHelper.getUserInfo().getUser().getUserId())
                    .tag(this)
                    .build()
                    .execute(new JsonBeanCallBack<LoginResultInfo>() {
                        @Override
                        public Type getTypeToken(String jsonData) {
                            return new TypeToken<ResultEntity<LoginResultInfo>>() {
                            }.getType();
                        }

                        @Override
                        protected void onSuccess(LoginResultInfo loginResultInfo) {
                            // The fetched info becomes both this fragment's working copy and the
                            // cached user info.
                            PersonalInfoFragment.this.loginResultInfo = loginResultInfo;
                            // 缓存起来
                            UserHelper.setUserInfo(loginResultInfo);

                        }

                        @Override
                        protected void onFailed(String msg) {
                            super.onFailed(msg);
                            // Hides the edit/save button, so that no editing or saving can start
                            // without loaded data.
                            btnCommonTitleBarRight.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        protected void onFinish() {
                            super.onFinish();
                            // Runs after success and after failure alike. After a failure,
                            // loginResultInfo stays null and handleView leaves each row with only
                            // what the base adapter fills in.
                            initView();
                        }
                    });
        }
    }

    /**
     * Builds the row list: base info and mobile number always come first (positions 0 and 1).
     * Client type 4 adds photo, service type, price and introduction rows, which gives positions 0
     * to 5. It then creates the adapter with the current pageMode and attaches the click handler.
     */
    private void initView() {

        // 标签名
        List<ItemInfoEntity> list = new ArrayList<ItemInfoEntity>();
        // 基本资料
        list.add(new ItemInfoEntity(0, getString(R.string.profile_label_base_info), getString(R.string.profile_hint_base_info)));
        // 手机号
        list.add(new ItemInfoEntity(1, getString(R.string.profile_label_mobile_no), getString(R.string.profile_hint_mobile_no)));

        // 判断是否为自由咨询师
        if(UserHelper.getUserInfo().getClient().getClientType() == 4){
            // 我的相片
            list.add(new ItemInfoEntity(5, getString(R.string.profile_label_my_photo)));
            // 类型
            list.add(new ItemInfoEntity(7, getString(R.string.profile_label_service_type), getString(R.string.profile_label_service_type),
                    "staff_type"));
            // 咨询服务价格
            list.add(new ItemInfoEntity(1, getString(R.string.profile_label_service_price), getString(R.string.profile_label_service_price)));
            // 自我介绍
            list.add(new ItemInfoEntity(2, getString(R.string.profile_label_introduce), getString(R.string.profile_label_introduce)));
        }

        // The subclass lets the base adapter prepare each row first, then writes the profile
        // values into it according to view type and position.
        adapter = new BaseInfoAdapter(this, pageMode) {
            @Override
            protected View handleView(int position, View convertView, ViewGroup parent) {
                super.handleView(position, convertView, parent);

                // Before any data exists, rows keep the base adapter's content.
                if (loginResultInfo == null) return convertView;

                TextView tv = ViewHolder.get(convertView, R.id.tv_base_info_content);

                // Text rows (view type 2 or lower) are filled by list position, using the bean
                // property named in each case. Positions without a case keep the base adapter's
                // content.
                if (getItemViewType(position) <= 2) {
                    switch (position) {
                        case 0:
                            AdapterViewHelper.bindTextView(tv, loginResultInfo.getUser(), "name");
                            // Only the base-info row makes its right icon visible.
                            View view = ViewHolder.get(convertView, R.id.tv_base_info_right_icon);
                            view.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            AdapterViewHelper.bindTextView(tv, loginResultInfo.getUser(), "mobileNo");
                            break;
                        case 3:
                            AdapterViewHelper.bindTextView(tv, loginResultInfo.getUser(), "type");
                            break;
                        case 4:
                            // TYPE_NUMBER_FLAG_DECIMAL is set together with TYPE_CLASS_NUMBER.
                            tv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            // The price field is bound after its decimal input type is set.
                            AdapterViewHelper.bindTextView(tv, loginResultInfo.getUser(), "servicePrice");
                            break;
                        case 5:
                            AdapterViewHelper.bindTextView(tv, loginResultInfo.getUser(), "introduce");
                            break;
                    }



                } else {
                    // 两张图片
                    if (getItemViewType(position) == 5) {
                        ImageView iv1 = ViewHolder.get(convertView, R.id.tv_base_info_content1);
                        ImageView iv2 = ViewHolder.get(convertView, R.id.tv_base_info_content2);

                        if (TextUtils.isEmpty(loginResultInfo.getUser().getIdcardPhoto())) {
                            iv1.setVisibility(View.GONE);
                        } else {
                            iv1.setVisibility(View.VISIBLE);
                            Object path = PictureUtil.getPhotoPath(loginResultInfo.getUser().getIdcardPhoto(), R.drawable.transparent);
                            iv1.setTag(R.id.image_tag, loginResultInfo.getUser().getIdcardPhoto());
                            Glide.with(PersonalInfoFragment.this).load(path).error(R.drawable.ic_img_error).into(iv1);
                        }
                        if (TextUtils.isEmpty(loginResultInfo.getUser().getPhoto())) {
                            iv2.setVisibility(View.GONE);
                        } else {
                            iv2.setVisibility(View.VISIBLE);
                            Object path = PictureUtil.getPhotoPath(loginResultInfo.getUser().getPhoto(), R.drawable.transparent);
                            iv2.setTag(R.id.image_tag, loginResultInfo.getUser().getPhoto());
                            Glide.with(PersonalInfoFragment.this).load(path).error(R.drawable.ic_img_error).into(iv2);
                        }
                    }

                    // 服务类型下拉框
                    if (getItemViewType(position) == 7) {
                        Spinner spinner = ViewHolder.get(convertView, R.id.sp_base_info_content);
                        final List<Option> options = CacheHelper.getOptionMap().get(getItem(position).getOptionName());

                        List<String> textList = new ArrayList<>();
                        // If the map has no entry, the spinner gets an empty text list.
                        if (options != null) {
                            for (Option option :
                                    options) {
                                textList.add(option.getOptionText());
                            }
                        }
                        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, textList));
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int selectPosition, long id) {
                                // With an empty option list there is no value to write back.
                                if (options.size() == 0) return;
                                Option option = options.get(selectPosition);
                                // A selection writes the chosen option's value straight into the
                                // working copy's user type.
                                loginResultInfo.getUser().setType(option.getOptionValue());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

                        // Preselects the first option whose value matches the user's current type.
                        // If none matches, the spinner keeps its default selection.
                        if (options != null) {
                            for (int i = 0; i < options.size(); i++) {
                                if (options.get(i).getOptionValue() == loginResultInfo.getUser().getType()) {
                                    spinner.setSelection(i);
                                    break;
                                }
                            }

                        }

                    }

                }
                return convertView;
            }

        };
        // The data is set before the adapter is attached, so the first layout already has every
        // row.
        adapter.setData(list);
        listView.setAdapter(adapter);

        // Position 0 opens the base-info editor in either mode. Position 2 opens the photo editor,
        // but only in edit mode. Both are pushed with replace2BackStack, so mContext must be a
        // NestedFragmentActivity or the cast fails.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0: {
                        PersonalMyInfoFragment fragment = PersonalMyInfoFragment.newInstance(loginResultInfo, pageMode);
                        // Request code 1001, like 1002 below, is matched in onActivityResult to
                        // take the edited info back.
                        fragment.setTargetFragment(PersonalInfoFragment.this, 1001);
                        NestedFragmentActivity activity = (NestedFragmentActivity) mContext;
                        activity.replace2BackStack(fragment);
                    }
                    break;
                    case 2: {
                        // 查看模式下不可修改相片
                        if (pageMode == 0) break;
                        PersonalInfoPicCustomFragment fragment = PersonalInfoPicCustomFragment.newInstance(loginResultInfo, pageMode);
                        fragment.setTargetFragment(PersonalInfoFragment.this, 1002);
                        NestedFragmentActivity activity = (NestedFragmentActivity) mContext;
                        activity.replace2BackStack(fragment);
                    }
                    break;
                }
            }
        });
    }

    /**
     * The back button finishes the host activity. The right button's label follows pageMode, and
     * clicking it toggles the mode.
     */
    private void initTitle() {
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        btnCommonTitleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.finish();
            }
        });

        // 0: 查看, 2: 编辑
        switch (pageMode) {
            case 0:
                btnCommonTitleBarRight.setText(R.string.action_edit);
                break;
            case 2:
                btnCommonTitleBarRight.setText(R.string.action_save);
                break;
        }

        tvCommonTitleBarMid.setText(R.string.profile_title);

        btnCommonTitleBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // View→edit relabels the buttons and redraws the list in edit mode. Edit→view
                // relabels them and starts the save chain.
                switch (pageMode) {
                    case 0:
                        pageMode = 2;
                        btnCommonTitleBarRight.setText(R.string.action_save);
                        tvCommonTitleBarMid.setText(R.string.action_edit);
                        notifyView();

                        break;
                    case 2:
                        // The mode flips back to view before the upload starts. The adapter is not
                        // notified here, and a successful commitData finishes the activity.
                        pageMode = 0;
                        tvCommonTitleBarMid.setText(R.string.action_view);
                        btnCommonTitleBarRight.setText(R.string.action_edit);
                        commitPhoto();
                        break;
                }
            }
        });
    }

    /**
     * Pushes the current pageMode into the adapter and redraws it. It does nothing until initView
     * has created the adapter, for example while loading.
     */
    public void notifyView() {
        if (adapter != null) {
            adapter.setPageMode(pageMode);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with code 1001 or 1002 is handled. The child's edited info under
        // "ARG_LOGIN_RESULT_INFO" replaces the working copy, and the list is redrawn.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                case 1002:
                    loginResultInfo = (LoginResultInfo) data.getSerializableExtra("ARG_LOGIN_RESULT_INFO");
                    notifyView();
                    break;
            }
        }
    }

    /**
     * Cuts each non-empty photo value to the text after its last '/', e.g. "img/u/a.jpg" →
     * "a.jpg". A value with no '/' stays whole, because lastIndexOf returns -1 and substring then
     * starts at 0. Only local strings change, so the user's fields keep their full values. Returns
     * FtpHelper's error message, or null.
     */
    private String uploadPhoto() {
        List<String> photoValues = new ArrayList<>();

        String idCardPhoto = loginResultInfo.getUser().getIdcardPhoto();

        if (!TextUtils.isEmpty(idCardPhoto)) {
            idCardPhoto = idCardPhoto.substring(idCardPhoto.lastIndexOf("/") + 1, idCardPhoto.length());
            photoValues.add(idCardPhoto);
        }

        String photoName = loginResultInfo.getUser().getPhoto();

        if (!TextUtils.isEmpty(photoName)) {
            photoName = photoName.substring(photoName.lastIndexOf("/") + 1, photoName.length());
            photoValues.add(photoName);
        }
        // 上传图片到服务器
        String errMsg = photoValues.size() == 0 ? null : FtpHelper.uploadPhotos(photoValues, "source/");

        return errMsg;
    }

    /**
     * Shows a progress dialog, runs uploadPhoto on a new thread and handles the result on the main
     * thread. A non-null message turns the dialog into an error with a retry that calls
     * commitPhoto again. Null passes the same dialog on to commitData.
     */
    private void commitPhoto() {
        dialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitleText(getString(R.string.dialog_title_submitting));
        dialog.show();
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
                        if (s != null) {
                            dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            dialog.setCancelable(true);
                            dialog.setTitleText(getString(R.string.dialog_title_submit_failed))
                                    .setContentText(s)
                                    .setConfirmText(getString(R.string.action_repeat))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            commitPhoto();
                                        }
                                    })
                                    .setCancelText(getString(R.string.action_cancel))
                                    .setCancelClickListener(null);
                            return;
                        } else {
                            commitData(dialog);
                        }
                    }
                });
    }


    /**
     * Serializes the user with Gson and posts it as dataInfo with type "0". On success the dialog
     * turns into a success message. On failure it shows the server message with a retry that
     * reruns this method on the same dialog.
     */
    private void commitData(final SweetAlertDialog dialog) {
        // Resets the title, so that a retry from the error state reads as submitting again.
        dialog.setTitleText(getString(R.string.dialog_title_submitting));
        // 初始化Gson生成器
        // 不序列化如下列明字段
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Matches by field name only, so a field called "status" is dropped from the user
                // and from any nested object.
                return "status".equals(f.getName());
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create();

        // 转换为json字符串
        String json = gson.toJson(loginResultInfo.getUser());
        OkHttpUtils.post()
                .url(ConsNet.API("data/updateBasicData"))
                .addParams("type", "0")
                .addParams("dataInfo", json)
                .tag(this)
                .build()
                .execute(new JsonBeanCallBack<String>() {
                    @Override
                    public Type getTypeToken(String jsonData) {
                        return new TypeToken<ResultEntity<String>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(String map) {
                        dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        dialog.setTitleText(getString(R.string.dialog_title_submit_success))
                                .setCancelText(null)
                                .setConfirmText(getString(R.string.action_ok))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        // The cached user info is replaced only after the user
                                        // confirms the success dialog, just before the activity
                                        // closes.
                                        UserHelper.setUserInfo(loginResultInfo);

                                        mContext.finish();
                                    }
                                });
                    }

                    @Override
                    protected void onFailed(String msg) {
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
                });
    }

}
