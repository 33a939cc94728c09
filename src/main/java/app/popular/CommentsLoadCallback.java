/*
 * Fills ComposeFragment's comment list from the server's reply. A successful reply replaces
 * owner.comments and sets commentCount to the list size. It then shows either the list or the
 * empty-state view. After any HTTP reply the list is scrolled to its last item and nested
 * scrolling is turned off. A transport failure hides the loading view and shows a no-connection
 * toast.
 */
package app.popular;

import android.view.View;
import android.widget.Toast;

import valvovex.funnyvideomakerstatus.R;

import app.model2.Comment;
import es.dmoral.toasty.Toasty;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;
import app.adapter.FeedAdapter;

public class CommentsLoadCallback implements Callback<List<Comment>> {
    public final ComposeFragment owner;

    public CommentsLoadCallback(ComposeFragment owner) {
        this.owner = owner;
    }

    // Cod care se execută când primim răspunsul de la server de tip success
    @Override
    public void onResponse(Call<List<Comment>> call, Response<List<Comment>> response) {
        if (response.isSuccessful()) {

            // The list is cleared first, so loading again replaces the comments instead of adding
            // them a second time.
            owner.comments.clear();

            // The count comes from the returned list: a list of 3 comments sets commentCount to 3,
            // which FeedAdapter.formatCount then formats for both labels.
            owner.commentCount = response.body().size();

            owner.commentCountText.setText(FeedAdapter.formatCount((long) owner.commentCount));
            owner.commentsLabel.setText(FeedAdapter.formatCount((long) owner.commentCount) + " " + owner.getActivity().getResources().getString(R.string.comments));

            // An empty list hides the recycler and shows noCommentsView instead.
            if (response.body().size() != 0) {

                for (int i = 0; i < response.body().size(); i++) {

                    Comment comment = response.body().get(i);

                    owner.comments.add(comment);

                }

                owner.commentAdapter.notifyDataSetChanged();
                owner.commentsLoadingView.setVisibility(View.GONE);
                owner.commentsRecycler.setVisibility(View.VISIBLE);
                owner.noCommentsView.setVisibility(View.GONE);

            } else {

                owner.commentsLoadingView.setVisibility(View.GONE);
                owner.commentsRecycler.setVisibility(View.GONE);
                owner.noCommentsView.setVisibility(View.VISIBLE);
            }


        }

        // Moves to the newest end of the list, the last adapter index.
        owner.commentsRecycler.scrollToPosition(owner.commentsRecycler.getAdapter().getItemCount() - 1);

        owner.commentsRecycler.scrollToPosition(owner.commentsRecycler.getAdapter().getItemCount() - 1);


        // Runs after every HTTP reply, whether or not it was successful.
        owner.commentsRecycler.setNestedScrollingEnabled(false);


    }

    // Cod care se execută când primim răspunsul de la server de tip eșec
    @Override
    public void onFailure(Call<List<Comment>> call, Throwable t) {
        // The list and count stay as they were; only the loading view goes away.
        owner.commentsLoadingView.setVisibility(View.GONE);
        Toasty.error(owner.getActivity(), owner.getString(R.string.no_connexion), Toast.LENGTH_SHORT).show();
    }
}
