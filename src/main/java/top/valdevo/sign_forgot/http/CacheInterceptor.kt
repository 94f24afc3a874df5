/*
 * Serves GET responses from NetworkCacheManager when a cached entry exists. Otherwise it forwards
 * the request, caches a successful body for a time chosen from the URL, and returns a rebuilt
 * response. Before going to the network it refuses to proceed when no connection is reported or
 * the same URL and query are already in flight. Every started request is marked finished in a
 * finally block.
 */
package top.valdevo.sign_forgot.http

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import top.valdevo.sign_forgot.base.MyApplication
import top.valdevo.sign_forgot.utils.NetworkCacheManager

/**
 * OkHttp缓存拦截器
 * 实现请求级别的网络缓存和缓存查询
 */
class CacheInterceptor : Interceptor {

    companion object {
        private const val TAG = "CacheInterceptor"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()
        
        // 检查是否为GET请求
        if (!"GET".equals(request.method, ignoreCase = true)) {
            // Non-GET requests skip the cache, connectivity and duplicate checks entirely and are
            // never stored.
            return chain.proceed(request)
        }
        
        // 构建缓存键
        val query = request.url.query
        val cacheKey = NetworkCacheManager.buildCacheKey(url, query)
        
        // 检查缓存
        val cachedData = NetworkCacheManager.getFromCache(cacheKey)
        // A cache hit returns before the connectivity and duplicate checks, so cached data is
        // served even while offline.
        if (cachedData != null) {
            Log.d(TAG, "使用缓存数据: $url")
            
            // 返回缓存的响应
            return createCachedResponse(request, cachedData)
        }
        
        // 检查网络状态
        val context = MyApplication.instance
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        
        val isNetworkAvailable = connectivityManager?.activeNetworkInfo?.isConnected == true
        
        // Offline with no cache entry fails with an IOException and chain.proceed is never called.
        if (!isNetworkAvailable) {
            Log.w(TAG, "网络不可用: $url")
            throw IOException("网络连接不可用")
        }
        
        // 检查是否已有相同请求在进行中
        if (NetworkCacheManager.isRequestInProgress(url, query)) {
            // A second identical request while the first is running fails at once rather than
            // waiting for the first to finish.
            Log.w(TAG, "重复请求，跳过: $url")
            throw IOException("请求正在进行中，请稍后重试")
        }
        
        // 标记请求开始
        NetworkCacheManager.startRequest(url, query)
        
        // The startRequest call above must stay paired with the finally below, otherwise a failed
        // call would leave the URL marked in progress and block later attempts.
        try {
            // 执行实际的网络请求
            val response = chain.proceed(request)
            
            if (response.isSuccessful) {
                val responseBody = response.body
                if (responseBody != null) {
                    // string() reads the whole body into memory and consumes it, which is why a
                    // new body is built from the same text.
                    val responseString = responseBody.string()
                    
                    // 缓存响应（根据URL判断缓存时间）
                    val cacheDuration = determineCacheDuration(url)
                    NetworkCacheManager.cacheResponse(url, query, responseString, cacheDuration)
                    
                    // 重新构建Response（因为body只能读取一次）
                    val newResponseBody = responseString.toResponseBody(responseBody.contentType())
                    return response.newBuilder()
                        .body(newResponseBody)
                        .build()
                }
            }
            
            // Non-2xx responses and responses without a body are returned unchanged and not
            // cached.
            return response
        } catch (e: IOException) {
            Log.e(TAG, "网络请求失败: $url", e)
            throw e
        } finally {
            // 标记请求结束
            NetworkCacheManager.finishRequest(url, query)
        }
    }
    
    /**
     * 创建缓存响应
     */
    private fun createCachedResponse(request: Request, cachedData: String): Response {
        // The synthetic response always reports 200 and a JSON content type, whatever the original
        // response carried.
        return Response.Builder()
            .request(request)
            .protocol(Protocol.HTTP_1_1)
            .code(200)
            .message("OK (Cached)")
            .body(cachedData.toResponseBody("application/json; charset=utf-8".toMediaTypeOrNull()))
            .addHeader("Cache-Control", "max-age=0")
            .addHeader("X-Cached", "true")
            .build()
    }
    
    /**
     * 根据URL确定缓存时间
     */
    private fun determineCacheDuration(url: String): Long {
        // Branches are tried in order and the first substring match wins: a URL such as
        // /user/status contains both user and status and gets the user TTL.
        return when {
            url.contains("config") || url.contains("version") -> 
                NetworkCacheManager.getTtlForType("config")
            
            url.contains("user") || url.contains("profile") -> 
                NetworkCacheManager.getTtlForType("user")
            
            url.contains("status") || url.contains("realtime") -> 
                NetworkCacheManager.getTtlForType("realtime")
            
            // 默认缓存时间
            else -> NetworkCacheManager.getTtlForType("default")
        }
    }
}
