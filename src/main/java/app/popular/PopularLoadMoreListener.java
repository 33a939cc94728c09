package app.popular;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.api.ApiClient;
import app.api.ApiService;
import app.model2.Video;
import retrofit2.Call;

public class PopularLoadMoreListener extends RecyclerView.OnScrollListener {
    public final PopularFragment fragment;

    public PopularLoadMoreListener(PopularFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls can request a page.
        if (dy > 0) {
            fragment.firstVisiblePosition = fragment.layoutManager.findFirstVisibleItemPosition();
            fragment.totalItemCount = fragment.layoutManager.getItemCount();
            fragment.visibleCount = fragment.layoutManager.getChildCount();

            // Request the next page once the end of the list is reached
            final boolean isLastItem = fragment.firstVisiblePosition
                    + fragment.visibleCount >= fragment.totalItemCount;
            if (fragment.hasMore && isLastItem) {
                // Cleared before the request so later scroll events send no duplicate;
                // PopularLoadMoreCallback sets it back after a non-empty page or a failed request.
                fragment.hasMore = false;
                fragment.loadMoreLayout.setVisibility(View.VISIBLE);

                Call<List<Video>> call = ApiClient.getClient().create(ApiService.class)
                        .getCategoryStatuses(
                                fragment.page,
                                fragment.preferences.getString("ORDER_DEFAULT_STATUS"),
                                fragment.language,
                                3
                        );

                call.enqueue(new PopularLoadMoreCallback(fragment));
            }
        }
    }
}
