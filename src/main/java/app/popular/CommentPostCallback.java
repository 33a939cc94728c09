/*
 * Handles the server's reply to posting a comment from ComposeFragment, reading and writing that
 * fragment's public fields and views directly. When the HTTP call succeeds and the body code is
 * 200, it raises the comment count and refreshes both count labels. It then clears the input and
 * appends a Comment built locally from the body's name/value pairs, so the list shows the new
 * comment without a reload. Both callbacks hide sendProgress and show sendButton again, so another
 * comment can be sent whatever the outcome.
 */
package app.popular;

import android.view.View;
import android.widget.Toast;

import valvovex.funnyvideomakerstatus.R;

import app.model2.ApiResponse;
import app.model2.Comment;
import es.dmoral.toasty.Toasty;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.adapter.FeedAdapter;

public class CommentPostCallback implements Callback<ApiResponse> {
    /**
     * Fragment whose comment list, adapter, counters and views this callback updates; it is set
     * once in the constructor.
     */
    public final ComposeFragment owner;

    // Cod care se execută când primim răspunsul de la server de tip success
    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {

            // The body code is checked separately from response.isSuccessful(). Any code other than 200 shows
            // the message through Toasty.error instead.
            if (response.body().code == 200) {

                // The count is kept in the fragment and formatted twice: once with the translated
                // "comments" word for the label, and once bare for the counter text.
                owner.commentCount += 1;
                owner.commentsLabel.setText(FeedAdapter.formatCount((long) owner.commentCount) + " " + owner.getActivity().getResources().getString(R.string.comments));
                owner.commentCountText.setText(FeedAdapter.formatCount((long) owner.commentCount));
                // Posting may turn an empty list into a non-empty one, so the list is shown and
                // the empty-state view is hidden.
                owner.commentsRecycler.setVisibility(View.VISIBLE);
                owner.noCommentsView.setVisibility(View.GONE);

                Toasty.success(owner.getActivity(), response.body().message, Toast.LENGTH_SHORT).show();

                // Curățăm câmpul comentariului
                owner.commentInput.setText("");

                // These defaults stay when the body has no entry of that name: id "0", trusted
                // "false", and the rest empty.
                String id = "0";
                String user = "";
                String content = "";
                String trusted = "false";
                String image = "";

                // Construim un comentariu temporar ca dovada ca
                // a fost transmis către server.
                for (int j = 0; j < response.body().values.size(); j++) {

                    // Each name is matched on its own, so a name that appears twice in values ends
                    // up with the later value.
                    if(response.body().values.get(j).name.equals("id")) {
                        id = response.body().values.get(j).value;

                    }

                    if(response.body().values.get(j).name.equals("content")) {
                        content = response.body().values.get(j).value;

                    }


                    if(response.body().values.get(j).name.equals("user")) {
                        user = response.body().values.get(j).value;

                    }

                    if(response.body().values.get(j).name.equals("trusted")) {
                        trusted = response.body().values.get(j).value;

                    }

                    if(response.body().values.get(j).name.equals("image")) {
                        image = response.body().values.get(j).value;

                    }

                }

                // The comment is built on the client from the returned fields rather than fetched
                // again, and enabled is set to true directly.
                Comment comment = new Comment();

                Integer.valueOf(Integer.parseInt(id));

                comment.user = user;
                comment.content = content;
                comment.image = image;
                comment.enabled = true;
                comment.trusted = trusted;

                // The displayed time is the now_time string resource, not a time sent by the
                // server.
                comment.created = owner.getResources().getString(R.string.now_time);

                // The comment is appended at the end, which is the index the scroll below moves
                // to.
                owner.comments.add(comment);
                owner.commentAdapter.notifyDataSetChanged();



            } else {
                // For a non-200 body code this shows the server's own message and leaves the count
                // and list as they were.
                Toasty.error(owner.getActivity(), response.body().message, Toast.LENGTH_SHORT).show();
            }

        }

        // Runs for any HTTP reply, successful or not, and moves to the last index of the adapter.
        owner.commentsRecycler.scrollToPosition(owner.commentsRecycler.getAdapter().getItemCount() - 1);

        owner.commentsRecycler.scrollToPosition(owner.commentsRecycler.getAdapter().getItemCount() - 1);

        owner.commentAdapter.notifyDataSetChanged();

        // Brings back the send controls that were swapped out while the request was running.
        owner.sendProgress.setVisibility(View.GONE);
        owner.sendButton.setVisibility(View.VISIBLE);
    }

    public CommentPostCallback(ComposeFragment owner) {
        this.owner = owner;
    }

    // Cod care se execută când primim răspunsul de la server de tip eșec
    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // A transport failure shows no message; it only brings the send button back.
        owner.sendProgress.setVisibility(View.GONE);
        owner.sendButton.setVisibility(View.VISIBLE);
    }
}
