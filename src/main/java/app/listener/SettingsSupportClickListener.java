/*
 * Opens SupportActivity from the settings screen with the app's enter/exit animation.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import valvovex.funnyvideomakerstatus.R;
import valvovex.funnyvideomakerstatus.ui.Activities.SettingsActivity;
import valvovex.funnyvideomakerstatus.ui.Activities.SupportActivity;

public class SettingsSupportClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsSupportClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The intent is built from the application context but started through the activity. It
        // therefore joins the activity's task, and SettingsActivity stays underneath without being
        // finished.
        activity.startActivity(new Intent(activity.getApplicationContext(),
                SupportActivity.class));
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
