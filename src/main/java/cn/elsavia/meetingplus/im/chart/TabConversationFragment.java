/*
 * Shows the chat conversation list in a lazily loaded tab, with a hidden network-warning banner as
 * the list's first header row. The adapter is built on first visibility and is registered as a
 * message observer only while the tab is visible, refreshing on each return. Row taps open a chat
 * or the notice screen. A popup on list rows deletes a conversation's messages and rebuilds the
 * adapter. The '+' title button or menu item toggles a popup for starting group or single chats.
 * SDK connection state drives the banner, tapping it re-initialises the SDK when the state is
 * failed or unknown, and adapter callbacks go to the host activity through
 * OnUpdateMsgUnreadCountsListener.
 */
package cn.elsavia.meetingplus.im.chart;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnEditorAction;
import butterknife.OnItemClick;

import cn.elsavia.crm.common.CCPAppManager;
import cn.elsavia.crm.common.dialog.ECProgressDialog;
import cn.elsavia.crm.common.utils.ECPreferenceSettings;
import cn.elsavia.crm.common.utils.ECPreferences;
import cn.elsavia.crm.common.utils.LogUtil;
import cn.elsavia.crm.common.utils.ToastUtil;
import cn.elsavia.crm.common.view.NetWarnBannerView;
import cn.elsavia.crm.core.ClientUser;
import cn.elsavia.crm.storage.IMessageSqlManager;
import cn.elsavia.crm.ui.CCPListAdapter;
import cn.elsavia.crm.ui.SDKCoreHelper;
import cn.elsavia.crm.ui.chatting.model.Conversation;
import cn.elsavia.crm.ui.group.GroupNoticeActivity;
import cn.elsavia.crm.weight.swipemenulistview.SwipeMenuListView;
import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.im.ConsSync;
import cn.elsavia.meetingplus.im.PopupList;
import cn.elsavia.meetingplus.im.chart.adapter.ConversationListAdapter;
import cn.elsavia.meetingplus.im.chart.service.ConversationService;
import cn.elsavia.meetingplus.im.contact.ECContactSelectActivity;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;

import java.util.ArrayList;
import java.util.List;

import lib.app.BaseLazyFragment;
import lib.utils.component.KeyBoardUtil;
import lib.utils.io.PreferenceUtils;
import lib.utils.ui.DpUtil;

/**
 * 会话列表界面
 */

public class TabConversationFragment extends BaseLazyFragment implements CCPListAdapter.OnListAdapterCallBackListener, SwipeMenuListView.IScrollHandleListener {

    /**
     * Class.toString() yields 'class ' followed by the full class name, so log lines carry that
     * whole string as their tag.
     */
    private static final String TAG = TabConversationFragment.class.toString();

    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;
    @BindView(R.id.contact_top_view)
    View topView;

    @BindView(R.id.conversation_chatting_lv)
    SwipeMenuListView mListView;

    @BindView(R.id.conversation_empty_tv)
    TextView mEmptyTv;

    @BindView(R.id.common_search_content_et)
    EditText mSearchEt;

    /**
     * Created in initView and replaced whenever a conversation is deleted; the current instance is
     * the one registered with IMessageSqlManager while the tab is visible.
     */
    private ConversationListAdapter mAdapter;
    private ECProgressDialog mPostingDialog;
    /**
     * 网络状态提醒条
     */
    private NetWarnBannerView mBannerView;

    private PopupWindow popFilter;

    /**
     * Set in onAttach from the host activity; OnListAdapterCallBack forwards through it.
     */
    private OnUpdateMsgUnreadCountsListener mAttachListener;

    /**
     * Popup labels in display order: index 0 is the top action and index 1 is the delete action
     * that onPopupListClick checks for.
     */
    private List<String> popupMenuItemList = new ArrayList<String>();

    @Nullable
    @Override
    public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_wl_conversation_list, null);
        ButterKnife.bind(this, view);
        // Runs right after binding because the popup is attached to mListView; mAdapter is still
        // null here and is only read once a popup item is clicked.
        deleteListItem();
        return view;
    }


    public void deleteListItem() {
        popupMenuItemList.add(getString(R.string.action_top));
        popupMenuItemList.add(getString(R.string.action_delete));
        PopupList popupList = new PopupList();
        popupList.init(getContext(), mListView, popupMenuItemList, new PopupList.OnPopupListClickListener() {
            @Override
            public void onPopupListClick(View contextView, int contextPosition, int position) {
                // Only the second label (delete) has an action; choosing the first does nothing
                // here.
                if (position == 1) {
                    // contextPosition counts the banner header added in initView, so subtracting
                    // one maps list row 1 to adapter item 0.
                    Conversation conversation = (Conversation) mAdapter.getItem(contextPosition - 1);
                    IMessageSqlManager.deleteChattingMessage(conversation.getSessionId());
                    ToastUtil.showMessage(R.string.clear_msg_success);
                    // The old adapter is unregistered before it is replaced so it stops receiving
                    // message changes; the new one is registered once it is set on the list.
                    IMessageSqlManager.unregisterMsgObserver(mAdapter);
                    mAdapter = new ConversationListAdapter(getActivity(), TabConversationFragment.this);
                    mListView.setAdapter(mAdapter);
                    IMessageSqlManager.registerMsgObserver(mAdapter);
                    // 刷新界面
                    mAdapter.notifyChange();
                }
            }
        });
        // The indicator is 16 dp by 8 dp, converted to pixels with dp2px.
        popupList.setIndicatorView(popupList.getDefaultIndicatorView(dp2px(16), dp2px(8), 0xFF444444));
    }

    /**
     * Scales by densityDpi/160 and adds 0.5 so the int cast rounds to nearest; for example 16 dp
     * at 480 dpi gives 3 * 16 + 0.5 = 48.5, returned as 48.
     */
    private int dp2px(float dip) {
        int px = (int)(getResources().getDisplayMetrics().densityDpi / 160f * dip + 0.5f);
        return px;
    }

    private void initTitle() {
        // The title is the second entry of the tabIndicatorTitles array.
        tvCommonTitleBarMid.setText(getResources().getStringArray(R.array.tabIndicatorTitles)[1]);
        btnCommonTitleBarRight.setText("+");
        btnCommonTitleBarRight.setTextSize(24);
        btnCommonTitleBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is built lazily on the first click; later clicks toggle it between
                // shown and dismissed, always anchored below topView.
                if (null == popFilter) {
                    initSearchPop();
                    popFilter.showAsDropDown(topView);
                } else if (popFilter.isShowing()) {
                    popFilter.dismiss();
                } else {
                    popFilter.showAsDropDown(topView);
                }
            }
        });
    }

    @Override
    public void onViewFirstVisible() {
        super.onViewFirstVisible();
        // initView creates the banner and adapter that onViewVisible and updateConnectState
        // dereference.
        initTitle();
        initView();
    }

    @Override
    public void onViewVisible() {
        super.onViewVisible();
        // The title is re-applied only when the host's support action bar exists; the cast assumes
        // the host is an AppCompatActivity.
        if (getActivity() != null && ((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
            initTitle();
        }
        updateConnectState();
        // Unregistering before registering, together with the unregister in onViewInvisible, ties
        // message observation to the tab being visible; notifyChange then refreshes the list on
        // each return.
        IMessageSqlManager.unregisterMsgObserver(mAdapter);
        IMessageSqlManager.registerMsgObserver(mAdapter);
        mAdapter.notifyChange();
    }


    @Override
    public void onResume () {
        super.onResume();
    }

    @Override
    public void onAttach (Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the listener makes attaching fail at once, with a
            // message naming the required interface.
            mAttachListener = (OnUpdateMsgUnreadCountsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnUpdateMsgUnreadCountsListener");
        }
    }

    @Override
    public void onViewInvisible() {
        IMessageSqlManager.unregisterMsgObserver(mAdapter);
        super.onViewInvisible();
    }


    
    private void initView() {

        // The banner starts hidden and becomes list header 0, which is why row positions elsewhere
        // subtract the header count.
        mBannerView = new NetWarnBannerView(getActivity());
        mBannerView.hideWarnBannerView();
        mBannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                reTryConnect();
            }
        });
        mListView.addHeaderView(mBannerView);
        // 会话列表
        mAdapter = new ConversationListAdapter(getActivity(), this);
        mListView.setAdapter(mAdapter);

        // 创建菜单
        createMenuCreator();

    }

    private void createMenuCreator() {
    }

    @OnEditorAction(R.id.common_search_content_et)
    public boolean onSearchKey(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is consumed by returning true; any other action returns false
        // so the editor handles it normally.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            KeyBoardUtil.toggleInputSoft();
            String key = mSearchEt.getText().toString().trim();
            //TODO 业务搜索

            return true;
        }
        return false;

    }

    /**
     * paramInt is a list position that includes header views; subtracting getHeaderViewsCount
     * gives the adapter index, and a negative result means the banner was tapped. With one header,
     * position 0 returns early and position 3 opens adapter item 2.
     */
    @OnItemClick(R.id.conversation_chatting_lv)
    public void onListViewItemClick(AdapterView<?> paramAdapterView, final View paramView, int paramInt, long paramLong) {
        if (mAdapter == null) return;
        int size = mListView.getHeaderViewsCount();
        paramInt = paramInt - size;
        if (paramInt < 0) {
            return;
        }

        if (mAdapter != null && mAdapter.getItem(paramInt) != null) {
            Conversation conversation = mAdapter.getItem(paramInt);
            // Session id "10089" goes to GroupNoticeActivity; every other session opens a chat
            // with its id and user name.
            if ("10089".equals(conversation.getSessionId())) { //群公告
                Intent intent = new Intent(getActivity(), GroupNoticeActivity.class);
                startActivity(intent);
            } else {
                CCPAppManager.startChattingAction(getActivity(), conversation.getSessionId(), conversation.getUsername());
            }
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Clearing first stops menu_common_add from being added again each time the menu is
        // prepared.
        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.menu_common_add, menu);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add) {
            // Same lazy create-or-toggle behaviour as the '+' title button.
            if (null == popFilter) {
                initSearchPop();
                popFilter.showAsDropDown(topView);
            } else if (popFilter.isShowing()) {
                popFilter.dismiss();
            } else {
                popFilter.showAsDropDown(topView);
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    // 注册pop信息
    public void initSearchPop() {
        View popupStepView = View.inflate(getActivity(), R.layout.layout_wl_conversation_pop, null);
        // The window is 120 dp wide, wraps its content height and is focusable; outside touches
        // dismiss it.
        popFilter = new PopupWindow(popupStepView, DpUtil.dip2px(120), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popFilter.setOutsideTouchable(true);
        // A ColorDrawable with no color set is fully transparent.
        ColorDrawable dw = new ColorDrawable();
        popFilter.setBackgroundDrawable(dw);
        // Tapping anywhere on the popup's root view closes it.
        popupStepView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popFilter.dismiss();
            }
        });
        popFilter.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });

        // Group and single chat open the same contact picker with an empty bk_group_id; only the
        // bk_is_group flag differs.
        popupStepView.findViewById(R.id.conversation_group_chat_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ECContactSelectActivity.class);
                intent.putExtra("bk_group_id", "");
                intent.putExtra("bk_is_group", true);
                startActivity(intent);
                popFilter.dismiss();
            }
        });

        popupStepView.findViewById(R.id.conversation_single_chat_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                Intent intent = new Intent(getActivity(), ECContactSelectActivity.class);
                intent.putExtra("bk_group_id", "");
                intent.putExtra("bk_is_group", false);
                getActivity().startActivity(intent);
                popFilter.dismiss();
            }
        });

    }



    private String getAutoRegisterAccount() {
        SharedPreferences sharedPreferences = ECPreferences.getSharedPreferences();
        ECPreferenceSettings registerAuto = ECPreferenceSettings.SETTINGS_REGIST_AUTO;
        // Reads the auto-register setting by its id, falling back to the setting's default value
        // cast to String.
        String registerAccount = sharedPreferences.getString(registerAuto.getId(), (String) registerAuto.getDefaultValue());
        return registerAccount;
    }

    private void reTryConnect() {
        ECDevice.ECConnectState connectState = SDKCoreHelper.getConnectState();
        // Acts only when the SDK state is unknown (null) or failed; while connecting or connected,
        // a banner tap does nothing.
        if (connectState == null || connectState == ECDevice.ECConnectState.CONNECT_FAILED) {
            // Posted to the list view's queue, so it runs later on the UI thread rather than
            // inside the click.
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    // Rebuilds the client user from stored preferences, with empty strings when
                    // unset. It installs the user globally, restarts the SDK and then refreshes
                    // the banner from the new state.
                    ClientUser clientUser = new ClientUser();
                    clientUser.setUserName(PreferenceUtils.getString(ConsSync.LOGIN_NAME, ""));
                    clientUser.setAppKey("YOUR_APP_KEY");
                    clientUser.setAppToken("YOUR_APP_TOKEN");
                    clientUser.setUserId(PreferenceUtils.getString("contact_user_id", ""));
                    clientUser.setLoginAuthType(ECInitParams.LoginAuthType.NORMAL_AUTH);
                    CCPAppManager.setClientUser(clientUser);
                    SDKCoreHelper.init(getActivity());
                    updateConnectState();
                }
            });
        }
    }

    public void updateConnectState() {
        // Skips work when the fragment is not attached, since getString and the banner need a live
        // fragment.
        if (isAdded()) {
            ECDevice.ECConnectState connect = SDKCoreHelper.getConnectState();
            // CONNECTING shows the connecting text with reconnect(true), CONNECT_FAILED shows the
            // error with reconnect(false), and any other state, null included, hides the banner.
            if (connect == ECDevice.ECConnectState.CONNECTING) {
                mBannerView.setNetWarnText(getString(R.string.connecting_server));
                mBannerView.reconnect(true);
            } else if (connect == ECDevice.ECConnectState.CONNECT_FAILED) {
                mBannerView.setNetWarnText(getString(R.string.connect_server_error));
                mBannerView.reconnect(false);
            } else {
                mBannerView.hideWarnBannerView();
            }
            LogUtil.d(TAG, "updateConnectState connect :" + (connect == null ? null : connect.name()));
        }
    }

    @Override
    public void OnListAdapterCallBack() {
        // Forwards adapter callbacks to the host so it can refresh unread counts; does nothing
        // before onAttach.
        if (mAttachListener != null) {
            mAttachListener.OnUpdateMsgUnreadCounts();
        }
    }

    @Override
    public boolean isShowSwipMenu(int position) {
        // position includes the banner header, so position-1 is the adapter index; rows in the
        // last arrResIds.length entries get no swipe menu. With 10 items and 2 ids, position 8
        // (index 7) shows it and position 9 (index 8) does not.
        return (position-1) < (mAdapter.getCount() - ConversationService.arrResIds.length);
    }

    /**
     * Implemented by the host activity; onAttach requires it.
     */
    public interface OnUpdateMsgUnreadCountsListener {
        void OnUpdateMsgUnreadCounts();
    }


}
