/*
 * Android screen that shows one group's settings: its name, a grid of members, a mute switch, two
 * local switches and a quit-or-dissolve button. onCreate loads the group from the local database
 * by the id passed in the intent and closes the screen if no row is found. It then asks
 * GroupService and GroupMemberService to sync, and their callbacks refresh the name and the member
 * grid. The member list handed to the adapter ends with one or two placeholder members, marked by
 * remark "+" or "-", which the grid click handler turns into invite and delete-mode actions. Most
 * actions open a progress dialog held in mPostingDialog, and the service callbacks close it.
 */
package cn.elsavia.meetingplus.im.group;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.elsavia.crm.common.CCPAppManager;
import cn.elsavia.crm.common.dialog.ECAlertDialog;
import cn.elsavia.crm.common.dialog.ECProgressDialog;
import cn.elsavia.crm.common.utils.LogUtil;
import cn.elsavia.crm.core.CPContact;
import cn.elsavia.crm.core.ClientUser;
import cn.elsavia.crm.storage.CPContactSqlManager;
import cn.elsavia.crm.storage.ContactSqlManager;
import cn.elsavia.crm.storage.GroupMemberSqlManager;
import cn.elsavia.crm.storage.GroupSqlManager;
import cn.elsavia.crm.ui.chatting.ChattingActivity;
import cn.elsavia.crm.ui.contact.ECContacts;
import cn.elsavia.crm.ui.group.GroupMemberService;
import cn.elsavia.crm.ui.group.GroupService;
import cn.elsavia.crm.weight.ScrollGridView;
import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.MainActivity;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.im.contact.ContactDetailActivity;
import cn.elsavia.meetingplus.im.contact.ECContactSelectActivity;
import cn.elsavia.meetingplus.im.group.adapter.DiscussionGroupDetailAdapter;

import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.im.ECGroupOption;

import java.util.ArrayList;

import lib.app.BaseActivity;
import lib.utils.io.PreferenceUtils;
import lib.utils.ui.ToastUtil;

/**
 * 讨论组详情
 */
public class DiscussionGroupDetailActivity extends BaseActivity implements GroupMemberService.OnSynsGroupMemberListener,
        GroupService.Callback {

    private static final String TAG = "DiscussionGroupDetailActivity";
    /**
     * 群组id
     */
    public static final String GROUP_ID = "group_id";
    /**
     * 退出当前群组事件
     */
    public static final String EXTRA_QUEIT = "cn.mobilizer.crmlib_quit";
    /**
     * 当前群组被管理用户删除
     */
    public static final String EXTRA_RELOAD = "cn.mobilizer.crmlib_reload";

    /**
     * These views are bound by ButterKnife and also looked up by hand in onCreate; both write to
     * the same fields.
     */
    @BindView(R.id.discussion_group_detail_gv)
    ScrollGridView mDisDetailGv;// 讨论组成员
    @BindView(R.id.discussion_group_name_tv)
    TextView mDisNameTv;// 讨论组名称
    @BindView(R.id.discussion_group_name_ll)
    LinearLayout mDisNameLl;// 讨论组名称条目
    @BindView(R.id.discussion_group_record_ll)
    LinearLayout mDisRecordLl;
    @BindView(R.id.discussion_group_pic_ll)
    LinearLayout mDisPicLl;

    @BindView(R.id.discussion_group_setting_wc)
    CheckedTextView mDisSettingWc;// 信息免打扰
    @BindView(R.id.discussion_group_not_excuse_wc)
    CheckedTextView mDisNotExcuseWc;// 消息免打扰
    @BindView(R.id.discussion_group_save_info_wc)
    CheckedTextView mDisSaveInfoWc;// 保存信息

    @BindView(R.id.discussion_group_logout_btn)
    Button mDisLogoutBtn;

    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;

    private DiscussionGroupDetailAdapter adapter;
    /**
     * Only the most recent progress dialog is kept here, so dismissPostingDialog can close only
     * that one.
     */
    private ECProgressDialog mPostingDialog;
    /**
     * Loaded in initView; null means the group was not found and the screen is finishing.
     * onDestroy clears it.
     */
    private ECGroup mGroup;
    private String groupId;

    /**
     * Rebuilt on every member sync. It holds real members first, then the placeholder entries.
     */
    private ArrayList<ECGroupMember> members;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.layout_wl_dis_group_detail);

        mDisDetailGv = (ScrollGridView) findViewById(R.id.discussion_group_detail_gv);
        mDisNameTv = (TextView) findViewById(R.id.discussion_group_name_tv);
        mDisNameLl = (LinearLayout) findViewById(R.id.discussion_group_name_ll);
        mDisRecordLl = (LinearLayout) findViewById(R.id.discussion_group_record_ll);
        mDisPicLl = (LinearLayout) findViewById(R.id.discussion_group_pic_ll);
        mDisSettingWc = (CheckedTextView) findViewById(R.id.discussion_group_setting_wc);
        mDisNotExcuseWc = (CheckedTextView) findViewById(R.id.discussion_group_not_excuse_wc);
        mDisSaveInfoWc = (CheckedTextView) findViewById(R.id.discussion_group_save_info_wc);
        mDisLogoutBtn = (Button) findViewById(R.id.discussion_group_logout_btn);

        btnCommonTitleBarLeft = (TextView) findViewById(R.id.btn_common_title_bar_left);
        tvCommonTitleBarMid = (TextView) findViewById(R.id.tv_common_title_bar_mid);
        btnCommonTitleBarRight = (TextView) findViewById(R.id.btn_common_title_bar_right);
        tvCommonTitleBarMid.setText("群设置");
        if(btnCommonTitleBarLeft!=null){
            btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0,0, R.mipmap.ic_common_back,0);
        }

        // Besides filling the view fields, bind wires the @OnClick and @OnItemClick handlers.
        // Without it the switches, buttons and grid would not react.
        ButterKnife.bind(this);
        initView();
        // 群组不存在时界面已关闭
        if (mGroup == null) {
            return;
        }
        initEvent();
        // Both syncs run asynchronously. Their results come back through onSyncGroupInfo and
        // onSynsGroupMember once onResume has registered this activity as a listener.
        GroupService.syncGroupInfo(mGroup.getGroupId());
        GroupMemberService.synsGroupMember(mGroup.getGroupId());
        registerReceiver(new String[] {"com.yuntonxun.ecdemo.ACTION_GROUP_DEL"});
    }

    @OnClick(R.id.btn_common_title_bar_left)
    public void onClickBack(View view) {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume. The callbacks below update views and dismiss the shared
        // progress dialog.
        GroupService.addListener(DiscussionGroupDetailActivity.this);
        GroupMemberService.addListener(DiscussionGroupDetailActivity.this);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // If no local group row matches this id, the screen finishes and onCreate stops before any
        // sync starts.
        groupId = getIntent().getStringExtra(GROUP_ID);
        mGroup = GroupSqlManager.getECGroup(groupId);
        if (mGroup == null) {
            finish();
            return;
        }
        if (TextUtils.isEmpty(mGroup.getName())) {
            mDisNameTv.setText("未命名");
        } else {
            mDisNameTv.setText(mGroup.getName());
        }
        // When isGroupNotify returns true the switch is shown unchecked with the off icon; when it
        // returns false it is checked with the on icon.
        boolean isMute = GroupSqlManager.isGroupNotify(groupId);
        // 是否屏蔽群组消息
        if (isMute) {
            mDisNotExcuseWc.setChecked(false);
            mDisNotExcuseWc.setCheckMarkDrawable(getResources().getDrawable(R.drawable.icon_switch_off));
        } else {
            mDisNotExcuseWc.setChecked(true);
            mDisNotExcuseWc.setCheckMarkDrawable(getResources().getDrawable(R.drawable.icon_switch_on));
        }
        // These two switches always start unchecked, and nothing here reads or stores their state.
        mDisSettingWc.setChecked(false);
        mDisSettingWc.setCheckMarkDrawable(getResources().getDrawable(R.drawable.icon_switch));
        mDisSaveInfoWc.setChecked(false);
        mDisSaveInfoWc.setCheckMarkDrawable(getResources().getDrawable(R.drawable.icon_switch));
        // Owners see the dissolve label and everyone else sees quit, matching the choice made in
        // onClickLogout.
        mDisLogoutBtn.setText(isOwner() ? R.string.str_group_dissolution : R.string.str_group_quit);
        adapter = new DiscussionGroupDetailAdapter(this);
        mDisDetailGv.setAdapter(adapter);
        // Calls the sync callback directly so the grid fills from the local database at once,
        // before the network sync finishes.
        onSynsGroupMember(mGroup.getGroupId());


    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        // Runs again after every member sync, each time replacing the listener with an equivalent
        // one.
        adapter.setGridAdapterItemListener(new DiscussionGroupDetailAdapter.GridAdapterItemListener() {
            @Override
            public void onDelGroupMemberClick(ECGroupMember groupMember) {
                doRemoveMember(groupMember);
            }
        });
    }

    /**
     * 修改图标
     * 
     * @param checkType
     *            1：信息免打扰 2：消息免打扰 3：保存信息
     */
    private void setCheckMarkRes(CheckedTextView checkedTextView, int checkType) {
        // The caller toggles first, so the icon reflects the new state. Only type 2 leads to a
        // server request; types 1 and 3 change just the icon.
        if (checkedTextView.isChecked()) {
            checkedTextView.setCheckMarkDrawable(getResources().getDrawable(R.drawable.icon_switch_on));
        } else {
            checkedTextView.setCheckMarkDrawable(getResources().getDrawable(R.drawable.icon_switch));
        }
        switch (checkType) {
        case 2:
            updateGroupNewMsgNotify();
            break;

        default:
            break;
        }
    }

    /**
     * 消息免打扰
     */
    private void updateGroupNewMsgNotify() {
        if (mGroup == null || mGroup.getGroupId() == null) {
            return;
        }
        showProcessDialog(getString(R.string.login_posting_submit));
        // The rule comes from the stored flag, not from the switch. Example: a stored true sends
        // SILENCE and toasts new_msg_mute_notify, while false sends NORMAL.
        final boolean notify = GroupSqlManager.isGroupNotify(groupId);
        final ECGroupOption grpOpt = new ECGroupOption();
        grpOpt.setGroupId(groupId);

        grpOpt.setRule(notify ? ECGroupOption.Rule.SILENCE :
                ECGroupOption.Rule.NORMAL
                );

        // Both outcomes close the progress dialog opened above, so it never stays on screen after
        // a reply.
        GroupService.setGroupMessageOption(grpOpt, new GroupService.GroupOptionCallback() {
            @Override
            public void onComplete(String groupId) {
                ToastUtil.show(notify ? R.string.new_msg_mute_notify :
                        R.string.new_msg_notify
                );
                dismissPostingDialog();
            }

            @Override
            public void onError(ECError error) {
                dismissPostingDialog();
                ToastUtil.show("设置失败");
            }
        });
    }

    /**
     * 删除群成员
     */
    private void doRemoveMember(final ECGroupMember item) {
        // Nothing is removed until the user confirms. The progress dialog shown on confirm is then
        // closed by onSynsGroupMember or onError.
        ECAlertDialog buildAlert = ECAlertDialog.buildAlert(this,
                getString(R.string.str_group_member_remove_tips, item.getDisplayName())
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProcessDialog(getString(R.string.group_remove_member_posting));
                        GroupMemberService.removerMember(mGroup.getGroupId(), item.getVoipAccount());
                    }
                });
        buildAlert.setTitle(R.string.app_tip);
        buildAlert.show();

    }

    /**
     * 判断是否为群主
     */
    private boolean isOwner() {
        // Compares the logged-in user id with the group owner, so mGroup must not be null. Both
        // callers check that first.
        String owner = CCPAppManager.getClientUser().getUserId();
        return owner.equals(mGroup.getOwner());
    }

    @OnItemClick(R.id.discussion_group_detail_gv)
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The tapped item may be a placeholder appended in onSynsGroupMember rather than a real
        // member.
        ECGroupMember item = adapter.getItem(position);

        // The "+" placeholder opens contact selection for this group. The picked users return
        // through onActivityResult under request code 0x2A.
        if (item.getRemark() != null && item.getRemark().equals("+")) {
            Intent it = new Intent(this, ECContactSelectActivity.class);
            it.putExtra("bk_group_id", groupId);
            it.putExtra("bk_is_group", true);
            startActivityForResult(it, 0x2A);
        } else if (item.getRemark() != null && item.getRemark().equals("-")) {
            // The "-" placeholder, present only for owners, switches the adapter into delete mode.
            adapter.setIsDelGroupMember();
        } else {
            // Drops the first three characters ("cp_".length()) to get the contact id. For
            // example, "cp_1024" becomes "1024".
            String contactId = item.getVoipAccount().substring(
                "cp_".length(),
                item.getVoipAccount().length());
            CPContact contact = CPContactSqlManager.getCPContact(contactId);
            Intent i = new Intent(this, ContactDetailActivity.class);
            i.putExtra("bk_ic_user", contact);
            // Page 1 is used when the member is the current user and page 2 for anyone else; the
            // user id is turned into a string for the comparison.
            if (contactId.equals(UserHelper.getUserId() + "")) {
                i.putExtra("bundle_switch_page", 1);
            } else {
                i.putExtra("bundle_switch_page", 2);
            }
            startActivity(i);

        }
    }

    @OnClick(R.id.discussion_group_setting_wc)
    public void onClickInfoSetting(View view) {
        // Toggle before updating the icon, because setCheckMarkRes picks the icon from the checked
        // state.
        mDisSettingWc.toggle();
        setCheckMarkRes(mDisSettingWc, 1);
    }

    @OnClick(R.id.discussion_group_not_excuse_wc)
    public void onClickNoExuse(View view) {
        mDisNotExcuseWc.toggle();
        setCheckMarkRes(mDisNotExcuseWc, 2);
    }

    @OnClick(R.id.discussion_group_save_info_wc)
    public void onClickSaveContact(View view) {
        mDisSaveInfoWc.toggle();
        setCheckMarkRes(mDisSaveInfoWc, 3);
    }

    @OnClick(R.id.discussion_group_logout_btn)
    public void onClickLogout(View view) {
        // Shown directly rather than through showProcessDialog. It is closed by onGroupDel on
        // success or by onError.
        mPostingDialog = new ECProgressDialog(this, R.string.group_exit_posting);
        mPostingDialog.show();
        // A discussion group is always quit, even by its owner. Only other group types let the
        // owner dissolve.
        if (GroupSqlManager.isDiscussionGroup(mGroup.getGroupId())) {
            // 如果群组类型为讨论组则退出讨论组
            GroupService.quitGroup(mGroup.getGroupId());
        } else {
            // 群主解散群组，其他成员退出群组
            if (isOwner()) {
                GroupService.disGroup(mGroup.getGroupId());
            } else {
                GroupService.quitGroup(mGroup.getGroupId());
            }
        }
    }

    @OnClick(R.id.discussion_group_name_ll)
    public void onClickGroupName(View view) {
        // In this dialog the left button confirms the new name and the right button cancels.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        builder.setMessage("讨论组名称");
        View view1 = getLayoutInflater().inflate(R.layout.item_wl_input_dialog, null);
        final EditText disNameEt = view1.findViewById(R.id.item_input_dialog_et);
        Button leftBtn = view1.findViewById(R.id.item_input_dialog_left_btn);
        Button rightBtn = view1.findViewById(R.id.item_input_dialog_right_btn);
        disNameEt.setText(mGroup.getName());
        builder.setView(view1);
        final AlertDialog dialog = builder.create();
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name that is empty after trimming is rejected, and the dialog stays open so
                // the user can fix it.
                if (TextUtils.isEmpty(disNameEt.getText().toString().trim())) {
                    ToastUtil.show("讨论组名称不能为空");
                } else {
                    showProcessDialog("正在修改讨论组信息...");
                    // The local group object is renamed before the server replies. onSyncGroupInfo
                    // later shows this local name.
                    mGroup.setName(disNameEt.getText().toString().trim());
                    GroupService.modifyGroup(mGroup);
                    dialog.dismiss();
                }
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For 0x2A and 10, only non-null data is required and resultCode is not checked. Any other
        // code needs RESULT_OK, and of all these only 0x2A is acted on below.
        if (requestCode != 0x2A && requestCode != 10) {
            if (resultCode == RESULT_OK) {
            } else {
                LogUtil.d("onActivityResult: bail due to resultCode=" + resultCode);
                return;
            }
        } else {
            if (data == null) {
                return;
            }
        }
        // 邀请群成员
        if (requestCode == 0x2A) {
            // An invite is sent only when at least one user was picked. FORCE_PULL is passed as
            // the invitation mode.
            String[] selectUser = data.getStringArrayExtra("bk_select_user");
            if (selectUser != null && selectUser.length > 0) {
                mPostingDialog = new ECProgressDialog(this, R.string.invite_join_group_posting);
                mPostingDialog.show();
                // The invitation text is filled with the current user's name and the group name.
                String reason = getString(R.string.group_invite_reason, CCPAppManager.getClientUser()
                        .getUserName(), mGroup.getName());
                GroupMemberService.inviteMembers(mGroup.getGroupId(), reason,
                    ECGroupManager.InvitationMode.FORCE_PULL, selectUser);
            }
        }

    }

    @Override
    public void onSyncGroup() {

    }

    @Override
    public void onSyncGroupInfo(String groupId) {
        // Shows the name held on mGroup instead of reading it again from the database.
        mDisNameTv.setText(mGroup.getName());
        dismissPostingDialog();
    }

    @Override
    public void onGroupDel(String groupId) {
        // Deletions of other groups are ignored.
        if (mGroup != null && mGroup.getGroupId().equals(groupId)) {
            dismissPostingDialog();
            // Reads the database again to decide what to do. If the row is gone, MainActivity is
            // started with CLEAR_TOP and the process is killed. Otherwise EXTRA_QUEIT is returned
            // to the caller and this screen finishes.
            ECGroup groupDelete = GroupSqlManager.getECGroup(mGroup.getGroupId());
            if (groupDelete == null) {
                Intent mm = new Intent(this, MainActivity.class);
                mm.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mm);
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                Intent intent = new Intent(this, ChattingActivity.class);
                intent.putExtra(EXTRA_QUEIT, true);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onError(ECError error) {
        // Any service error only closes the progress dialog; nothing else is shown to the user.
        dismissPostingDialog();
    }

    @Override
    public void onUpdateGroupAnonymitySuccess(String groupId, boolean anonymityEnabled) {

    }

    @Override
    public void onSynsGroupMember(String groupId) {
        dismissPostingDialog();
        // The dialog is dismissed before this check, so a sync for another group also closes it.
        if (mGroup == null || !mGroup.getGroupId().equals(groupId)) {
            return;
        }
        adapter.getCount();
        members = new ArrayList<ECGroupMember>();
        // Replaces the list with the database result and falls back to an empty list on null.
        members = GroupMemberSqlManager.getGroupMemberWithName(mGroup.getGroupId());
        if (members == null) {
            members = new ArrayList<ECGroupMember>();
        }
        boolean hasSelf = false;
        ClientUser clientUser = CCPAppManager.getClientUser();
        // Looks for the current user by comparing the user id with each member's VoIP account.
        for (ECGroupMember member : members) {
            if (clientUser.getUserId().equals(member.getVoipAccount())) {
                hasSelf = true;
                break;
            }
        }

        if (!hasSelf) {
            // If the user is missing, they are added from the contacts table, but only when a
            // contact row exists.
            ECContacts ec = ContactSqlManager.getContact(clientUser.getUserId());
            ECGroupMember groupMember = null;
            if (ec != null) {
                groupMember = new ECGroupMember();
                groupMember.setVoipAccount(ec.getContactid());
                groupMember.setRemark(ec.getRemark());
                groupMember.setDisplayName(ec.getNickname());
                members.add(groupMember);
            }
        }
        // Owners get both placeholders and others only "+". Example: an owner with 3 members sees
        // 5 grid items, and the last two are controls.
        if (isOwner()) {
            addECGroupMember();
            subECGroupMember();
        } else {
            addECGroupMember();
        }
        adapter.setData(members, false);

        initEvent();
    }

    private void addECGroupMember() {

        // Placeholder for the invite cell. Its account comes from the "contact_user_id" preference
        // (default ""), and its display name is empty.
        ECGroupMember add = new ECGroupMember();
        add = new ECGroupMember();
        add.setVoipAccount(PreferenceUtils
                .getString("contact_user_id", ""));
        add.setRemark("+");
        add.setDisplayName("");
        members.add(add);
    }

    private void subECGroupMember() {

        // Placeholder for the delete-mode cell, built the same way but marked with "-".
        ECGroupMember sub = new ECGroupMember();
        sub = new ECGroupMember();
        sub.setVoipAccount(PreferenceUtils
                .getString("contact_user_id", ""));
        sub.setRemark("-");
        sub.setDisplayName("");
        members.add(sub);
    }

    void showProcessDialog(String tisp) {
        // Stores the new dialog so dismissPostingDialog and the service callbacks can close it.
        mPostingDialog = new ECProgressDialog(this, tisp);
        mPostingDialog.show();
    }

    private void dismissPostingDialog() {
        // Closes only a dialog that is still showing, then clears the reference so a second call
        // does nothing.
        if (mPostingDialog != null && mPostingDialog.isShowing()) {
            mPostingDialog.dismiss();
            mPostingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // members is non-null here because initView fills it through onSynsGroupMember before the
        // adapter can be used.
        if (adapter != null) {
            adapter.setData(null);
            members.clear();
            adapter = null;
        }
        GroupMemberService.addListener(null);
        mGroup = null;
        mPostingDialog = null;
        System.gc();
    }

}
