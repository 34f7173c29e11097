/*
 * Lists trend types fetched once when the view is created and opens TrendDetailListActivity for
 * the tapped type. Views are bound in onCreateView, then onViewCreated sets the title, attaches
 * the adapter and starts the request, in that order because the request callback writes into the
 * adapter. A loading indicator is shown for the request and hidden on both its success and error
 * paths.
 */
package com.fenvibex.mobile.fragment.designer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseFragment;
import com.fenvibex.mobile.entity.TrendTypeEntity;
import com.fenvibex.mobile.entity.response.ListResultResponse;

import api.RequestParams;
import rx.functions.Action1;
import error.ErrorHandler;
import scheduler.Schedulers;
import rx.Subscription;

import java.util.Map;

public class TrendFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Created in setupList with no data; filled only by the loadTrends callback.
     */
    private TrendListAdapter adapter;
    @Bind(R.id.common_title_tv)
    TextView mTitleTv;
    @Bind(R.id.listView)
    ListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_designer_trend, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The heading text comes from a string resource, not from the loaded data.
        mTitleTv.setText(R.string.trend_);

        setupList();
        loadTrends();
    }

    private void setupList() {
        adapter = new TrendListAdapter(getActivity(), null);
        mListView.setAdapter(adapter);
        // Registers the fragment for long-press context menus on list rows.
        mListView.setOnCreateContextMenuListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows hold the TrendTypeEntity objects set by loadTrends, which the detail screen
        // receives as its intent extra.
        TrendTypeEntity trend = (TrendTypeEntity) adapter.getItem(position);
        TrendDetailListActivity.start(getActivity(), trend);
    }

    private void loadTrends() {
        Map<String, String> params = RequestParams.buildBareParams(null, null, getContext());
        Subscription subscription = apiService.getArticleTypes(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<ListResultResponse<TrendTypeEntity>>() {
                    @Override
                    public void call(ListResultResponse<TrendTypeEntity> trendEntityListResultResponse) {
                        hideLoading();
                        // An unsuccessful response only hides the loader: the list stays as it was
                        // and no message is shown.
                        if (trendEntityListResultResponse.success()) {
                            if (adapter != null) {
                                adapter.setData(trendEntityListResultResponse.getResults());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handle(getActivity(), throwable);
                    }
                });
        showLoading();
        // addSubscription hands the request to the base fragment, the same way MainPageFragment
        // registers its category request.
        addSubscription(subscription);
    }
}
