/*
 * Screen class for paging through case images. actionStart opens it with a FunctionModule under
 * the "entity" extra, getContentLayoutId supplies its layout, and the matching binding class fills
 * its pager and two page-counter views. initComponents and loadData do nothing in this class.
 */
package cn.elsavia.meetingplus.features.dmc;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity;
import cn.elsavia.meetingplus.features.single.adaper.CaseImgAdapter;
import cn.elsavia.meetingplus.features.single.bean.DmcImage;
import cn.elsavia.meetingplus.features.tab.bean.FunctionModule;

import java.util.List;

public class CaseImgPagerActivity extends SingleBaseActivity {
    @BindView(R.id.vp_img)
    ViewPager viewPager;
    @BindView(R.id.tv_current_pager)
    TextView tv_curr_pager;
    @BindView(R.id.tv_total_pager)
    TextView tv_total_pager;
    CaseImgAdapter adapter;

    List<DmcImage> list;

    /**
     * Only the module is passed, under the "entity" key; no image list goes with it.
     */
    public static void actionStart(Activity activity, FunctionModule functionModule) {

        Intent intent = new Intent(activity, CaseImgPagerActivity.class);
        intent.putExtra("entity", functionModule);
        activity.startActivity(intent);
    }

    @Override
    protected void initComponents() {
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_case_img_pager;
    }

    @Override
    protected void loadData() {

    }
}
