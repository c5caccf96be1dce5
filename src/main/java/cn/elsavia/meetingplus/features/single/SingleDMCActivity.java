/*
 * Lets the user search DMC suppliers page by page, keep a selection, and write that selection into
 * an inquiry entity. The inquiry arrives as an intent extra, and its existing targets seed
 * selectedTargetInfo, which the count label and the bottom-sheet list show. Typing in the search
 * box stores the keyword and starts a pull-to-refresh, which reloads page 1. Scrolling to the end
 * loads the next page. onClickSubmit replaces the inquiry's targets with the selection, then
 * either returns the inquiry to the caller or opens the next editing screen.
 */
package cn.elsavia.meetingplus.features.single;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.dmc.SingleDMCDetailActivity;
import cn.elsavia.meetingplus.features.dmc.entity.DmcListEntity;
import cn.elsavia.meetingplus.features.meeting.add.AddMeetingActivity;
import cn.elsavia.meetingplus.features.meeting.add.AddTMCActivity;
import cn.elsavia.meetingplus.features.rfq.adapter.DmcSelectedAdapter;
import cn.elsavia.meetingplus.features.rfq.bean.DmcAndTargetInfos;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqTargetInfo;
import cn.elsavia.meetingplus.features.single.adaper.DmcAdapter;
import cn.elsavia.meetingplus.features.ticket.ClearEditText;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.ListPageCallBack;
import cn.elsavia.meetingplus.utils.AddAnimationUtils;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import lib.app.BaseApp;
import lib.utils.ui.ToastUtil;
import lib.widget.RefreshViewHelper;
import lib.widget.listview.AdapterTextWatcher;
import lib.widget.loadmore.LoadMoreContainer;
import lib.widget.loadmore.LoadMoreHandler;
import lib.widget.loadmore.LoadMoreListViewContainer;

/**
 * 选择 DMC（地接社）：搜索列表、已选供应商底部弹层，询价时把所选 DMC 写入询价单；
 * pageType 1 时把询价单作为结果返回给调用页。
 */
public class SingleDMCActivity extends SingleBaseActivity {

    /**
     * Public; its item count decides which page load-more asks for next.
     */
    public DmcAdapter adapter;
    DmcSelectedAdapter adapterSelected;
    /**
     * Sheet content inflated on the first onClickShopCart call and reused afterwards; null until
     * then.
     */
    View bottomSheet;
    /**
     * 已选 DMC，从询价单的目标中初始化，提交时写回询价单
     */
    List<DmcListEntity> selectedTargetInfo = new ArrayList<>();

    TextView tv_selected_num;
    ListView listView;
    PtrFrameLayout loadNewView;
    LoadMoreListViewContainer loadMoreView;
    BottomSheetLayout bottomSheetLayout;
    ClearEditText clearEditText;
    LinearLayout showSelectedDmc;
    TextView tv_askPrice;
    ImageView iv_arrow;

    /**
     * Inquiry being edited. onClickSubmit changes it in place, and it is passed on to the detail
     * and next screens.
     */
    RfqEntity rfqEntity;
    /**
     * 1 makes the activity return the inquiry as its result instead of opening another screen. Any
     * other value, 0 by default, follows the navigation branches in onClickSubmit.
     */
    int pageType;
    /**
     * Current search text. It starts empty, so the first load sends an empty keyword.
     */
    String keyWords = "";

    /**
     * Opens the picker in page type 0, which leads into the onward navigation of onClickSubmit
     * rather than returning a result.
     */
    public static Intent intent(RfqEntity rfqEntity) {
        return intent(rfqEntity, 0);
    }

    /**
     * A null inquiry is replaced with a freshly generated one, so initComponents can read the
     * extra without a null check.
     */
    public static Intent intent(RfqEntity rfqEntity, int pageType) {
        Intent intent = new Intent(BaseApp.getInstance(), SingleDMCActivity.class);
        intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity == null ? RfqEntity.generateRfqEntity(4, 1) : rfqEntity);
        intent.putExtra("EXTRA_PAGE_TYPE", pageType);
        return intent;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it alter the selection
     * directly. The count label changes only when refreshSelectedCount runs.
     */
    public List<DmcListEntity> getSelectedTargetInfo() {
        return selectedTargetInfo;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_single_dmc;
    }

    @Override
    protected void initComponents() {
        // Both extras are read here, before any view setup that depends on them.
        rfqEntity = (RfqEntity) getIntent().getSerializableExtra("EXTRA_RFQ_ENTITY");
        pageType = getIntent().getIntExtra("EXTRA_PAGE_TYPE", 0);
        tvCommonTitleBarMid.setText(getResources().getStringArray(R.array.rfqTypeNames)[3]);

        adapter = new DmcAdapter(this);
        listView.setAdapter(adapter);
        adapterSelected = new DmcSelectedAdapter(this);
        iv_arrow.setBackgroundResource(R.drawable.arrowtop);

        // Only the target id and name are copied into each selected item. Either container may be
        // missing on a new inquiry, hence the two null checks.
        if (rfqEntity.getDmcAndTargetInfos() != null && rfqEntity.getDmcAndTargetInfos().getRfqTargetInfos() != null) {
            for (RfqTargetInfo rfqTargetInfo : rfqEntity.getDmcAndTargetInfos().getRfqTargetInfos()) {
                DmcListEntity item = new DmcListEntity();
                item.setDmcId(rfqTargetInfo.getTargetId());
                item.setDmcName(rfqTargetInfo.getTargetName());
                selectedTargetInfo.add(item);
            }
        }
        // Runs after the seeding loop so the label starts with the inherited count; an inquiry
        // with two targets shows 2.
        refreshSelectedCount();
        if (pageType == 1) {
            tv_askPrice.setText(R.string.rfq_submit_quotation_next);
        }

        // Each keystroke triggers a full refresh from page 1 with the new keyword rather than
        // filtering the rows already loaded.
        clearEditText.addTextChangedListener(new AdapterTextWatcher("") {
            @Override
            public void onTextChanged(String s) {
                keyWords = s;
                RefreshViewHelper.beginRefreshing(loadNewView);
            }
        });

        // The handler must be set before the beginRefreshing call below, because that call's
        // refresh is what issues the first loadData(1).
        loadNewView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the list itself can scroll no further up, so
                // dragging mid-list scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });
        RefreshViewHelper.beginRefreshing(loadNewView);
        loadMoreView.useDefaultFooter();
        loadMoreView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Treats pages as 10 rows and uses integer division: 20 rows give page 3, and 25
                // rows give 25/10 + 1 = 3 as well.
                loadData(adapter.getCount() / 10 + 1);
            }
        });
    }

    /**
     * Posts the client, user, keyword and page. Tagging the request with the activity lets it be
     * cancelled by that tag. ListPageCallBack gets the refresh and load-more views, the adapter
     * and the page number to apply the result.
     */
    protected void loadData(final int page) {
        OkHttpUtils.post().url(ConsNet.API(ConsNet.Action.Dmc.DMC_QUERY))
                .addParams("clientId", UserHelper.getClientId() + "")
                .addParams("userId", UserHelper.getUserId() + "")
                .addParams("keyword", keyWords)
                .addParams("page", page + "").tag(this).build()
                .execute(new ListPageCallBack<List<DmcListEntity>>(loadNewView, loadMoreView, adapter, page) {
                    @Override
                    public Type getTypeToken(String jsonData) {
                        // Gson needs the full generic type, since erasure drops the element type
                        // of List<DmcListEntity> at run time.
                        return new TypeToken<ResultEntity<List<DmcListEntity>>>() {
                        }.getType();
                    }
                });
    }

    public void itemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The detail screen gets the same inquiry together with the tapped row.
        startActivity(SingleDMCDetailActivity.intent(rfqEntity, adapter.getItem(position)));
    }

    public void onClickShopCart(View v) {
        // The sheet view is built once; its close button and adapter are attached only on that
        // first pass.
        if (bottomSheet == null) {
            // Inflating against the decor view with attachToRoot false gives the root its layout
            // parameters without adding it to the window. The sheet layout attaches it when shown.
            bottomSheet = LayoutInflater.from(this).inflate(R.layout.bottom_selected_hall, (ViewGroup) getWindow().getDecorView(), false);
            ListView lvSelected = (ListView) bottomSheet.findViewById(R.id.lv_selected_hall);
            bottomSheet.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetLayout.dismissSheet();
                    iv_arrow.setBackgroundResource(R.drawable.arrowtop);
                }
            });
            lvSelected.setAdapter(adapterSelected);
        }
        // Acts as a toggle: a showing sheet is closed, and a closed sheet opens only if something
        // is selected, so a tap with an empty selection does nothing. The arrow drawable mirrors
        // the open state.
        if (bottomSheetLayout.isSheetShowing()) {
            bottomSheetLayout.dismissSheet();
            iv_arrow.setBackgroundResource(R.drawable.arrowtop);
        } else if (selectedTargetInfo.size() > 0) {
            // The data is reset on each opening so the sheet reflects selections made since it was
            // last shown.
            adapterSelected.setData(selectedTargetInfo);
            bottomSheetLayout.showWithSheetView(bottomSheet);
            iv_arrow.setBackgroundResource(R.drawable.arrowbottom);
        }
    }

    /**
     * Starts a small dot at the tapped view's window position and animates it toward the
     * selected-count label.
     */
    public void startAnim(View view) {
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.mipmap.ic_add_meeting_item_detail_blue_oval);
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        new AddAnimationUtils().setAnim(imageView, loc, tv_selected_num, this);
    }

    public void refreshSelectedCount() {
        tv_selected_num.setText(String.format(getString(R.string.rfq_msg_selected_count), selectedTargetInfo.size()));
        // Closes the sheet once the last item is removed, since onClickShopCart will not open it
        // for an empty selection.
        if (bottomSheetLayout.isSheetShowing() && selectedTargetInfo.size() < 1) {
            bottomSheetLayout.dismissSheet();
        }
    }

    /**
     * 去询价：所选 DMC 替换询价单里原有的 DMC 目标
     */
    public void onClickSubmit(View v) {
        // Missing containers are created first so the clear and add below always have a list to
        // work on.
        if (rfqEntity.getDmcAndTargetInfos() == null) {
            rfqEntity.setDmcAndTargetInfos(new DmcAndTargetInfos());
        }
        if (rfqEntity.getDmcAndTargetInfos().getRfqTargetInfos() == null) {
            rfqEntity.getDmcAndTargetInfos().setRfqTargetInfos(new ArrayList<RfqTargetInfo>());
        }
        // Clearing before adding makes the selection replace, not extend, the earlier targets. An
        // empty selection leaves the inquiry with no targets.
        rfqEntity.getDmcAndTargetInfos().getRfqTargetInfos().clear();
        for (DmcListEntity item : selectedTargetInfo) {
            rfqEntity.getDmcAndTargetInfos().getRfqTargetInfos().add(item.conversion2TargetInfo(rfqEntity));
        }
        // The return mode is checked first, so with page type 1 the class and status checks never
        // apply. Otherwise class 1 opens AddMeetingActivity. Status 1 for a non-salesman only
        // shows a message and stays here, with the targets above already rewritten in memory.
        // Every other case opens AddTMCActivity.
        if (pageType == 1) {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
            setResult(RESULT_OK, intent);
            finish();
        } else if (rfqEntity.getRfqClass() == 1) {
            startActivity(AddMeetingActivity.intent(rfqEntity));
        } else if (rfqEntity.getStatus() == 1 && !UserHelper.isSalesMan()) {
            ToastUtil.show(R.string.meeting_msg_un_salesman_not_edit);
        } else {
            startActivity(AddTMCActivity.intent(rfqEntity));
        }
    }
}
