/*
 * Keeps local groups in line with the server through the SDK group manager and reports results to
 * one static Callback. sync fetches the user's groups, saves each one (or only discussion groups),
 * syncs their members in the background, marks local joined groups missing from the server as not
 * joined, then calls onSyncGroup. Info, modify, quit and dismiss call the SDK, update the local
 * tables on success and report through the callback; failures and lost connections go to onError.
 * onGroupNotice applies incoming notices to the local data and stores their text.
 */
package cn.elsavia.crm.ui.group;

import android.content.Context;
import android.content.Intent;

import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupNoticeMessage;
import com.yuntongxun.ecsdk.im.ECGroupOption;

import java.util.ArrayList;
import java.util.List;

import cn.elsavia.crm.common.CCPAppManager;
import cn.elsavia.crm.common.utils.ToastUtil;
import cn.elsavia.crm.storage.ContactSqlManager;
import cn.elsavia.crm.storage.GroupNoticeSqlManager;
import cn.elsavia.crm.storage.GroupSqlManager;
import cn.elsavia.crm.ui.SDKCoreHelper;
import cn.elsavia.meetingplus.R;

/**
 * 群组：同步、修改、退出、解散与消息设置；结果通过 Callback 通知当前界面
 */
public class GroupService {

    /**
     * 群组被删除（解散或被移出）的广播
     */
    public static final String ACTION_GROUP_DEL = "com.yuntonxun.ecdemo.ACTION_GROUP_DEL";

    /**
     * One callback is shared: addListener and syncDiscussionGroup always replace it, even with
     * null, while syncGroup replaces it only with a non-null value.
     */
    private static Callback mCallback;

    public static void addListener(Callback callback) {
        mCallback = callback;
    }

    /**
     * 同步当前用户所在的讨论组，完成后回调 onSyncGroup；callback 为 null 时只清除回调
     */
    public static void syncDiscussionGroup(Callback callback) {
        // Passing null clears the callback and skips the sync.
        mCallback = callback;
        if (callback != null) {
            sync(true);
        }
    }

    /**
     * 同步当前用户所在的全部群组
     */
    public static void syncGroup(Callback callback) {
        // A null argument keeps the earlier callback, so a background sync such as the one after
        // login still reports to the screen that registered.
        if (callback != null) {
            mCallback = callback;
        }
        sync(false);
    }

    private static void sync(final boolean onlyDiscussion) {
        ECGroupManager manager = SDKCoreHelper.getECGroupManager();
        // Without a connection the callback gets onSyncGroup and no onError, so the screen shows
        // what is stored locally.
        if (manager == null) {
            // 未连接：显示本地的群组
            if (mCallback != null) {
                mCallback.onSyncGroup();
            }
            return;
        }
        manager.queryOwnGroups(new ECGroupManager.OnGroupResultListener<List<ECGroup>>() {
            @Override
            public void onComplete(ECError error, List<ECGroup> groups) {
                if (error.errorCode == ECError.SUCCESS) {
                    List<String> joined = new ArrayList<>();
                    for (ECGroup group : groups) {
                        // Every server group id goes into joined, even when only discussion groups
                        // are saved. For example, the server returns A (discussion) and B (not);
                        // with onlyDiscussion only A is saved, joined is [A, B], and a local
                        // joined discussion group C is marked not joined.
                        if (!onlyDiscussion || group.isDiscuss()) {
                            GroupSqlManager.updateGroup(group);
                            GroupMemberService.syncMembers(group.getGroupId(), false);
                        }
                        joined.add(group.getGroupId());
                    }
                    // 本地记为在其中、服务器上已不在的群组
                    for (DemoGroup group : GroupSqlManager.getJoinGroups(onlyDiscussion)) {
                        if (!joined.contains(group.getGroupId())) {
                            GroupSqlManager.updateUNJoin(group.getGroupId());
                        }
                    }
                } else if (mCallback != null) {
                    mCallback.onError(error);
                }
                // onSyncGroup fires after both success and failure.
                if (mCallback != null) {
                    mCallback.onSyncGroup();
                }
            }
        });
    }

    /**
     * 同步群组信息，完成后回调 onSyncGroupInfo
     */
    public static void syncGroupInfo(final String groupId) {
        ECGroupManager manager = SDKCoreHelper.getECGroupManager();
        if (manager == null) {
            notifyError(notConnected());
            return;
        }
        manager.getGroupDetail(groupId, new ECGroupManager.OnGroupResultListener<ECGroup>() {
            @Override
            public void onComplete(ECError error, ECGroup group) {
                if (error.errorCode != ECError.SUCCESS) {
                    notifyError(error);
                    return;
                }
                // Saved before the callback, so the callback reads the updated row.
                GroupSqlManager.updateGroup(group);
                if (mCallback != null) {
                    mCallback.onSyncGroupInfo(groupId);
                }
            }
        });
    }

    /**
     * 修改群组名称，完成后回调 onSyncGroupInfo
     */
    public static void modifyGroup(final ECGroup group) {
        ECGroupManager manager = SDKCoreHelper.getECGroupManager();
        if (manager == null) {
            notifyError(notConnected());
            return;
        }
        manager.modifyGroup(group, new ECGroupManager.OnGroupResultListener<ECGroup>() {
            @Override
            public void onComplete(ECError error, ECGroup result) {
                if (error.errorCode != ECError.SUCCESS) {
                    // A failed modify shows a toast and also reaches onError.
                    ToastUtil.showMessage(R.string.group_modify_failed);
                    notifyError(error);
                    return;
                }
                GroupSqlManager.updateGroup(result);
                if (mCallback != null) {
                    mCallback.onSyncGroupInfo(result.getGroupId());
                }
            }
        });
    }

    /**
     * 退出群组：本地群组与聊天记录保留，记为已退出；完成后回调 onGroupDel
     */
    public static void quitGroup(final String groupId) {
        ECGroupManager manager = SDKCoreHelper.getECGroupManager();
        if (manager == null) {
            notifyError(notConnected());
            return;
        }
        manager.quitGroup(groupId, new ECGroupManager.OnGroupResultListener<String>() {
            @Override
            public void onComplete(ECError error, String result) {
                if (error.errorCode != ECError.SUCCESS) {
                    notifyError(error);
                    return;
                }
                // The local group and its messages stay, marked as not joined.
                GroupSqlManager.updateUNJoin(groupId);
                if (mCallback != null) {
                    mCallback.onGroupDel(groupId);
                }
            }
        });
    }

    /**
     * 解散群组：删除本地群组；完成后回调 onGroupDel
     */
    public static void disGroup(final String groupId) {
        ECGroupManager manager = SDKCoreHelper.getECGroupManager();
        if (manager == null) {
            notifyError(notConnected());
            return;
        }
        manager.deleteGroup(groupId, new ECGroupManager.OnGroupResultListener<String>() {
            @Override
            public void onComplete(ECError error, String result) {
                if (error.errorCode != ECError.SUCCESS) {
                    notifyError(error);
                    return;
                }
                // Dismissing removes the local group, unlike quitting.
                GroupSqlManager.delGroup(groupId);
                if (mCallback != null) {
                    mCallback.onGroupDel(groupId);
                }
            }
        });
    }

    /**
     * 设置群组消息提醒（SILENCE：免打扰）
     */
    public static void setGroupMessageOption(final ECGroupOption option, final GroupOptionCallback callback) {
        ECGroupManager manager = SDKCoreHelper.getECGroupManager();
        if (manager == null) {
            // Errors go to the callback passed in, not to the shared one, so callback must not be
            // null.
            callback.onError(notConnected());
            return;
        }
        manager.setGroupMessageOption(option, new ECGroupManager.OnGroupResultListener<String>() {
            @Override
            public void onComplete(ECError error, String groupId) {
                if (error.errorCode != ECError.SUCCESS) {
                    callback.onError(error);
                    return;
                }
                // The group is stored as notifying only for the NORMAL rule; any other rule stores
                // it as silent. The group id comes from the SDK result.
                GroupSqlManager.updateGroupNotify(groupId, option.getRule() == ECGroupOption.Rule.NORMAL);
                callback.onComplete(groupId);
            }
        });
    }

    /**
     * 收到群通知：记入群通知，并按通知更新本地群组
     */
    public static void onGroupNotice(Context context, ECGroupNoticeMessage notice) {
        // me is null when there is no client user, and then no notice counts as about the current
        // user.
        String me = CCPAppManager.getClientUser() == null ? null : CCPAppManager.getClientUser().getUserId();
        String groupId = notice.getGroupId();
        boolean aboutMe = notice.getMember() != null && notice.getMember().equals(me);
        switch (notice.getType()) {
            // When the current user is invited, a full sync fetches the new group; when someone
            // else is, only that group's members are resynced.
            case INVITE:
                if (aboutMe) {
                    syncGroup(null);
                } else {
                    GroupMemberService.syncMembers(groupId, false);
                }
                break;
            case REMOVE_MEMBER:
                // When the current user is removed, the group is kept but marked not joined, then
                // a broadcast and onGroupDel follow.
                if (aboutMe) {
                    GroupSqlManager.updateUNJoin(groupId);
                    groupDeleted(context, groupId);
                } else {
                    GroupMemberService.syncMembers(groupId, false);
                }
                break;
            case QUIT:
                GroupMemberService.syncMembers(groupId, false);
                break;
            // A dismissal deletes the local group whoever caused it.
            case DISMISS:
                GroupSqlManager.delGroup(groupId);
                groupDeleted(context, groupId);
                break;
            default:
                // Any other notice type refreshes the group's info, which reports through
                // onSyncGroupInfo or onError.
                syncGroupInfo(groupId);
                break;
        }
        // The notice is stored after the local changes, with its text built now.
        GroupNoticeSqlManager.insertNotice(notice, getNoticeText(context, notice));
    }

    /**
     * 群通知的文字，账号显示为联系人姓名
     */
    public static String getNoticeText(Context context, ECGroupNoticeMessage notice) {
        // Both names go through nameOf, so a null account appears as an empty string in the text.
        String admin = nameOf(notice.getAdmin());
        String member = nameOf(notice.getMember());
        switch (notice.getType()) {
            case INVITE:
                return context.getString(R.string.group_notice_invite, admin, member, notice.getGroupName());
            case REMOVE_MEMBER:
                return context.getString(R.string.group_notice_remove, admin, member, notice.getGroupName());
            case QUIT:
                return context.getString(R.string.group_notice_quit, member, notice.getGroupName());
            case DISMISS:
                return context.getString(R.string.group_notice_dismiss, admin, notice.getGroupName());
            default:
                return context.getString(R.string.group_notice_modify, admin, notice.getGroupName());
        }
    }

    private static void groupDeleted(Context context, String groupId) {
        // The broadcast carries only the action and is sent before the callback.
        context.sendBroadcast(new Intent(ACTION_GROUP_DEL));
        if (mCallback != null) {
            mCallback.onGroupDel(groupId);
        }
    }

    private static String nameOf(String account) {
        if (account == null) {
            return "";
        }
        // Uses the first entry of the contact-name lookup for the single account.
        return ContactSqlManager.getContactName(new String[]{account}).get(0);
    }

    static void notifyError(ECError error) {
        if (mCallback != null) {
            mCallback.onError(error);
        }
    }

    /**
     * A fixed error code is built locally so callers handle "no connection" through the same
     * onError path as SDK errors.
     */
    static ECError notConnected() {
        return new ECError(170005, "not connected");
    }

    public interface Callback {
        void onSyncGroup();

        void onSyncGroupInfo(String groupId);

        void onGroupDel(String groupId);

        void onError(ECError error);

        void onUpdateGroupAnonymitySuccess(String groupId, boolean isAnonymity);
    }

    public interface GroupOptionCallback {
        void onComplete(String groupId);

        void onError(ECError error);
    }
}
