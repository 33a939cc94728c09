/*
 * Resets a user's video grid on swipe-to-refresh. It empties the list, rewinds the page and ad
 * counters, marks the grid as loadable, then asks the fragment for the first page.
 */
package app.popular;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CreatedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final UserVideosFragment fragment;

    public CreatedRefreshListener(UserVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The adapter is told right after the clear, so the grid shows no rows for removed items
        // while the reload runs.
        fragment.items.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.pageNumber = 0;
        fragment.adCounter = 0;
        fragment.loaded = true;
        fragment.loadItems();
    }
}
