/*
 * Position 0 takes both columns of a two-column grid, and every other position takes one.
 */
package app.popular;

import androidx.recyclerview.widget.GridLayoutManager;

public class FirstItemSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public FirstItemSpanSizeLookup(FollowFragment fragment) {}

    @Override
    public int getSpanSize(int pos) {
        return pos == 0 ? 2 : 1;
    }
}
