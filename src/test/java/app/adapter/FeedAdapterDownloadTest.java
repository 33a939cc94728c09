/*
 * Drives the home feed's share and WhatsApp buttons against the stub API server under Robolectric.
 * It checks the card's download progress, the file saved under StatusVideos and scanned, a chooser
 * offering it through the app's file provider, and a single share counted on the server. It then
 * points a video at a local socket that stops partway, to show that a broken download leaves no
 * file. Last, it checks that the saved downloads list holds each shared video once. The steps must
 * run in order, since later ones reuse the files and prefs left by earlier ones.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.stream.Collectors;

import app.model2.Video;
import app.popular.HomeFragment;
import stubserver.StubApiServer;
import valvovex.funnyvideomakerstatus.AppTest;
import valvovex.funnyvideomakerstatus.R;
import valvovex.funnyvideomakerstatus.ui.Activities.MainActivity;

public class FeedAdapterDownloadTest extends AppTest {

    @Test
    public void shareSavesUnderStatusVideosWithProgressOffersTheFileAndCountsTheShareOnce() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        HomeFragment home = (HomeFragment) main.pageFragments.get(0);
        RecyclerView feed = main.findViewById(R.id.recycler_view_status_fragment);
        // Waits for the first page of ten feed items before touching any card.
        waitUntil(() -> home.feedItems.size() == 10);
        Video video = home.feedItems.get(2);
        // The server status at index 29 backs feed item 2; its views are set to 1234 so the card
        // can later be checked for 1.2k.
        StubApiServer.Status status = server.statuses.get(29);
        status.views = 1234;
        int shares = status.shares;
        File file = new File(Environment.getExternalStorageDirectory(), "StatusVideos/Surprise party_30.mp4");

        View card = feed.getChildAt(2);
        card.findViewById(R.id.image_view_share_item_video).performClick();
        // the card shows the percentage while the file comes in
        for (int i = 0; i < 200 && video.downloadedPath == null; i++) Thread.sleep(50);
        for (int i = 0; i < 1000 && video.position == 0; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        // the next frame binds the card again
        feed.getAdapter().bindViewHolder(feed.getChildViewHolder(card), 2);
        assertEquals(View.VISIBLE, card.findViewById(R.id.relative_layout_progress_item_video).getVisibility());
        // The label format is "Downloading : " + percentage + " %", for example "Downloading : 42
        // %".
        assertEquals("Downloading : " + video.position + " %", ((TextView) card.findViewById(R.id.text_view_progress_item_video)).getText().toString());

        // the server's views figure from the share answer reaches the card
        waitUntil(() -> ((TextView) feed.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.text_view_views_item_video)).getText().toString().equals("1.2k"));
        assertEquals(View.GONE, feed.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.relative_layout_progress_item_video).getVisibility());
        // The server counted exactly one share for the first tap.
        assertEquals(shares + 1, status.shares);
        assertTrue(file.length() > 0);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getPath()));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared stream is a content URI under the app's provider authority, ending with the
        // saved file name.
        Uri uri = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("valvovex.funnyvideomakerstatus.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/Surprise party_30.mp4"));

        // the rebound card shares the saved file again without a second report
        feed.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image_view_share_item_video).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The half-second sleep and a trivially true waitUntil give any second share report time
        // to arrive before the count is checked again.
        Thread.sleep(500);
        waitUntil(() -> true);
        assertEquals(shares + 1, status.shares);

        // a download cut off midway leaves no file behind, and the next share fetches it whole
        Video next = home.feedItems.get(3);
        String original = next.original;
        File nextFile = new File(file.getParent(), next.title + "_" + next.id + ".mp4");
        // Port 0 takes a free port. The fake server promises 100000 bytes, sends 2000, waits, then
        // closes with SO_LINGER 0, which resets the connection.
        try (ServerSocket cut = new ServerSocket(0)) {
            new Thread(() -> {
                try (Socket s = cut.accept()) {
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes());
                    s.getOutputStream().write(new byte[2000]);
                    Thread.sleep(500);
                    s.setSoLinger(true, 0);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }).start();
            next.original = "http://localhost:" + cut.getLocalPort() + "/clip.mp4";
            feed.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.image_view_share_item_video).performClick();
            // The download_failed toast marks the end of the cut-off download.
            waitUntil(() -> app().getString(R.string.download_failed).equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(nextFile.exists());
        // Restores the real URL, so the WhatsApp tap below downloads the whole file.
        next.original = original;

        // WhatsApp is not installed here
        shadowOf(app()).checkActivities(true);
        feed.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.image_view_whatsapp_item_video).performClick();
        waitUntil(() -> app().getString(R.string.whatsapp_not_installed).equals(ShadowToast.getTextOfLatestToast()));
        // The file is still saved in full, 4096 bytes, even though sharing to WhatsApp failed.
        assertEquals(4096, nextFile.length());

        // the saved downloads list keeps each shared video once
        String saved = app().getSharedPreferences("MY_Download_IMAGE", 0).getString("DownloadsListImage", null);
        List<Video> downloads = new Gson().fromJson(saved, new TypeToken<List<Video>>() {
        }.getType());
        // The ids of video and then next, each once, even though video was shared twice.
        assertEquals(List.of(video.id, next.id), downloads.stream().map(v -> v.id).collect(Collectors.toList()));
    }
}
