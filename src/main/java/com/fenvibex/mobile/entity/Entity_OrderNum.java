/*
 * Holds a type and three order counts, all as Strings with getters and setters, so the counts must
 * be parsed before any arithmetic. Unlike most entities here it does not extend BaseEntity.
 */
package com.fenvibex.mobile.entity;

public class Entity_OrderNum {

    private String type;
    private String release_num;
    private String sent_num;
    private String rejected_num;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRelease_num() {
        return release_num;
    }

    public void setRelease_num(String release_num) {
        this.release_num = release_num;
    }

    public String getSent_num() {
        return sent_num;
    }

    public void setSent_num(String sent_num) {
        this.sent_num = sent_num;
    }

    public String getRejected_num() {
        return rejected_num;
    }

    public void setRejected_num(String rejected_num) {
        this.rejected_num = rejected_num;
    }
}
