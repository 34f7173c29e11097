/*
 * Pairs an int index with a BaseFragment, set together by the constructor and changeable through
 * setters; unlike most classes here it does not extend BaseEntity.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.base.BaseFragment;

public class Entity_Fragment {
    protected int index;
    protected BaseFragment baseFragment;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public BaseFragment getBaseFragment() {
        return baseFragment;
    }

    public void setBaseFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    public Entity_Fragment(int index, BaseFragment baseFragment) {
        this.index = index;
        this.baseFragment = baseFragment;
    }
}
