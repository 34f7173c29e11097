/*
 * Holds three string values, total_money, base_order_sn and order_id, on top of BaseEntity, each
 * with a plain getter and setter that do no checking or conversion.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

public class OrderCreateEntity extends BaseEntity {
    /**
     * The amount stays a String here; any arithmetic on it needs parsing by the caller.
     */
    private String total_money;
    private String base_order_sn;
    private String order_id;

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getBase_order_sn() {
        return base_order_sn;
    }

    public void setBase_order_sn(String base_order_sn) {
        this.base_order_sn = base_order_sn;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }


}
