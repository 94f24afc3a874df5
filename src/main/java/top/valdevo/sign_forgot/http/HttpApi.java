/*
 * Retrofit endpoints that return RxJava Observables of ResponseMap envelopes.
 */
package top.valdevo.sign_forgot.http;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import top.valdevo.sign_forgot.bean.PageBean;
import top.valdevo.sign_forgot.bean.RecommendBean;
import top.valdevo.sign_forgot.bean.VersionInfo;

public interface HttpApi {

    /**
     * The leading slash makes each path resolve from the host root rather than from the base URL's
     * path.
     */
    @GET("/sign/getCommonSign")
    Observable<ResponseMap<List<VersionInfo>>> getCommonSign();

    /**
     * For example, getTaskList(1, 20) requests /task/common/list?pageNum=1&pageSize=20.
     */
    @GET("/task/common/list")
    Observable<ResponseMap<PageBean<RecommendBean>>> getTaskList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

}
