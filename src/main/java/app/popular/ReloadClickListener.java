/*
 * Restarts the popular list from page 0 on click. It resets the ad counter and reopens paging
 * before fetchItems runs.
 */
package app.popular;

import android.view.View;

public class ReloadClickListener implements View.OnClickListener {
    public final PopularFragment fragment;

    public ReloadClickListener(PopularFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.page = 0;
        fragment.adCounter = 0;
        fragment.hasMore = true;
        fragment.fetchItems();
    }
}
