/*
 * The retry button on the error layout runs the same full reset as a swipe refresh. It then
 * restarts loading with loadSuggestions, which chains into loadFeed.
 */
package app.popular;

import android.view.View;

public class FollowRetryClickListener implements View.OnClickListener {
    public final FollowFragment fragment;

    public FollowRetryClickListener(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.offset = 0;
        fragment.adCounter = 0;
        fragment.canLoadMore = true;

        // Clear data
        fragment.items.clear();
        fragment.suggestedUsers.clear();
        fragment.loadSuggestions();
    }
}
