/*
 * OkHttp interceptor that adds JSON Content-Type and Accept headers to each outgoing request, then
 * passes the rebuilt request on down the chain.
 */
package top.valdevo.sign_forgot.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class HeaderInterceptor implements Interceptor {
    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request.Builder newRequestBuilder = new Request.Builder(chain.request());
        // addHeader appends rather than replaces, so a header of the same name already on the
        // request stays alongside the new one.
        newRequestBuilder.addHeader("Content-Type", "application/json");
        newRequestBuilder.addHeader("Accept", "application/json");

        return chain.proceed(newRequestBuilder.build());
    }
}
