/*
 * Rewrites each network response's Cache-Control header so OkHttp's cache may serve the stored
 * copy for a short window; any header the server sent is replaced, not merged.
 */
package app.api;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class CacheInterceptor implements Interceptor {
    // Marks every response as cacheable for two seconds
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response.Builder builder = chain.proceed(request).newBuilder();
        builder.header("Cache-Control", new CacheControl.Builder().maxAge(2, TimeUnit.SECONDS).build().toString());
        return builder.build();
    }

}
