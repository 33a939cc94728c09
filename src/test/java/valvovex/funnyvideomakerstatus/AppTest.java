/*
 * Base for the app's screen tests: one stub API server per test class, whose URL reaches the app
 * through the api_url system property, plus per-test setup that rebuilds the API client, registers
 * the image loader's provider, grants storage and resets the storage paths. Subclasses call login
 * to seed a signed-in session and waitUntil to let network callbacks reach the main thread before
 * they assert.
 */
package valvovex.funnyvideomakerstatus;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.squareup.picasso.PicassoProvider;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.api.ApiClient;
import app.favorites.AppPrefs;
import app.util.VideoUtils;
import stubserver.StubApiServer;

/**
 * Runs the app in Robolectric against the stub API server, started for each test class on a free
 * port with its seed data. Storage permission is granted unless a test takes it back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static StubApiServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the system pick a free port.
        server = StubApiServer.start(0);
        // Set before any test builds the API client, so the client is created pointing at this
        // server.
        System.setProperty("api_url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUpApp() throws Exception {
        // Each test has its own application and cache folder.
        ApiClient.retrofit = null;
        // PicassoProvider gives Picasso its context, so it is set up again for each fresh
        // application.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Granted by default; tests that need the refused path deny them again.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A process takes these from its storage root once; here each test has its own root.
        VideoUtils.savePath = Environment.getExternalStorageDirectory() + "/StatusVideos";
        // The static field is read with get(null) and emptied, so the next FileProvider lookup
        // builds its roots from this test's storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    public static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    /** Signs in as the seed user with that id, the way the sign-in screen would leave it. */
    public static StubApiServer.User login(int id) {
        // get() throws when no seed user has that id, so the id must exist in the server's seed
        // data.
        StubApiServer.User user = server.users.stream().filter(u -> u.id == id).findFirst().get();
        AppPrefs prefs = new AppPrefs(app());
        // These keys and values are what the app reads to treat the session as signed in.
        prefs.putString("LOGGED", "TRUE");
        prefs.putString("ID_USER", String.valueOf(user.id));
        prefs.putString("TOKEN_USER", user.token);
        prefs.putString("NAME_USER", user.name);
        prefs.putString("IMAGE_USER", user.image);
        return user;
    }

    /** Lets real time pass and the main looper run until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        // 200 rounds with a 50 ms real sleep each give the bound of about 10 s.
        for (int i = 0; i < 200; i++) {
            // Advancing the main looper runs the callbacks and delayed messages that background
            // network threads posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The real sleep gives those background threads time to finish their requests.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Reached only when no round saw the condition hold, since each round checks it right
        // after idling.
        fail("condition not met in time");
    }
}
