/*
 * Shows the signed-in client's company details in a list: name, contact and mobile as text, plus
 * three document photos. It also offers an edit mode in which tapping a photo row opens a
 * picture-editing fragment. onCreateView binds the views and sets up the title bar, then loadData
 * either renders at once from loginResultInfo or first fetches basic data from the server.
 * initView builds a fixed six-row list whose positions drive both the adapter and the click
 * handling. Saving runs in two stages: commitPhoto hands the photo file names to FtpHelper off the
 * main thread, and only when that yields null does commitData post the client as JSON. pageMode
 * and loginResultInfo are shared state read by the adapter, the click listener and the title bar.
 */
package cn.elsavia.meetingplus.features.profile.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.NestedFragmentActivity;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.profile.BaseInfoAdapter;
import cn.elsavia.meetingplus.features.profile.ItemInfoEntity;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.utils.FtpHelper;
import cn.elsavia.meetingplus.utils.picture.PictureUtil;
import cn.elsavia.meetingplus.vo.LoginResultInfo;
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

public class CompanyInfoFragment extends BaseFragment {
    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;
    @BindView(R.id.lv_person_info_list)
    ListView listView;

    private BaseInfoAdapter adapter;
    private SweetAlertDialog dialog;
    /**
     * Source of every row's content, null until fetched. It is replaced by onActivityResult,
     * written to UserHelper after a fetch and after a confirmed save, and read by uploadPhoto and
     * commitData, which dereference it without a null check.
     */
    LoginResultInfo loginResultInfo;

    // 0 = view mode, 2 = edit mode
    int pageMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's own layout parameters are not resolved
        // against container.
        View view = inflater.inflate(R.layout.fragment_person_info, null);
        ButterKnife.bind(this, view);

        // ButterKnife.bind must run first because both calls touch bound views. initTitle also
        // reads the client status from UserHelper, so cached user info must already exist.
        initTitle();
        loadData();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void loadData() {
        if (loginResultInfo != null) {
            initView();

        } else {

            // The request parameters come from UserHelper's cached user, so that cache must be
            // filled before this fragment opens. Tagging with this lets the request be cancelled
            // by tag through OkHttpUtils.
            OkHttpUtils.post().url(ConsNet.API("data/getBasicData"))
                    .addParams("clientId", UserHelper.getUserInfo().getClient().getClientId()+"")
                    .addParams("userId", UserHelper.getUserInfo().getUser().getUserId()+"")
                    .tag(this).build().execute(new JsonBeanCallBack<LoginResultInfo>() {
                @Override
                public Type getTypeToken(String jsonData) {
                    return new TypeToken<ResultEntity<LoginResultInfo>>() {
                    }.getType();
                }

                @Override
                protected void onSuccess(LoginResultInfo loginResultInfo) {
                    // Keeps the fetched info for rendering and also refreshes the global cache
                    // that initTitle and later requests read.
                    CompanyInfoFragment.this.loginResultInfo = loginResultInfo;

                    UserHelper.setUserInfo(loginResultInfo);
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    // The list is built once the request completes. If onSuccess never set
                    // loginResultInfo, the rows still appear but show only labels, because
                    // handleView checks for null.
                    initView();
                }
            });
        }
    }

    /**
     * Row order is fixed. handleView and the click listener both switch on position, so positions
     * 0-2 are text rows and 3-5 are photo rows, and reordering this list means changing both
     * switches.
     */
    private void initView() {
        final List<ItemInfoEntity> list = new ArrayList<>();
        list.add(new ItemInfoEntity(0, getString(R.string.company_info_name)));// name
        list.add(new ItemInfoEntity(1, getString(R.string.company_info_contact)));// contact
        list.add(new ItemInfoEntity(1, getString(R.string.company_info_mobile)));// mobile

        list.add(new ItemInfoEntity(4, getString(R.string.company_info_license)));// file 1
        list.add(new ItemInfoEntity(4, getString(R.string.company_info_official_seal)));//file 2
        list.add(new ItemInfoEntity(4, getString(R.string.company_info_id_card)));// file 3

        // The adapter receives pageMode only here; later mode changes reach it through notifyView.
        adapter = new BaseInfoAdapter(CompanyInfoFragment.this, pageMode) {
            @Override
            protected View handleView(int position, View convertView, ViewGroup parent) {
                super.handleView(position, convertView, parent);

                if (loginResultInfo != null) {
                    TextView contentView = ViewHolder.get(convertView, R.id.tv_base_info_content);
                    // View types up to 2 are filled as text and type 4 as a photo. Each switch
                    // covers only the positions that belong to its type.
                    if (getItemViewType(position) <= 2) {
                        switch (position) {
                            case 0:// name
                                contentView.setText(loginResultInfo.getClient().getClientName());
                                break;
                            case 1:// contact
                                AdapterViewHelper.bindTextView(contentView, loginResultInfo.getClient(), "contactName");
                                break;
                            case 2:// mobile
                                AdapterViewHelper.bindTextView(contentView, loginResultInfo.getClient(), "contactNo");
                                break;

                        }
                    } else if (getItemViewType(position) == 4) {// text and pic

                        ImageView photoView = ViewHolder.get(convertView, R.id.tv_base_info_content1);
                        ImageView secondPhotoView = ViewHolder.get(convertView, R.id.tv_base_info_content2);
                        // Each photo row shows a single image, so the second image view is always
                        // hidden.
                        secondPhotoView.setVisibility(View.GONE);

                        String field = "";

                        switch (position) {
                            case 3:
                                field = loginResultInfo.getClient().getBusinessLicencePhoto();
                                break;
                            case 4:
                                field = loginResultInfo.getClient().getOfficalSealPhoto();
                                break;
                            case 5:
                                field = loginResultInfo.getClient().getIdcardPhoto();
                                break;
                        }
                        // An empty or null path hides the image instead of loading a placeholder.
                        if (TextUtils.isEmpty(field)) {
                            photoView.setVisibility(View.GONE);
                        } else {
                            photoView.setVisibility(View.VISIBLE);
                            Object photoPath = PictureUtil.getPhotoPath(field, R.drawable.transparent);
                            // The raw stored value is kept as the view's tag, while Glide loads
                            // the path PictureUtil derives from it and shows ic_img_error if
                            // loading fails.
                            photoView.setTag(R.id.image_tag, field);
                            Glide.with(CompanyInfoFragment.this)
                                    .load(photoPath)
                                    .error(R.drawable.ic_img_error)
                                    .into(photoView);
                        }
                    }
                }
                return convertView;
            }
        };

        adapter.setData(list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks do nothing in view mode (0). In edit mode only rows 3-5 react, and the
                // default branch returns for the text rows.
                if (pageMode != 0) {
                    String targetField;
                    switch (position) {
                        case 3:
                            // These names tell BaseInfoPicFragment which client photo to edit.
                            // They pair with positions 3-5 in the same order as the getters in
                            // handleView.
                            targetField = "businessLicencePhoto";
                            break;
                        case 4:
                            targetField = "officalSealPhoto";
                            break;
                        case 5:
                            targetField = "idcardPhoto";
                            break;
                        default:
                            return;
                    }
                    BaseInfoPicFragment baseInfoPicFragment = BaseInfoPicFragment.newInstance(loginResultInfo, targetField, list.get(position).getLabel());
                    // Request code 1002 is one of the two codes onActivityResult accepts, so a
                    // returned LoginResultInfo replaces this fragment's copy when the result is
                    // delivered here.
                    baseInfoPicFragment.setTargetFragment(CompanyInfoFragment.this, 1002);
                    ((NestedFragmentActivity) mContext).replace2BackStack(baseInfoPicFragment);
                }
            }
        });
    }

    private void initTitle() {
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        btnCommonTitleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole hosting activity rather than popping this fragment.
                mContext.finish();
            }
        });
        // Editing is offered only when the client status equals 1; otherwise the right button is
        // hidden and the page stays read-only.
        if (UserHelper.getUserInfo().getClient().getStatus() == 1)
            btnCommonTitleBarRight.setVisibility(View.VISIBLE);
        else
            btnCommonTitleBarRight.setVisibility(View.GONE);

        // The button text follows the starting mode, Edit for 0 and Save for 2. The middle title
        // always starts as the View label.
        switch (pageMode) {
            case 0:
                btnCommonTitleBarRight.setText(R.string.action_edit);
                break;
            case 2:
                btnCommonTitleBarRight.setText(R.string.action_save);
                break;
        }
        tvCommonTitleBarMid.setText(R.string.action_view);

        btnCommonTitleBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the mode. Going from 0 to 2 enters edit mode and re-renders the rows.
                // Going from 2 to 0 resets pageMode before submitting, so row clicks stop opening
                // editors while the upload runs.
                switch (pageMode) {
                    case 0:
                        pageMode = 2;
                        btnCommonTitleBarRight.setText(R.string.action_save);
                        tvCommonTitleBarMid.setText(R.string.action_edit);
                        notifyView();
                        break;
                    case 2:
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
     * The adapter exists only after initView, which may wait on the network, so calls made before
     * then are ignored.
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
        // Only OK results are handled, and data is assumed non-null in that case. Both request
        // codes carry the updated LoginResultInfo under the same extra key.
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
     * Runs on a background thread. Each non-empty photo value is cut to the text after its last
     * slash, so "a/b/c.jpg" becomes "c.jpg", while a value without a slash stays whole because
     * lastIndexOf returns -1. Returns null when there are no photos, which commitPhoto treats as
     * success; otherwise it returns FtpHelper's result, and a non-null value is shown as an error.
     */
    private String uploadPhoto() {
        List<String> photoValues = new ArrayList<>();

        String photo1 = loginResultInfo.getClient().getBusinessLicencePhoto();
        if (!TextUtils.isEmpty(photo1)) {
            photo1 = photo1.substring(photo1.lastIndexOf("/") + 1, photo1.length());
            photoValues.add(photo1);
        }
        String photo2 = loginResultInfo.getClient().getOfficalSealPhoto();
        if (!TextUtils.isEmpty(photo2)) {
            photo2 = photo2.substring(photo2.lastIndexOf("/") + 1, photo2.length());
            photoValues.add(photo2);
        }
        String photo3 = loginResultInfo.getClient().getIdcardPhoto();
        if (!TextUtils.isEmpty(photo3)) {
            photo3 = photo3.substring(photo3.lastIndexOf("/") + 1, photo3.length());
            photoValues.add(photo3);
        }

        return photoValues.size() == 0 ? null : FtpHelper.uploadPhotos(photoValues, "source/");
    }

    private void commitPhoto() {
        // Each call, including every retry, creates a new progress dialog and stores it in the
        // field that the callbacks below use.
        dialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitleText(getString(R.string.dialog_title_submitting));
        dialog.show();

        // uploadPhoto runs on a new thread so the network work stays off the UI thread, and its
        // result is observed back on the main thread so the dialog can be updated.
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
                        // A non-null string is an upload error. The dialog becomes cancelable,
                        // shows the message, and offers a retry that calls commitPhoto again,
                        // repeating every photo upload.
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
                        } else {
                            // A null result means the upload succeeded. The same dialog moves on
                            // to the data submission.
                            commitData(dialog);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Reached when uploadPhoto throws, for example a NullPointerException when
                        // loginResultInfo is null. Only OK is offered here, with no retry.
                        dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        dialog.setCancelable(true);
                        dialog.setTitleText(getString(R.string.dialog_title_submit_failed))
                                .setConfirmText(getString(R.string.action_ok));
                    }
                });
    }

    /**
     * Takes the dialog as a parameter so a retry from the failure callback keeps using the dialog
     * passed to the click listener.
     */
    private void commitData(final SweetAlertDialog dialog) {
        dialog.setTitleText(getString(R.string.dialog_title_submitting));

        // Both methods return false, so the strategy excludes nothing beyond Gson's default
        // handling.
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create();

        // The whole client object, including the photo values edited by the child fragment, is
        // sent as one JSON field.
        String json = gson.toJson(loginResultInfo.getClient());

        OkHttpUtils.post().url(ConsNet.API("data/updateBasicData"))
                .addParams("type", "1")
                .addParams("dataInfo", json)
                .tag(this).build().execute(new JsonBeanCallBack<String>() {

            @Override
            public Type getTypeToken(String jsonData) {
                return new TypeToken<ResultEntity<String>>() {
                }.getType();
            }

            @Override
            protected void onSuccess(String result) {
                // On success the cancel button is removed. Confirming dismisses the dialog, caches
                // the saved info in UserHelper and closes the activity.
                dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                dialog.setTitleText(getString(R.string.dialog_title_submit_success))
                        .setCancelText(null)
                        .setConfirmText(getString(R.string.action_ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                // save data
                                UserHelper.setUserInfo(loginResultInfo);
                                // finish
                                mContext.finish();
                            }
                        });
            }

            @Override
            protected void onFailed(String msg) {
                // The server's message becomes the dialog title. Retry resends only the JSON and
                // does not upload the photos again.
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
