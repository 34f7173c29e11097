/*
 * Pairs paging info with a list of Entity_FindItem; unlike the other page types here, it does not
 * extend BaseEntity.
 */
package com.fenvibex.mobile.entity.find;

import com.fenvibex.mobile.entity.PageInfoEntity;

import java.util.List;

/**
 * @description 发现实体数据
 */
public class Entity_Find {

    private PageInfoEntity pageInfo;
    /**
     * Exposed through getDataset and setDataset, so the field name and the accessor names differ.
     */
    private List<Entity_FindItem> list;

    public PageInfoEntity getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoEntity pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<Entity_FindItem> getDataset() {
        return list;
    }

    public void setDataset(List<Entity_FindItem> list) {
        this.list = list;
    }
}
