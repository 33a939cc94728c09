/*
 * Drives infinite scroll for a user's video grid by requesting the next page when a downward
 * scroll reaches the last loaded row. The fragment's loaded flag works as a lock. It is cleared
 * before each request so that later scroll events return early. This listener never sets it back,
 * so that is left to whatever handles the response.
 */
package app.popular;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.api.ApiClient;
import app.api.ApiService;
import app.model2.Video;
import retrofit2.Call;

public class CreatedScrollListener extends RecyclerView.OnScrollListener {
    public final UserVideosFragment fragment;

    public CreatedScrollListener(UserVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls count. The grid figures are refreshed before the lock check, so
        // they stay current even while a request is in flight.
        if (dy > 0) {
            fragment.firstVisiblePosition = fragment.gridLayoutManager.findFirstVisibleItemPosition();
            fragment.totalItemCount = fragment.gridLayoutManager.getItemCount();
            fragment.visibleCount = fragment.gridLayoutManager.getChildCount();
            if (!fragment.loaded) {
                return;
            }
            // Example: first visible position 10 plus 6 children against 16 items gives 16 >= 16,
            // so the next page is fetched.
            if ((fragment.firstVisiblePosition + fragment.visibleCount) >= fragment.totalItemCount) {
                fragment.loaded = false;
                fragment.loadingLayout.setVisibility(View.VISIBLE);

                Call<List<Video>> req;
                // Viewing your own profile picks the own-statuses endpoint. Any other user goes to
                // the created-statuses endpoint, which also takes the language filter.
                if (fragment.argUserId == fragment.userId) {
                    req = ApiClient.getClient().create(ApiService.class).getMyStatuses(
                            fragment.pageNumber,
                            fragment.argUserId);
                } else {
                    req = ApiClient.getClient().create(ApiService.class).getUserStatuses(
                            "created",
                            fragment.language,
                            fragment.argUserId,
                            fragment.pageNumber);
                }
                req.enqueue(new ItemsCallback(fragment));
            }
        }
    }
}
