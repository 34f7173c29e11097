/*
 * Holds one product's data, almost all of it as text, with a getter and setter for each field and
 * two nested types for price tiers and related goods. Several getters do more than return a field.
 * Some replace null or empty text with a default and write it back, so one read can change what
 * later reads, and anything that reads the fields directly, will see. Others parse text flags and
 * prices into ints, floats or booleans, and fall back to zero or false when the text is missing or
 * not a number. getGoods_region_list caches the tier list it builds from price, min_number and id,
 * so those three must be set before its first call.
 */
package com.fenvibex.mobile.entity;

import android.text.TextUtils;

import com.fenvibex.mobile.entity.base.BaseEntity;
import com.fenvibex.mobile.entity.home.Entity_HomeLogo;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品实体类
 */
public class ProductDetailsEntity extends BaseEntity {

    private String id;//商品ID
    private String spu_sn;//spu标记
    private String goods_sn;//sku
    private String group_id;//拼团ID
    private String category_id;//分类ID
    private String type_id;//类型ID
    private String brand_id;//品牌ID
    private String color_id;//颜色ID
    private String shop_id;//店铺ID
    private List<String> color_id_name;//颜色ID名字
    private String size_id;//尺码ID
    private List<String> size_id_name;//尺码ID名字
    private String image_id;
    private String cover_id;//封面ID
    private List<String> goods_pictures_path;//商品图集路径
    private String name;//商品名称
    private String number;//商品编号
    private String material;//材质
    private String group_name;//分组别名
    private String category_name;//分类名称
    private String title;//商品简称
    private String units;//计算单位
    private String goods_standard;//商品规格
    private String min_number;//拼团最小数量
    /**
     * Kept as text. getFloatPrice parses it, and getGoods_region_list uses it as the only tier's
     * price when no tier list is set.
     */
    private String price;//商品价格
    /**
     * Parsed to a float by getFloatMarketPrice.
     */
    private String market_price;//市场价格(原价)
    /**
     * getBuy_price, and through it getMin_price, replace empty text here with "0.00" and store
     * that value.
     */
    private String buy_price;//采购价格
    private String intro;//商品简介
    private String details;//商品详情
    private String h5;//商品详情
    /**
     * Read as a whole number through getIntegerDeliveryTime.
     */
    private String delivery_time;//发货时间
    private String parameter_info;//商品参数详情
    private String sort;//排序
    private String is_del;//是否删除
    private String is_hot;//热销
    private String down_pay_ratio;//定金比例
    private String down_pay_ratio_reason;//定金比例说明字段
    private String is_recommend;//是否推荐
    /**
     * Read as a boolean by isMixed, which accepts only the exact text "1".
     */
    private String is_mixed;//是否支持混批
    private String is_attribute;//是否开启产品属性
    private String is_parameter;//是否有商品参数
    private String is_postage;//是否免邮
    private String is_virtual;//是否有虚拟商品
    private String is_invoice;//是否是发票
    private String is_auth;//是否设置选择认证
    private String is_putaway;//是否已上架
    /**
     * Stored as text, but the only getter, getIs_collect, returns an int.
     */
    private String is_collect;//是否已收藏
    private String status;//审核状态 0是未审核 1已审核 2是审核不通过
    private String putaway_text;//上下架文字提示
    private String status_text;//审核状态文字提示
    private String is_invoice_text;//是否提供发票文字提示
    private String create_time;//创建时间
    private String secret_id;//权限ID
    private String secret_name;//相关权限别名
    private String service;//服务范围
    private String service_name;//服务范围别名
    private String goods_address;//货物地址
    private String goods_picture;//商品照片
    private String goods_satisficing_avg;//商品满意度
    private String username;//用户名
    private String hx_username;//环信的用户登录账号
    private String hx_password;//环信的用户登录密码
    private String designer_ring_id;//设计师圈ID
    private List<SizeIdExpEntity> size_id_exp;//尺码对应的颜色 尺码ID扩展
    private List<ColorIdExpImgEntity> color_id_exp_img;//颜色对应的图片 颜色ID扩展 带图
    private List<String> color_id_exp;//颜色ID扩展
    private List<String> goods_picture_exp;// 商品组图
    private List<GoodsGroupEntity> goods_group;//商品拼团
    private List<GoodsIncartListEntity> goods_incart_list;//跨境物流
    protected Entity_HomeLogo vip_banner;//vip
    private String nickname;
    private String cover_id_path;
    private String cover_id_path_middle;
    private String shop_sales;
    private String buy_number;
    /**
     * Left null or empty, this is filled lazily by getGoods_region_list with a single tier built
     * from price, min_number and id.
     */
    private List<GoodsRegionPrice> goods_region_list;//商品阶梯价格
    private String group_number;//参团人数
    protected String tnum;
    protected String tamount;
    protected long end_time;//活动结束时间
    protected int is_sold_out;//1抢光了等下次 0 抢购
    protected int is_show_vip_price;//1.显示   0.不显示
    protected int is_show_endtime;//1显示时间  其他不显示
    protected Entity_Share share;//分享
    protected String share_qrcode;//店铺二维码
    protected String buyerpercent;//分销奖励
    protected String goods_h5;//商品详情详情
    /**
     * Text flag. getIs_activityInt parses it and stores "0" here first if it is empty.
     */
    protected String is_activity;//是否是活动商品
    protected String is_vip;//是否VIP商品
    protected String vip_price;//VIP价格

    protected String shop_name;//店铺名字
    protected String shop_cover_id_path;//店铺封面图
    protected String shop_score1;//描述相符
    protected String shop_score2;//服务保障
    protected String shop_score3;//物流服务
    protected String postage_exp;//运费说明
    /**
     * Text flag. getIs_xuniInt parses it and stores "0" here first if it is empty.
     */
    protected String is_xuni;//是否虚拟销量
    protected String shop_sales_exp;//月销量
    protected String tag_exp;//商品标签
    protected String member_type;//会员类型


    /**
     * Null or empty text becomes "" and is saved back into the field, so callers can use the
     * result without a null check. Later reads of the field see "" rather than null.
     */
    public String getPostage_exp() {
        if (TextUtils.isEmpty(postage_exp)) {
            postage_exp = "";
        }
        return postage_exp;
    }

    public void setPostage_exp(String postage_exp) {
        this.postage_exp = postage_exp;
    }

    public String getMember_type() {
        return member_type;
    }

    public void setMember_type(String member_type) {
        this.member_type = member_type;
    }

    public int getIs_show_vip_price() {
        return is_show_vip_price;
    }

    public void setIs_show_vip_price(int is_show_vip_price) {
        this.is_show_vip_price = is_show_vip_price;
    }

    public List<String> getDetail_pics_path() {
        return detail_pics_path;
    }

    public void setDetail_pics_path(List<String> detail_pics_path) {
        this.detail_pics_path = detail_pics_path;
    }

    /**
     * Declared among the methods rather than with the other fields. No getter applies a default to
     * it, so it stays null until set.
     */
    private List<String> detail_pics_path;

    public String getIs_xuni() {
        return is_xuni;
    }

    /**
     * Null or empty text is first saved as "0", so getIs_xuni returns "0" afterwards. The text is
     * then parsed with Integer.valueOf and unboxed; for example "1" gives 1. Any other text must
     * be an integer string, because this call has no catch.
     */
    public int getIs_xuniInt() {
        if (TextUtils.isEmpty(is_xuni)) {
            is_xuni = "0";
        }
        return Integer.valueOf(is_xuni);
    }

    public void setIs_xuni(String is_xuni) {
        this.is_xuni = is_xuni;
    }

    public List<GoodsGroupEntity> getGoods_shop() {
        return goods_shop;
    }

    public void setGoods_shop(List<GoodsGroupEntity> goods_shop) {
        this.goods_shop = goods_shop;
    }

    /**
     * Uses the same GoodsGroupEntity type as goods_group. Only its own getter and setter touch it.
     */
    private List<GoodsGroupEntity> goods_shop;

    /**
     * Defaults to "" and saves it, as getPostage_exp does.
     */
    public String getShop_name() {
        if (TextUtils.isEmpty(shop_name)) {
            shop_name = "";
        }
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_cover_id_path() {
        return shop_cover_id_path;
    }

    public void setShop_cover_id_path(String shop_cover_id_path) {
        this.shop_cover_id_path = shop_cover_id_path;
    }

    public Entity_HomeLogo getVip_banner() {
        return vip_banner;
    }

    public void setVip_banner(Entity_HomeLogo vip_banner) {
        this.vip_banner = vip_banner;
    }

    /**
     * Each of the three score getters saves "" in place of null or empty text and returns it. No
     * numeric parsing happens here, so scores stay as text.
     */
    public String getShop_score1() {
        if (TextUtils.isEmpty(shop_score1)) {
            shop_score1 = "";
        }
        return shop_score1;
    }

    public void setShop_score1(String shop_score1) {
        this.shop_score1 = shop_score1;
    }

    public String getShop_score2() {
        if (TextUtils.isEmpty(shop_score2)) {
            shop_score2 = "";
        }
        return shop_score2;
    }

    public void setShop_score2(String shop_score2) {
        this.shop_score2 = shop_score2;
    }

    public String getShop_score3() {
        if (TextUtils.isEmpty(shop_score3)) {
            shop_score3 = "";
        }
        return shop_score3;
    }

    public void setShop_score3(String shop_score3) {
        this.shop_score3 = shop_score3;
    }

    public int getIs_sold_out() {
        return is_sold_out;
    }

    public void setIs_sold_out(int is_sold_out) {
        this.is_sold_out = is_sold_out;
    }

    public int getIs_show_endtime() {
        return is_show_endtime;
    }

    public void setIs_show_endtime(int is_show_endtime) {
        this.is_show_endtime = is_show_endtime;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getShop_sales_exp() {
        return shop_sales_exp;
    }

    public void setShop_sales_exp(String shop_sales_exp) {
        this.shop_sales_exp = shop_sales_exp;
    }

    public String getTag_exp() {
        return tag_exp;
    }

    public void setTag_exp(String tag_exp) {
        this.tag_exp = tag_exp;
    }

    public String getIs_vip() {
        return is_vip;
    }

    /**
     * Same steps as getIs_xuniInt: empty text is saved as "0", then parsed. For example, null
     * gives 0 and leaves is_vip holding "0".
     */
    public int getIs_vipInt() {
        if (TextUtils.isEmpty(is_vip)) {
            is_vip = "0";
        }
        return Integer.valueOf(is_vip);
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getIs_activity() {
        return is_activity;
    }

    /**
     * Same default-and-parse steps as getIs_vipInt, applied to is_activity.
     */
    public int getIs_activityInt() {
        if (TextUtils.isEmpty(is_activity)) {
            is_activity = "0";
        }
        return Integer.valueOf(is_activity);
    }

    public void setIs_activity(String is_activity) {
        this.is_activity = is_activity;
    }

    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    public String getTnum() {
        return tnum;
    }



    public void setTnum(String tnum) {
        this.tnum = tnum;
    }

    public String getTamount() {
        return tamount;
    }

    public void setTamount(String tamount) {
        this.tamount = tamount;
    }

    public String getGoods_h5() {
        return goods_h5;
    }

    public void setGoods_h5(String goods_h5) {
        this.goods_h5 = goods_h5;
    }

    public String getBuyerpercent() {
        return buyerpercent;
    }

    public void setBuyerpercent(String buyerpercent) {
        this.buyerpercent = buyerpercent;
    }

    public String getShare_qrcode() {
        return share_qrcode;
    }

    public void setShare_qrcode(String share_qrcode) {
        this.share_qrcode = share_qrcode;
    }

    /**
     * Parses is_collect on every call and stores nothing. Integer.parseInt throws on null, empty
     * or non-numeric text, and the empty catch leaves the result at 0. For example "1" gives 1 and
     * "yes" gives 0.
     */
    public int getIs_collect() {
        int isCollection = 0;
        try {
            isCollection = Integer.parseInt(is_collect);
        } catch (Exception e) {
        }
        return isCollection;
    }

    public String getGroup_number() {
        return group_number;
    }

    public void setGroup_number(String group_number) {
        this.group_number = group_number;
    }

    public String getBuy_number() {
        return buy_number;
    }

    public void setBuy_number(String buy_number) {
        this.buy_number = buy_number;
    }

    public String getH5() {
        return h5;
    }

    public void setH5(String h5) {
        this.h5 = h5;
    }

    /**
     * Falls back to getBuy_price when no tier minimum is set, and that getter itself defaults to
     * "0.00". For example, with both min_price and buy_price null, this returns "0.00" and leaves
     * buy_price holding "0.00". min_price itself is never written here.
     */
    public String getMin_price() {
        return TextUtils.isEmpty(min_price) ? getBuy_price() : min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public Entity_Share getShare() {
        return share;
    }

    public void setShare(Entity_Share share) {
        this.share = share;
    }

    private String min_price;//商品阶梯价最低价格

    /**
     * Replaces null or empty text with "0.00" and stores it, so after the first call the field is
     * never empty until the setter changes it. getMin_price relies on this to return a usable
     * price.
     */
    public String getBuy_price() {
        buy_price = TextUtils.isEmpty(buy_price) ? "0.00": buy_price;
        return buy_price;
    }

    public void setBuy_price(String buy_price) {
        this.buy_price = buy_price;
    }

    public String getCover_id_path_middle() {
        return cover_id_path_middle;
    }

    public void setCover_id_path_middle(String cover_id_path_middle) {
        this.cover_id_path_middle = cover_id_path_middle;
    }


    /**
     * When the list is null or has no items and price is not empty, this builds one tier from
     * price, the raw min_number field and id, then stores it so later calls return the same list.
     * The raw field is used rather than getMin_number, so the tier's number may stay null. For
     * example, price "12.50" with min_number "3" gives one tier of 3 at "12.50". If price is
     * empty, the null or empty list is returned unchanged and nothing is cached, so a call after
     * setPrice can still build it.
     */
    public List<GoodsRegionPrice> getGoods_region_list() {
        if (goods_region_list == null || goods_region_list.size() == 0) {
            if (!TextUtils.isEmpty(price)) {
                GoodsRegionPrice goodsRegionPrice = new GoodsRegionPrice();
                goodsRegionPrice.setGoods_price(price);
                goodsRegionPrice.setGoods_number(min_number);
                goodsRegionPrice.setGoods_id(id);
                // A new list replaces the field even when the field already held an empty list.
                goods_region_list = new ArrayList<>();
                goods_region_list.add(goodsRegionPrice);
            }
        }
        return goods_region_list;
    }

    public void setGoods_region_list(List<GoodsRegionPrice> goods_region_list) {
        this.goods_region_list = goods_region_list;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getSpu_sn() {
        return spu_sn;
    }

    public void setSpu_sn(String spu_sn) {
        this.spu_sn = spu_sn;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getCover_id() {
        return cover_id;
    }

    public void setCover_id(String cover_id) {
        this.cover_id = cover_id;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Parses price on every call. Text that is not a number is logged through printStackTrace and
     * gives 0; for example "19.9" gives 19.9f and "free" gives 0. The result is a float, so long
     * decimal prices may be rounded.
     */
    public float getFloatPrice() {
        float tempPrice = 0;
        try {
            tempPrice = Float.valueOf(price);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return tempPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    /**
     * Same parsing and fallback as getFloatPrice, applied to market_price.
     */
    public float getFloatMarketPrice() {
        float tempPrice = 0;
        try {
            tempPrice = Float.valueOf(market_price);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return tempPrice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getGoods_standard() {
        return goods_standard;
    }

    public void setGoods_standard(String goods_standard) {
        this.goods_standard = goods_standard;
    }

    /**
     * Only null is replaced, by "" saved back into the field; empty text passes through unchanged.
     * getGoods_region_list reads the field directly, so it sees this default only if this getter
     * ran first.
     */
    public String getMin_number() {
        if (min_number == null) {
            min_number = "";
        }
        return min_number;
    }

    public void setMin_number(String min_number) {
        this.min_number = min_number;
    }

    public String getIs_putaway() {
        return is_putaway;
    }

    public void setIs_putaway(String is_putaway) {
        this.is_putaway = is_putaway;
    }

    public String getIs_attribute() {
        return is_attribute;
    }

    public void setIs_attribute(String is_attribute) {
        this.is_attribute = is_attribute;
    }

    public String getIs_parameter() {
        return is_parameter;
    }

    public void setIs_parameter(String is_parameter) {
        this.is_parameter = is_parameter;
    }

    public String getIs_postage() {
        return is_postage;
    }

    public void setIs_postage(String is_postage) {
        this.is_postage = is_postage;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getIs_virtual() {
        return is_virtual;
    }

    public void setIs_virtual(String is_virtual) {
        this.is_virtual = is_virtual;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getParameter_info() {
        return parameter_info;
    }

    public void setParameter_info(String parameter_info) {
        this.parameter_info = parameter_info;
    }

    public String getDown_pay_ratio() {
        return down_pay_ratio;
    }

    public void setDown_pay_ratio(String down_pay_ratio) {
        this.down_pay_ratio = down_pay_ratio;
    }

    public String getDown_pay_ratio_reason() {
        return down_pay_ratio_reason;
    }

    public void setDown_pay_ratio_reason(String down_pay_ratio_reason) {
        this.down_pay_ratio_reason = down_pay_ratio_reason;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getColor_id() {
        return color_id;
    }

    public void setColor_id(String color_id) {
        this.color_id = color_id;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getSize_id() {
        return size_id;
    }

    public void setSize_id(String size_id) {
        this.size_id = size_id;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getGoods_address() {
        return goods_address;
    }

    public void setGoods_address(String goods_address) {
        this.goods_address = goods_address;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getIs_mixed() {
        return is_mixed;
    }

    /**
     * True only for the exact text "1". Null, "0" or any other value gives false, and
     * TextUtils.equals accepts null without throwing.
     */
    public boolean isMixed() {
        return TextUtils.equals(is_mixed, "1");
    }

    public void setIs_mixed(String is_mixed) {
        this.is_mixed = is_mixed;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    /**
     * Integer.valueOf throws NumberFormatException on null as well as on non-integer text, so both
     * cases end at 0 after a logged stack trace. For example "7" gives 7 and "7.5" gives 0.
     */
    public int getIntegerDeliveryTime() {
        int tempTime = 0;
        try {
            tempTime = Integer.valueOf(delivery_time);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return tempTime;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public String getIs_invoice() {
        return is_invoice;
    }

    /**
     * True only when is_invoice is exactly "0". Null and every other value give false.
     */
    public boolean isInvoice() {
        return TextUtils.equals(is_invoice, "0");
    }

    public void setIs_invoice(String is_invoice) {
        this.is_invoice = is_invoice;
    }

    public String getSecret_id() {
        return secret_id;
    }

    public void setSecret_id(String secret_id) {
        this.secret_id = secret_id;
    }

    public String getSecret_name() {
        return secret_name;
    }

    public void setSecret_name(String secret_name) {
        this.secret_name = secret_name;
    }

    public String getShop_sales() {
        return shop_sales;
    }

    public void setShop_sales(String shop_sales) {
        this.shop_sales = shop_sales;
    }

    public String getIs_del() {
        return is_del;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public String getHx_username() {
        return hx_username;
    }

    public void setHx_username(String hx_username) {
        this.hx_username = hx_username;
    }

    public String getHx_password() {
        return hx_password;
    }

    public void setHx_password(String hx_password) {
        this.hx_password = hx_password;
    }

    public String getDesigner_ring_id() {
        return designer_ring_id;
    }

    public void setDesigner_ring_id(String designer_ring_id) {
        this.designer_ring_id = designer_ring_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCover_id_path() {
        return cover_id_path;
    }

    public void setCover_id_path(String cover_id_path) {
        this.cover_id_path = cover_id_path;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getPutaway_text() {
        return putaway_text;
    }

    public void setPutaway_text(String putaway_text) {
        this.putaway_text = putaway_text;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getIs_invoice_text() {
        return is_invoice_text;
    }

    public void setIs_invoice_text(String is_invoice_text) {
        this.is_invoice_text = is_invoice_text;
    }

    public String getGoods_picture() {
        return goods_picture;
    }

    public void setGoods_picture(String goods_picture) {
        this.goods_picture = goods_picture;
    }

    public String getGoods_satisficing_avg() {
        return goods_satisficing_avg;
    }

    public void setGoods_satisficing_avg(String goods_satisficing_avg) {
        this.goods_satisficing_avg = goods_satisficing_avg;
    }

    public String getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(String is_auth) {
        this.is_auth = is_auth;
    }

    /**
     * Same exact-match test as isMixed: true only for "1".
     */
    public boolean isAuth() {
        return TextUtils.equals(is_auth, "1");
    }

    public List<SizeIdExpEntity> getSize_id_exp() {
        return size_id_exp;
    }

    public void setSize_id_exp(List<SizeIdExpEntity> size_id_exp) {
        this.size_id_exp = size_id_exp;
    }

    public List<ColorIdExpImgEntity> getColor_id_exp_img() {
        return color_id_exp_img;
    }

    public void setColor_id_exp_img(List<ColorIdExpImgEntity> color_id_exp_img) {
        this.color_id_exp_img = color_id_exp_img;
    }

    public List<String> getSize_id_name() {
        return size_id_name;
    }

    public void setSize_id_name(List<String> size_id_name) {
        this.size_id_name = size_id_name;
    }

    public List<String> getColor_id_name() {
        return color_id_name;
    }

    public void setColor_id_name(List<String> color_id_name) {
        this.color_id_name = color_id_name;
    }

    public List<String> getGoods_pictures_path() {
        return goods_pictures_path;
    }

    public void setGoods_pictures_path(List<String> goods_pictures_path) {
        this.goods_pictures_path = goods_pictures_path;
    }

    public List<GoodsGroupEntity> getGoods_group() {
        return goods_group;
    }

    public void setGoods_group(List<GoodsGroupEntity> goods_group) {
        this.goods_group = goods_group;
    }

    public List<GoodsIncartListEntity> getGoods_incart_list() {
        return goods_incart_list;
    }

    public void setGoods_incart_list(List<GoodsIncartListEntity> goods_incart_list) {
        this.goods_incart_list = goods_incart_list;
    }

    public List<String> getColor_id_exp() {
        return color_id_exp;
    }

    public void setColor_id_exp(List<String> color_id_exp) {
        this.color_id_exp = color_id_exp;
    }

    public List<String> getGoods_picture_exp() {
        return goods_picture_exp;
    }

    public void setGoods_picture_exp(List<String> goods_picture_exp) {
        this.goods_picture_exp = goods_picture_exp;
    }

    /**
     * One price tier, pairing goods_number with goods_price for the product goods_id.
     * getGoods_region_list creates one from the flat price when no tier list is present.
     */
    public static class GoodsRegionPrice extends BaseEntity {
        private String goods_id;
        private String goods_number;
        private String goods_price;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public void setGoods_number(String goods_number) {
            this.goods_number = goods_number;
        }

        /**
         * Empty or null text reads as "0". Unlike getBuy_price, this getter leaves the field
         * itself unchanged.
         */
        public String getGoods_price() {
            return TextUtils.isEmpty(goods_price) ? "0" : goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }
    }

    /**
     * Summary of a related product, used by both goods_group and goods_shop. All fields are text
     * except the int flag is_show_vip_price, and none of its getters applies a default.
     */
    public static class GoodsGroupEntity extends BaseEntity {
        private String id;
        private String cover_id;
        private String cover_id_path;// 图片地址
        private String title;// 名称
        private String buyerpercent;// 返佣比例
        private String price;//现价
        private String buy_price;//成本价
        private String vip_price;//vip价格
        protected int is_show_vip_price;//1.显示   0.不显示
        private String shop_score;//综合评分

        public int getIs_show_vip_price() {
            return is_show_vip_price;
        }

        public void setIs_show_vip_price(int is_show_vip_price) {
            this.is_show_vip_price = is_show_vip_price;
        }

        public String getShop_score() {
            return shop_score;
        }

        public void setShop_score(String shop_score) {
            this.shop_score = shop_score;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getBuyerpercent() {
            return buyerpercent;
        }

        public void setBuyerpercent(String buyerpercent) {
            this.buyerpercent = buyerpercent;
        }

        public String getBuy_price() {
            return buy_price;
        }

        public void setBuy_price(String buy_price) {
            this.buy_price = buy_price;
        }

        public String getVip_price() {
            return vip_price;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCover_id() {
            return cover_id;
        }

        public void setCover_id(String cover_id) {
            this.cover_id = cover_id;
        }

        public String getCover_id_path() {
            return cover_id_path;
        }

        public void setCover_id_path(String cover_id_path) {
            this.cover_id_path = cover_id_path;
        }
    }
}
