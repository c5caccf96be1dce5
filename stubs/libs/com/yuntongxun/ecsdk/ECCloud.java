/*
 * Stand-in for the Yuntongxun ECSDK (cloud IM, no registry serves it): what the IM cloud keeps,
 * held on this machine: groups with their members, each account's message options, the messages
 * sent, and what waits for accounts that are not logged in here.
 */
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.im.ECGroupOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ECCloud {

    static final Map<String, ECGroup> groups = new LinkedHashMap<>();
    /** group id → account → member */
    static final Map<String, Map<String, ECGroupMember>> members = new HashMap<>();
    /** account + " " + group id → rule */
    static final Map<String, ECGroupOption.Rule> options = new HashMap<>();
    static final List<ECMessage> messages = new ArrayList<>();
    private static final Map<String, List<Object>> inboxes = new HashMap<>();
    private static int nextGroup = 80000001;

    private ECCloud() {
    }

    static synchronized String newGroupId() {
        return "g" + nextGroup++;
    }

    static synchronized void addToInbox(String account, Object item) {
        List<Object> inbox = inboxes.get(account);
        if (inbox == null) {
            inbox = new ArrayList<>();
            inboxes.put(account, inbox);
        }
        inbox.add(item);
    }

    static synchronized List<Object> takeInbox(String account) {
        List<Object> inbox = inboxes.remove(account);
        return inbox == null ? new ArrayList<>() : inbox;
    }

    static Map<String, ECGroupMember> membersOf(String groupId) {
        Map<String, ECGroupMember> map = members.get(groupId);
        if (map == null) {
            map = new LinkedHashMap<>();
            members.put(groupId, map);
        }
        return map;
    }
}
