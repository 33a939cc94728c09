/*
 * Handles the reply to UploadVideoActivity's video upload. It shows a success toast and finishes
 * the screen on a successful status. It shows the no_connexion toast on any other status or on
 * failure. progressDialog is closed on every path.
 */
package app.listener;

import android.widget.Toast;

import valvovex.funnyvideomakerstatus.R;
import valvovex.funnyvideomakerstatus.ui.Activities.UploadVideoActivity;
import app.model2.ApiResponse;
import es.dmoral.toasty.Toasty;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class UploadCallback implements Callback<ApiResponse> {
    public final UploadVideoActivity activity;

    public UploadCallback(UploadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // Only a response.isSuccessful() result shows success and closes the screen; otherwise the screen
        // stays open.
        if (response.isSuccessful()) {
            // Uses the Application as the toast context, so the long toast can stay visible after
            // the activity finishes on the next line.
            Toasty.success(activity.getApplication(), activity.getResources().getString(R.string.video_upload_success),
                    Toast.LENGTH_LONG).show();
            activity.finish();
        } else {
            Toasty.error(activity.getApplication(), activity.getResources().getString(R.string.no_connexion),
                    Toast.LENGTH_LONG).show();
        }
        // dismiss() closes the dialog. cancel() then also fires any cancel listener set on it.
        activity.progressDialog.dismiss();
        activity.progressDialog.cancel();
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable error) {
        Toasty.error(activity.getApplication(), activity.getResources().getString(R.string.no_connexion),
                Toast.LENGTH_LONG).show();
        activity.progressDialog.dismiss();
        activity.progressDialog.cancel();
    }
}
