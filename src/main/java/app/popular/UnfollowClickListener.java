/*
 * Shows an indeterminate progress dialog stored in owner.progressDialog, then asks the API for the
 * followings of owner.userId. The reply goes to a FollowingsCallback built on the same
 * ProfileFragment.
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

public class UnfollowClickListener implements View.OnClickListener {
    public final ProfileFragment owner;

    public UnfollowClickListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Începem procesul
        owner.progressDialog = ProgressDialog.show(owner.getActivity(), null,
                owner.getResources().getString(R.string.operation_progress), true);


        Call<List<User>> call = ApiClient.getClient().create(ApiService.class).getFollowings(owner.userId);
        call.enqueue(new FollowingsCallback(owner));
    }
}
