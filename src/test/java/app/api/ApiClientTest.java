/*
 * Exercises the network layer in three ways. The upload body copies a file into an Okio sink while
 * posting progress, the response cache lets a list load with no network, and a toast reports the
 * HTTP status of a failed answer. Activity tests wait for the stub server's answers through
 * waitUntil. They restore the api_url property afterwards, so later tests reach the server again.
 */
package app.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okio.Buffer;
import stubserver.StubApiServer;
import valvovex.funnyvideomakerstatus.AppTest;
import valvovex.funnyvideomakerstatus.ui.Activities.EarningActivity;
import valvovex.funnyvideomakerstatus.ui.Activities.LanguageActivity;

public class ApiClientTest extends AppTest {

    @Test
    public void fileBodyStreamsTheFileAndReportsProgressAfterEachChunk() throws Exception {
        byte[] bytes = new byte[5000];
        // A non-zero final byte proves that the last chunk is actually written, not just that the
        // length matches.
        bytes[4999] = 7;
        File file = new File(app().getCacheDir(), "upload.mp4");
        Files.write(file.toPath(), bytes);
        List<Integer> progress = new ArrayList<>();
        Buffer sink = new Buffer();
        new FileRequestBody(file, progress::add).writeTo(sink);
        assertArrayEquals(bytes, sink.readByteArray());
        // Progress callbacks are posted through the main looper, so the looper must be idled
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The values are whole-percent shares of 5000 bytes, consistent with 2048-byte chunks and
        // truncating division: 2048 gives 40, 4096 gives 81, and the full file gives 100.
        assertEquals(List.of(40, 81, 100), progress);
    }

    @Test
    public void staleCachedListIsServedOffline() throws Exception {
        LanguageActivity online = Robolectric.setupActivity(LanguageActivity.class);
        waitUntil(() -> online.languageAdapter != null);
        StubApiServer.Language french = new StubApiServer.Language();
        french.id = 4;
        server.languages.add(french);
        // Waiting past the two-second cache lifetime makes the cached list stale before the
        // offline load.
        Thread.sleep(2100);

        // Clearing the active network info makes the app see itself as offline, so the second
        // activity can only be served from the stale cache.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LanguageActivity offline = Robolectric.setupActivity(LanguageActivity.class);
        waitUntil(() -> offline.languageAdapter != null);
        assertEquals(4, offline.languageAdapter.getItemCount());
    }

    @Test
    public void failedAnswerShowsItsHttpCode() {
        // Pointing the base URL at an unknown path makes the stub server answer 404, and that code
        // is expected in the toast text.
        System.setProperty("api_url", server.baseUrl() + "missing/");
        try {
            Robolectric.setupActivity(EarningActivity.class);
            waitUntil(() -> "Server error 404".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("api_url", server.baseUrl());
        }
    }
}
