/*
 * Copies the reference code shown in EarningActivity to the system clipboard and confirms with an
 * info toast.
 */
package app.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import valvovex.funnyvideomakerstatus.R;
import valvovex.funnyvideomakerstatus.ui.Activities.EarningActivity;
import es.dmoral.toasty.Toasty;

public class ReferenceCodeCopyListener implements View.OnClickListener {
    public final EarningActivity activity;

    public ReferenceCodeCopyListener(EarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Surrounding whitespace is trimmed before copying, so " AB12 " is stored as "AB12".
        // "code" is only the clip's label, not its content.
        ClipData clip = ClipData.newPlainText("code", activity.referenceCodeView.getText().toString().trim());
        clipboard.setPrimaryClip(clip);
        // The trailing true tells Toasty to draw its icon.
        Toasty.info(activity.getApplicationContext(), activity.getResources()
                .getString(R.string.reference_code_copied), Toast.LENGTH_SHORT, true).show();
    }
}
