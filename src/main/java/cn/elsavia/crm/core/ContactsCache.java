/*
 * Runs one background download of the company directory at a time and writes the result into two
 * local tables: the full contact rows, and IM contact entries keyed by cp_ plus the user id. load
 * cancels any earlier run before it starts a new thread, and stop interrupts the current one. The
 * worker checks its interrupt flag under the same lock that stop takes, so a run stopped before it
 * reaches the save step does not write.
 */
package cn.elsavia.crm.core;

import java.util.ArrayList;
import java.util.List;

import cn.elsavia.crm.storage.CPContactSqlManager;
import cn.elsavia.crm.storage.ContactSqlManager;
import cn.elsavia.crm.ui.contact.ECContacts;
import cn.elsavia.crm.weight.listfilter.CharacterParser;
import cn.elsavia.meetingplus.im.contact.service.ContactService;
import cn.elsavia.meetingplus.net.ResultEntity;

/**
 * 企业通讯录缓存：即时通讯登录后从服务器取通讯录存入本地库，退出登录时停止
 */
public class ContactsCache {

    private static final ContactsCache instance = new ContactsCache();

    /**
     * The current worker, or null when idle; it is read and written only while holding this
     * object's lock.
     */
    private Thread loadThread;

    public static ContactsCache getInstance() {
        return instance;
    }

    /**
     * 后台加载通讯录
     */
    public synchronized void load() {
        // Interrupts any earlier worker so that only the newest run saves its result.
        stop();
        loadThread = new Thread("ContactsCache") {
            @Override
            public void run() {
                ResultEntity<List<CPContact>> result = ContactService.loadCPContacts();
                List<CPContact> contacts = result.getData();
                // If the run was interrupted during the network call, the result failed, or no
                // data came back, the local tables are left as they were.
                if (isInterrupted() || !result.isSuccess() || contacts == null) {
                    return;
                }
                List<ECContacts> ecContacts = new ArrayList<>();
                for (CPContact contact : contacts) {
                    String selling = CharacterParser.getInstance().getSelling(contact.getName());
                    // The group letter is the first letter of the name's spelling, upper-cased;
                    // for example, a spelling starting with "zhang" gives "Z". An empty spelling
                    // falls back to "#".
                    contact.setPyName(selling.isEmpty() ? "#" : selling.substring(0, 1).toUpperCase());
                    ECContacts ecContact = new ECContacts();
                    // The IM account is the client user id with a cp_ prefix, so id 42 becomes
                    // cp_42; the remark column holds the group letter.
                    ecContact.setContactid("cp_" + contact.getClientUserId());
                    ecContact.setNickname(contact.getName());
                    ecContact.setRemark(contact.getPyName());
                    ecContacts.add(ecContact);
                }
                // Holding the lock makes the interrupt check and both saves atomic with respect to
                // stop and load.
                synchronized (ContactsCache.this) {
                    if (isInterrupted()) {
                        return;
                    }
                    CPContactSqlManager.saveECContacts(contacts);
                    ContactSqlManager.insertContacts(ecContacts);
                    // Clears the field only if no newer worker has replaced this one.
                    if (loadThread == this) {
                        loadThread = null;
                    }
                }
            }
        };
        loadThread.start();
    }

    /**
     * 停止加载，正在进行的加载结果不再保存
     */
    public synchronized void stop() {
        if (loadThread != null) {
            loadThread.interrupt();
            loadThread = null;
        }
    }
}
