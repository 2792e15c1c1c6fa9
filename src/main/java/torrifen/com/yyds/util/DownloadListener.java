/*
 * Callback pair MediaDownloader uses to report a local file path or a failure on the UI thread.
 */
package torrifen.com.yyds.util;

public interface DownloadListener {
    void onSuccess(String filePath);

    void onFailure();
}
