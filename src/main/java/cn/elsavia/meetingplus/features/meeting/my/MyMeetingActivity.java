/*
 * Lists the user's RFQ entries filtered by rfqClass and rfqType, and sends taps and the add button
 * to screens chosen from these values. It uses the same paging flow as the manpower list. A
 * refresh loads page 1, load-more works out the next page from the adapter count, and
 * ListPageCallBack applies the results. Both intent factories always put EXTRA_RFQ_CLASS and
 * EXTRA_RFQ_TYPE, and the intent adapter rejects a launch that lacks the class extra. The title,
 * the request filter, the detail screen and the create screen all branch on class 1 versus 2 and
 * on type 6, 7 or anything else.
 */
package cn.elsavia.meetingplus.features.meeting.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import cn.elsavia.meetingplus.features.car.CarServiceActivity;
import cn.elsavia.meetingplus.features.meeting.add.AddMeetingActivity;
import cn.elsavia.meetingplus.features.meeting.add.AddTMCActivity;
import cn.elsavia.meetingplus.features.rfq.adapter.RfqListAdapter;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.single.SingleCarActivity;
import cn.elsavia.meetingplus.features.ticket.airgroup.AirGroupTicketInquiryActivity;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.ListPageCallBack;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;
import java.util.List;

import lib.app.BaseActivity;
import lib.app.BaseApp;
import lib.utils.ui.ToastUtil;
import lib.widget.RefreshViewHelper;
import lib.widget.loadmore.LoadMoreContainer;
import lib.widget.loadmore.LoadMoreHandler;
import lib.widget.loadmore.LoadMoreListViewContainer;

import pocketknife.BindExtra;
import pocketknife.NotRequired;

public class MyMeetingActivity extends BaseActivity {

    /**
     * Required extra. A value of 1 picks the meeting, car or air-group branches, and any other
     * value gets the travel title. In onClickAddItem only 1 and 2 do anything.
     */
    @BindExtra
    int rfqClass;

    /**
     * A value of 0 means no type, so loadData sends an empty string and initTitle uses the default
     * title; 6 and 7 pick the car and air-group branches.
     */
    @BindExtra
    @NotRequired
    int rfqType;

    @BindExtra
    @NotRequired
    int backToPage;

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

    RfqListAdapter rfqListAdapter;

    boolean needBack2Home = true;

    /**
     * Passes rfqType 0, so the list is not filtered by type.
     */
    public static Intent intent(int rfqClass) {
        return intent(rfqClass, 0);
    }

    /**
     * Both extras are always set, so the optional type extra is always present when launched
     * through here; backToPage is never set.
     */
    public static Intent intent(int rfqClass, int rfqType) {
        Intent intent = new Intent(BaseApp.getInstance(), MyMeetingActivity.class);
        intent.putExtra("EXTRA_RFQ_CLASS", rfqClass);
        intent.putExtra("EXTRA_RFQ_TYPE", rfqType);
        return intent;
    }

    @OnClick(R.id.btn_common_title_bar_left)
    public void onClickBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back opens the main screen for a fresh launch and only finishes the activity once a new
        // intent has arrived.
        if (needBack2Home) {
            MainActivity.actionStart(mContext);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_meeting);
        ButterKnife.bind(this);
        initTitle();
        initLoadNewOrMoreView();
        rfqListAdapter = new RfqListAdapter(this);
        listView.setAdapter(rfqListAdapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        needBack2Home = false;
    }

    private void initTitle() {

        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);

        // Examples: class 1 with type 7 shows the 团队机票 title, class 1 with type 0 falls to default
        // and shows 我的会议, and any class other than 1 shows 我的差旅.
        if (rfqClass == 1) {
            switch (rfqType) {
                case 6:  // 用车需求
                    tvCommonTitleBarMid.setText(getResources().getString(R.string.用车需求));
                    break;
                case 7:
                    tvCommonTitleBarMid.setText(getResources().getString(R.string.团队机票));
                    break;
                case 1:
                default:
                    tvCommonTitleBarMid.setText(getResources().getString(R.string.我的会议));
                    break;
            }
        } else {
            tvCommonTitleBarMid.setText(getResources().getString(R.string.我的差旅));
        }
    }

    @OnClick(R.id.btn_common_title_bar_right)
    public void onClickSearch(View v) {
    }

    private void initLoadNewOrMoreView() {
        loadNewView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always starts again at page 1.
                loadData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows the pull only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });
        RefreshViewHelper.beginRefreshing(loadNewView);

        loadMoreView.useDefaultFooter();
        // The next page is count / 10 + 1 with integer division. For example, 30 items request
        // page 4.
        loadMoreView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // pages hold 10 items each
                loadData(rfqListAdapter.getCount() / 10 + 1);
            }
        });
    }

    /**
     * The keyword is always empty. rfqType 0 becomes an empty string, so no type value is sent,
     * while rfqClass is always sent.
     */
    protected void loadData(final int page) {
        OkHttpUtils.post()
                .url(ConsNet.API("data/getRFQList"))
                .addParams("clientId", UserHelper.getClientId() + "")
                .addParams("userId", UserHelper.getUserId() + "")
                .addParams("keyword", "")
                .addParams("rfqClass", rfqClass + "")
                .addParams("rfqType", rfqType == 0 ? "" : String.valueOf(rfqType))
                .addParams("page", page + "")
                .tag(this)
                .build()
                .execute(new ListPageCallBack<List<RfqEntity>>(loadNewView, loadMoreView, rfqListAdapter, page) {
                    @Override
                    public Type getTypeToken(String jsonData) {
                        return new TypeToken<ResultEntity<List<RfqEntity>>>() {
                        }.getType();
                    }
                });
    }

    @OnItemClick(R.id.lv_rfq_data)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Sets the flag on the adapter's own list object, so it stays set on that row after the
        // detail screen is opened.
        RfqEntity rfqEntity = rfqListAdapter.getData().get(position);
        rfqEntity.isNeedLoadDetail = true;

        // Routing uses the tapped entry's own class and type, not the activity's. Class 2 always
        // goes to AddTMCActivity, and otherwise type 6, type 7 or anything else picks the screen.
        // Each screen is passed 2 together with the entry.
        if (rfqEntity.getRfqClass() == 2) {    // 差旅
            startActivity(AddTMCActivity.intent(2, rfqEntity));
        } else {
            switch (rfqEntity.getRfqType()) {
                case 6:   // 用车需求
                    startActivity(CarServiceActivity.intent(2, rfqEntity, null));
                    break;
                case 7:  // 团队机票询价
                    startActivity(AirGroupTicketInquiryActivity.intent(2, rfqEntity));
                    break;
                default:
                    startActivity(AddMeetingActivity.intent(2, rfqEntity));
                    break;
            }
        }
    }

    @OnClick(R.id.tv_add_meeting)
    public void onClickAddItem(View view) {
        // Class 1 branches on this activity's rfqType, and class 2 opens AddTMCActivity with a new
        // entry from generateRfqEntity(1, 2). Any other class does nothing.
        switch (rfqClass) {
            case 1:
                switch (rfqType) {  // 新增
                    case 7:
                        startActivity(AirGroupTicketInquiryActivity.intent(1));
                        break;
                    case 6:   // 用车需求
                        startActivity(SingleCarActivity.intent(null));
                        break;
                    default:
                        startActivity(AddMeetingActivity.intent(null));
                        break;
                }

                break;
            case 2:

                Intent intent = AddTMCActivity.intent(RfqEntity.generateRfqEntity(1, 2));
                // AddTMCActivity.intent can return null, and in that case a message is shown and
                // nothing is started.
                if (intent == null) {
                    ToastUtil.show(R.string.meeting_msg_un_salesman_not_edit);
                    break;
                }
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list every time the screen becomes visible, so entries added or edited on
        // the screens it opened show up.
        RefreshViewHelper.beginRefreshing(loadNewView);
    }
}
