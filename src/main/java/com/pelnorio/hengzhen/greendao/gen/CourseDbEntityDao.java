/*
 * Maps CourseDbEntity objects to rows of the COURSE_DB_ENTITY SQLite table through greenDAO's
 * AbstractDao, keyed by a Long row id. The static createTable and dropTable methods manage the
 * schema. The two bindValues overloads write an entity's fields into insert or update statements,
 * and readKey and the readEntity methods turn cursor rows back into entities. All of them share
 * one column order: the Properties ordinals 0-9, the CREATE TABLE columns, the 1-based bind
 * indexes and the cursor offsets must stay in step, so a new field has to go into each at the same
 * position.
 */
package com.pelnorio.hengzhen.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelnorio.hengzhen.db_entity.CourseDbEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COURSE_DB_ENTITY".
*/
public class CourseDbEntityDao extends AbstractDao<CourseDbEntity, Long> {

    public static final String TABLENAME = "COURSE_DB_ENTITY";

    /**
     * Properties of entity CourseDbEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 maps the Java field id to the _id column and is the only property flagged as
         * primary key; each ordinal equals the cursor offset used for that column when reading.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CourseId = new Property(1, String.class, "courseId", false, "COURSE_ID");
        public final static Property LessionId = new Property(2, String.class, "lessionId", false, "LESSION_ID");
        public final static Property CourseName = new Property(3, String.class, "courseName", false, "COURSE_NAME");
        public final static Property OneName = new Property(4, String.class, "oneName", false, "ONE_NAME");
        public final static Property MLessionName = new Property(5, String.class, "mLessionName", false, "M_LESSION_NAME");
        /**
         * The primitive long and int properties at ordinals 6-8 map to NOT NULL columns, so reads
         * of them never check for null.
         */
        public final static Property PlayPos = new Property(6, long.class, "playPos", false, "PLAY_POS");
        public final static Property TotalPos = new Property(7, long.class, "totalPos", false, "TOTAL_POS");
        public final static Property DownloadStatus = new Property(8, int.class, "downloadStatus", false, "DOWNLOAD_STATUS");
        public final static Property DownloadPath = new Property(9, String.class, "downloadPath", false, "DOWNLOAD_PATH");
    }


    public CourseDbEntityDao(DaoConfig config) {
        super(config);
    }
    
    public CourseDbEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, an insert with no bound id gets a new
        // row id from SQLite, which updateKeyAfterInsert then copies into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE_DB_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COURSE_ID\" TEXT," + // 1: courseId
                "\"LESSION_ID\" TEXT," + // 2: lessionId
                "\"COURSE_NAME\" TEXT," + // 3: courseName
                "\"ONE_NAME\" TEXT," + // 4: oneName
                "\"M_LESSION_NAME\" TEXT," + // 5: mLessionName
                "\"PLAY_POS\" INTEGER NOT NULL ," + // 6: playPos
                "\"TOTAL_POS\" INTEGER NOT NULL ," + // 7: totalPos
                "\"DOWNLOAD_STATUS\" INTEGER NOT NULL ," + // 8: downloadStatus
                "\"DOWNLOAD_PATH\" TEXT);"); // 9: downloadPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The IF EXISTS prefix keeps the drop from failing when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE_DB_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CourseDbEntity entity) {
        // The statement can be reused across entities, and null fields below are skipped rather
        // than bound, so clearing first is what makes them NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, one above the Properties ordinal; a null id stays unbound so
        // SQLite assigns the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(2, courseId);
        }
 
        String lessionId = entity.getLessionId();
        if (lessionId != null) {
            stmt.bindString(3, lessionId);
        }
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(4, courseName);
        }
 
        String oneName = entity.getOneName();
        if (oneName != null) {
            stmt.bindString(5, oneName);
        }
 
        String mLessionName = entity.getMLessionName();
        if (mLessionName != null) {
            stmt.bindString(6, mLessionName);
        }
        // Primitive fields are bound every time, matching the NOT NULL columns; the int
        // downloadStatus is widened to long.
        stmt.bindLong(7, entity.getPlayPos());
        stmt.bindLong(8, entity.getTotalPos());
        stmt.bindLong(9, entity.getDownloadStatus());
 
        String downloadPath = entity.getDownloadPath();
        if (downloadPath != null) {
            stmt.bindString(10, downloadPath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CourseDbEntity entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; both
        // must keep identical indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(2, courseId);
        }
 
        String lessionId = entity.getLessionId();
        if (lessionId != null) {
            stmt.bindString(3, lessionId);
        }
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(4, courseName);
        }
 
        String oneName = entity.getOneName();
        if (oneName != null) {
            stmt.bindString(5, oneName);
        }
 
        String mLessionName = entity.getMLessionName();
        if (mLessionName != null) {
            stmt.bindString(6, mLessionName);
        }
        stmt.bindLong(7, entity.getPlayPos());
        stmt.bindLong(8, entity.getTotalPos());
        stmt.bindLong(9, entity.getDownloadStatus());
 
        String downloadPath = entity.getDownloadPath();
        if (downloadPath != null) {
            stmt.bindString(10, downloadPath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so a cursor can carry other
        // columns before them; a NULL _id is returned as null instead of the 0 that getLong would
        // give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CourseDbEntity readEntity(Cursor cursor, int offset) {
        // The all-fields constructor takes its arguments in column order; nullable columns become
        // null when NULL, while the NOT NULL columns are read directly.
        CourseDbEntity entity = new CourseDbEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // courseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lessionId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // courseName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // oneName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mLessionName
            cursor.getLong(offset + 6), // playPos
            cursor.getLong(offset + 7), // totalPos
            cursor.getInt(offset + 8), // downloadStatus
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // downloadPath
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CourseDbEntity entity, int offset) {
        // Refills an existing entity in place, with the same offsets and null handling as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLessionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCourseName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOneName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMLessionName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPlayPos(cursor.getLong(offset + 6));
        entity.setTotalPos(cursor.getLong(offset + 7));
        entity.setDownloadStatus(cursor.getInt(offset + 8));
        entity.setDownloadPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CourseDbEntity entity, long rowId) {
        // Stores the row id SQLite returned so the entity carries its key after insert; the first
        // insert into an empty table sets id 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CourseDbEntity entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CourseDbEntity entity) {
        // Returns false while the id is still null, as for an entity that has not been inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks this entity type as updatable through the DAO.
        return true;
    }
    
}
