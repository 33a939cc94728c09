/*
 * Loads the next page of a ProfileFragment when a downward scroll brings the last grid item into
 * view.
 */
package app.popular;

import androidx.recyclerview.widget.RecyclerView;

public class PagingScrollListener extends RecyclerView.OnScrollListener {
    public final app.popular.ProfileFragment owner;

    public PagingScrollListener(app.popular.ProfileFragment ownerRef) {
        owner = ownerRef;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward scrolls and layout-only passes with dy of 0 never start a load.
        if(dy > 0){
            owner.firstVisiblePosition = owner.gridLayoutManager.findFirstVisibleItemPosition();
            owner.totalItemCount = owner.gridLayoutManager.getItemCount();
            owner.visibleCount = owner.gridLayoutManager.getChildCount();
            // Example: first visible 10 and 6 children give 16, which meets a total of 16, so
            // loading starts; canLoadMore is cleared first so later scroll events cannot start a
            // second load.
            if(owner.canLoadMore && (owner.firstVisiblePosition + owner.visibleCount) >= owner.totalItemCount){
                owner.canLoadMore = false;
                owner.loadMoreStatuses();
            }
        }
    }
}
