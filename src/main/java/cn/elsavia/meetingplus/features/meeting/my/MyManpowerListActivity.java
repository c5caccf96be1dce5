/*
 * Shows the current user's manpower requisitions in a list that supports pull-to-refresh and
 * load-more. A refresh calls loadData(1). Reaching the end of the list calls loadData with the
 * next page number, worked out from the adapter's item count. Each request posts the client id,
 * the user id and the page, and hands both containers, the adapter and the page to
 * ListPageCallBack, which applies the response. Tapping a row opens the "manpower-detail" page
 * keyed by the requisition id, and the add button opens the staff screen. Back opens the main
 * screen unless the activity has received a new intent.
 */
package cn.elsavia.meetingplus.features.meeting.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.MainActivity;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.staff.ManpowerRequisition;
import cn.elsavia.meetingplus.features.staff.StaffMainActivity;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.ListPageCallBack;
import cn.elsavia.meetingplus.utils.CommUtil;
import cn.elsavia.weex.WxPageActivity;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;
import java.util.List;

import lib.app.BaseActivity;
import lib.app.BaseApp;
import lib.utils.ui.DpUtil;
import lib.widget.RefreshViewHelper;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;
import lib.widget.loadmore.LoadMoreContainer;
import lib.widget.loadmore.LoadMoreHandler;
import lib.widget.loadmore.LoadMoreListViewContainer;

public class MyManpowerListActivity extends BaseActivity {

    @BindView(R.id.lv_rfq_data)
    ListView listView;

    @BindView(R.id.refresh_view)
    PtrFrameLayout loadNewView;
    @BindView(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreView;
    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;

    /**
     * Shared by the list view, the paging callback and onItemClick; the position passed to
     * onItemClick indexes straight into this adapter's data list.
     */
    MyLabourAdapter adapter;

    /**
     * True for a fresh launch, so back opens the main screen. onNewIntent sets it to false and
     * nothing sets it back, so from then on back only finishes this activity.
     */
    boolean needBack2Home = true;

    /**
     * Uses the application context from BaseApp and puts no extras, so this screen needs no launch
     * arguments.
     */
    public static Intent intent() {
        Intent intent = new Intent(BaseApp.getInstance(), MyManpowerListActivity.class);
        return intent;
    }

    @OnClick(R.id.btn_common_title_bar_left)
    public void onClickBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (needBack2Home) {
            MainActivity.actionStart(mContext);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is the same one MyMeetingActivity uses. ButterKnife.bind has to run after
        // setContentView so the ids can be found, and initTitle and initLoadNewOrMoreView use the
        // bound views, so they must come after it.
        setContentView(R.layout.activity_my_meeting);
        ButterKnife.bind(this);
        initTitle();
        initLoadNewOrMoreView();
        adapter = new MyLabourAdapter(this);
        listView.setAdapter(adapter);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        needBack2Home = false;
    }

    private void initTitle() {

        // Puts the back icon in the right-hand drawable slot of the left title button.
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        tvCommonTitleBarMid.setText(getResources().getString(R.string.temporary_work));
    }

    @OnClick(R.id.btn_common_title_bar_right)
    public void onClickSearch(View v) {
    }

    private void initLoadNewOrMoreView() {
        loadNewView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always reloads from page 1, whatever is already loaded.
                loadData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets the pull start only when the list view can be pulled down, that is, when it
                // is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });
        // Starts an initial refresh as soon as the handlers are in place; onResume starts another
        // one.
        RefreshViewHelper.beginRefreshing(loadNewView);

        loadMoreView.useDefaultFooter();
        // The next page is the item count divided by 10 with integer division, plus one. For
        // example, 20 loaded items gives page 3, and 25 items also gives page 3.
        loadMoreView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // pages hold 10 items each
                loadData(adapter.getCount() / 10 + 1);
            }
        });
    }

    /**
     * The city, status and time filters are always sent as empty strings. The ids are turned into
     * strings by concatenation. tag(this) links the request to this activity. The same page number
     * goes to the request and to ListPageCallBack.
     */
    protected void loadData(final int page) {
        OkHttpUtils.post()
                .url(ConsNet.API("data/getManpowerList"))
                .addParams("clientId", UserHelper.getClientId() + "")
                .addParams("userId", UserHelper.getUserId() + "")
                .addParams("cityId", "")
                .addParams("status", "")
                .addParams("startTime", "")
                .addParams("endTime", "")
                .addParams("page", page + "")
                .tag(this)
                .build()
                .execute(new ListPageCallBack<List<ManpowerRequisition>>(loadNewView, loadMoreView, adapter, page) {
                    // The anonymous TypeToken subclass keeps the full generic type
                    // ResultEntity<List<ManpowerRequisition>> at runtime, which plain erasure
                    // would lose.
                    @Override
                    public Type getTypeToken(String jsonData) {
                        return new TypeToken<ResultEntity<List<ManpowerRequisition>>>() {
                        }.getType();
                    }
                });
    }

    @OnItemClick(R.id.lv_rfq_data)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ManpowerRequisition manpowerRequisition = adapter.getData().get(position);

        // The detail page gets a one-entry JSON map holding only requisitionId.
        JSONObject map = new JSONObject();
        map.put("requisitionId",manpowerRequisition.getRequisitionId());
        Intent intent = WxPageActivity.intent("manpower-detail",map);

        startActivity(intent);
    }

    @OnClick(R.id.tv_add_meeting)
    public void onClickAddItem(View view) {
        // Opens the staff screen with no arguments; the new entry shows up through the refresh in
        // onResume when the user returns.
        startActivity(StaffMainActivity.intent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes every time the screen becomes visible, including right after onCreate, so
        // changes made on other screens appear.
        RefreshViewHelper.beginRefreshing(loadNewView);
    }

    /**
     * Binds each ManpowerRequisition into the shared common_list_item_1 row.
     */
    private class MyLabourAdapter extends SimpleBeanAdapter<ManpowerRequisition> {
        public MyLabourAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; a new row is inflated without a parent.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.common_list_item_1, null);
            }
            TextView primaryTv = ViewHolder.get(convertView, R.id.common_list_item_primary_tv);
            TextView secondaryTv = ViewHolder.get(convertView, R.id.common_list_item_secondary_tv);
            TextView rightPrimaryTv = ViewHolder.get(convertView, R.id.common_list_item_right_primary_tv);
            TextView rightSecondaryTv = ViewHolder.get(convertView, R.id.common_list_item_right_secondary_tv);

            ManpowerRequisition item = (ManpowerRequisition) data.get(position);
            CommUtil.setText(primaryTv, item.getServiceDate() + " " + item.getCity());
            // The secondary line is blank when the staff type description is null. Otherwise it is
            // the description followed by the 共几人 string formatted with the total number.
            CommUtil.setText(secondaryTv, item.getStaffTypeDesc() == null ? "" :
                    item.getStaffTypeDesc() + " " + MyManpowerListActivity.this.getString(R.string.共几人,item.getTotalNum()));
            // The status badge is styled again on every bind because recycled rows carry over
            // their old state.
            rightPrimaryTv.setText(item.getStatusDesc());
            rightPrimaryTv.setTextColor(Color.WHITE);
            rightPrimaryTv.setTextSize(10);
            rightPrimaryTv.setPadding(DpUtil.dip2px(5), 0, DpUtil.dip2px(5), 0);
            rightPrimaryTv.setBackgroundColor(getColor(R.color.orange));

            // substring(5, 10) needs at least 10 characters, so empty or shorter values leave the
            // line blank. A 10-character value puts its characters at indices 5 to 9 after the
            // deadline label.
            if (TextUtils.isEmpty(item.getExpireTime()) || item.getExpireTime().length() < 10) {
                rightSecondaryTv.setText("");
            } else {
                rightSecondaryTv.setText(MyManpowerListActivity.this.getString(R.string.service_staff_label_deadline) +
                        item.getExpireTime().substring(5, 10));
            }
            return convertView;
        }
    }
}
