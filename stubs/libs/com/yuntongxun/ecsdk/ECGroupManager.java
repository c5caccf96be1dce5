/*
 * Stand-in for the Yuntongxun ECSDK (cloud IM, no registry serves it): group work on the cloud of
 * this machine. Groups are created, invited to, renamed, quit and dismissed with their members
 * kept; the other members get a notice of each change. Results come back on the main thread.
 */
package com.yuntongxun.ecsdk;

import android.os.Handler;
import android.os.Looper;

import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.im.ECGroupNoticeMessage;
import com.yuntongxun.ecsdk.im.ECGroupNoticeMessage.NoticeType;
import com.yuntongxun.ecsdk.im.ECGroupOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ECGroupManager {

    public enum InvitationMode {
        NEED_CONFIRM, FORCE_PULL
    }

    public interface OnCreateGroupListener {
        void onCreateGroupComplete(ECError error, ECGroup group);
    }

    /** The answer to every other group call: the error (200 = done) and what it returns. */
    public interface OnGroupResultListener<T> {
        void onComplete(ECError error, T result);
    }

    ECGroupManager() {
    }

    /** Creates the group with the caller as owner; the group given gets the cloud's id and date. */
    public void createGroup(ECGroup group, OnCreateGroupListener listener) {
        String me = ECDevice.getUserId();
        if (group.getName() == null || group.getName().trim().isEmpty()) {
            post(() -> listener.onCreateGroupComplete(new ECError(590001, "group name missing"), null));
            return;
        }
        ECGroup stored = new ECGroup();
        stored.copyFrom(group);
        stored.setGroupId(ECCloud.newGroupId());
        stored.setOwner(me);
        stored.setDateCreated(System.currentTimeMillis());
        ECCloud.groups.put(stored.getGroupId(), stored);
        ECGroupMember owner = new ECGroupMember();
        owner.setBelong(stored.getGroupId());
        owner.setVoipAccount(me);
        owner.setRole(1);
        ECCloud.membersOf(stored.getGroupId()).put(me, owner);
        stored.setCount(1);
        group.copyFrom(stored);
        ECGroup answer = new ECGroup();
        answer.copyFrom(stored);
        post(() -> listener.onCreateGroupComplete(ECError.ok(), answer));
    }

    /** Adds the accounts to the group (FORCE_PULL: without asking them). */
    public void inviteJoinGroup(String groupId, String reason, String[] accounts, InvitationMode mode,
                                OnGroupResultListener<String[]> listener) {
        ECError error = checkMember(groupId);
        if (error == null && (accounts == null || accounts.length == 0)) {
            error = new ECError(590002, "nobody to invite");
        }
        if (error != null) {
            answer(listener, error, accounts);
            return;
        }
        Map<String, ECGroupMember> members = ECCloud.membersOf(groupId);
        for (String account : accounts) {
            if (!members.containsKey(account)) {
                ECGroupMember member = new ECGroupMember();
                member.setBelong(groupId);
                member.setVoipAccount(account);
                member.setRole(3);
                members.put(account, member);
                notice(NoticeType.INVITE, groupId, account);
            }
        }
        ECCloud.groups.get(groupId).setCount(members.size());
        answer(listener, ECError.ok(), accounts);
    }

    /** The owner removes one member. */
    public void deleteGroupMember(String groupId, String account, OnGroupResultListener<String> listener) {
        ECError error = checkOwner(groupId);
        if (error == null && !ECCloud.membersOf(groupId).containsKey(account)) {
            error = new ECError(590013, "not a member of the group");
        }
        if (error == null) {
            notice(NoticeType.REMOVE_MEMBER, groupId, account);
            ECCloud.membersOf(groupId).remove(account);
            ECCloud.groups.get(groupId).setCount(ECCloud.membersOf(groupId).size());
        }
        answer(listener, error == null ? ECError.ok() : error, account);
    }

    public void queryGroupMembers(String groupId, OnGroupResultListener<List<ECGroupMember>> listener) {
        ECError error = checkMember(groupId);
        List<ECGroupMember> list = new ArrayList<>();
        if (error == null) {
            for (ECGroupMember member : ECCloud.membersOf(groupId).values()) {
                ECGroupMember copy = new ECGroupMember();
                copy.setBelong(groupId);
                copy.setVoipAccount(member.getVoipAccount());
                copy.setDisplayName(member.getDisplayName());
                copy.setRemark(member.getRemark());
                copy.setRole(member.getRole());
                list.add(copy);
            }
        }
        answer(listener, error == null ? ECError.ok() : error, list);
    }

    /** The caller leaves the group; a group nobody is left in goes. */
    public void quitGroup(String groupId, OnGroupResultListener<String> listener) {
        ECError error = checkMember(groupId);
        if (error == null) {
            String me = ECDevice.getUserId();
            ECCloud.membersOf(groupId).remove(me);
            notice(NoticeType.QUIT, groupId, me);
            if (ECCloud.membersOf(groupId).isEmpty()) {
                ECCloud.groups.remove(groupId);
                ECCloud.members.remove(groupId);
            } else {
                ECCloud.groups.get(groupId).setCount(ECCloud.membersOf(groupId).size());
            }
        }
        answer(listener, error == null ? ECError.ok() : error, groupId);
    }

    /** The owner dismisses the group. */
    public void deleteGroup(String groupId, OnGroupResultListener<String> listener) {
        ECError error = checkOwner(groupId);
        if (error == null) {
            notice(NoticeType.DISMISS, groupId, null);
            ECCloud.groups.remove(groupId);
            ECCloud.members.remove(groupId);
        }
        answer(listener, error == null ? ECError.ok() : error, groupId);
    }

    /** Renames the group: any member of a discussion group, the owner of another group. */
    public void modifyGroup(ECGroup group, OnGroupResultListener<ECGroup> listener) {
        ECError error = checkMember(group.getGroupId());
        ECGroup stored = ECCloud.groups.get(group.getGroupId());
        if (error == null && !stored.isDiscuss() && !stored.getOwner().equals(ECDevice.getUserId())) {
            error = new ECError(590012, "only the owner may change the group");
        }
        if (error == null && (group.getName() == null || group.getName().trim().isEmpty())) {
            error = new ECError(590001, "group name missing");
        }
        ECGroup answer = new ECGroup();
        if (error == null) {
            stored.setName(group.getName());
            notice(NoticeType.MODIFY_GROUP, stored.getGroupId(), null);
            answer.copyFrom(stored);
        }
        answer(listener, error == null ? ECError.ok() : error, answer);
    }

    /** The groups the caller is a member of. */
    public void queryOwnGroups(OnGroupResultListener<List<ECGroup>> listener) {
        String me = ECDevice.getUserId();
        List<ECGroup> list = new ArrayList<>();
        for (ECGroup group : ECCloud.groups.values()) {
            if (ECCloud.membersOf(group.getGroupId()).containsKey(me)) {
                ECGroup copy = new ECGroup();
                copy.copyFrom(group);
                list.add(copy);
            }
        }
        answer(listener, me == null ? new ECError(170005, "not logged in") : ECError.ok(), list);
    }

    public void getGroupDetail(String groupId, OnGroupResultListener<ECGroup> listener) {
        ECGroup stored = ECCloud.groups.get(groupId);
        if (stored == null) {
            answer(listener, new ECError(590010, "group does not exist"), null);
            return;
        }
        ECGroup copy = new ECGroup();
        copy.copyFrom(stored);
        answer(listener, ECError.ok(), copy);
    }

    /** Sets how the caller receives the group's messages. */
    public void setGroupMessageOption(ECGroupOption option, OnGroupResultListener<String> listener) {
        ECError error = checkMember(option.getGroupId());
        if (error == null) {
            ECCloud.options.put(ECDevice.getUserId() + " " + option.getGroupId(), option.getRule());
        }
        answer(listener, error == null ? ECError.ok() : error, option.getGroupId());
    }

    /** Results come back later on the main thread, as from the cloud. */
    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static <T> void answer(final OnGroupResultListener<T> listener, final ECError error, final T result) {
        post(() -> listener.onComplete(error, result));
    }

    private ECError checkMember(String groupId) {
        if (ECDevice.getUserId() == null) {
            return new ECError(170005, "not logged in");
        }
        if (groupId == null || !ECCloud.groups.containsKey(groupId)) {
            return new ECError(590010, "group does not exist");
        }
        if (!ECCloud.membersOf(groupId).containsKey(ECDevice.getUserId())) {
            return new ECError(590013, "not a member of the group");
        }
        return null;
    }

    private ECError checkOwner(String groupId) {
        ECError error = checkMember(groupId);
        if (error == null && !ECDevice.getUserId().equals(ECCloud.groups.get(groupId).getOwner())) {
            error = new ECError(590012, "only the owner may do this");
        }
        return error;
    }

    /** Tells every member but the one who made the change (and a member who left) about it. */
    private void notice(NoticeType type, String groupId, String member) {
        ECGroup group = ECCloud.groups.get(groupId);
        String me = ECDevice.getUserId();
        List<String> receivers = new ArrayList<>(ECCloud.membersOf(groupId).keySet());
        if (member != null && !receivers.contains(member)) {
            receivers.add(member);
        }
        for (String account : receivers) {
            if (!account.equals(me)) {
                ECDevice.send(account, new ECGroupNoticeMessage(type, groupId, group.getName(), me, member));
            }
        }
    }
}
