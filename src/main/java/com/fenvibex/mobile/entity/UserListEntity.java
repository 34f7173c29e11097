/*
 * Pairs paging info with one page of UserInfoEntity items, serializable through BaseEntity.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

import java.util.List;

/**
 * @description 用户列表实体数据
 */
public class UserListEntity extends BaseEntity {

    private PageInfoEntity pageInfo;
    /**
     * Null until set; setDataset stores the given list as it is.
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
