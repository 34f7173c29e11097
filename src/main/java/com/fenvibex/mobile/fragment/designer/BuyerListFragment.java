/*
 * Lists buyers in a one-column RecyclerView, either for a product category or for one of three
 * fixed modes: new, popular or recommended. loadData picks the request flags, and loadList calls
 * apiService.getBuyers with the inherited page and a page size of 20. showList then creates the
 * adapter or, depending on the inherited isRefresh flag, replaces or appends to its entries. A
 * RefreshEvent resets to page 1 in refresh mode and reloads.
 */
package com.fenvibex.mobile.fragment.designer;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.adapter.BuyerGridAdapter;
import com.fenvibex.mobile.base.BaseFragment;
import com.fenvibex.mobile.entity.ProductCategoryEntity;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.entity.UserListEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;

import api.RequestParams;

import refresh.Refreshable;

import error.ErrorHandler;

import scheduler.Schedulers;

import rx.Subscription;

import rx.functions.Action1;

import model.RefreshEvent;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Desription:设计师主页找买手
 */

public class BuyerListFragment extends BaseFragment implements Refreshable {
    /**
     * Mode values passed to newInstance(int); loadData maps each to one request flag, and any
     * other value loads nothing.
     */
    public static final int TYPE_NEW = 1;
    public static final int TYPE_POPULAR = 2;
    public static final int TYPE_RECOMMEND = 3;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    private BuyerGridAdapter adapter;
    private ProductCategoryEntity category;
    private int type;
    /**
     * Page size, sent to the server as a string.
     */
    private String pageSize = "20";

    public static BuyerListFragment newInstance(int type) {
        BuyerListFragment fragment = new BuyerListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static BuyerListFragment newInstance(ProductCategoryEntity category) {
        BuyerListFragment fragment = new BuyerListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 and getSerializable returns null for whichever argument the factory did
        // not set, so a category-built fragment has type 0 and loadData uses the category.
        type = getArguments().getInt("type");
        category = (ProductCategoryEntity) getArguments().getSerializable("category");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_designer_main_buyer_list, container, false);
        ButterKnife.bind(this, view);

        initView(view);

        // Data is requested as soon as the view is bound; on a fresh view the adapter is still
        // null, so the first successful response makes showList create it.
        loadData();

        return view;
    }

    private void loadList(String category_id, boolean is_new, boolean is_popular, boolean is_stick) {

        showLoading();
        // Example for TYPE_RECOMMEND: is_stick drops the category id, and is_new and is_popular
        // send null; for TYPE_NEW only is_new goes as "1".
        Map<String, String> map = RequestParams.buildRecommendParams(null, null, getHostContext(), UserPrefs.getUserUid(), is_stick ? null : category_id, is_new ? "1" : null, is_popular ? "1" : null,
                page + "", pageSize);

        Subscription s = apiService.getBuyers(map)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<UserListEntity>>() {
                    @Override
                    public void call(SingleResultResponse<UserListEntity> response) {
                        // Both callbacks stop the loader and the refresh indicator before handling
                        // the result.
                        hideLoading();
                        finishRefresh();
                        if (response.success() && response.getResults() != null) {
                            // An empty or missing dataset clears the list on a refresh and leaves
                            // it untouched otherwise.
                            if (response.getResults().getDataset() != null && response.getResults().getDataset().size() > 0) {
                                showList(response.getResults().getDataset());
                            } else if (isRefresh && adapter != null) {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A failed response, or one with no results object, shows the server's
                            // errmsg.
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        finishRefresh();
                        ErrorHandler.handle(context, throwable);
                    }
                });
        addSubscription(s);

    }

    /**
     * The first batch creates the adapter with a one-column grid; later batches clear first when
     * isRefresh is set and otherwise append, so page 2 adds up to 20 rows under page 1's.
     */
    private void showList(List<UserInfoEntity> data) {
        if (adapter == null) {
            adapter = new BuyerGridAdapter(context, data);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 1));

            recyclerView.setAdapter(adapter);
        } else {

            if (isRefresh) {
                adapter.clear();
            }
            adapter.addEntities(data);
            adapter.notifyDataSetChanged();
        }
    }

    protected void loadData() {
        // A category overrides the mode: its id is sent with no mode flag.
        if (category != null) {
            loadList(category.getId(), false, false, false);
        } else {
            switch (type) {
                case TYPE_NEW:
                    loadList(null, true, false, false);
                    break;
                case TYPE_POPULAR:
                    loadList(null, false, true, false);

                    break;
                case TYPE_RECOMMEND:
                    loadList(null, false, false, true);

                    break;
            }
        }
    }

    /**
     * 订阅消息
     */
    @Subscribe
    public void onEvent(RefreshEvent event) {
        // Any non-null event restarts from page 1 and marks the load as a refresh, so showList
        // replaces the current rows instead of appending.
        if (event != null) {

            isRefresh = true;
            page = 1;
            loadData();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Dropping the adapter makes showList build a fresh one and set it on the next view's
        // RecyclerView; the old one is only reused when it is not null and would never be attached
        // there.
        adapter = null;
    }

    @Override
    public void onRefresh() {

        // Reloads with page and isRefresh as they currently stand; this method does not change
        // either.
        loadData();
    }
}
