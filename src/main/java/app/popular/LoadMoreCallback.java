package app.popular;

import android.view.View;

import app.model2.Video;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

/**
 * Appends the next page with the same "video"-only and quality-6 marker rule as buildFeed. It
 * shares HomeFragment.counter, so markers stay adInterval videos apart across page boundaries.
 */
public class LoadMoreCallback implements Callback<List<Video>> {
    public final HomeFragment homeFragment;

    // Cod care se execută când primim răspunsul de la server de tip success
    @Override
    public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
        if (response.isSuccessful()) {
            if (response.body().size() != 0) {
                for (int i = 0; i < response.body().size(); i++) {

                    Video item = response.body().get(i);

                    switch (item.kind) {

                        case "video":

                            homeFragment.feedItems.add(response.body().get(i));

                            if (homeFragment.subscribed) {

                                homeFragment.counter = homeFragment.counter + 1;

                                if (homeFragment.counter == homeFragment.adInterval) {

                                    homeFragment.counter = 0;

                                    Video video1 = new Video();
                                    video1.quality = 6;

                                    homeFragment.feedItems.add(video1);

                                }

                            }

                            break;

                    }

                }
                homeFragment.adapter.notifyDataSetChanged();

                // Advances only on a non-empty page.
                homeFragment.pageNumber = homeFragment.pageNumber + 1;

                // Set after a non-empty page, and after a failed request so that the next scroll
                // asks for the page again. An empty page leaves it unchanged.
                homeFragment.initialized = true;
            }
        } else {
            homeFragment.initialized = true;
        }
        // The load-more row is hidden on every outcome, including failure below.
        homeFragment.loadMoreLayout.setVisibility(View.GONE);
    }

    public LoadMoreCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    // Cod care se execută când primim răspunsul de la server de tip eșec
    @Override
    public void onFailure(Call<List<Video>> call, Throwable t) {
        homeFragment.loadMoreLayout.setVisibility(View.GONE);
        homeFragment.initialized = true;
    }
}
