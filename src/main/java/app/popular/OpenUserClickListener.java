/*
 * Opens UserActivity for the fragment's userId, userName and userImage. It uses the same "id",
 * "name" and "image" extra keys that OpenEditClickListener uses for EditActivity.
 */
package app.popular;

import android.content.Intent;
import android.view.View;

import valvovex.funnyvideomakerstatus.ui.Activities.UserActivity;

public class OpenUserClickListener implements View.OnClickListener {
    public final ComposeFragment owner;

    public OpenUserClickListener(ComposeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(owner.getActivity(), UserActivity.class);

        intent.putExtra("id", owner.userId);
        intent.putExtra("name", owner.userName);
        intent.putExtra("image", owner.userImage);

        owner.startActivity(intent);
    }
}
