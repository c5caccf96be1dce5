/*
 * Lists meeting rounds fetched from the audit/v1_getMeetingList endpoint and lets the user narrow
 * them by keyword, status, date range and customer. The filter values live in the fields status,
 * keywords, startDate, endDate and customerId. Pull-to-refresh, typing, the keyboard search
 * action, search() and onRestart all lead to loadData, which posts the current values and, on
 * success, replaces the adapter's list and the customers field. The right title button opens
 * FlightCheckFilterDialog, and tapping a row opens FlightCheckActivity with that row's
 * FlightEntity.
 */
package cn.elsavia.meetingplus.features.assistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.assistant.bean.FlightCheckVO;
import cn.elsavia.meetingplus.features.assistant.bean.FlightEntity;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.utils.CommUtil;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import lib.app.BaseActivity;
import lib.utils.component.KeyBoardUtil;
import lib.utils.lang.DateUtil;
import lib.widget.RefreshViewHelper;
import lib.widget.listview.AdapterTextWatcher;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;
import lib.widget.loadmore.LoadMoreContainer;
import lib.widget.loadmore.LoadMoreHandler;
import lib.widget.loadmore.LoadMoreListViewContainer;

/**
 * 会务助理
 */

public class FlightActivity extends BaseActivity {

    private static final String TAG = "FlightActivity";
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;
    @BindView(R.id.refresh_view)
    PtrFrameLayout loadNewView;
    @BindView(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreView;
    @BindView(R.id.lv_flight)
    ListView listView;
    @BindView(R.id.edt_search)
    EditText etSearch;
    FlightAdapter adapter;
    @BindView(R.id.ll_common_title_bar_container) LinearLayout llCommonTitleBarContainer;

    /**
     * Customer list from the latest response that carried one; a response with null customers
     * leaves the previous list in place.
     */
    public List<FlightCheckVO.Customer> customers;
    /**
     * Kept so that repeated taps on the right title button reuse one dialog instance.
     */
    private FlightCheckFilterDialog flightCheckFilterDialog;
    /**
     * -1 is sent as an empty status parameter; any other value is sent as its decimal text.
     */
    private int status = 0; //状态 -1 时传空
    private String keywords = "";
    /**
     * These defaults span the seven days up to today, but initView replaces both with values from
     * FlightCheckFilterDialog.getRecentWeek().
     */
    private String endDate = DateUtil.getCurrentDateInString();
    private String startDate = DateUtil.addDays(endDate,-7);
    private int customerId = 0;

    /**
     * 跳转页面
     */
    public static void actionStart(Activity activity) {
        Intent intent = new Intent(activity, FlightActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight);
        // Order matters: fields are null until bind, and initView must create the adapter before
        // loadData, whose success callback writes to it.
        ButterKnife.bind(this);
        initTitle();
        initView();
        loadData();
        initLoadNewOrMoreView();
    }

    private void initLoadNewOrMoreView() {
        //LoadNew
        loadNewView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests listView rather than the content argument, so a pull starts a refresh only
                // when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });
        // Puts loadNewView into its refreshing state; the onFinish in loadData's callback calls
        // refreshComplete to end it.
        RefreshViewHelper.beginRefreshing(loadNewView);


        //loadMore
        loadMoreView.useDefaultFooter();
        loadMoreView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
            }
        });


    }

    private void initTitle() {
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        tvCommonTitleBarMid.setText(getString(R.string.flight_check_title));
        btnCommonTitleBarRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_search, 0);
        btnCommonTitleBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Bundle is filled only when the dialog is first created; later taps show the
                // same instance without passing newer filter values.
                if(flightCheckFilterDialog==null) {
                    flightCheckFilterDialog = new FlightCheckFilterDialog();
                    Bundle arg = new Bundle();
                    arg.putInt("ARG_STATUS",status);
                    arg.putString("ARG_START_DATE",startDate);
                    arg.putString("ARG_END_DATE",endDate);
                    arg.putInt("ARG_CUSTOMER_ID", customerId);
                    flightCheckFilterDialog.setArguments(arg);
                }
                flightCheckFilterDialog.show(getSupportFragmentManager(), "");
            }
        });
    }

    private void initView() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for a search action, so the editor consumes that event; other
                // actions fall through to default handling.
                if (KeyBoardUtil.isSearchAction(actionId, event)) {
                    loadData();
                    return true;
                }
                return false;
            }
        });

        // Each onTextChanged call stores the text in keywords and reloads, so the list follows the
        // field as it is edited.
        etSearch.addTextChangedListener(new AdapterTextWatcher("") {
            @Override
            public void onTextChanged(String s) {
                keywords = s;
                loadData();
            }
        });

        adapter = new FlightAdapter(this);
        listView.setAdapter(adapter);
        // Starts the adapter with an empty list so it has data before the first response arrives.
        List<FlightEntity> messageList = new ArrayList<>();
        adapter.setData(messageList);

        // Index 1 of getRecentWeek() is used as the start of the range and index 0 as the end.
        startDate = FlightCheckFilterDialog.getRecentWeek()[1];
        endDate = FlightCheckFilterDialog.getRecentWeek()[0];
    }

    /**
     * Replaces all four filters at once and reloads; keywords keeps whatever was last typed.
     */
    public void search(int status,String startDate,String endDate,int customerId){
        this.status = status;
        this.startDate = startDate;
        this.endDate = endDate;
        this.customerId = customerId;
        loadData();
    }

    private void loadData() {
        // Posts clientId and userId from the signed-in user plus the current filters, and isFirst
        // is always "0"; for example status -1 with no text typed sends status="" and keyword="",
        // while customerId 0 goes out as "0". The request is tagged with this activity, so it can
        // be cancelled by tag.
        OkHttpUtils
                .post()
                .url(ConsNet.API("audit/v1_getMeetingList"))
                .addParams("clientId", UserHelper.getUserInfo().getClient().getClientId()+"")
                .addParams("userId", UserHelper.getUserInfo().getUser().getUserId()+"")
                .addParams("status", status==-1?"":status+"")
                .addParams("keyword", keywords)
                .addParams("isFirst", "0")
                .addParams("startTime", startDate)
                .addParams("endTime", endDate)
                .addParams("customerId",customerId+"")
                .tag(this)
                .build()
                .execute(new JsonBeanCallBack<FlightCheckVO>() {
                    @Override
                    public Type getTypeToken(String jsonData) {
                        // Tells the callback to parse the body as a ResultEntity wrapping
                        // FlightCheckVO, which matches the type onSuccess receives.
                        return new TypeToken<ResultEntity<FlightCheckVO>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(FlightCheckVO flightCheckVO) {
                        // A null body or a null meeting list keeps the rows already shown rather
                        // than clearing them.
                        if(flightCheckVO!=null){
                            if(flightCheckVO.getMeetingRounds()!=null) {
                                adapter.setData(flightCheckVO.getMeetingRounds());
                                adapter.notifyDataSetChanged();
                            }
                            if(flightCheckVO.getCustomers()!=null){
                                customers = flightCheckVO.getCustomers();
                            }
                        }
                    }

                    @Override
                    protected void onFailed(String msg) {
                        super.onFailed(msg);
                        // Failures are reported through the load-more footer with code 0 and the
                        // received message.
                        loadMoreView.loadMoreError(0, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Ends the pull-to-refresh indicator once the request completes.
                        loadNewView.refreshComplete();
                    }
                });
    }

    /**
     * Row adapter for FlightEntity items, showing meeting name, place, start date, room,
     * getPoaNum, contact name and number, and an audit status icon.
     */
    class FlightAdapter extends SimpleBeanAdapter<FlightEntity> {

        public FlightAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates item_flight only when no recycled row is offered; otherwise the old row's
            // views are filled again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_flight, null);
            }

            TextView tvTitle = ViewHolder.get(convertView, R.id.tv_title);
            TextView tvCity = ViewHolder.get(convertView, R.id.tv_city);
            TextView tvTime = ViewHolder.get(convertView, R.id.tv_time);
            TextView tvAddress = ViewHolder.get(convertView, R.id.tv_address);
            ImageView imgStatus = ViewHolder.get(convertView, R.id.img_status);
            TextView tvPoa = ViewHolder.get(convertView, R.id.tv_poaNum);
            TextView tvContact = ViewHolder.get(convertView, R.id.tv_contact_name);
            TextView tvCellphone = ViewHolder.get(convertView, R.id.tv_contact_cellphone);


            FlightEntity entity = getItem(position);


            CommUtil.setText(tvTitle, entity.getMeetingName());
            CommUtil.setText(tvCity, entity.getMeetingPlace());
            // Keeps the first ten characters of a non-null start time, so a value in "yyyy-MM-dd
            // HH:mm:ss" form shows as its yyyy-MM-dd part; null shows as empty.
            CommUtil.setText(tvTime, entity.getStartTime()!=null?entity.getStartTime().substring(0,10):"");
            CommUtil.setText(tvAddress, entity.getMeetingRoom());
            CommUtil.setText(tvPoa, entity.getPoaNum());
            CommUtil.setText(tvContact, entity.getContactName());
            CommUtil.setText(tvCellphone, entity.getContactNum());
            // Audit status 1 picks the submit icon and 2 the yes icon; any other value, for
            // example 0, keeps the no icon.
            int resId = R.mipmap.ic_flight_no;
            if(entity.getAuditStatus() ==1){
                resId = R.mipmap.ic_flight_submit;
            }
            if(entity.getAuditStatus()==2){
                resId = R.mipmap.ic_flight_yes;
            }
            imgStatus.setImageResource(resId);

            return convertView;
        }
    }
    @OnClick(R.id.btn_common_title_bar_left)
    public void onClickBack(View v) {
        onBackPressed();
    }

    @OnItemClick(R.id.lv_flight)
    public void onItemClickList(AdapterView<?> parent, View view, int position, long id) {
        FlightCheckActivity.actionStart(this,adapter.getItem(position));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads each time the activity comes back from being stopped, for example on returning
        // from FlightCheckActivity.
        RefreshViewHelper.beginRefreshing(loadNewView);
    }
}
