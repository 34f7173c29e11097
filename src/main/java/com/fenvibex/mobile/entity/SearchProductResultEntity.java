/*
 * Holds one page of a product search result as paging info plus a list of ProductDetailsEntity.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

import java.util.List;

public class SearchProductResultEntity extends BaseEntity {

    private PageInfoEntity pageInfo;
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<ProductDetailsEntity> dataset;

    public PageInfoEntity getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoEntity pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<ProductDetailsEntity> getDataset() {
        return dataset;
    }

    public void setDataset(List<ProductDetailsEntity> dataset) {
        this.dataset = dataset;
    }
}
