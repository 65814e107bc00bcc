/*
 * Maps UserOrderData objects to the five-column USER_ORDER_DATA SQLite table and back, and can
 * create and drop that table. The column order is shared by the Properties ordinals, the bind
 * indexes (ordinal plus one) in both binding overloads, and the cursor offsets in d. Null fields
 * are left unbound, and the boolean order status is stored as 1 or 0. The _id key is copied into
 * the entity by a(entity, rowId) and read back by a(entity).
 */
package com.prisavia.oacg.db.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.beltetec.czklibrary.data.uidata.UserOrderData;

import org.a.a.a.c_2;
import org.a.a.g;

/** DAO for table "USER_ORDER_DATA". */
public class UserOrderDataDao extends org.a.a.a_2<UserOrderData, Long> {

    /**
     * Must stay equal to the table name written inside createTable and dropTable.
     */
    public static final String TABLENAME = "USER_ORDER_DATA";

    /**
     * Properties of entity UserOrderData.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 follow the column order in createTable and the offsets read in d; DbId
         * alone passes true and maps to _id.
         */
        public final static g DbId = new g(0, Long.class, "DB_ID", true, "_id");
        public final static g UserId = new g(1, String.class, "user_id", false, "USER_ID");
        public final static g StoryId = new g(2, String.class, "story_id", false, "STORY_ID");
        public final static g CreateTime = new g(3, Long.class, "create_time", false, "CREATE_TIME");
        public final static g OrderStatus = new g(4, Boolean.class, "order_status", false, "ORDER_STATUS");
    }


    public UserOrderDataDao(org.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.a.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's rowid, assigned on insert when left NULL. No
        // column is NOT NULL, so every field may be null.
        db.a("CREATE TABLE " + constraint + "\"USER_ORDER_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: DbId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"STORY_ID\" TEXT," + // 2: storyId
                "\"CREATE_TIME\" INTEGER," + // 3: createTime
                "\"ORDER_STATUS\" INTEGER);"); // 4: orderStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.a.a.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ORDER_DATA\"";
        db.a(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void a(c_2 stmt, UserOrderData entity) {
        // Binds exactly what the SQLiteStatement overload binds, at the same indexes; keep the two
        // matching.
        stmt.c();

        Long DbId = entity.getDB_ID();
        if (DbId != null) {
            stmt.a(1, DbId);
        }

        String userId = entity.getUser_id();
        if (userId != null) {
            stmt.a(2, userId);
        }

        String storyId = entity.getStory_id();
        if (storyId != null) {
            stmt.a(3, storyId);
        }

        Long createTime = entity.getCreate_time();
        if (createTime != null) {
            stmt.a(4, createTime);
        }

        Boolean orderStatus = entity.getOrder_status();
        if (orderStatus != null) {
            // true is written as 1L and false as 0L; null leaves index 5 NULL.
            stmt.a(5, orderStatus ? 1L: 0L);
        }
    }

    @Override
    protected final void a(SQLiteStatement stmt, UserOrderData entity) {
        // Without this, a reused statement would keep the last entity's value wherever the current
        // field is null and skipped.
        stmt.clearBindings();

        Long DbId = entity.getDB_ID();
        if (DbId != null) {
            stmt.bindLong(1, DbId);
        }

        String userId = entity.getUser_id();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String storyId = entity.getStory_id();
        if (storyId != null) {
            stmt.bindString(3, storyId);
        }

        Long createTime = entity.getCreate_time();
        if (createTime != null) {
            stmt.bindLong(4, createTime);
        }

        Boolean orderStatus = entity.getOrder_status();
        if (orderStatus != null) {
            stmt.bindLong(5, orderStatus ? 1L: 0L);
        }
    }

    @Override
    public Long c(Cursor cursor, int offset) {
        // Returns the key at offset + 0, or null for SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public UserOrderData d(Cursor cursor, int offset) {
        // Reads offset + 0 through offset + 4 in constructor order; order status is true for any
        // non-zero value and null for SQL NULL.
        UserOrderData entity = new UserOrderData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // DbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // storyId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // createTime
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // orderStatus
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    protected final Long a(UserOrderData entity, long rowId) {
        // Stores the row id in DB_ID and returns it unchanged as the key.
        entity.setDB_ID(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long a(UserOrderData entity) {
        // A null entity and an entity without a DB_ID both yield null.
        if(entity != null) {
            return entity.getDB_ID();
        } else {
            return null;
        }
    }

}
