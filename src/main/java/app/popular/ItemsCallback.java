package app.popular;

import android.view.View;

import java.util.List;

import app.model2.Video;
import app.util2.StringHelper;

/**
 * Appends a page to the fragment as loadItems does, but only hides loadingLayout; the list, error
 * layout and refresh indicator are left as they are.
 */
public class ItemsCallback implements m.d_2<List<Video>> {
    public final app.popular.UserVideosFragment fragment;

    public ItemsCallback(app.popular.UserVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(final m.b<List<Video>> call,
                  final m.n_2<List<Video>> response) {
        if (response.a()) {
            if (response.b.size() != 0) {
                for (int i = 0; i < response.b.size(); i++) {
                    this.fragment.items.add(response.b.get(i));
                    if (this.fragment.showAds) {
                        this.fragment.adCounter = StringHelper.addInt(this.fragment.adCounter, 1);
                        // Uses the fragment's adCounter, so ad spacing stays continuous with pages
                        // loaded through loadItems.
                        if (this.fragment.adCounter == this.fragment.adInterval) {
                            this.fragment.adCounter = 0;
                            // placeholder item shown as an ad slot
                            Video adItem = new Video();
                            adItem.viewType = 6;
                            this.fragment.items.add(adItem);
                        }
                    }

                }
                this.fragment.adapter.b_3.b();
                // pageNumber advances only when the page had items.
                this.fragment.pageNumber = StringHelper.addInt(this.fragment.pageNumber, 1);
                this.fragment.loaded = true;
            }


            this.fragment.loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void a(m.b<List<Video>> call, Throwable t) {
        // On failure no error layout is shown; only the loading layout is hidden.
        this.fragment.loadingLayout.setVisibility(View.GONE);
    }
}
