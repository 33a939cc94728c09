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
        // Only sets the enter/exit transition; this listener starts or closes no screen itself.
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
