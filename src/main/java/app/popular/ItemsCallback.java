/*
 * Adds one page of videos from a Retrofit response to a UserVideosFragment and reads and writes
 * its public fields items, adCounter, adInterval, showAds, pageNumber, loaded and loadingLayout.
 * When showAds is on, a placeholder item goes into the same list after every adInterval videos.
 * The counter carries over from one page to the next. Every outcome ends with the loading layout
 * hidden.
 */
package app.popular;

import android.view.View;

import java.util.List;

import app.model2.Video;
import app.util2.StringHelper;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class ItemsCallback implements Callback<List<Video>> {
    public final app.popular.UserVideosFragment fragment;

    public ItemsCallback(app.popular.UserVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final Call<List<Video>> call,
                  final Response<List<Video>> response) {
        if (response.isSuccessful()) {
            // A successful but empty page leaves pageNumber and loaded as they were, so the next
            // request asks for the same page number.
            if (response.body().size() != 0) {
                for (int i = 0; i < response.body().size(); i++) {
                    this.fragment.items.add(response.body().get(i));
                    if (this.fragment.showAds) {
                        this.fragment.adCounter = StringHelper.addInt(this.fragment.adCounter, 1);
                        // With adInterval 8 the counter runs 1 to 8, then resets to 0 and a
                        // placeholder follows the eighth video; after 3 videos the counter stays
                        // at 3 for the next page.
                        if (this.fragment.adCounter == this.fragment.adInterval) {
                            this.fragment.adCounter = 0;
                            // placeholder item shown as an ad slot
                            Video adItem = new Video();
                            adItem.quality = 6;
                            this.fragment.items.add(adItem);
                        }
                    }

                }
                // The adapter is told once, after the whole batch is appended, rather than once
                // per item.
                this.fragment.adapter.notifyDataSetChanged();
                this.fragment.pageNumber = StringHelper.addInt(this.fragment.pageNumber, 1);
                this.fragment.loaded = true;
            }


        } else {
            // On an error response pageNumber is not advanced, so a later load retries the same
            // page.
            this.fragment.loaded = true;
        }
        this.fragment.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Call<List<Video>> call, Throwable t) {
        // On failure no error layout is shown; the loading layout is hidden and the next scroll
        // asks for the page again.
        this.fragment.loadingLayout.setVisibility(View.GONE);
        this.fragment.loaded = true;
    }
}
