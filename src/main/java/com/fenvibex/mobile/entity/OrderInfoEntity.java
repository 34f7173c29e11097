/*
 * Carries one order as plain data: its ids, buyer, shop and designer names, amount, three status
 * codes each paired with a display text, the delivery address, logistics details, time texts,
 * share data and a list of goods lines. Every scalar is a String, so numbers and flags enter and
 * leave unparsed, and nothing here checks or converts them. The nested OrderGoodsEntity holds one
 * goods line, and the order keeps those lines in order_goods. Getters and setters only read and
 * write fields; the class keeps no other state and needs no call order.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;
import com.fenvibex.mobile.entity.share.Entity_OrderShare;
import java.util.List;

/**
 * An order with its goods, delivery address and states (all strings).
 */
public class OrderInfoEntity extends BaseEntity {

    private String id;
    /**
     * Order serial number, held apart from id; neither is derived from the other here, so code
     * must use whichever one the call it feeds expects.
     */
    private String order_sn;
    private String uid;
    private String shop_id;
    private String shop_name;
    private String nickname;
    private String designer_name;
    /**
     * Three separate hx usernames; none falls back to another, so a null in one stays null even
     * when the others are filled.
     */
    private String hx_username;
    private String buyer_hx_username;
    private String designer_hx_username;
    /**
     * Amount stored as text, not a number; any arithmetic needs a parse first, with null and
     * non-numeric text handled by the caller, since this class does neither.
     */
    private String order_amount;
    /**
     * Order, pay and shipping status each come as a code plus a ready display text; each half has
     * its own setter, so a code and its text can disagree if only one is changed.
     */
    private String order_status;
    private String order_status_text;
    private String pay_status;
    private String pay_status_text;
    private String shipping_status;
    private String shipping_status_text;
    /**
     * is_comment and is_putaway are flags held as strings rather than booleans, so a test compares
     * text and must treat null as a case of its own.
     */
    private String is_comment;
    private String is_putaway;
    private String consignee_name;
    private String mobile;
    /**
     * Province, city and county each have a _text twin with the display name; as with the status
     * pairs, a code and its text are set separately and never derived from each other.
     */
    private String province;
    private String city;
    private String county;
    private String province_text;
    private String city_text;
    private String county_text;
    /**
     * Street part of the address; no method here joins it with the region texts, so a caller that
     * shows a full address builds it itself.
     */
    private String address;
    /**
     * Logistics number and company, both null until set.
     */
    private String logistics_sn;
    private String logistics_company;
    /**
     * Create, remind-shipments and receive times come only as prepared texts, not timestamps, so
     * they can be shown but not compared or sorted without parsing.
     */
    private String create_time_text;
    private String remind_shipments_time_text;
    private String receive_time_text;
    private String service_url;
    /**
     * Share data for the order's shop, typed Entity_OrderShare; null until set.
     */
    private Entity_OrderShare shop_share;
    /**
     * Goods lines of the order; null until set, so code that iterates must check for null as well
     * as for an empty list.
     */
    private List<OrderGoodsEntity> order_goods;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDesigner_name() {
        return designer_name;
    }

    public void setDesigner_name(String designer_name) {
        this.designer_name = designer_name;
    }

    public String getHx_username() {
        return hx_username;
    }

    public void setHx_username(String hx_username) {
        this.hx_username = hx_username;
    }

    public String getBuyer_hx_username() {
        return buyer_hx_username;
    }

    public void setBuyer_hx_username(String buyer_hx_username) {
        this.buyer_hx_username = buyer_hx_username;
    }

    public String getDesigner_hx_username() {
        return designer_hx_username;
    }

    public void setDesigner_hx_username(String designer_hx_username) {
        this.designer_hx_username = designer_hx_username;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_status_text() {
        return order_status_text;
    }

    public void setOrder_status_text(String order_status_text) {
        this.order_status_text = order_status_text;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getPay_status_text() {
        return pay_status_text;
    }

    public void setPay_status_text(String pay_status_text) {
        this.pay_status_text = pay_status_text;
    }

    public String getShipping_status() {
        return shipping_status;
    }

    public void setShipping_status(String shipping_status) {
        this.shipping_status = shipping_status;
    }

    public String getShipping_status_text() {
        return shipping_status_text;
    }

    public void setShipping_status_text(String shipping_status_text) {
        this.shipping_status_text = shipping_status_text;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public String getIs_putaway() {
        return is_putaway;
    }

    public void setIs_putaway(String is_putaway) {
        this.is_putaway = is_putaway;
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

    public String getLogistics_sn() {
        return logistics_sn;
    }

    public void setLogistics_sn(String logistics_sn) {
        this.logistics_sn = logistics_sn;
    }

    public String getLogistics_company() {
        return logistics_company;
    }

    public void setLogistics_company(String logistics_company) {
        this.logistics_company = logistics_company;
    }

    public String getCreate_time_text() {
        return create_time_text;
    }

    public void setCreate_time_text(String create_time_text) {
        this.create_time_text = create_time_text;
    }

    public String getRemind_shipments_time_text() {
        return remind_shipments_time_text;
    }

    public void setRemind_shipments_time_text(String remind_shipments_time_text) {
        this.remind_shipments_time_text = remind_shipments_time_text;
    }

    public String getReceive_time_text() {
        return receive_time_text;
    }

    public void setReceive_time_text(String receive_time_text) {
        this.receive_time_text = receive_time_text;
    }

    public String getService_url() {
        return service_url;
    }

    public void setService_url(String service_url) {
        this.service_url = service_url;
    }

    public Entity_OrderShare getShop_share() {
        return shop_share;
    }

    public void setShop_share(Entity_OrderShare shop_share) {
        this.shop_share = shop_share;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this order.
     */
    public List<OrderGoodsEntity> getOrder_goods() {
        return order_goods;
    }

    /**
     * Keeps the given list by reference; later changes to that list show through getOrder_goods.
     */
    public void setOrder_goods(List<OrderGoodsEntity> order_goods) {
        this.order_goods = order_goods;
    }

    /**
     * One goods line of an order; being a static nested class, it can be created without any
     * OrderInfoEntity instance.
     */
    public static class OrderGoodsEntity extends BaseEntity {

        private String goods_id;
        private String goods_name;
        private String cover_path;
        /**
         * price and number are strings; a line total needs both parsed, for example price "10.50"
         * and number "3" give 31.50, which no method here computes.
         */
        private String price;
        private String number;
        /**
         * Colour and size are held only as display names; this line keeps no ids for them.
         */
        private String color_name;
        private String size_name;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getCover_path() {
            return cover_path;
        }

        public void setCover_path(String cover_path) {
            this.cover_path = cover_path;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getColor_name() {
            return color_name;
        }

        public void setColor_name(String color_name) {
            this.color_name = color_name;
        }

        public String getSize_name() {
            return size_name;
        }

        public void setSize_name(String size_name) {
            this.size_name = size_name;
        }
    }
}
