/*
 * Downloads either one URL into a timestamped .png file under dir, or a list of URLs as a
 * FileDownloader queue into dir, and forwards library events to the optional DownloadCallback.
 * getTaskId drives the single path, whose listener passes single=true. start drives the queue
 * path, whose shared listener passes single=false and counts finished tasks in completed against
 * total. Each start replaces mListQueueListener, and pause stops the tasks tied to the current
 * one. init sets up the library with the application context and connection settings, so it runs
 * at startup before any task is created.
 */
package download;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.fenvibex.mobile.util.DateUtil;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;

import log.Logger;

import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager implements Downloader {
    /**
     * Opaque value kept for the caller; the manager itself only hands it back through getTag.
     */
    protected Object tag;
    /**
     * May stay null; every listener checks it before forwarding an event.
     */
    protected DownloadCallback callback;

    protected boolean serial = true;//是否串行下载，否则并行


    /**
     * Number of URLs in the current queue, set by start.
     */
    protected int total = 0;
    /**
     * Queue tasks finished so far; start resets it to zero and checkCompletion compares it against
     * total.
     */
    protected int completed = 0;

    public DownloadManager() {
        // The default target is a share folder under the library's default save root.
        this.dir = FileDownloadUtils.getDefaultSaveRootPath() + "/share";
    }

    public DownloadManager(String dir) {
        this.dir = dir;
        Logger.e("aaaaa", "下载的路径=" + dir);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * Target directory for single files, queued tasks and clearDirectory; it is read when tasks
     * are created, so changing it only affects later downloads.
     */
    public String dir;


    @Override
    public int getTaskId(String url) {
        // Starts a single download and returns the library's id for it, which cancel accepts; a
        // null or empty url starts nothing and yields -1, which cancel ignores.
        return !TextUtils.isEmpty(url) ? createTask(url).start() : -1;
    }

    /**
     * Builds a single task saved as dir/<current time>.png; the false argument marks that path as
     * a file rather than a directory.
     */
    private BaseDownloadTask createTask(String url){
        return FileDownloader.getImpl().create(url)
                .setPath(dir + "/" + DateUtil.formatCurrentTime(DateUtil.fileNameTimeFormat) + ".png", false)
                .setAutoRetryTimes(DEFAULT_AUTO_RETRY_TIMES).setCallbackProgressTimes(DEFAULT_CALLBACK_PROGRESS_TIMES).setListener(new FileDownloadSampleListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.pending(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        Logger.e("aaaaa", "下载进度=" + soFarBytes + "@总数：" + totalBytes);
                        if (callback != null) {
                            callback.onProgress(DownloadManager.this, true);
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        if (callback != null) {
                            callback.onError(DownloadManager.this, true, e);
                        }
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                        // Fires onComplete as soon as the connection is made, before the body
                        // arrives; the finished file is reported later through onCompleteWithPath.
                        if (callback != null) {
                            callback.onComplete(DownloadManager.this, true);
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);
                        if (callback != null) {
                            callback.onPause2(DownloadManager.this, true);
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        // Passes the saved file path so the caller can find the downloaded image.
                        if (callback != null) {
                            callback.onCompleteWithPath(DownloadManager.this, true, task.getPath());
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        super.warn(task);
                    }
                });
    }

    @Override
    public void start(List<String> urlList) {
        if (urlList != null) {
            if (urlList.size() != 0) {
                // Each batch gets a fresh listener, and the identity checks inside it drop events
                // from tasks of an earlier batch, whose listener no longer matches this field.
                mListQueueListener = createQueueListener();
                final FileDownloadQueueSet queueSet = new FileDownloadQueueSet(mListQueueListener);
                // Queue tasks get no explicit path, so their files land in dir under names the
                // library chooses.
                queueSet.setDirectory(dir);
                final List<BaseDownloadTask> tasks = new ArrayList<>();

                for (int i = 0; i < urlList.size(); i++) {
                    // The tag is the 1-based position in urlList and appears in the completion
                    // log.
                    tasks.add(FileDownloader.getImpl().create(urlList.get(i))
                            .setTag(i + 1));
                }

                // Turns off progress callbacks for the queued tasks.
                queueSet.disableCallbackProgressTimes();


                // Each queued task retries once, unlike the 1000 retries allowed for a single
                // download.
                queueSet.setAutoRetryTimes(1);

                if (serial) {
                    queueSet.downloadSequentially(tasks);
                } else {
                    queueSet.downloadTogether(tasks);
                }
                // The counters are reset before start so that this batch's callbacks count from
                // zero; with three URLs, checkCompletion fires after the third completed event.
                total = urlList.size();
                completed = 0;
                queueSet.start();
            }
        }
    }


    @Override
    public void pause() {//停止下载
        // Pauses every task attached to the latest queue listener; single downloads use their own
        // listeners and are not affected.
        FileDownloader.getImpl().pause(mListQueueListener);
    }

    @Override
    public void cancel(int taskId) {
        if (taskId != -1) {
            // A cancel here is a pause of that task id; the -1 that getTaskId returns for empty
            // input is skipped.
            FileDownloader.getImpl().pause(taskId);
        }
    }


    @Override
    public void clearDirectory() {
        // Deletes only the direct children of dir; File.delete fails on non-empty subfolders, and
        // the delete results are ignored.
        File dirFile = new File(dir);
        if (dirFile.exists() && dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    /***
     * 以下为队列任务相关代码*/
    private FileDownloadListener mListQueueListener;

    /**
     * Every callback in this listener returns early unless the task is still bound to the current
     * mListQueueListener.
     */
    private FileDownloadListener createQueueListener() {
        return new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (task.getListener() != mListQueueListener) {
                    return;
                }
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                if (task.getListener() != mListQueueListener) {
                    return;
                }
                if (callback != null) {
                    callback.onComplete(DownloadManager.this, false);
                }
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (task.getListener() != mListQueueListener) {
                    return;
                }
                if (callback != null) {
                    callback.onProgress(DownloadManager.this, false);
                }
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
                if (task.getListener() != mListQueueListener) {
                    return;
                }
            }

            @Override
            protected void retry(BaseDownloadTask task, Throwable e, int soFarBytes, int totalBytes) {
                super.retry(task, e, soFarBytes, totalBytes);
                if (task.getListener() != mListQueueListener) {
                    return;
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                if (task.getListener() != mListQueueListener) {
                    return;
                }
                if (task.isReusedOldFile()) {

                }
                Logger.e("aaaaa", "completed==" + task.getTag() + "@task=" + task.getFilename()
                        + "@task1=" + task.getPath() + "@task2=" + task.getTargetFilePath() + "@task3=" + task.getDownloadId());
                // Only completed events increment the counter; failed tasks report through onError
                // instead, so completed reaches total only when every task has finished.
                completed++;
                checkCompletion();//检测完成
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (task.getListener() != mListQueueListener) {
                    return;
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                if (task.getListener() != mListQueueListener) {
                    return;
                }
                if (callback != null) {
                    callback.onError(DownloadManager.this, false, e);
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                if (task.getListener() != mListQueueListener) {
                    return;
                }
            }
        };
    }

    /**
     * Reports the batch as done, with a null path because queued files are spread across dir, once
     * completed reaches total, for example completed 3 of total 3.
     */
    private void checkCompletion() {
        if (completed >= total) {
            if (callback != null) {
                callback.onCompleteWithPath(this, false, null);
            }
        }
    }

    // 以上为队列任务相关代码

    private static final int DEFAULT_AUTO_RETRY_TIMES = 1000;
    /**
     * Single downloads retry up to 1000 times and request up to 1000 progress callbacks each.
     */
    private static final int DEFAULT_CALLBACK_PROGRESS_TIMES = 1000;

    public static void init(Application context) {
        // Silences library logging before registering the application context.
        FileDownloadLog.NEED_LOG = false;
        FileDownloader.setup((Context) context);
        // Connections use the platform URL connection with 15000 ms connect and read timeouts, and
        // bypass any proxy.
        FileDownloader.setupOnApplicationOnCreate(context).connectionCreator(new FileDownloadUrlConnection.Creator(
                new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15 * 1000)
                        .readTimeout(15 * 1000)
                        .proxy(Proxy.NO_PROXY)))
                .commit();
    }


}
