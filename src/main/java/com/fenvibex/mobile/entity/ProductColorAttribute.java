/*
 * Groups one colour, held as a ColorIdExpImgEntity, with the sizes offered in it and a selected
 * flag; ProductAttribute walks these size lists to total the picked counts. The three colour
 * getters read through the entity and return null both when the entity is missing and when the
 * field is empty. The object and its sizes go through a Parcel.
 */
package com.fenvibex.mobile.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class ProductColorAttribute implements Parcelable{
    private ColorIdExpImgEntity colorEntity;
    private List<ProductSizeAttribute> sizeList;
    private boolean selected;

    public ColorIdExpImgEntity getColorEntity() {
        return colorEntity;
    }

    public void setColorEntity(ColorIdExpImgEntity colorEntity) {
        this.colorEntity = colorEntity;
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
     * Empty ids come back as null, so ProductAttribute.getSelectedLists can add null colour
     * entries.
     */
    public String getColorId(){
        String colorId=null;
        if(colorEntity!=null && !TextUtils.isEmpty(colorEntity.getColor_id()))
            colorId=colorEntity.getColor_id();
        return colorId;
    }

    public String getColorImage(){
        String colorImage=null;
        if(colorEntity!=null && !TextUtils.isEmpty(colorEntity.getColor_image_path())){
            colorImage=colorEntity.getColor_image_path();
        }
        return colorImage;
    }

    public String getColorName(){
        String colorName=null;
        if(colorEntity!=null && !TextUtils.isEmpty(colorEntity.getColor_name())){
            colorName=colorEntity.getColor_name();
        }
        return colorName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the colour entity, then the sizes, then the flag; the Parcel constructor reads
        // them back in that order.
        dest.writeParcelable(this.colorEntity, flags);
        dest.writeTypedList(sizeList);
        dest.writeByte(selected ? (byte) 1 : (byte) 0);
    }

    public ProductColorAttribute() {
    }

    protected ProductColorAttribute(Parcel in) {
        // Uses the colour entity's class loader so the nested Parcelable can be rebuilt.
        this.colorEntity = in.readParcelable(ColorIdExpImgEntity.class.getClassLoader());
        // Rebuilds the sizes through ProductSizeAttribute.CREATOR; a list written as null comes
        // back as null.
        this.sizeList = in.createTypedArrayList(ProductSizeAttribute.CREATOR);
        this.selected = in.readByte() != 0;
    }

    public static final Creator<ProductColorAttribute> CREATOR = new Creator<ProductColorAttribute>() {
        public ProductColorAttribute createFromParcel(Parcel source) {
            return new ProductColorAttribute(source);
        }

        public ProductColorAttribute[] newArray(int size) {
            return new ProductColorAttribute[size];
        }
    };
}
