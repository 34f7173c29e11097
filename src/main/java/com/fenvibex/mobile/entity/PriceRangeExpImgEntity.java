/*
 * Reuses the price tier fields inherited from GoodsRegionPrice and adds only Parcelable support,
 * writing and reading them through the inherited getters and setters.
 */
package com.fenvibex.mobile.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A price tier (goods_id, goods_number, goods_price) as ProductDetailsEntity.GoodsRegionPrice, made
 * Parcelable for the bag dialog.
 */
public class PriceRangeExpImgEntity extends ProductDetailsEntity.GoodsRegionPrice implements Parcelable {

    public PriceRangeExpImgEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three strings go in as id, number, price; the Parcel constructor must read them back
        // in this same order, or values land in the wrong fields.
        dest.writeString(getGoods_id());
        dest.writeString(getGoods_number());
        dest.writeString(getGoods_price());
    }

    protected PriceRangeExpImgEntity(Parcel in) {
        setGoods_id(in.readString());
        setGoods_number(in.readString());
        setGoods_price(in.readString());
    }

    /**
     * Android looks up this public static CREATOR field to rebuild objects from a Parcel; newArray
     * only allocates an empty array.
     */
    public static final Parcelable.Creator<PriceRangeExpImgEntity> CREATOR = new Parcelable.Creator<PriceRangeExpImgEntity>() {
        @Override
        public PriceRangeExpImgEntity createFromParcel(Parcel source) {
            return new PriceRangeExpImgEntity(source);
        }

        @Override
        public PriceRangeExpImgEntity[] newArray(int size) {
            return new PriceRangeExpImgEntity[size];
        }
    };
}
