/*
 * Lets the user write an email to the profile's address through a chooser.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import valvovex.funnyvideomakerstatus.ui.Activities.UserActivity;

public class UserEmailClickListener implements View.OnClickListener {
    public final UserActivity activity;

    public UserEmailClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // ACTION_SENDTO with a mailto: URI built from activity.email matches only apps that handle
        // mailto. createChooser shows the picker each time instead of using a default app.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",activity.email, null));
        activity.startActivity(Intent.createChooser(intent, "Send email..."));
    }
}
