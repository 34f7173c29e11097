package com.fenvibex.mobile.entity;

/**
 * A product in the bag: the product fields plus its bag lines (goods_incart_list).
 */
public class CartListEntity extends ProductDetailsEntity {

    /**
     * The cover image of the product (cover_id_path).
     */
    public String getCoverImage() {
        return getCover_id_path();
    }
}
