/*
 * Unit checks for feed helpers: FeedAdapter and ProfileFragment must format counts identically,
 * and FeedAdapter picks a card's view type from its kind, falling back to its quality.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.function.LongFunction;

import app.model2.Video;
import app.popular.ProfileFragment;
import valvovex.funnyvideomakerstatus.AppTest;

public class FeedAdapterTest extends AppTest {

    @Test
    public void countsShortenToOneDecimalAndAUnit() {
        for (LongFunction<String> format : List.<LongFunction<String>>of(FeedAdapter::formatCount, ProfileFragment::formatCount)) {
            assertEquals("999", format.apply(999));
            assertEquals("1k", format.apply(1000));
            assertEquals("1.2k", format.apply(1234));
            assertEquals("15k", format.apply(15000));
            assertEquals("999k", format.apply(999_999));
            assertEquals("1M", format.apply(1_000_000));
            assertEquals("-1.2k", format.apply(-1234));
            // Long.MIN_VALUE is about -9.22 × 10^18, so it shortens to one decimal with the unit
            // E.
            assertEquals("-9.2E", format.apply(Long.MIN_VALUE));
        }
    }

    @Test
    public void theKindPicksTheCardAndWithoutAKindTheQualityIsTheViewType() {
        Video card = new Video();
        card.kind = "video";
        card.quality = 7;
        Video users = new Video();
        users.quality = 7;
        FeedAdapter adapter = new FeedAdapter(Arrays.asList(card, users), null, null, null);
        // Kind video gives view type 2 whatever the quality; with no kind, quality 7 is returned
        // as the type.
        assertEquals(2, adapter.getItemViewType(0));
        assertEquals(7, adapter.getItemViewType(1));
    }
}
