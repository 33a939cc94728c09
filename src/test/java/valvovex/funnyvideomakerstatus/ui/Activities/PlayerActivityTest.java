/*
 * Tests the full-screen player: a card tapped in the latest feed opens it with the tapped status
 * first and playing, then the other statuses of the saved language each once as further pages.
 * Playback follows the visible page, back closes the comments panel before the screen, and the
 * uploader's layout opens the user screen. A second test feeds answers to PlayerVideoCallback
 * directly to check which loaded statuses become pages.
 */
package valvovex.funnyvideomakerstatus.ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import app.favorites.AppPrefs;
import app.listener.PlayerVideoCallback;
import app.model2.Video;
import app.popular.ComposeFragment;
import app.popular.HomeFragment;
import retrofit2.Response;
import valvovex.funnyvideomakerstatus.AppTest;
import valvovex.funnyvideomakerstatus.R;

public class PlayerActivityTest extends AppTest {

    /**
     * Pages are the activity's fragments in page order, cast to ComposeFragment.
     */
    private static ComposeFragment page(PlayerActivity player, int i) {
        return (ComposeFragment) player.pageFragments.get(i);
    }

    @Test
    public void tappedCardPlaysFirstThenRandomStatusesOfTheLanguageSwipeUploaderCloseAndBack() {
        // Language 1 limits both the feed and the random statuses the player loads.
        new AppPrefs(app()).putString("LANGUAGE_DEFAULT", "1");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        HomeFragment home = (HomeFragment) main.pageFragments.get(0);
        RecyclerView feed = main.findViewById(R.id.recycler_view_status_fragment);
        waitUntil(() -> home.feedItems.size() == 10);
        // Kept before the click so its id and uploader can be compared with the player's pages.
        Video tapped = home.feedItems.get(2);
        feed.getChildAt(2).findViewById(R.id.image_view_thumbnail_item_video).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // The first page is there at once; the rest arrive with the random statuses answer.
        waitUntil(() -> player.pageFragments.size() > 1);
        assertEquals(tapped.id, page(player, 0).videoId);
        assertTrue(page(player, 0).player.getPlayWhenReady());
        // the other statuses of language 1, each once, never the tapped one again
        Set<Integer> below = new TreeSet<>(), expected = new TreeSet<>();
        player.pageFragments.subList(1, player.pageFragments.size()).forEach(f -> below.add(f.getArguments().getInt("id")));
        // Every language-1 status except the tapped one, compared as sets so their order does not
        // matter.
        server.statuses.stream().filter(s -> s.language == 1 && s.id != tapped.id).forEach(s -> expected.add(s.id));
        assertEquals(expected, below);
        // One page each plus the tapped page, so no status appears twice.
        assertEquals(expected.size() + 1, player.pageFragments.size());

        player.viewPager.setCurrentItem(1);
        // The second page's player may not exist until that page is shown, hence the null check.
        waitUntil(() -> page(player, 1).player != null && page(player, 1).player.getPlayWhenReady());
        // Only the visible page plays; leaving page 0 paused it.
        assertFalse(page(player, 0).player.getPlayWhenReady());
        player.viewPager.setCurrentItem(0);
        waitUntil(() -> page(player, 0).player.getPlayWhenReady());

        page(player, 0).userLayout.performClick();
        Intent user = shadowOf(player).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
        // The user screen gets the uploader's id and name.
        assertEquals((int) tapped.userId, user.getIntExtra("id", 0));
        assertEquals(tapped.user, user.getStringExtra("name"));

        // back closes the comments panel first, then the screen
        page(player, 0).commentsButton.performClick();
        assertEquals(View.VISIBLE, page(player, 0).contentLayout.getVisibility());
        // The first back hides the panel and keeps the screen.
        player.onBackPressed();
        assertEquals(View.GONE, page(player, 0).contentLayout.getVisibility());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());

        // Same intent again, to check that the close button on its own finishes the screen.
        PlayerActivity again = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        page(again, 0).closeButton.performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void randomStatusesSkipTheCurrentIdByValueAndNonVideos() {
        // Started directly as status 1, so the test controls the current video.
        Intent intent = new Intent(app(), PlayerActivity.class).putExtra("id", 1).putExtra("title", "t")
                .putExtra("original", server.statuses.get(0).original).putExtra("kind", "video");
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // new Integer makes a boxed object distinct from the list's 200, so the skip only works if
        // ids are compared by value, not by reference.
        player.video.id = new Integer(200);
        List<Video> list = new ArrayList<>();
        // Ids 200, 201 and 202, of kinds video, video and image.
        for (String kind : new String[]{"video", "video", "image"}) {
            Video v = new Video();
            v.id = new Integer(200 + list.size());
            v.kind = kind;
            v.title = kind;
            v.userId = v.downloads = v.views = v.comments = v.likes = 0;
            v.commentEnabled = true;
            list.add(v);
        }
        int before = player.pageFragments.size();
        // an empty answer ends the loading as a failure does
        player.loader.setVisibility(View.VISIBLE);
        // An empty list hides the loader and adds no page.
        new PlayerVideoCallback(player).onResponse(null, Response.success(new ArrayList<>()));
        assertEquals(View.GONE, player.loader.getVisibility());
        new PlayerVideoCallback(player).onResponse(null, Response.success(list));
        // Of the three only 201 is added: 200 equals the current id and 202 is an image.
        assertEquals(before + 1, player.pageFragments.size());
        // The new page sits right after the existing ones, at index before.
        assertEquals(201, page(player, before).getArguments().getInt("id"));
    }
}
