package app.listener;

import valvovex.funnyvideomakerstatus.ui.Activities.EditActivity;
import app.model2.ApiResponse;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Fills the edit form's social and email fields from response.body().values, matching each entry by its
 * code.
 */
public class EditProfileCallback implements Callback<ApiResponse> {
    public final EditActivity activity;

    public EditProfileCallback(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {

            for (int i = 0; i < response.body().values.size(); i++) {

                if (response.body().values.get(i).code.equals("facebook")) {
                   activity.userEmail = response.body().values.get(i).message;
                    if (activity.userEmail != null && !activity.userEmail.isEmpty()) {
                        if (!(activity.userEmail.startsWith("http://") ||
                                activity.userEmail.startsWith("https://"))) {
                            // continue skips the remaining code checks for this entry; an entry
                            // matches only one code, so nothing else is lost.
                            continue;
                        }
                        activity.facebookInput.setText(activity.userEmail);
                    }
                }
                // Same rule for twitter, via activity.extraText.
                if (response.body().values.get(i).code.equals("twitter")) {
                    activity.extraText = response.body().values.get(i).message;
                    if (activity.extraText != null && !activity.extraText.isEmpty())  {
                        if (!(activity.extraText.startsWith("http://") ||
                                activity.extraText.startsWith("https://"))) {
                            continue;
                        }
                        activity.twitterInput.setText(activity.extraText);
                    }
                }
                // Same rule for instagram, via activity.userTitle.
                if (response.body().values.get(i).code.equals("instagram")) {
                    activity.userTitle = response.body().values.get(i).message;
                    if (activity.userTitle != null && !activity.userTitle.isEmpty()) {
                        if (!(activity.userTitle.startsWith("http://") ||
                                activity.userTitle.startsWith("https://"))) {
                            continue;
                        }
                        activity.instagramInput.setText(activity.userTitle);
                    }
                }
                // Email has no scheme check; any non-empty value is shown.
                if (response.body().values.get(i).code.equals("email")) {
                    activity.userToken = response.body().values.get(i).message;
                    if (activity.userToken != null && !activity.userToken.isEmpty()) {
                        activity.emailInput.setText(activity.userToken);
                    }
                }
            }
        }
        // Runs whether or not response.isSuccessful() is true, so the dialog closes either way.
        activity.loadingDialog.hide();
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable error) {
        activity.loadingDialog.hide();
        activity.loadingDialog.dismiss();
    }
}
