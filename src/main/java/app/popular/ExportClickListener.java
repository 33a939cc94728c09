/*
 * Starts the fragment's SaveTask on click. It passes the same download URL, file name, save path
 * and extra arguments that the download button uses.
 */
package app.popular;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

public class ExportClickListener implements View.OnClickListener {
    public final ComposeFragment fragment;

    public ExportClickListener(ComposeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // A new task is built on every click because an AsyncTask instance can be executed only
        // once.
        AsyncTask task = fragment.new SaveTask();
        task.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                fragment.downloadUrl,
                fragment.fileName,
                fragment.savePath,
                0,
                "com.android.download");
    }
}
