/*
 * Sends a click on the logged-out login button to the host activity's ensureDefaults. The cast
 * throws ClassCastException if the host is not MainActivity.
 */
package app.popular;

import android.view.View;

import valvovex.funnyvideomakerstatus.ui.Activities.MainActivity;

public class LoginNavClickListener implements View.OnClickListener {
    public final FollowFragment fragment;

    public LoginNavClickListener(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = (MainActivity) fragment.getActivity();
        activity.ensureDefaults();
    }
}
