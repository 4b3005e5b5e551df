/*
 * Maps PlayList objects to rows of PLAY_LIST for greenDAO's AbstractDao, which runs inserts,
 * updates, queries and deletes through the hooks here. _id, NAME and SORT_ORDER keep ordinals 0 to
 * 2 in Properties and in createTable, parameters 1 to 3 in bindValues and offsets offset + 0 to
 * offset + 2 in readEntity. audioCount has no column, so neither bindValues nor readEntity touches
 * it. An entity inserted with a null id gets its key from SQLite.
 */
package com.almerix.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PLAY_LIST".
 */
public class PlayListInfoDao extends AbstractDao<PlayList, Long> {

    public static final String TABLENAME = "PLAY_LIST";

    /**
     * Properties of entity PlayList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Name = new Property(1, String.class, "name", false, "NAME");
        public static final Property SortOrder = new Property(2, Long.class, "sortOrder", false, "SORT_ORDER");
    }

    public PlayListInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_LIST\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"NAME\" TEXT," +
                "\"SORT_ORDER\" INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_LIST\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PlayList entity) {
        // Clearing first sends a null name or sortOrder as SQL NULL instead of an older bound
        // value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        Long sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            stmt.bindLong(3, sortOrder);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public PlayList readEntity(Cursor cursor, int offset) {
        PlayList entity = new PlayList();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlayList entity, int offset) {
        // With offset 0, column 2 is SORT_ORDER; a NULL there gives a null sortOrder, which the
        // primitive getLong can't express.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSortOrder(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(PlayList entity, long rowId) {
        // The assigned row id becomes the entity's id, so later updates reach this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlayList entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
