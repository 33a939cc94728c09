/*
 * Resets HomeFragment's feed: it clears the trending, feed and slide lists, refreshes the adapter
 * and zeroes counter and pageNumber. It then reopens the initialized gate that
 * EndlessScrollListener checks and reloads the slides.
 */
package app.popular;

import android.view.View;

public class ResetClickListener implements View.OnClickListener {

    public final HomeFragment owner;

    public ResetClickListener(final HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {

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
