/*
 * Groups string and int codes for order status, filters, levels, modes, roles, navigation options,
 * result codes, item types and payment channels. Most codes are strings, so they must be compared
 * with equals against string values, not against the int constants with the same digit.
 */
package com.fenvibex.mobile.util;

public class Constants {
    //订单状态
    public static final String STATUS_PENDING = "0";
    public static final String STATUS_ACTIVE = "1";
    /**
     * STATUS_COMPLETED and STATUS_DONE share the value "2", so a check against either matches the
     * same status.
     */
    public static final String STATUS_COMPLETED = "2";
    public static final String STATUS_DONE = "2";//订单完成
    //订单筛选
    public static final String FILTER_ALL = "0";
    public static final String FILTER_ONE = "1";
    //定义风格等级，级别大小
    public static final String LEVEL_LOW = "0";
    public static final String LEVEL_MID = "1";
    public static final String LEVEL_HIGH = "2";
    public static final String LEVEL_TOP = "3";
    public static final String LEVEL_MAX = "4";
    public static final String LEVEL_EXTRA = "5";
    //设计方式
    public static final String MODE_NONE = "0";
    public static final String MODE_ONE = "1";

    public static final String MODE_TWO = "2";
    public static final String MODE_THREE = "3";
    //账户角色 1设计师，2普通用户
    public static final int ROLE_ONE = 1;
    public static final int ROLE_TWO = 2;
    //全局变量KEY
    public static final String ROLE_KEY = "role";
    public static final String VALUE_KEY = "value";
    //跳转项
    public static final int OPTION_ONE = 1;
    public static final int OPTION_TWO = 2;
    public static final int OPTION_THREE = 3;
    public static final int OPTION_FOUR = 4;
    public static final int OPTION_FIVE = 5;
    public static final int OPTION_SIX = 6;
    //是否返回值
    public static final int CODE_ZERO = 0;
    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    //跳转类型 1设计单，2素材，3客定，4成品
    public static final String TYPE_ONE = "1";
    public static final String TYPE_TWO = "2";
    public static final String TYPE_THREE = "3";
    public static final String TYPE_FOUR = "4";
    /** 其他 */
    public static final String CODE_OTHER = "99";
    //支付方式
    public static final String PAY_ALIPAY = "alipay";
    public static final String PAY_WXPAY ="wxpay";
    /**
     * CODE_TWENTY and CODE_TEN are strings, while CODE_ZERO to CODE_TWO are ints, so the two
     * groups cannot be compared with each other directly.
     */
    public static final String CODE_TWENTY ="20";
    public static final String CODE_TEN ="10";

    public static final String ARG_TYPE_KEY = "arg_type";
    public static final String KIND_ZERO = "0";
    public static final String KIND_ONE = "1";
    public static final String KIND_TWO = "2";
}
