/*
 * Exercises the main screen and what leads to it: the splash delay and its prefetch into the HTTP
 * cache, the storage permission detour, the tab bar, toolbar search and overflow menu, the restart
 * after a language change, and each tab's error view with Try again. Screens are created with
 * Robolectric, and the next screen is checked through the intent recorded on the shadow activity
 * rather than by launching it.
 */
package valvovex.funnyvideomakerstatus.ui.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.favorites.AppPrefs;
import app.listener.SplashActivity;
import app.popular.FollowFragment;
import app.popular.HomeFragment;
import app.popular.PopularFragment;
import app.popular.ProfileFragment;
import okhttp3.OkHttpClient;
import valvovex.funnyvideomakerstatus.AppTest;
import valvovex.funnyvideomakerstatus.MyCreation.StarttActivityy;
import valvovex.funnyvideomakerstatus.R;

public class MainActivityTest extends AppTest {

    @Test
    public void splashPrefetchesLanguagesAndOpensMainAfterThreeSeconds() throws Exception {
        // Wall-clock start, since waitUntil sleeps in real time.
        long start = System.currentTimeMillis();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Nothing is started at once; the switch comes after the delay.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // At least 3000 ms of real time passed before MainActivity was started.
        assertTrue(System.currentTimeMillis() - start >= 3000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // the languages answer was fetched and is in the cache
        List<String> cached = new ArrayList<>();
        ((OkHttpClient) ApiClient.getClient().callFactory()).cache().urls().forEachRemaining(cached::add);
        assertTrue(cached.toString(), cached.stream().anyMatch(url -> url.contains("/language/all/")));
    }

    @Test
    public void withoutStoragePermissionTheCardAsksForItAndBothGrantsOpenMain() {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Denied before MainActivity is created, so it sends the user to PermissionActivity and
        // finishes.
        shadowOf(app()).denyPermissions(storage);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(PermissionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        PermissionActivity permission = Robolectric.setupActivity(PermissionActivity.class);
        permission.findViewById(R.id.card_view_allow_permission).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(permission).getLastRequestedPermission();
        // Both storage permissions are requested together.
        assertArrayEquals(storage, request.requestedPermissions);
        // The permission request also records a started activity, cleared so later checks see only
        // what the screen starts.
        shadowOf(permission).clearNextStartedActivities(); // the system's permission dialog
        // write refused: the screen stays
        permission.onRequestPermissionsResult(request.requestCode, storage, new int[]{0, -1});
        assertNull(shadowOf(permission).getNextStartedActivity());
        shadowOf(app()).grantPermissions(storage);
        // With both granted, in the results and on the shadow, the screen goes back to main.
        permission.onRequestPermissionsResult(request.requestCode, storage, new int[]{0, 0});
        assertEquals(MainActivity.class.getName(), shadowOf(permission).getNextStartedActivity().getComponent().getClassName());
        assertTrue(permission.isFinishing());
    }

    @Test
    public void tabsSwitchPagesAndTitlesAndTheToolbarSearchOpensSearch() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewGroup tabs = main.findViewById(R.id.ntb_horizontal);
        // Titles of tabs 2 and 4 are not checked, so those entries are null.
        String[] titles = {"Latest", "Funny Videos", null, "Liked videos", null};
        // Tab 0 comes last so switching back from another tab is tested as well.
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            tabs.getChildAt(i).performClick();
            assertEquals(i, main.viewPager.getCurrentItem());
            if (titles[i] != null) {
                assertEquals(titles[i], main.getSupportActionBar().getTitle());
            }
        }

        // Runs pending main-thread work so the toolbar menu exists before the search item is used.
        shadowOf(main.getMainLooper()).idle();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        assertEquals(View.VISIBLE, main.searchView.getVisibility());
        main.searchView.searchText.setText("monkey");
        // The keyboard's search action starts SearchActivity with the text as "query".
        main.searchView.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("monkey", search.getStringExtra("query"));
    }

    @Test
    public void theOverflowMenuOpensLanguagesUploadEarningsMyCreationsAndSettings() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // As above, the menu must be built before the overflow opens.
        shadowOf(main.getMainLooper()).idle();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertTrue(toolbar.showOverflowMenu());
        // items and screens pair by index.
        int[] items = {R.id.action_language, R.id.action_upload, R.id.action_earning, R.id.action_creation, R.id.action_settings};
        Class<?>[] screens = {LanguageActivity.class, UploadVideoActivity.class, EarningActivity.class, StarttActivityy.class, SettingsActivity.class};
        for (int i = 0; i < items.length; i++) {
            assertTrue(toolbar.getMenu().findItem(items[i]).isVisible());
            // clickMenuItem returns true when the activity handled the item.
            assertTrue(shadowOf(main).clickMenuItem(items[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void mainRestartsOnResumeOnlyWhenTheLanguageChanged() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Pause and resume with the language unchanged start nothing.
        controller.pause().resume();
        assertNull(shadowOf(main).getNextStartedActivity());
        // A different saved language makes the next resume start a fresh MainActivity and finish
        // this one.
        new AppPrefs(app()).putString("LANGUAGE_DEFAULT", "2");
        controller.pause().resume();
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aFailedAnswerShowsTheErrorViewOnEveryTabAndTryAgainReloads() {
        login(3);
        // Unreachable API, so every tab's first load fails.
        System.setProperty("api_url", "http://localhost:1/api/");
        MainActivity main;
        try {
            main = Robolectric.setupActivity(MainActivity.class);
            // Clicking tabs 1, 2 and 4 makes those pages load while the API is still unreachable.
            for (int tab : new int[]{1, 2, 4}) {
                ((ViewGroup) main.findViewById(R.id.ntb_horizontal)).getChildAt(tab).performClick();
            }
            waitUntil(() -> errorShown(main, 1) && errorShown(main, 2) && errorShown(main, 4));
        } finally {
            // Restored, with the client cleared, in finally so Try again reaches the stub server
            // and later tests are unaffected.
            System.setProperty("api_url", server.baseUrl());
            ApiClient.retrofit = null;
        }
        PopularFragment popular = (PopularFragment) main.pageFragments.get(1);
        FollowFragment follow = (FollowFragment) main.pageFragments.get(2);
        ProfileFragment profile = (ProfileFragment) main.pageFragments.get(4);
        for (int tab : new int[]{1, 2, 4}) {
            main.pageFragments.get(tab).getView().findViewById(R.id.button_try_again).performClick();
        }
        // Each Try again reloads from the stub server: 8 popular, 9 followed and 8 profile
        // statuses.
        waitUntil(() -> popular.items.size() == 8 && follow.items.size() == 9 && profile.statuses.size() == 8);
        assertTrue(!errorShown(main, 1) && !errorShown(main, 2) && !errorShown(main, 4));

        // the latest tab the same way
        HomeFragment home = (HomeFragment) main.pageFragments.get(0);
        assertTrue("latest tab shows no error view after a failed load", errorShown(main, 0));
        home.tryAgainButton.performClick();
        // Try again on the latest tab loads 10 items and hides its error view.
        waitUntil(() -> home.feedItems.size() == 10 && !errorShown(main, 0));
    }

    /**
     * Reads the visibility of the page's error layout, found by the same id on every tab.
     */
    private static boolean errorShown(MainActivity main, int tab) {
        return main.pageFragments.get(tab).getView().findViewById(R.id.linear_layout_page_error).getVisibility() == View.VISIBLE;
    }
}
