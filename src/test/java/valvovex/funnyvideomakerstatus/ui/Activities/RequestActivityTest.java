/*
 * Drives the withdrawal request screen: a detail too short after trimming is refused with a toast
 * and sends nothing, while a valid detail is sent with the chosen payment method and the logged-in
 * user, and back press finishes the activity.
 */
package valvovex.funnyvideomakerstatus.ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import valvovex.funnyvideomakerstatus.AppTest;
import valvovex.funnyvideomakerstatus.R;

public class RequestActivityTest extends AppTest {

    @Test
    public void refusesFourCharactersSendsFiveWithTheMethodAndClosesOnBack() {
        login(3);
        RequestActivity request = Robolectric.setupActivity(RequestActivity.class);
        // The spaces do not count. The value is six characters raw but four after trimming, and
        // the expected refusal shows that four is still too short.
        request.detailsInput.setText(" abcd ");
        request.sendButton.performClick();
        assertEquals(request.getString(R.string.error_short_value), ShadowToast.getTextOfLatestToast());
        assertNull("nothing sent", ShadowDialog.getLatestDialog());

        // Spinner position 1 is expected to send "Bank transfer" as the method.
        request.paymentSpinner.setSelection(1);
        request.detailsInput.setText("abcde");
        request.sendButton.performClick();
        // The send is asynchronous, so the success toast is awaited before the server's record is
        // read.
        waitUntil(() -> "Your request has been sent".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.withdrawals.size());
        Map<String, String> sent = server.withdrawals.get(0);
        assertEquals("3", sent.get("user"));
        assertEquals("Bank transfer", sent.get("method"));
        assertEquals("abcde", sent.get("account"));

        request.onBackPressed();
        assertTrue(request.isFinishing());
    }
}
