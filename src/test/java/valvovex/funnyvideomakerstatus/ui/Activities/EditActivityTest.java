/*
 * Tests the profile editor against the stub server: the email and link fields load from the
 * server, a valid submit writes the changes to the seed user and finishes, and the field rules
 * block a submit. The stub user objects are the server's own state, so the assertions read the
 * saved values straight from them.
 */
package valvovex.funnyvideomakerstatus.ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.favorites.AppPrefs;
import stubserver.StubApiServer;
import valvovex.funnyvideomakerstatus.AppTest;
import valvovex.funnyvideomakerstatus.R;

public class EditActivityTest extends AppTest {

    /** Started as ProfileFragment's edit button starts it. */
    private EditActivity open(StubApiServer.User user) {
        // Only id, name and image come through the intent; the email and links must be fetched.
        Intent intent = new Intent(app(), EditActivity.class)
                .putExtra("id", user.id).putExtra("name", user.name).putExtra("image", user.image);
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // A filled email field shows the server's profile answer has been applied.
        waitUntil(() -> edit.emailInput.getText().length() > 0);
        return edit;
    }

    @Test
    public void loadsLinksAndEmailThenSavesTheProfileAndKeepsTheName() {
        StubApiServer.User alice = login(1);
        EditActivity edit = open(alice);
        // The name comes from the intent extra.
        assertEquals("Alice Brown", edit.nameInput.getText().toString());
        assertEquals("alice@example.com", edit.emailInput.getText().toString());
        assertEquals(alice.facebook, edit.facebookInput.getText().toString());
        assertEquals(alice.twitter, edit.twitterInput.getText().toString());
        assertEquals(alice.instagram, edit.instagramInput.getText().toString());

        edit.nameInput.setText("Alice Green");
        edit.emailInput.setText("alice.green@example.com");
        edit.instagramInput.setText("https://instagram.com/alicegreen");
        edit.submitButton.performClick();
        waitUntil(edit::isFinishing);
        // Changed fields reach the server's user object, while facebook, left as loaded, keeps its
        // value.
        assertEquals("Alice Green", alice.name);
        assertEquals("alice.green@example.com", alice.email);
        assertEquals("https://instagram.com/alicegreen", alice.instagram);
        assertEquals("https://facebook.com/alice", alice.facebook);
        // The new name is also written to the saved session.
        assertEquals("Alice Green", new AppPrefs(app()).getString("NAME_USER"));
    }

    @Test
    public void nameEmailAndUrlRulesStopTheSaveBlankEmailAndUrlsPass() {
        StubApiServer.User bob = login(2);
        EditActivity edit = open(bob);
        // Two characters are too short for a name.
        edit.nameInput.setText("ab");
        edit.submitButton.performClick();
        assertEquals(edit.getString(R.string.error_short_value), edit.nameLayout.getError());

        edit.nameInput.setText("Bobby");
        // An address with nothing after the @ fails the email check.
        edit.emailInput.setText("bob@");
        edit.submitButton.performClick();
        assertEquals(edit.getString(R.string.error_mail_valide), edit.emailLayout.getError());

        // An empty email is allowed, so the check moves on to the links.
        edit.emailInput.setText("");
        edit.twitterInput.setText("not a url");
        edit.submitButton.performClick();
        assertEquals(edit.getString(R.string.invalide_url), edit.twitterLayout.getError());
        // No saving dialog means the rules stopped the submit before any request.
        assertNull("nothing sent", edit.savingDialog);

        edit.twitterInput.setText("");
        // A field holding only a space counts as blank and passes.
        edit.facebookInput.setText(" ");
        edit.submitButton.performClick();
        waitUntil(edit::isFinishing);
        assertEquals("Bobby", bob.name);
        // Blank fields are saved as empty strings.
        assertEquals("", bob.email);
        assertEquals("", bob.twitter);
    }
}
