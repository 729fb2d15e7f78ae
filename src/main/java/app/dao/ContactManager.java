/*
 * Keeps the contact table in step with server batches, keyed by uin. createTables must run first:
 * it creates the table, assigns dao and seeds the fixed contact 100000, which listVisibleContacts
 * later leaves out. saveContacts deletes or upserts contacts from Stats entries and clears chat
 * data for entries with bytesRead 3 or hits 20, while addNewContacts only inserts contacts not yet
 * stored. Most methods gate on checkReady(true) and fall back to null, false or 0 when the
 * database is not ready.
 */
package app.dao;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.database.DatabaseHelper;
import app.model.Metric;
import app.model.Stats;
import app.util2.Logger;

import com.fendavia.meetin.chat.ChatManager;
import com.fendavia.meetin.db.generated.Contact;
import com.fendavia.meetin.db.generated.ContactDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import user.UserManager;

public class ContactManager extends BaseManager<Contact, ContactDao> {
    @Override
    public void createTables(SQLiteDatabase db) {
        ContactDao.createTable(db, true);
        // dao has to be assigned before insertDefaultContact, which reads and writes through it.
        dao = getSession().getContactDao();
        insertDefaultContact();
    }

    public static ContactManager getInstance() {
        // Returns the manager that DatabaseHelper holds under table id 1; the cast relies on that
        // slot holding a ContactManager.
        return (ContactManager) DatabaseHelper.getTable((byte) 1);
    }

    private void insertDefaultContact() {

        // Seeds contact 100000 with state 10 only when it is absent, so running createTables again
        // adds no second row; an insert error is logged and ignored.
        if (dao.load("100000") == null) {
            Contact contact = new Contact("100000");
            contact.setState(10);
            contact.setTime(new Date());
            contact.setLocalId(300000001L);
            try {
                dao.insert(contact);
            } catch (Exception e) {
                Logger.error(e);
            }
        }

    }

    /**
     * Returns true once the batch is processed, and false when the database is not ready, the list
     * is null or empty, or the upsert throws.
     */
    public boolean saveContacts(List<Stats> items) {
        boolean result = false;
        if (checkReady(true) && items != null && !items.isEmpty()) {
            List<Contact> removal = new ArrayList<>();
            List<Contact> insertion = new ArrayList<>();

            String uin = "";
            for (Stats stats : items) {
                uin = UserManager.parseUin(stats.getRange().getUin());
                // The stored row is loaded first so that it can be removed, or updated in place
                // instead of being built anew.
                Contact contact = findContact(uin);
                // 状态3: 删除联系人并清除相关数据
                if (stats.getBytesRead() == 3) {
                    if (contact != null) {
                        removal.add(contact);
                    }
                    clearChatData(uin);
                } else { // 其余状态写入或更新
                    // toContactEntity reuses the loaded row when there is one, so insertOrReplace
                    // overwrites the contact with the same uin.
                    insertion.add(toContactEntity(stats, contact));
                }

                // 状态20: 清除相关数据
                if (stats.getHits() == 20) {
                    clearChatData(uin);
                } // 状态11: 更新已存联系人的状态
                else if (stats.getHits() == 11) {
                    // Writes state 11 to the stored row at once; for an entry that is not deleted,
                    // the batched upsert also carries hits 11 as its state.
                    getInstance().updateContactStatus(uin, 11);

                }
            }
            Logger.info("写入" + insertion.size() + "条Contact数据");
            Logger.info("删除或更新" + removal.size() + "条Contact数据");
            // Deletes run before upserts; a failed delete is only logged, the upsert still runs
            // and the method can still return true.
            if (!removal.isEmpty()) {
                try {
                    dao.deleteInTx(removal);
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
            if (!insertion.isEmpty()) {
                try {
                    dao.insertOrReplaceInTx(insertion);
                } catch (Exception e) {
                    Logger.error(e);
                    return false;
                }
            }
            result = true;
        } else {
            // Logs why nothing was saved; checkReady is evaluated once more for the message.
            Logger.info("isLoadCompleted:" + checkReady(true) + ", items:" + items + (items == null ? "" : ", items.isEmpty:" + items.isEmpty()));
        }
        return result;
    }

    /**
     * Copies hits into state and latencyMs into localId, and converts loads from seconds to a
     * Date.
     */
    private Contact toContactEntity(Stats stats, Contact entity) {
        if (entity == null) {
            entity = new Contact(UserManager.parseUin(stats.getRange().getUin()));
        }
        entity.setState(stats.getHits());
        // 1000L makes the multiply happen in long arithmetic, so loads 2,000,000 gives
        // 2,000,000,000 ms without int overflow.
        entity.setTime(new Date(stats.getLoads() * 1000L));
        entity.setLocalId((long) stats.getLatencyMs());
        return entity;
    }


    /**
     * Adds a contact holding only its uin for each Metric whose flags are not 3 and whose uin has
     * no stored row; existing contacts stay untouched.
     */
    public boolean addNewContacts(List<Metric> items) {
        boolean result = false;
        if (checkReady(true) && items != null && !items.isEmpty()) {
            List<Contact> insertion = new ArrayList<>();
            String uin = "";
            for (Metric metric : items) {
                uin = UserManager.parseUin(metric.getKey().getUin());

                // findContact checks only stored rows, not earlier entries of the same list.
                if (metric.getFlags() != 3 && findContact(uin) == null) {
                    insertion.add(toContactEntityFromRecord(metric));
                }
            }

            Logger.info("写入" + insertion.size() + "条新Contact数据");
            if (!insertion.isEmpty()) {
                try {
                    dao.insertInTx(insertion);
                } catch (Exception e) {
                    Logger.error(e);
                    return false;
                }
            }
            result = true;
        }
        return result;
    }

    private Contact toContactEntityFromRecord(Metric record) {
        return new Contact(UserManager.parseUin(record.getKey().getUin()));
    }

    /**
     * 清除与该uin相关的推荐数据和对话
     *
     * @param uin 好友uin
     */
    public void clearChatData(String uin) {
        // An empty uin does nothing; otherwise RecommendHelper drops the recommendation rows and
        // ChatManager drops the conversation for that uin.
        if (checkReady(true) && !TextUtils.isEmpty(uin)) {
            RecommendHelper.getInstance().deleteByUin(uin);
            ChatManager.getInstance().deleteConversation(uin);
        }
    }

    /**
     * Returns null when the database is not ready or no row exists; if the update throws, the
     * error is logged and the changed entity is still returned.
     */
    public Contact updateContactStatus(String uin, int type) {
        Contact contact = null;
        if (checkReady(true)) {
            contact = findContact(uin);
            if (contact != null) {

                contact.setState(type);

                try {
                    dao.update(contact);
                } catch (Exception e) {
                    Logger.error(e);
                }

            }
        }

        return contact;
    }

    /**
     * 列出状态为1、10、11的联系人,不含100000
     *
     * @return List<Contact>
     */
    public List<Contact> listVisibleContacts() {
        // Stays null, not an empty list, when the database is not ready; rows come newest
        // MatchedDate first.
        List<Contact> list = null;
        if (checkReady(true)) {
            QueryBuilder<Contact> builder = dao.queryBuilder().orderDesc(ContactDao.Properties.MatchedDate);
            builder.where(builder.or(
                    ContactDao.Properties.RelationshipStatus.eq(1),
                    ContactDao.Properties.RelationshipStatus.eq(10),
                    ContactDao.Properties.RelationshipStatus.eq(11)),
                    ContactDao.Properties.Uin.notEq("100000"));

            list = builder.list();
        }
        return list;
    }

    /**
     * Find Contact by Uin.
     *
     * @param uin User Id
     * @return Contact
     */
    public Contact findContact(String uin) {
        // null covers both the not-ready case and an unknown uin, so callers cannot tell them
        // apart.
        if (!checkReady(true)) {
            return null;
        }
        return dao.load(uin);
    }

    /**
     * Get the stored time of the contact with this uin.
     *
     * @param uin User Id
     * @return time
     */
    public long getLastTime(String uin) {
        // 0 means not ready, no such contact or no stored time; otherwise the value is epoch
        // milliseconds.
        long lastTime = 0;
        if (checkReady(true)) {
            Contact contact = findContact(uin);
            if (contact != null && contact.getTime() != null) {
                lastTime = contact.getTime().getTime();
            }
        }
        return lastTime;
    }

    public Integer getContactType(String uin) {
        Integer contactState = null;
        // A null uin or the current user's own uin yields null without a lookup; null also means
        // no contact or no state.
        if (uin != null && !UserManager.getInstance().isCurrentUser(uin) && checkReady(true)) {
            Contact contact = findContact(uin);
            if (contact != null && contact.getState() != null) {
                contactState = contact.getState();
            }
        }
        return contactState;
    }

    /**
     * True only for stored state 20 or 11; addConversations uses this to drop incoming messages
     * from such peers.
     */
    public boolean isSpecialStatus(String uin){
        Contact contact = findContact(uin);
        if (contact!=null&&contact.getState()!=null&&(contact.getState() == 20
                || contact.getState() == 11)){
            return true;
        }

        return false;
    }
}
