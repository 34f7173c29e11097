/*
 * Holds one price option of a product: a price entity, the sizes offered under it and whether it
 * is selected. The goods getters read through to the price entity and turn both a missing entity
 * and an empty value into null. Instances cross Android components as a Parcelable. The parcel
 * constructor reads the fields back in the same order writeToParcel wrote them.
 */
package com.fenvibex.mobile.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * @description 商品价格范围属性
 */
public class ProductPriceRangeAttribute implements Parcelable {

    /**
     * Source for getGoodsId, getGoodsNum and getGoodsPrice; while it is null, all three return
     * null.
     */
    private PriceRangeExpImgEntity priceEntity;
    private List<ProductSizeAttribute> sizeList;
    /**
     * Written to the parcel as one byte, 1 for true and 0 for false.
     */
    private boolean selected; //是否被选中

    public PriceRangeExpImgEntity getPriceEntity() {
        return priceEntity;
    }

    public void setPriceEntity(PriceRangeExpImgEntity priceEntity) {
        this.priceEntity = priceEntity;
    }

    public List<ProductSizeAttribute> getSizeList() {
        return sizeList;
    }

    public void setSizeList(List<ProductSizeAttribute> sizeList) {
        this.sizeList = sizeList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * An empty goods id is reported as null just like a missing entity, so "" from the entity
     * reaches the caller as null.
     */
    public String getGoodsId() {
        if (priceEntity == null || TextUtils.isEmpty(priceEntity.getGoods_id())) {
            return null;
        }
        return priceEntity.getGoods_id();
    }

    public String getGoodsNum() {
        if (priceEntity == null || TextUtils.isEmpty(priceEntity.getGoods_number())) {
            return null;
        }
        return priceEntity.getGoods_number();
    }

    public String getGoodsPrice() {
        if (priceEntity == null || TextUtils.isEmpty(priceEntity.getGoods_price())) {
            return null;
        }
        return priceEntity.getGoods_price();
    }

    public ProductPriceRangeAttribute() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (entity, typed list, byte) must match the reads in the parcel
        // constructor, or the fields are read from the wrong positions.
        dest.writeParcelable(this.priceEntity, flags);
        dest.writeTypedList(this.sizeList);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected ProductPriceRangeAttribute(Parcel in) {
        this.priceEntity = in.readParcelable(ColorIdExpImgEntity.class.getClassLoader());
        // Each size is rebuilt through ProductSizeAttribute.CREATOR; a null list written by
        // writeTypedList reads back as null, not as an empty list.
        this.sizeList = in.createTypedArrayList(ProductSizeAttribute.CREATOR);
        // Any nonzero byte restores true.
        this.selected = in.readByte() != 0;
    }

    public static final Creator<ProductPriceRangeAttribute> CREATOR = new Creator<ProductPriceRangeAttribute>() {
        @Override
        public ProductPriceRangeAttribute createFromParcel(Parcel source) {
            return new ProductPriceRangeAttribute(source);
        }

        @Override
        public ProductPriceRangeAttribute[] newArray(int size) {
            return new ProductPriceRangeAttribute[size];
        }
    };
}
