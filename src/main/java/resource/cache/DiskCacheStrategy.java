/*
 * Five fixed policies telling Glide whether to write the original fetched data and the decoded
 * resource to the disk cache, and whether to read each back. Each constant answers four questions:
 * decodeCachedData and decodeCachedResource choose which cache kind may be read, isDataCacheable
 * decides on writing the raw source by where it came from, and isResourceCacheable decides on
 * writing the decoded result from its origin, whether an alternate key was used and the encode
 * strategy.
 */
package resource.cache;

public abstract class DiskCacheStrategy {
    /**
     * Reads both caches; it writes raw data only when it was fetched remotely, and writes the
     * resource unless it was itself loaded from the resource disk cache or memory, so nothing
     * already cached is stored again.
     */
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy() {

        @Override // resource.cache.DiskCacheStrategy
        public boolean decodeCachedData() {
            return true;
        }

        @Override // resource.cache.DiskCacheStrategy
        public boolean decodeCachedResource() {
            return true;
        }

        @Override // resource.cache.DiskCacheStrategy
        public boolean isDataCacheable(com.bumptech.glide.load.DataSource dataSource) {
            return dataSource == com.bumptech.glide.load.DataSource.REMOTE;
        }

        @Override // resource.cache.DiskCacheStrategy
        public boolean isResourceCacheable(boolean fromAlternateKey, com.bumptech.glide.load.DataSource dataSource, com.bumptech.glide.load.EncodeStrategy encodeStrategy) {
            return (dataSource == com.bumptech.glide.load.DataSource.RESOURCE_DISK_CACHE || dataSource == com.bumptech.glide.load.DataSource.MEMORY_CACHE) ? false : true;
        }
    };
    /**
     * Neither reads nor writes any disk cache entry, so every load goes back to the source.
     */
    public static final DiskCacheStrategy NONE = new DiskCacheStrategy() {

        @Override // resource.cache.DiskCacheStrategy
        public boolean decodeCachedData() {
            return false;
        }

        @Override // resource.cache.DiskCacheStrategy
        public boolean decodeCachedResource() {
            return false;
        }

        @Override // resource.cache.DiskCacheStrategy
        public boolean isDataCacheable(com.bumptech.glide.load.DataSource dataSource) {
            return false;
        }

        @Override // resource.cache.DiskCacheStrategy
        public boolean isResourceCacheable(boolean fromAlternateKey, com.bumptech.glide.load.DataSource dataSource, com.bumptech.glide.load.EncodeStrategy encodeStrategy) {
            return false;
        }
    };
    /**
     * Reads and writes only raw source data; data is written from any origin except the data disk
     * cache and memory, e.g. LOCAL or REMOTE, while resources are never stored.
     */
    public static final DiskCacheStrategy DATA = new DiskCacheStrategy() {

        @Override // resource.cache.DiskCacheStrategy
        public boolean decodeCachedData() {
            return true;
        }

        @Override // resource.cache.DiskCacheStrategy
        public boolean decodeCachedResource() {
            return false;
        }

        @Override // resource.cache.DiskCacheStrategy
        public boolean isDataCacheable(com.bumptech.glide.load.DataSource dataSource) {
            return (dataSource == com.bumptech.glide.load.DataSource.DATA_DISK_CACHE || dataSource == com.bumptech.glide.load.DataSource.MEMORY_CACHE) ? false : true;
        }

        @Override // resource.cache.DiskCacheStrategy
        public boolean isResourceCacheable(boolean fromAlternateKey, com.bumptech.glide.load.DataSource dataSource, com.bumptech.glide.load.EncodeStrategy encodeStrategy) {
            return false;
        }
    };
    /**
     * Only the decoded resource is cached: it is written unless it came from the resource disk
     * cache or memory, and raw data is never stored.
     */
    public static final DiskCacheStrategy RESOURCE = new DiskCacheStrategy() {

        @Override // resource.cache.DiskCacheStrategy
        public boolean decodeCachedData() {
            return false;
        }

        @Override // resource.cache.DiskCacheStrategy
        public boolean decodeCachedResource() {
            return true;
        }

        @Override // resource.cache.DiskCacheStrategy
        public boolean isDataCacheable(com.bumptech.glide.load.DataSource dataSource) {
            return false;
        }

        @Override // resource.cache.DiskCacheStrategy
        public boolean isResourceCacheable(boolean fromAlternateKey, com.bumptech.glide.load.DataSource dataSource, com.bumptech.glide.load.EncodeStrategy encodeStrategy) {
            return (dataSource == com.bumptech.glide.load.DataSource.RESOURCE_DISK_CACHE || dataSource == com.bumptech.glide.load.DataSource.MEMORY_CACHE) ? false : true;
        }
    };

    /**
     * Reads both caches and stores raw data only for remote fetches.
     */
    public static final DiskCacheStrategy AUTOMATIC = new DiskCacheStrategy() {

        @Override // resource.cache.DiskCacheStrategy
        public boolean decodeCachedData() {
            return true;
        }

        @Override // resource.cache.DiskCacheStrategy
        public boolean decodeCachedResource() {
            return true;
        }

        @Override // resource.cache.DiskCacheStrategy
        public boolean isDataCacheable(com.bumptech.glide.load.DataSource dataSource) {
            return dataSource == com.bumptech.glide.load.DataSource.REMOTE;
        }

        @Override // resource.cache.DiskCacheStrategy
        public boolean isResourceCacheable(boolean fromAlternateKey, com.bumptech.glide.load.DataSource dataSource, com.bumptech.glide.load.EncodeStrategy encodeStrategy) {
            // Stores the resource only when it is TRANSFORMED and came either from LOCAL data or
            // from the data disk cache under an alternate key. For example, LOCAL with TRANSFORMED
            // gives true, LOCAL with SOURCE gives false, and DATA_DISK_CACHE without an alternate
            // key gives false; a REMOTE load never stores its resource, since its raw data is the
            // part cached.
            return (fromAlternateKey && dataSource == com.bumptech.glide.load.DataSource.DATA_DISK_CACHE || dataSource == com.bumptech.glide.load.DataSource.LOCAL) && encodeStrategy == com.bumptech.glide.load.EncodeStrategy.TRANSFORMED;
        }
    };

    public abstract boolean decodeCachedData();

    public abstract boolean decodeCachedResource();

    public abstract boolean isDataCacheable(com.bumptech.glide.load.DataSource dataSource);

    public abstract boolean isResourceCacheable(boolean fromAlternateKey, com.bumptech.glide.load.DataSource dataSource, com.bumptech.glide.load.EncodeStrategy encodeStrategy);
}
