package app.popular;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.adapter.FeedAdapter;

/**
 * Stores "true" under like_<likeId> after any server response, even when response.isSuccessful() fails.
 * Transport failures only re-enable the button.
 */
public class LikeCallback implements Callback<Integer> {
    public final ComposeFragment owner;

    public final Integer likeId;

    // Cod care se execută când primim răspunsul de la server de tip success
    @Override
    public void onResponse(Call<Integer> call, Response<Integer> response) {
        if(response.isSuccessful()) {

            owner.likeCount = response.body();

            owner.likeCountText.setText(FeedAdapter.formatCount((long) owner.likeCount));

        }
        // Made clickable again on every outcome.
        owner.likeButton.setClickable(true);

        // Salvăm statusul postării ca apreciată
        owner.prefs.putString("like_".concat(String.valueOf(likeId)), "true");

    }

    public LikeCallback(ComposeFragment owner, Integer likeId) {
        this.owner = owner;
        this.likeId = likeId;
    }

    // Cod care se execută când primim răspunsul de la server de tip eșec
    @Override
    public void onFailure(Call<Integer> call, Throwable t) {
        owner.likeButton.setClickable(true);
    }
}
