/*
 * Builds and holds one DAO for each of the four tables, all on the database passed in. For each
 * DAO the constructor clones the shared config from daoConfigMap and gives the clone an identity
 * scope of the requested type. It then creates the DAO with this session and registers it under
 * its entity class, so session calls on an entity reach the right DAO.
 */
package com.almerix.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO a table, each with its own identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig audioInfoDaoConfig;
    private final DaoConfig playListInfoDaoConfig;
    private final DaoConfig playListAudioDaoConfig;
    private final DaoConfig recentPlayDaoConfig;

    private final AudioInfoDao audioInfoDao;
    private final PlayListInfoDao playListInfoDao;
    private final PlayListAudioDao playListAudioDao;
    private final RecentPlayDao recentPlayDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold a config for each of the four DAO classes, or get returns null and
        // clone throws. Cloning keeps this session's identity scope off the shared config.
        audioInfoDaoConfig = daoConfigMap.get(AudioInfoDao.class).clone();
        audioInfoDaoConfig.initIdentityScope(type);
        audioInfoDao = new AudioInfoDao(audioInfoDaoConfig, this);
        registerDao(AudioInfo.class, audioInfoDao);

        playListInfoDaoConfig = daoConfigMap.get(PlayListInfoDao.class).clone();
        playListInfoDaoConfig.initIdentityScope(type);
        playListInfoDao = new PlayListInfoDao(playListInfoDaoConfig, this);
        // PlayList objects map to PlayListInfoDao, which getPlayListDao also returns.
        registerDao(PlayList.class, playListInfoDao);

        playListAudioDaoConfig = daoConfigMap.get(PlayListAudioDao.class).clone();
        playListAudioDaoConfig.initIdentityScope(type);
        playListAudioDao = new PlayListAudioDao(playListAudioDaoConfig, this);
        registerDao(PlayListAudio.class, playListAudioDao);

        recentPlayDaoConfig = daoConfigMap.get(RecentPlayDao.class).clone();
        recentPlayDaoConfig.initIdentityScope(type);
        recentPlayDao = new RecentPlayDao(recentPlayDaoConfig, this);
        registerDao(RecentPlay.class, recentPlayDao);
    }

    public AudioInfoDao getAudioInfoDao() {
        return audioInfoDao;
    }

    public PlayListInfoDao getPlayListDao() {
        return playListInfoDao;
    }

    public PlayListAudioDao getPlayListAudioDao() {
        return playListAudioDao;
    }

    public RecentPlayDao getRecentPlayDao() {
        return recentPlayDao;
    }
}
