package app.popular;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import valvovex.funnyvideomakerstatus.R;

import app.adapter.UserAdapter;
import app.model2.User;
import m.b;
import m.d_2;
import m.n_2;

import java.util.List;

/**
 * Shows the user's followers in a dialog. It dismisses the progress dialog from
 * FollowClickListener on every response.
 */
public class FollowersCallback implements d_2<List<User>> {
    public final ProfileFragment owner;

    @Override
    public void a(b<List<User>> call, n_2<List<User>> response) {
        if (response.a()) {
            owner.alertBuilder = new AlertDialog.Builder(owner.c());
            owner.alertBuilder.setIcon(R.drawable.ic_follow);
            owner.alertBuilder.setTitle("Followers");

            ListView rows;
            LayoutInflater li = owner.P != null ? owner.P : owner.c(null);

            // Get user_row layout
            View view = li.inflate(R.layout.user_row, null);


            rows = view.findViewById(R.id.user_rows);


            rows.setAdapter(new UserAdapter(response.b, owner.c()));


            // Set layout
            owner.alertBuilder.setView(view);

            owner.alertBuilder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Dismiss the dialog
                    dialog.dismiss();
                }
            });

            owner.alertBuilder.show();
        }
        // Runs whether or not response.a() holds, so the spinner always closes once a response
        // arrives.
        owner.progressDialog.dismiss();
    }

    public FollowersCallback(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(b<List<User>> call, Throwable t) {
        owner.progressDialog.dismiss();
    }
}
