/*
 * Holds the payment parameters for an order in two optional blocks, one for Alipay and one for
 * WeChat Pay, each a nested static class of strings. Nothing here chooses between them, so a
 * caller has to check which block is non-null before using it. The WeChat block maps the JSON key
 * package to packageX through Gson's SerializedName, because package is a Java keyword and cannot
 * be a field name. No value is built, signed or validated in this class; all fields are stored as
 * given.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;
import com.google.gson.annotations.SerializedName;

/**
 * How to pay an order: Alipay parameters or WeChat pay parameters, whichever the server gives.
 */
public class OrderPayInfoEntity extends BaseEntity {

    /**
     * Null until set; this class allows both blocks, one of them or neither to be present at once.
     */
    private AlipayPayInfoEntity alipay_pay_info;
    private WxPayInfoEntity wx_pay_info;

    public AlipayPayInfoEntity getAlipay_pay_info() {
        return alipay_pay_info;
    }

    public void setAlipay_pay_info(AlipayPayInfoEntity alipay_pay_info) {
        this.alipay_pay_info = alipay_pay_info;
    }

    public WxPayInfoEntity getWx_pay_info() {
        return wx_pay_info;
    }

    public void setWx_pay_info(WxPayInfoEntity wx_pay_info) {
        this.wx_pay_info = wx_pay_info;
    }

    /**
     * Alipay order parameters, all strings; sign and sign_nourlencode are two independent fields,
     * and neither is computed or checked here.
     */
    public static class AlipayPayInfoEntity extends BaseEntity {

        private String partner;
        private String seller_id;
        private String out_trade_no;
        private String subject;
        private String body;
        /**
         * Amount as text, passed along unparsed; no range or format is enforced.
         */
        private String total_fee;
        private String notify_url;
        private String it_b_pay;
        private String input_charset;
        private String sign;
        private String sign_nourlencode;

        public String getPartner() {
            return partner;
        }

        public void setPartner(String partner) {
            this.partner = partner;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public void setSeller_id(String seller_id) {
            this.seller_id = seller_id;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public void setTotal_fee(String total_fee) {
            this.total_fee = total_fee;
        }

        public String getNotify_url() {
            return notify_url;
        }

        public void setNotify_url(String notify_url) {
            this.notify_url = notify_url;
        }

        public String getIt_b_pay() {
            return it_b_pay;
        }

        public void setIt_b_pay(String it_b_pay) {
            this.it_b_pay = it_b_pay;
        }

        public String getInput_charset() {
            return input_charset;
        }

        public void setInput_charset(String input_charset) {
            this.input_charset = input_charset;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getSign_nourlencode() {
            return sign_nourlencode;
        }

        public void setSign_nourlencode(String sign_nourlencode) {
            this.sign_nourlencode = sign_nourlencode;
        }
    }

    /**
     * WeChat Pay parameters: app, partner and prepay ids, a nonce, a timestamp, the sign and
     * packageX; all strings and none validated here.
     */
    public static class WxPayInfoEntity extends BaseEntity {

        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * Timestamp kept as a string, so no unit or range is enforced by this class.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        /**
         * Gson reads and writes this field under the JSON key package; renaming packageX keeps
         * that mapping, but removing the annotation would make Gson use the name packageX and the
         * value would stay null.
         */
        @SerializedName("package")
        private String packageX;

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }
    }
}
