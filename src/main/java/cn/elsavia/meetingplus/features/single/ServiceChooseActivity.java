/*
 * Service selection screen: a fragment launches it with a FunctionModule extra, and onCreate
 * inflates the layout and binds the title bar views via ButterKnife before setting a back icon and
 * a fixed title. The bound click handlers send the back button to onBackPressed and the DMC row to
 * SingleDMCActivity.
 */
package cn.elsavia.meetingplus.features.single;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.tab.bean.FunctionModule;

import lib.app.BaseActivity;

public class ServiceChooseActivity extends BaseActivity
{
    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;  //左侧按钮
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;  //中部标题

    /**
     * The intent is built from the fragment's activity, so the fragment must be attached; the
     * module goes under the key "entity", the same key SingleBaseActivity reads.
     */
    public static void actionStart(Fragment fragment, FunctionModule rules)
    {
        Intent intent = new Intent(fragment.getActivity(), ServiceChooseActivity.class);
        intent.putExtra("entity", rules);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_choose);
        // Binding must come after setContentView so the title bar views exist; initTitle then uses
        // these bound fields.
        ButterKnife.bind(this);

        initTitle();
    }

    private void initTitle()
    {
        // The third argument is the right-hand slot, so the back arrow sits after the button's
        // text.
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        tvCommonTitleBarMid.setText(getResources().getString(R.string.choose_service));
    }

    @OnClick(R.id.btn_common_title_bar_left)
    public void onClickBack(View view)
    {
        onBackPressed();
    }

    @OnClick(R.id.ll_DMC)
    public void onClickToDMC()
    {
        // Opens the DMC screen through its intent factory, passing null as the argument.
        startActivity(SingleDMCActivity.intent(null));
    }

    @OnClick(R.id.ll_temporary_work)
    public void onClickToTemporaryWork()
    {

    }

    @OnClick(R.id.ll_income_and_payments)
    public void onClickToPayAndIncome()
    {

    }
}
