/*
 * Maps RecentPlay objects to rows of RECENT_PLAY for greenDAO's AbstractDao, which runs inserts,
 * updates, queries and deletes through the hooks here. _id, AUDIO_ID and PLAY_TIME keep ordinals 0
 * to 2 in Properties and in createTable, parameters 1 to 3 in bindValues and offsets offset + 0 to
 * offset + 2 in readEntity. All three are INTEGER. An entity inserted with a null id gets the row
 * id SQLite picks, and updateKeyAfterInsert copies it back.
 */
package com.almerix.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "RECENT_PLAY".
 */
public class RecentPlayDao extends AbstractDao<RecentPlay, Long> {

    public static final String TABLENAME = "RECENT_PLAY";

    /**
     * Properties of entity RecentPlay.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property AudioId = new Property(1, Long.class, "audioId", false, "AUDIO_ID");
        public static final Property PlayTime = new Property(2, Long.class, "playTime", false, "PLAY_TIME");
    }

    public RecentPlayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECENT_PLAY\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"AUDIO_ID\" INTEGER," +
                "\"PLAY_TIME\" INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECENT_PLAY\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RecentPlay entity) {
        // Clearing first makes a null audioId or playTime go out as SQL NULL, not as an earlier
        // entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long audioId = entity.getAudioId();
        if (audioId != null) {
            stmt.bindLong(2, audioId);
        }
        Long playTime = entity.getPlayTime();
        if (playTime != null) {
            stmt.bindLong(3, playTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public RecentPlay readEntity(Cursor cursor, int offset) {
        RecentPlay entity = new RecentPlay();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecentPlay entity, int offset) {
        // For example, offset 0 reads PLAY_TIME from column 2; a NULL there stays null instead of
        // becoming a number.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAudioId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPlayTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(RecentPlay entity, long rowId) {
        // The object the caller inserted now holds its new key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RecentPlay entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
