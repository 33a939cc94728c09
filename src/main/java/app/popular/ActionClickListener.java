package app.popular;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {
    public final ComposeFragment fragment;

    public ActionClickListener(ComposeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Opening the comments panel lives in the fragment; this only forwards the click.
        fragment.openComments();
    }
}
