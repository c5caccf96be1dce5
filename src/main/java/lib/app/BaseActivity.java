/*
 * Base activity that sets up each screen and tears it down. On create it adds itself to
 * ActivityStackManager and runs the beforeOnCreate hook (soft-input pan mode, portrait lock,
 * locale). It then calls super.onCreate and binds intent extras and saved state through
 * PocketKnife in initBundle. It keeps one progressDialog field that the show, reset, cancel and
 * dismiss methods share. Subclasses can listen for broadcast actions with
 * registerReceiver(String[]) and handle them by overriding handleReceiver. onDestroy closes the
 * dialog, cancels OkHttp requests tagged with this activity, leaves the stack and unregisters the
 * receiver.
 */
package lib.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import cn.elsavia.meetingplus.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zhy.http.okhttp.OkHttpUtils;

import lib.utils.component.ActivityStackManager;
import lib.utils.language.LanguageUtil;

import pocketknife.PocketKnife;

public abstract class BaseActivity extends AppCompatActivity implements ILifeDelegate {
    // 模式对话框
    protected SweetAlertDialog progressDialog;
    protected Bundle savedInstanceState;

    private boolean mDestroyed;
    protected BaseActivity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Logs the simple class name at error level each time an activity of any subclass is
        // created.
        Log.e("BASE", getName());
        mContext = this;
        mDestroyed = false;

        this.savedInstanceState = savedInstanceState;
        ActivityStackManager.getInstance().addActivity(this);

        // Runs before super.onCreate, so overrides must not rely on anything the superclass sets
        // up in its onCreate.
        beforeOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate returns, so a subclass onCreate that calls super first already
        // sees its extra-bound fields filled in.
        initBundle(savedInstanceState);
    }

    /**
     * 设置键盘状态
     */
    protected void beforeOnCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 设置竖向显示
        LanguageUtil.readSetLocal(this);
    }

    protected void initBundle(Bundle savedInstanceState) {
        // A required extra that is missing makes the binder throw IllegalStateException, so
        // starting a subclass without it fails here.
        PocketKnife.bindExtras(this);
        PocketKnife.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(outState);

        // Pairs with restoreInstanceState in initBundle; PocketKnife-managed fields saved here
        // come back on recreation.
        PocketKnife.saveInstanceState(this, outState);
    }

    @Override
    protected void onDestroy() {

        // Closes the dialog before super.onDestroy, because Android reports a dialog still showing
        // on a destroyed activity as a leaked window.
        dismissDialog();
        // Only reaches requests that callers tagged with this activity instance.
        OkHttpUtils.getInstance().cancelTag(this);
        ActivityStackManager.getInstance().removeActivity(this);

        // Set before super.onDestroy, and isDestroyed returns this flag instead of the framework's
        // own state.
        mDestroyed = true;
        // Null unless registerReceiver(String[]) was called with a non-null array.
        if(null != internalReceiver) {
            unregisterReceiver(internalReceiver);
        }

        super.onDestroy();
    }

    public SweetAlertDialog showProgressDialog() {
        // The cast selects the String overload over the @StringRes int one; a null title falls
        // back to the loading title.
        return showProgressDialog((String) null);
    }

    protected SweetAlertDialog showProgressDialog(@StringRes int titleRes) {
        return showProgressDialog(getString(titleRes), null, false);
    }

    public SweetAlertDialog showProgressDialog(String title) {
        return showProgressDialog(title, null, false);
    }

    /**
     * Dismisses any dialog already showing and builds a new one on every call, so progressDialog
     * always refers to the latest. For example, ("", null, false) shows the loading title with the
     * content text hidden, because TextUtils.isEmpty treats "" and null alike.
     */
    public SweetAlertDialog showProgressDialog(String title, String msg, boolean cancelable) {
        if(null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        if(TextUtils.isEmpty(title)) {
            progressDialog.setTitleText(getString(R.string.dialog_title_loading));
        } else {
            progressDialog.setTitleText(title);
        }

        if(!TextUtils.isEmpty(msg)) {
            progressDialog.setContentText(msg);
        } else {
            progressDialog.showContentText(false);
        }
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Turns the existing dialog back into a plain non-cancelable progress dialog by clearing its
     * content, its buttons and their listeners. It does not show the dialog, and it does nothing
     * when no dialog has been created yet.
     */
    public void resetProgressDialog() {
        if(progressDialog != null) {
            progressDialog.setTitleText(getString(R.string.dialog_title_loading))
                    .showContentText(false)
                    .setContentText(null)
                    .setConfirmText(null)
                    .setConfirmClickListener(null)
                    .showCancelButton(false)
                    .setCancelText(null)
                    .setCancelClickListener(null)
                    .setCancelable(false);
            progressDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        }
    }

    /**
     * Unlike dismissDialog, cancel also fires the dialog's cancel listener before closing it.
     */
    public void cancelDialog() {
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    public void dismissDialog() {
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean isDestroyed() {
        return mDestroyed;
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }



    /**
     * Forwards only broadcasts with a non-null action to the activity's handleReceiver.
     */
    private class InternalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent && null != intent.getAction()) {
                handleReceiver(context, intent);
            }
        }
    }

    /**
     * Closes whichever dialog was clicked.
     */
    private class DismissClickListener implements SweetAlertDialog.OnSweetClickListener {

        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {
            sweetAlertDialog.dismiss();
        }
    }

    /**
     * One receiver per activity, created lazily and reused across registerReceiver calls.
     */
    public InternalReceiver internalReceiver;

    /**
     * Every filter also carries the kick-off action. An empty array still registers for that
     * action alone, and a null array registers nothing.
     */
    protected final void registerReceiver(String actions[]) {
        if (null != actions) {
            IntentFilter intentfilter = new IntentFilter();
            intentfilter.addAction("com.yuntongxun.Intent_ACTION_KICK_OFF");

            for (String action : actions) {
                intentfilter.addAction(action);
            }

            if (null == internalReceiver) {
                internalReceiver = new InternalReceiver();
            }
            registerReceiver(internalReceiver, intentfilter);
        }
    }

    /**
     * By default only the kick-off action is handled, by logging that the account signed in
     * elsewhere; overrides should call super to keep this.
     */
    protected void handleReceiver(Context context, Intent intent) {
        if (null != intent && "com.yuntongxun.Intent_ACTION_KICK_OFF".equals(intent.getAction())) {
            Log.e("CRM", "账户异地登陆");
        }
    }
}
