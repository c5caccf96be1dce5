/*
 * Registration screen where the user picks a client type from a spinner, fills in client name,
 * contact name and phone, requests a verification code for that phone, and then submits. onCreate
 * binds the views, fills the spinner and wires the code button. The register button and the code
 * field's editor action both go through onClickRegister, which checks the four text fields in
 * order before doRegister posts them. The spinner listener writes selectedClientType and
 * isNeedClear, so the spinner's current position decides the clientType that is sent. Each network
 * call shows a progress dialog and closes it in onFinish.
 */
package cn.elsavia.meetingplus.features.auth.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import lib.app.BaseActivity;
import lib.utils.ui.EventUtil;
import lib.utils.ui.ToastUtil;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;
    @BindView(R.id.tv_register_type)
    Spinner spinnerType;
    @BindView(R.id.tv_register_client)
    TextView tvClient;
    @BindView(R.id.tv_register_user)
    TextView tvUser;
    @BindView(R.id.tv_register_phone)
    TextView tvPhone;
    @BindView(R.id.tv_register_verify_code)
    TextView tvVerifyCode;
    @BindView(R.id.btn_register_verify_code)
    Button btnVerifyCode;
    @BindView(R.id.btn_register_register)
    Button btnRegister;
    @BindView(R.id.btn_register_notice)
    TextView btnNotice;

    /**
     * Set only while the sixth spinner item is selected. When another item is chosen, the fixed
     * client name that item wrote is cleared, while text the user typed under other items is kept.
     */
    boolean isNeedClear = false;
    /**
     * One-based position of the chosen spinner item, as a string; it starts at "1", the value for
     * the first item.
     */
    private String selectedClientType = "1";

    /**
     * 打开该Activity
     *
     * @param context 当前Activity
     */
    public static void actionStart(Activity context) {
        final Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must run after setContentView so the @BindView fields resolve against the inflated
        // layout; every later use of those fields depends on it.
        ButterKnife.bind(this);

        initTitle();

        String[] mItems = getResources().getStringArray(R.array.clientType);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, mItems);
        spinnerType.setAdapter(adapter);//设置显示内容
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 5 is the sixth item. It locks the client name box and fills it with
                // fixed text, which also passes the non-empty check in onClickRegister.
                if (position == 5) {
                    tvClient.setEnabled(false);
                    tvClient.setText("个人用户");
                    isNeedClear = true;
                } else {
                    tvClient.setEnabled(true);
                    if (isNeedClear) tvClient.setText("");
                    isNeedClear = false;
                }
                // Converts the zero-based position to a one-based code, e.g. position 5 sends
                // clientType "6".
                selectedClientType = String.valueOf(position + 1);//1开始
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = tvPhone.getText().toString().trim();
                // An empty or whitespace-only phone stops here, with no request and no countdown.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(R.string.register_mobile_no_not_empty);
                } else {
                    loadVerifyCode(phone);
                    // The button stays disabled until the countdown completes, so code requests
                    // cannot be started again while one is counting down.
                    btnVerifyCode.setEnabled(false);
                    // interval emits 0, 1, 2, ... once a second, starting at once. The map turns
                    // these into 60, 59, ..., and take(61) stops after 0, so the label runs from
                    // "60s" down to "0s" over 60 seconds before onCompleted restores the button.
                    // observeOn delivers the values on the main thread, as setText requires. The
                    // countdown starts without waiting for loadVerifyCode's reply.
                    Observable.interval(0, 1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(new Func1<Long, Integer>() {
                                @Override
                                public Integer call(Long aLong) {
                                    return 60 - aLong.intValue();
                                }
                            })
                            .take(61)
                            .subscribe(new Subscriber<Integer>() {
                                @Override
                                public void onCompleted() {
                                    btnVerifyCode.setEnabled(true);
                                    btnVerifyCode.setText(R.string.action_repeat);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(Integer integer) {
                                    btnVerifyCode.setText(integer + "s");
                                }
                            });
                }
            }
        });
    }

    private void initTitle() {
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        btnCommonTitleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tvCommonTitleBarMid.setText(R.string.register_title_name);
    }

    @OnEditorAction(R.id.tv_register_verify_code)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is checked for null because an IME action can arrive without a KeyEvent; either
        // the Go action or an Enter key submits the form.
        if (actionId == EditorInfo.IME_ACTION_GO
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            onClickRegister(v);
            // Returning true consumes the action so default handling does not also run; any other
            // action returns false and is handled normally.
            return true;
        }
        return false;
    }

    @OnClick(R.id.btn_register_register)
    void onClickRegister(View v) {
        // Clicks that EventUtil.isFastClick reports as too quick are dropped, which guards against
        // submitting twice.
        if (!EventUtil.isFastClick()) {
            // Fields are checked in screen order and only the first empty one is reported;
            // doRegister runs only when all four hold non-blank text after trimming.
            if (TextUtils.isEmpty(tvClient.getText().toString().trim())) {
                ToastUtil.show(R.string.register_company_name_not_empty);
            } else if (TextUtils.isEmpty(tvUser.getText().toString().trim())) {
                ToastUtil.show(R.string.register_name_not_empty);
            } else if (TextUtils.isEmpty(tvPhone.getText().toString().trim())) {
                ToastUtil.show(R.string.register_mobile_no_not_empty);
            } else if (TextUtils.isEmpty(tvVerifyCode.getText().toString().trim())) {
                ToastUtil.show(R.string.register_verification_code_not_empty);
            } else {
                doRegister();
            }
        }
    }

    /**
     * 获取验证码
     */
    private void loadVerifyCode(String phoneNum) {
        showProgressDialog();

        // Posts the phone as loginName with type "1"; the request is tagged with this activity.
        OkHttpUtils.post()
                .url(ConsNet.getAPI() + "settled/getSecurityCode")
                .addParams("loginName", phoneNum)
                .addParams("type", "1")
                .tag(this)
                .build()
                .execute(new JsonBeanCallBack<String>() {

                    @Override
                    public Type getTypeToken(String jsonData) {
                        // Tells the callback to read the response as a ResultEntity wrapping a
                        // String.
                        return new TypeToken<ResultEntity<String>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(String code) {
                        ToastUtil.show(R.string.register_msg_verification_code_send);
                    }

                    @Override
                    public void onFinish() {
                        // super.onFinish runs first, then the dialog opened by showProgressDialog
                        // is closed.
                        super.onFinish();
                        cancelDialog();
                    }
                });
    }

    /**
     * 注册
     */
    private void doRegister() {
        showProgressDialog();

        // Sends the spinner code plus the four trimmed fields; type "3" is fixed, and the
        // verification code goes as authCode.
        OkHttpUtils.post()
                .url(ConsNet.getAPI() + "settled/applyAccount")
                .addParams("clientType", selectedClientType)
                .addParams("clientName", tvClient.getText().toString().trim())
                .addParams("contactName", tvUser.getText().toString().trim())
                .addParams("contactNumber", tvPhone.getText().toString().trim())
                .addParams("type", "3")
                .addParams("authCode", tvVerifyCode.getText().toString().trim())
                .tag(this)
                .build()
                .execute(new JsonBeanCallBack<String>() {

                    @Override
                    public Type getTypeToken(String jsonData) {
                        return new TypeToken<ResultEntity<String>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(String code) {
                        ToastUtil.showLong(R.string.register_msg_register_success);
                        // After a long success toast, the screen closes and returns to the
                        // activity that opened it through actionStart.
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        cancelDialog();
                    }
                });
    }

}
