/*
 * Sets the static instance at the start of onCreate, before any activity runs, and registers
 * NavigationHelper for every activity's lifecycle. hasNetwork asks the ConnectivityManager on each
 * call.
 */
package valvovex.funnyvideomakerstatus;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import valvovex.funnyvideomakerstatus.ui.Activities.NavigationHelper;

/**
 * The application: keeps itself in instance for the API client's offline check, and lets
 * NavigationHelper follow the activity in front.
 */
public class App extends Application {
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new NavigationHelper());
    }

    public boolean hasNetwork() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which reads as offline.
        return info != null && info.isConnected();
    }
}
