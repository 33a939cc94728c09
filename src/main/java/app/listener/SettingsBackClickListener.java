/*
 * Click handler for SettingsActivity's back control that closes the screen with the app's
 * enter/exit animation.
 */
package app.listener;

import android.view.View;

import valvovex.funnyvideomakerstatus.R;
import valvovex.funnyvideomakerstatus.ui.Activities.SettingsActivity;

public class SettingsBackClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsBackClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes the screen, then sets the enter/exit transition.
        activity.finish();
        // Placed after finish() so this transition replaces the platform default for the closing
        // screen.
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
