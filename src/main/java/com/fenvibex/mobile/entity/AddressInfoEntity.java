/*
 * Holds one delivery address as plain string fields with a getter and setter each, so nothing is
 * parsed or checked on assignment. The region comes as three pairs, province, city and county
 * alongside province_text, city_text and county_text, each set independently. isDefault is the
 * only member with logic; it turns the string flag into a boolean.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

/**
 * Delivery address. is_default is "1" for the default address.
 */
public class AddressInfoEntity extends BaseEntity {

    private String id;
    /**
     * Recipient name and phone are free text; no format is enforced here.
     */
    private String consignee_name;
    private String mobile;
    private String province;
    private String city;
    private String county;
    private String province_text;
    private String city_text;
    private String county_text;
    private String address;
    private String zipcode;
    /**
     * Kept as a string: only the exact value "1" counts as default, so "true", " 1" or null all
     * read as not default through isDefault.
     */
    private String is_default;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConsignee_name() {
        return consignee_name;
    }

    public void setConsignee_name(String consignee_name) {
        this.consignee_name = consignee_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getProvince_text() {
        return province_text;
    }

    public void setProvince_text(String province_text) {
        this.province_text = province_text;
    }

    public String getCity_text() {
        return city_text;
    }

    public void setCity_text(String city_text) {
        this.city_text = city_text;
    }

    public String getCounty_text() {
        return county_text;
    }

    public void setCounty_text(String county_text) {
        this.county_text = county_text;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    /**
     * Calls equals on the literal, so a null is_default gives false instead of a
     * NullPointerException.
     */
    public boolean isDefault() {
        return "1".equals(is_default);
    }
}
