/*
 * Checks small helpers in isolation under Robolectric: duration formatting, filtering a folder for
 * videos, string preferences, string building, the pager's page transform and the slide adapter.
 * Each test builds its own inputs from the application context and asserts on the returned values
 * or on the views the helpers change.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.adapter.SlideAdapter;
import app.ui.transform.PageTransformer;
import app.util2.StringHelper;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * The Robolectric application supplies a real files folder and preferences store for these
     * tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void durationShowsHoursOnlyWhenNonzero() {
        // 3725000 ms is 3725 s, that is 1 h 2 min 5 s, so minutes and seconds are padded to two
        // digits after the hour.
        assertEquals("1:02:05", VideoUtils.formatDuration(3725000));
        // 605000 ms is 10 min 5 s; with no whole hour the hour field is left out rather than shown
        // as 0.
        assertEquals("10:05", VideoUtils.formatDuration(605000));
    }

    @Test
    public void listVideosKeepsOnlyMp4FilesOverOneKb() throws Exception {
        File dir = new File(context.getFilesDir(), "videos");
        // A folder named like a video must be skipped, so the filter has to check for a file and
        // not only the name.
        new File(dir, "folder.mp4").mkdirs();
        Files.write(new File(dir, "big.mp4").toPath(), new byte[1025]);
        // 1024 bytes is dropped while 1025 is kept, so the size bound is strictly greater than one
        // kilobyte.
        Files.write(new File(dir, "small.mp4").toPath(), new byte[1024]);
        Files.write(new File(dir, "big.txt").toPath(), new byte[5000]);
        assertEquals(List.of(new File(dir, "big.mp4").getPath()), VideoUtils.listVideos(dir.getPath()));
        // A folder that does not exist gives an empty list, not an exception.
        assertEquals(List.of(), VideoUtils.listVideos(new File(dir, "missing").getPath()));
    }

    @Test
    public void prefsManagerKeepsStringsAndGivesEmptyWhenAbsent() {
        PrefsManager.getInstance(context).saveString("order", "views");
        assertEquals("views", PrefsManager.getInstance(context).readString("order"));
        // A key that was never written reads back as an empty string.
        assertEquals("", PrefsManager.getInstance(context).readString("never"));
    }

    @Test
    public void stringHelperJoinsAsItsCallersUseThem() {
        assertEquals("like_7", StringHelper.newBuilder("like_").append(7).toString());
        assertEquals(5, (int) StringHelper.addInt(4, 1));
    }

    @Test
    public void pagesShrinkAndFadeWithTheDistanceFromTheCentre() {
        ViewPager pager = new ViewPager(context);
        // Pager and pages share one 1000 px width, so a page's left edge divided by that width is
        // its distance in pages from the centre.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        PageTransformer transformer = new PageTransformer(context);
        float[] scales = new float[4];
        int[] lefts = {0, 1000, 2000, -1000};
        for (int i = 0; i < 4; i++) {
            View page = new View(context);
            pager.addView(page);
            page.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
            page.layout(lefts[i], 0, lefts[i] + 1000, 500);
            // The position argument is always 0 here, so the differing scales show the transformer
            // works from the page's layout relative to the pager rather than from that argument.
            transformer.transformPage(page, 0);
            // Alpha tracks scale exactly at every distance.
            assertEquals(page.getScaleX(), page.getAlpha(), 0.0001f);
            scales[i] = page.getScaleX();
        }
        assertEquals(1f, scales[0], 0.0001f);
        // One page away gives 1 − 0.05 = 0.95 and two pages 0.90; the page to the left at −1000
        // gives 0.95 again, so only the absolute distance counts.
        assertEquals(0.95f, scales[1], 0.0001f);
        assertEquals(0.90f, scales[2], 0.0001f);
        assertEquals(0.95f, scales[3], 0.0001f);
    }

    @Test
    public void slidesTakeTheLayoutOfTheirEntryAndChangesReachTheObserver() {
        SlideAdapter adapter = new SlideAdapter(context, List.of(5, 9));
        ViewGroup container = new FrameLayout(context);
        View fifth = (View) adapter.instantiateItem(container, 0);
        View other = (View) adapter.instantiateItem(container, 1);
        assertEquals(2, adapter.getCount());
        // Each entry value picks its own background, read back as the ColorDrawable the slide
        // sets.
        assertEquals(0xFFFF9800, ((ColorDrawable) fifth.getBackground()).getColor());
        assertEquals(0xFFE91E63, ((ColorDrawable) other.getBackground()).getColor());
        // instantiateItem adds each slide to the container as well as returning it.
        assertEquals(2, container.getChildCount());

        int[] changes = {0};
        // The observer set here is the one the adapter's change notice reaches; one notify gives
        // exactly one onChanged.
        adapter.setViewPagerObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        adapter.notifyDataSetChanged();
        assertEquals(1, changes[0]);
    }
}
