/*
 * On swipe-to-refresh, restarts ad counting and rebuilds the favourites grid from storage through
 * the fragment's loadFavorites.
 */
package app.popular;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FavoritesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FavoritesFragment fragment;

    public FavoritesRefreshListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.adCounter = 0;
        fragment.loadFavorites();
    }
}
