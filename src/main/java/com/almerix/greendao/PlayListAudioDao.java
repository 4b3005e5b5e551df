/*
 * Maps PlayListAudio objects to rows of PLAY_LIST_AUDIO for greenDAO's AbstractDao, which runs
 * inserts, updates, queries and deletes through the hooks here. _id, PLAYLIST_ID and AUDIO_ID keep
 * ordinals 0 to 2 in Properties and in createTable. The same order gives parameters 1 to 3 in
 * bindValues and offsets offset + 0 to offset + 2 in readEntity. _id is an INTEGER PRIMARY KEY, so
 * an entity inserted with a null id gets the row id SQLite assigns, which updateKeyAfterInsert
 * copies back.
 */
package com.almerix.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PLAY_LIST_AUDIO".
 */
public class PlayListAudioDao extends AbstractDao<PlayListAudio, Long> {

    public static final String TABLENAME = "PLAY_LIST_AUDIO";

    /**
     * Properties of entity PlayListAudio.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property PlaylistId = new Property(1, Long.class, "playlistId", false, "PLAYLIST_ID");
        public static final Property AudioId = new Property(2, Long.class, "audioId", false, "AUDIO_ID");
    }

    public PlayListAudioDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_LIST_AUDIO\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"PLAYLIST_ID\" INTEGER," +
                "\"AUDIO_ID\" INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_LIST_AUDIO\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PlayListAudio entity) {
        // Clearing first sends a null field as SQL NULL rather than a value left bound from an
        // earlier entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long playlistId = entity.getPlaylistId();
        if (playlistId != null) {
            stmt.bindLong(2, playlistId);
        }
        Long audioId = entity.getAudioId();
        if (audioId != null) {
            stmt.bindLong(3, audioId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public PlayListAudio readEntity(Cursor cursor, int offset) {
        PlayListAudio entity = new PlayListAudio();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlayListAudio entity, int offset) {
        // offset is where this entity's columns start; for example, offset 3 reads _id,
        // PLAYLIST_ID and AUDIO_ID from columns 3, 4 and 5, and a NULL stays null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlaylistId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAudioId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(PlayListAudio entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlayListAudio entity) {
        // Null for a null entity and for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
