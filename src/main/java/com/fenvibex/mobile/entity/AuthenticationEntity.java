/*
 * Holds a buyer's identity and employer details together with the state of their review. Every
 * field is a plain string behind getters and setters that neither check nor convert values, so
 * each one stays null until it is set.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

/**
 * Buyer authentication data and its review step.
 */
public class AuthenticationEntity extends BaseEntity {

    private String truename;
    private String idcard;
    private String companyname;
    private String department;
    private String position;
    /**
     * The review stage is stored as text rather than a number or an enum, so any test on it must
     * be a string comparison such as equals. A null step means none was set.
     */
    private String step;
    /**
     * This class does not tie the failure reason to step, so it may be set or null whatever step
     * holds.
     */
    private String auth_failreason;

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getAuth_failreason() {
        return auth_failreason;
    }

    public void setAuth_failreason(String auth_failreason) {
        this.auth_failreason = auth_failreason;
    }
}
