/*
 * Shows the user's discussion groups in a list backed by DiscussionGroupAdapter and opens a chat
 * when a row is tapped. On first setup it starts a discussion-group sync through GroupService,
 * passing itself as the callback, and shows a progress dialog if the adapter has no rows yet. The
 * sync callbacks and two broadcast actions hide that dialog and refresh the adapter. The adapter
 * observes the group table only between onResume and onPause.
 */
package cn.elsavia.meetingplus.im.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.elsavia.crm.common.CCPAppManager;
import cn.elsavia.crm.common.dialog.ECProgressDialog;
import cn.elsavia.crm.storage.GroupSqlManager;
import cn.elsavia.crm.ui.group.DemoGroup;
import cn.elsavia.crm.ui.group.GroupService;
import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.im.group.adapter.DiscussionGroupAdapter;

import com.yuntongxun.ecsdk.ECError;

import lib.app.BaseActivity;

public class DiscussionGroupListActivity extends BaseActivity implements GroupService.Callback{

    @BindView(R.id.discussion_group_list_lv)
    ListView mDisGroupListLv;

    @BindView(R.id.discussion_group_empty_tip_tv)
    TextView mDisGroupEmptyTipTv;

    /*普通标题栏的左中右*/
    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    /**
     * 中间标题
     */
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;

    private DiscussionGroupAdapter adapter;
    private ECProgressDialog mPostingDialog;
    /**
     * Ensures initView starts the discussion-group sync once per activity instance.
     */
    private boolean sync = false ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_wl_dis_group_list);

        // The views are looked up by hand so the title text and back icon can be set before
        // ButterKnife.bind, which later assigns the same fields again.
        mDisGroupListLv = (ListView) findViewById(R.id.discussion_group_list_lv);
        mDisGroupEmptyTipTv = (TextView) findViewById(R.id.discussion_group_empty_tip_tv);

        btnCommonTitleBarLeft = (TextView) findViewById(R.id.btn_common_title_bar_left);
        btnCommonTitleBarRight = (TextView) findViewById(R.id.btn_common_title_bar_right);
        tvCommonTitleBarMid = (TextView) findViewById(R.id.tv_common_title_bar_mid);
        tvCommonTitleBarMid.setText("群组");

        if (null != btnCommonTitleBarLeft) {
            btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        }
        ButterKnife.bind(this);
        initView();
    }
    @OnClick(R.id.btn_common_title_bar_left)
    public void onClickBack(View view) {
        onBackPressed();
    }
    private void initView() {
        if (mDisGroupListLv != null) {
            mDisGroupListLv.setAdapter(null);
        }
        // The empty-list tip text is set here; the progress dialog is created only when the new
        // adapter has zero rows and is closed by onSyncGroup or onError.
        mDisGroupEmptyTipTv.setText(R.string.main_empty_dis);
        adapter = new DiscussionGroupAdapter(this);
        mDisGroupListLv.setAdapter(adapter);
        if (adapter.getCount() == 0) {
            createPostingDialog();
        }
        // These are the two actions that handleReceiver checks for.
        registerReceiver(new String[]{getPackageName() + ".inited", "com.yuntonxun.ecdemo.ACTION_GROUP_DEL"});
        if(!sync) {
            GroupService.syncDiscussionGroup(this);
            sync = true ;
        }
    }

    @OnItemClick(R.id.discussion_group_list_lv)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DemoGroup item = adapter.getItem(position);
        if (adapter != null) {
            // The tapped position indexes the adapter directly; the chat is opened with that
            // group's id and name.
            DemoGroup dGroup = adapter.getItem(position);
            CCPAppManager.startChattingAction(this, dGroup.getGroupId(),
                    dGroup.getName()
                    );
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Observing only while visible avoids refreshing a hidden list; notifyChange then reloads
        // to pick up any changes made while the activity was paused.
        GroupSqlManager.registerGroupObserver(adapter);
        adapter.notifyChange();
    }


    @Override
    public void onPause() {
        GroupSqlManager.unregisterGroupObserver(adapter);
        super.onPause();
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        // The ".inited" broadcast triggers a full group sync through syncGroup, while a
        // group-deleted broadcast only hides the dialog and refreshes the list.
        if (intent.getAction().equals(getPackageName() + ".inited")) {
            GroupService.syncGroup(this) ;
        }else if("com.yuntonxun.ecdemo.ACTION_GROUP_DEL".equals(intent.getAction())){
            onSyncGroup();
        }
    }

    @Override
    public void onSyncGroup() {
        dismissPostingDialog();
        adapter.notifyChange();
    }

    /**
     * Per-group callbacks carry nothing this list needs, so they are left empty.
     */
    @Override
    public void onSyncGroupInfo(String groupId) {

    }

    @Override
    public void onGroupDel(String groupId) {

    }

    @Override
    public void onError(ECError err) {
        // A failed load hides the dialog the same way a successful one does and then shows a short
        // error toast.
        dismissPostingDialog();
        Toast.makeText(this, "加载数据失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpdateGroupAnonymitySuccess(String groupId, boolean isAnonymity) {

    }

    @Override
    protected void onDestroy() {
        GroupService.syncDiscussionGroup(null) ;
        super.onDestroy();
    }
    private void createPostingDialog() {
        mPostingDialog = new ECProgressDialog(this, "正在加载数据...");
        mPostingDialog.show();
    }
    private void dismissPostingDialog() {
        // Returns early when there is no dialog or it is not showing, so repeated calls from
        // onSyncGroup and onError do nothing.
        if (mPostingDialog == null || !mPostingDialog.isShowing()) {
            return;
        }
        mPostingDialog.dismiss();
        // Nulling the field makes later calls take the early return.
        mPostingDialog = null ;
    }
}
