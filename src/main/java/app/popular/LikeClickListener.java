/*
 * Toggles the like on a ComposeFragment's video using the preference stored under "like_" plus the
 * video id. When it reads "true", the count drops, the button turns white and deleteLike is sent;
 * otherwise the count rises, the button turns red and addVideoLike is sent. The count and tint
 * change at once, before the server answers. The owner is then refreshed.
 */
package app.popular;

import android.graphics.PorterDuff;
import android.view.View;

import valvovex.funnyvideomakerstatus.R;

import app.api.ApiClient;
import app.api.ApiService;
import app.util2.StringHelper;
import androidx.core.content.ContextCompat;

public class LikeClickListener implements View.OnClickListener {
    public final app.popular.ComposeFragment owner;

    public LikeClickListener(app.popular.ComposeFragment ownerRef) {
        owner = ownerRef;
    }

    @Override
    public void onClick(View view) {
        // For video id 42 the key is "like_42"; any stored value other than "true" counts as not
        // liked.
        if(owner.prefs.getString(StringHelper.newBuilder("like_").append(owner.videoId).toString()).equals("true")){
            app.popular.ComposeFragment ownerRef = owner;
            Integer videoId = ownerRef.videoId;
            ownerRef.likeCount-- ;
            ApiService apiService = ApiClient.getClient().create(ApiService.class);
            // The button is made unclickable before the request is enqueued, so further taps do
            // nothing while it stays that way.
            ownerRef.likeButton.setClickable(false); apiService.deleteLike(videoId).enqueue(new UnlikeCallback(ownerRef, videoId));
            ownerRef = owner; ownerRef.likeButton.setColorFilter(ContextCompat.getColor(ownerRef.getActivity().getApplicationContext(), R.color.white), PorterDuff.Mode.SRC_IN);
        }else{
            ComposeFragment ownerRef = owner; ownerRef.likeButton.setColorFilter(ContextCompat.getColor(ownerRef.getActivity().getApplicationContext(), R.color.red), PorterDuff.Mode.SRC_IN);
            ownerRef = owner; Integer videoId = owner.videoId;
            ownerRef.likeCount++;
            ownerRef.likeButton.setClickable(false);
            ApiClient.getClient().create(ApiService.class).addVideoLike(videoId).enqueue(new LikeCallback(ownerRef, videoId));
        }
        owner.refresh();
    }
}
