/*
 * Handles the reply to EditActivity's profile request. On a successful status it copies the
 * facebook, twitter, instagram and email entries into the activity's fields and inputs. On every
 * path, failure included, it closes loadingDialog. The activity must have created loadingDialog
 * and the four inputs before the reply arrives.
 */
package app.listener;

import valvovex.funnyvideomakerstatus.ui.Activities.EditActivity;
import app.model2.ApiResponse;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Fills the edit form's social and email fields from response.body().values, matching each entry by its
 * name.
 */
public class EditProfileCallback implements Callback<ApiResponse> {
    public final EditActivity activity;

    public EditProfileCallback(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // On a non-successful status the body is never read, so the form keeps whatever it already
        // showed.
        if (response.isSuccessful()) {

            // Each entry is tested against all four names in turn. An entry whose name matches
            // none of them is skipped. A later entry with the same name overwrites the field set
            // by an earlier one.
            for (int i = 0; i < response.body().values.size(); i++) {

                if (response.body().values.get(i).name.equals("facebook")) {
                   activity.facebookUrl = response.body().values.get(i).value;
                    if (activity.facebookUrl != null && !activity.facebookUrl.isEmpty()) {
                        if (!(activity.facebookUrl.startsWith("http://") ||
                                activity.facebookUrl.startsWith("https://"))) {
                            // continue ends this entry's pass and skips the remaining name checks.
                            // This entry's name already matched facebook, so none of those checks
                            // could match anyway.
                            continue;
                        }
                        activity.facebookInput.setText(activity.facebookUrl);
                    }
                }
                // Same rule for twitter, via activity.twitterUrl.
                if (response.body().values.get(i).name.equals("twitter")) {
                    activity.twitterUrl = response.body().values.get(i).value;
                    if (activity.twitterUrl != null && !activity.twitterUrl.isEmpty())  {
                        if (!(activity.twitterUrl.startsWith("http://") ||
                                activity.twitterUrl.startsWith("https://"))) {
                            continue;
                        }
                        activity.twitterInput.setText(activity.twitterUrl);
                    }
                }
                // Same rule for instagram, via activity.instagramUrl.
                if (response.body().values.get(i).name.equals("instagram")) {
                    activity.instagramUrl = response.body().values.get(i).value;
                    if (activity.instagramUrl != null && !activity.instagramUrl.isEmpty()) {
                        if (!(activity.instagramUrl.startsWith("http://") ||
                                activity.instagramUrl.startsWith("https://"))) {
                            continue;
                        }
                        activity.instagramInput.setText(activity.instagramUrl);
                    }
                }
                // Email has no prefix check: any non-empty value is shown. A null or empty value
                // is still stored in email but leaves emailInput as it was.
                if (response.body().values.get(i).name.equals("email")) {
                    activity.email = response.body().values.get(i).value;
                    if (activity.email != null && !activity.email.isEmpty()) {
                        activity.emailInput.setText(activity.email);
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
        // A transport or conversion failure closes the dialog the same way and leaves the form
        // fields untouched.
        activity.loadingDialog.hide();
        activity.loadingDialog.dismiss();
    }
}
