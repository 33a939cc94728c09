/*
 * Click handler that asks the owning ComposeFragment to reload.
 */
package app.popular;

import android.view.View;

public class ReloadClickListener2 implements View.OnClickListener {
    public final app.popular.ComposeFragment owner;

    public ReloadClickListener2(app.popular.ComposeFragment ownerRef) {
        owner = ownerRef;
    }

    @Override
    public void onClick(View view) {
        owner.reload();
    }
}
