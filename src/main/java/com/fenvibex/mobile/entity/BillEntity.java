/*
 * Describes one wallet record: the order it belongs to, the goods and category it concerns, a
 * cover image path, the amount and the time it was added. All eleven fields are strings with plain
 * accessors and no parsing, so the caller must convert any numeric or time value before computing
 * with it.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

/**
 * One bill (wallet record).
 */
public class BillEntity extends BaseEntity {

    private String order_sn;
    private String order_type;
    private String name;
    private String goods_name;
    private String category_name;
    private String cover_id_path;
    /**
     * The raw amount is kept as a string beside amount_string. Nothing here keeps the two in step,
     * so setting one leaves the other unchanged.
     */
    private String amount;
    private String amount_string;
    /**
     * The payment state exists only as display text; this class has no boolean form of it.
     */
    private String is_paid_text;
    /**
     * The raw add time sits alongside add_time_text. Like the amount pair, the two are independent
     * and either may be null.
     */
    private String add_time;
    private String add_time_text;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCover_id_path() {
        return cover_id_path;
    }

    public void setCover_id_path(String cover_id_path) {
        this.cover_id_path = cover_id_path;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount_string() {
        return amount_string;
    }

    public void setAmount_string(String amount_string) {
        this.amount_string = amount_string;
    }

    public String getIs_paid_text() {
        return is_paid_text;
    }

    public void setIs_paid_text(String is_paid_text) {
        this.is_paid_text = is_paid_text;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAdd_time_text() {
        return add_time_text;
    }

    public void setAdd_time_text(String add_time_text) {
        this.add_time_text = add_time_text;
    }
}
