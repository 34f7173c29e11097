/*
 * Receives download events; single is true for one-URL downloads and false for queued batches.
 */
package download;

public interface DownloadCallback {

    void onProgress(DownloadManager rule, boolean single);
    void onComplete(DownloadManager rule, boolean single);
    void onError(DownloadManager rule, boolean single, Throwable e);
    void onCompleteWithPath(DownloadManager rule, boolean single, String path);


    void onPause2(DownloadManager rule, boolean single);
}
