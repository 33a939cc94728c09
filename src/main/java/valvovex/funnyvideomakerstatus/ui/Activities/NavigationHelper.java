/*
 * Tracks the activity most recently resumed in a static field, so goBack can finish it from
 * anywhere; only resume and destroy events change that field.
 */
package valvovex.funnyvideomakerstatus.ui.Activities;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Knows the activity last resumed, through the lifecycle callbacks App registers; goBack closes it.
 */
public class NavigationHelper implements Application.ActivityLifecycleCallbacks {
    public static Activity current;

    public static void goBack() {
        if (current != null) {
            current.finish();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Pausing does not clear this, so after onPause current still names the paused activity
        // until another one resumes.
        current = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The identity check keeps the destruction of a background activity from wiping the
        // reference to the one now resumed.
        if (current == activity) {
            current = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
