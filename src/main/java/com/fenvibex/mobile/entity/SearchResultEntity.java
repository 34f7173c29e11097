/*
 * Pairs paging info with one page of ProductDetailsEntity items, serializable through BaseEntity.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

import java.util.List;

public class SearchResultEntity extends BaseEntity {

    private PageInfoEntity pageInfo;
    /**
     * Null until set; setDataset stores the given list as it is.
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
