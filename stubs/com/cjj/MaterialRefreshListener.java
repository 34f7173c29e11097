// Stand-in for MaterialRefreshLayout's listener (com.cjj.MaterialRefreshListener).
package com.cjj;

public abstract class MaterialRefreshListener {

    public void onfinish() {
    }

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
