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
        String isLogged = prefs.get("LOGGED").toString();
        // Only a logged-in user can post; otherwise the click does nothing.
        if (isLogged.equals("TRUE")) {
            String utf8Text;
            try {
                byte[] comment = fragment.messageInput.getText().toString().getBytes("UTF-8");
                // DEFAULT flags wrap the Base64 output with newlines, and the server receives it
                // in that form.
                utf8Text = Base64.encodeToString(comment, Base64.DEFAULT);
            } catch (UnsupportedEncodingException e) {
                // Fallback sends the plain text; UTF-8 is always supported, so this path is not
                // expected to run.
                utf8Text = fragment.messageInput.getText().toString();
                e.printStackTrace();
            }

            // Show progress layout and hide send layout
            fragment.progressView.setVisibility(View.VISIBLE);
            // The send layout is hidden before the request starts, so it cannot be tapped again
            // while the request runs.
            fragment.sendLayout.setVisibility(View.GONE);

            // Request add the comment
            ApiClient.getInstance().a(ApiService.class)
                    .addComment(
                            prefs.get("ID_USER").toString(),
                            fragment.statusId,
                            utf8Text)
                    .a(new CommentPostCallback(fragment));
        }
    }
}
