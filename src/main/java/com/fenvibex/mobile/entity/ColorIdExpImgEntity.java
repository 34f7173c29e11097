/*
 * Holds a color's id, name, image id and image path and makes them Parcelable so they can travel
 * in an Android Bundle or Intent. writeToParcel and the Parcel constructor form a pair: the four
 * strings are written and read in the same fixed order. CREATOR uses that constructor to rebuild
 * instances.
 */
package com.fenvibex.mobile.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvibex.mobile.entity.base.BaseEntity;

public class ColorIdExpImgEntity extends BaseEntity implements Parcelable{

    private String color_id;
    private String color_name;
    private String image_id;
    private String color_image_path;

    public String getColor_id() {
        return color_id;
    }

    public void setColor_id(String color_id) {
        this.color_id = color_id;
    }

    public String getColor_name() {
        return color_name;
    }

    public void setColor_name(String color_name) {
        this.color_name = color_name;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getColor_image_path() {
        return color_image_path;
    }

    public void setColor_image_path(String color_image_path) {
        this.color_image_path = color_image_path;
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is color_id, color_name, image_id, color_image_path. The Parcel
        // constructor must read in this same order, or values land in the wrong fields. A null
        // string is written and read back as null.
        dest.writeString(this.color_id);
        dest.writeString(this.color_name);
        dest.writeString(this.image_id);
        dest.writeString(this.color_image_path);
    }

    /**
     * Public no-argument constructor for ordinary creation; the Parcel constructor is the one
     * CREATOR uses.
     */
    public ColorIdExpImgEntity() {
    }

    protected ColorIdExpImgEntity(Parcel in) {
        this.color_id = in.readString();
        this.color_name = in.readString();
        this.image_id = in.readString();
        this.color_image_path = in.readString();
    }

    /**
     * Android looks this field up by the name CREATOR when unparceling, so it must keep that name
     * and stay public static final.
     */
    public static final Parcelable.Creator<ColorIdExpImgEntity> CREATOR = new Parcelable.Creator<ColorIdExpImgEntity>() {
        @Override
        public ColorIdExpImgEntity createFromParcel(Parcel source) {
            return new ColorIdExpImgEntity(source);
        }

        @Override
        public ColorIdExpImgEntity[] newArray(int size) {
            return new ColorIdExpImgEntity[size];
        }
    };
}
