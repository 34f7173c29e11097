// Stand-in for the share service's one-tap share panel (cn.sharesdk.onekeyshare.OnekeyShare): show()
// logs what would be shared instead of opening the panel.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

public class OnekeyShare {

    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String comment;
    private String site;
    private String siteUrl;
    private boolean silent;

    /**
     * Empty here, unlike the real panel, where this makes authorization go through a web page
     * instead of the installed client app.
     */
    public void disableSSOWhenAuthorize() {
    }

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

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void show(Context context) {
        Log.i("ShareSDK", "one-tap share" + (silent ? " (silent)" : "") + ": {title=" + title + ", titleUrl=" + titleUrl
                + ", text=" + text + ", url=" + url + ", comment=" + comment + ", site=" + site + ", siteUrl=" + siteUrl + "}");
    }
}
