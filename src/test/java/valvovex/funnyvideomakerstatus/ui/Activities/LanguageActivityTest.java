/*
 * Checks the language picker: it lists the server's languages, saves the ticked ids as one
 * comma-separated preference, shows the saved ones ticked when opened again, and saves nothing
 * when the list failed to load.
 */
package valvovex.funnyvideomakerstatus.ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.api.ApiClient;
import app.favorites.AppPrefs;
import valvovex.funnyvideomakerstatus.AppTest;
import valvovex.funnyvideomakerstatus.R;

public class LanguageActivityTest extends AppTest {

    @Test
    public void listsTheServersLanguagesAndSavesTheChosenIds() {
        LanguageActivity activity = Robolectric.setupActivity(LanguageActivity.class);
        RecyclerView list = activity.languageList;
        // Four rows, the first of them All.
        waitUntil(() -> list.getChildCount() == 4);
        assertEquals("All", ((TextView) list.getChildAt(0).findViewById(R.id.text_view_item_language)).getText().toString());
        assertEquals("Spanish", ((TextView) list.getChildAt(3).findViewById(R.id.text_view_item_language)).getText().toString());

        // Row positions 1 and 3 hold language ids 1 and 3, so ticking them saves "1,3" in list
        // order.
        list.getChildAt(1).performClick();
        list.getChildAt(3).performClick();
        activity.selectButton.performClick();
        assertEquals("1,3", new AppPrefs(app()).getString("LANGUAGE_DEFAULT"));
        // Select finishes the screen once the choice is saved.
        assertTrue(activity.isFinishing());

        // opened again: the saved languages show checked and Select keeps them
        LanguageActivity again = Robolectric.setupActivity(LanguageActivity.class);
        waitUntil(() -> again.languageList.getChildCount() == 4);
        for (int i = 0; i < 4; i++) {
            CheckedTextView check = again.languageList.getChildAt(i).findViewById(R.id.checked_text_view_item_language);
            // Only the saved rows come back ticked.
            assertEquals(i == 1 || i == 3, check.isChecked());
        }
        again.selectButton.performClick();
        // Select with the restored ticks saves the same value again.
        assertEquals("1,3", new AppPrefs(app()).getString("LANGUAGE_DEFAULT"));

        // no list loaded: Select has nothing to save and the screen stays
        System.setProperty("api_url", "http://localhost:1/api/");
        ApiClient.retrofit = null;
        try {
            LanguageActivity failed = Robolectric.setupActivity(LanguageActivity.class);
            // A hidden loading indicator marks that the failed load has ended.
            waitUntil(() -> failed.loadingIndicator.getVisibility() == View.GONE);
            failed.selectButton.performClick();
            assertFalse(failed.isFinishing());
        } finally {
            // Restored in finally so the rest of the class reaches the stub server even when an
            // assertion fails.
            System.setProperty("api_url", server.baseUrl());
        }
        // The earlier choice survives the failed screen.
        assertEquals("1,3", new AppPrefs(app()).getString("LANGUAGE_DEFAULT"));
    }
}
