/*
 * Pull-to-refresh handler for a HomeFragment. It empties the trending, feed and slide lists,
 * redraws, resets counter and pageNumber to zero, marks the fragment initialized, then calls
 * loadSlides to refill it.
 */
package app.popular;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PopularRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final HomeFragment owner;

    public PopularRefreshListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.trending.clear();
        owner.feedItems.clear();
        owner.slides.clear();
        owner.adapter.notifyDataSetChanged();
        owner.counter = 0;
        owner.pageNumber = 0;
        owner.initialized = true;
        owner.loadSlides();
    }
}
