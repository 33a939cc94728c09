package app.dialog;

import android.app.Activity;
import android.view.View;

/**
 * A progress dialog shown over an anchor view with the given layout. The screens build one and
 * hand it to their FeedAdapter.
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

        public ProgressDialog2 build() {
            return new ProgressDialog2(this);
        }
    }
}
