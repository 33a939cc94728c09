/*
 * Holds three values copied from a ProgressDialogBuilder at build time. The activity is fixed in
 * the builder's constructor. The anchor view and layout id come from the builder's public fields,
 * which the caller may set before building.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

/**
 * The makings of a progress dialog: the activity, the view it is anchored to and its layout. It
 * shows nothing itself. The screens build one and hand it to their FeedAdapter, which does not use it.
 */
public class ProgressDialog2 {
    public final Activity activity;
    public final View anchor;
    public final int dialogLayoutId;

    public ProgressDialog2(ProgressDialogBuilder builder) {
        this.activity = builder.activity;
        this.anchor = builder.anchor;
        this.dialogLayoutId = builder.dialogLayoutId;
    }

    public static class ProgressDialogBuilder {
        public final Activity activity;
        public View anchor;
        public int dialogLayoutId;

        public ProgressDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Fields left unset stay null and 0. Changes made to the builder after build don't reach
         * the built object.
         */
        public ProgressDialog2 build() {
            return new ProgressDialog2(this);
        }
    }
}
