/*
 * Gives full-width rows in the popular grid. A position spans both columns when position + 1 is a
 * multiple of adInterval + 1, for example 8 and 17 with interval 8.
 */
package app.popular;

import androidx.recyclerview.widget.GridLayoutManager;

public class ReloadSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final PopularFragment fragment;

    public ReloadSpanSizeLookup(PopularFragment fragment) {
        this.fragment = fragment;
    }

    // Every (adInterval + 1)-th item spans both columns
    @Override
    public int getSpanSize(int position) {
        return (position + 1) % (fragment.adInterval + 1) == 0 ? 2 : 1;
    }
}
