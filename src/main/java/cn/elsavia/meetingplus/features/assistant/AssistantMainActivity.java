/*
 * Home screen of the meeting assistant: it inflates its layout, binds views with ButterKnife, sets
 * up the title bar and routes taps, with the assistant row opening FlightActivity and the title
 * bar's left button going back.
 */
package cn.elsavia.meetingplus.features.assistant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;

import lib.app.BaseActivity;

/**
 * 会务助理主页
 */
public class AssistantMainActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;

    /**
     * Builds the launch intent from the application instance, so a caller needs no Activity to
     * create it.
     */
    public static Intent intent() {
        return new Intent(App.getInstance(), AssistantMainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assistant_main);
        // Binding must come before initTitle, because the title bar fields stay null until they
        // are bound.
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
        // The argument order is left, top, right, bottom, so the back icon is drawn to the right
        // of the button's text.
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        tvCommonTitleBarMid.setText(getResources().getString(R.string.index_conference_helper));
    }

    @OnClick(R.id.ll_assistant)
    public void onClickAssistant() {
        FlightActivity.actionStart(this);
    }

    @OnClick(R.id.ll_registration)
    public void onClickRegistration() {
    }

    @OnClick(R.id.ll_mapping)
    public void onClickMapping() {
    }

    @OnClick(R.id.btn_common_title_bar_left)
    public void onClickBack(View v) {
        onBackPressed();
    }
}
