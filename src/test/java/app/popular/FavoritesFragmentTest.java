/*
 * Tests the favourites flow. Hearting cards on the home feed stores them through FavoritesStore in
 * tap order. A freshly started MainActivity's favourites tab then lists them newest first, and
 * hearting a listed card removes it from both the list and the store. It also checks that the
 * store returns null when nothing was ever saved, but an empty list once an empty list has been
 * saved.
 */
package app.popular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.favorites.FavoritesStore;
import app.model2.Video;
import valvovex.funnyvideomakerstatus.AppTest;
import valvovex.funnyvideomakerstatus.R;
import valvovex.funnyvideomakerstatus.ui.Activities.MainActivity;

public class FavoritesFragmentTest extends AppTest {

    @Test
    public void heartedCardsAreListedNewestFirstKeptAcrossRestartsAndTheHeartRemovesThem() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        HomeFragment home = (HomeFragment) main.pageFragments.get(0);
        // The ten items are two header rows followed by eight statuses, so children 2 and 3 are
        // the first two status cards.
        waitUntil(() -> home.feedItems.size() == 10);
        home.recyclerView.getChildAt(2).findViewById(R.id.image_view_fav_item_video).performClick();
        home.recyclerView.getChildAt(3).findViewById(R.id.image_view_fav_item_video).performClick();
        int first = home.feedItems.get(2).id, second = home.feedItems.get(3).id;
        // The store keeps tap order, oldest first.
        assertEquals(List.of(first, second), ids(new FavoritesStore(app()).getFavorites()));

        // A new activity reads only from the store, which shows the favourites survive a restart.
        MainActivity restarted = Robolectric.setupActivity(MainActivity.class);
        ((ViewGroup) restarted.findViewById(R.id.ntb_horizontal)).getChildAt(3).performClick();
        FavoritesFragment favorites = (FavoritesFragment) restarted.pageFragments.get(3);
        waitUntil(() -> favorites.recyclerView.getChildCount() == 2);
        // The list shows the store's order reversed, so the later tap comes first and its title
        // heads the list.
        assertEquals(List.of(second, first), ids(favorites.items));
        TextView title = favorites.recyclerView.getChildAt(0).findViewById(R.id.text_view_item_video_title);
        assertEquals(home.feedItems.get(3).title, title.getText().toString());

        favorites.recyclerView.getChildAt(0).findViewById(R.id.image_view_fav_item_video).performClick();
        waitUntil(() -> favorites.recyclerView.getChildCount() == 1);
        assertEquals(List.of(first), ids(favorites.items));
        // Removing a card from the list also rewrites the stored favourites.
        assertEquals(List.of(first), ids(new FavoritesStore(app()).getFavorites()));
    }

    @Test
    public void theStoreTellsNeverSavedFromSavedEmpty() {
        // Null means nothing was ever saved, which is kept distinct from a saved empty list.
        assertNull(new FavoritesStore(app()).getFavorites());
        new FavoritesStore(app()).saveFavorites(new ArrayList<>());
        assertEquals(0, new FavoritesStore(app()).getFavorites().size());
    }

    private static List<Integer> ids(List<Video> videos) {
        return videos.stream().map(v -> v.id).collect(Collectors.toList());
    }
}
