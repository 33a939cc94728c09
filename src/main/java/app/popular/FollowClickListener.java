/*
 * Shows an indeterminate progress dialog, stores it in owner.progressDialog, and then asks the API
 * for the followers of owner.userId. FollowersCallback dismisses that same stored dialog on
 * success and on failure, so the field must be set before the call is queued.
 */
package app.popular;

import android.app.ProgressDialog;
import android.view.View;

import valvovex.funnyvideomakerstatus.R;

import app.api.ApiClient;
import app.api.ApiService;
import app.model2.User;
import retrofit2.Call;

import java.util.List;

public class FollowClickListener implements View.OnClickListener {
    public final ProfileFragment owner;

    public FollowClickListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Începem procesul
        owner.progressDialog = ProgressDialog.show(owner.getActivity(), null,
                owner.getResources().getString(R.string.operation_progress), true);


        Call<List<User>> call = ApiClient.getClient().create(ApiService.class).getFollowers(owner.userId);
        call.enqueue(new FollowersCallback(owner));
    }
}
