/*
 * Sends a search submitted in MainActivity on to SearchActivity.
 */
package app.listener;

import android.content.Intent;

import valvovex.funnyvideomakerstatus.R;
import valvovex.funnyvideomakerstatus.ui.Activities.MainActivity;
import valvovex.funnyvideomakerstatus.ui.Activities.SearchActivity;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class MainSearchListener implements MaterialSearchView.OnQueryTextListener {
    public final MainActivity activity;

    public MainSearchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Typing alone never starts a search; only a submit opens SearchActivity.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The raw query text goes into the "query" extra, untrimmed and unchecked.
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("query", query);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
        // MainActivity is not finished, so it stays underneath SearchActivity.
        return false;
    }
}
