/*
 * Opens a transparent, untitled confirmation dialog for deleting one row of VideoListAdapter. The
 * adapter and position stored here are read later by ConfirmDeleteListener when the yes button is
 * pressed. The no button only dismisses the dialog, and a touch outside the dialog also cancels
 * it.
 */
package app.videolist;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import valvovex.funnyvideomakerstatus.R;

public class DeleteClickListener implements View.OnClickListener {

    public final VideoListAdapter adapter;

    /**
     * Index into VideoListAdapter.videoPaths, fixed when the row view was built.
     */
    public final int position;

    public DeleteClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        final Dialog dialog = new Dialog(adapter.context, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_confirmation);
        // A clear window background means only the layout's own drawing shows over the translucent
        // theme.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        TextView deleteYes = (TextView) dialog.findViewById(R.id.delete_yes);
        // The dialog is passed along so the confirm handler can close it after deleting.
        deleteYes.setOnClickListener(new ConfirmDeleteListener(this, dialog));
        TextView deleteNo = (TextView) dialog.findViewById(R.id.delete_no);
        deleteNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
