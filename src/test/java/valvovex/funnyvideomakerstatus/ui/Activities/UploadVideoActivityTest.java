/*
 * Walks through the upload screen. A short title and a missing video are refused before anything
 * is sent. A video chosen through ACTION_GET_CONTENT gets a thumbnail from a frame. Uploading with
 * a language and categories selected shows a progress dialog, finishes the activity, and leaves a
 * new status and its file on the stub server. The status is then read back through ApiService, and
 * cancel closes a fresh screen.
 */
package valvovex.funnyvideomakerstatus.ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.api.ApiClient;
import app.api.ApiService;
import app.model2.Video;
import stubserver.StubApiServer;
import valvovex.funnyvideomakerstatus.AppTest;
import valvovex.funnyvideomakerstatus.R;

public class UploadVideoActivityTest extends AppTest {

    /**
     * Clicks the row at the given adapter position; findViewHolderForAdapterPosition gives null
     * for a row that is not laid out, so that case throws.
     */
    private static void tap(UploadVideoActivity upload, int list, int position) {
        ((RecyclerView) upload.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void checksTitleAndVideoUploadsWithProgressTheStatusIsMineCancelCloses() throws Exception {
        login(1);
        // The earlier count locates the new status by index, whatever the server held before.
        int before = server.statuses.size();
        UploadVideoActivity upload = Robolectric.setupActivity(UploadVideoActivity.class);
        // Both lists load from the server; once 3 languages and 12 categories are present, the
        // rows can be tapped.
        waitUntil(() -> upload.languageAdapter.getItemCount() == 3 && upload.categoryAdapter.getItemCount() == 12);
        // "ab" is refused as a title. "Cat nap" passes, so the next refusal is about the missing
        // video.
        upload.titleInput.setText("ab");
        upload.findViewById(R.id.button_upload).performClick();
        assertEquals(upload.getString(R.string.edit_text_upload_title_error), ShadowToast.getTextOfLatestToast());
        upload.titleInput.setText("Cat nap");
        upload.findViewById(R.id.button_upload).performClick();
        assertEquals(upload.getString(R.string.image_upload_error), ShadowToast.getTextOfLatestToast());
        assertNull("nothing sent", ShadowDialog.getLatestDialog());

        File picked = new File(app().getFilesDir(), "picked.mp4");
        Files.write(picked.toPath(), new byte[5000]);
        Bitmap frame = Bitmap.createBitmap(13, 7, Bitmap.Config.ARGB_8888);
        // The shadow retriever only answers for registered paths. The frame is registered under
        // cache/upload.mp4, where the activity is expected to copy the picked file, and the
        // 13-pixel width proves the thumbnail came from that frame.
        ShadowMediaMetadataRetriever.addFrame(new File(upload.getCacheDir(), "upload.mp4").getAbsolutePath(), 0, frame);
        upload.findViewById(R.id.button_select_video).performClick();
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // receiveResult hands the picked file's URI to onActivityResult, as a picker app would.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(13, ((BitmapDrawable) upload.thumbnailView.getDrawable()).getBitmap().getWidth());

        upload.descriptionInput.setText("Sleepy cat");
        // Language position 1 and category positions 0 and 2 are expected to arrive as language 2
        // and categories [1, 3], so each id is its position plus one.
        tap(upload, R.id.recycler_view_upload_languages, 1);
        tap(upload, R.id.recycler_view_upload_categories, 0);
        tap(upload, R.id.recycler_view_upload_categories, 2);
        upload.findViewById(R.id.button_upload).performClick();
        // The progress dialog is read straight after the click, while it is still showing.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitUntil(upload::isFinishing);
        assertEquals(upload.getString(R.string.video_upload_success), ShadowToast.getTextOfLatestToast());
        // A progress above zero shows that the upload reported progress while it was sending.
        assertTrue(progress.getProgress() > 0);

        assertEquals(before + 1, server.statuses.size());
        StubApiServer.Status status = server.statuses.get(before);
        assertEquals(1, status.userid);
        assertEquals("Cat nap", status.title);
        assertEquals("Sleepy cat", status.description);
        assertEquals(2, status.language);
        assertEquals(List.of(1, 3), status.categories);
        // The server stores the file as upload<id>.mp4, and 5000 bytes means the whole picked file
        // arrived.
        assertEquals(5000, server.uploads.get("upload" + status.id + ".mp4").length);
        // The call runs synchronously through the same client, and the new status is expected to
        // come first.
        List<Video> mine = ApiClient.getClient().create(ApiService.class).getMyStatuses(0, 1).execute().body();
        assertEquals("Cat nap", mine.get(0).title);

        // Cancel is tried on a second, untouched screen because the first one has already
        // finished.
        UploadVideoActivity again = Robolectric.setupActivity(UploadVideoActivity.class);
        again.findViewById(R.id.button_cancel_upload).performClick();
        assertTrue(again.isFinishing());
    }
}
