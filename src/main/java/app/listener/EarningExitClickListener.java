/*
 * Click handler that closes EarningActivity with the app's enter/exit animation.
 */
package app.listener;

import android.view.View;

import valvovex.funnyvideomakerstatus.R;
import valvovex.funnyvideomakerstatus.ui.Activities.EarningActivity;

public class EarningExitClickListener implements View.OnClickListener{
    public final EarningActivity activity;

    public EarningExitClickListener(EarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes the screen, then sets the enter/exit transition.
        activity.finish();
        // Must follow finish() so the platform applies these animations, not its defaults, to the
        // closing screen.
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
