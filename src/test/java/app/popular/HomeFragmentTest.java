package app.popular;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import valvovex.funnyvideomakerstatus.AppTest;
import valvovex.funnyvideomakerstatus.R;
import valvovex.funnyvideomakerstatus.ui.Activities.AllCategoryActivity;
import valvovex.funnyvideomakerstatus.ui.Activities.CategoryActivity;
import valvovex.funnyvideomakerstatus.ui.Activities.MainActivity;

public class HomeFragmentTest extends AppTest {

    @Test
    public void latestTabShowsSlidesCategoriesAndNewestStatusesPagedOnScroll() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        HomeFragment home = (HomeFragment) main.pageFragments.get(0);
        RecyclerView feed = main.findViewById(R.id.recycler_view_status_fragment);
        waitUntil(() -> home.feedItems.size() == 10);

        // the slides pager first, then the categories row, then the newest statuses
        assertEquals(1, home.adapter.getItemViewType(0));
        assertEquals(8, home.adapter.getItemViewType(1));
        assertEquals(server.statuses.size(), (int) home.feedItems.get(2).id);
        TextView title = feed.getChildAt(2).findViewById(R.id.text_view_item_video_title);
        assertEquals(home.feedItems.get(2).title, title.getText().toString());

        RecyclerView categories = feed.getChildAt(1).findViewById(R.id.recycle_view_users_items);
        assertEquals(11, categories.getAdapter().getItemCount());
        categories.getChildAt(0).findViewById(R.id.mainframe).performClick();
        assertEquals(CategoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        categories.scrollToPosition(10);
        waitUntil(() -> categories.findViewHolderForAdapterPosition(10) != null);
        categories.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.relative_layout_show_all_categories_all).performClick();
        assertEquals(AllCategoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        feed.scrollBy(0, 100000);
        waitUntil(() -> home.feedItems.size() == 18);
        assertEquals(server.statuses.size() - 8, (int) home.feedItems.get(10).id);
    }
}
