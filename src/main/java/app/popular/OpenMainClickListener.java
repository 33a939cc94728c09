/*
 * Calls ensureDefaults on the host activity, which must be a MainActivity or the cast throws
 * ClassCastException.
 */
package app.popular;

import android.view.View;

import valvovex.funnyvideomakerstatus.ui.Activities.MainActivity;

public class OpenMainClickListener implements View.OnClickListener {
    public final ProfileFragment owner;

    public OpenMainClickListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ((MainActivity) owner.getActivity()).ensureDefaults();
    }
}
