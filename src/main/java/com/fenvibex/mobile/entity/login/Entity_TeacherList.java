/*
 * Pairs one page of Entity_Teacher records with its PageInfoEntity paging data; both fields start
 * null until a setter assigns them, so readers must check before use.
 */
package com.fenvibex.mobile.entity.login;

import com.fenvibex.mobile.entity.PageInfoEntity;

import java.util.List;

public class Entity_TeacherList {
    protected List<Entity_Teacher> dataset;
    protected PageInfoEntity pageInfo;
    
    public List<Entity_Teacher> getDataset() {
        return dataset;
    }

    public void setDataset(List<Entity_Teacher> dataset) {
        this.dataset = dataset;
    }

    public PageInfoEntity getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoEntity pageInfo) {
        this.pageInfo = pageInfo;
    }


}
