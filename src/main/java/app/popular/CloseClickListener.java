/*
 * Finishes the Activity hosting the ComposeFragment when the view this listener is attached to is
 * clicked.
 */
package app.popular;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final ComposeFragment owner;

    public CloseClickListener(ComposeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getActivity().finish();
    }

}
