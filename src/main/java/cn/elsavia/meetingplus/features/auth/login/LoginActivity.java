package cn.elsavia.meetingplus.features.auth.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnLongClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.MainActivity;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.auth.register.RegisterActivity;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.utils.push.PushHelper;
import cn.elsavia.meetingplus.vo.LoginResultInfo;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;

import lib.app.BaseActivity;
import lib.utils.component.AppUtil;
import lib.utils.environment.EnvironmentConfigCustomDialog;
import lib.utils.environment.EnvironmentConfigUtil;
import lib.utils.io.PreferenceUtils;
import lib.utils.ui.EventUtil;
import lib.utils.ui.StatesBarUtil;
import lib.utils.ui.ToastUtil;

/**
 * 项目名称：登录
 * 类描述：用于用户输入用户名和密码进行登录操作
 */
public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";

    /**
     * Preference keys shared by onCreate, which reads them, and onClickLogin, which writes them.
     */
    private static final String CLIENT_NAME = "clientName";
    private static final String USER_NAME = "userName";
    private static final String IS_SAVE = "save";
    @BindView(R.id.et_login_client_name)
    EditText etClientName;
    @BindView(R.id.et_login_user_name)
    EditText etLoginUserName;
    @BindView(R.id.et_login_pwd)
    EditText etLoginPwd;
    @BindView(R.id.tv_login_version_name)
    TextView tvLoginVersionName;
    @BindView(R.id.tv_login_register)
    TextView tvRegister;
    @BindView(R.id.tv_login_copyright)
    TextView tvLoginCopyright;
    @BindView(R.id.btn_login_login)
    Button btnLoginLogin;

    /**
     * Sliding window holding the uptime of the last seven logo taps. It starts as zeros, so the
     * time check in onClientLogo cannot pass before the seventh tap.
     */
    private long[] timesArray = new long[7];

    public static void actionStart(Activity context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        // Bottom-in and fade-out animations replace the default activity transition.
        context.overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        StatesBarUtil.setStatusBarTranslucent(this);
        // A boolean resource decides whether the register link is shown.
        if (getResources().getBoolean(R.bool.apply)) {
            tvRegister.setVisibility(View.VISIBLE);
        } else {
            tvRegister.setVisibility(View.GONE);
        }
        // The default name applies only when no saved login exists. Otherwise the saved client
        // name replaces it.
        etClientName.setText(R.string.login_default_name);
        setConfigName();
        if (PreferenceUtils.getBoolean(IS_SAVE)) {
            etClientName.setText(PreferenceUtils.getString(CLIENT_NAME));
            etLoginUserName.setText(PreferenceUtils.getString(USER_NAME));
        }
    }

    private void setConfigName() {
        // The label shows the version name plus the config name. The first app config adds
        // nothing, so the default environment shows the bare version.
        String tv = AppUtil.getVersionName();
        String tvConfig = EnvironmentConfigUtil.getCurrentConfigName();
        if (tvConfig.equals(EnvironmentConfigUtil.APP_ENVIRONMENT_CONFIG[0])) {
            tvConfig = "";
        }
        tv += tvConfig;
        tvLoginVersionName.setText(tv);
    }

    /**
     * Logo点击七次弹出测试环境选择
     */
    @OnClick(R.id.iv_login_client_logo)
    public void onClientLogo(View v) {
        // Shifts the timestamps one slot left and appends this tap. Slot 0 then holds the tap from
        // six taps earlier, and the check below passes only when all seven fall within 1000 ms.
        System.arraycopy(timesArray, 1, timesArray, 0, timesArray.length - 1);
        timesArray[timesArray.length - 1] = SystemClock.uptimeMillis();

        if (timesArray[0] > SystemClock.uptimeMillis() - 1000) {
            // The trimmed client name must match a fixed code string (case-insensitive), unless a
            // non-default app config is already active.
            if (("NBNBZNB".equalsIgnoreCase(etClientName.getText().toString().trim())) || EnvironmentConfigUtil.getConfigPosition() != 0) {
                // Resets the window so that a further seven fast taps are needed to reopen the
                // dialogs.
                timesArray = new long[7];
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Weex配置切换");
                builder.setSingleChoiceItems(EnvironmentConfigUtil.WEEX_ENVIRONMENT_CONFIG, EnvironmentConfigUtil.getWeexConfig(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EnvironmentConfigUtil.setWeexConfig(which);
                        // Choosing the second Weex option also opens a custom configuration
                        // dialog.
                        if (which == 1) {
                            EnvironmentConfigCustomDialog customDialog = new EnvironmentConfigCustomDialog();
                            customDialog.show(getSupportFragmentManager(), "自定义配置");
                        }
                    }
                });
                builder.setPositiveButton(getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setConfigName();
                    }
                });
                // Both dialogs are non-cancelable, so each must be closed with OK. That OK
                // refreshes the version label through setConfigName.
                builder.setCancelable(false);
                builder.create().show();


                final AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setTitle("App配置切换");
                builder1.setSingleChoiceItems(EnvironmentConfigUtil.APP_ENVIRONMENT_CONFIG, EnvironmentConfigUtil.getConfigPosition(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The switch itself happens as soon as an item is picked. OK only
                        // refreshes the label.
                        EnvironmentConfigUtil.switchEnvironmentConfig(which, getSupportFragmentManager());
                    }
                });
                builder1.setPositiveButton(getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setConfigName();
                    }
                });
                builder1.setCancelable(false);
                builder1.create().show();
            }
        }
    }

    @OnEditorAction(R.id.et_login_pwd)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        // button enter
        if (actionId == EditorInfo.IME_ACTION_GO || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            onClickLogin(v);
            result = true;
        }
        return result;
    }

    @OnClick(R.id.tv_login_register)
    void onClickRegister(View view) {
        RegisterActivity.actionStart(this);
    }

    @OnClick(R.id.btn_login_login)
    void onClickLogin(View view) {
        // Ignores clicks that EventUtil judges too fast after the previous one.
        if (EventUtil.isFastClick()) {
            return;
        }

        final String clientName = etClientName.getText().toString().trim();
        final String userName = etLoginUserName.getText().toString().trim();
        final String pwd = etLoginPwd.getText().toString().trim();

        // Names are saved and the save flag is set before validation, so even empty values are
        // stored and restored on the next launch.
        PreferenceUtils.setString(CLIENT_NAME, clientName);
        PreferenceUtils.setString(USER_NAME, userName);
        PreferenceUtils.setBoolean(IS_SAVE, true);

        String failedMsg = validate(clientName, userName, pwd);
        if (!TextUtils.isEmpty(failedMsg)) {
            ToastUtil.showLong(failedMsg);
        } else {
            // The progress dialog opened here is closed in the request callback's onFinish.
            showProgressDialog(R.string.loading);
            doLogin(clientName, userName, pwd);
        }
    }

    private void doLogin(final String clientName, final String userName, final String pwd) {

        // Tagging the request with this activity lets it be looked up by tag in OkHttpUtils.
        OkHttpUtils.post().url(ConsNet.API("login"))
                .addParams("clientName", clientName)
                .addParams("loginName", userName)
                .addParams("passwd", pwd)
                .tag(this)
                .build()
                .execute(new JsonBeanCallBack<LoginResultInfo>() {
                    @Override
                    public Type getTypeToken(String response) {
                        // The response is parsed as a ResultEntity wrapping LoginResultInfo, and
                        // onSuccess receives the inner data.
                        return new TypeToken<ResultEntity<LoginResultInfo>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(LoginResultInfo data) {
                        // 清除推送信息
                        PushHelper.clearLastUserPushInfo();
                        // The password is stored together with the user info, and the last
                        // argument is passed as false.
                        UserHelper.saveUserInfo(data, userName, pwd, false);
                        // mContext must be an Activity, because actionToIndex casts it.
                        actionToIndex(mContext);
                        LoginActivity.this.finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Closing the dialog here rather than in onSuccess keeps it apart from the
                        // success path.
                        cancelDialog();
                    }
                });
    }

    @OnLongClick(R.id.tv_login_copyright)
    public boolean onClickCopyRight(View view) {
        boolean bValue = false;
        if (EnvironmentConfigUtil.getConfigPosition() != 0) {
            if ("演示账号".equals(etClientName.getText().toString())) {
                etClientName.setText("examplecorp");
                etLoginUserName.setText("test01");
                etLoginPwd.setText("PASSWORD_PLACEHOLDER");
            } else if ("examplecorp".equals(etClientName.getText().toString())) {
                etClientName.setText("sampleclient");
                etLoginUserName.setText("test02");
                etLoginPwd.setText("PASSWORD_PLACEHOLDER");
            } else {
                etClientName.setText("演示账号");
                etLoginUserName.setText("demo01");
                etLoginPwd.setText("PASSWORD_PLACEHOLDER");
            }
            bValue = true;

        }
        return bValue;
    }

    /**
     * Returns null when all three values are non-empty, which onClickLogin treats as passing.
     * Otherwise it returns one shared message.
     */
    private String validate(String clientName, String userName, String pwd) {
        if (TextUtils.isEmpty(clientName) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(pwd)) {
            return getResources().getString(R.string.login_msg_not_empty);
        } else {
            return null;
        }
    }

    //GO 首页 MainActivity
    public static void actionToIndex(Context context) {
        // Throws ClassCastException if the context passed in is not an Activity.
        Activity activity = (Activity) context;
        MainActivity.actionStartWithAnim(activity);
    }

}
