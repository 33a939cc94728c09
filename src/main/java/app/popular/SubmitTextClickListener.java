/*
 * Posts a comment on the fragment's video when the user is logged in; otherwise the click does
 * nothing. The text is sent Base64-encoded, and the result goes to CommentPostCallback.
 */
package app.popular;

import android.util.Base64;
import android.view.View;

import java.io.UnsupportedEncodingException;

import app.api.ApiClient;
import app.api.ApiService;
import app.favorites.AppPrefs;

public class SubmitTextClickListener implements View.OnClickListener {
    public final ComposeFragment fragment;
    public SubmitTextClickListener(ComposeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AppPrefs prefs = new AppPrefs(fragment.getActivity().getApplicationContext());
        String isLogged = prefs.getString("LOGGED").toString();
        // Only an exact "TRUE" login flag goes on to post, and nothing is shown to the user
        // otherwise.
        if (isLogged.equals("TRUE")) {
            String utf8Text;
            try {
                byte[] comment = fragment.commentInput.getText().toString().getBytes("UTF-8");
                // Base64.DEFAULT wraps long output and appends a newline, so the encoded text ends
                // in a line break.
                utf8Text = Base64.encodeToString(comment, Base64.DEFAULT);
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, the plain text is sent instead of Base64.
                utf8Text = fragment.commentInput.getText().toString();
                e.printStackTrace();
            }

            // Show progress layout and hide send layout
            fragment.sendProgress.setVisibility(View.VISIBLE);
            // The send button is hidden while the spinner shows, so repeat taps can't post twice
            // during the request. This listener never restores either view.
            fragment.sendButton.setVisibility(View.GONE);

            // Request add the comment
            ApiClient.getClient().create(ApiService.class)
                    .addComment(
                            prefs.getString("ID_USER").toString(),
                            fragment.videoId,
                            utf8Text)
                    .enqueue(new CommentPostCallback(fragment));
        }
    }
}
