/*
 * Covers the saved-videos screen: opening it from the start screen, listing the MP4 files in the
 * save folder, each row's delete, play and share buttons, and the size label's switch from KB to
 * MB. Files are written with saved() into VideoUtils.savePath, which the base setup points at this
 * test's storage, before the screen reads the folder.
 */
package valvovex.funnyvideomakerstatus.MyCreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.util.VideoUtils;
import app.videolist.ShareScanListener;
import app.videolist.VideoListAdapter;
import valvovex.funnyvideomakerstatus.AppTest;
import valvovex.funnyvideomakerstatus.R;

public class MyCreationTest extends AppTest {

    /**
     * Writes a zero-filled file of the given size into the save folder, creating the folder first,
     * and returns it.
     */
    private static File saved(String name, int bytes) throws Exception {
        File file = new File(VideoUtils.savePath, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[bytes]);
        return file;
    }

    /**
     * Finds the visible row whose title matches, so the checks do not depend on list order; a
     * missing row fails the test.
     */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.txttitle)).getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void adOpensTheSavedVideosWhichPlayShareAndDelete() throws Exception {
        // Under Robolectric the click only records the intent, which the next assertion reads
        // back.
        StarttActivityy start = Robolectric.setupActivity(StarttActivityy.class);
        start.myCreationsButton.performClick();
        assertEquals(My_Creation.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        File one = saved("one.mp4", 3000);
        File two = saved("two.mp4", 5000);
        ActivityController<My_Creation> controller = Robolectric.buildActivity(My_Creation.class).setup();
        My_Creation creations = controller.get();
        ListView list = creations.listView;
        // The folder is read off the main thread, so the list is polled until both rows appear.
        waitUntil(() -> list.getChildCount() == 2);
        // 5000 bytes is 4.88 KB and the label shows 4, so the size is truncated, not rounded.
        assertEquals("Size : 4 KB", ((TextView) row(list, "two.mp4").findViewById(R.id.txtSize)).getText().toString());

        row(list, "one.mp4").findViewById(R.id.btnDelete).performClick();
        // Delete asks first; only the dialog's yes button removes the file and the row.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();
        waitUntil(() -> list.getChildCount() == 1);
        // The file itself is gone from disk, not only from the list.
        assertFalse(one.exists());
        row(list, "two.mp4").findViewById(R.id.btnPlay).performClick();
        Intent play = shadowOf(creations).getNextStartedActivity();
        assertEquals(Videoview.class.getName(), play.getComponent().getClassName());
        // The player gets the file's full path as its url extra.
        assertEquals(two.getPath(), play.getStringExtra("url"));

        row(list, "two.mp4").findViewById(R.id.btnShare).performClick();
        // Share first hands the path to the media scanner; the chooser is only built once the scan
        // reports back.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(two.getPath()));
        // The scan callback is called directly with the file's URI, the way the scanner would call
        // it.
        new ShareScanListener(creations.adapter, "Share").onScanCompleted(two.getPath(), Uri.fromFile(two));
        Intent chooser = shadowOf(creations).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps the share intent, which carries the scanned file's URI as its stream.
        assertEquals(Uri.fromFile(two), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // back from the player, the folder is read again
        saved("three.mp4", 2000);
        // Pausing and resuming reads the folder again, so the new file shows up; one was deleted
        // above, so two rows remain.
        controller.pause().resume();
        waitUntil(() -> list.getChildCount() == 2);
        row(list, "three.mp4");
    }

    @Test
    public void sizeLabelIsKbAt1024KbThenMb() throws Exception {
        My_Creation creations = Robolectric.setupActivity(My_Creation.class);
        // 1024 × 1024 bytes is exactly 1024 KB and 1025 × 1024 bytes is 1025 KB.
        ArrayList<String> paths = new ArrayList<>(List.of(saved("a.mp4", 1024 * 1024).getPath(), saved("b.mp4", 1025 * 1024).getPath()));
        VideoListAdapter adapter = new VideoListAdapter(creations, paths);
        // At exactly 1024 KB the label stays in kilobytes.
        assertEquals("Size : 1024 KB", ((TextView) adapter.getView(0, null, creations.listView).findViewById(R.id.txtSize)).getText().toString());
        // Above 1024 KB it switches to megabytes, and 1025 KB truncates to 1 MB.
        assertEquals("Size : 1 MB", ((TextView) adapter.getView(1, null, creations.listView).findViewById(R.id.txtSize)).getText().toString());
    }
}
