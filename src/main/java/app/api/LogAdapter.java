/*
 * Sends each line produced by OkHttp's logging interceptor to Timber at debug level.
 */
package app.api;

import okhttp3.logging.HttpLoggingInterceptor;
import timber.log.Timber;

public final class LogAdapter implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        Timber.d(message);
    }
}
