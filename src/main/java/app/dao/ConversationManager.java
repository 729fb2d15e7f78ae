/*
 * Stores chat messages as Conversation rows and passes new ones to GroupManager. createTables must
 * run first: it creates the table, assigns dao, seeds idCounter from the stored rows and, for an
 * empty table, inserts a default feedback message, and every newly built row takes its seq from
 * idCounter. Rows come from server envelopes (addConversations), Stats entries
 * (saveMessageConversations) or local calls (createConversation, createConversationWithTitle).
 * getConversations reads a group's messages back in pages, oldest first, and flags those within
 * five minutes of an earlier one.
 */
package app.dao;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.base.ResourceHelper;
import app.database.DatabaseHelper;
import app.model.Envelope2;
import app.model.LabelMessage;
import app.model.PayloadHolder;
import app.model.Stats;
import app.stats.StatsReporter;
import app.storage.InfoItemPrefs;
import app.util2.Logger;

import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.Conversation;
import com.fendavia.meetin.db.generated.ConversationDao;
import com.fendavia.meetin.db.generated.Group;
import com.fendavia.meetin.main.MainActivityManager;
import com.fendavia.meetin.utils.FormatUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import user.UserManager;

public class ConversationManager extends BaseManager<Conversation, ConversationDao> {

    /**
     * Source of seq values for new rows; incrementAndGet hands each caller a distinct value even
     * across threads. It stays null until createTables runs, so building a row before then fails
     * with a NullPointerException.
     */
    protected AtomicLong idCounter = null;

    @Override
    public void createTables(SQLiteDatabase db) {
        ConversationDao.createTable(db, true);
        dao = getSession().getConversationDao();
        // The counter must be loaded before insertDefaultConversation, since newConversation calls
        // idCounter.incrementAndGet().
        loadLastIdCounter();
        insertDefaultConversation();
    }

    public static ConversationManager getInstance() {
        // Returns the manager that DatabaseHelper holds under table id 3; the cast relies on that
        // slot holding a ConversationManager.
        return (ConversationManager) DatabaseHelper.getTable((byte) 3);
    }

    private void insertDefaultConversation() {
        // Seeds only a completely empty table, so the default feedback message appears once; its
        // session key pairs 100000 with the current user, and its read state is 1.
        long count = dao.count();
        if (count <= 0) {
            String currentUin = UserManager.getInstance().getUin();
            Conversation conversation = newConversation(GroupManager.buildSessionKey("100000", currentUin), "100000"
                    , currentUin, System.currentTimeMillis(),
                    1
            );

            // newConversation returns null when the database is not ready or the session key is
            // empty, and then nothing is inserted.
            if (conversation != null) {
                conversation.setSendStatus(1);

                conversation.setContentText(ResourceHelper.getString(R.string.group_feedback_group_default_title));
                try {
                    dao.insert(conversation);
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        }
    }

    /**
     * Continues from the seq of the row with the highest LocalSortId, or 0 for an empty table or a
     * null seq; a top seq of 41 makes the next new row 42. A second call reuses the existing
     * AtomicLong.
     */
    private void loadLastIdCounter() {
        long id = 0;
        Conversation entity = dao.queryBuilder()
                .orderDesc(ConversationDao.Properties.LocalSortId).limit(1).unique();
        if (entity != null && (entity.getSeq() != null)) {
            id = entity.getSeq();
        }

        if (idCounter == null) {
            idCounter = new AtomicLong(id);
        } else {
            idCounter.set(id);
        }
    }

    /**
     * 创建并保存一条带文本的对话
     *
     * @param taskTitle 对话文本
     * @return Conversation
     */
    public Conversation createConversationWithTitle(Group group, String taskTitle) {
        // An empty title returns null without touching the table; otherwise the row is built with
        // read state 1 and saved through saveConversation.
        Conversation conversation = null;
        if (!TextUtils.isEmpty(taskTitle)) {
            conversation = buildConversation(group, 1);
            if (conversation != null) {
                conversation.setContentText(taskTitle);

                conversation = saveConversation(group, conversation);
            }
        }
        return conversation;
    }

    /**
     * 创建一条对话
     *
     * @param content     对话内容
     * @param messageType 对话类型
     * @param type        对话子类型
     * @return Conversation
     */
    public Conversation createConversation(Group group, String content, int messageType, int type) {
        // Same flow as createConversationWithTitle, but with read state 2 and the given message
        // type and subtype; the result is null when not ready, the content is empty or the insert
        // fails.
        Conversation conversation = null;
        if (checkReady(true) && !TextUtils.isEmpty(content)) {
            conversation = buildConversation(group, 2);
            if (conversation != null) {
                conversation.setContentText(content);
                conversation.setMsgType(messageType);
                conversation.setSubType(type);

                conversation = saveConversation(group, conversation);
            }
        }
        return conversation;
    }

    /**
     * The group is updated only after the insert succeeds; a failed insert returns null and leaves
     * the group unchanged.
     */
    private Conversation saveConversation(Group group, Conversation item) {
        if (item != null) {
            try {
                dao.insert(item);
            } catch (Exception e) {
                Logger.error(e);
                return null;
            }

            GroupManager.getInstance().updateGroupFromChat(group, item, true);
        }
        return item;
    }

    /**
     * message数据插入
     *
     * @param items list of Stats entries.
     */
    public void saveMessageConversations(List<Stats> items) {
        if (items != null && !items.isEmpty()) {
            List<Conversation> conversations = new ArrayList<>();
            for (Stats stats : items) {
                // The text joins counter item 16 with the cooperation text formatted from items 23
                // and 22, separated by a blank line; an entry whose result is empty adds no row.
                String cooperation = FormatUtils.joinNonEmpty("\n\n",
                        new String[]{InfoItemPrefs.getItemValue(stats.getCounters(), 16),
                        FormatUtils.formatCooperation(InfoItemPrefs.getItemValue(stats.getCounters(), 23), InfoItemPrefs.getItemValue(stats.getCounters(), 22))});
                if (!TextUtils.isEmpty(cooperation)) {
                    String peerUin = UserManager.parseUin(stats.getRange().getUin());
                    String currentUin = UserManager.getInstance().getUin();
                    String sessionKey = GroupManager.buildSessionKey(peerUin, currentUin);
                    // loads is in seconds; the long cast before * 1000 keeps 2,000,000 from
                    // overflowing and gives 2,000,000,000 ms. Read state 100001 marks these rows.
                    Conversation conversation = newConversation(sessionKey, peerUin, currentUin, (long) stats.getLoads() * 1000,
                            100001);
                    if (conversation != null) {
                        conversation.setSendStatus(1);
                        conversation.setContentText(cooperation);
                        conversations.add(conversation);
                    }
                }
            }

            // An insert failure is only logged; this method returns nothing and does not update
            // any group.
            if (!conversations.isEmpty()) {
                try {
                    dao.insertInTx(conversations);
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        }
    }

    /**
     * Uses the group id as session key and passes the current uin as peer and the group name as
     * sender, so newConversation stores the group name in content and the current uin plus the
     * time as sender uin. Returns null when not ready, group is null or no current uin is set.
     */
    private Conversation buildConversation(Group group, int readState) {
        Conversation conversation = null;
        if (checkReady(true) && group != null) {
            String sessionKey = group.getGroupId();
            String currentUin = UserManager.getInstance().getUin();
            if (currentUin != null) {
                conversation = newConversation(sessionKey, currentUin, group.getName(), System.currentTimeMillis(),
                        readState
                );
            }
        }
        return conversation;
    }

    /**
     * The sender-uin field gets peerUin with the timestamp appended: "12345" and 1000 give
     * "123451000". toConversation puts the message id in this same field, and addConversations
     * looks rows up with dao.load by that id.
     */
    private Conversation newConversation(String sessionKey, String peerUin, String senderUin, long loadTimestamp, int readState) {
        Conversation conversation = null;
        if (checkReady(true) && !TextUtils.isEmpty(sessionKey)) {
            conversation = new Conversation();
            conversation.setPeerUin(peerUin);
            conversation.setContent(senderUin);
            conversation.setExtra(sessionKey);
            conversation.setSenderUin(peerUin + loadTimestamp);

            // New rows start with send status 0; the Stats and default-message paths raise it to 1
            // afterwards.
            conversation.setSendStatus(0);
            conversation.setMsgTime(loadTimestamp);
            conversation.setReadState(readState);

            conversation.setSeq(idCounter.incrementAndGet());
        }
        return conversation;
    }

    /**
     * Returns true only when the delete did not throw.
     */
    public boolean deleteConversation(Conversation entityToRemove) {
        boolean result = false;
        if (checkReady(true) && entityToRemove != null) {

            try {
                dao.delete(entityToRemove);
                result = true;
            } catch (Exception e) {
                Logger.error(e);
            }
        }

        return result;
    }

    /**
     * Deletes the rows group.getConversations() returns; a null or empty list still counts as
     * success, and false comes only from not ready, a null group or a failed delete.
     */
    public boolean deleteMessages(Group group) {
        if (checkReady(true) && group != null) {
            List<Conversation> items = group.getConversations();
            if (items != null) {
                Logger.info("删除" + items.size() + "条消息");
                if (!items.isEmpty()) {
                    try {
                        dao.deleteInTx(items);
                    } catch (Exception e) {
                        Logger.error(e);
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    public boolean updateSendStatus(Conversation conversation, int status) {
        boolean result = false;
        if (checkReady(true) && conversation != null) {
            // The entity is changed in memory first, so a failed update leaves it modified but
            // unsaved while false is returned.
            conversation.setSendStatus(status);
            try {
                dao.update(conversation);
                Logger.info("消息\"" + conversation.getContentText() + "\"的发送状态变为:" + status);
                result = true;
            } catch (Exception e) {
                Logger.error(e);
            }
        }

        return result;
    }

    /**
     * 按Status属性查找对话并更新其发送状态
     *
     * @param subType type
     * @param status  状态
     */
    public void updateStatusByType(int subType, int status) {
        if (checkReady(true)) {
            // Matches the Status column against subType; every match is changed in memory, then
            // all are written in one transaction, and a failure is only logged.
            List<Conversation> items = dao.queryBuilder().where(ConversationDao.Properties.Status.eq(subType)).build().list();
            for (Conversation entity : items) {
                entity.setSendStatus(status);
            }
            try {
                dao.updateInTx(items);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    public boolean updateProgress(Conversation conversation, int progress) {
        boolean result = false;
        if (checkReady(true) && conversation != null) {
            // Progress is kept in the flag bits; as with updateSendStatus, the in-memory change
            // survives a failed update.
            conversation.setFlagBits(progress);

            try {
                dao.update(conversation);
                Logger.info("消息\"" + conversation.getContentText() + "\"的进度变为:" + progress);
                result = true;
            } catch (Exception e) {
                Logger.error(e);
            }
        }

        return result;
    }

    /**
     * message数据插入
     *
     * @param items list of Envelope2 messages.
     */
    public boolean addConversations(List<Envelope2> items) {
        // Returns false when the database is not ready, the list is null or empty, or the insert
        // fails; a failed delete is only logged.
        boolean result = false;
        if (checkReady(true) && items != null && !items.isEmpty()) {
            List<Conversation> removal = new ArrayList<>();
            List<Conversation> insertion = new ArrayList<>();
            Conversation tmpItem = null;
            for (Envelope2 pair : items) {
                // Each envelope is checked only against stored rows by message id, not against
                // earlier envelopes of the same list.
                tmpItem = dao.load(pair.getPrimary().getMessage().getId());


                // SubType 3 removes the stored message and skips the peer-status check; an unknown
                // id with subType 3 is ignored.
                if (pair.getPrimary().getSubType() == 3) {
                    if (tmpItem != null) {
                        removal.add(tmpItem);
                    }
                    continue;
                }


                if (tmpItem != null) {
                    // A message id that is already stored is reported through StatsReporter and
                    // skipped rather than inserted again.
                    StatsReporter.logError("ConversationDaoHelper", "conversation redundance. messageId:" + pair.getPrimary().getMessage().getId(), "EXCEPTION_CHATDAO");
                    continue;
                }
                // Messages from peers whose contact state is 20 or 11 are not stored.
                if (!ContactManager.getInstance().isSpecialStatus(String.valueOf(pair.getPrimary().getPeerUin()))) {
                    tmpItem = toConversation(pair);
                    if (tmpItem != null) {
                        insertion.add(tmpItem);
                    }
                }

            }

            Logger.info("写入" + insertion.size() + "条新Conversation数据");
            Logger.info("删除" + removal.size() + "条Conversation数据");
            if (!removal.isEmpty()) {
                try {
                    dao.deleteInTx(removal);
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            if (!insertion.isEmpty()) {
                try {
                    dao.insertInTx(insertion);
                } catch (Exception e) {
                    Logger.error(e);
                    return false;
                }
            }

            // GroupManager gets only the rows just inserted, after the insert succeeded, and is
            // called even when that list is empty.
            GroupManager.getInstance().saveGroups(insertion);

            result = true;
        } else {
            // Logs why nothing was processed; checkReady is evaluated once more for the message.
            Logger.info("loadCompleted:" + checkReady(true) + ", item:" + items + ", item.isEmpty:" + (items != null && !items.isEmpty() ? "false" : "true"));
        }
        return result;
    }

    /**
     * Type 2 data is parsed as PayloadHolder (message type, subtype, text), and types 1, 5 and 7
     * as LabelMessage (its label); other types get no text. Parse errors and OutOfMemoryError are
     * logged, the latter also passed to MainActivityManager, and the entity is still returned
     * without text.
     */
    private Conversation toConversation(Envelope2 value) {
        Conversation entity = null;
        if (value != null && value.getPrimary() != null) {
            entity = new Conversation();
            entity.setPeerUin(String.valueOf(value.getPrimary().getPeerUin()));
            entity.setContent(String.valueOf(value.getPrimary().getContent()));
            entity.setExtra(value.getPrimary().getExtra());
            entity.setSenderUin(value.getPrimary().getMessage().getId());
            if (value.getSecondary() != null && value.getSecondary().getData() != null) {
                try {
                    switch (value.getPrimary().getType()) {
                        case 2:
                            PayloadHolder cardItem = PayloadHolder.parseFrom(value.getSecondary().getData().getBytes());
                            entity.setMsgType(cardItem.getPayload().getMsgType());
                            entity.setSubType(cardItem.getPayload().getSubType());
                            entity.setContentText(cardItem.getPayload().getText());
                            break;

                        case 1:
                        case 5:
                        case 7:
                            entity.setContentText(LabelMessage.parseFrom(value.getSecondary().getData().getBytes()).getLabel());
                            break;
                    }
                } catch (Exception e) {
                    Logger.error(e);
                } catch (OutOfMemoryError e) {
                    Logger.error(e);
                    MainActivityManager.getInstance().handleOutOfMemory(e);
                }
            }
            entity.setSendStatus(1);
            // The envelope timestamp is in seconds; 1000L turns it into milliseconds in long
            // arithmetic.
            entity.setMsgTime(value.getPrimary().getTimestamp() * 1000L);
            // The read state stores the envelope type (1, 2, 5, 7 and so on), unlike the locally
            // built rows, which use 1, 2 or 100001.
            entity.setReadState(value.getPrimary().getType());

            entity.setSeq(idCounter.incrementAndGet());
        }

        return entity;
    }

    public Conversation findLatestByTarget(String target) {
        if (!checkReady(true)) {
            return null;
        }
        // Returns the group's row with the highest LocalSortId, or null when there is none or the
        // database is not ready.
        return dao.queryBuilder().where(ConversationDao.Properties.GroupId.eq(target)).orderDesc(ConversationDao.Properties.LocalSortId).limit(1).unique();
    }

    /**
     * Pages backward: the newest rows up to limit with LocalSortId below startId, where -1 means
     * start from the newest and limit 0 or less means no limit. With ids 1 to 10, startId 8 and
     * limit 3, the query gives 7, 6, 5 and the method returns 5, 6, 7; it returns null when the
     * database is not ready.
     */
    public List<Conversation> getConversations(String groupId, long startId, int limit) {
        List<Conversation> list = null;
        if (checkReady(true)) {
            QueryBuilder<Conversation> builder = dao.queryBuilder()
                    .where(ConversationDao.Properties.GroupId.eq(groupId)).orderDesc(ConversationDao.Properties.LocalSortId);

            if (startId != -1) {
                builder.where(ConversationDao.Properties.LocalSortId.lt(startId));
            }
            if (limit > 0) {
                builder.limit(limit);
            }
            list = builder.build().list();
            // The list is put into oldest-first order before marking, because each message is
            // compared with the ones before it.
            Collections.reverse(list);
            list = markDuplicateMessages(list);
        }
        return list;
    }

    /**
     * 与上一条未标记消息相隔5分钟内的消息标记为true，其余标记为false
     *
     * @param conversations 会话列表
     * @return 标记后的会话列表
     */
    private List<Conversation> markDuplicateMessages(List<Conversation> conversations) {
        // pre stays on the last unflagged message, so messages at 0 s, 200 s and 400 s get false,
        // true, false: 400,000 ms after the anchor exceeds 300,000. A null time on the anchor
        // leaves the next message unflagged, and it becomes the new anchor.
        Long currentInterval;
        Conversation pre = null;
        for (Conversation cur : conversations) {
            if (pre != null) {
                Long preTime = pre.getMsgTime();
                currentInterval = cur.getMsgTime();
                if ((preTime != null) && preTime + 300000L >= currentInterval) {
                    cur.setFlagged(true);
                    continue;
                }
            }
            cur.setFlagged(false);
            pre = cur;
        }
        return conversations;
    }

}
