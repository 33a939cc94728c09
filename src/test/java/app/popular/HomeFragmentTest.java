/*
 * Tests the latest tab of the home page. Its feed starts with a slides pager and a categories row,
 * followed by statuses newest first, paged eight at a time on scroll. The tests check where
 * category, show-all and slide clicks lead. They also check that pull-to-refresh and a rebuilt
 * view both return to a fresh first page. Header rows must span both grid columns whichever
 * headers the server supplies. Refreshes evict the HTTP cache first, because answers are cached
 * for two seconds.
 */
package app.popular;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiClient;
import okhttp3.OkHttpClient;
import stubserver.StubApiServer;
import valvovex.funnyvideomakerstatus.AppTest;
import valvovex.funnyvideomakerstatus.R;
import valvovex.funnyvideomakerstatus.ui.Activities.AllCategoryActivity;
import valvovex.funnyvideomakerstatus.ui.Activities.CategoryActivity;
import valvovex.funnyvideomakerstatus.ui.Activities.MainActivity;
import valvovex.funnyvideomakerstatus.ui.Activities.PlayerActivity;

public class HomeFragmentTest extends AppTest {

    @Test
    public void latestTabShowsSlidesCategoriesAndNewestStatusesPagedOnScroll() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        HomeFragment home = (HomeFragment) main.pageFragments.get(0);
        RecyclerView feed = main.findViewById(R.id.recycler_view_status_fragment);
        // The ten items are two header rows plus a first page of eight statuses.
        waitUntil(() -> home.feedItems.size() == 10);

        // the slides pager first, then the categories row, then the newest statuses
        assertEquals(1, home.adapter.getItemViewType(0));
        assertEquals(8, home.adapter.getItemViewType(1));
        // Ids run from 1, so the newest status, first after the headers, has an id equal to the
        // seed count.
        assertEquals(server.statuses.size(), (int) home.feedItems.get(2).id);
        TextView title = feed.getChildAt(2).findViewById(R.id.text_view_item_video_title);
        assertEquals(home.feedItems.get(2).title, title.getText().toString());

        RecyclerView categories = feed.getChildAt(1).findViewById(R.id.recycle_view_users_items);
        // Position 10, the last item of the row, holds the show-all tile clicked below.
        assertEquals(11, categories.getAdapter().getItemCount());
        categories.getChildAt(0).findViewById(R.id.mainframe).performClick();
        // getNextStartedActivity consumes the intent, so the next check sees only the activity
        // started after it.
        assertEquals(CategoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        categories.scrollToPosition(10);
        waitUntil(() -> categories.findViewHolderForAdapterPosition(10) != null);
        categories.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.relative_layout_show_all_categories_all).performClick();
        assertEquals(AllCategoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Scrolling far past the end requests the next page, giving 10 + 8 = 18 items. Item 10 is
        // then the ninth-newest status, whose id is the count − 8.
        feed.scrollBy(0, 100000);
        waitUntil(() -> home.feedItems.size() == 18);
        assertEquals(server.statuses.size() - 8, (int) home.feedItems.get(10).id);

        // the page's view made again: its headers lead a fresh first page
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        waitUntil(() -> home.feedItems.size() == 10);
        assertEquals(1, home.adapter.getItemViewType(0));
        assertEquals(8, home.adapter.getItemViewType(1));
    }

    @Test
    public void eachSlideOpensWhatItPointsAtAndPullToRefreshReloadsTheFirstPage() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        HomeFragment home = (HomeFragment) main.pageFragments.get(0);
        RecyclerView feed = main.findViewById(R.id.recycler_view_status_fragment);
        waitUntil(() -> home.feedItems.size() == 10);

        ViewPager slides = feed.getChildAt(0).findViewById(R.id.view_pager_slide);
        Map<String, Intent> opened = new HashMap<>();
        // Only pages the pager has already created are clicked. Each click's started intent is
        // recorded under the slide's title.
        for (int i = 0; i < slides.getChildCount(); i++) {
            View page = slides.getChildAt(i);
            page.findViewById(R.id.frame_layout_item_slide_page).performClick();
            opened.put(((TextView) page.findViewById(R.id.text_view_item_slide_page_title)).getText().toString(), shadowOf(main).getNextStartedActivity());
        }
        Intent category = opened.get("Funny videos");
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        // A category slide passes the category id and title as extras.
        assertEquals(3, category.getIntExtra("id", 0));
        assertEquals("Funny", category.getStringExtra("title"));
        Intent status = opened.get("Monkey steals a phone");
        assertEquals(PlayerActivity.class.getName(), status.getComponent().getClassName());
        assertEquals(28, status.getIntExtra("id", 0));
        // A link slide opens a plain view intent on its URL.
        assertEquals(Intent.ACTION_VIEW, opened.get("Visit our site").getAction());
        assertEquals("https://www.example.com/", opened.get("Visit our site").getDataString());

        feed.scrollBy(0, 100000);
        // The second page is loaded first, so the refresh visibly shrinks the list back to ten.
        waitUntil(() -> home.feedItems.size() == 18);
        refresh(home.swipeRefresh);
        waitUntil(() -> home.feedItems.size() == 10 && !home.swipeRefresh.isRefreshing());
        assertEquals(1, home.adapter.getItemViewType(0));
        assertEquals(server.statuses.size(), (int) home.feedItems.get(2).id);
    }

    @Test
    public void headerRowsSpanBothColumnsForNoneOneAndBothHeaders() throws Exception {
        // Copies are kept so the finally block can restore the server's seed lists for other
        // tests.
        List<StubApiServer.Slide> slides = new ArrayList<>(server.slides);
        List<StubApiServer.Category> categories = new ArrayList<>(server.categories);
        server.slides.clear();
        server.categories.clear();
        try {
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            HomeFragment home = (HomeFragment) main.pageFragments.get(0);
            // With no slides and no categories, the feed is just eight statuses with no header
            // rows.
            waitUntil(() -> home.feedItems.size() == 8);
            // Statuses take one column each.
            assertSpans(home, 1, 1);
            server.categories.addAll(categories);
            refresh(home.swipeRefresh);
            waitUntil(() -> home.feedItems.size() == 9);
            // With categories alone, a single header spans both columns ahead of the statuses.
            assertSpans(home, 2, 1, 1);
            server.slides.addAll(slides);
            refresh(home.swipeRefresh);
            waitUntil(() -> home.feedItems.size() == 10);
            // With both headers present, positions 0 and 1 span both columns and statuses start at
            // 2.
            assertSpans(home, 2, 2, 1);
        } finally {
            server.slides.clear();
            server.slides.addAll(slides);
            server.categories.clear();
            server.categories.addAll(categories);
        }
    }

    private static void assertSpans(HomeFragment home, int... spans) {
        // The lookup comes from the fragment's grid manager; position i is checked against
        // spans[i].
        GridLayoutManager.SpanSizeLookup lookup = home.layoutManager.getSpanSizeLookup();
        for (int i = 0; i < spans.length; i++) {
            assertEquals("position " + i, spans[i], lookup.getSpanSize(i));
        }
    }

    /** Pulls to refresh, with the cached answers (2 s) dropped first. */
    private static void refresh(SwipeRefreshLayout swipe) throws Exception {
        ((OkHttpClient) ApiClient.getClient().callFactory()).cache().evictAll();
        // The refresh listener lives in a private field of SwipeRefreshLayout, so reflection
        // stands in for the pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }
}
