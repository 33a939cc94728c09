/*
 * Builds the app's Retrofit once, on first use, and keeps it in a static field. It uses an OkHttp
 * client with a 10 MiB disk cache under the app's cache directory, the caching and offline
 * interceptors, and basic request logging through LogAdapter. Retrofit callbacks are posted to the
 * main looper, so enqueue callbacks can touch views. checkResponse is the shared reaction to an
 * answer that is not successful.
 */
package app.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import valvovex.funnyvideomakerstatus.App;
import valvovex.funnyvideomakerstatus.R;

import java.io.File;
import java.util.concurrent.Executor;

import es.dmoral.toasty.Toasty;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app. Answers are cached for two seconds (CacheInterceptor); without a
 * network a stale cached answer is served (StaleCacheInterceptor). The base URL is the api_url
 * setting, or the Java system property of the same name.
 */
public class ApiClient {
    public static Retrofit retrofit;

    public static Retrofit getClient() {
        // App.instance must already be set, that is, App.onCreate has run before the first call.
        if (retrofit == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new LogAdapter());
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            OkHttpClient client = new OkHttpClient.Builder()
                    .cache(new Cache(new File(App.instance.getCacheDir(), "http"), 10 * 1024 * 1024))
                    .addNetworkInterceptor(new CacheInterceptor())
                    .addInterceptor(new StaleCacheInterceptor())
                    .addInterceptor(logging)
                    .build();
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api_url", App.instance.getString(R.string.api_url)))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }

    public static void checkResponse(Context context, Response<?> response) {
        if (!response.isSuccessful()) {
            // Shows the HTTP code in the server_error text, for example 500. It returns nothing
            // and does not stop the caller.
            Toasty.error(context, context.getString(R.string.server_error, response.code()), Toast.LENGTH_SHORT).show();
        }
    }
}
