/*
 * One page of Entity_Series items with its page metadata, exposed through plain getters and
 * setters.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

import java.util.List;

public class Entity_SeriesList extends BaseEntity{

    private PageInfoEntity pageInfo;

    /**
     * Protected, so subclasses can read the list directly.
     */
    protected List<Entity_Series> dataset;

    public PageInfoEntity getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoEntity pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<Entity_Series> getDataset() {
        return dataset;
    }

    public void setDataset(List<Entity_Series> dataset) {
        this.dataset = dataset;
    }

}
