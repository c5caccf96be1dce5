/*
 * Base for single-module screens. onCreate inflates the layout from getContentLayoutId, binds
 * views, and reads the FunctionModule passed under "entity". It then calls initTitle,
 * initComponents and loadData in that order. Subclasses must supply the layout and the component
 * setup, and they may override loadData and initTitle. The left title button calls onBackPressed.
 */
package cn.elsavia.meetingplus.features.single;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.tab.bean.FunctionModule;

import lib.app.BaseActivity;

public abstract class SingleBaseActivity extends BaseActivity
{

    @BindView(R.id.btn_common_title_bar_left)
    protected TextView btnCommonTitleBarLeft;  //左侧按钮

    @BindView(R.id.tv_common_title_bar_mid)
    protected TextView tvCommonTitleBarMid; //中部标题

    @BindView(R.id.btn_common_title_bar_right)
    protected TextView btnCommonTitleBarRight; //右侧按钮

    protected FunctionModule module; //获取的模块类

    public static final int REQ_TARGET = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());
        ButterKnife.bind(this);
        // This is null when the intent has no "entity" extra, for example when the screen was
        // started without one; initTitle handles that case.
        module = (FunctionModule) getIntent().getSerializableExtra("entity");

        btnCommonTitleBarLeft = (TextView) findViewById(R.id.btn_common_title_bar_left);
        tvCommonTitleBarMid = (TextView) findViewById(R.id.tv_common_title_bar_mid);
        btnCommonTitleBarRight = (TextView) findViewById(R.id.btn_common_title_bar_right);

        initTitle();
        // The module and title views are ready before subclass setup, and loadData runs last,
        // after components exist.
        initComponents();
        loadData();
    }

    /**
     * 加载数据
     */
    protected void loadData()
    {
    }

    protected void initTitle()
    {
        if (btnCommonTitleBarLeft != null)
        {
            btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        }
        if (module != null)
        {
            // Appending "" turns a null name into the text "null" instead of passing null to
            // setText.
            tvCommonTitleBarMid.setText(module.getName() + "");
        } else
        {
            tvCommonTitleBarMid.setText("未定义");
        }
    }

    /**
     * The layout must contain all three title bar views, or the required ButterKnife binding fails
     * in onCreate.
     */
    protected abstract int getContentLayoutId();

    protected abstract void initComponents();

    @OnClick(R.id.btn_common_title_bar_left)
    public void onClickBack(View view)
    {
        onBackPressed();
    }

}
