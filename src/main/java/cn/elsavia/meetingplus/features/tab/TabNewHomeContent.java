/*
 * Builds a six-tile home grid: onCreateView inflates the layout, binds the tile fields, gives each
 * tile its colored state background, then fills the tiles in order with the icon and name from
 * ModuleHelper.getHomeModules. A click on any tile reaches onClickContent, which picks the screen
 * to open from the tile's view id. It uses one mapping for client id 9 and another for every other
 * client. The label on a tile comes from the module list order, but its destination is fixed per
 * id in the switch, so the two orders have to change together.
 */
package cn.elsavia.meetingplus.features.tab;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.assistant.AssistantMainActivity;
import cn.elsavia.meetingplus.features.car.CarChooseActivity;
import cn.elsavia.meetingplus.features.common.ModuleHelper;
import cn.elsavia.meetingplus.features.hotel.HotelMainListActivity;
import cn.elsavia.meetingplus.features.meeting.add.AddMeetingActivity;
import cn.elsavia.meetingplus.features.meeting.add.AddTMCActivity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.single.TicketChooseActivity;
import cn.elsavia.meetingplus.features.tab.bean.FunctionModule;

import java.util.List;

import lib.app.BaseLazyFragment;
import lib.utils.ui.DrawableStateUtil;
import lib.utils.ui.TintUtil;
import lib.utils.ui.ToastUtil;
import lib.widget.tint.TintImageView;

public class TabNewHomeContent extends BaseLazyFragment {


    @BindView(R.id.ll_new_home_1_1)
    LinearLayout ll11;
    @BindView(R.id.ll_new_home_1_2)
    LinearLayout ll12;
    @BindView(R.id.ll_new_home_1_3)
    LinearLayout ll13;
    @BindView(R.id.ll_new_home_2_1)
    LinearLayout ll21;
    @BindView(R.id.ll_new_home_3_1)
    LinearLayout ll31;
    @BindView(R.id.ll_new_home_3_2)
    LinearLayout ll32;

    @BindView(R.id.iv_new_home_1_1)
    TintImageView iv11;
    @BindView(R.id.iv_new_home_1_2)
    TintImageView iv12;
    @BindView(R.id.iv_new_home_1_3)
    TintImageView iv13;
    @BindView(R.id.iv_new_home_2_1)
    TintImageView iv21;

    /**
     * Tile container ids in fill order; slot i receives homeModules.get(i), so the module list can
     * hold at most six entries before views[i] runs past the end of this array.
     */
    int[] views = {
            R.id.ll_new_home_1_1,
            R.id.ll_new_home_1_2,
            R.id.ll_new_home_1_3,
            R.id.ll_new_home_2_1,
            R.id.ll_new_home_3_1,
            R.id.ll_new_home_3_2,
    };

    /**
     * Normal background colors, index-aligned with views and with the ll11 to ll32 order used in
     * initBackground.
     */
    String[] colorNormal = new String[]{
            "#FFB617",
            "#01C1D6",
            "#7ACB00",
            "#F1352B",
            "#FF6600",
            "#AFAFAF"
    };

    /**
     * Each pressed color is the colorNormal value at the same index with an alpha byte of CC
     * prepended (#AARRGGBB), so a pressed tile shows the same hue at about 80% opacity (0xCC = 204
     * of 255).
     */
    String[] colorPressed = new String[]{
            "#CCFFB617",
            "#CC01C1D6",
            "#CC7ACB00",
            "#CCF1352B",
            "#CCFF6600",
            "#CCAFAFAF"
    };

    private List<FunctionModule> homeModules;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_home_content, null);
        ButterKnife.bind(this, rootView);
        // Must follow ButterKnife.bind, because initBackground reads the ll fields that bind
        // assigns; before that call they are null.
        initBackground();
        homeModules = ModuleHelper.getHomeModules(mContext);

        // Loops over the module count, not the slot count: with fewer than six modules the
        // trailing tiles keep their layout defaults, and with more than six the views lookup
        // overflows.
        for (int i = 0; i < homeModules.size(); i++) {

            ViewGroup view = (ViewGroup) rootView.findViewById(views[i]);

            // Depends on each tile's layout having the icon image as child 0 and the label
            // TextView as child 1; any other child order gives a ClassCastException here or on the
            // setText line.
            AppCompatImageView image = (AppCompatImageView) view.getChildAt(0);

            image.setImageResource(homeModules.get(i).getIconRes());
            // Tints the newly set icon white so that every module icon stands out against the
            // colored tile, whatever the drawable's own colors are.
            TintUtil.tintImageView(image, getResources().getColor(R.color.white));
            ((TextView) view.getChildAt(1)).setText(homeModules.get(i).getName());

        }
        return rootView;
    }

    @Override
    public void onViewFirstVisible() {
        super.onViewFirstVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Receives clicks for all six tiles through the listeners set up in the view binding; the id
     * of the clicked view alone selects the destination.
     */
    @OnClick({R.id.ll_new_home_1_1, R.id.ll_new_home_1_2, R.id.ll_new_home_1_3, R.id.ll_new_home_2_1, R.id.ll_new_home_3_1, R.id.ll_new_home_3_2})
    public void onClickContent(View v) {
        if (UserHelper.getClientId() == 9) {// client 9 uses its own module order
            switch (v.getId()) {
                case R.id.ll_new_home_1_1: //机票
                    startActivity(TicketChooseActivity.intent());
                    break;
                case R.id.ll_new_home_1_2: //酒店
                    startActivity(HotelMainListActivity.intent());
                    break;
                case R.id.ll_new_home_1_3: //用车
                    startActivity(CarChooseActivity.intent());
                    break;
                case R.id.ll_new_home_2_1: //团队
                    // A null intent from AddTMCActivity.intent means the group request cannot be
                    // opened, and the user gets a toast instead of a new screen.
                    Intent intent = AddTMCActivity.intent(RfqEntity.generateRfqEntity(1, 2));
                    if (intent == null) {
                        ToastUtil.show(R.string.meeting_msg_un_salesman_not_edit);
                    } else {
                        startActivity(intent);
                    }
                    break;

                // In this mapping the tile has no screen yet and only shows a coming-soon message.
                case R.id.ll_new_home_3_1://签到
                    ToastUtil.show(R.string.coming_soon);
                    break;
                case R.id.ll_new_home_3_2://智能会议
                    startActivity(AddMeetingActivity.intent(null));
                    break;
            }

        } else {
            // Default mapping for all other clients: the group request moves to tile 1_2 and the
            // assistant takes tile 3_2. The tile labels supplied by the module list have to follow
            // this order for these clients.
            switch (v.getId()) {
                case R.id.ll_new_home_1_1: //机票
                    startActivity(TicketChooseActivity.intent());
                    break;
                case R.id.ll_new_home_1_2://团队
                    Intent intent = AddTMCActivity.intent(RfqEntity.generateRfqEntity(1, 2));
                    if (intent == null) {
                        ToastUtil.show(R.string.meeting_msg_un_salesman_not_edit);
                    } else {
                        startActivity(intent);
                    }
                    break;
                case R.id.ll_new_home_1_3: //酒店
                    startActivity(HotelMainListActivity.intent());
                    break;
                case R.id.ll_new_home_2_1://智能会议
                    startActivity(AddMeetingActivity.intent(null));
                    break;
                case R.id.ll_new_home_3_1: //用车
                    startActivity(CarChooseActivity.intent());
                    break;
                case R.id.ll_new_home_3_2: //助手
                    startActivity(AssistantMainActivity.intent());
                    break;
            }
        }
    }


    /**
     * Gives each tile a state-list background built from the normal and pressed colors at the same
     * index: ll11 uses index 0, and so on through ll32 at index 5.
     */
    public void initBackground() {
        ll11.setBackgroundDrawable(DrawableStateUtil.createDrawableStateListByColor(Color.parseColor(colorNormal[0]), Color.parseColor(colorPressed[0])));
        ll12.setBackgroundDrawable(DrawableStateUtil.createDrawableStateListByColor(Color.parseColor(colorNormal[1]), Color.parseColor(colorPressed[1])));
        ll13.setBackgroundDrawable(DrawableStateUtil.createDrawableStateListByColor(Color.parseColor(colorNormal[2]), Color.parseColor(colorPressed[2])));
        ll21.setBackgroundDrawable(DrawableStateUtil.createDrawableStateListByColor(Color.parseColor(colorNormal[3]), Color.parseColor(colorPressed[3])));
        ll31.setBackgroundDrawable(DrawableStateUtil.createDrawableStateListByColor(Color.parseColor(colorNormal[4]), Color.parseColor(colorPressed[4])));
        ll32.setBackgroundDrawable(DrawableStateUtil.createDrawableStateListByColor(Color.parseColor(colorNormal[5]), Color.parseColor(colorPressed[5])));
    }
}
