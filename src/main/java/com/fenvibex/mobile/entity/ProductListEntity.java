/*
 * Holds one page of products as a list of ProductDetailsEntity items, paired with a PageInfoEntity
 * for that page.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

import java.util.List;

public class ProductListEntity extends BaseEntity {
    private PageInfoEntity pageInfo;

    public PageInfoEntity getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoEntity pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * No default is applied, so this stays null until setDataset is called.
     */
    private List<ProductDetailsEntity> dataset;

    public List<ProductDetailsEntity> getDataset() {
        return dataset;
    }

    public void setDataset(List<ProductDetailsEntity> dataset) {
        this.dataset = dataset;
    }
}
