package app.listener;

import android.view.View;

import valvovex.funnyvideomakerstatus.ui.Activities.UserActivity;

public class UserRefreshClickListener implements View.OnClickListener {
    public final UserActivity activity;

    public UserRefreshClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Forwards to activity.toggleFollow(), which is separate from loadUser and reloadVideos.
        activity.toggleFollow();
    }
}
