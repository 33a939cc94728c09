/*
 * Shows a dialog listing the accounts in UserActivity.followingList, built fresh on each click.
 */
package app.listener;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import app.adapter.UserAdapter;
import valvovex.funnyvideomakerstatus.R;
import valvovex.funnyvideomakerstatus.ui.Activities.UserActivity;

public class UserFollowClickListener implements View.OnClickListener {
    public final UserActivity activity;

    public UserFollowClickListener(UserActivity activity) {
        this.activity = activity;
    }

    /**
     * A new builder replaces activity.dialogBuilder on each click. The list adapter is created
     * from followingList as it stands at that moment.
     */
    @Override
    public void onClick(View v) {
        // Create alert dialog
        activity.dialogBuilder = new AlertDialog.Builder(activity);
        // Set icon
        activity.dialogBuilder.setIcon(R.drawable.ic_follow);
        // Title
        activity.dialogBuilder.setTitle("Following");
        // Get layout view
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with a null parent because the dialog supplies the container; the lint warning
        // for that is suppressed.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.user_row, null);
        // Set view
        activity.dialogBuilder.setView(view);
        // user list view
        ListView user_rows = view.findViewById(R.id.user_rows);
        // Show list
        user_rows.setAdapter(new UserAdapter(activity.followingList, activity));

        // Close only dismisses the dialog; the dialog offers no other action.
        activity.dialogBuilder.setNegativeButton("Close", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Show dialog
        activity.dialogBuilder.show();
    }
}
