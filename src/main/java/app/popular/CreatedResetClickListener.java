/*
 * Runs the same reset as the swipe refresh from a button click: clear the items, zero the page and
 * ad counters, set loaded to true and reload.
 */
package app.popular;

import android.view.View;

public class CreatedResetClickListener implements View.OnClickListener {
    public final UserVideosFragment fragment;

    @Override
    public void onClick(View view) {
        fragment.items.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.pageNumber = 0;
        fragment.adCounter = 0;
        fragment.loaded = true;
        fragment.loadItems();
    }

    public CreatedResetClickListener(UserVideosFragment fragment) {
        this.fragment = fragment;
    }
}
