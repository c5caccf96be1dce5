/*
 * Shows the details of one meeting room passed in through the Intent: text fields, a grid of room
 * layouts, and an image pager that advances on its own. actionStart packs the room and a
 * FunctionModule into extras. initComponents reads the room back and loadData fills the views from
 * it, so loadData depends on initComponents having run first. When the room has images, loadData
 * starts a Handler loop that moves the pager one page every four seconds and wraps to the first
 * page, and onDestroy removes all pending messages to end that loop.
 */
package cn.elsavia.meetingplus.features.hall;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.hall.bean.MeetingRoomWithBlobs;
import cn.elsavia.meetingplus.features.restaurant.adapter.MeetingRoomLayoutAdapter;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity;
import cn.elsavia.meetingplus.features.single.adaper.CaseImgAdapter;
import cn.elsavia.meetingplus.features.tab.bean.FunctionModule;
import cn.elsavia.meetingplus.utils.CommUtil;
import cn.elsavia.meetingplus.utils.DefinedView.NoScrollGridView;

public class HallDetailInfoActivity extends SingleBaseActivity {


    public static void actionStart(Activity activity, FunctionModule entity, MeetingRoomWithBlobs meetingRoomWithBlobs) {
        Intent intent = new Intent(activity, HallDetailInfoActivity.class);
        intent.putExtra("entity", entity);
        // The key "meetingRoomWithBlobs" must match the one read back in initComponents, or the
        // room arrives as null.
        intent.putExtra("meetingRoomWithBlobs", meetingRoomWithBlobs);
        activity.startActivity(intent);
    }

    @BindView(R.id.tv_halld_name)
    TextView tv_halld_name;
    @BindView(R.id.tv_halld_price)
    TextView tv_halld_price;
    @BindView(R.id.tv_halld_underheight)
    TextView tv_halld_underheight;
    @BindView(R.id.tv_halld_size)
    TextView tv_halld_size;
    @BindView(R.id.tv_halld_gralleryful)
    TextView tv_halld_gralleryful;
    @BindView(R.id.tv_halld_hasCloumn)
    TextView tv_halld_hasCloumn;
    @BindView(R.id.tv_halld_hasneat)
    TextView tv_halld_hasneat;
    @BindView(R.id.tv_halld_haswindow)
    TextView tv_halld_haswindow;
    @BindView(R.id.tv_halld_hasinternet)
    TextView tv_halld_hasinternet;
    @BindView(R.id.tv_halld_height)
    TextView tv_halld_height;
    @BindView(R.id.tv_halld_standardlabel)
    TextView tv_halld_standardlabel;
    @BindView(R.id.nsgv_layout_gralleryful)
    NoScrollGridView noScrollGridView;
    @BindView(R.id.vp_halld_img)
    ViewPager vp_halld_img;
    @BindView(R.id.tv_current_position)
    TextView tv_current_position;
    @BindView(R.id.tv_total_position)
    TextView tv_total_position;
    @BindView(R.id.ll_position)
    LinearLayout linearLayout;
    @BindView(R.id.tv_imgtitle)
    TextView tv_imgtitle;

    MeetingRoomLayoutAdapter meetingRoomLayoutAdapter;
    MeetingRoomWithBlobs roomWithBlobs;
    CaseImgAdapter caseImgAdapter;

    @OnClick(R.id.btn_common_title_bar_left)
    @Override
    public void onClickBack(View v) {
        onBackPressed();
    }


    /**
     * Drives the auto-scroll. Each message with what == 1 advances the pager and posts the next
     * one, so the loop runs until removeCallbacksAndMessages in onDestroy. It is started only from
     * loadData, after caseImgAdapter has been created.
     */
    Handler handler = new Handler() {
        public static final String TAG = "HallDetailInfoActivity";

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                int totalcount = caseImgAdapter.getCount();
                int currentItem = vp_halld_img.getCurrentItem();
                int toItem = 0;
                // Wraps past the last page. With 3 images and current item 2, 2 + 1 == 3, so
                // toItem becomes 0; from item 0 it becomes 1. With a single image, toItem stays 0.
                if ((currentItem + 1) == totalcount) {
                    toItem = 0;
                } else {
                    toItem = currentItem + 1;
                }
                Log.i(TAG, "totalcount: " + totalcount + "   currentItem: " + currentItem + "   toItem: " + toItem);
                vp_halld_img.setCurrentItem(toItem, true);
                // 自动滚动结束后一直发送消息,真正实现滚动到底自动跳到首位
                handler.sendEmptyMessageDelayed(1, 4000);
            }
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_hall_detailinfo;
    }

    @Override
    protected void initComponents() {

        meetingRoomLayoutAdapter = new MeetingRoomLayoutAdapter(this);
        // The cast relies on the sender having put a MeetingRoomWithBlobs under this key; loadData
        // dereferences roomWithBlobs without a null check.
        roomWithBlobs = (MeetingRoomWithBlobs) getIntent().getSerializableExtra("meetingRoomWithBlobs");
        noScrollGridView.setFocusable(false);
    }

    @Override
    protected void loadData() {

        CommUtil.setText(tv_halld_name, roomWithBlobs.getName());
        // Appending "" turns the price into its string form before it is set.
        CommUtil.setText(tv_halld_price, roomWithBlobs.getPrice() + "");
        CommUtil.setText(tv_halld_underheight, roomWithBlobs.getUnderLightHeight());
        CommUtil.setText(tv_halld_size, roomWithBlobs.getArea());
        CommUtil.setText(tv_halld_gralleryful, roomWithBlobs.getGalleryful());
        // Each flag maps to one of two fixed labels: the value 1 picks the first, and any other
        // value picks the second.
        CommUtil.setText(tv_halld_hasCloumn, roomWithBlobs.getHasColumn() == 1 ? "有柱" : "无柱");
        CommUtil.setText(tv_halld_hasneat, roomWithBlobs.getHasNeat() == 1 ? "规整(正方形矩形)" : "不规整");
        CommUtil.setText(tv_halld_haswindow, roomWithBlobs.getHasWindow() == 1 ? "有窗" : "无窗");
        CommUtil.setText(tv_halld_hasinternet, roomWithBlobs.getHasNetwork() == 1 ? "有宽带" : "无宽带");
        CommUtil.setText(tv_halld_standardlabel, roomWithBlobs.getStandardLabel());
        CommUtil.setText(tv_halld_height, roomWithBlobs.getStandard());
        // The data goes into the adapter before the adapter is attached, so the grid's first
        // layout pass already has the room layouts.
        meetingRoomLayoutAdapter.setData(roomWithBlobs.getMeetingRoomLayoutList());
        noScrollGridView.setAdapter(meetingRoomLayoutAdapter);

        // 宴会厅图片
        Log.i("====GGG=", roomWithBlobs.getSourceImgStorageList().size() + "");
        // With no images, the pager and counter row keep whatever visibility the layout gives
        // them, and no adapter or Handler loop is created. The list must not be null here, because
        // size() is called on it directly.
        if (roomWithBlobs.getSourceImgStorageList().size() > 0) {
            vp_halld_img.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
            caseImgAdapter = new CaseImgAdapter(this, roomWithBlobs.getSourceImgStorageList());
            vp_halld_img.setAdapter(caseImgAdapter);
            vp_halld_img.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Pages are zero-based, so page 0 shows as 1.
                    tv_current_position.setText((position + 1) + "");
                    tv_imgtitle.setText(caseImgAdapter.getItem(position).getImgTitle() + "");
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The total counter is filled once here from the adapter count.
            tv_total_position.setText(caseImgAdapter.getCount() + "");
            // The first advance comes after 2 seconds; each later one comes 4 seconds after the
            // previous one, posted from handleMessage.
            handler.sendEmptyMessageDelayed(1, 2000);
        }


    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending message and callback, which ends the auto-scroll loop
        // before the activity is torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
