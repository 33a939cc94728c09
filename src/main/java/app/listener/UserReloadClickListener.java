package app.listener;

import android.view.View;

import valvovex.funnyvideomakerstatus.ui.Activities.UserActivity;

public class UserReloadClickListener implements View.OnClickListener {
    public final UserActivity activity;

    public UserReloadClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Forwards the click to activity.reloadVideos(); no state is touched here.
        activity.reloadVideos();
    }
}
