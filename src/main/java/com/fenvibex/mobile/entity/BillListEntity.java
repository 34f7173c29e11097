/*
 * Pairs page metadata with a list of BillEntity items through plain getters and setters;
 * getDataset returns the held list itself, not a copy.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

import java.util.List;

public class BillListEntity extends BaseEntity {

    private PageInfoEntity pageInfo;

    private List<BillEntity> dataset;

    public PageInfoEntity getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoEntity pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<BillEntity> getDataset() {
        return dataset;
    }

    public void setDataset(List<BillEntity> dataset) {
        this.dataset = dataset;
    }


}
