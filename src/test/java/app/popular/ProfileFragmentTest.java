/*
 * Tests the profile tab, the fifth page of MainActivity. When logged out, it shows only the login
 * layout. Logged in as user 3, it shows the name, counts, verified badge, photo and that user's
 * statuses paged eight at a time. It lists followers and followings in dialogs, opens the edit
 * screen with the user's details, and reloads on refresh. Finally it checks that selecting the tab
 * before the page's views exist delays the load until they do.
 */
package app.popular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import stubserver.StubApiServer;
import valvovex.funnyvideomakerstatus.AppTest;
import valvovex.funnyvideomakerstatus.R;
import valvovex.funnyvideomakerstatus.ui.Activities.EditActivity;
import valvovex.funnyvideomakerstatus.ui.Activities.MainActivity;

public class ProfileFragmentTest extends AppTest {

    @Test
    public void profileTabAsksToLogInThenShowsMeMyStatusesFollowersAndEdit() throws Exception {
        ProfileFragment loggedOut = (ProfileFragment) openProfileTab().pageFragments.get(4);
        assertEquals(View.VISIBLE, loggedOut.meLayout.getVisibility());
        assertEquals(View.GONE, loggedOut.contentLayout.getVisibility());

        // login returns the seed user, so its image field can be compared with the edit screen's
        // extras.
        StubApiServer.User carol = login(3); // trusted, 10 statuses, 3 followers, follows Bob
        MainActivity main = openProfileTab();
        ProfileFragment me = (ProfileFragment) main.pageFragments.get(4);
        // The count shows all ten statuses while only a first page of eight is listed.
        waitUntil(() -> me.statuses.size() == 8 && me.statusCount.getText().toString().equals("10"));
        assertEquals("Carol Diaz", me.nameText.getText().toString());
        assertEquals("3", me.followersCount.getText().toString());
        assertEquals("1", me.followingCount.getText().toString());
        assertEquals(View.VISIBLE, me.verifiedImage.getVisibility());
        assertTrue(me.statuses.stream().allMatch(v -> v.userId == 3));
        // The photo loads asynchronously, so the test waits until a bitmap of the expected width
        // is set.
        waitUntil(() -> me.profileImage.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) me.profileImage.getDrawable()).getBitmap().getWidth() == 8); // user.png
        me.recyclerView.scrollBy(0, 100000);
        // The second page adds the remaining two statuses.
        waitUntil(() -> me.statuses.size() == 10);

        me.followersLayout.performClick();
        // Dialogs are matched by title, so an earlier dialog that is still the latest one is not
        // counted by mistake.
        assertEquals(3, usersInDialog("Followers"));
        me.followingLayout.performClick();
        assertEquals(1, usersInDialog("Followings"));

        me.editButton.performClick();
        // The edit intent must carry the user's id, name and image.
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(3, edit.getIntExtra("id", 0));
        assertEquals("Carol Diaz", edit.getStringExtra("name"));
        assertEquals(carol.image, edit.getStringExtra("image"));

        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(me.refreshLayout)).onRefresh();
        waitUntil(() -> me.statuses.size() == 8 && !me.refreshLayout.isRefreshing());

        // the tab shown before its page exists: the load waits for the page's views
        ActivityController<MainActivity> early = Robolectric.buildActivity(MainActivity.class).create();
        early.get().viewPager.setCurrentItem(4);
        ProfileFragment deferred = (ProfileFragment) early.start().resume().visible().get().pageFragments.get(4);
        waitUntil(() -> deferred.statusCount.getText().toString().equals("10"));
        // The activity is still not finishing, which shows the early switch did not end it.
        assertFalse(early.get().isFinishing());
    }

    private static MainActivity openProfileTab() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.ntb_horizontal)).getChildAt(4).performClick();
        return main;
    }

    private static int usersInDialog(String title) {
        // The wait requires the newest dialog to be showing with the given title before its rows
        // are counted.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Rows are counted through the list's adapter, so rows not yet laid out are included.
        return ((ListView) dialog.findViewById(R.id.user_rows)).getAdapter().getCount();
    }
}
