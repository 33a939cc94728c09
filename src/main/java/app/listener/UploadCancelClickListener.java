/*
 * Click handler that forwards to UploadVideoActivity.cancelUpload() and holds no state of its own.
 */
package app.listener;

import android.view.View;

import valvovex.funnyvideomakerstatus.ui.Activities.UploadVideoActivity;

public class UploadCancelClickListener implements View.OnClickListener {
    public final UploadVideoActivity activity;

    public UploadCancelClickListener(UploadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // There is no guard, so each tap, repeated ones included, makes its own cancelUpload call.
        activity.cancelUpload();
    }
}
