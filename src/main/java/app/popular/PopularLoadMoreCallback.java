/*
 * Handles the answer to a load-more request for a PopularFragment. It appends the returned videos
 * to the fragment's items and, when showAds is set, adds a placeholder Video after every
 * adInterval real items. It then refreshes the adapter, advances page and hides the load-more
 * layout.
 */
package app.popular;

import android.view.View;

import java.util.List;

import app.model2.Video;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class PopularLoadMoreCallback implements Callback<List<Video>> {

    public final PopularFragment popularFragment;

    public PopularLoadMoreCallback(PopularFragment popularFragment) {
        this.popularFragment = popularFragment;
    }

    @Override
    public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {

        if (response.isSuccessful()) {
            int length = response.body().size();
            // An empty page leaves hasMore false, as PopularLoadMoreListener set it, so scrolling
            // asks for no more pages.
            if (length != 0) {
                for (int i = 0; i < length; i++) {
                    popularFragment.items.add(response.body().get(i));
                    if (popularFragment.showAds) {
                        popularFragment.adCounter = popularFragment.adCounter + 1;
                        // adCounter continues from earlier pages: with adInterval 8 and adCounter
                        // at 5, the third item of this page gets the placeholder.
                        if (popularFragment.adCounter == popularFragment.adInterval) {
                            popularFragment.adCounter = 0;
                            Video video = new Video();
                            video.quality = 6;
                            popularFragment.items.add(video);
                        }
                    }
                }

                popularFragment.adapter.notifyDataSetChanged();
                popularFragment.page = popularFragment.page + 1;
                popularFragment.hasMore = true;
            }
        } else {
            // An unsuccessful answer, like a failure, lets the next scroll ask for the page again.
            popularFragment.hasMore = true;
        }
        popularFragment.loadMoreLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Call<List<Video>> call, Throwable t) {
        // page is unchanged, so the next scroll to the end asks for the same page again.
        popularFragment.loadMoreLayout.setVisibility(View.GONE);
        popularFragment.hasMore = true;
    }
}
