/*
 * Groups withdrawal data into three parts that are set and read independently: an
 * Entity_Withdraw_Info summary, a list of Entity_Withdraw_Item entries and PageInfoEntity paging
 * data. There is no logic, and each field stays null until assigned.
 */
package com.fenvibex.mobile.entity.withdraw;

import com.fenvibex.mobile.entity.PageInfoEntity;

import java.util.List;

public class Entity_Withdraw {
    protected PageInfoEntity pageInfo;
    protected Entity_Withdraw_Info info;
    protected List<Entity_Withdraw_Item> list;
    
    public PageInfoEntity getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoEntity pageInfo) {
        this.pageInfo = pageInfo;
    }

    public Entity_Withdraw_Info getInfo() {
        return info;
    }

    public void setInfo(Entity_Withdraw_Info info) {
        this.info = info;
    }

    public List<Entity_Withdraw_Item> getList() {
        return list;
    }

    public void setList(List<Entity_Withdraw_Item> list) {
        this.list = list;
    }
}
