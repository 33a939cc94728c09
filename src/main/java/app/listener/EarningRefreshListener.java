/*
 * Restarts EarningActivity's listing from the first page when the user pulls to refresh.
 */
package app.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import valvovex.funnyvideomakerstatus.ui.Activities.EarningActivity;

public class EarningRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final EarningActivity activity;

    public EarningRefreshListener(EarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Items, offset and page are reset before loadData and loadList run, so both calls see an
        // empty list and a zero position. refreshing is set before either call.
        activity.items.clear();
        activity.offset = activity.page = 0;
        activity.refreshing = true;
        activity.loadData();
        activity.loadList();
    }
}
