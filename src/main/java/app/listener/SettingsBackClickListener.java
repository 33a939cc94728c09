package app.listener;

import android.view.View;

import valvovex.funnyvideomakerstatus.R;
import valvovex.funnyvideomakerstatus.ui.Activities.SettingsActivity;

public class SettingsBackClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsBackClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only sets the enter/exit transition; this listener starts or closes no screen itself.
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
