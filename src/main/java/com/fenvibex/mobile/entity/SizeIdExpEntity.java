/*
 * Holds a size id and name and makes them Parcelable, writing the two fields straight to a Parcel
 * and reading them back through a protected constructor that CREATOR calls.
 */
package com.fenvibex.mobile.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.fenvibex.mobile.entity.base.BaseEntity;

/**
 * A size of a product.
 */
public class SizeIdExpEntity extends BaseEntity implements Parcelable {

    private String size_id;
    private String size_name;

    public String getSize_id() {
        return size_id;
    }

    public void setSize_id(String size_id) {
        this.size_id = size_id;
    }

    public String getSize_name() {
        return size_name;
    }

    public void setSize_name(String size_name) {
        this.size_name = size_name;
    }

    public SizeIdExpEntity() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // size_id is written before size_name, and the Parcel constructor reads them in that same
        // order; swapping one side alone swaps the values.
        dest.writeString(this.size_id);
        dest.writeString(this.size_name);
    }

    protected SizeIdExpEntity(Parcel in) {
        this.size_id = in.readString();
        this.size_name = in.readString();
    }

    public static final Parcelable.Creator<SizeIdExpEntity> CREATOR = new Parcelable.Creator<SizeIdExpEntity>() {
        @Override
        public SizeIdExpEntity createFromParcel(Parcel source) {
            return new SizeIdExpEntity(source);
        }

        @Override
        public SizeIdExpEntity[] newArray(int size) {
            return new SizeIdExpEntity[size];
        }
    };
}
