/*
 * Wraps page metadata together with a DatasetEntity that pairs one member's UserInfoEntity with a
 * list of ProductSeriesEntity items, all through plain getters and setters.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

import java.util.List;

public class DesignerProductSeriesEntity extends BaseEntity{

    private PageInfoEntity pageInfo;

    private DatasetEntity dataset;

    public PageInfoEntity getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoEntity pageInfo) {
        this.pageInfo = pageInfo;
    }

    public DatasetEntity getDataset() {
        return dataset;
    }

    public void setDataset(DatasetEntity dataset) {
        this.dataset = dataset;
    }

    /**
     * A static nested class, so it can be created without an outer DesignerProductSeriesEntity
     * instance.
     */
    public static class DatasetEntity {

        private UserInfoEntity member;

        private List<ProductSeriesEntity> list;

        public UserInfoEntity getMember() {
            return member;
        }

        public void setMember(UserInfoEntity member) {
            this.member = member;
        }

        public List<ProductSeriesEntity> getList() {
            return list;
        }

        public void setList(List<ProductSeriesEntity> list) {
            this.list = list;
        }


    }
}
