/*
 * Click handler that opens RequestActivity from EarningActivity with the app's enter/exit
 * animation.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import valvovex.funnyvideomakerstatus.R;
import valvovex.funnyvideomakerstatus.ui.Activities.EarningActivity;
import valvovex.funnyvideomakerstatus.ui.Activities.RequestActivity;

public class EarningRequestClickListener implements View.OnClickListener {
    public final EarningActivity activity;

    public EarningRequestClickListener(EarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The intent names RequestActivity explicitly. EarningActivity is not finished, so it
        // stays underneath on the back stack.
        activity.startActivity(new Intent(activity, RequestActivity.class));
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
