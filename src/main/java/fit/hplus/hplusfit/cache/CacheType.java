/*
 * Lists the cache kinds that Cache.Factory.build chooses between.
 */
package fit.hplus.hplusfit.cache;

public enum CacheType {
    RETROFIT_SERVICE_CACHE_TYPE,
    CACHE_SERVICE_CACHE_TYPE,
    ROOM_DATABASE_CACHE_TYPE,
    EXTRAS_CACHE_TYPE,
    CUSTOM_CACHE_TYPE,
}
