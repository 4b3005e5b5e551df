/*
 * Builds the schema for four audio tables. Static helpers create or drop all of them. The
 * constructor registers their DAO classes at schema version 2, and each session is built from the
 * configs that this registration fills.
 */
package com.almerix.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * 创建表结构
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        AudioInfoDao.createTable(db, ifNotExists);
        PlayListInfoDao.createTable(db, ifNotExists);
        PlayListAudioDao.createTable(db, ifNotExists);
        RecentPlayDao.createTable(db, ifNotExists);
    }

    /** 删除表结构*/
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        AudioInfoDao.dropTable(db, ifExists);
        PlayListInfoDao.dropTable(db, ifExists);
        PlayListAudioDao.dropTable(db, ifExists);
        RecentPlayDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // 数据库版本号为 2
        super(db, 2);
        //注册Dao对象 ，每一个表在java层都对应一个Dao对象
        registerDaoClass(AudioInfoDao.class);
        registerDaoClass(PlayListInfoDao.class);
        registerDaoClass(PlayListAudioDao.class);
        registerDaoClass(RecentPlayDao.class);
    }

    /** 创建会话 */
    public DaoSession newSession() {
        // Hands over the shared config map, so the session gets every DAO registered in the
        // constructor; the no-argument form defaults to Session identity scope.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Same as above, but the caller picks the identity scope.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
