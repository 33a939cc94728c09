/*
 * Uploads a file as an OkHttp request body by copying it to the sink in 2048-byte chunks and
 * posting a percentage to a listener on the Android main thread after each chunk. contentLength
 * and the progress total both come from file.length(). Each posted task holds its own snapshot of
 * the running byte count, which the main looper reads later.
 */
package app.api;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class FileRequestBody extends RequestBody {

    public File file;
    public ProgressListener listener;

    public FileRequestBody(File file, ProgressListener listener) {
        this.file = file;
        this.listener = listener;
    }


    @Override public long contentLength() {
        return file.length();
    }

    // Streams the file and reports upload progress on the main thread
    @Override public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = file.length();
        byte[] buffer = new byte[2048];
        try (FileInputStream in = new FileInputStream(file)) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            long uploaded = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                uploaded += read;
                sink.write(buffer, 0, read);
                // Reports bytes sent with this chunk; with 5000 bytes the posts are 40, 81 and
                // 100.
                mainHandler.post(new ProgressTask(uploaded, fileLength));
            }
        }
    }

    /**
     * A non-static inner class, so run() can reach the enclosing body's listener; the counts are
     * copied when the task is posted because uploaded keeps changing.
     */
    public class ProgressTask implements Runnable {
        public long written;
        public long total;

        public ProgressTask(long written, long total) {
            this.written = written;
            this.total = total;
        }

        @Override
        public void run() {
            // Multiplies before dividing, in long arithmetic, so fractions are not lost: 2048 of
            // 5000 gives 204800 / 5000 = 40.
            listener.onProgress((int) (100 * written / total));
        }
    }

    @Override public MediaType contentType() {
        return MediaType.parse("image/*");
    }

    public interface ProgressListener {
        void onProgress(int progress);
    }
}
