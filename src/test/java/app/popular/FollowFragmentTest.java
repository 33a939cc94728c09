/*
 * Tests the follow tab, which is opened by clicking the third tab-strip item of a new
 * MainActivity. When logged out, the tab shows only the login prompt. Logged in as user 1, it
 * loads a header row of suggested users followed by videos from the followed users, pages on
 * scroll, and resets on pull-to-refresh. When the suggestions call fails, it shows the error
 * layout.
 */
package app.popular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;

import app.api.ApiClient;
import valvovex.funnyvideomakerstatus.AppTest;
import valvovex.funnyvideomakerstatus.R;
import valvovex.funnyvideomakerstatus.ui.Activities.MainActivity;

public class FollowFragmentTest extends AppTest {

    @Test
    public void followTabAsksToLogInThenShowsSuggestedUsersAndTheirVideosPaged() throws Exception {
        FollowFragment follow = openFollowTab();
        assertEquals(View.VISIBLE, follow.loggedOutLayout.getVisibility());
        assertEquals(View.GONE, follow.contentLayout.getVisibility());

        login(1); // Alice follows Bob and Carol
        FollowFragment alice = openFollowTab();
        assertEquals(View.GONE, alice.loggedOutLayout.getVisibility());
        // Nine items are the suggested-users header plus a first page of eight videos.
        waitUntil(() -> alice.items.size() == 9);
        // View type 7 marks the suggested-users header, which must stay at position 0.
        assertEquals(7, alice.adapter.getItemViewType(0));
        RecyclerView users = alice.recyclerView.getChildAt(0).findViewById(R.id.recycle_view_follow_items);
        waitUntil(() -> users.getChildCount() == 2);
        assertEquals("@carol", ((TextView) users.getChildAt(0).findViewById(R.id.text_view_follow_itme_label)).getText().toString());
        assertEquals("@bob", ((TextView) users.getChildAt(1).findViewById(R.id.text_view_follow_itme_label)).getText().toString());
        // Every video after the header belongs to user 2 or user 3, the two users that user 1
        // follows.
        assertTrue(alice.items.subList(1, 9).stream().allMatch(v -> v.userId == 2 || v.userId == 3));

        alice.recyclerView.scrollBy(0, 100000);
        // Each page adds up to eight: 9 → 17, then only four remain, 17 → 21. Twenty distinct ids
        // show that no page was fetched twice.
        waitUntil(() -> alice.items.size() == 17);
        alice.recyclerView.scrollBy(0, 100000);
        waitUntil(() -> alice.items.size() == 21);
        assertEquals(20, alice.items.stream().skip(1).map(v -> v.id).distinct().count());

        // SwipeRefreshLayout keeps its listener in a private field, which is read by reflection to
        // trigger a refresh without a gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(alice.swipeRefresh)).onRefresh();
        // A refresh drops the later pages, leaving the header plus the first page.
        waitUntil(() -> alice.items.size() == 9 && !alice.swipeRefresh.isRefreshing());
        assertEquals(7, alice.adapter.getItemViewType(0));

        // suggested users refused by the server: the feed is still asked for, and its error shows
        System.setProperty("api_url", server.baseUrl() + "missing/");
        // Clearing the cached Retrofit instance makes the next fragment build its calls with the
        // refused URL.
        ApiClient.retrofit = null;
        try {
            FollowFragment refused = openFollowTab();
            // Even with the suggestions refused, the feed is still requested, and its failure
            // shows the error layout.
            waitUntil(() -> refused.errorLayout.getVisibility() == View.VISIBLE);
        } finally {
            System.setProperty("api_url", server.baseUrl());
        }
    }

    private static FollowFragment openFollowTab() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.ntb_horizontal)).getChildAt(2).performClick();
        return (FollowFragment) main.pageFragments.get(2);
    }
}
