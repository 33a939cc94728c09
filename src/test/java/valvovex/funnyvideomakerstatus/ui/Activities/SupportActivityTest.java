/*
 * Checks the support form. Each invalid input (a mail address without a domain, a two-letter name,
 * a message like "Hi ") sets the error on its own TextInputLayout and sends nothing. A valid form
 * then reaches the stub server's supports list, and the activity finishes with the sent toast.
 */
package valvovex.funnyvideomakerstatus.ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import valvovex.funnyvideomakerstatus.AppTest;
import valvovex.funnyvideomakerstatus.R;

public class SupportActivityTest extends AppTest {

    @Test
    public void wrongFieldsShowTheirErrorsAValidFormIsSentAndCloses() {
        SupportActivity support = Robolectric.setupActivity(SupportActivity.class);
        // each wrong field alone shows its error and stops the send
        String[][] forms = {{"dan@", "Dan", "The app is great"}, {"dan@example.com", "Da", "The app is great"},
                {"dan@example.com", "Dan", "Hi "}};
        TextInputLayout[] flagged = {support.emailLayout, support.nameLayout, support.messageLayout};
        int[] errors = {R.string.error_mail_valide, R.string.error_short_value, R.string.error_short_value};
        // Each row breaks one field only, so the error shown must come from that field. Each later
        // row also repairs the field broken by the row before it.
        for (int i = 0; i < 3; i++) {
            support.emailInput.setText(forms[i][0]);
            support.nameInput.setText(forms[i][1]);
            support.messageInput.setText(forms[i][2]);
            support.sendButton.performClick();
            assertEquals(support.getString(errors[i]), flagged[i].getError());
        }
        assertNull("nothing sent", ShadowDialog.getLatestDialog());

        // Only the message changes here; the email and name from the last row are already valid.
        support.messageInput.setText("The app is great");
        support.sendButton.performClick();
        // Finishing marks the end of the asynchronous send, and only then are the toast and the
        // server record checked.
        waitUntil(support::isFinishing);
        assertEquals(support.getString(R.string.message_sended), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.supports.size());
        assertEquals("dan@example.com", server.supports.get(0).get("email"));
        assertEquals("Dan", server.supports.get(0).get("name"));
        assertEquals("The app is great", server.supports.get(0).get("message"));
    }
}
