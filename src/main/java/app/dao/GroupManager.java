/*
 * Stores chat groups through the greenDAO GroupDao and keeps each group's preview, last-message
 * time and unread count in step with incoming conversations. Every group is keyed by
 * buildSessionKey over two uins, so createGroup, insertGroups, saveGroups and createDefaultGroup
 * agree on a key whatever order the uins come in. Incoming server sessions go through
 * insertGroups, and stored chat records go through saveGroups, which folds each record into its
 * group with updateGroupFromChat. getUnreadCount later sums the status and memberCount fields that
 * those methods and clearUnread set. Most public methods return early, with null, false or 0, when
 * checkReady(true) fails.
 */
package app.dao;

import android.database.sqlite.SQLiteDatabase;

import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.Conversation;
import com.fendavia.meetin.db.generated.Group;
import com.fendavia.meetin.db.generated.GroupDao;
import com.fendavia.meetin.main.MainActivityManager;
import com.fendavia.meetin.notification.NotificationHelper;
import com.fendavia.meetin.utils.FormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.base.ResourceHelper;
import app.database.DatabaseHelper;
import app.model.Stats;
import app.storage.InfoItemPrefs;
import user.UserManager;
import app.util2.Logger;

public class GroupManager extends BaseManager<Group, GroupDao> {

    @Override
    public void createTables(SQLiteDatabase db) {
        GroupDao.createTable(db, true);
        // The dao must be assigned before createDefaultGroup runs, because that method loads and
        // inserts through it.
        dao = getSession().getGroupDao();

        createDefaultGroup();
    }

    public static GroupManager getInstance() {
        return (GroupManager) DatabaseHelper.getTable((byte) 4);
    }

    /**
     * Creates the fixed "100000" group for the current user once. A later call finds the stored
     * row and does nothing. It starts with an unread count of 1, and its icon field holds a
     * default title string.
     */
    private void createDefaultGroup() {
        String groupID = GroupManager.buildSessionKey(UserManager.getInstance().getUin(), "100000");
        Group group = ((GroupDao) dao).load(groupID);
        if (group == null) {
            group = createGroup("100000", System.currentTimeMillis(), false);
            if (group != null) {
                group.setIcon(ResourceHelper.getString(R.string.group_feedback_group_default_title));
                group.setStatus(1);
                try {
                    ((GroupDao) dao).insert(group);
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }
    }

    /**
     * Merges one conversation into a group in memory and writes it only when perstisted is true.
     * saveGroups passes false so it can write the whole batch at once. A memberCount of 1 is
     * cleared so getUnreadCount falls back to the status field. A message from the peer contact
     * resets status to 0, and any other message adds one: null becomes 1, and 2 becomes 3.
     */
    public void updateGroupFromChat(Group group, Conversation conversation, boolean perstisted) {
        if (group.getMemberCount() != null && group.getMemberCount().equals(1)) {
            group.setMemberCount(0);
        }
        if (conversation.getMsgTime() != null) {
            group.setId(conversation.getMsgTime());
        }
        group.setIcon(FormatUtils.messagePreview(conversation));
        if (conversation.isPeerContact()) {
            group.setStatus(0);
        } else {
            Integer unreadCount = group.getStatus();
            group.setStatus(unreadCount == null ? 1 : (unreadCount + 1));
        }
        if (perstisted) {
            try {
                ((GroupDao) dao).update(group);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * With no conversation, the time falls back to the contact's last time and the preview is
     * cleared. Unlike the other writers, this method lets an exception from update reach the
     * caller.
     */
    public void refreshGroup(Group group, Conversation conversation) {
        if (conversation == null) {
            group.setId(ContactManager.getInstance().getLastTime(group.getName()));
            group.setIcon(null);
        } else {
            if (conversation.getMsgTime() != null) {
                group.setId(conversation.getMsgTime());
            }
            group.setIcon(FormatUtils.messagePreview(conversation));
        }
        ((GroupDao) dao).update(group);
    }

    /**
     * Creates groups for server sessions and returns the sessions that still need an
     * acknowledgement. It returns null when the manager is not ready or the batch insert fails.
     */
    public ArrayList<Stats> insertGroups(List<Stats> sessions) {
        if (!checkReady(true)) {
            return null;
        }

        ArrayList<Group> groups = new ArrayList<>();
        String groupId;
        ArrayList<Stats> acks = new ArrayList<>();
        Group mySession;
        for (Stats session : sessions) {
            // Only sessions with bytesRead 1, hits 10 and both range and counters present reach
            // group creation. The rest are skipped silently.
            if (session.getBytesRead() != 1) {
                continue;
            }
            if (session.getHits() != 10 || session.getRange() == null || session.getCounters() == null) {
                continue;
            }
            groupId = GroupManager.buildSessionKey(UserManager.uinToString(session.getRange().getUin()), UserManager.getInstance().getUin());

            // skip sessions whose group was already created in this batch
            boolean existed = false;
            for (Group group : groups) {
                if (group.getGroupId().equals(groupId)) {
                    existed = true;
                    break;
                }
            }
            if (!existed) {
                // loads is scaled by 1000 before it becomes the group time, so 1700 is stored as
                // 1700000. createGroup returns null when a group with this key is already stored,
                // so only new groups are added and acknowledged.
                mySession = createGroup(UserManager.uinToString(session.getRange().getUin()), session.getLoads() * 1000L, session.getEvictions() == 1);
                if (mySession != null) {
                    groups.add(mySession);
                    if (session.getEvictions() == 1) {
                        // Only sessions with evictions 1 take their icon from counter item 16 and
                        // go into the returned acknowledgement list.
                        mySession.setIcon(InfoItemPrefs.getItemValue(session.getCounters(), 16));
                        acks.add(session);
                    }
                }
            }
        }

        Logger.info("写入" + groups.size() + "条新Group数据");
        if (!groups.isEmpty()) {
            try {
                ((GroupDao) dao).insertInTx(groups);
            } catch (Exception e) {
                Logger.logException(e);
                return null;
            }
        }

        return acks;
    }

    /**
     * Puts the uin that parseUin ranks higher first, so the key does not depend on argument order.
     * If parseUin gives 7 for "a" and 3 for "b", both ("a","b") and ("b","a") give "a_b".
     */
    public static String buildSessionKey(String uin1, String uin2) {
        return UserManager.parseUin(uin1) > UserManager.parseUin(uin2) ? uin1 + "_" + uin2 : uin2 + "_" + uin1;
    }

    /**
     * Resets both unread fields, memberCount and status, so getUnreadCount counts nothing for this
     * group. A failed update is only logged.
     */
    public void clearUnread(Group group) {
        if (!checkReady(true) || group == null) {
            return;
        }
        group.setMemberCount(0);
        group.setStatus(0);
        try {
            ((GroupDao) dao).update(group);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public boolean deleteGroup(Group group) {
        if (!checkReady(true) || group == null) {
            return false;
        }

        Logger.info("删除1条会话");
        try {
            ((GroupDao) dao).delete(group);
        } catch (Exception ex) {
            Logger.logException(ex);
            return false;
        }
        return true;
    }

    /**
     * Each record is grouped by its extra value, which serves as the group id. The HashMap keeps
     * one Group object per key, so several records for the same key add up on that one object.
     * Three non-peer records for a new group leave its status at 3.
     */
    public boolean saveGroups(List<Conversation> conversations) {
        if (!checkReady(true)) {
            return false;
        }
        Group group;
        String key;
        HashMap<String, Group> groups = new HashMap<>();
        for (Conversation record : conversations) {
            key = record.getExtra();
            if (groups.containsKey(key)) {
                group = groups.get(key);
            } else {
                // A key not yet in the map is loaded from the database first, so existing counts
                // keep growing. Only an unknown key gets a fresh group named after the record's
                // peer uin.
                group = getGroupById(key);
                if (group == null) {
                    group = new Group();
                    group.setName(record.getPeerUin());
                    group.setGroupId(key);
                }
                groups.put(key, group);
            }
            updateGroupFromChat(group, record, false);
        }
        Logger.info("写入或更新" + groups.size() + "条Group数据");
        if (!groups.isEmpty()) {
            try {
                ((GroupDao) dao).insertOrReplaceInTx(groups.values());
            } catch (Exception ex) {
                Logger.logException(ex);
                return false;
            }
            // Notifications are shown only after the batch write succeeds, and they cover every
            // group touched in this call.
            NotificationHelper.getInstance().showFriendPush(MainActivityManager.getInstance().getContext(), groups.values());
        }
        return true;
    }

    public Group getGroupById(String groupID) {
        if (!checkReady(true)) {
            return null;
        }
        return ((GroupDao) dao).load(groupID);
    }

    public Group findGroupByKey(String name) {
        if (!checkReady(true)) {
            return null;
        }
        // unique() expects at most one row whose Uin column equals the given value.
        return ((GroupDao) dao).queryBuilder().where(GroupDao.Properties.Uin.eq(name)).build().unique();
    }

    public List<Group> getAllGroups() {
        if (!checkReady(true)) {
            return null;
        }
        return ((GroupDao) dao).queryBuilder().orderDesc(GroupDao.Properties.LastMessageTime).build().list();
    }

    public int getUnreadCount() {
        int unreadCount = 0;
        if (!checkReady(true)) {
            return unreadCount;
        }
        List<Group> sessions = ((GroupDao) dao).loadAll();
        if (sessions == null) {
            return unreadCount;
        }
        for (Group session : sessions) {
            // A group with memberCount 1 counts as exactly one unread, and its status is ignored.
            // Other groups add their status, so groups at (1, any), (0, 4) and (null, null) give
            // 5.
            if (session.getMemberCount() != null && session.getMemberCount().equals(1)) {
                unreadCount++;
            } else if (session.getStatus() != null) {
                unreadCount += session.getStatus();
            }
        }
        return unreadCount;
    }

    public void renameGroup(Group group, String newName) {
        if (!checkReady(true) || group == null) {
            return;
        }

        // The new name is stored in the notice field, and a failed update is only logged.
        group.setNotice(newName);
        try {
            ((GroupDao) dao).update(group);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Builds an unsaved group, or returns null when there is no current uin or the key already
     * exists in the database. isFromServer sets memberCount to 1, which getUnreadCount counts as
     * one unread.
     */
    private Group createGroup(String fromUid, long miliSecond, boolean isFromServer) {
        String from = UserManager.getInstance().getUin();
        if (from == null) {
            return null;
        }
        String tag = buildSessionKey(fromUid, from);
        Group conversation = getGroupById(tag);
        if (conversation != null) {
            Logger.warn("已经有会话了，却又收到match消息！ " + tag);
            return null;
        }

        conversation = new Group();
        conversation.setName(fromUid);
        conversation.setGroupId(tag);
        conversation.setId(miliSecond);
        conversation.setMemberCount(isFromServer ? 1 : 0);
        conversation.setStatus(0);
        return conversation;
    }
}
