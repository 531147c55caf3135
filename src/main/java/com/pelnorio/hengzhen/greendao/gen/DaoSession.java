/*
 * Gives a database session its CourseDbEntityDao: the constructor copies the shared config, sets
 * up an identity scope of the requested type, builds the DAO against this session and registers it
 * for CourseDbEntity. clear empties the cached entities in that scope.
 */
package com.pelnorio.hengzhen.greendao.gen;

import com.pelnorio.hengzhen.db_entity.CourseDbEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig courseDbEntityDaoConfig;

    private final CourseDbEntityDao courseDbEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same config map.
        courseDbEntityDaoConfig = daoConfigMap.get(CourseDbEntityDao.class).clone();
        courseDbEntityDaoConfig.initIdentityScope(type);

        courseDbEntityDao = new CourseDbEntityDao(courseDbEntityDaoConfig, this);

        registerDao(CourseDbEntity.class, courseDbEntityDao);
    }
    
    public void clear() {
        courseDbEntityDaoConfig.clearIdentityScope();
    }

    public CourseDbEntityDao getCourseDbEntityDao() {
        return courseDbEntityDao;
    }

}
