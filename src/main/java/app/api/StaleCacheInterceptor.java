/*
 * Rewrites outgoing requests when the app reports no network, so OkHttp's cache can answer with
 * entries up to 30 days stale; with a network, the request passes through unchanged.
 */
package app.api;

import valvovex.funnyvideomakerstatus.App;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class StaleCacheInterceptor implements Interceptor {
    // Without a network, cached responses up to 30 days old are accepted
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if(!App.instance.hasNetwork()) {
            request = request.newBuilder().cacheControl(new CacheControl.Builder().maxStale(30, TimeUnit.DAYS).build()).build();
        }

        return chain.proceed(request);
    }

}
