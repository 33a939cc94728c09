/*
 * Saves the notification switch state in the activity's prefs each time it changes.
 */
package app.listener;

import android.widget.CompoundButton;

import valvovex.funnyvideomakerstatus.ui.Activities.SettingsActivity;

public class SettingsNotificationListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public SettingsNotificationListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is stored as the string "true" or "false" under the key notifications, not as a
        // boolean, so anyone reading it gets a String. commit() writes it synchronously.
        if (isChecked) {
            activity.prefs.editor.putString("notifications", "true");
            activity.prefs.editor.commit();
        } else {
            activity.prefs.editor.putString("notifications", "false");
            activity.prefs.editor.commit();
        }
    }
}
