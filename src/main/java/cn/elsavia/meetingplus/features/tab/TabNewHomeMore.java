/*
 * Shows the extra home functions in a grid: onCreateView only inflates and binds, and the grid is
 * filled the first time the fragment becomes visible. initGridView loads the module list from
 * ModuleHelper.getHomeMoreModules and renders each entry as an icon above its name. It then
 * installs a click listener that maps the clicked position to a screen. The mapping differs for
 * client id 9, which adds an assistant entry at position 5; unmapped positions show a coming-soon
 * toast.
 */
package cn.elsavia.meetingplus.features.tab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.assistant.AssistantMainActivity;
import cn.elsavia.meetingplus.features.common.ModuleHelper;
import cn.elsavia.meetingplus.features.single.SingleDMCActivity;
import cn.elsavia.meetingplus.features.single.SingleHallActivity;
import cn.elsavia.meetingplus.features.single.SingleRestaurantActivity;
import cn.elsavia.meetingplus.features.staff.StaffMainActivity;
import cn.elsavia.meetingplus.features.tab.bean.FunctionModule;

import java.util.List;

import lib.app.BaseLazyFragment;
import lib.utils.ui.ToastUtil;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class TabNewHomeMore extends BaseLazyFragment {

    @BindView(R.id.gv_tab1_content)
    GridView gvTab1Content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_home_more, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Deferring initGridView to first visibility builds the module list and adapter only when the
     * page is shown; gvTab1Content is already bound by onCreateView at that point.
     */
    @Override
    public void onViewFirstVisible() {
        super.onViewFirstVisible();
        initGridView();
    }


    private void initGridView() {
        final List<FunctionModule> moduleList = ModuleHelper.getHomeMoreModules(mContext);
        SimpleBeanAdapter<FunctionModule> adapter = new SimpleBeanAdapter<FunctionModule>(this, moduleList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when one is offered and inflates otherwise; the parent is
                // passed with attachToRoot false so the grid's layout params apply without adding
                // the view twice.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_tab1_function_module, parent, false);
                }
                TextView tv = (TextView) ViewHolder.get(convertView, R.id.tv_function_module_item);
                FunctionModule item = data.get(position);
                // Puts the icon in the top compound drawable slot, drawn above the text at its
                // intrinsic size, so each cell needs only one TextView.
                tv.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
                tv.setText(item.getName());
                return convertView;
            }
        };
        gvTab1Content.setAdapter(adapter);
        // The client id is read once, when the listener is installed, not on each click.
        if (UserHelper.getClientId() == 9) {
            gvTab1Content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions index into the module list order, so these cases have to track the
                    // order getHomeMoreModules returns; position 3 and any position past 5 fall to
                    // the default toast.
                    switch (position) {
                        case 0: //公务单
                            startActivity(SingleDMCActivity.intent(null));
                            break;
                        case 4: //会议室
                            startActivity(SingleHallActivity.intent(null));
                            break;
                        case 1://员工中心
                            startActivity(StaffMainActivity.intent());
                            break;
                        case 2: //餐厅
                            // Unlike the other entries, this screen is opened through its own
                            // static starter that takes the context directly.
                            SingleRestaurantActivity.actionStart(mContext,null);
                            break;
                        case 5: //助手
                            startActivity(AssistantMainActivity.intent());
                            break;
                        default:
                            ToastUtil.show(R.string.coming_soon);
                            break;
                    }
                }
            });
        } else {
            gvTab1Content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Same mapping as for client 9 minus position 5, so for these clients that
                    // slot falls through to the coming-soon toast.
                    switch (position) {
                        case 0: //公务单
                            startActivity(SingleDMCActivity.intent(null));
                            break;
                        case 4: //会议室
                            startActivity(SingleHallActivity.intent(null));
                            break;
                        case 1://员工中心
                            startActivity(StaffMainActivity.intent());
                            break;
                        case 2: //餐厅
                            SingleRestaurantActivity.actionStart(mContext,null);
                            break;
                        default:
                            ToastUtil.show(R.string.coming_soon);
                            break;
                    }
                }
            });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
