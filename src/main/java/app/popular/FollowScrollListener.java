/*
 * Asks the follow feed for its next page when a downward scroll shows the last item.
 */
package app.popular;

import androidx.recyclerview.widget.RecyclerView;

public class FollowScrollListener extends RecyclerView.OnScrollListener {
    public final FollowFragment fragment;

    public FollowScrollListener(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            fragment.pastVisiblesItems = fragment.layoutManager.findFirstVisibleItemPosition();
            fragment.totalItemCount = fragment.layoutManager.getItemCount();
            fragment.visibleItemCount = fragment.layoutManager.getChildCount();
            // canLoadMore is cleared before loadMore, so the many scroll events during one request
            // don't start duplicate requests.
            if (!fragment.canLoadMore) {
                return;
            }
            // For example, first visible position 14 plus 6 children reaches a total of 20, so
            // paging starts.
            if ((fragment.pastVisiblesItems + fragment.visibleItemCount) >= fragment.totalItemCount) {
                fragment.canLoadMore = false;
                fragment.loadMore();
            }
        }
    }

}
