/*
 * Hands a click on the download control to a fresh DownloadTask of the owning fragment.
 */
package app.popular;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

/*
 ## Starts the download task on the AsyncTask thread pool
 */
public class DownloadClickListener implements View.OnClickListener {
    public final ComposeFragment fragment;

    public DownloadClickListener(ComposeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // DownloadTask is an inner class, so it is built through the fragment instance.
        AsyncTask task = fragment.new DownloadTask();
        // THREAD_POOL_EXECUTOR runs the task alongside other AsyncTasks instead of queuing it on
        // the serial default. The URL, file name, save path, a zero and a string go in as varargs.
        task.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                fragment.downloadUrl,
                fragment.fileName,
                fragment.savePath,
                0,
                "com.android.download");
    }
}
