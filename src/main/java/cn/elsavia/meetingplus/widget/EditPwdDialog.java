/*
 * Password change dialog: onClickOk checks the current, new and confirmation fields in order, and
 * only when all checks pass does it post a change request with the stored client and user ids. On
 * success it shows a message, opens the login screen and finishes the hosting activity; cancel
 * just dismisses. The width is set to seven eighths of the display after each show.
 */
package cn.elsavia.meetingplus.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.auth.login.LoginActivity;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;

import lib.utils.ui.ToastUtil;

public class EditPwdDialog extends Dialog {

    /**
     * The hosting activity, used for the display size and finished after a successful change.
     */
    private Activity context;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.edt_pwd_new)
    EditText edtPwdNew;
    @BindView(R.id.edt_pwd_new2)
    EditText edtPwdNew2;

    public EditPwdDialog(Activity context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dims the activity behind the dialog to half; the feature request still comes before
        // setContentView, as Android requires.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount= 0.5f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_edit_pwd);

        // Binding follows setContentView so the three password fields and both buttons are found.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.txt_ok)
    public void onClickOk(View v){
        String pwd = String.valueOf(edtPwd.getText());
        String pwd1 = String.valueOf(edtPwdNew.getText());
        String pwd2 = String.valueOf(edtPwdNew2.getText());

        // The checks run in order and the first failure shows its single toast. With current "a",
        // new "b" and confirmation "c", only the mismatch message appears; with new and
        // confirmation both empty, only the new-password message appears.
        if (TextUtils.isEmpty(pwd)){
            ToastUtil.show(R.string.tab4_change_password_msg_origin_no_empty);
        }else if(TextUtils.isEmpty(pwd1)){
            ToastUtil.show(R.string.tab4_change_password_msg_new_no_empty);
        }else if(TextUtils.isEmpty(pwd2)){
            ToastUtil.show(R.string.tab4_change_password_msg_confirm_no_empty);
        }else if(!pwd1.equals(pwd2)){
            ToastUtil.show(R.string.tab4_change_password_msg_confirm_no_same);
        }else {
            // The old and new passwords go as form parameters along with the client and user ids,
            // and the request is tagged with this dialog.
            OkHttpUtils.post().url(ConsNet.API("changePassword"))
                    .addParams("clientId",""+ UserHelper.getClientId())
                    .addParams("userId",""+ UserHelper.getUserId())
                    .addParams("oldPasswd",pwd)
                    .addParams("newPasswd",pwd1)
                    .tag(this)
                    .build().execute(new JsonBeanCallBack<Void>() {
                // The response is parsed as a ResultEntity with a Void payload, so onSuccess
                // receives nothing to read.
                @Override
                public Type getTypeToken(String jsonData) {
                    return new TypeToken<ResultEntity<Void>>() {}.getType();
                }

                @Override
                protected void onSuccess(Void v) {
                    ToastUtil.show(R.string.msg_success);
                    // After a password change the user has to log in again
                    LoginActivity.actionStart(context);
                    context.finish();
                }

                // Failure and finish handling are left entirely to the base callback.
                @Override
                protected void onFailed(String msg) {
                    super.onFailed(msg);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

    @OnClick(R.id.txt_cancel)
    public void onClickCancel(View v){
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        updateDialogWidth(context, this);
    }

    public static void updateDialogWidth(Activity context, Dialog dialog) {
        Display display = context.getWindowManager().getDefaultDisplay();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Integer division: a 1080 pixel wide display loses 1080 / 8 = 135, leaving 945.
        lp.width = display.getWidth() - (display.getWidth() / 8);
        window.setAttributes(lp);
    }

}
