package common.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL to a file off the main thread and reports the result to its Listener on the
 * main thread.
 */
public class Downloader {

    public interface Listener {
        void onDownload(boolean result);
    }

    public static void download(final String url, final File file, final Listener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean result = false;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    result = true;
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                file.delete();
            }
            final boolean done = result;
            mainHandler.post(() -> listener.onDownload(done));
        }).start();
    }
}
