/*
 * Swipe-to-refresh for the follow feed. It zeroes the ad counter and page offset, reopens paging,
 * clears both shared lists, then reloads from suggestions through to the first feed page.
 */
package app.popular;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FollowRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FollowFragment fragment;

    public FollowRefreshListener(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.adCounter = 0;
        fragment.offset = 0;
        fragment.canLoadMore = true;

        // Clear data
        fragment.items.clear();
        fragment.suggestedUsers.clear();
        fragment.loadSuggestions();
    }
}
