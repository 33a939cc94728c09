/*
 * Swipe-to-refresh for the popular list. It resets the page, the paging flag and the ad counter,
 * then fetches from the start through fetchItems.
 */
package app.popular;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ReloadRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final PopularFragment fragment;

    public ReloadRefreshListener(PopularFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 0;
        fragment.hasMore = true;
        fragment.adCounter = 0;
        fragment.fetchItems();
    }
}
