/*
 * Holds one size of a product with its cart id and a chosen count, and travels between Android
 * components as a Parcelable. The size getters read through the size entity and return null when
 * it is missing or the value is empty. plus and minus change the count one step at a time. The
 * parcel constructor reads the entity, the cart id and the count in the order writeToParcel writes
 * them.
 */
package com.fenvibex.mobile.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * @description 商品尺码属性
 */
public class ProductSizeAttribute implements Parcelable {

    private SizeIdExpEntity sizeEntity; //尺码实体数据
    private String cartId; //购物车ID
    /**
     * Only minus keeps this at zero or above; setCount and the parcel constructor accept any int.
     */
    private int count; //尺码数量

    public SizeIdExpEntity getSizeEntity() {
        return sizeEntity;
    }

    public void setSizeEntity(SizeIdExpEntity sizeEntity) {
        this.sizeEntity = sizeEntity;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * A missing entity and an empty size id both give null.
     */
    public String getSizeId() {
        if (sizeEntity == null || TextUtils.isEmpty(sizeEntity.getSize_id())) {
            return null;
        }
        return sizeEntity.getSize_id();
    }

    public String getSizeName() {
        if (sizeEntity == null || TextUtils.isEmpty(sizeEntity.getSize_name())) {
            return null;
        }
        return sizeEntity.getSize_name();
    }

    /**
     * No upper bound: at Integer.MAX_VALUE the increment wraps to Integer.MIN_VALUE.
     */
    public void plus() {
        ++count;
    }

    /**
     * Stops at zero: a count of 1 becomes 0, and a further call leaves it at 0.
     */
    public void minus() {
        if (count > 0) {
            --count;
        }
    }

    public ProductSizeAttribute() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is entity, cart id, count; the parcel constructor must read in that same
        // order.
        dest.writeParcelable(this.sizeEntity, flags);
        dest.writeString(this.cartId);
        dest.writeInt(this.count);
    }

    protected ProductSizeAttribute(Parcel in) {
        this.sizeEntity = in.readParcelable(SizeIdExpEntity.class.getClassLoader());
        this.cartId = in.readString();
        this.count = in.readInt();
    }

    public static final Creator<ProductSizeAttribute> CREATOR = new Creator<ProductSizeAttribute>() {
        @Override
        public ProductSizeAttribute createFromParcel(Parcel source) {
            return new ProductSizeAttribute(source);
        }

        @Override
        public ProductSizeAttribute[] newArray(int size) {
            return new ProductSizeAttribute[size];
        }
    };
}
