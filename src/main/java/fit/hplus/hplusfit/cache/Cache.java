package fit.hplus.hplusfit.cache;

/**
 * Key-value cache with a fixed capacity; getMaxSize reports that limit and size the current entry
 * count.
 */
public interface Cache<K, V> {

    int getMaxSize();

    int size();

    /**
     * Returns a value of type V; what it holds (previous or stored value) is left to each
     * implementation.
     */
    V put(K key, V value);

    V get(K key);

    void clear();

    boolean containsKey(K key);

    V remove(K key);

    interface Factory {

        /**
         * Default capacity for caches built by a factory when no other size is given.
         */
        int DEFAULT_CACHE_SIZE = 100;

        /**
         * Creates an instance of {@link Cache} based on the given
         * {@code CacheType}.
         *
         * @param cacheType constant identifying the {@code Cache} type.
         * @return {@link Cache} instance.
         */
        Cache build(CacheType cacheType);
    }
}
