/*
 * Collects fourteen URL strings, each with a plain getter and setter. No value is validated,
 * normalized or defaulted, so a field that was never set reads back as null. Its first five field
 * names match those of BaseURLEntity, but neither class extends the other and they share no
 * values.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

public class HtmlUrlEntity extends BaseEntity {

    /**
     * Base page URLs, named the same as the fields of BaseURLEntity.
     */
    private String secret_url;
    private String mixed_url;
    private String buyer_url;
    private String designer_url;
    private String points_url;
    /**
     * Role-specific variants of points_url, kept as separate fields and not derived from it.
     */
    private String designer_points_url;
    private String buyer_points_url;
    private String qualification_url;

    /**
     * Help and about-us links, one pair each for designer and buyer.
     */
    private String designer_help_url;
    private String designer_aboutus_url;
    private String buyer_help_url;
    private String buyer_aboutus_url;

    /**
     * cash_url and danbao_url are plain strings like the rest; declaring their getters first has
     * no effect on behavior.
     */
    private String cash_url;
    private String danbao_url;

    public String getDanbao_url() {
        return danbao_url;
    }

    public void setDanbao_url(String danbao_url) {
        this.danbao_url = danbao_url;
    }

    public String getCash_url() {
        return cash_url;
    }

    public void setCash_url(String cash_url) {
        this.cash_url = cash_url;
    }

    public String getSecret_url() {
        return secret_url;
    }

    public void setSecret_url(String secret_url) {
        this.secret_url = secret_url;
    }

    public String getMixed_url() {
        return mixed_url;
    }

    public void setMixed_url(String mixed_url) {
        this.mixed_url = mixed_url;
    }

    public String getBuyer_url() {
        return buyer_url;
    }

    public void setBuyer_url(String buyer_url) {
        this.buyer_url = buyer_url;
    }

    public String getDesigner_url() {
        return designer_url;
    }

    public void setDesigner_url(String designer_url) {
        this.designer_url = designer_url;
    }

    public String getPoints_url() {
        return points_url;
    }

    public void setPoints_url(String points_url) {
        this.points_url = points_url;
    }

    public String getDesigner_points_url() {
        return designer_points_url;
    }

    public void setDesigner_points_url(String designer_points_url) {
        this.designer_points_url = designer_points_url;
    }

    public String getBuyer_points_url() {
        return buyer_points_url;
    }

    public void setBuyer_points_url(String buyer_points_url) {
        this.buyer_points_url = buyer_points_url;
    }

    public String getQualification_url() {
        return qualification_url;
    }

    public void setQualification_url(String qualification_url) {
        this.qualification_url = qualification_url;
    }

    public String getDesigner_help_url() {
        return designer_help_url;
    }

    public void setDesigner_help_url(String designer_help_url) {
        this.designer_help_url = designer_help_url;
    }

    public String getDesigner_aboutus_url() {
        return designer_aboutus_url;
    }

    public void setDesigner_aboutus_url(String designer_aboutus_url) {
        this.designer_aboutus_url = designer_aboutus_url;
    }

    public String getBuyer_help_url() {
        return buyer_help_url;
    }

    public void setBuyer_help_url(String buyer_help_url) {
        this.buyer_help_url = buyer_help_url;
    }

    public String getBuyer_aboutus_url() {
        return buyer_aboutus_url;
    }

    public void setBuyer_aboutus_url(String buyer_aboutus_url) {
        this.buyer_aboutus_url = buyer_aboutus_url;
    }
}
