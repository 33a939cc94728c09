/*
 * Fetches the next page of HomeFragment's feed when a downward scroll reaches the end of its list.
 * Scroll metrics are copied into the fragment's own fields. The fragment's initialized flag acts
 * as a one-request gate: it is cleared before getAllStatuses is enqueued, so later scrolls send
 * nothing until something sets it again, as ResetClickListener does.
 */
package app.popular;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.api.ApiService;

public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public final HomeFragment owner;

    public EndlessScrollListener(final HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {

            owner.visibleCount = owner.layoutManager.getChildCount();
            owner.totalItemCount = owner.layoutManager.getItemCount();
            owner.firstVisiblePosition = owner.layoutManager.findFirstVisibleItemPosition();

            if (owner.initialized) {
                // With 6 items visible from position 14 of 20, 6 + 14 reaches 20, so the next page
                // is requested.
                if (owner.visibleCount + owner.firstVisiblePosition >= owner.totalItemCount) {

                    owner.initialized = false;
                    owner.loadMoreLayout.setVisibility(View.VISIBLE);

                    ApiService api = ApiClient.getClient().create(ApiService.class);
                    api.getAllStatuses(owner.pageNumber, "created", owner.language).enqueue(new LoadMoreCallback(owner));
                }
            }
        }
    }
}
