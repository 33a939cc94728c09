/*
 * Follows a category from the all-categories grid into its own screen and checks that screen's
 * paged list against the stub server's statuses. The tile's click passes the category id as the
 * "id" extra, and that same intent opens the category screen.
 */
package valvovex.funnyvideomakerstatus.ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import valvovex.funnyvideomakerstatus.AppTest;
import valvovex.funnyvideomakerstatus.R;

public class CategoryActivityTest extends AppTest {

    @Test
    public void allCategoriesTileOpensThatCategoryWithItsStatusesPaged() {
        AllCategoryActivity all = Robolectric.setupActivity(AllCategoryActivity.class);
        waitUntil(() -> all.categories.size() == 12);
        // The third of the twelve tiles is the category with id 3.
        TextView tile = all.recyclerView.getChildAt(2).findViewById(R.id.text_view_item_category);
        assertEquals("Funny", tile.getText().toString());
        all.recyclerView.getChildAt(2).findViewById(R.id.mainframe).performClick();
        Intent intent = shadowOf(all).getNextStartedActivity();
        assertEquals(3, intent.getIntExtra("id", 0));

        // Index 29 is status 30, since server.statuses holds status n at index n − 1; it is the
        // newest in category 3 and so the first row.
        server.statuses.get(29).kind = "image"; // no card for it, a blank row
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        assertEquals("Funny", ((androidx.appcompat.widget.Toolbar) category.findViewById(R.id.toolbar)).getTitle().toString());
        waitUntil(() -> category.items.size() == 8);
        // newest first, only statuses of category 3
        assertEquals(30, (int) category.items.get(0).id);
        // The image status gets view type 3 instead of a video card.
        assertEquals(3, category.adapter.getItemViewType(0));
        // Scrolling far past the end makes the screen load the next page, adding another 8 for 16
        // in all.
        category.recyclerView.scrollBy(0, 100000);
        waitUntil(() -> category.items.size() == 16);
        category.items.forEach(v -> assertTrue(server.statuses.get(v.id - 1).categories.contains(3)));
        // The 16th item is status 10, the ids running down from the newest.
        assertEquals(10, (int) category.items.get(15).id);
    }
}
