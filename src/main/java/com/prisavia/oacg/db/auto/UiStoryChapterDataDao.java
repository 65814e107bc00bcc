/*
 * Maps UiStoryChapterData objects to rows of the ten-column UI_STORY_CHAPTER_DATA table and back.
 * bindValues fills parameters 1 to 10, and readEntity reads columns offset+0 to offset+9, both in
 * the column order given in createTable and Properties, so a new field needs a matching change in
 * all of them and in both bindValues overloads. The three Boolean fields are stored as INTEGER 1
 * or 0 and read back with any nonzero value meaning true. The untyped overrides cast and forward
 * to the typed methods, and updateKeyAfterInsert puts the new row id into the entity for getKey to
 * return.
 */
package com.prisavia.oacg.db.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;

import org.a.a.a.c_2;
import org.a.a.g;

/**
 * DAO for table "UI_STORY_CHAPTER_DATA".
*/
public class UiStoryChapterDataDao extends org.a.a.a_2 {

    /**
     * Keep equal to the quoted table name that createTable and dropTable write out themselves,
     * since neither of them reads this constant.
     */
    public static final String TABLENAME = "UI_STORY_CHAPTER_DATA";

    /**
     * Properties of entity UiStoryChapterData.
    */
    public static class Properties {
        /**
         * Indexes 0 to 9 follow the column order. DbId is the only entry with true and maps to
         * _id, while Id is a separate TEXT column named ID and is not the key.
         */
        public final static g DbId = new g(0, Long.class, "DB_ID", true, "_id");
        public final static g Id = new g(1, String.class, "id", false, "ID");
        public final static g Name = new g(2, String.class, "name", false, "NAME");
        /**
         * These Boolean entries map to INTEGER columns in createTable; bindValues and readEntity
         * do the conversion by hand.
         */
        public final static g Charges = new g(3, Boolean.class, "charges", false, "CHARGES");
        public final static g Purchased = new g(4, Boolean.class, "purchased", false, "PURCHASED");
        public final static g NumberOfSB = new g(5, Integer.class, "numberOfSB", false, "NUMBER_OF_SB");
        public final static g Updated = new g(6, Long.class, "updated", false, "UPDATED");
        public final static g Sequence = new g(7, Integer.class, "sequence", false, "SEQUENCE");
        public final static g Story_id = new g(8, String.class, "story_id", false, "STORY_ID");
        public final static g HasRead = new g(9, Boolean.class, "hasRead", false, "HAS_READ");
    }


    public UiStoryChapterDataDao(org.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    // Untyped entry points called by the base class; they forward to the typed methods below.
    @Override
    public Object a(Object o) {
        // A null argument passes the cast and yields a null key, while an object of any other type
        // throws ClassCastException.
        return getKey((UiStoryChapterData) o);
    }

    @Override
    protected Object a(Object o, long l) {
        return updateKeyAfterInsert((UiStoryChapterData) o, l);
    }

    @Override
    protected void a(SQLiteStatement statement, Object o) {
        bindValues(statement, (UiStoryChapterData) o);
    }

    @Override
    protected void a(c_2 statement, Object o) {
        bindValues(statement, (UiStoryChapterData) o);
    }

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.a.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table has both _id, the INTEGER PRIMARY KEY that acts as rowid and entity key, and
        // ID, a plain TEXT column with no uniqueness constraint, so two rows may hold the same ID
        // value.
        db.a("CREATE TABLE " + constraint + "\"UI_STORY_CHAPTER_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: dbId
                "\"ID\" TEXT," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"CHARGES\" INTEGER," + // 3: charges
                "\"PURCHASED\" INTEGER," + // 4: purchased
                "\"NUMBER_OF_SB\" INTEGER," + // 5: numberOfSB
                "\"UPDATED\" INTEGER," + // 6: updated
                "\"SEQUENCE\" INTEGER," + // 7: sequence
                "\"STORY_ID\" TEXT," + // 8: story_id
                "\"HAS_READ\" INTEGER);"); // 9: hasRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.a.a.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UI_STORY_CHAPTER_DATA\"";
        db.a(sql);
    }

    protected final void bindValues(SQLiteStatement stmt, UiStoryChapterData entity) {
        // Clearing first makes a field that is null now go in as NULL, instead of keeping a value
        // bound for a previous entity on the same statement.
        stmt.clearBindings();
 
        Long dbId = entity.getDB_ID();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Boolean charges = entity.getCharges();
        if (charges != null) {
            // true binds as 1 and false as 0, and a null Boolean is skipped and stays NULL, so the
            // column can hold three states: 1, 0 or NULL.
            stmt.bindLong(4, charges ? 1L: 0L);
        }
 
        Boolean purchased = entity.getPurchased();
        if (purchased != null) {
            stmt.bindLong(5, purchased ? 1L: 0L);
        }
 
        Integer numberOfSB = entity.getNumberOfSB();
        if (numberOfSB != null) {
            // bindLong widens the Integer to long, and since the column is INTEGER no value is
            // lost.
            stmt.bindLong(6, numberOfSB);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(7, updated);
        }
 
        Integer sequence = entity.getSequence();
        if (sequence != null) {
            stmt.bindLong(8, sequence);
        }
 
        String story_id = entity.getStory_id();
        if (story_id != null) {
            stmt.bindString(9, story_id);
        }
 
        Boolean hasRead = entity.getHasRead();
        if (hasRead != null) {
            // hasRead is the last of the ten columns, so it takes the highest parameter, 10.
            stmt.bindLong(10, hasRead ? 1L: 0L);
        }
    }

    /**
     * Same mapping for the c_2 statement type; its parameter numbers and 1/0 Boolean encoding must
     * match the SQLiteStatement overload so that rows written by either path read back alike.
     */
    protected final void bindValues(c_2 stmt, UiStoryChapterData entity) {
        stmt.c();
 
        Long dbId = entity.getDB_ID();
        if (dbId != null) {
            stmt.a(1, dbId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.a(2, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.a(3, name);
        }
 
        Boolean charges = entity.getCharges();
        if (charges != null) {
            stmt.a(4, charges ? 1L: 0L);
        }
 
        Boolean purchased = entity.getPurchased();
        if (purchased != null) {
            stmt.a(5, purchased ? 1L: 0L);
        }
 
        Integer numberOfSB = entity.getNumberOfSB();
        if (numberOfSB != null) {
            stmt.a(6, numberOfSB);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.a(7, updated);
        }
 
        Integer sequence = entity.getSequence();
        if (sequence != null) {
            stmt.a(8, sequence);
        }
 
        String story_id = entity.getStory_id();
        if (story_id != null) {
            stmt.a(9, story_id);
        }
 
        Boolean hasRead = entity.getHasRead();
        if (hasRead != null) {
            stmt.a(10, hasRead ? 1L: 0L);
        }
    }

    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so with offset 3 the key is
        // column 3. A NULL key reads as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public UiStoryChapterData readEntity(Cursor cursor, int offset) {
        // getShort(...) != 0 turns any nonzero stored value into true, so 1 reads as true and 0 as
        // false, while NULL stays null. The arguments must stay in the constructor's order, which
        // matches the column order.
        UiStoryChapterData entity = new UiStoryChapterData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // charges
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // purchased
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // numberOfSB
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // updated
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // sequence
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // story_id
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0 // hasRead
        );
        return entity;
    }
    
    protected final Long updateKeyAfterInsert(UiStoryChapterData entity, long rowId) {
        // Storing the id on the entity is what lets getKey return it after the insert.
        entity.setDB_ID(rowId);
        return rowId;
    }
    
    public Long getKey(UiStoryChapterData entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getDB_ID();
        } else {
            return null;
        }
    }
    
}
