package storage;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

/**
 * Where downloads are kept.
 */
public final class PathUtil {

    private PathUtil() {
    }

    /**
     * The directory a DownloadManager made with no argument writes into.
     */
    public static String getDownloadPath() {
        return FileDownloadUtils.getDefaultSaveRootPath() + "/share";
    }
}
