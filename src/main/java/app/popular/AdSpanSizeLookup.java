package app.popular;

import androidx.recyclerview.widget.GridLayoutManager;

public class AdSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final FollowFragment fragment;

    public AdSpanSizeLookup(FollowFragment fragment) {
        this.fragment = fragment;
    }

    // Full-width cell at position 0 and after every adInterval items
    @Override
    public int getSpanSize(int pos) {
        // Full-width cells at positions 0, adInterval+1, 2*(adInterval+1)...; with
        // adInterval 4, positions 0, 5 and 10 span both columns.
        boolean isAdRequired = (pos % (fragment.adInterval + 1)) == 0;
        isAdRequired = isAdRequired || pos == 0;
        return isAdRequired ? 2 : 1;
    }
}
