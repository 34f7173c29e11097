/*
 * Operations to start, pause and cancel downloads, and to clear their directory.
 */
package download;

import java.util.List;

public interface Downloader {

    public int getTaskId(String url);

    void cancel(int taskId);

    public void start(List<String> ul);

    public void pause();

    public void clearDirectory();
}
