/*
 * Checks the settings screen end to end. The notifications switch starts on, and a tap on it is
 * still in effect in a new activity. The cache size is measured from files under the cache
 * directory, and clearing the cache deletes them. Support opens SupportActivity, and the back
 * image finishes the screen.
 */
package valvovex.funnyvideomakerstatus.ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.format.Formatter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import valvovex.funnyvideomakerstatus.AppTest;
import valvovex.funnyvideomakerstatus.R;

public class SettingsActivityTest extends AppTest {

    @Test
    public void switchIsKeptCacheShownAndClearedSupportOpensBackCloses() throws Exception {
        // A 5000-byte file under cache/http gives a known size. The check compares against
        // formatShortFileSize rather than a fixed string, because that wording depends on the
        // locale.
        File cached = new File(app().getCacheDir(), "http/answer");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[5000]);

        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        assertTrue(settings.notificationsSwitch.isChecked());
        settings.notificationsSwitch.performClick();
        assertEquals(Formatter.formatShortFileSize(settings, 5000), settings.cacheSizeView.getText().toString());

        // A long press shows the raw byte count and the cache path instead of the formatted size.
        settings.findViewById(R.id.relative_layout_clear_cache).performLongClick();
        assertEquals("5000 bytes\n" + app().getCacheDir().getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.relative_layout_clear_cache).performClick();
        assertFalse(cached.exists());
        // After clearing, the file is gone and the size reads as the formatted zero.
        assertEquals(Formatter.formatShortFileSize(settings, 0), settings.cacheSizeView.getText().toString());

        settings.findViewById(R.id.relative_layout_support).performClick();
        assertEquals(SupportActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.image_view_settings_back).performClick();
        assertTrue(settings.isFinishing());

        // A new activity shows the switch off, so the earlier tap was stored and not only drawn.
        SettingsActivity again = Robolectric.setupActivity(SettingsActivity.class);
        assertFalse(again.notificationsSwitch.isChecked());
    }
}
