/*
 * Tells the two-column grid of a user's videos which positions fill a whole row. With adInterval
 * 8, positions 8, 17 and 26 span both columns.
 */
package app.popular;

import androidx.recyclerview.widget.GridLayoutManager;

public class CreatedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final UserVideosFragment fragment;

    public CreatedSpanSizeLookup(UserVideosFragment fragment) {
        this.fragment = fragment;
    }

    // Every (adInterval + 1)-th item spans both columns
    @Override
    public int getSpanSize(int position) {
        return (position + 1) % (fragment.adInterval + 1) == 0 ? 2 : 1;
    }
}
