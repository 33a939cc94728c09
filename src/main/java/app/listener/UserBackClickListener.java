/*
 * Click handler that routes the back control to UserActivity.onBackPressed(), so the activity's
 * own back handling applies.
 */
package app.listener;

import android.view.View;

import valvovex.funnyvideomakerstatus.ui.Activities.UserActivity;

public class UserBackClickListener implements View.OnClickListener {
    public final UserActivity activity;

    public UserBackClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
