/*
 * Opens EditActivity with the id, name and image stored in owner.prefs under ID_USER, NAME_USER
 * and IMAGE_USER.
 */
package app.popular;

import android.content.Intent;
import android.view.View;

import valvovex.funnyvideomakerstatus.ui.Activities.EditActivity;

public class OpenEditClickListener implements View.OnClickListener {
    public final ProfileFragment owner;

    public OpenEditClickListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(owner.getActivity(), EditActivity.class);

        // parseInt throws NumberFormatException if the stored ID_USER is not a decimal integer;
        // the id is passed as an int extra.
        intent.putExtra("id", Integer.parseInt(owner.prefs.getString("ID_USER")));
        intent.putExtra("name", owner.prefs.getString("NAME_USER"));
        intent.putExtra("image", owner.prefs.getString("IMAGE_USER"));

        owner.startActivity(intent);
    }
}
