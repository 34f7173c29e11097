/*
 * Pairs one page of Entity_Agency records with its PageInfoEntity paging data; both fields start
 * null until a setter assigns them, so readers must check before use.
 */
package com.fenvibex.mobile.entity.mine.agency;

import com.fenvibex.mobile.entity.PageInfoEntity;

import java.util.List;

public class Entity_MyAgencyList {
    private PageInfoEntity pageInfo;
    protected List<Entity_Agency> dataset;
    
    public PageInfoEntity getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoEntity pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<Entity_Agency> getDataset() {
        return dataset;
    }
    
    public void setDataset(List<Entity_Agency> dataset) {
        this.dataset = dataset;
    }
}
