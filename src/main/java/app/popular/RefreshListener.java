/*
 * On a swipe refresh, resets ProfileFragment's paging state and empties its lists, then reloads
 * the user info and statuses; RetryClickListener runs the same steps.
 */
package app.popular;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ProfileFragment owner;

    public RefreshListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        // Resetează propriile date
        owner.itemsSinceAd = 0;
        owner.page = 0;
        // Re-enables paging, which InfiniteScrollListener turns off before it requests a page.
        owner.canLoadMore = true;

        // Resetează și datele
        owner.statuses.clear();
        owner.users.clear();

        // Reîncarcă datele
        owner.loadUserInfo();
        // Both reloads start from page 0, with the lists emptied above.
        owner.reloadStatuses();
    }
}
