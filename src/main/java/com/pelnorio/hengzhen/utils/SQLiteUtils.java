/*
 * Keeps one greenDAO session on "course.db" behind a lazily created singleton and upserts course
 * progress rows keyed by course id plus lesson id. The first getInstance call opens the writable
 * database on the calling thread.
 */
package com.pelnorio.hengzhen.utils;

import com.pelnorio.hengzhen.YISHIApplication;
import com.pelnorio.hengzhen.db_entity.CourseDbEntity;
import com.pelnorio.hengzhen.greendao.gen.CourseDbEntityDao;
import com.pelnorio.hengzhen.greendao.gen.DaoMaster;

/**
 * 课程视频播放进度的本地存储
 */
public class SQLiteUtils {

    private static SQLiteUtils sInstance;
    private final CourseDbEntityDao mDao;

    private SQLiteUtils() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(YISHIApplication.getContext(), "course.db");
        mDao = new DaoMaster(helper.getWritableDb()).newSession().getCourseDbEntityDao();
    }

    public static synchronized SQLiteUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SQLiteUtils();
        }
        return sInstance;
    }

    public CourseDbEntity selectByLessionId(String courseId, String lessionId) {
        // Returns null when no row matches both ids.
        return mDao.queryBuilder()
                .where(CourseDbEntityDao.Properties.CourseId.eq(courseId), CourseDbEntityDao.Properties.LessionId.eq(lessionId))
                .limit(1)
                .unique();
    }

    /**
     * 按课程 id + 课时 id 插入或更新
     */
    public void updatePosById(CourseDbEntity entity) {
        CourseDbEntity old = selectByLessionId(entity.getCourseId(), entity.getLessionId());
        if (old != null) {
            // Copying the existing row's primary key makes insertOrReplace overwrite that row
            // instead of adding a second row for the same course and lesson.
            entity.setId(old.getId());
        }
        mDao.insertOrReplace(entity);
    }
}
