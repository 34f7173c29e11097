/*
 * Holds one page of a user search result as paging info plus a list of UserInfoEntity.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

import java.util.List;

public class SearchUserResultEntity extends BaseEntity {

    private PageInfoEntity pageInfo;
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<UserInfoEntity> dataset;

    public PageInfoEntity getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoEntity pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<UserInfoEntity> getDataset() {
        return dataset;
    }

    public void setDataset(List<UserInfoEntity> dataset) {
        this.dataset = dataset;
    }

}
