/*
 * Click handler that forwards to UserActivity.loadUser() and holds no state of its own; each click
 * makes one load call.
 */
package app.listener;

import android.view.View;

import valvovex.funnyvideomakerstatus.ui.Activities.UserActivity;

public class UserLoadClickListener implements View.OnClickListener {
    public final UserActivity activity;

    public UserLoadClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadUser();
    }
}
