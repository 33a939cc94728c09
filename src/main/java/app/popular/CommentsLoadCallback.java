package app.popular;

import android.view.View;

import valvovex.funnyvideomakerstatus.R;

import app.model2.Comment;
import m.b;
import m.d_2;
import m.n_2;

import java.util.List;

/**
 * Replaces the comment list with the server's list. The count shown is that response's size.
 */
public class CommentsLoadCallback implements d_2<List<Comment>> {
    public final ComposeFragment owner;

    public CommentsLoadCallback(ComposeFragment owner) {
        this.owner = owner;
    }

    // Cod care se execută când primim răspunsul de la server de tip success
    @Override
    public void a(b<List<Comment>> call, n_2<List<Comment>> response) {
        if (response.a()) {

            // Cleared before refilling, so repeated loads do not duplicate comments.
            owner.comments.clear();

            owner.commentCount = response.b.size();

            owner.commentCountText.setText(ComposeFragment.formatCount((long) owner.commentCount));
            owner.commentsLabel.setText(ComposeFragment.formatCount((long) owner.commentCount) + " " + owner.c().getResources().getString(R.string.comments));

            if (response.b.size() != 0) {

                for (int i = 0; i < response.b.size(); i++) {

                    Comment comment = response.b.get(i);

                    owner.comments.add(comment);

                }

                owner.commentAdapter.b_3.b();
                owner.commentsLoadingView.setVisibility(View.GONE);
                owner.commentsRecycler.setVisibility(View.VISIBLE);
                owner.noCommentsView.setVisibility(View.GONE);

            } else {

                // An empty response hides the recycler and shows the no-comments view.
                owner.commentsLoadingView.setVisibility(View.GONE);
                owner.commentsRecycler.setVisibility(View.GONE);
                owner.noCommentsView.setVisibility(View.VISIBLE);
            }


        }

        owner.commentsRecycler.scrollToPosition(owner.commentsRecycler.getAdapter().a() - 1);

        owner.commentsRecycler.scrollToPosition(owner.commentsRecycler.getAdapter().a() - 1);


        // Runs after every response, including unsuccessful ones.
        owner.commentsRecycler.setNestedScrollingEnabled(false);


    }

    // Cod care se execută când primim răspunsul de la server de tip eșec
    @Override
    public void a(b<List<Comment>> call, Throwable t) {
    }
}
