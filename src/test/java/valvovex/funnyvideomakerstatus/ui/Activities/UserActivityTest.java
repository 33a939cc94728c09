/*
 * Covers the profile screen, opened with a user's id, name and image. Header counts and follow
 * state come from the stub server. Follow taps change both the logged-in user's follows list and
 * the shown follower count. The following count opens a dialog of users, email opens a chooser,
 * the videos fragment pages and refreshes, and edit appears only on one's own profile. The second
 * test covers a logged-out visitor, a user with no email, and a failed load with retry.
 */
package valvovex.funnyvideomakerstatus.ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import app.api.ApiClient;
import valvovex.funnyvideomakerstatus.AppTest;
import valvovex.funnyvideomakerstatus.R;

public class UserActivityTest extends AppTest {

    /**
     * Users are read at id - 1, so the server list must hold id n at index n - 1; for example, id
     * 2 is at index 1.
     */
    private static UserActivity open(int id) {
        Intent intent = new Intent(app(), UserActivity.class).putExtra("id", id)
                .putExtra("name", server.users.get(id - 1).name).putExtra("image", server.users.get(id - 1).image);
        return Robolectric.buildActivity(UserActivity.class, intent).setup().get();
    }

    @Test
    public void profileHeaderFollowToggleFollowingsEmailStatusesAndEditOnlyOnMine() throws Exception {
        // The follows list returned by login(1) is the one the server changes, so later follow
        // taps show up in it without another request.
        List<Integer> aliceFollows = login(1).follows;
        UserActivity bob = open(2);
        // Waiting for the two followings is the signal that the profile answer has arrived and the
        // header is filled.
        waitUntil(() -> bob.followingList.size() == 2);
        assertEquals("2", bob.followersCount.getText().toString());
        assertEquals("2", bob.followingCount.getText().toString());
        assertEquals("10", bob.statusCount.getText().toString());
        // The logged-in user already follows user 2, so the button offers unfollow, and edit stays
        // hidden on someone else's profile.
        assertEquals(app().getString(R.string.unfollow), bob.followButton.getText().toString());
        assertEquals(View.GONE, bob.editButton.getVisibility());

        // Unfollow removes 2 from the follows list and drops the follower count from 2 to 1; the
        // later tap restores both.
        bob.followButton.performClick();
        waitUntil(() -> bob.followButton.getText().toString().equals(app().getString(R.string.follow)));
        assertFalse(aliceFollows.contains(2));
        assertEquals("1", bob.followersCount.getText().toString());
        // The app keeps GET answers 2 s (CacheInterceptor): the second tap comes later.
        Thread.sleep(2100);
        bob.followButton.performClick();
        waitUntil(() -> aliceFollows.contains(2) && bob.followersCount.getText().toString().equals("2"));

        bob.followingLayout.performClick();
        // The rows are read through the ListView's adapter as app.model2.User items.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView rows = dialog.findViewById(R.id.user_rows);
        assertEquals("Alice Brown", ((app.model2.User) rows.getAdapter().getItem(0)).name);
        assertEquals("Carol Diaz", ((app.model2.User) rows.getAdapter().getItem(1)).name);

        assertEquals(View.VISIBLE, bob.emailButton.getVisibility());
        bob.emailButton.performClick();
        // The started intent carries the mail intent in EXTRA_INTENT, as a chooser does, and the
        // address is the part of its data URI after the scheme.
        Intent mail = shadowOf(bob).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("bob@example.com", mail.getData().getSchemeSpecificPart());

        // Bob's statuses, newest first, the second page on scroll
        waitUntil(() -> bob.videosFragment.items.size() == 8);
        // The header says 10 statuses, and they arrive as a page of 8, then 2 more after the
        // scroll.
        assertEquals(30, (int) bob.videosFragment.items.get(0).id);
        bob.videosFragment.recyclerView.scrollBy(0, 100000);
        waitUntil(() -> bob.videosFragment.items.size() == 10);
        // Every loaded status must belong to user 2, which shows the fragment asks only for this
        // profile's statuses.
        bob.videosFragment.items.forEach(v -> assertEquals(2, (int) v.userId));
        // pulled to refresh: the list shows empty at once, so a scroll meanwhile binds no old row
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // SwipeRefreshLayout keeps its listener in the private field mListener; reading it by
        // reflection lets onRefresh be called as a pull gesture would call it.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(bob.videosFragment.swipeRefresh)).onRefresh();
        // The scroll comes straight after the refresh, while the list is empty; it then refills to
        // the first page of 8.
        bob.videosFragment.recyclerView.scrollBy(0, -100000);
        waitUntil(() -> bob.videosFragment.items.size() == 8);

        UserActivity me = open(1);
        // On the logged-in user's own profile (id 1), edit is visible and starts EditActivity with
        // that id.
        assertEquals(View.VISIBLE, me.editButton.getVisibility());
        me.editButton.performClick();
        Intent edit = shadowOf(me).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("id", 0));
    }

    @Test
    public void loggedOutFollowAsksToLogInNoEmailHidesItsButtonAndAFailedLoadOffersRetry() {
        // Index 3 holds user 4, and an empty email is expected to hide the email button.
        server.users.get(3).email = "";
        UserActivity dan = open(4);
        // No login is made in this test. A status count of 5 marks the profile load as done.
        waitUntil(() -> dan.statusCount.getText().toString().equals("5"));
        assertEquals(View.GONE, dan.emailButton.getVisibility());
        // Without a login, follow only shows the login_required toast.
        dan.followButton.performClick();
        assertEquals(app().getString(R.string.login_required), ShadowToast.getTextOfLatestToast());

        // An unreachable api_url makes the profile load fail. The finally block restores the
        // server address and resets the client so that retry can reach it.
        System.setProperty("api_url", "http://localhost:1/api/");
        ApiClient.retrofit = null;
        UserActivity failed;
        try {
            failed = open(3);
            waitUntil(() -> failed.errorLayout.getVisibility() == View.VISIBLE);
        } finally {
            System.setProperty("api_url", server.baseUrl());
            ApiClient.retrofit = null;
        }
        // A failed load hides the header and shows the error layout; retry brings the header back
        // with user 3's count of 10.
        assertEquals(View.GONE, failed.headerLayout.getVisibility());
        failed.retryButton.performClick();
        waitUntil(() -> failed.headerLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, failed.errorLayout.getVisibility());
        assertEquals("10", failed.statusCount.getText().toString());
    }
}
