/*
 * Maps UiStoryData objects to rows of the UI_STORY_DATA SQLite table and back, and can create and
 * drop that table. The column order set in createTable is repeated in four places: the Properties
 * ordinals, the bind indexes in both a(stmt, entity) overloads, and the cursor offsets read in d.
 * Writing binds each non-null field at its ordinal plus one, and stores booleans as 1 or 0.
 * Reading rebuilds the object from 27 consecutive cursor columns starting at a caller-given
 * offset. The _id column holds the key, which a(entity, rowId) copies back into the entity and
 * a(entity) reads out.
 */
package com.prisavia.oacg.db.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.beltetec.czklibrary.data.uidata.UiStoryData;

import org.a.a.a.c_2;
import org.a.a.g;

/** DAO for table "UI_STORY_DATA". */
public class UiStoryDataDao extends org.a.a.a_2<UiStoryData, Long> {

    /**
     * Same table name as the literal in createTable and dropTable; renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "UI_STORY_DATA";

    /**
     * Properties of entity UiStoryData.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument runs 0 to 26 here, in the same order as the columns in createTable,
         * the offsets read in d and, plus one, the bind indexes in both binding overloads. Only
         * DbId passes true, and it maps to the _id column.
         */
        public final static g DbId = new g(0, Long.class, "DB_ID", true, "_id");
        public final static g Id = new g(1, String.class, "id", false, "ID");
        public final static g AuthorId = new g(2, String.class, "authorId", false, "AUTHOR_ID");
        public final static g AuthorName = new g(3, String.class, "authorName", false, "AUTHOR_NAME");
        public final static g AuthorAvatar = new g(4, String.class, "authorAvatar", false, "AUTHOR_AVATAR");
        public final static g Name = new g(5, String.class, "name", false, "NAME");
        public final static g Description = new g(6, String.class, "description", false, "DESCRIPTION");
        public final static g Resource = new g(7, String.class, "resource", false, "RESOURCE");
        public final static g Updated = new g(8, Long.class, "updated", false, "UPDATED");
        public final static g Finished = new g(9, Boolean.class, "finished", false, "FINISHED");
        public final static g Published = new g(10, Boolean.class, "published", false, "PUBLISHED");
        public final static g Charges = new g(11, Boolean.class, "charges", false, "CHARGES");
        public final static g NumberOfChapter = new g(12, Integer.class, "numberOfChapter", false, "NUMBER_OF_CHAPTER");
        public final static g NumberOfSB = new g(13, Integer.class, "numberOfSB", false, "NUMBER_OF_SB");
        public final static g Price = new g(14, Integer.class, "price", false, "PRICE");
        public final static g Stars = new g(15, Integer.class, "stars", false, "STARS");
        public final static g Danmakus = new g(16, Integer.class, "danmakus", false, "DANMAKUS");
        public final static g Likes = new g(17, Integer.class, "likes", false, "LIKES");
        public final static g Reads = new g(18, Integer.class, "reads", false, "READS");
        /**
         * Rewards, Ptrs and Score use primitive class types while every other entry uses a
         * wrapper, matching the three NOT NULL columns that are bound and read without null
         * checks.
         */
        public final static g Rewards = new g(19, long.class, "rewards", false, "REWARDS");
        public final static g Ptrs = new g(20, long.class, "ptrs", false, "PTRS");
        public final static g Score = new g(21, int.class, "score", false, "SCORE");
        public final static g HasRead = new g(22, Boolean.class, "hasRead", false, "HAS_READ");
        public final static g Last_read_time = new g(23, Long.class, "last_read_time", false, "LAST_READ_TIME");
        public final static g Last_read_seq = new g(24, Integer.class, "last_read_seq", false, "LAST_READ_SEQ");
        public final static g HasPraise = new g(25, Boolean.class, "hasPraise", false, "HAS_PRAISE");
        public final static g HasNew = new g(26, Boolean.class, "hasNew", false, "HAS_NEW");
    }


    /**
     * Both arguments go straight to the superclass; this class keeps no state of its own.
     */
    public UiStoryDataDao(org.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.a.a.a.a_2 db, boolean ifNotExists) {
        // With ifNotExists true, SQLite skips creation when the table already exists instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id INTEGER PRIMARY KEY makes it SQLite's rowid, so an insert that leaves it
        // NULL gets a key assigned. Booleans and timestamps are stored as INTEGER, and only
        // REWARDS, PTRS and SCORE reject NULL.
        db.a("CREATE TABLE " + constraint + "\"UI_STORY_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: DbId
                "\"ID\" TEXT," + // 1: id
                "\"AUTHOR_ID\" TEXT," + // 2: authorId
                "\"AUTHOR_NAME\" TEXT," + // 3: authorName
                "\"AUTHOR_AVATAR\" TEXT," + // 4: authorAvatar
                "\"NAME\" TEXT," + // 5: name
                "\"DESCRIPTION\" TEXT," + // 6: description
                "\"RESOURCE\" TEXT," + // 7: resource
                "\"UPDATED\" INTEGER," + // 8: updated
                "\"FINISHED\" INTEGER," + // 9: finished
                "\"PUBLISHED\" INTEGER," + // 10: published
                "\"CHARGES\" INTEGER," + // 11: charges
                "\"NUMBER_OF_CHAPTER\" INTEGER," + // 12: numberOfChapter
                "\"NUMBER_OF_SB\" INTEGER," + // 13: numberOfSB
                "\"PRICE\" INTEGER," + // 14: price
                "\"STARS\" INTEGER," + // 15: stars
                "\"DANMAKUS\" INTEGER," + // 16: danmakus
                "\"LIKES\" INTEGER," + // 17: likes
                "\"READS\" INTEGER," + // 18: reads
                "\"REWARDS\" INTEGER NOT NULL ," + // 19: rewards
                "\"PTRS\" INTEGER NOT NULL ," + // 20: ptrs
                "\"SCORE\" INTEGER NOT NULL ," + // 21: score
                "\"HAS_READ\" INTEGER," + // 22: hasRead
                "\"LAST_READ_TIME\" INTEGER," + // 23: last_read_time
                "\"LAST_READ_SEQ\" INTEGER," + // 24: last_read_seq
                "\"HAS_PRAISE\" INTEGER," + // 25: hasPraise
                "\"HAS_NEW\" INTEGER);"); // 26: hasNew
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.a.a.a.a_2 db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UI_STORY_DATA\"";
        db.a(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void a(c_2 stmt, UiStoryData entity) {
        // This overload binds the same values at the same indexes as the SQLiteStatement overload
        // below, so a new column must be added to both in step.
        stmt.c();

        // A null field is skipped rather than bound, so its parameter stays NULL; each index is
        // the property ordinal plus one, for example id at ordinal 1 goes to index 2.
        Long DbId = entity.getDB_ID();
        if (DbId != null) {
            stmt.a(1, DbId);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.a(2, id);
        }

        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.a(3, authorId);
        }

        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.a(4, authorName);
        }

        String authorAvatar = entity.getAuthorAvatar();
        if (authorAvatar != null) {
            stmt.a(5, authorAvatar);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.a(6, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.a(7, description);
        }

        String resource = entity.getResource();
        if (resource != null) {
            stmt.a(8, resource);
        }

        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.a(9, updated);
        }

        Boolean finished = entity.getFinished();
        if (finished != null) {
            // Booleans are written as 1L for true and 0L for false, matching the getShort != 0
            // read in d.
            stmt.a(10, finished ? 1L: 0L);
        }

        Boolean published = entity.getPublished();
        if (published != null) {
            stmt.a(11, published ? 1L: 0L);
        }

        Boolean charges = entity.getCharges();
        if (charges != null) {
            stmt.a(12, charges ? 1L: 0L);
        }

        Integer numberOfChapter = entity.getNumberOfChapter();
        if (numberOfChapter != null) {
            stmt.a(13, numberOfChapter);
        }

        Integer numberOfSB = entity.getNumberOfSB();
        if (numberOfSB != null) {
            stmt.a(14, numberOfSB);
        }

        Integer price = entity.getPrice();
        if (price != null) {
            stmt.a(15, price);
        }

        Integer stars = entity.getStars();
        if (stars != null) {
            stmt.a(16, stars);
        }

        Integer danmakus = entity.getDanmakus();
        if (danmakus != null) {
            stmt.a(17, danmakus);
        }

        Integer likes = entity.getLikes();
        if (likes != null) {
            stmt.a(18, likes);
        }

        Integer reads = entity.getReads();
        if (reads != null) {
            stmt.a(19, reads);
        }
        // No null check here, in line with the NOT NULL REWARDS, PTRS and SCORE columns.
        stmt.a(20, entity.getRewards());
        stmt.a(21, entity.getPtrs());
        stmt.a(22, entity.getScore());

        Boolean hasRead = entity.getHasRead();
        if (hasRead != null) {
            stmt.a(23, hasRead ? 1L: 0L);
        }

        Long last_read_time = entity.getLast_read_time();
        if (last_read_time != null) {
            stmt.a(24, last_read_time);
        }

        Integer last_read_seq = entity.getLast_read_seq();
        if (last_read_seq != null) {
            stmt.a(25, last_read_seq);
        }

        Boolean hasPraise = entity.getHasPraise();
        if (hasPraise != null) {
            stmt.a(26, hasPraise ? 1L: 0L);
        }

        Boolean hasNew = entity.getHasNew();
        if (hasNew != null) {
            stmt.a(27, hasNew ? 1L: 0L);
        }
    }

    @Override
    protected final void a(SQLiteStatement stmt, UiStoryData entity) {
        // Clearing first matters when the statement is reused. Without it, a field that is null
        // now would keep the previous entity's value, because null fields are skipped rather than
        // bound.
        stmt.clearBindings();

        // When DbId is null, index 1 stays NULL, so an insert into the INTEGER PRIMARY KEY column
        // lets SQLite choose the row id.
        Long DbId = entity.getDB_ID();
        if (DbId != null) {
            stmt.bindLong(1, DbId);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(3, authorId);
        }

        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(4, authorName);
        }

        String authorAvatar = entity.getAuthorAvatar();
        if (authorAvatar != null) {
            stmt.bindString(5, authorAvatar);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }

        String resource = entity.getResource();
        if (resource != null) {
            stmt.bindString(8, resource);
        }

        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(9, updated);
        }

        Boolean finished = entity.getFinished();
        if (finished != null) {
            stmt.bindLong(10, finished ? 1L: 0L);
        }

        Boolean published = entity.getPublished();
        if (published != null) {
            stmt.bindLong(11, published ? 1L: 0L);
        }

        Boolean charges = entity.getCharges();
        if (charges != null) {
            stmt.bindLong(12, charges ? 1L: 0L);
        }

        Integer numberOfChapter = entity.getNumberOfChapter();
        if (numberOfChapter != null) {
            stmt.bindLong(13, numberOfChapter);
        }

        Integer numberOfSB = entity.getNumberOfSB();
        if (numberOfSB != null) {
            stmt.bindLong(14, numberOfSB);
        }

        Integer price = entity.getPrice();
        if (price != null) {
            stmt.bindLong(15, price);
        }

        Integer stars = entity.getStars();
        if (stars != null) {
            stmt.bindLong(16, stars);
        }

        Integer danmakus = entity.getDanmakus();
        if (danmakus != null) {
            stmt.bindLong(17, danmakus);
        }

        Integer likes = entity.getLikes();
        if (likes != null) {
            stmt.bindLong(18, likes);
        }

        Integer reads = entity.getReads();
        if (reads != null) {
            stmt.bindLong(19, reads);
        }
        // Bound with no null check, the same as in the other overload.
        stmt.bindLong(20, entity.getRewards());
        stmt.bindLong(21, entity.getPtrs());
        stmt.bindLong(22, entity.getScore());

        Boolean hasRead = entity.getHasRead();
        if (hasRead != null) {
            stmt.bindLong(23, hasRead ? 1L: 0L);
        }

        Long last_read_time = entity.getLast_read_time();
        if (last_read_time != null) {
            stmt.bindLong(24, last_read_time);
        }

        Integer last_read_seq = entity.getLast_read_seq();
        if (last_read_seq != null) {
            stmt.bindLong(25, last_read_seq);
        }

        Boolean hasPraise = entity.getHasPraise();
        if (hasPraise != null) {
            stmt.bindLong(26, hasPraise ? 1L: 0L);
        }

        Boolean hasNew = entity.getHasNew();
        if (hasNew != null) {
            // Index 27 is the last of the 27 columns; a bind index past the statement's parameter
            // count fails.
            stmt.bindLong(27, hasNew ? 1L: 0L);
        }
    }

    @Override
    public Long c(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0 and returns null when it is SQL NULL, without
        // building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public UiStoryData d(Cursor cursor, int offset) {
        // Fills the constructor from columns offset + 0 through offset + 26 in table order; the
        // offset lets the row start past earlier columns. For example, with offset 5, hasNew is
        // read from column 31.
        UiStoryData entity = new UiStoryData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // DbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // authorId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // authorName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // authorAvatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // description
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // resource
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // updated
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // finished
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // published
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // charges
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // numberOfChapter
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // numberOfSB
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // price
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // stars
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // danmakus
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // likes
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // reads
            cursor.getLong(offset + 19), // rewards
            cursor.getLong(offset + 20), // ptrs
            cursor.getInt(offset + 21), // score
            cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0, // hasRead
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // last_read_time
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // last_read_seq
            cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0, // hasPraise
            cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0 // hasNew
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    protected final Long a(UiStoryData entity, long rowId) {
        // Writes the row id into the entity's DB_ID and returns the same value as the key, so the
        // object matches its row.
        entity.setDB_ID(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long a(UiStoryData entity) {
        // Returns null both for a null entity and for an entity whose DB_ID is not yet set.
        if(entity != null) {
            return entity.getDB_ID();
        } else {
            return null;
        }
    }

}
