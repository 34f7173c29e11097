/*
 * Holds a user's points, ranking and sign-in state plus auth fields, each with a getter and
 * setter. The fields mix types: sign_points and next_points are floats; ranking, signed_day,
 * is_signed and auth are ints; the rest are Strings. Numeric fields default to 0 when never set,
 * while String fields default to null, so a missing value looks different depending on the field's
 * type.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

public class MyPointsRanksEntity extends BaseEntity{

    private float sign_points;
    /**
     * points is a String while sign_points and next_points are floats, so comparing them means
     * parsing points first.
     */
    private String points;
    private int ranking;
    private int signed_day;
    private float next_points;
    /**
     * is_signed is an int rather than a boolean, and no range check is made on it or on auth.
     */
    private int is_signed;
    private String head_pic_path;
    private int auth;
    private String auth_failreason;
    /**
     * share_point and auth_point are Strings, unlike the float sign_points, so they too need
     * parsing before arithmetic.
     */
    private String share_point;
    private String auth_point;

    public float getSign_points() {
        return sign_points;
    }

    public void setSign_points(float sign_points) {
        this.sign_points = sign_points;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getSigned_day() {
        return signed_day;
    }

    public void setSigned_day(int signed_day) {
        this.signed_day = signed_day;
    }

    public float getNext_points() {
        return next_points;
    }

    public void setNext_points(float next_points) {
        this.next_points = next_points;
    }

    public int getIs_signed() {
        return is_signed;
    }

    public void setIs_signed(int is_signed) {
        this.is_signed = is_signed;
    }

    public String getHead_pic_path() {
        return head_pic_path;
    }

    public void setHead_pic_path(String head_pic_path) {
        this.head_pic_path = head_pic_path;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public String getAuth_failreason() {
        return auth_failreason;
    }

    public void setAuth_failreason(String auth_failreason) {
        this.auth_failreason = auth_failreason;
    }

    public String getShare_point() {
        return share_point;
    }

    public void setShare_point(String share_point) {
        this.share_point = share_point;
    }

    public String getAuth_point() {
        return auth_point;
    }

    public void setAuth_point(String auth_point) {
        this.auth_point = auth_point;
    }
}
