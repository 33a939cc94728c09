package app.listener;

import android.widget.Toast;

import valvovex.funnyvideomakerstatus.R;
import valvovex.funnyvideomakerstatus.ui.Activities.UploadVideoActivity;
import app.model2.ApiResponse;
import i.a.a.e_2;

public class UploadCallback implements m.d_2<ApiResponse> {
    public final UploadVideoActivity activity;

    public UploadCallback(UploadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(m.b<ApiResponse> call, m.n_2<ApiResponse> response) {
        // Only a response.a() result shows success and closes the screen; otherwise the screen
        // stays open.
        if (response.a()) {
            e_2.c(activity.getApplication(), activity.getResources().getString(R.string.video_upload_success),
                    Toast.LENGTH_LONG).show();
            activity.finish();
        } else {
            e_2.a(activity.getApplication(), activity.getResources().getString(R.string.no_connexion),
                    Toast.LENGTH_LONG).show();
        }
        // Runs on both branches, and the failure callback repeats it, so the progress dialog
        // closes whichever callback runs.
        activity.progressDialog.dismiss();
        activity.progressDialog.cancel();
    }

    @Override
    public void a(m.b<ApiResponse> call, Throwable error) {
        e_2.a(activity.getApplication(), activity.getResources().getString(R.string.no_connexion),
                Toast.LENGTH_LONG).show();
        activity.progressDialog.dismiss();
        activity.progressDialog.cancel();
    }
}
