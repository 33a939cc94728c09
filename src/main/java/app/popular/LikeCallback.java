package app.popular;

import m.b;
import m.d_2;
import m.n_2;

/**
 * Stores "true" under like_<likeId> after any server response, even when response.a() fails.
 * Transport failures only re-enable the button.
 */
public class LikeCallback implements d_2<Integer> {
    public final ComposeFragment owner;

    public final Integer likeId;

    // Cod care se execută când primim răspunsul de la server de tip success
    @Override
    public void a(b<Integer> call, n_2<Integer> response) {
        if(response.a()) {

            owner.likeCount = response.b;

            owner.likeCountText.setText(ComposeFragment.formatCount((long) owner.likeCount));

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
    public void a(b<Integer> call, Throwable t) {
        owner.likeButton.setClickable(true);
    }
}
