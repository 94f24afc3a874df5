/*
 * Keeps response strings in an in-memory LRU cache keyed by an MD5 hash of the endpoint plus
 * params. Each entry carries an absolute expiry time. cacheResponse stores an entry with a TTL,
 * which getTtlForType can choose by request type, and getFromCache returns the data only while it
 * has not expired. A separate concurrent map records in-flight requests under the same keys, so
 * callers can check, start and finish them.
 */
package top.valdevo.sign_forgot.utils;

import android.util.Log;
import android.util.LruCache;

import java.util.concurrent.ConcurrentHashMap;

import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求缓存管理器
 * 
 * 基于内存的LRU缓存，按接口类型区分缓存时长
 */
public class NetworkCacheManager {
    private static final String TAG = "NetworkCacheManager";
    
    // 缓存容量（按键与数据的字符长度计）
    private static final int MAX_MEMORY_CACHE_SIZE = 50;
    
    // LRU内存缓存
    public static final LruCache<String, CacheEntry> memoryCache = 
        new LruCache<String, CacheEntry>(MAX_MEMORY_CACHE_SIZE) {
            @Override
            public final int sizeOf(String key, CacheEntry entry) {
                return key.length() + entry.data.length();
            }
            
            @Override
            public final void entryRemoved(boolean evicted, String key, 
                                      CacheEntry oldValue, CacheEntry newValue) {
                // Only evictions are logged; an entry replaced by put or removed directly is not.
                if (evicted) {
                    Log.d(TAG, "缓存项被移除: " + key);
                }
            }
        };
    
    // 正在进行的请求映射
    public static final ConcurrentHashMap<String, Object> pendingRequests = new ConcurrentHashMap<>();
    
    /**
     * 缓存条目
     */
    public static final class CacheEntry {
        public final String data;
        /**
         * Absolute time in epoch milliseconds, fixed when the entry is created.
         */
        public final long expiresAt;
        
        public CacheEntry(String data, long ttl) {
            this.data = data;
            this.expiresAt = System.currentTimeMillis() + ttl;
        }
    }
    
    // 缓存策略定义
    public static final long USER_TTL = TimeUnit.MINUTES.toMillis(5);     // 用户信息：5分钟
    public static final long REALTIME_TTL = TimeUnit.MINUTES.toMillis(1); // 实时数据：1分钟
    public static final long LONG_TTL = TimeUnit.HOURS.toMillis(1);     // 长期缓存：1小时
    
    /**
     * 生成缓存键
     */
    public static String buildCacheKey(String endpoint, String params) {
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(endpoint);
        if (params != null && !params.isEmpty()) {
            keyBuilder.append(params);
        }
        
        // 使用MD5哈希压缩长key
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] hash = md.digest(keyBuilder.toString().getBytes());
            StringBuilder hexString = new StringBuilder();
            for (byte b : hash) {
                hexString.append(String.format("%02x", b));
            }
            return hexString.toString();
        } catch (Exception e) {
            return String.valueOf(keyBuilder.toString().hashCode());
        }
    }
    
    /**
     * 缓存数据
     */
    public static void cacheResponse(String endpoint, String params, String response, long ttl) {
        // Null or empty responses are not cached.
        if (response == null || response.isEmpty()) {
            return;
        }
        
        String key = buildCacheKey(endpoint, params);
        CacheEntry entry = new CacheEntry(response, ttl);
        memoryCache.put(key, entry);
        Log.d(TAG, "缓存数据: " + key + ", 缓存时长: " + ttl + "ms");
    }
    
    /**
     * 根据接口类型决定缓存策略
     */
    public static long getTtlForType(String type) {
        // Matching ignores case, and unknown types get the five-minute default. A null type throws
        // NullPointerException.
        switch (type.toLowerCase()) {
            case "user":
            case "profile":
                return USER_TTL;
            case "realtime":
            case "status":
                return REALTIME_TTL;
            case "config":
            case "version":
                return LONG_TTL;
            default:
                return USER_TTL; // 默认5分钟
        }
    }
    
    /**
     * 读取未过期的缓存数据
     */
    public static String getFromCache(String key) {
        // Expects a key produced by buildCacheKey, not a raw endpoint. An expired entry reads as
        // null, while one whose expiry equals the current millisecond is still returned.
        CacheEntry entry = memoryCache.get(key);
        if (entry == null || entry.expiresAt < System.currentTimeMillis()) {
            return null;
        }
        return entry.data;
    }

    public static boolean isRequestInProgress(String endpoint, String params) {
        return pendingRequests.containsKey(buildCacheKey(endpoint, params));
    }

    public static void startRequest(String endpoint, String params) {
        // The value is only a marker; isRequestInProgress checks whether the key is present.
        pendingRequests.put(buildCacheKey(endpoint, params), Boolean.TRUE);
    }

    /**
     * 请求完成，移除进行中的请求记录
     */
    public static void finishRequest(String endpoint, String params) {
        String key = buildCacheKey(endpoint, params);
        pendingRequests.remove(key);
        Log.d(TAG, "请求结束: " + key);
    }
}
