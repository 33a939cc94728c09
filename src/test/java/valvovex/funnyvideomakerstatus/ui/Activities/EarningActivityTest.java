/*
 * Drives the earnings screen for a signed-in seed user: totals, the transaction list, copying the
 * reference code, pull to refresh, and the buttons to the withdrawal form and out. A second test
 * opens it signed out and expects the server's refusal as a toast with an empty list.
 */
package valvovex.funnyvideomakerstatus.ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.StubApiServer;
import valvovex.funnyvideomakerstatus.AppTest;
import valvovex.funnyvideomakerstatus.R;

public class EarningActivityTest extends AppTest {

    @Test
    public void showsEarningsCopiesTheCodeRefreshesAndOpensTheRequestForm() throws Exception {
        StubApiServer.User alice = login(1);
        EarningActivity earning = Robolectric.setupActivity(EarningActivity.class);
        // Waits for both the list and the code, which come in separate answers.
        waitUntil(() -> earning.adapter.getItemCount() == 3 && earning.referenceCodeView.length() > 0);
        assertEquals("1250", earning.pointsView.getText().toString());
        // 1250 points show as $1.25.
        assertEquals("$1.25", earning.earningView.getText().toString());
        TextView label = earning.recyclerView.getChildAt(0).findViewById(R.id.text_view_label_transaction_item);
        assertEquals("Video views", label.getText().toString());

        earning.findViewById(R.id.button_copy_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) earning.getSystemService(Context.CLIPBOARD_SERVICE);
        // The code is copied as plain text in the clip's first item.
        assertEquals("ALICE01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // pull to refresh after the 2 s cache of the first answers
        alice.points = 1300;
        // Added for user 1, so the refreshed list has 4 rows.
        StubApiServer.Transaction bonus = new StubApiServer.Transaction();
        bonus.user = 1;
        bonus.label = "Referral";
        server.transactions.add(bonus);
        Thread.sleep(2100);
        // The listener is read from SwipeRefreshLayout's private field and called directly, as a
        // swipe would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(earning.swipeRefreshLayout)).onRefresh();
        // The spinner must also be off, which shows the refresh finished.
        waitUntil(() -> earning.adapter.getItemCount() == 4 && !earning.swipeRefreshLayout.isRefreshing());
        assertEquals("1300", earning.pointsView.getText().toString());

        earning.findViewById(R.id.button_request_withdrawal).performClick();
        assertEquals(RequestActivity.class.getName(), shadowOf(earning).getNextStartedActivity().getComponent().getClassName());
        earning.findViewById(R.id.image_view_earning_exit).performClick();
        // The exit button finishes the screen.
        assertTrue(earning.isFinishing());
    }

    @Test
    public void loggedOutShowsTheServersRefusal() {
        // No login here, so the requests go out without a user and key.
        EarningActivity earning = Robolectric.setupActivity(EarningActivity.class);
        waitUntil(() -> "Wrong user or key".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the list empty.
        assertEquals(0, earning.adapter.getItemCount());
    }
}
