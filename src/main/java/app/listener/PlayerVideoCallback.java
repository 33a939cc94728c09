/*
 * Receives a list of videos for PlayerActivity and adds each one that differs from the video
 * currently shown as a new pager page. It then refreshes the pager, resumes playback and hides the
 * loader.
 */
package app.listener;

import android.view.View;

import valvovex.funnyvideomakerstatus.ui.Activities.PlayerActivity;

import app.model2.Video;

import java.util.List;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class PlayerVideoCallback implements Callback<List<Video>> {
    public final PlayerActivity activity;

    public PlayerVideoCallback(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
        // An unsuccessful status or an empty list is routed to onFailure instead of being treated
        // as a result, so no fragments are added.
        if (response.isSuccessful() && response.body().size() != 0) {

            for (int i = 0; i < response.body().size(); i++) {
                // Entries are skipped if their id equals the current video's id or their kind is
                // anything but "video". For example, in a list of three where one is the current
                // video and one has another kind, only one fragment is added.
                if (!response.body().get(i).id.equals(activity.video.id)) {

                    if (response.body().get(i).kind.equals("video")) {

                        activity.addVideoFragment(response.body().get(i), false);

                        if (activity.fragmentCount%5 == 0) {
                        }
                    }
                }
            }

            // Reached only when response.isSuccessful() is true and the list is non-empty; the failure
            // callback runs the same three steps.
            activity.pagerAdapter.notifyDataSetChanged();
            activity.videoFragment.player.setPlayWhenReady(true);
            activity.loader.setVisibility(View.GONE);
        } else {
            // error is null on this path; onFailure never reads it.
            onFailure(call, null);
        }
    }

    @Override
    public void onFailure(Call<List<Video>> call, Throwable error) {
        activity.pagerAdapter.notifyDataSetChanged();
        activity.videoFragment.player.setPlayWhenReady(true);
        activity.loader.setVisibility(View.GONE);
    }
}
