/*
 * Starts ProfileFragment.loadMoreStatuses once a downward scroll brings the last item into view.
 * canLoadMore is cleared before the call, so later scroll events cannot start a second request.
 * RefreshListener and RetryClickListener set it back to true.
 */
package app.popular;

import androidx.recyclerview.widget.RecyclerView;

public class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    public final ProfileFragment owner;

    public InfiniteScrollListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls count. For example, a first visible position of 12 plus 8 visible
        // children reaches a total of 20, so more items are loaded.
        if (dy > 0) {
            owner.firstVisiblePosition = owner.gridLayoutManager.findFirstVisibleItemPosition();
            owner.totalItemCount = owner.gridLayoutManager.getItemCount();
            owner.visibleCount = owner.gridLayoutManager.getChildCount();

            // Încarcă mai multe elemente
            if (owner.canLoadMore && owner.firstVisiblePosition + owner.visibleCount >= owner.totalItemCount) {
                owner.canLoadMore = false;
                owner.loadMoreStatuses();
            }
        }
    }
}
