/*
 * Shows the followers returned for ProfileFragment in a dialog. On a successful reply it inflates
 * user_row and fills its user_rows ListView through a UserAdapter. It then shows an AlertDialog
 * with a Close button. An unsuccessful reply or a transport failure shows nothing. Every path ends
 * by dismissing the progress dialog that FollowClickListener stored in owner.progressDialog.
 */
package app.popular;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import valvovex.funnyvideomakerstatus.R;

import app.adapter.UserAdapter;
import app.model2.User;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class FollowersCallback implements Callback<List<User>> {
    public final ProfileFragment owner;

    @Override
    public void onResponse(Call<List<User>> call, Response<List<User>> response) {
        if (response.isSuccessful()) {
            // A new builder is made on each reply and kept on the owner, so opening the list twice
            // builds two separate dialogs.
            owner.alertBuilder = new AlertDialog.Builder(owner.getActivity());
            owner.alertBuilder.setIcon(R.drawable.ic_follow);
            owner.alertBuilder.setTitle("Followers");

            ListView rows;
            LayoutInflater li = owner.getLayoutInflater();

            // Get user_row layout
            View view = li.inflate(R.layout.user_row, null);


            // The ListView lives inside the inflated user_row layout, so it is looked up from that
            // view rather than from the fragment.
            rows = view.findViewById(R.id.user_rows);


            rows.setAdapter(new UserAdapter(response.body(), owner.getActivity()));


            // Set layout
            owner.alertBuilder.setView(view);

            owner.alertBuilder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Dismiss the dialog
                    dialog.dismiss();
                }
            });

            // Creates the dialog from the builder and displays it.
            owner.alertBuilder.show();
        }
        // Runs whether or not response.isSuccessful() holds, so the spinner always closes once a response
        // arrives.
        owner.progressDialog.dismiss();
    }

    public FollowersCallback(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<List<User>> call, Throwable t) {
        // On a transport failure no message is shown; only the progress dialog is closed.
        owner.progressDialog.dismiss();
    }
}
