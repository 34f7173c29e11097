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

import log.Logger;

import ey.d_2;
import ey.g_2;

import java.io.File;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Single downloads are reported with single=true, queued batches with single=false. Both kinds
 * write into dir.
 */
public class DownloadManager implements Downloader {
    protected Object tag;
    protected DownloadCallback callback;

    protected boolean serial = true;//是否串行下载，否则并行


    /**
     * Both counters are reset by each start call with a non-empty list. checkCompletion compares
     * them.
     */
    protected int total = 0;
    protected int completed = 0;

    public DownloadManager() {
        this.dir = g_2.c() + "/share";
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

    public String dir;


    @Override
    public int getTaskId(String url) {
        // A null or empty url returns -1 instead of building a task. Otherwise every call builds a
        // new task with a new time-based path.
        return !TextUtils.isEmpty(url) ? createTask(url).h() : -1;
    }

    private BaseDownloadTask createTask(String url){
        return FileDownloader.a().create(url)
                .setPath(dir + "/" + DateUtil.formatCurrentTime(DateUtil.fileNameTimeFormat) + ".png", false)
                .b(DEFAULT_AUTO_RETRY_TIMES).a(DEFAULT_CALLBACK_PROGRESS_TIMES).setListener(new FileDownloadSampleListener() {

                    @Override
                    protected void a(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.a(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void b(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.b(task, soFarBytes, totalBytes);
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
                        if (callback != null) {
                            callback.onComplete(DownloadManager.this, true);
                        }
                    }

                    @Override
                    protected void c(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.c(task, soFarBytes, totalBytes);
                        if (callback != null) {
                            callback.onPause2(DownloadManager.this, true);
                        }
                    }

                    // This is the only single-mode callback that passes a path.
                    @Override
                    protected void b(BaseDownloadTask task) {
                        super.b(task);
                        if (callback != null) {
                            callback.onCompleteWithPath(DownloadManager.this, true, task.o());
                        }
                    }

                    @Override
                    protected void c(BaseDownloadTask task) {
                        super.c(task);
                    }
                });
    }

    @Override
    public void start(List<String> urlList) {
        // A null or empty list returns early, leaving the previous listener and counters
        // untouched.
        if (urlList != null) {
            if (urlList.size() != 0) {
                // A new listener per batch. Events from tasks of an earlier batch fail the
                // identity check against mListQueueListener and are dropped.
                mListQueueListener = createQueueListener();
                final FileDownloadQueueSet queueSet = new FileDownloadQueueSet(mListQueueListener);
                queueSet.setDirectory(dir);
                final List<BaseDownloadTask> tasks = new ArrayList<>();

                for (int i = 0; i < urlList.size(); i++) {
                    tasks.add(FileDownloader.a().create(urlList.get(i))
                            .setTag(i + 1));
                }

                queueSet.d();


                queueSet.a(1);

                if (serial) {
                    queueSet.b(tasks);
                } else {
                    queueSet.a(tasks);
                }
                // The counters are set after all tasks are registered, so checkCompletion measures
                // against this batch's size.
                total = urlList.size();
                completed = 0;
                queueSet.b();
            }
        }
    }


    @Override
    public void pause() {//停止下载
        // This only reaches tasks bound to the latest batch listener. That listener stays null
        // until start has run with a non-empty list.
        FileDownloader.a().pause(mListQueueListener);
    }

    @Override
    public void cancel(int taskId) {
        // -1 is what getTaskId returns for an empty url.
        if (taskId != -1) {
            FileDownloader.a().c(taskId);
        }
    }


    @Override
    public void clearDirectory() {
        // Only direct children are deleted. A non-empty subfolder or a file that cannot be deleted
        // stays, and no error is reported.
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

    private FileDownloadListener createQueueListener() {
        return new FileDownloadListener() {
            @Override
            protected void a(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Every handler first drops events from tasks whose listener is not the current
                // batch listener.
                if (task.s() != mListQueueListener) {
                    return;
                }
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                if (task.s() != mListQueueListener) {
                    return;
                }
                if (callback != null) {
                    callback.onComplete(DownloadManager.this, false);
                }
            }

            @Override
            protected void b(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (task.s() != mListQueueListener) {
                    return;
                }
                if (callback != null) {
                    callback.onProgress(DownloadManager.this, false);
                }
            }

            @Override
            protected void a(BaseDownloadTask task) {
                if (task.s() != mListQueueListener) {
                    return;
                }
            }

            @Override
            protected void retry(BaseDownloadTask task, Throwable e, int soFarBytes, int totalBytes) {
                super.retry(task, e, soFarBytes, totalBytes);
                if (task.s() != mListQueueListener) {
                    return;
                }
            }

            @Override
            protected void b(BaseDownloadTask task) {
                if (task.s() != mListQueueListener) {
                    return;
                }
                if (task.E()) {

                }
                Logger.e("aaaaa", "completed==" + task.F() + "@task=" + task.q()
                        + "@task1=" + task.o() + "@task2=" + task.r() + "@task3=" + task.l());
                // Only this handler increments completed. error does not.
                completed++;
                checkCompletion();//检测完成
            }

            @Override
            protected void c(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (task.s() != mListQueueListener) {
                    return;
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                if (task.s() != mListQueueListener) {
                    return;
                }
                if (callback != null) {
                    callback.onError(DownloadManager.this, false, e);
                }
            }

            @Override
            protected void c(BaseDownloadTask task) {
                if (task.s() != mListQueueListener) {
                    return;
                }
            }
        };
    }

    private void checkCompletion() {
        // With total set to the list size, this fires when the last task of the batch completes. A
        // batch reports a null path.
        if (completed >= total) {
            if (callback != null) {
                callback.onCompleteWithPath(this, false, null);
            }
        }
    }

    // 以上为队列任务相关代码

    private static final int DEFAULT_AUTO_RETRY_TIMES = 1000;
    private static final int DEFAULT_CALLBACK_PROGRESS_TIMES = 1000;

    /**
     * Call once with the Application before creating any task. Proxy.NO_PROXY makes connections go
     * direct, ignoring any system proxy.
     */
    public static void init(Application context) {
        d_2.a = false;
        FileDownloader.a((Context) context);
        FileDownloader.a(context).a(new er.c_2.b_2(
                new er.c_2.a_2()
                        .b(15 * 1000)
                        .a(15 * 1000)
                        .a(Proxy.NO_PROXY)))
                .a();
    }


}
