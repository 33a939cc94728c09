/*
 * Pages a FollowFragment's list: on downward scrolls it copies the grid's first visible position,
 * item count and child count into the fragment, and at the list end with canLoadMore set it calls
 * loadMore.
 */
package app.popular;

import androidx.recyclerview.widget.RecyclerView;

public class FeedLoadMoreListener extends RecyclerView.OnScrollListener {
    public final FollowFragment fragment;

    public FeedLoadMoreListener(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            fragment.pastVisiblesItems = fragment.layoutManager.findFirstVisibleItemPosition();
            fragment.totalItemCount = fragment.layoutManager.getItemCount();
            fragment.visibleItemCount = fragment.layoutManager.getChildCount();

            final boolean isLastItem = fragment.pastVisiblesItems
                    + fragment.visibleItemCount >= fragment.totalItemCount;
            // Cleared first so that later scroll events do not call loadMore again.
            if (fragment.canLoadMore && isLastItem) {
                fragment.canLoadMore = false;
                fragment.loadMore();
            }
        }
    }
}
