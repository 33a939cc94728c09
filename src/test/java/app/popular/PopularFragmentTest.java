/*
 * Tests the funny tab, the second page of MainActivity. It lists statuses in category 3, newest
 * first, eight per page. A refused next page hides the load-more row, and a later scroll asks
 * again. A refresh goes back to the first page. Expected ids are derived from the stub server's
 * seed statuses, so the test follows the seed data.
 */
package app.popular;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import app.api.ApiClient;
import valvovex.funnyvideomakerstatus.AppTest;
import valvovex.funnyvideomakerstatus.R;
import valvovex.funnyvideomakerstatus.ui.Activities.MainActivity;

public class PopularFragmentTest extends AppTest {

    @Test
    public void funnyTabListsCategoryThreePagedOnScrollAndRefreshStartsOver() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        PopularFragment popular = (PopularFragment) main.pageFragments.get(1);
        ((ViewGroup) main.findViewById(R.id.ntb_horizontal)).getChildAt(1).performClick();
        waitUntil(() -> popular.items.size() == 8);
        // Filtering by category 3 and sorting ids in descending order gives the exact order the
        // paged list must match.
        List<Integer> funny = server.statuses.stream().filter(s -> s.categories.contains(3)).map(s -> s.id)
                .sorted(Comparator.reverseOrder()).collect(Collectors.toList());
        assertEquals(funny.subList(0, 8), ids(popular));
        TextView title = popular.recyclerView.getChildAt(0).findViewById(R.id.text_view_item_video_title);
        assertEquals(popular.items.get(0).title, title.getText().toString());

        // a next page the server refuses hides its row, and the next scroll asks again
        System.setProperty("api_url", server.baseUrl() + "missing/");
        // Clearing the cached Retrofit instance makes the refused URL take effect for the next
        // page request.
        ApiClient.retrofit = null;
        try {
            popular.recyclerView.scrollBy(0, 100000);
            // The load-more row shows as soon as the scroll requests a page, before the refused
            // answer hides it.
            assertEquals(View.VISIBLE, popular.loadMoreLayout.getVisibility());
            waitUntil(() -> popular.loadMoreLayout.getVisibility() == View.GONE);
        } finally {
            System.setProperty("api_url", server.baseUrl());
            ApiClient.retrofit = null;
        }
        // Scrolling back a little and then to the end again crosses the paging threshold anew, so
        // another request fires.
        popular.recyclerView.scrollBy(0, -100);
        popular.recyclerView.scrollBy(0, 100000);
        waitUntil(() -> popular.items.size() == 16);
        // The retry loads the real second page: 16 items in the expected order, so the failure
        // neither lost nor duplicated a page.
        assertEquals(funny.subList(0, 16), ids(popular));

        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(popular.swipeRefreshLayout)).onRefresh();
        // A refresh discards the second page and leaves the first eight again.
        waitUntil(() -> popular.items.size() == 8 && !popular.swipeRefreshLayout.isRefreshing());
        assertEquals(funny.subList(0, 8), ids(popular));
    }

    private static List<Integer> ids(PopularFragment popular) {
        return popular.items.stream().map(v -> v.id).collect(Collectors.toList());
    }
}
