/*
 * Hands long presses on a settings view to SettingsActivity.handleLongClick.
 */
package app.listener;

import android.view.View;

import valvovex.funnyvideomakerstatus.ui.Activities.SettingsActivity;

public class SettingsLongClickListener implements View.OnLongClickListener {
    public final SettingsActivity activity;

    public SettingsLongClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.getApplicationContext();
        activity.handleLongClick();
        // Returning false reports the long press as not consumed, so the view may still deliver a
        // normal click when it is released.
        return false;
    }
}
