/*
 * When retry is clicked, reruns ProfileFragment's loading from scratch. It sets page and
 * itemsSinceAd to 0, re-enables paging and empties both lists. It then reloads user info and
 * statuses, as RefreshListener does.
 */
package app.popular;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {
    public final ProfileFragment owner;

    public RetryClickListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        // Resetează propriile date
        owner.page = 0;
        owner.itemsSinceAd = 0;
        owner.canLoadMore = true;

        // Resetează și datele
        owner.statuses.clear();
        owner.users.clear();

        // Reîncarcă datele
        owner.loadUserInfo();
        owner.reloadStatuses();
    }
}
