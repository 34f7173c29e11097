/*
 * Pairs a list of Entity_HomeLogo with paging info; it does not extend BaseEntity.
 */
package com.fenvibex.mobile.entity.home;

import com.fenvibex.mobile.entity.PageInfoEntity;

import java.util.List;

public class Entity_HomeBottomData {
    /**
     * Protected, so subclasses and classes in this package can reach it without the accessors.
     */
    protected List<Entity_HomeLogo> dataset;
    protected PageInfoEntity pageInfo;

    public List<Entity_HomeLogo> getDataset() {
        return dataset;
    }

    public void setDataset(List<Entity_HomeLogo> dataset) {
        this.dataset = dataset;
    }

    public PageInfoEntity getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoEntity pageInfo) {
        this.pageInfo = pageInfo;
    }
}
