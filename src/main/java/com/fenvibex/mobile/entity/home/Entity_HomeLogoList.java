/*
 * Wraps one list of Entity_HomeLogo, with null until setList is called.
 */
package com.fenvibex.mobile.entity.home;

import java.util.List;

public class Entity_HomeLogoList {
    protected List<Entity_HomeLogo> list;

    public List<Entity_HomeLogo> getList() {
        return list;
    }

    public void setList(List<Entity_HomeLogo> list) {
        this.list = list;
    }
}
