/*
 * Service connection whose connect and disconnect callbacks are both empty, so binding with it
 * keeps no reference to the returned binder.
 */
package app.listener;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class SplashServiceConnection implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
