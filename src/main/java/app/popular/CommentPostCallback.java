package app.popular;

import android.view.View;
import android.widget.Toast;

import valvovex.funnyvideomakerstatus.R;

import app.model2.ApiResponse;
import app.model2.Comment;
import i.a.a.e_2;
import m.b;
import m.d_2;
import m.n_2;

/**
 * On body code 200, this raises the count, clears the input and appends a local Comment built from
 * the response's key/value pairs. The list then shows the comment without reloading.
 */
public class CommentPostCallback implements d_2<ApiResponse> {
    public final ComposeFragment owner;

    // Cod care se execută când primim răspunsul de la server de tip success
    @Override
    public void a(b<ApiResponse> call, n_2<ApiResponse> response) {
        if (response.a()) {

            // The body code is checked separately from response.a(). Any code other than 200 shows
            // the message through e_2.a instead.
            if (response.b.code == 200) {

                owner.commentCount += 1;
                owner.commentsLabel.setText(ComposeFragment.formatCount((long) owner.commentCount) + " " + owner.c().getResources().getString(R.string.comments));
                owner.commentCountText.setText(ComposeFragment.formatCount((long) owner.commentCount));
                owner.commentsRecycler.setVisibility(View.VISIBLE);
                owner.noCommentsView.setVisibility(View.GONE);

                e_2.c(owner.c(), response.b.message, Toast.LENGTH_SHORT).show();

                // Curățăm câmpul comentariului
                owner.commentInput.setText("");

                // These defaults apply when a key is absent, and trusted falls back to "false". If
                // a key repeats, the last value wins.
                String id = "";
                String user = "";
                String content = "";
                String trusted = "false";
                String image = "";

                // Construim un comentariu temporar ca dovada ca
                // a fost transmis către server.
                for (int j = 0; j < response.b.values.size(); j++) {

                    if(response.b.values.get(j).key.equals("id")) {
                        id = response.b.values.get(j).value;

                    }

                    if(response.b.values.get(j).key.equals("content")) {
                        content = response.b.values.get(j).value;

                    }


                    if(response.b.values.get(j).key.equals("user")) {
                        user = response.b.values.get(j).value;

                    }

                    if(response.b.values.get(j).key.equals("trusted")) {
                        trusted = response.b.values.get(j).value;

                    }

                    if(response.b.values.get(j).key.equals("image")) {
                        image = response.b.values.get(j).value;

                    }

                }

                Comment comment = new Comment();

                Integer.valueOf(Integer.parseInt(id));

                comment.user = user;
                comment.content = content;
                comment.image = image;
                comment.enabled = true;
                comment.trusted = trusted;

                // The time shown is the now_time string, not a server timestamp.
                comment.created = owner.r().getString(R.string.now_time);

                owner.comments.add(comment);
                owner.commentAdapter.b_3.b();



            } else {
                e_2.a(owner.c(), response.b.message, Toast.LENGTH_SHORT).show();
            }

        }

        owner.commentsRecycler.scrollToPosition(owner.commentsRecycler.getAdapter().a() - 1);

        owner.commentsRecycler.scrollToPosition(owner.commentsRecycler.getAdapter().a() - 1);

        owner.commentAdapter.b_3.b();

        // The send button comes back on every response, successful or not.
        owner.sendProgress.setVisibility(View.GONE);
        owner.sendButton.setVisibility(View.VISIBLE);
    }

    public CommentPostCallback(ComposeFragment owner) {
        this.owner = owner;
    }

    // Cod care se execută când primim răspunsul de la server de tip eșec
    @Override
    public void a(b<ApiResponse> call, Throwable t) {
        owner.sendProgress.setVisibility(View.VISIBLE);
        owner.sendButton.setVisibility(View.GONE);
    }
}
