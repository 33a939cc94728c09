/*
 * Clears the app cache from the settings screen and refreshes the size it shows.
 */
package app.listener;

import android.view.View;

import valvovex.funnyvideomakerstatus.ui.Activities.SettingsActivity;

public class SettingsCacheClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsCacheClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingsActivity.clearCache(activity.getApplicationContext());
        // Runs after clearCache, which is static and takes the application context, so the
        // displayed size reflects the cleared state.
        activity.updateCacheSize();
    }
}
