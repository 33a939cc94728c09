package app.listener;

import android.view.View;

import valvovex.funnyvideomakerstatus.ui.Activities.PlayerActivity;

import app.model2.Video;

import java.util.List;

public class PlayerVideoCallback implements m.d_2<List<Video>> {
    public final PlayerActivity activity;

    public PlayerVideoCallback(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(m.b<List<Video>> call, m.n_2<List<Video>> response) {
        if (response.a() && response.b.size() != 0) {

            for (int i = 0; i < response.b.size(); i++) {
                // Skips the activity's current video and any entry whose kind is not "video".
                if (response.b.get(i).id != activity.video.id) {

                    if (response.b.get(i).kind.equals("video")) {

                        activity.addVideoFragment(response.b.get(i), false);

                        if (activity.fragmentCount%5 == 0) {
                        }
                    }
                }
            }

            // Reached only when response.a() is true and the list is non-empty; the failure
            // callback runs the same three steps.
            activity.pagerAdapter.b();
            activity.videoFragment.R0.a(true);
            activity.loader.setVisibility(View.GONE);
        }
    }

    @Override
    public void a(m.b<List<Video>> call, Throwable error) {
        activity.pagerAdapter.b();
        activity.videoFragment.R0.a(true);
        activity.loader.setVisibility(View.GONE);
    }
}
