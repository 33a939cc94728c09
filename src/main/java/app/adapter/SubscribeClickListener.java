/*
 * Opens UserActivity for the tapped user, passing its id, image and name as extras read from the
 * adapter's list at click time, then applies the enter and exit animations.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import valvovex.funnyvideomakerstatus.R;
import valvovex.funnyvideomakerstatus.ui.Activities.UserActivity;

public class SubscribeClickListener implements View.OnClickListener {


    public final SubscribeAdapter adapter;
    public final int position;

    public SubscribeClickListener(SubscribeAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity.getApplicationContext(), UserActivity.class);
        intent.putExtra("id", adapter.items.get(position).id);
        intent.putExtra("image", adapter.items.get(position).image);
        intent.putExtra("name", adapter.items.get(position).name);
        adapter.activity.startActivity(intent);
        // This call must follow startActivity to replace the default transition for that launch.
        adapter.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }

}
