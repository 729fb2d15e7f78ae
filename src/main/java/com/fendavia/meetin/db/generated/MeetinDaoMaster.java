/*
 * Sets up the schema for nine DAO-backed tables. createAllTables issues each table's CREATE
 * statement, and the constructor registers the same nine DAO classes with AbstractDaoMaster under
 * SCHEMA_VERSION. Every session it creates shares the resulting daoConfigMap and database.
 */
package com.fendavia.meetin.db.generated;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class MeetinDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 104;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, each statement adds IF NOT EXISTS, so tables that already
        // exist are left alone instead of raising an SQL error.
        ContactDao.createTable(db, ifNotExists);
        UserProfileDao.createTable(db, ifNotExists);
        RecommendDao.createTable(db, ifNotExists);
        ConversationDao.createTable(db, ifNotExists);
        GroupDao.createTable(db, ifNotExists);
        RetransmissionDao.createTable(db, ifNotExists);
        MeetingDao.createTable(db, ifNotExists);
        MeetingRecommendDao.createTable(db, ifNotExists);
        RealStuffDao.createTable(db, ifNotExists);
    }
    
    public MeetinDaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ContactDao.class);
        registerDaoClass(UserProfileDao.class);
        registerDaoClass(RecommendDao.class);
        registerDaoClass(ConversationDao.class);
        registerDaoClass(GroupDao.class);
        registerDaoClass(RetransmissionDao.class);
        registerDaoClass(MeetingDao.class);
        registerDaoClass(MeetingRecommendDao.class);
        registerDaoClass(RealStuffDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The no-argument form uses per-session identity scope; openSession simply delegates here.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession openSession() {
        return newSession();
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
