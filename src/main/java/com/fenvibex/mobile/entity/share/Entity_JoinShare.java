/*
 * Holds the title, description, picture and link of the invite-to-join share as plain strings with
 * bare accessors; nothing here checks that any of them is set.
 */
package com.fenvibex.mobile.entity.share;

import com.fenvibex.mobile.entity.base.BaseEntity;

/**
 * What the invite-to-join share shows.
 */
public class Entity_JoinShare extends BaseEntity {

    private String shareTitle;
    private String shareDesc;
    private String shareImg;
    /**
     * Named with an underscore, unlike the other three fields; its accessors follow that spelling,
     * so keep them in step when renaming.
     */
    private String share_url;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
