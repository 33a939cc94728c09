/*
 * Handles the reply to a user-list request for ProfileFragment. On success it builds an
 * AlertDialog titled "Followings" and stores it in the fragment's followingsDialog. The dialog's
 * view is the user_row layout, whose ListView is fed by a UserAdapter over the returned users.
 * Whatever the outcome, it dismisses the fragment's progressDialog, so that dialog must be
 * assigned before the call is enqueued.
 */
package app.popular;

import android.app.AlertDialog;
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

public class FollowingsCallback implements Callback<List<User>> {

    public final ProfileFragment fragment;

    public FollowingsCallback(final ProfileFragment f) {
        fragment = f;
    }

    @Override
    public void onResponse(Call<List<User>> call, Response<List<User>> response) {

        if (response.isSuccessful()) {

            fragment.followingsDialog = new AlertDialog.Builder(fragment.getActivity());
            fragment.followingsDialog.setIcon(R.drawable.ic_follow).setTitle("Followings");

            LayoutInflater inflater = fragment.getLayoutInflater();

            if (inflater == null)
                inflater = fragment.getLayoutInflater();

            View convertView = inflater.inflate(R.layout.user_row, null);
            ListView lv = convertView.findViewById(R.id.user_rows);

            UserAdapter adapter = new UserAdapter(response.body(), fragment.getActivity());
            lv.setAdapter(adapter);

            fragment.followingsDialog.setView(convertView);
            fragment.followingsDialog.setNegativeButton("Close", (dialog, which) -> dialog.dismiss());
            fragment.followingsDialog.show();
        }

        // This also runs for unsuccessful responses, so an error code closes the spinner without
        // showing any dialog.
        fragment.progressDialog.dismiss();
    }

    @Override
    public void onFailure(Call<List<User>> call, Throwable throwable) {
        fragment.progressDialog.dismiss();
    }
}
