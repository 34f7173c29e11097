/*
 * Pairs one PageInfoEntity with a list of OrderInfoEntity items on top of BaseEntity; the setter
 * keeps the given list object itself, so later changes by the caller show through the getter.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

import java.util.List;

public class OrderListEntity extends BaseEntity {

    private PageInfoEntity pageInfo;

    private List<OrderInfoEntity> dataset;

    public PageInfoEntity getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoEntity pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<OrderInfoEntity> getDataset() {
        return dataset;
    }

    public void setDataset(List<OrderInfoEntity> dataset) {
        this.dataset = dataset;
    }
}
