/*
 * Builds one shared Retrofit client for the app's HTTP API. The first call to getInstance touches
 * SingletonHolder, which constructs the only RetrofitManager; its init block runs create(), so
 * builder and retrofit are always set before any caller can read them. create() sets up OkHttp
 * with timeouts and three interceptors, then builds Retrofit with a Gson converter that knows
 * PicUrlsList and an RxJava2 call adapter. The base URL comes from baseUrl, so a system property
 * can redirect every call.
 */
package top.valdevo.sign_forgot.http

import com.google.gson.GsonBuilder
import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.internal.platform.Platform
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import top.valdevo.sign_forgot.bean.PicUrlsList
import top.valdevo.sign_forgot.utils.PicUrlsTypeAdapter
import java.util.concurrent.TimeUnit

/**
 * The constructor is private, so the instance in SingletonHolder is the only one and getInstance
 * is the way to reach it.
 */
class RetrofitManager private constructor() {

    /**
     * Later changes to builder do not reach retrofit's client, because build() created that client
     * from the builder's state at that moment.
     */
    lateinit var builder: OkHttpClient.Builder
        private set
    lateinit var retrofit: Retrofit
        private set

    init {
        create()
    }

    /**
     * A Kotlin object is initialised on first access under JVM class-initialisation locking, so
     * concurrent first calls still create a single RetrofitManager.
     */
    object SingletonHolder {
        val INSTANCE = RetrofitManager()
    }

    private fun create() {
        // run returns its last expression, and writeTimeout returns the same builder, so builder
        // ends up as the configured OkHttpClient.Builder.
        builder = OkHttpClient().newBuilder().run {
            connectTimeout(TIMEOUT.toLong(), TimeUnit.SECONDS)
            readTimeout(TIMEOUT.toLong(), TimeUnit.SECONDS)
            writeTimeout(TIMEOUT.toLong(), TimeUnit.SECONDS)
        }

        // 创建Gson实例，注册PicUrlsTypeAdapter
        val gson = GsonBuilder()
            .registerTypeAdapter(PicUrlsList::class.java, PicUrlsTypeAdapter())
            .create()

        val loggingInterceptor = LoggingInterceptor
            .Builder()//构建者模式
            .loggable(true) //是否开启日志打印
            .setLevel(Level.BASIC) //打印的等级
            .log(Platform.INFO) // 打印类型
            .request("请求") // 请求的Tag
            .response("响应")// 响应的Tag
            .build()
        val headerInterceptor = HeaderInterceptor()


        // Application interceptors run in the order they are added. Requests pass through header,
        // logging and then cache, so the logger sees the added headers. Responses come back in the
        // reverse order.
        builder.addInterceptor(headerInterceptor)
        builder.addInterceptor(loggingInterceptor)
        builder.addInterceptor(CacheInterceptor())

        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl("https://api.example"))
            .client(builder.build())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    companion object {
        /**
         * Seconds, used separately for the connect, read and write timeouts.
         */
        private const val TIMEOUT = 10
        fun getInstance(): RetrofitManager = SingletonHolder.INSTANCE

        // The one setting for runs and tests: -Dsign_forgot.api=http://localhost:PORT sends every API call there
        @JvmStatic
        fun baseUrl(default: String): String = System.getProperty("sign_forgot.api") ?: default

        // 定义一个静态变量
        val JSON = "application/json;charset=utf-8".toMediaTypeOrNull()
    }

}
