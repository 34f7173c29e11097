/*
 * Lists designers for one designer category in a vertical recycler list, fetching them ten at a
 * time. The category, and whether to load at once, come from the arguments written by newInstance.
 * Loading is started through the inherited lazyLoader, either right after the view is built or on
 * the first setUserVisibleHint call. onRefresh sends the request with the category name as the
 * name argument, then appends to or replaces userList, which the adapter shares.
 */
package com.fenvibex.mobile.fragment.buyer;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.adapter.DesignerGridAdapter;
import com.fenvibex.mobile.base.BaseFragment;
import com.fenvibex.mobile.entity.Entity_DesignerType;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.entity.UserListEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.widget.MyRecyclerView;

import api.RequestParams;

import error.ErrorHandler;

import scheduler.Schedulers;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DesignerListFragment extends BaseFragment {
    private static final String FRAGMENT_CATEGORY = "category";
    private static final String IS_IMMEDIATELY_LOAD = "isImmediatelyLoad";

    @Bind(R.id.recyclerView)
    MyRecyclerView recyclerView;
    /**
     * The same list instance is handed to the adapter, so rows change by adding to or clearing
     * this list and then notifying.
     */
    protected List<UserInfoEntity> userList;
    private DesignerGridAdapter adapter;

    /**
     * Turns false once a request starts and is never set back, so setUserVisibleHint can trigger
     * at most one load.
     */
    private boolean canLoad = true;
    private Entity_DesignerType designerType;
    //布局已经加载是否可以加载数据
    private boolean immediatelyLoad = false;

    public static DesignerListFragment newInstance(Entity_DesignerType category, boolean isImmediatelyLoad) {
        DesignerListFragment fragment = new DesignerListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(FRAGMENT_CATEGORY, category);
        bundle.putBoolean(IS_IMMEDIATELY_LOAD, isImmediatelyLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        designerType = (Entity_DesignerType) getArguments().getParcelable(FRAGMENT_CATEGORY);
        immediatelyLoad = getArguments().getBoolean(IS_IMMEDIATELY_LOAD, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_designer_list, container, false);
        ButterKnife.bind(this, view);
        // The list and adapter are built before any load can start, since the load may begin a few
        // lines below.
        userList = new ArrayList<>();
        adapter = new DesignerGridAdapter(activity, userList);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        initView(view);
        // Fragments created with isImmediatelyLoad true start loading as soon as their view
        // exists.
        if (immediatelyLoad) {
            lazyLoader.load();
        }
        return view;
    }


    /**
     * Loading is driven here by immediatelyLoad and setUserVisibleHint instead of by the base
     * class's lazy mechanism.
     */
    @Override
    public boolean isLazyLoadEnabled() {
        //不需要使用此类中延迟加载机制
        return false;
    }

    /**
     * 查询设计师
     */
    private void loadUsers(String userName) {
        showLoading();
        canLoad = false;

        // Requests page number page with ten designers per page, passing the category name in the
        // user-name position.
        Map<String, String> params = RequestParams.buildDesignerParams(null, null, getAppContext(), null, userName, page + "", "10");
        addSubscription(apiService.getDesigners(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<UserListEntity>>() {
                    @Override
                    public void call(SingleResultResponse<UserListEntity> response) {
                        hideLoading();
                        finishRefresh();
                        // A failed response shows the server's message; a successful one with no
                        // rows keeps the current list, even while refreshing.
                        if (response.success() && response.getResults() != null) {
                            if (response.getResults().getDataset() != null && response.getResults().getDataset().size() > 0) {
                                if (refreshing) {
                                    userList.clear();
                                }
                                addUsers(response.getResults().getDataset());
                            }
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        finishRefresh();
                        hideLoading();
                        ErrorHandler.handle(activity, throwable);
                    }
                }));
    }

    private void addUsers(List<UserInfoEntity> list) {
        userList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Without a category, null is passed as the name.
        loadUsers(designerType == null ? null : designerType.getDesigner_category_name());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisibleToUser is not consulted. The first call made while no load has started and
        // lazyLoader exists marks the fragment as loaded and starts the load. For example, with
        // isImmediatelyLoad false, the first hint call triggers the load and later calls do
        // nothing.
        if (!immediatelyLoad && canLoad && lazyLoader != null) {
            immediatelyLoad = true;
            lazyLoader.load();
        }
    }
}
