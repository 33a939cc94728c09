/*
 * Gives 2 spans to every (adInterval + 1)th position of ProfileFragment's grid and 1 span
 * elsewhere; with adInterval 8, positions 8 and 17 get 2 spans.
 */
package app.popular;

import androidx.recyclerview.widget.GridLayoutManager;

public class FeedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ProfileFragment owner;

    public FeedSpanSizeLookup(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getSpanSize(int position) {

        return (position + 1) % (owner.adInterval + 1) == 0 ? 2 : 1;

    }
}
