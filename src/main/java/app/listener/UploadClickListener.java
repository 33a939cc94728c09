/*
 * Click handler that forwards to UploadVideoActivity.selectVideo(), keeping no state of its own;
 * each click makes one call.
 */
package app.listener;

import android.view.View;

import valvovex.funnyvideomakerstatus.ui.Activities.UploadVideoActivity;

public class UploadClickListener implements View.OnClickListener {
    public final UploadVideoActivity activity;

    public UploadClickListener(UploadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectVideo();
    }
}
