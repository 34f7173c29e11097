/*
 * Extends the category home page with a four-column logo grid and a set of goods home category
 * views, each filled by its own request started in onCreateView. Both requests go through
 * apiService, are composed with Schedulers.applySchedulers() and are passed to addSubscription.
 * When a reply has success() and non-null results, its view is built; otherwise the view is left
 * as it was, and errors go to ErrorHandler. The logo adapter exists only after its reply arrives,
 * and logo clicks come back through this fragment before being passed on to the activity.
 */
package com.fenvibex.mobile.fragment.buyer;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.buyer.BuyerMainActivity;
import com.fenvibex.mobile.entity.Entity_GoodsHomeType;
import com.fenvibex.mobile.entity.home.Entity_HomeLogoList;
import com.fenvibex.mobile.entity.response.ListResultResponse;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;

import api.RequestParams;
import app.adapter.BaseRecyclerAdapter;
import app.adapter.OnItemClickListener;
import app.home.HomeLogoAdapter;
import error.ErrorHandler;
import rx.functions.Action1;
import scheduler.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * The buyer home tab: the category home of {@link MainPageFragment} with the logo tiles and the
 * goods home categories below its list. A tile's type is the Integer tag that
 * {@link BuyerMainActivity#logoClick} reads; a category row carries its Entity_GoodsHomeType for
 * {@link BuyerMainActivity#clickCategoryItem}.
 */
public class BuyerMainPageFragment extends MainPageFragment implements OnItemClickListener {

    /**
     * Grid of logo tiles; it gets an adapter only when the logo reply succeeds.
     */
    private RecyclerView logoList;
    private LinearLayout homeTypeLayout;
    /**
     * Null until loadLogos gets a successful reply; onItemClick can rely on it because the
     * listener is attached to this same adapter.
     */
    private HomeLogoAdapter logoAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent layout is built first, so the grid and the category container looked up below
        // must be present in the view it returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        logoList = (RecyclerView) view.findViewById(R.id.rv_logo);
        // Four spans, so the tiles fill four per row.
        logoList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        homeTypeLayout = (LinearLayout) view.findViewById(R.id.ll_home_type);
        // The two requests are independent and may finish in either order; each touches only its
        // own view.
        loadLogos();
        loadHomeTypes();
        return view;
    }

    //首页logo
    private void loadLogos() {
        // Unlike the category request, this one passes the stored user uid.
        Map<String, String> params = RequestParams.buildContextUidParams(null, getContext(), null, UserPrefs.getUserUid());
        addSubscription(apiService.getLogoList(params).compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<Entity_HomeLogoList>>() {
                    @Override
                    public void call(SingleResultResponse<Entity_HomeLogoList> response) {
                        // A failed or empty reply leaves the grid without an adapter, so no tiles
                        // show and no click can arrive.
                        if (response.success() && response.getResults() != null) {
                            // A new adapter is made for each successful reply and replaces any
                            // earlier one on the grid.
                            logoAdapter = new HomeLogoAdapter(activity, response.getResults().getList());
                            // The fragment itself is the listener, so tile clicks come back to
                            // onItemClick.
                            logoAdapter.setItemClickListener(BuyerMainPageFragment.this);
                            logoList.setAdapter(logoAdapter);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable ex) {
                        // Errors from the request skip the success check and are handed to
                        // ErrorHandler with the host activity.
                        ErrorHandler.handle(activity, ex);
                    }
                }));
    }

    //拿货首页分类
    private void loadHomeTypes() {
        // Built without the uid, unlike the logo request.
        Map<String, String> params = RequestParams.buildBasicParams(null, null, getContext());
        addSubscription(apiService.getHomeCategories(params).compose(Schedulers.applySchedulers())
                .subscribe(new Action1<ListResultResponse<Entity_GoodsHomeType>>() {
                    @Override
                    public void call(ListResultResponse<Entity_GoodsHomeType> response) {
                        // Only a successful reply with a list rebuilds the rows; otherwise the
                        // container keeps what it had.
                        if (response.success() && response.getResults() != null) {
                            showHomeTypes(response.getResults());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable ex) {
                        ErrorHandler.handle(activity, ex);
                    }
                }));
    }

    private void showHomeTypes(List<Entity_GoodsHomeType> types) {
        // Clearing first means a rebuild replaces the rows instead of appending to them, and an
        // empty list leaves the container empty.
        homeTypeLayout.removeAllViews();
        for (Entity_GoodsHomeType type : types) {
            // The row's layout names clickCategoryItem, which opens the type's product list.
            View row = LayoutInflater.from(activity)
                    .inflate(R.layout.layout_buyer_main_page_list_item, homeTypeLayout, false);
            ((TextView) row.findViewById(R.id.tv_name_cn)).setText(type.getName());
            // When the container lays out horizontally, width 0 with weight 1 splits its width
            // equally; for example, four types get a quarter each.
            row.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            // The type goes under the tag_obj key, leaving the view's unkeyed tag unused here.
            row.setTag(R.string.tag_obj, type);
            homeTypeLayout.addView(row);
        }
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter<?> adapter, View v, int pos) {
        // pos indexes the adapter made in loadLogos. The tag is written on the clicked view just
        // before logoClick, which reads it from that same view.
        v.setTag(Integer.valueOf(logoAdapter.getItem(pos).getType()));
        ((BuyerMainActivity) activity).logoClick(v);
    }
}
