// Stand-in for the share service SDK's platform (cn.sharesdk.framework.Platform): share() logs what
// would be shared and where, then reports completion on the main Looper.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;

public class Platform {

    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the real SDK, which hands the content to the chosen platform and can report an error
     * or a cancel, this stub only logs it and always reports completion with an empty result map.
     */
    public void share(ShareParams params) {
        Log.i(ShareSDK.TAG, "share to " + name + ": " + params);
        final PlatformActionListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            });
        }
    }

    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String imageUrl;
        private String[] imageArray;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageArray(String[] imageArray) {
            this.imageArray = imageArray;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        @Override
        public String toString() {
            return "{type=" + shareType + ", title=" + title + ", titleUrl=" + titleUrl + ", text=" + text
                    + ", url=" + url + ", imageUrl=" + imageUrl
                    + (imageArray != null ? ", images=" + Arrays.toString(imageArray) : "") + "}";
        }
    }
}
