/*
 * Syncs, invites and removes group members through the SDK group manager, and replaces the local
 * member table after a successful query. One static listener, replaced by each addListener call,
 * gets onSynsGroupMember after any sync run with notify set. Invites and removals end with such a
 * sync so the open screen reloads. Background syncs from GroupService pass notify false. Removal
 * errors are reported through GroupService's callback instead.
 */
package cn.elsavia.crm.ui.group;

import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.List;

import cn.elsavia.crm.common.utils.ToastUtil;
import cn.elsavia.crm.storage.GroupMemberSqlManager;
import cn.elsavia.crm.ui.SDKCoreHelper;
import cn.elsavia.meetingplus.R;

/**
 * 群成员：同步、邀请、移除；完成后回调 OnSynsGroupMemberListener
 */
public class GroupMemberService {

    /**
     * One listener is shared by all callers; the most recent addListener wins.
     */
    private static OnSynsGroupMemberListener mListener;

    /**
     * 设置当前界面的监听，null 清除
     */
    public static void addListener(OnSynsGroupMemberListener listener) {
        mListener = listener;
    }

    /**
     * 从服务器同步群成员到本地
     */
    public static void synsGroupMember(String groupId) {
        syncMembers(groupId, true);
    }

    /**
     * @param notify 完成后是否回调当前界面（后台同步不回调）
     */
    static void syncMembers(final String groupId, final boolean notify) {
        ECGroupManager manager = SDKCoreHelper.getECGroupManager();
        if (manager == null) {
            if (notify) {
                notifySyns(groupId);
            }
            return;
        }
        manager.queryGroupMembers(groupId, new ECGroupManager.OnGroupResultListener<List<ECGroupMember>>() {
            @Override
            public void onComplete(ECError error, List<ECGroupMember> members) {
                // Local members are replaced only on success; on failure they stay as they were,
                // but the listener is still called.
                if (error.errorCode == ECError.SUCCESS) {
                    GroupMemberSqlManager.updateGroupMembers(groupId, members);
                }
                if (notify) {
                    notifySyns(groupId);
                }
            }
        });
    }

    /**
     * 邀请成员加入群组
     */
    public static void inviteMembers(final String groupId, String reason, ECGroupManager.InvitationMode mode, String[] members) {
        ECGroupManager manager = SDKCoreHelper.getECGroupManager();
        if (manager == null) {
            // Without a connection the user sees a toast and the screen is still notified, so it
            // does not wait for a result that never comes.
            ToastUtil.showMessage(R.string.group_invite_failed);
            notifySyns(groupId);
            return;
        }
        manager.inviteJoinGroup(groupId, reason, members, mode, new ECGroupManager.OnGroupResultListener<String[]>() {
            @Override
            public void onComplete(ECError error, String[] result) {
                if (error.errorCode != ECError.SUCCESS) {
                    ToastUtil.showMessage(R.string.group_invite_failed);
                }
                // The members are resynced whether or not the invite succeeded, so the screen
                // reflects the server either way.
                synsGroupMember(groupId);
            }
        });
    }

    /**
     * 群主移除成员
     */
    public static void removerMember(final String groupId, String member) {
        ECGroupManager manager = SDKCoreHelper.getECGroupManager();
        if (manager == null) {
            // This error goes to GroupService's callback, not to the member listener.
            GroupService.notifyError(GroupService.notConnected());
            return;
        }
        manager.deleteGroupMember(groupId, member, new ECGroupManager.OnGroupResultListener<String>() {
            @Override
            public void onComplete(ECError error, String result) {
                if (error.errorCode != ECError.SUCCESS) {
                    GroupService.notifyError(error);
                    return;
                }
                // A resync happens only after a successful removal.
                synsGroupMember(groupId);
            }
        });
    }

    private static void notifySyns(String groupId) {
        if (mListener != null) {
            mListener.onSynsGroupMember(groupId);
        }
    }

    public interface OnSynsGroupMemberListener {
        void onSynsGroupMember(String groupId);
    }
}
