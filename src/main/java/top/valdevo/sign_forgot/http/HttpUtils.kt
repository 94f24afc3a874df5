/*
 * Wraps the app's HTTP calls behind one shared instance reached through getInstance, which lazily
 * builds the Retrofit service and a plain OkHttpClient before returning it. Two fetches go
 * straight through OkHttp with enqueue and report to the HttpListener on OkHttp's callback thread.
 * The others go through the Retrofit HttpApi with RxJava, subscribing on the io scheduler and
 * delivering on the Android main thread. Each direct OkHttp request replaces the stored call, so
 * cancelRequests reaches only the most recent one, and it also clears the shared
 * CompositeDisposable.
 */
package top.valdevo.sign_forgot.http

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.Retrofit
import top.valdevo.sign_forgot.bean.AppConfig
import top.valdevo.sign_forgot.bean.PageBean
import top.valdevo.sign_forgot.bean.RecommendBean
import top.valdevo.sign_forgot.bean.VersionInfo
import top.valdevo.sign_forgot.utils.CommonUtil

class HttpUtils private constructor() {
    /**
     * Holds the last call started by getAppConfig or the timed getCommonSign; each new request
     * overwrites it, so an earlier in-flight call can no longer be cancelled through this field.
     */
    private var call: Call? = null
    private var compositeDisposable: CompositeDisposable? = null
    private var request: Request? = null
    private val gson = Gson()

    //取消请求
    fun cancelRequests() {
        // Clearing rather than disposing leaves the composite usable, so subscriptions can still
        // be added to it after a cancel.
        if (compositeDisposable != null && !compositeDisposable!!.isDisposed()) {
            compositeDisposable!!.clear()
        }
        // Only the most recent OkHttp call is cancelled; requests started through mHttpApi are not
        // held in this field.
        if (call != null && !call!!.isCanceled()) {
            call!!.cancel()
        }
    }

    //推广链接
    fun getAppConfig(httpListener: HttpListener<AppConfig>) {
        val newRequest = Request.Builder()
            .url(RetrofitManager.baseUrl("https://api.service.example") + "/sign/getCommonSign")
            .build()
        request = newRequest
        // Relies on okHttpClient having been built by getInstance, which is the only way to obtain
        // this instance.
        call = okHttpClient!!.newCall(newRequest)
        call!!.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                httpListener.failed()
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    try {
                        // The data field is serialized back to a JSON string and parsed a second
                        // time as a list, and only its first element reaches the listener.
                        val body = response.body!!.string()
                        val dataJson =
                            gson.fromJson<JsonObject>(body, JsonObject::class.java)
                                .get("data").toString()
                        val data: List<AppConfig> =
                            gson.fromJson<List<AppConfig>>(
                                dataJson,
                                object : TypeToken<List<AppConfig?>?>() {
                                }.type!!
                            )
                        Log.e("推广信息", data.toString())
                        // An empty list and any exception while reading or parsing both produce
                        // the same fixed fallback AppConfig through success, so failed is reached
                        // only on a transport failure or a non-2xx status.
                        if (data.size == 0) {
                            httpListener.success(
                                AppConfig(
                                    "https://u.jd.com/AFFILIATE_CODE", "1",
                                    false
                                )
                            )
                        } else {
                            httpListener.success(data[0])
                        }
                    } catch (e: Exception) {
                        httpListener.success(
                            AppConfig(
                                "https://u.jd.com/AFFILIATE_CODE", "1",
                                false
                            )
                        )
                    }
                } else {
                    // Closing the unread body releases the response; on the success path string()
                    // has already consumed and closed it.
                    response.close()
                    httpListener.failed()
                }
            }
        })
    }

    //获取通用签名
    fun getCommonSign(httpListener: HttpListener<VersionInfo?>, timeout: Int) {
        // Builds a fresh client for this call only, with the given timeout in seconds for connect,
        // read and write; e.g. timeout 5 allows up to 5 s for each phase separately, and the
        // shared okHttpClient is not used.
        val client = OkHttpClient.Builder()
            .connectTimeout(timeout.toLong(), TimeUnit.SECONDS)
            .readTimeout(timeout.toLong(), TimeUnit.SECONDS)
            .writeTimeout(timeout.toLong(), TimeUnit.SECONDS)
            .build()
        val newRequest = Request.Builder()
            .url(RetrofitManager.baseUrl("https://api.service.example") + "/sign/getCommonSign")
            .build()
        request = newRequest
        call = client.newCall(newRequest)
        call!!.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                httpListener.failed()
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    try {
                        val body = response.body!!.string()
                        val dataJson = Gson()
                            .fromJson<JsonObject>(
                                body,
                                JsonObject::class.java
                            )["data"].toString()
                        val data = Gson()
                            .fromJson<List<VersionInfo>>(
                                dataJson,
                                object : TypeToken<List<VersionInfo?>?>() {}.type
                            )
                        // Unlike getAppConfig, an empty or missing list and any parse exception
                        // are reported through failed rather than with a default value.
                        if (data != null && !data.isEmpty()) {
                            httpListener.success(data[0])
                        } else {
                            httpListener.failed()
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "解析版本信息失败", e)
                        httpListener.failed()
                    }
                } else {
                    response.close()
                    httpListener.failed()
                }
            }
        })
    }

    //获取通用签名
    fun getCommonSign(listener: HttpListener<VersionInfo?>) {
        // This overload goes through the Retrofit path instead of OkHttp, so its result arrives on
        // the main thread.
        getCommonSignRetrofit(listener)
    }

    //签到列表请求
    fun getTaskList(
        currentPage: Int,
        pageSize: Int,
        listener: HttpListener<List<RecommendBean>?>
    ) {
        // subscribeOn runs the request on the io scheduler and observeOn delivers the callbacks on
        // the Android main thread.
        mHttpApi!!.getTaskList(currentPage, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                MyObserver<ResponseMap<PageBean<RecommendBean>>>() {
                override fun onSuccess(response: ResponseMap<PageBean<RecommendBean>>) {
                    val pageData = response.data
                    // A response without page data still counts as success with an empty list, so
                    // callers see an empty page rather than an error.
                    if (pageData != null) {
                        listener.success(pageData.getRecords())
                    } else {
                        listener.success(ArrayList<RecommendBean>())
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    listener.failed()
                }

                // Receives a ResponseMap rather than a Throwable; the listener is notified first,
                // then the response's message is shown as a toast.
                override fun onError(response: ResponseMap<PageBean<RecommendBean>>) {
                    listener.failed()
                    CommonUtil.INSTANCE.toast(response.message)
                }
            })
    }

    //获取通用签名 Retrofit
    fun getCommonSignRetrofit(httpListener: HttpListener<VersionInfo?>) {
        mHttpApi!!.getCommonSign()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                MyObserver<ResponseMap<List<VersionInfo>>>() {
                override fun onSuccess(response: ResponseMap<List<VersionInfo>>) {
                    val data = response.data
                    // Only the first VersionInfo is passed on; null or empty data is reported
                    // through failed.
                    if (data != null && !data.isEmpty()) {
                        httpListener.success(data[0])
                    } else {
                        httpListener.failed()
                    }
                }

                override fun onError(response: ResponseMap<List<VersionInfo>>) {
                    httpListener.failed()
                    CommonUtil.INSTANCE.toast(response.message)
                }
            })
    }

    companion object {
        private const val TAG = "HttpUtils"
        private var mHttpApi: HttpApi? = null
        private var okHttpClient: OkHttpClient? = null
        private var retrofit: Retrofit? = null
        /**
         * Created once when the companion is initialized, so every getInstance call returns this
         * same object, whose init block has already created the CompositeDisposable.
         */
        private val httpUtil = HttpUtils()

        @JvmStatic
        fun getInstance(): HttpUtils {
            // Each dependency is built only while it is still null, and retrofit comes first
            // because mHttpApi is created from it; later calls reuse all three.
            if (retrofit == null) {
                retrofit = RetrofitManager.getInstance().retrofit
            }
            if (mHttpApi == null) {
                mHttpApi = retrofit!!.create(HttpApi::class.java)
            }
            if (okHttpClient == null) {
                okHttpClient = OkHttpClient()
            }
            return httpUtil
        }
    }

    init {
        compositeDisposable = CompositeDisposable()
    }
}
