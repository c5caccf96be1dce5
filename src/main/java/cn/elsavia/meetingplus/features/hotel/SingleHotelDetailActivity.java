/*
 * Screen for a single hotel's detail, opened through actionStart with a FunctionModule. It puts a
 * share icon on the title bar, closes on the left title button and shows a fixed toast on share.
 * loadData does nothing.
 */
package cn.elsavia.meetingplus.features.hotel;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.hotel.adapter.RecRoomAdapter;
import cn.elsavia.meetingplus.features.restaurant.adapter.IconAdapter;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity;
import cn.elsavia.meetingplus.features.single.adaper.CaseImgAdapter;
import cn.elsavia.meetingplus.features.tab.bean.FunctionModule;
import cn.elsavia.meetingplus.utils.DefinedView.NoScrollListView;

import lib.utils.ui.ToastUtil;
import lib.widget.listview.InnerGridView;

public class SingleHotelDetailActivity extends SingleBaseActivity {
    IconAdapter adapter;
    RecRoomAdapter roomAdapter;
    CaseImgAdapter caseAdapter;
    @BindView(R.id.igv_icon)
    InnerGridView gridView;
    @BindView(R.id.nlv_recommand_room)
    NoScrollListView listView;
    @BindView(R.id.vp_top_img)
    ViewPager vp;
    @BindView(R.id.tv_total_img)
    TextView tv_total_img;
    @BindView(R.id.tv_current_img)
    TextView tv_current_img;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;

    /**
     * Puts the module under the "entity" extra and starts this screen from the given activity.
     */
    public static void actionStart(Activity activity, FunctionModule module) {
        Intent intent = new Intent(activity, SingleHotelDetailActivity.class);
        intent.putExtra("entity", module);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        // Layout resource id for this screen.
        return R.layout.activity_single_hotel_detail;
    }

    @Override
    protected void initComponents() {
        adapter=new IconAdapter(this);
        // Guarded against null; when the button is present, it gets the share icon on its right
        // side and none elsewhere.
        if (btnCommonTitleBarRight != null) {
            btnCommonTitleBarRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.share1, 0);
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * Bound to the left title bar button; it only runs the normal back behavior.
     */
    @Override
    @OnClick({R.id.btn_common_title_bar_left})
    public void onClickBack(View view) {
        onBackPressed();
    }

    @OnClick(R.id.btn_common_title_bar_right)
    public void share(View view) {
        ToastUtil.show("分享");
    }
}
