/*
 * Drives the language and category selection adapters the way a user would: it creates and binds a
 * real row holder, clicks its view, and then reads back which items the adapter reports as
 * checked. In multi-select mode, language id 0 is exclusive. Checking it clears the others,
 * checking another clears it, and unchecking the last checked language brings it back. In
 * single-choice mode, both adapters keep only the most recent tap.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.model2.Category;
import app.model2.Language;
import valvovex.funnyvideomakerstatus.AppTest;

public class SelectAdaptersTest extends AppTest {

    /** A user's tap on the row at that position, through the adapter's own holder. */
    private static void tap(RecyclerView.Adapter adapter, int position) {
        // Each tap gets a fresh holder of view type 0, parented by a bare FrameLayout on the
        // application context, so no recycled row state carries over between taps.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(app()), 0);
        // Binding at the position attaches that row's click handling, so the click below acts on
        // the item at that index.
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    private static String checked(LanguageSelectAdapter adapter) {
        List<Integer> ids = new ArrayList<>();
        // Ids are collected in the order the adapter returns them, so the string is directly
        // comparable; for example, checking 1 then 2 yields "[1, 2]".
        adapter.getCheckedItems().forEach(l -> ids.add(l.id));
        return ids.toString();
    }

    private static LanguageSelectAdapter languages(boolean multiSelect) {
        List<Language> list = new ArrayList<>();
        // Ids 0 to 3 sit at positions 0 to 3, so a tap position equals the language id.
        for (int i = 0; i < 4; i++) {
            Language language = new Language();
            language.id = i;
            list.add(language);
        }
        // The listener does nothing and the last argument is null, because only the checked state
        // is observed.
        return new LanguageSelectAdapter(language -> { }, list, multiSelect, null);
    }

    @Test
    public void languageIdZeroStandsAloneAndComesBackWhenNothingIsCheckedSingleChoiceKeepsOne() {
        LanguageSelectAdapter multi = languages(true);
        tap(multi, 1);
        tap(multi, 2);
        assertEquals("[1, 2]", checked(multi));
        tap(multi, 0);
        assertEquals("[0]", checked(multi));
        tap(multi, 3);
        assertEquals("[3]", checked(multi));
        // Tapping 3 again unchecks it and leaves nothing checked, so id 0 is reported as checked
        // once more.
        tap(multi, 3);
        assertEquals("[0]", checked(multi));

        LanguageSelectAdapter single = languages(false);
        tap(single, 1);
        tap(single, 2);
        assertEquals("[2]", checked(single));
    }

    @Test
    public void categorySingleChoiceKeepsOnlyTheTappedOne() {
        List<Category> list = new ArrayList<>();
        // Category ids start at 1, so position 2 holds id 3, which the final assertion expects.
        for (int i = 1; i <= 3; i++) {
            Category category = new Category();
            category.id = i;
            list.add(category);
        }
        CategorySelectAdapter single = new CategorySelectAdapter(category -> { }, list, false, null);
        tap(single, 0);
        tap(single, 2);
        assertEquals(1, single.getCheckedItems().size());
        assertEquals(3, (int) single.getCheckedItems().get(0).id);
    }
}
