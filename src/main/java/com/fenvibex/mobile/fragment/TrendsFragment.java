/*
 * Shows a paged list of articles for the signed-in user under a trends title, and opens an
 * article's detail screen when a row is tapped. onCreateView inflates and binds the view.
 * onViewCreated then sets the title and attaches an adapter that starts with no data, so rows only
 * appear once loadData runs. loadData is started by onRefresh or by a trends refresh or reload
 * event. It reads the inherited page and refreshing state to decide which page to request and
 * whether to replace or append rows.
 */
package com.fenvibex.mobile.fragment;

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
import com.fenvibex.mobile.entity.ArticleListEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.fragment.designer.ArticleDetailActivity;
import com.fenvibex.mobile.fragment.designer.TrendDetailListAdapter;
import com.fenvibex.mobile.util.UserPrefs;

import api.RequestParams;

import log.Logger;

import error.ErrorHandler;

import scheduler.Schedulers;

import rx.functions.Action1;

import model.TaggedValue;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class TrendsFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    @Bind(R.id.common_title_tv)
    TextView mTitleTv;
    @Bind(R.id.listView)
    ListView mListView;
    /**
     * Created in setupListView with no data; loadData fills it, and onItemClick reads rows back
     * from it by position.
     */
    private TrendDetailListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.activity_trend_detail_list, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleTv.setText(R.string.trend_);
        setupListView();
    }

    @Override
    public void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }
    private void setupListView() {
        adapter = new TrendDetailListAdapter(getContext(), null);
        mListView.setAdapter(adapter);
        // Makes this fragment the builder of the long-press context menu for list rows.
        mListView.setOnCreateContextMenuListener(this);
        mListView.setOnItemClickListener(this);
    }

    protected void loadData(){
        Logger.e("aaaaa", "当前的页数=="+page);
        // Requests page number page with 20 articles per page for the stored user uid; the other
        // arguments are passed as null.
        Map<String, String> params = RequestParams.buildUserTypePagedParams(null, null, getContext(), UserPrefs.getUserUid(), null, String.valueOf(page), "20");
        addSubscription(apiService.getArticles(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<ArticleListEntity>>() {
                    @Override
                    public void call(SingleResultResponse<ArticleListEntity> response) {
                        // Refresh state ends before the result is checked, so the indicator stops
                        // on success, on a server error and on empty results alike.
                        finishRefresh();
                        if (response.success() && response.getResults() != null) {
                            // An empty or missing dataset leaves the current rows untouched, even
                            // during a refresh; adapter is null only until setupListView has run.
                            if (response.getResults().getDataset() != null && response.getResults().getDataset().size() > 0 && adapter != null) {
                                // While refreshing, old rows are dropped before adding, so page 1
                                // replaces the list; otherwise the new page is appended after the
                                // rows already shown.
                                if (refreshing) {
                                    adapter.clearData();
                                }
                                adapter.addData(response.getResults().getDataset());
                                Logger.e("aaaaa", "size=====" + response.getResults().getDataset().size());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        finishRefresh();
                        ErrorHandler.handle(getContext(), throwable);
                    }
                }));
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as the adapter index, and the row is cast to ArticleEntity
        // before the detail screen opens.
        ArticleListEntity.ArticleEntity entity = (ArticleListEntity.ArticleEntity) adapter.getItem(position);
        ArticleDetailActivity.start(getContext(), entity);
    }

    @Subscribe
    public void onEvent(TaggedValue model) {
        if (null == model)
            return;

        switch (model.getIndex()) {
            // Both event kinds restart at page 1, but whether the old rows are cleared still
            // depends on the refreshing flag when the response arrives.
            case TaggedValue.REFRESH_TRENDS:
            case TaggedValue.RELOAD_TRENDS:
                page = 1;
                loadData();
                break;

            default:
                break;
        }
    }
}
