package common.utils;

/**
 * A file download's report: DownloadCallback is one. Nothing in the app starts a download, so
 * only the Listener is here.
 */
public class Downloader {

    public interface Listener {
        void onDownload(boolean result);
    }
}
