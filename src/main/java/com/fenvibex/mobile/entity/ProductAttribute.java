/*
 * Models one product being picked: its id, names, price and cover image, a list of colours that
 * each hold sizes with picked counts, and a list of quantity price tiers. The selection helpers
 * walk each colour and then its sizes to total the picked count, list the picked colours, or fill
 * parallel order lists. getPrice maps a count to a tier price, and initSelectPriceResult stores
 * that price for the current total in selectPrice. All of this state goes through a Parcel, except
 * each tier's goods id.
 */
package com.fenvibex.mobile.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductAttribute implements Parcelable {
    private String productId;
    private String designerName;
    private String productName;
    private float productPrice;
    private String coverImage;
    private int min_number;
    private boolean selected;
    /**
     * Each colour owns its sizes, and the picked counts live on the sizes, not on this class.
     */
    private List<ProductColorAttribute> colorList;

    /**
     * Changes only through initSelectPriceResult or setSelectPrice, so it goes stale when counts
     * change until one of them is called again.
     */
    private float selectPrice;

    public float getSelectPrice() {
        return selectPrice;
    }

    public void initSelectPriceResult(){
        // Prices the total picked across all colours and sizes; for example, 12 pieces with tiers
        // starting at 10 and 50 gives the first tier's price.
        setSelectPrice(getPrice(getSelectedCount()));
    }

    public void setSelectPrice(float selectPrice) {
        this.selectPrice = selectPrice;
    }



    public List<ProductDetailsEntity.GoodsRegionPrice> getGoods_region_list() {
        // When no tiers are set, builds a single tier from productPrice and min_number; the text
        // of a float is never empty, so this runs whenever the list is null or empty.
        if((goods_region_list==null || goods_region_list.size()==0) && !TextUtils.isEmpty(""+productPrice)){
            ProductDetailsEntity.GoodsRegionPrice goodsRegionPrice=new ProductDetailsEntity.GoodsRegionPrice();
            goodsRegionPrice.setGoods_price(""+productPrice);
            goodsRegionPrice.setGoods_number("" + min_number);
            goodsRegionPrice.setGoods_id(productId);
            // The fallback is stored in the field, and getPrice reads that field directly, so
            // getPrice sees it only after this getter has run once.
            goods_region_list=new ArrayList<>();
            goods_region_list.add(goodsRegionPrice);
        }
        return goods_region_list;
    }

    public void setGoods_region_list(List<ProductDetailsEntity.GoodsRegionPrice> goods_region_list) {
        this.goods_region_list = goods_region_list;
    }

    /**
     * Tiers that getPrice reads in list order; may be null.
     */
    private List<ProductDetailsEntity.GoodsRegionPrice> goods_region_list;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public float getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(float productPrice) {
        this.productPrice = productPrice;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public int getMin_number() {
        return min_number;
    }

    /**
     * Takes text; a null or non-numeric value is logged and stored as 0, so "abc" gives min_number
     * 0.
     */
    public void setMin_number(String min_number) {
        int i_number=0;
        try {
            i_number = Integer.valueOf(min_number);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        this.min_number = i_number;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<ProductColorAttribute> getColorList() {
        return colorList;
    }

    public void setColorList(List<ProductColorAttribute> colorList) {
        this.colorList = colorList;
    }

    /**
     * Adds up every size count under every colour, skipping null size lists and null sizes;
     * returns 0 when colorList is null.
     */
    public int getSelectedCount(){
        int count=0;
        if(colorList!=null){
            for(ProductColorAttribute colorAttribute:colorList){
                if(colorAttribute.getSizeList()!=null){
                    for(ProductSizeAttribute sizeAttribute:colorAttribute.getSizeList()){
                        if(sizeAttribute!=null){
                            count+=sizeAttribute.getCount();
                        }
                    }
                }
            }
        }
        return count;
    }

    /**
     * Adds each colour's name once, followed by a space, if any of its sizes has a positive count;
     * red with S=2 and M=1 plus blue with none gives "red ". Returns an empty string when
     * colorList is null.
     */
    public String getSelectedColorString(){
        String colorString="";
        if(colorList!=null){
            StringBuilder stringBuilder=new StringBuilder();
            for(ProductColorAttribute colorAttribute:colorList){
                if(colorAttribute.getSizeList()!=null){
                    for(ProductSizeAttribute sizeAttribute:colorAttribute.getSizeList()){
                        if(sizeAttribute!=null && sizeAttribute.getCount()>0){
                            stringBuilder.append(colorAttribute.getColorName());
                            stringBuilder.append(" ");
                            // Stops scanning this colour's sizes so its name is added only once.
                            break;
                        }
                    }
                }
            }
            colorString=stringBuilder.toString();
        }
        return colorString;
    }

    /**
     * Appends to the lists without clearing them: one entry per size with a positive count, so
     * index i across the four lists describes one line. Does nothing if colorList or any of the
     * lists is null.
     */
    public void getSelectedLists(List<String> products,List<String> colors,List<String> sizes,List<String> count){
        if(colorList!=null && products!=null && colors!=null && sizes!=null && count!=null){
            for(ProductColorAttribute colorAttribute:colorList){
                if(colorAttribute.getSizeList()!=null){
                    for(ProductSizeAttribute sizeAttribute:colorAttribute.getSizeList()){
                        if(sizeAttribute!=null && sizeAttribute.getCount()>0){
                            products.add(productId);
                            colors.add(colorAttribute.getColorId());
                            sizes.add(sizeAttribute.getSizeId());
                            // The count is passed on as text.
                            count.add(""+sizeAttribute.getCount());
                        }
                    }
                }
            }
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productId);
        dest.writeString(this.designerName);
        dest.writeString(this.productName);
        dest.writeFloat(this.productPrice);
        dest.writeString(this.coverImage);
        dest.writeInt(this.min_number);
        dest.writeByte(selected ? (byte) 1 : (byte) 0);
        dest.writeTypedList(colorList);
        dest.writeFloat(this.selectPrice);
        // Writes -1 for a null list so the reader can restore null rather than an empty list, then
        // the number and price of each tier; the goods id is not written.
        dest.writeInt(goods_region_list == null ? -1 : goods_region_list.size());
        if (goods_region_list != null) {
            for (ProductDetailsEntity.GoodsRegionPrice region : goods_region_list) {
                dest.writeString(region.getGoods_number());
                dest.writeString(region.getGoods_price());
            }
        }
    }

    public ProductAttribute() {
    }

    /**
     * Reads in the same order as writeToParcel; restored tiers have no goods id.
     */
    protected ProductAttribute(Parcel in) {
        this.productId = in.readString();
        this.designerName = in.readString();
        this.productName = in.readString();
        this.productPrice = in.readFloat();
        this.coverImage = in.readString();
        this.min_number = in.readInt();
        this.selected = in.readByte() != 0;
        this.colorList = in.createTypedArrayList(ProductColorAttribute.CREATOR);
        this.selectPrice = in.readFloat();
        int regionSize = in.readInt();
        // A -1 count leaves goods_region_list null.
        if (regionSize >= 0) {
            this.goods_region_list = new ArrayList<>(regionSize);
            for (int i = 0; i < regionSize; i++) {
                ProductDetailsEntity.GoodsRegionPrice region = new ProductDetailsEntity.GoodsRegionPrice();
                region.setGoods_number(in.readString());
                region.setGoods_price(in.readString());
                this.goods_region_list.add(region);
            }
        }
    }

    public static final Creator<ProductAttribute> CREATOR = new Creator<ProductAttribute>() {
        public ProductAttribute createFromParcel(Parcel source) {
            return new ProductAttribute(source);
        }

        public ProductAttribute[] newArray(int size) {
            return new ProductAttribute[size];
        }
    };

    /**
     * Picks the tier price for count from up to three tiers, and the comparisons treat the tiers
     * as ascending by goods number. number1 is parsed but never compared, so any positive count
     * below the second tier's number gets the first price. With tiers (10, 5.0), (50, 4.5), (100,
     * 4.0): count 5 gives 5.0, count 60 gives 4.5 and count 120 gives 4.0. A count of 0 or less, a
     * null or empty list, or more than three tiers gives 0, and text that is not a number throws
     * from parseInt or parseFloat.
     */
    public float getPrice(int count){
        float price=0;
        if(goods_region_list==null)
            return 0;
        int size=goods_region_list.size();
        if(size==0){
            return 0;
        }
        int number1=0,number2=0,number3=0;
        float price1=0,price2=0,price3=0;
        number1=Integer.parseInt(goods_region_list.get(0).getGoods_number());
        price1=Float.parseFloat(goods_region_list.get(0).getGoods_price());

        switch (size){
            case 3:
                number2=Integer.parseInt(goods_region_list.get(1).getGoods_number());
                price2=Float.parseFloat(goods_region_list.get(1).getGoods_price());
                if(count> 0 && count < number2){
                    return price1;
                }else if(count>=number2){
                    number3=Integer.parseInt(goods_region_list.get(2).getGoods_number());
                    if(count>=number2 && count<number3){
                        return price2;
                    }else{
                        price3=Float.parseFloat(goods_region_list.get(2).getGoods_price());
                        return price3;
                    }
                }
                // Reached only when count is 0 or less.
                break;
            case 2:
                number2=Integer.parseInt(goods_region_list.get(1).getGoods_number());
                price2=Float.parseFloat(goods_region_list.get(1).getGoods_price());
                if(count> 0 && count < number2){
                    return price1;
                }else if(count>=number2){
                    return price2;
                }
                break;
            case 1:
                // A single tier applies to any positive count, whatever its goods number.
                if(count> 0){
                    return price1;
                }
        }
        // Still 0 here: a count of 0 or less, or a list of more than three tiers.
        return price;
    }
}
