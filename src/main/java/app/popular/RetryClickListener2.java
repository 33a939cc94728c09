/*
 * Click handler that asks the owning ComposeFragment to reload, the same action as
 * ReloadClickListener2.
 */
package app.popular;

import android.view.View;

public class RetryClickListener2 implements View.OnClickListener {
    public final app.popular.ComposeFragment owner;

    public RetryClickListener2(app.popular.ComposeFragment ownerRef) {
        owner = ownerRef;
    }

    @Override
    public void onClick(View view) {
        owner.reload();
    }
}
