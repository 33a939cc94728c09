/*
 * Tests the player page: liking and unliking, the comments panel, posting comments, and
 * downloading a video and then sharing it. Each test opens PlayerActivity with the extras a card
 * passes, built from a seed status on the stub server. It then acts on the fragment's public views
 * and waits for network callbacks with waitUntil. Server state and screen state are checked
 * together. For example, the server's like count must match the shown count.
 */
package app.popular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import app.api.ApiClient;
import app.favorites.AppPrefs;
import app.model2.ApiResponse;
import app.model2.NameValue;
import retrofit2.Response;
import stubserver.StubApiServer;
import valvovex.funnyvideomakerstatus.AppTest;
import valvovex.funnyvideomakerstatus.R;
import valvovex.funnyvideomakerstatus.ui.Activities.PlayerActivity;

public class ComposeFragmentTest extends AppTest {

    /** The player opened on that seed status, as a card would open it; returns its first page. */
    private static ComposeFragment open(int id) {
        // Seed statuses are stored in id order from 1, so status n sits at index n − 1.
        StubApiServer.Status s = server.statuses.get(id - 1);
        Intent intent = new Intent(app(), PlayerActivity.class).putExtra("id", s.id).putExtra("title", s.title)
                .putExtra("original", s.original).putExtra("extension", s.extension).putExtra("like", s.like)
                .putExtra("userid", s.userid).putExtra("kind", s.kind);
        // setup runs the activity through create, start and resume, so the returned fragment
        // already has its views.
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get().videoFragment;
    }

    private static PorterDuffColorFilter tint(int color) {
        // The assertions rely on PorterDuffColorFilter comparing equal by colour and mode, so a
        // fresh filter can be compared with the button's.
        return new PorterDuffColorFilter(app().getColor(color), PorterDuff.Mode.SRC_IN);
    }

    private static View row(RecyclerView list, int i) {
        // The holder for position i is null until that row has been laid out, so the list is
        // scrolled first and then polled.
        list.scrollToPosition(i);
        waitUntil(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void heartLikesThenUnlikesWithTheServersCount() {
        StubApiServer.Status status = server.statuses.get(4);
        ComposeFragment page = open(5);
        AppPrefs prefs = new AppPrefs(app());
        // Setting the server count to a known base makes the arithmetic visible: a like gives 101,
        // and an unlike returns to 100.
        status.like = 100;
        page.likeButton.performClick();
        // The preference "like_5" records the liked state per status id; once it flips, the round
        // trip to the server has finished.
        waitUntil(() -> prefs.getString("like_5").equals("true"));
        assertEquals(101, status.like);
        assertEquals("101", page.likeCountText.getText().toString());
        assertEquals(tint(R.color.red), page.likeButton.getColorFilter());

        page.likeButton.performClick();
        waitUntil(() -> prefs.getString("like_5").equals("false"));
        assertEquals(100, status.like);
        assertEquals("100", page.likeCountText.getText().toString());
        assertEquals(tint(R.color.white), page.likeButton.getColorFilter());
    }

    @Test
    public void commentsPanelListsHiddenInGreyAndPostsBase64WhenLoggedIn() {
        ComposeFragment page = open(30);
        page.commentsButton.performClick();
        // Status 30 has three seed comments. The row at index 2 is shown with the hidden-comment
        // text in grey instead of its content.
        waitUntil(() -> page.comments.size() == 3);
        TextView hidden = row(page.commentsRecycler, 2).findViewById(R.id.text_view_content_item_comment);
        assertEquals(app().getString(R.string.comment_hidden), hidden.getText().toString());
        assertEquals(app().getColor(R.color.gray_color), hidden.getCurrentTextColor());
        // The verified badge is gone for the first row's author and visible for the second row's
        // author.
        View carol = row(page.commentsRecycler, 1), bob = row(page.commentsRecycler, 0);
        assertEquals("So funny, watched it ten times!", text(bob, R.id.text_view_content_item_comment));
        assertEquals(View.GONE, bob.findViewById(R.id.image_view_comment_item_verified).getVisibility());
        assertEquals(View.VISIBLE, carol.findViewById(R.id.image_view_comment_item_verified).getVisibility());

        // logged out, send does nothing
        page.commentInput.setText("Lovely ünïcode");
        // With no logged-in user the click leaves the send button visible, which shows that no
        // post was started.
        page.sendButton.performClick();
        assertEquals(View.VISIBLE, page.sendButton.getVisibility());

        login(1);
        page.sendButton.performClick();
        waitUntil(() -> page.comments.size() == 4);
        // The server held eight comments before this post, so the new one is the ninth, at index
        // 8.
        assertEquals(9, server.comments.size());
        String sent = server.comments.get(8).content;
        // Content travels as Base64 of its UTF-8 bytes, so the accented letters survive the round
        // trip.
        assertEquals("Lovely ünïcode", new String(Base64.decode(sent, Base64.DEFAULT), StandardCharsets.UTF_8));
        assertEquals("Lovely ünïcode", text(row(page.commentsRecycler, 3), R.id.text_view_content_item_comment));
        assertEquals("", page.commentInput.getText().toString());

        // a post that cannot reach the server gives the send button back
        System.setProperty("api_url", "http://localhost:1/api/");
        ApiClient.retrofit = null;
        try {
            page.commentInput.setText("lost");
            page.sendButton.performClick();
            // The button hides while a post is in flight and must reappear once the failure is
            // handled.
            assertEquals(View.GONE, page.sendButton.getVisibility());
            waitUntil(() -> page.sendButton.getVisibility() == View.VISIBLE);
        } finally {
            System.setProperty("api_url", server.baseUrl());
            // Clearing the instance again after the URL is restored makes later calls reach the
            // stub server.
            ApiClient.retrofit = null;
        }
        // The failed post added nothing on the server.
        assertEquals(9, server.comments.size());

        // a code-200 reply that names no id still adds the comment
        ApiResponse reply = new ApiResponse();
        reply.code = 200;
        reply.message = "Comment added";
        NameValue content = new NameValue();
        content.name = "content";
        content.value = "no id";
        reply.values = Collections.singletonList(content);
        // The callback is invoked directly with a successful reply that carries only a "content"
        // value, which shows that the comment is still appended without an id.
        new CommentPostCallback(page).onResponse(null, Response.success(reply));
        assertEquals("no id", page.comments.get(4).content);
    }

    @Test
    public void downloadSavesTheFileAndNamesItThenExportOffersItToShare() throws Exception {
        ComposeFragment page = open(7);
        // The saved file is named after the title, followed by an underscore and the status id,
        // then the extension.
        File file = new File(page.savePath, "Grandma dances_7.mp4");
        page.downloadButton.performClick();
        waitUntil(() -> file.exists() && page.downloadLayout.getVisibility() == View.GONE);
        assertEquals(app().getString(R.string.player_saved, file.getPath()), ShadowToast.getTextOfLatestToast());
        assertTrue(file.length() > 0);

        page.exportButton.performClick();
        // The share chooser starts asynchronously, so the test waits until an intent is queued
        // before consuming it.
        waitUntil(() -> shadowOf(page.getActivity()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose stream URI must come from the app's file
        // provider authority.
        Uri uri = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("valvovex.funnyvideomakerstatus.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/Grandma dances_7.mp4"));
    }
}
