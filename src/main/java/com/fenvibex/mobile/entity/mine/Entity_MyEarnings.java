/*
 * Carries earnings data: tuiguang, jiameng, xiaoshou and total as float amounts, daili as a
 * String, a matching *_exp String for each of those five, and tips. Every getter returns its field
 * unchanged, so unset floats read 0 and unset Strings read null.
 */
package com.fenvibex.mobile.entity.mine;

public class Entity_MyEarnings {

    /**
     * A float keeps about seven significant digits, so 123456.78f is held as 123456.78125, which
     * shows up once it is widened to double or summed.
     */
    private float tuiguang;
    protected String tips;
    private float jiameng;
    private float xiaoshou;
    /**
     * daili alone is a String, so it may be null or non-numeric and must be parsed before it can
     * be combined with the float amounts.
     */
    private String daili;
    private float total;//累计收益，
    protected String total_exp;
    protected String tuiguang_exp;
    protected String jiameng_exp;
    protected String xiaoshou_exp;
    protected String daili_exp;

    public float getTuiguang() {
        return tuiguang;
    }

    public void setTuiguang(float tuiguang) {
        this.tuiguang = tuiguang;
    }

    public String getTuiguang_exp() {
        return tuiguang_exp;
    }

    public void setTuiguang_exp(String tuiguang_exp) {
        this.tuiguang_exp = tuiguang_exp;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public float getJiameng() {
        return jiameng;
    }

    public void setJiameng(float jiameng) {
        this.jiameng = jiameng;
    }

    public float getXiaoshou() {
        return xiaoshou;
    }

    public void setXiaoshou(float xiaoshou) {
        this.xiaoshou = xiaoshou;
    }

    public String getDaili() {
        return daili;
    }

    public void setDaili(String daili) {
        this.daili = daili;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public String getTotal_exp() {
        return total_exp;
    }

    public void setTotal_exp(String total_exp) {
        this.total_exp = total_exp;
    }

    public String getJiameng_exp() {
        return jiameng_exp;
    }

    public void setJiameng_exp(String jiameng_exp) {
        this.jiameng_exp = jiameng_exp;
    }

    public String getXiaoshou_exp() {
        return xiaoshou_exp;
    }

    public void setXiaoshou_exp(String xiaoshou_exp) {
        this.xiaoshou_exp = xiaoshou_exp;
    }

    public String getDaili_exp() {
        return daili_exp;
    }

    public void setDaili_exp(String daili_exp) {
        this.daili_exp = daili_exp;
    }
}
