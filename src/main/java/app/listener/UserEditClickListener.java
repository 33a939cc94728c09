/*
 * Opens EditActivity for the user shown in UserActivity.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import valvovex.funnyvideomakerstatus.ui.Activities.EditActivity;
import valvovex.funnyvideomakerstatus.ui.Activities.UserActivity;

public class UserEditClickListener implements View.OnClickListener {
    public final UserActivity activity;

    public UserEditClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, EditActivity.class);
        // userId, userName and userImage are read at click time and sent under the keys "id",
        // "name" and "image". EditActivity has to read those same keys.
        intent.putExtra("id", activity.userId);
        intent.putExtra("name", activity.userName);
        intent.putExtra("image", activity.userImage);
        activity.startActivity(intent);
    }
}
