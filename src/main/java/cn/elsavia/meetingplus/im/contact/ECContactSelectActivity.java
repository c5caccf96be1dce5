/*
 * Shows a pinyin-sorted contact picker with two modes, chosen by the BK_IS_GROUP extra: plain mode
 * opens a contact's detail page, and group mode toggles contacts into a selection for a discussion
 * group. onCreate reads the extras and calls initViews, which starts loadContactData. That method
 * reads contacts from the local database on a background thread and posts them to the main-thread
 * handler, which stores them, assigns letter sections and fills the adapter. The selection is kept
 * in checkData as "cp_"-prefixed ids, and the invite button or menu item either returns it to the
 * caller or, when there is no group id, creates a new discussion group. Group creation ends in
 * onSynsGroupMember, which is delivered through the listener registered in onResume and opens the
 * chat.
 */
package cn.elsavia.meetingplus.im.contact;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.elsavia.crm.common.CCPAppManager;
import cn.elsavia.crm.common.dialog.ECProgressDialog;
import cn.elsavia.crm.core.CPContact;
import cn.elsavia.crm.storage.CPContactSqlManager;
import cn.elsavia.crm.storage.ContactSqlManager;
import cn.elsavia.crm.storage.ConversationSqlManager;
import cn.elsavia.crm.storage.GroupSqlManager;
import cn.elsavia.crm.ui.SDKCoreHelper;
import cn.elsavia.crm.ui.contact.ECContacts;
import cn.elsavia.crm.ui.group.GroupMemberService;
import cn.elsavia.crm.weight.listfilter.CharacterParser;
import cn.elsavia.crm.weight.listfilter.MyLetterListView;
import cn.elsavia.crm.weight.listfilter.PinyinComparator;
import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.tab.bean.FunctionModule;
import cn.elsavia.meetingplus.im.contact.adapter.ContactListAdapter;
import cn.elsavia.meetingplus.im.contact.service.ContactService;
import cn.elsavia.meetingplus.im.group.DiscussionGroupListActivity;
import cn.elsavia.meetingplus.net.ResultEntity;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.app.BaseActivity;
import lib.utils.io.PreferenceUtils;
import lib.utils.ui.ToastUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 联系人选择界面 联系人;群组;
 */
public class ECContactSelectActivity extends BaseActivity implements GroupMemberService.OnSynsGroupMemberListener {

    public static final String BK_GROUP_ID = "bk_group_id";
    public static final String BK_IS_GROUP = "bk_is_group";
    /**
     * Message codes for the handler: 1 carries a contact list read from the local database, and 2
     * carries a server result wrapper.
     */
    private static final int ACTION_GET_CP_CONTACTS = 1;
    private static final int ACTION_GET_CONTACT = 2;

    public static final String BK_SELECT_USER = "bk_select_user";
    /**
     * Contacts shown by the adapter, in the same order, so list positions index straight into it;
     * it is reset by loadContactData and filled by the handler.
     */
    private List<CPContact> data;
    /**
     * Distinct section letters of the loaded contacts, kept in the order each letter first
     * appears.
     */
    private List<String> pingYinList = new ArrayList<>();
    /**
     * Selected members stored as "cp_" + client user id; onItemClick toggles entries in group
     * mode, and both invite paths read them.
     */
    private List<String> checkData = new ArrayList<>();
    private ContactListAdapter adapter;
    @BindView(R.id.swipe_target)
    ListView mContactListLv;
    @BindView(R.id.order_main_swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.contact_list_letter_lv)
    MyLetterListView mContactListLetterLv;
    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;

    /**
     * 群聊加人员标志
     */
    private boolean isGroup;
    /**
     * 群聊id
     */
    private String groupId;

    /**
     * The no-argument constructor runs on the main thread while the activity is created, so
     * messages sent from the loader thread are handled on the UI thread, where the views may be
     * touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ACTION_GET_CP_CONTACTS:
                    List<CPContact> icUsers = (List<CPContact>) msg.obj;
                    if (icUsers != null && icUsers.size() > 0) {
                        // Stores every loaded contact, the current user included, in both contact
                        // tables before the loop below drops the current user from the displayed
                        // list.
                        saveECContacts(icUsers);

                        for (CPContact icUser : icUsers) {
                            // Skips the signed-in user; a client user id that is not a decimal
                            // integer makes parseInt throw NumberFormatException.
                            if (UserHelper.getUserId() != Integer.parseInt(icUser.getClientUserId())) {

                                //名字汉字转拼音
                                String sortString = CharacterParser.getInstance().getSelling(icUser.getName()).substring(0, 1).toUpperCase();
                                // The first character of the converted name picks the section, so
                                // getSelling must return a non-empty string; for example, an
                                // uppercased first character "Z" matches and becomes the section,
                                // while "1" does not and falls into "#".
                                if (sortString.matches("[A-Z]")) {
                                    icUser.setPyName(sortString);
                                } else {
                                    icUser.setPyName("#");
                                }

                                if (!pingYinList.contains(icUser.getPyName())) {
                                    pingYinList.add(icUser.getPyName());
                                }
                                data.add(icUser);
                            }
                        }
                        // In either mode a "群聊" entry with pyName "#" is inserted at the front;
                        // the stable sort that follows keeps it ahead of every other contact,
                        // at position 0, where onItemClick opens the discussion group list.
                        data.add(0, addContact());
                        Collections.sort(data, new PinyinComparator());
                    } else {

                        ToastUtil.show("查询联系人为空");
                    }

                    // Group mode also hands over checkData so rows can show their checked state;
                    // when the query returned nothing, this still sets the adapter to the empty
                    // list.
                    if (isGroup) {
                        adapter.setData(data, checkData);
                    } else {
                        adapter.setData(data);
                    }
                    swipeToLoadLayout.setRefreshing(false);
                    break;

                // Unwraps a server response: the refresh spinner is stopped first, then a null
                // result or any result code other than 100 ends in a toast, and code 100 passes
                // the contact list to saveContactToDb.
                case ACTION_GET_CONTACT:
                    ResultEntity<List<CPContact>> result = (ResultEntity<List<CPContact>>) msg.obj;

                    if (swipeToLoadLayout.isRefreshing()) {
                        swipeToLoadLayout.setRefreshing(false);
                    }
                    if (result == null) {
                        ToastUtil.show("服务器返回数据为空");
                        return;
                    }

                    List<CPContact> cpContacts = result.getData();
                    if (result.getResultCode() == 100) {
                        saveContactToDb(cpContacts);
                    } else {
                        ToastUtil.showLong(result.getResultMSG());
                        return;
                    }
                    break;
            }
        }
    };


    /**
     * Starts the picker in plain contact mode, because no BK_IS_GROUP extra is set; the function
     * module goes in under the key "entity".
     */
    public static void actionStart(Fragment fragment, FunctionModule functionModule) {
        Intent intent = new Intent(fragment.getActivity(), ECContactSelectActivity.class);
        intent.putExtra("entity", functionModule);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_wl_contact_list);
        mContactListLv = (ListView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.order_main_swipeToLoadLayout);
        mContactListLetterLv = (MyLetterListView) findViewById(R.id.contact_list_letter_lv);

        ButterKnife.bind(this);
        // A missing BK_GROUP_ID leaves groupId null, which later makes an invite create a new
        // group instead of returning the selection.
        groupId = getIntent().getStringExtra(BK_GROUP_ID);
        isGroup = getIntent().getBooleanExtra(BK_IS_GROUP, false);
        if (!isGroup) {
            tvCommonTitleBarMid.setText("联系人");
        } else {
            // Group mode relabels the right title button, and onClickAddGrounp acts only while
            // that button's text is exactly "邀请".
            tvCommonTitleBarMid.setText("邀请加入讨论组");
            btnCommonTitleBarRight.setText("邀请");
            btnCommonTitleBarRight.setTextSize(12);
        }

        if (btnCommonTitleBarLeft != null) {
            btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        }

        initViews();

    }

    @OnClick(R.id.btn_common_title_bar_left)
    public void onClickBack(View view) {
        onBackPressed();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registers for group member sync callbacks so onSynsGroupMember can finish the flow
        // started in createGroup.
        GroupMemberService.addListener(this);
    }

    private void initViews() {

        adapter = new ContactListAdapter(this);
        mContactListLv.setAdapter(adapter);
        // Only pull-to-refresh stays enabled; load-more is switched off.
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHttpContactData();
            }
        });

        letterListClickListener();
        loadContactData();
    }

    /**
     * 字母点击监听器
     */
    private void letterListClickListener() {
        mContactListLetterLv.setOnTouchingLetterChangedListener(new MyLetterListView.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s, float y, float x) {
                ToastUtil.show(s);
                // The touched letter's character code is the section key, e.g. "B" gives 66; the
                // letter must be non-empty, because string2ASCII returns null for an empty string
                // and indexing that would throw.
                int position = adapter.getPositionForSection(string2ASCII(s)[0]);
                mContactListLv.setSelection(position);
            }

            @Override
            public void onTouchingLetterEnd() {

            }
        });

    }

    private void loadHttpContactData() {

        Observable.fromCallable(new Func0<ResultEntity<List<CPContact>>>() {
            @Override
            public ResultEntity<List<CPContact>> call() {
                return ContactService.loadCPContacts();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultEntity<List<CPContact>>>() {
                    @Override
                    public void call(ResultEntity<List<CPContact>> listResultEntity) {

                    }
                });

    }

    private void loadContactData() {
        // A fresh list is installed before the thread starts, so the handler appends to it and
        // rows from an earlier load are not duplicated.
        data = new ArrayList<>();

        new Thread() {
            @Override
            public void run() {
                super.run();

                // The database query runs off the main thread, and its result, possibly null,
                // travels as msg.obj to the handler's ACTION_GET_CP_CONTACTS branch.
                handler.sendMessage(handler.obtainMessage(ACTION_GET_CP_CONTACTS, CPContactSqlManager.getCPContacts(isGroup, groupId)));

            }
        }.start();
    }


    /**
     * 汉字转换成ASCII码
     */
    public static int[] string2ASCII(String str) {
        // Null or empty input yields null, not an empty array.
        if (str == null || "".equals(str)) {
            return null;
        }
        char[] chars = str.toCharArray();

        int[] asciiArray = new int[chars.length];

        for (int i = 0; i < chars.length; i++) {
            asciiArray[i] = char2ASCII(chars[i]);
        }

        return asciiArray;
    }

    /**
     * 字符转换成ASCII码
     */
    public static int char2ASCII(char chars) {
        // Widening the char to int returns its UTF-16 code unit, e.g. 'A' gives 65 and '#' gives
        // 35; characters outside ASCII give values above 127.
        return chars;
    }


    @OnItemClick(R.id.swipe_target)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the "群聊" entry, which opens the discussion group list in either mode.
        if (position == 0) {
            Intent intent = new Intent(this, DiscussionGroupListActivity.class);
            startActivity(intent);
        } else {
            // The list position indexes data directly, because the adapter was given this same
            // list.
            final CPContact icUser = data.get(position);
            if (!isGroup) {

                Intent intent = new Intent(this, ContactDetailActivity.class);
                intent.putExtra("bk_ic_user", icUser);
                intent.putExtra("bundle_switch_page", 0);
                startActivity(intent);

                // Closing the picker after opening the detail page keeps the picker off the back
                // stack.
                finish();
            } else {
                // Tapping a row twice adds its id and then removes it; e.g. client user id 42 is
                // stored as "cp_42", the same form saveECContacts writes to the contact table.
                String contactUserId = "cp_" + icUser.getClientUserId();
                if (checkData.contains(contactUserId)) {
                    checkData.remove(contactUserId);
                } else {
                    checkData.add(contactUserId);
                }
                // Resetting the adapter with the updated selection redraws the checked rows.
                adapter.setData(data, checkData);
            }
        }

    }

    /**
     * Builds the "群聊" row with client id "0" and section "#", which the handler inserts at the
     * front of the list.
     */
    private CPContact addContact() {
        CPContact icUser = new CPContact();
        icUser.setClientUserId("0");
        icUser.setName("群聊");
        icUser.setPyName("#");
        return icUser;
    }

    public void saveECContacts(List<CPContact> icUserList) {
        CPContactSqlManager.insertContacts(icUserList);
        List<ECContacts> contactsList = new ArrayList<>();
        for (CPContact cpContact : icUserList) {
            ECContacts ecContacts = new ECContacts();
            // The "cp_" prefix makes these ids match the selection entries built in onItemClick;
            // the section letter is stored as the remark.
            ecContacts.setContactid("cp_" + cpContact.getClientUserId());
            ecContacts.setNickname(cpContact.getName());
            ecContacts.setRemark(cpContact.getPyName());
            contactsList.add(ecContacts);
        }
        // An empty input list skips the second insert, while the CPContactSqlManager insert above
        // still runs.
        if (contactsList.size() > 0) {
            ContactSqlManager.insertContacts(contactsList);
        }
    }

    public void createGroup(final String[] selectMember) {
        ECGroupManager ecGroupManager = SDKCoreHelper.getECGroupManager();
        // Without a group manager from SDKCoreHelper the method returns and shows no feedback.
        if (ecGroupManager == null) {
            return;
        }
        final ECGroup group = new ECGroup();
        group.setIsDiscuss(true);
        group.setPermission(ECGroup.Permission.AUTO_JOIN);
        group.setOwner(CCPAppManager.getClientUser().getUserId());
        ECContacts contact = ContactSqlManager.getContact(CCPAppManager.getClientUser().getUserId());
        ArrayList<String> contactName = ContactSqlManager.getContactName(selectMember);
        // The group name joins the owner's nickname with the first selected member's name, e.g.
        // "Ann,Bob"; this needs at least one selected member, which both callers check, and a
        // stored contact record for the owner.
        group.setName(contact.getNickname() + "," + contactName.get(0));
        SDKCoreHelper.getECGroupManager().createGroup(group, new ECGroupManager.OnCreateGroupListener() {
            @Override
            public void onCreateGroupComplete(ECError error, ECGroup groupResult) {
                // Only error code 200 counts as success; the conversation and group rows are
                // written locally before members are invited.
                if (error.errorCode == 200) {
                    groupResult.setIsNotice(true);
                    insertConversion(groupResult);
                    GroupSqlManager.insertGroup(groupResult, true, false, true);
                    //邀请好友
                    mPostingDialog = new ECProgressDialog(ECContactSelectActivity.this, R.string.progress_common);
                    mPostingDialog.show();
                    GroupMemberService.inviteMembers(groupResult.getGroupId(), "", ECGroupManager.InvitationMode.FORCE_PULL, selectMember);
                } else {
                    ToastUtil.show("创建群组失败[" + error.errorCode + "]");
                    // A failed creation closes the picker after the toast, discarding the
                    // selection.
                    finish();
                }
            }
        });

    }

    private void dismissPostingDialog() {
        // The reference is cleared only when the dialog was showing; otherwise it is left as it
        // is.
        if (mPostingDialog != null && mPostingDialog.isShowing()) {
            mPostingDialog.dismiss();
            mPostingDialog = null;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is rebuilt from scratch each time, and only group mode gets the "邀请" action,
        // always shown in the action bar.
        menu.clear();
        if (isGroup) {
            MenuItem mAddGroupMenu = menu.add("邀请");
            MenuItemCompat.setShowAsAction(mAddGroupMenu, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }


    @OnClick(R.id.btn_common_title_bar_right)
    public void onClickAddGrounp(View view) {
        if ("邀请".equals(btnCommonTitleBarRight.getText())) {
            if (checkData.size() == 0) {
                ToastUtil.show("请选择群组成员");
                return;
            }
            // Each entry has the "cp_<client user id>" form collected in checkData.
            String[] selectMember = checkData.toArray(new String[checkData.size()]);
            //判断是不是创建群组还是,群组添加成员
            if (TextUtils.isEmpty(groupId)) {
                //创建群组并邀请群成员
                createGroup(selectMember);

            } else {
                // With an existing group, the selection goes back to the caller under
                // BK_SELECT_USER with RESULT_OK instead of creating anything here.
                Intent intent = new Intent();
                intent.putExtra(BK_SELECT_USER, selectMember);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true only when an invite was carried out; an empty selection shows a toast and
        // returns false.
        boolean result = false;
        // Matches the title of the item added in onCreateOptionsMenu, and the branches mirror
        // onClickAddGrounp.
        if ("邀请".equals(item.getTitle())) {
            if (checkData.size() == 0) {
                ToastUtil.show("请选择群组成员");
            } else {
                //设置返回结果 通知
                String[] selectMember = checkData.toArray(new String[checkData.size()]);
                //判断是不是创建群组还是,群组添加成员
                if (TextUtils.isEmpty(groupId)) {
                    //创建群组并邀请群成员
                    createGroup(selectMember);

                } else {
                    Intent intent = new Intent();
                    intent.putExtra(BK_SELECT_USER, selectMember);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                result = true;
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Set in createGroup's success callback and cleared by dismissPostingDialog.
     */
    private ECProgressDialog mPostingDialog;

    @Override
    public void onSynsGroupMember(final String groupId) {
        //创建群成员成功
        dismissPostingDialog();
        CCPAppManager.startChattingAction(this, groupId, "");
        finish();
    }

    public boolean saveContactToDb(List<CPContact> cpContacts) {
        // A null or empty list stores nothing; any other list is handed to CPContactSqlManager.
        if (cpContacts == null || cpContacts.size() == 0) {
            return false;
        }
        CPContactSqlManager.saveECContacts(cpContacts);
        return false;
    }

    /**
     * 插入room表 Conversation表
     */
    public void insertConversion(ECGroup group) {
        // Builds a text message addressed to the new group, using the group id as the session id,
        // the "contact_user_id" preference (empty if unset) as the sender and SUCCESS as the
        // status, then records it as a session so the group has a conversation row.
        ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
        msg.setTo(group.getGroupId());
        msg.setSessionId(group.getGroupId());
        msg.setForm(PreferenceUtils.getString("contact_user_id", ""));
        msg.setMsgStatus(ECMessage.MessageStatus.SUCCESS);
        ConversationSqlManager.insertSessionRecord(msg);
    }
}
