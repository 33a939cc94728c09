/*
 * Handles the confirm button of the delete dialog. It deletes the video file at the row position
 * held by the DeleteClickListener and drops that path from the adapter's shared list. It then asks
 * the media scanner to rescan the path, refreshes the list and closes the dialog.
 */
package app.videolist;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.File;

public class ConfirmDeleteListener implements View.OnClickListener {

    public final DeleteClickListener deleteListener;
    public final Dialog dialog;

    public ConfirmDeleteListener(DeleteClickListener deleteEvent, Dialog dialog) {
        this.deleteListener = deleteEvent;
        this.dialog = dialog;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // The path is looked up before removal, because removing first would shift the list and
        // give the next entry's path.
        final String fileName = VideoListAdapter.videoPaths.get(deleteListener.position);
        final File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
        // The entry leaves the list even when no file existed on disk.
        VideoListAdapter.videoPaths.remove(deleteListener.position);
        deleteListener.adapter.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File("" + file))));
        deleteListener.adapter.notifyDataSetChanged();
        // The toast shows only when the removed entry was the last one.
        if (VideoListAdapter.videoPaths.size() == 0) {
            Toast.makeText(deleteListener.adapter.context, "No Video Found..", Toast.LENGTH_LONG).show();
        }
        dialog.dismiss();
    }

}
