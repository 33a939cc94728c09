package app.popular;

import androidx.recyclerview.widget.RecyclerView;

public class FeedLoadMoreListener extends RecyclerView.OnScrollListener {
    public final FeedFragment fragment;

    public FeedLoadMoreListener(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            // dy > 0 limits this to downward scrolls.
            fragment.firstVisible = fragment.layoutManager.e();
            fragment.totalCount = fragment.layoutManager.j();
            fragment.visibleCount = fragment.layoutManager.Q();

            final boolean isLastItem = fragment.firstVisible
                    + fragment.visibleCount >= fragment.totalCount;
            if (fragment.canLoadMore && isLastItem) {
                // Cleared before loadMore so later scroll events cannot call it again until
                // canLoadMore is set back to true.
                fragment.canLoadMore = false;
                fragment.loadMore();
            }
        }
    }
}
