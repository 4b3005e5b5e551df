/*
 * Maps AudioInfo objects to rows of AUDIO_INFO for greenDAO's AbstractDao, which runs inserts,
 * updates, queries and deletes and calls the hooks here. Four places follow one column order, from
 * id first to favorite last: the Properties ordinals, the columns in createTable, the parameter
 * numbers in bindValues and the cursor offsets in readEntity. Adding or moving a column means
 * changing all four together. _id is an INTEGER PRIMARY KEY, so SQLite picks the key when an
 * entity is inserted with a null id.
 */
package com.almerix.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "AUDIO_INFO".
 */
public class AudioInfoDao extends AbstractDao<AudioInfo, Long> {

    public static final String TABLENAME = "AUDIO_INFO";

    /**
     * Properties of entity AudioInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes _id the key. Each ordinal equals its column's
         * cursor offset and is one less than its parameter number in bindValues.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Title = new Property(1, String.class, "title", false, "TITLE");
        public static final Property Singer = new Property(2, String.class, "singer", false, "SINGER");
        public static final Property Album = new Property(3, String.class, "album", false, "ALBUM");
        public static final Property Size = new Property(4, String.class, "size", false, "SIZE");
        public static final Property Duration = new Property(5, String.class, "duration", false, "DURATION");
        public static final Property Path = new Property(6, String.class, "path", false, "PATH");
        public static final Property FileName = new Property(7, String.class, "fileName", false, "FILE_NAME");
        public static final Property MediaId = new Property(8, String.class, "mediaId", false, "MEDIA_ID");
        public static final Property AlbumId = new Property(9, String.class, "albumId", false, "ALBUM_ID");
        public static final Property LrcPath = new Property(10, String.class, "lrcPath", false, "LRC_PATH");
        public static final Property SrcFrom = new Property(11, String.class, "srcFrom", false, "SRC_FROM");
        public static final Property CoverPath = new Property(12, String.class, "coverPath", false, "COVER_PATH");
        public static final Property Favorite = new Property(13, String.class, "favorite", false, "FAVORITE");
    }

    public AudioInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true the statement reads CREATE TABLE IF NOT EXISTS "AUDIO_INFO" (...), so it does
        // nothing when the table exists; with false, execSQL throws on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"TITLE\" TEXT," +
                "\"SINGER\" TEXT," +
                "\"ALBUM\" TEXT," +
                "\"SIZE\" TEXT," +
                "\"DURATION\" TEXT," +
                "\"PATH\" TEXT," +
                "\"FILE_NAME\" TEXT," +
                "\"MEDIA_ID\" TEXT," +
                "\"ALBUM_ID\" TEXT," +
                "\"LRC_PATH\" TEXT," +
                "\"SRC_FROM\" TEXT," +
                "\"COVER_PATH\" TEXT," +
                "\"FAVORITE\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO_INFO\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AudioInfo entity) {
        // Clearing first means a field skipped for being null goes out as SQL NULL, not as a value
        // bound earlier on the same statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite picks the row id. For example, a new entity
        // with title "A" and a null singer binds 2 = "A" and leaves 1 and 3 NULL.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String singer = entity.getSinger();
        if (singer != null) {
            stmt.bindString(3, singer);
        }
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(4, album);
        }
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(5, size);
        }
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(6, duration);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(7, path);
        }
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(8, fileName);
        }
        String mediaId = entity.getMediaId();
        if (mediaId != null) {
            stmt.bindString(9, mediaId);
        }
        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindString(10, albumId);
        }
        String lrcPath = entity.getLrcPath();
        if (lrcPath != null) {
            stmt.bindString(11, lrcPath);
        }
        String srcFrom = entity.getSrcFrom();
        if (srcFrom != null) {
            stmt.bindString(12, srcFrom);
        }
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(13, coverPath);
        }
        String favorite = entity.getFavorite();
        if (favorite != null) {
            stmt.bindString(14, favorite);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the key column's index in the cursor; a NULL key reads as null, not 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Creates an empty entity and fills it with the overload below.
     */
    @Override
    public AudioInfo readEntity(Cursor cursor, int offset) {
        AudioInfo entity = new AudioInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AudioInfo entity, int offset) {
        // Column i sits at offset + i, so offset 0 reads columns 0 to 13 and offset 5 reads 5 to
        // 18. The isNull checks keep NULL columns as null, since the primitive getLong can't.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSinger(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAlbum(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSize(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDuration(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFileName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMediaId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAlbumId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLrcPath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSrcFrom(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCoverPath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFavorite(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected Long updateKeyAfterInsert(AudioInfo entity, long rowId) {
        // Copies the row id SQLite assigned into the inserted object, so the caller's entity now
        // carries its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AudioInfo entity) {
        // Null both for a null entity and for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True lets the base class run updates on AudioInfo rows.
        return true;
    }
}
