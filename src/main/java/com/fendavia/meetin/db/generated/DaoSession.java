/*
 * Builds one DAO per entity from this session's own copies of the shared DaoConfig map, then
 * registers each DAO under its entity class so the base session can route entity operations to it.
 * The constructor keeps a fixed order: configs are cloned and given an identity scope, DAOs are
 * built from them, and only then registered. Each getter returns the same DAO instance for the
 * whole life of the session.
 */
package com.fendavia.meetin.db.generated;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are cloned configs, one per table. Cloning keeps this session's identity scope apart
     * from other sessions built from the same map.
     */
    private final DaoConfig contactDaoConfig;
    private final DaoConfig userProfileDaoConfig;
    private final DaoConfig recommendDaoConfig;
    private final DaoConfig conversationDaoConfig;
    private final DaoConfig groupDaoConfig;
    private final DaoConfig retransmissionDaoConfig;
    private final DaoConfig meetingDaoConfig;
    private final DaoConfig meetingRecommendDaoConfig;
    private final DaoConfig realStuffDaoConfig;

    /**
     * The DAOs are final and created once in the constructor, and each shares this session.
     */
    private final ContactDao contactDao;
    private final UserProfileDao userProfileDao;
    private final RecommendDao recommendDao;
    private final ConversationDao conversationDao;
    private final GroupDao groupDao;
    private final RetransmissionDao retransmissionDao;
    private final MeetingDao meetingDao;
    private final MeetingRecommendDao meetingRecommendDao;
    private final RealStuffDao realStuffDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // If the map has no entry for a DAO class, get returns null and clone throws a
        // NullPointerException, so the map must hold all nine DAO classes.
        contactDaoConfig = daoConfigMap.get(ContactDao.class).clone();
        // The scope type decides whether entities loaded by key are cached for this session. It
        // must be set before the DAO is built, because the DAO takes its identity scope from the
        // config.
        contactDaoConfig.initIdentityScope(type);

        userProfileDaoConfig = daoConfigMap.get(UserProfileDao.class).clone();
        userProfileDaoConfig.initIdentityScope(type);

        recommendDaoConfig = daoConfigMap.get(RecommendDao.class).clone();
        recommendDaoConfig.initIdentityScope(type);

        conversationDaoConfig = daoConfigMap.get(ConversationDao.class).clone();
        conversationDaoConfig.initIdentityScope(type);

        groupDaoConfig = daoConfigMap.get(GroupDao.class).clone();
        groupDaoConfig.initIdentityScope(type);

        retransmissionDaoConfig = daoConfigMap.get(RetransmissionDao.class).clone();
        retransmissionDaoConfig.initIdentityScope(type);

        meetingDaoConfig = daoConfigMap.get(MeetingDao.class).clone();
        meetingDaoConfig.initIdentityScope(type);

        meetingRecommendDaoConfig = daoConfigMap.get(MeetingRecommendDao.class).clone();
        meetingRecommendDaoConfig.initIdentityScope(type);

        realStuffDaoConfig = daoConfigMap.get(RealStuffDao.class).clone();
        realStuffDaoConfig.initIdentityScope(type);

        // Each DAO gets its own cloned config plus this session.
        contactDao = new ContactDao(contactDaoConfig, this);
        userProfileDao = new UserProfileDao(userProfileDaoConfig, this);
        recommendDao = new RecommendDao(recommendDaoConfig, this);
        conversationDao = new ConversationDao(conversationDaoConfig, this);
        groupDao = new GroupDao(groupDaoConfig, this);
        retransmissionDao = new RetransmissionDao(retransmissionDaoConfig, this);
        meetingDao = new MeetingDao(meetingDaoConfig, this);
        meetingRecommendDao = new MeetingRecommendDao(meetingRecommendDaoConfig, this);
        realStuffDao = new RealStuffDao(realStuffDaoConfig, this);

        // registerDao maps an entity class to its DAO, which lets the base session's insert,
        // update, delete and load find the DAO from the entity's class.
        registerDao(Contact.class, contactDao);
        registerDao(UserProfile.class, userProfileDao);
        registerDao(Recommend.class, recommendDao);
        registerDao(Conversation.class, conversationDao);
        registerDao(Group.class, groupDao);
        // The entity class registered here is CachedItem, so any session-level call on a
        // CachedItem goes to retransmissionDao.
        registerDao(CachedItem.class, retransmissionDao);
        registerDao(Meeting.class, meetingDao);
        registerDao(MeetingRecommend.class, meetingRecommendDao);
        registerDao(RealStuff.class, realStuffDao);
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    public UserProfileDao getUserProfileDao() {
        return userProfileDao;
    }

    public RecommendDao getRecommendDao() {
        return recommendDao;
    }

    public ConversationDao getConversationDao() {
        return conversationDao;
    }

    public GroupDao getGroupDao() {
        return groupDao;
    }

    /** The RETRANSMISSION table holds CachedItem rows. */
    public RetransmissionDao getCachedItemDao() {
        // This is the same instance that was registered for CachedItem in the constructor.
        return retransmissionDao;
    }

    public MeetingDao getMeetingDao() {
        return meetingDao;
    }

    public MeetingRecommendDao getMeetingRecommendDao() {
        return meetingRecommendDao;
    }

    public RealStuffDao getRealStuffDao() {
        return realStuffDao;
    }

}
