/*
 * Builds one greenDAO session over a single database that owns a DAO for each of the fifteen
 * entity types, so callers get every table accessor from one object. The constructor runs in three
 * fixed stages. First it clones each table's shared DaoConfig from the supplied map and gives the
 * clone an identity scope of the requested type. Then it builds each DAO on its clone with this
 * session as owner, and finally it registers each DAO under its entity class. The clones keep
 * entity caches private to this session, clear() empties all fifteen of them, and the getters hand
 * out the DAOs built once here.
 */
package fit.hplus.hplusfit.db;

import fit.hplus.hplusfit.bean.daoBean.AlarmClockData;
import fit.hplus.hplusfit.bean.daoBean.BloodData;
import fit.hplus.hplusfit.bean.daoBean.EcgData;
import fit.hplus.hplusfit.bean.daoBean.HeartData;
import fit.hplus.hplusfit.bean.daoBean.HrvData;
import fit.hplus.hplusfit.bean.daoBean.RealBloodData;
import fit.hplus.hplusfit.bean.daoBean.RealHeartData;
import fit.hplus.hplusfit.bean.daoBean.RealOxygenData;
import fit.hplus.hplusfit.bean.daoBean.RealThermometerData;
import fit.hplus.hplusfit.bean.daoBean.SleepData;
import fit.hplus.hplusfit.bean.daoBean.SportDetailData;
import fit.hplus.hplusfit.bean.daoBean.StepData;
import fit.hplus.hplusfit.bean.daoBean.TenMinuteDaoData;
import fit.hplus.hplusfit.bean.daoBean.ThermometerData;
import fit.hplus.hplusfit.bean.daoBean.UserInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of each table's configuration. Each one holds that table's identity
     * scope, which is the cache that clear() empties, and is handed to exactly one DAO below.
     */
    private final DaoConfig alarmClockDataDaoConfig;
    private final DaoConfig bloodDataDaoConfig;
    private final DaoConfig ecgDataDaoConfig;
    private final DaoConfig heartDataDaoConfig;
    private final DaoConfig hrvDataDaoConfig;
    private final DaoConfig realBloodDataDaoConfig;
    private final DaoConfig realHeartDataDaoConfig;
    private final DaoConfig realOxygenDataDaoConfig;
    private final DaoConfig realThermometerDataDaoConfig;
    private final DaoConfig sleepDataDaoConfig;
    private final DaoConfig sportDetailDataDaoConfig;
    private final DaoConfig stepDataDaoConfig;
    private final DaoConfig tenMinuteDaoDataDaoConfig;
    private final DaoConfig thermometerDataDaoConfig;
    private final DaoConfig userInfoDaoConfig;

    /**
     * DAOs are created once in the constructor and never replaced, so every getter call returns
     * the same instance for the lifetime of the session.
     */
    private final AlarmClockDataDao alarmClockDataDao;
    private final BloodDataDao bloodDataDao;
    private final EcgDataDao ecgDataDao;
    private final HeartDataDao heartDataDao;
    private final HrvDataDao hrvDataDao;
    private final RealBloodDataDao realBloodDataDao;
    private final RealHeartDataDao realHeartDataDao;
    private final RealOxygenDataDao realOxygenDataDao;
    private final RealThermometerDataDao realThermometerDataDao;
    private final SleepDataDao sleepDataDao;
    private final SportDetailDataDao sportDetailDataDao;
    private final StepDataDao stepDataDao;
    private final TenMinuteDaoDataDao tenMinuteDaoDataDao;
    private final ThermometerDataDao thermometerDataDao;
    private final UserInfoDao userInfoDao;

    /**
     * The map must hold a DaoConfig for each of the fifteen DAO classes used below. A missing
     * entry makes get() return null, and the following clone() then throws NullPointerException
     * and aborts construction. The identity scope type applies to every table alike.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning rather than using the map's config directly gives each session its own identity
        // scope. Two sessions built from the same map therefore share table metadata but not
        // cached entity instances.
        alarmClockDataDaoConfig = daoConfigMap.get(AlarmClockDataDao.class).clone();
        // Must run before the matching DAO is constructed, because the DAO takes its identity
        // scope from this config when it is built.
        alarmClockDataDaoConfig.initIdentityScope(type);

        bloodDataDaoConfig = daoConfigMap.get(BloodDataDao.class).clone();
        bloodDataDaoConfig.initIdentityScope(type);

        ecgDataDaoConfig = daoConfigMap.get(EcgDataDao.class).clone();
        ecgDataDaoConfig.initIdentityScope(type);

        heartDataDaoConfig = daoConfigMap.get(HeartDataDao.class).clone();
        heartDataDaoConfig.initIdentityScope(type);

        hrvDataDaoConfig = daoConfigMap.get(HrvDataDao.class).clone();
        hrvDataDaoConfig.initIdentityScope(type);

        realBloodDataDaoConfig = daoConfigMap.get(RealBloodDataDao.class).clone();
        realBloodDataDaoConfig.initIdentityScope(type);

        realHeartDataDaoConfig = daoConfigMap.get(RealHeartDataDao.class).clone();
        realHeartDataDaoConfig.initIdentityScope(type);

        realOxygenDataDaoConfig = daoConfigMap.get(RealOxygenDataDao.class).clone();
        realOxygenDataDaoConfig.initIdentityScope(type);

        realThermometerDataDaoConfig = daoConfigMap.get(RealThermometerDataDao.class).clone();
        realThermometerDataDaoConfig.initIdentityScope(type);

        sleepDataDaoConfig = daoConfigMap.get(SleepDataDao.class).clone();
        sleepDataDaoConfig.initIdentityScope(type);

        sportDetailDataDaoConfig = daoConfigMap.get(SportDetailDataDao.class).clone();
        sportDetailDataDaoConfig.initIdentityScope(type);

        stepDataDaoConfig = daoConfigMap.get(StepDataDao.class).clone();
        stepDataDaoConfig.initIdentityScope(type);

        tenMinuteDaoDataDaoConfig = daoConfigMap.get(TenMinuteDaoDataDao.class).clone();
        tenMinuteDaoDataDaoConfig.initIdentityScope(type);

        thermometerDataDaoConfig = daoConfigMap.get(ThermometerDataDao.class).clone();
        thermometerDataDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        // Each DAO receives this session as its owner. Construction happens only after all configs
        // are prepared, since each DAO picks up the scope set up above.
        alarmClockDataDao = new AlarmClockDataDao(alarmClockDataDaoConfig, this);
        bloodDataDao = new BloodDataDao(bloodDataDaoConfig, this);
        ecgDataDao = new EcgDataDao(ecgDataDaoConfig, this);
        heartDataDao = new HeartDataDao(heartDataDaoConfig, this);
        hrvDataDao = new HrvDataDao(hrvDataDaoConfig, this);
        realBloodDataDao = new RealBloodDataDao(realBloodDataDaoConfig, this);
        realHeartDataDao = new RealHeartDataDao(realHeartDataDaoConfig, this);
        realOxygenDataDao = new RealOxygenDataDao(realOxygenDataDaoConfig, this);
        realThermometerDataDao = new RealThermometerDataDao(realThermometerDataDaoConfig, this);
        sleepDataDao = new SleepDataDao(sleepDataDaoConfig, this);
        sportDetailDataDao = new SportDetailDataDao(sportDetailDataDaoConfig, this);
        stepDataDao = new StepDataDao(stepDataDaoConfig, this);
        tenMinuteDaoDataDao = new TenMinuteDaoDataDao(tenMinuteDaoDataDaoConfig, this);
        thermometerDataDao = new ThermometerDataDao(thermometerDataDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        // Registration maps an entity class to its DAO so that AbstractDaoSession's generic
        // methods, such as insert or load called with an entity object or class, can find the
        // right DAO. An entity type left unregistered here would not be found by those methods.
        registerDao(AlarmClockData.class, alarmClockDataDao);
        registerDao(BloodData.class, bloodDataDao);
        registerDao(EcgData.class, ecgDataDao);
        registerDao(HeartData.class, heartDataDao);
        registerDao(HrvData.class, hrvDataDao);
        registerDao(RealBloodData.class, realBloodDataDao);
        registerDao(RealHeartData.class, realHeartDataDao);
        registerDao(RealOxygenData.class, realOxygenDataDao);
        registerDao(RealThermometerData.class, realThermometerDataDao);
        registerDao(SleepData.class, sleepDataDao);
        registerDao(SportDetailData.class, sportDetailDataDao);
        registerDao(StepData.class, stepDataDao);
        registerDao(TenMinuteDaoData.class, tenMinuteDaoDataDao);
        registerDao(ThermometerData.class, thermometerDataDao);
        registerDao(UserInfo.class, userInfoDao);
    }
    
    /**
     * Empties each table's identity scope, so later loads build fresh objects from the database
     * instead of returning cached ones. It touches no rows and leaves the DAOs usable. Entity
     * objects already handed out stay as they are, but a new load no longer returns them.
     */
    public void clear() {
        alarmClockDataDaoConfig.clearIdentityScope();
        bloodDataDaoConfig.clearIdentityScope();
        ecgDataDaoConfig.clearIdentityScope();
        heartDataDaoConfig.clearIdentityScope();
        hrvDataDaoConfig.clearIdentityScope();
        realBloodDataDaoConfig.clearIdentityScope();
        realHeartDataDaoConfig.clearIdentityScope();
        realOxygenDataDaoConfig.clearIdentityScope();
        realThermometerDataDaoConfig.clearIdentityScope();
        sleepDataDaoConfig.clearIdentityScope();
        sportDetailDataDaoConfig.clearIdentityScope();
        stepDataDaoConfig.clearIdentityScope();
        tenMinuteDaoDataDaoConfig.clearIdentityScope();
        thermometerDataDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
    }

    /**
     * Plain accessors. The returned DAOs are bound to this session's database and scopes, so
     * objects loaded through them are cached, if the scope type caches at all, only within this
     * session.
     */
    public AlarmClockDataDao getAlarmClockDataDao() {
        return alarmClockDataDao;
    }

    public BloodDataDao getBloodDataDao() {
        return bloodDataDao;
    }

    public EcgDataDao getEcgDataDao() {
        return ecgDataDao;
    }

    public HeartDataDao getHeartDataDao() {
        return heartDataDao;
    }

    public HrvDataDao getHrvDataDao() {
        return hrvDataDao;
    }

    public RealBloodDataDao getRealBloodDataDao() {
        return realBloodDataDao;
    }

    public RealHeartDataDao getRealHeartDataDao() {
        return realHeartDataDao;
    }

    public RealOxygenDataDao getRealOxygenDataDao() {
        return realOxygenDataDao;
    }

    public RealThermometerDataDao getRealThermometerDataDao() {
        return realThermometerDataDao;
    }

    public SleepDataDao getSleepDataDao() {
        return sleepDataDao;
    }

    public SportDetailDataDao getSportDetailDataDao() {
        return sportDetailDataDao;
    }

    public StepDataDao getStepDataDao() {
        return stepDataDao;
    }

    public TenMinuteDaoDataDao getTenMinuteDaoDataDao() {
        return tenMinuteDaoDataDao;
    }

    public ThermometerDataDao getThermometerDataDao() {
        return thermometerDataDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

}
