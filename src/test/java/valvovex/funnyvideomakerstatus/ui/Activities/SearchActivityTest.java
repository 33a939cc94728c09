/*
 * Follows a search from the toolbar field to the results screen. The query travels as the "query"
 * extra, and results from the stub server put a users row at position 0 when any user name
 * matches, with statuses after it. Scrolling to the end loads a further page. The second test
 * covers the case with no matching users, an empty answer, and a failed connection followed by a
 * retry.
 */
package valvovex.funnyvideomakerstatus.ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.api.ApiClient;
import valvovex.funnyvideomakerstatus.AppTest;
import valvovex.funnyvideomakerstatus.R;

public class SearchActivityTest extends AppTest {

    /**
     * Builds SearchActivity as the toolbar does, with the query as its only extra, and runs it
     * through Robolectric's setup lifecycle.
     */
    private static SearchActivity search(String query) {
        Intent intent = new Intent(app(), SearchActivity.class).putExtra("query", query);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    @Test
    public void toolbarSearchListsMatchingUsersThenMatchingStatusesPagedOnScroll() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.action_search).performClick();
        main.searchView.searchText.setText("a");
        // onEditorAction passes a null key event, which the search field's listener treats as a
        // submit; that submit leads to a SearchActivity start carrying the query.
        main.searchView.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("a", intent.getStringExtra("query"));

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Nine items are one users row plus a first page of eight statuses, so the statuses sit at
        // indexes 1 to 8.
        waitUntil(() -> search.items.size() == 9);
        // users whose name holds "a" (Alice, Carol, Dan) in the row first, then statuses whose title or tags hold it
        assertEquals(9, search.adapter.getItemViewType(0));
        RecyclerView users = search.recyclerView.getChildAt(0).findViewById(R.id.recycle_view_users_items);
        assertEquals(3, users.getAdapter().getItemCount());
        assertEquals(30, (int) search.items.get(1).id);
        // Joining title and tags lets a single case-insensitive indexOf check that "a" appears in
        // either.
        search.items.subList(1, 9).forEach(v -> assertNotEquals(-1, (v.title + v.tags).toLowerCase().indexOf('a')));

        // A scroll far past the end reaches the last row, which triggers the next page load.
        search.recyclerView.scrollBy(0, 100000);
        // 17 = 9 + a second page of eight statuses, and the last of them is expected to have id
        // 13.
        waitUntil(() -> search.items.size() == 17);
        assertEquals(13, (int) search.items.get(16).id);
    }

    @Test
    public void searchWithoutMatchingUsersEmptyResultAndFailure() {
        // no user matches "cat": no users row, the statuses start at the top
        SearchActivity cats = search("cat");
        // Three statuses match "cat", and position 0 is a status row (type 2), not a users row.
        waitUntil(() -> cats.items.size() == 3);
        assertEquals(2, cats.adapter.getItemViewType(0));

        SearchActivity none = search("zzz");
        waitUntil(() -> none.emptyText.getVisibility() == View.VISIBLE);
        assertEquals(0, none.adapter.getItemCount());

        // Nothing is expected to answer on port 1, so the load fails. ApiClient.retrofit is
        // cleared so that the client is rebuilt from the changed api_url.
        System.setProperty("api_url", "http://localhost:1/api/");
        ApiClient.retrofit = null;
        SearchActivity failed;
        try {
            failed = search("cat");
            waitUntil(() -> failed.errorLayout.getVisibility() == View.VISIBLE);
        } finally {
            System.setProperty("api_url", server.baseUrl());
            ApiClient.retrofit = null;
        }
        assertEquals(View.GONE, failed.recyclerView.getVisibility());
        failed.retryButton.performClick();
        waitUntil(() -> failed.items.size() == 3);
        assertEquals(View.GONE, failed.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, failed.recyclerView.getVisibility());
    }
}
