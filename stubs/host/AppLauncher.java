/*
 * The host's part of starting the app. Android is the host; here it is Robolectric. This starts
 * the stub API server (stubs/server) on a free port, points the app's api_url setting at it,
 * launches SplashActivity, lets its 3 seconds pass, answers PermissionActivity's storage request
 * as a user tapping "allow" would, and prints what the main screen then shows. It asserts nothing.
 * Run: mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.listener.SplashActivity;
import stubserver.StubApiServer;
import valvovex.funnyvideomakerstatus.R;
import valvovex.funnyvideomakerstatus.ui.Activities.MainActivity;
import valvovex.funnyvideomakerstatus.ui.Activities.PermissionActivity;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        StubApiServer server = StubApiServer.start(0);
        System.setProperty("api_url", server.baseUrl());
        // Android would install the library's provider from its merged manifest.
        Robolectric.setupContentProvider(PicassoProvider.class);

        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        run(3200);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        permission.findViewById(R.id.card_view_allow_permission).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(permission).getLastRequestedPermission();
        shadowOf(permission.getApplication()).grantPermissions(request.requestedPermissions);
        permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        main = Robolectric.buildActivity(MainActivity.class, shadowOf(permission).getNextStartedActivity()).setup().get();
        run(3000);
        System.out.println("Toolbar: " + main.getSupportActionBar().getTitle());
        System.out.println("Tabs: " + ((ViewGroup) main.findViewById(R.id.ntb_horizontal)).getChildCount());
        RecyclerView feed = main.findViewById(R.id.recycler_view_status_fragment);
        for (int i = 0; i < feed.getChildCount(); i++) {
            TextView title = feed.getChildAt(i).findViewById(R.id.text_view_item_video_title);
            TextView user = feed.getChildAt(i).findViewById(R.id.text_view_item_video_name_user);
            if (title != null) {
                System.out.println("Row " + i + ": " + title.getText() + " " + user.getText());
            }
        }
        server.stop();
    }

    /** Lets the given real time pass while the main looper runs what arrives. */
    static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
