/*
 * Shows a points leaderboard in a list, fetched from the server 20 entries per request. The page
 * number and the refreshing flag are inherited fields. loadRanking reads both, and when refreshing
 * is set it replaces the rows; otherwise it appends them. A pull-to-refresh or a signedIn event
 * from the points task screen starts a load. The signedIn event also resets to page 1 and sets the
 * flag, so the list is rebuilt from the top.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseFragment;
import com.fenvibex.mobile.entity.PointRankingEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;

import api.RequestParams;
import refresh.Refreshable;
import error.ErrorHandler;
import scheduler.Schedulers;
import rx.Subscription;
import rx.functions.Action1;
import model.TaggedValue;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class PointRankingFragment extends BaseFragment implements Refreshable {


    private RankListAdapter adapter;
    private ListView listView;

    public PointRankingFragment() {
        // Required empty public constructor
    }

    public static PointRankingFragment newInstance(){
        PointRankingFragment fragment = new PointRankingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rank, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView)view.findViewById(R.id.rank_list);
        initListView();
        initViews(view);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    private void initListView(){
        // The adapter starts with null data, so the list stays empty until loadRanking adds rows.
        adapter = new RankListAdapter(getActivity(),null);
        listView.setAdapter(adapter);
    }

    private void loadRanking(){
        // Each request asks for one page of 20 entries for the current user type, using whatever
        // value the inherited page field holds.
        Map<String,String> params = RequestParams.buildPagedTypeParams(null, null, getToken(),
                String.valueOf(UserPrefs.getUserType()),String.valueOf(page),"20");
        Subscription subscription = apiService.getPointRanking(params)
                .compose(Schedulers.ioToMain())
                .subscribe(new Action1<SingleResultResponse<PointRankingEntity>>() {
                    @Override
                    public void call(SingleResultResponse<PointRankingEntity> singleResultResponse) {
                        // Both the success and error paths stop the refresh indicator.
                        stopRefreshing();
                        if(singleResultResponse.success()){
                            if(adapter!=null){
                               // When refreshing is set, the old rows are cleared first, so a
                               // reload of page 1 replaces the list; otherwise each page is
                               // appended. For example, after a signedIn event the list is cleared
                               // and then holds at most the first 20 entries.
                               if(refreshing){
                                   adapter.clear();
                               }
                                adapter.addData(singleResultResponse.getResults().getDataset());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        stopRefreshing();
                        ErrorHandler.handle(getActivity(), throwable);
                    }
                });

        addSubscription(subscription);
    }

    @Subscribe
    public void onEvent(TaggedValue msg){
        if(msg!=null&&msg.getIndex()==TaggedValue.signedIn){
            // Sign-in changes points, so the ranking is rebuilt from the first page instead of
            // appended to.
            page = 1;
            refreshing = true;
            loadRanking();
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads with the current page value and refreshing flag and does not
        // change either one itself.
        loadRanking();
    }
}
