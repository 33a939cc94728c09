/*
 * Checks the upload form before UploadVideoActivity.uploadVideo() is called. The title needs at
 * least three characters once trimmed, and an image must be selected. The first check that fails
 * shows its error toast and stops.
 */
package app.listener;

import android.view.View;
import android.widget.Toast;

import valvovex.funnyvideomakerstatus.R;
import valvovex.funnyvideomakerstatus.ui.Activities.UploadVideoActivity;
import es.dmoral.toasty.Toasty;

public class UploadSubmitClickListener implements View.OnClickListener {
    public final UploadVideoActivity activity;

    public UploadSubmitClickListener(UploadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String err;
        // Length is measured after trim(), so "  ab  " counts as 2 and is rejected, while "abc"
        // passes.
        if (activity.titleInput.getText().toString().trim().length()  < 3) {
            // Retourner l'erreur
            err = activity.getResources().getString(R.string.edit_text_upload_title_error);
            Toasty.error(activity, err, Toast.LENGTH_SHORT).show();
            return;
        }
        // Only selectedImage is tested here. uploadVideo runs only once both checks pass.
        if (activity.selectedImage != null) {
            // Uploader la vidéo
            activity.uploadVideo();
        } else {
            // Retourner l'erreur
            err = activity.getResources().getString(R.string.image_upload_error);
            Toasty.error(activity, err, Toast.LENGTH_SHORT).show();
        }
    }
}
