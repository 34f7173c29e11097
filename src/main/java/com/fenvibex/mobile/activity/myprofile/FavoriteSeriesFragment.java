/*
 * Shows the signed-in user's favourite series in a list and keeps it in step with the server and
 * with app events. When the view is created, the list gets its adapter, and then loadFavorites
 * fills the adapter in one request. Long-pressing a row offers a delete entry that sends an
 * unfavourite request and drops the row once the server confirms it. EventBus messages can also
 * remove a row by aim id or filter the list by search text. Tapping a row opens the series detail
 * screen with data copied from that row.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.buyer.DesignerSeriesDetailActivity;
import com.fenvibex.mobile.base.BaseFragment;
import com.fenvibex.mobile.entity.FavoriteListEntity;
import com.fenvibex.mobile.entity.ProductSeriesEntity;
import com.fenvibex.mobile.entity.UserInfoEntity;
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

public class FavoriteSeriesFragment extends BaseFragment implements View.OnCreateContextMenuListener, AdapterView.OnItemClickListener, Refreshable {

    private static String logTag = FavoriteSeriesFragment.class.getSimpleName();

    private FavoriteSeriesListAdapter adapter;
    public ListView listView;
    /**
     * One constant serves as both the group id and the item id of the single context-menu entry,
     * and onContextItemSelected matches on it to recognise a delete.
     */
    private final static int deleteItemId = 1;

    public FavoriteSeriesFragment() {
        // Required empty public constructor
    }

    public static FavoriteSeriesFragment newInstance() {
        FavoriteSeriesFragment fragment = new FavoriteSeriesFragment();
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
        return inflater.inflate(R.layout.fragment_favorite_design, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.favorite_design_listView);
        // The adapter must be created and attached before loadFavorites runs, because the response
        // handler writes its rows into that adapter.
        initListView();
        loadFavorites();
    }

    private void initListView() {
        adapter = new FavoriteSeriesListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnCreateContextMenuListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.add(deleteItemId, deleteItemId, 0, getString(R.string.delete));
    }

    /**
     * Every favourite tab receives the context item; only the shown one handles it.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == deleteItemId && getUserVisibleHint()) {
            // The menu was registered on the ListView, so the menu info is the adapter's context
            // info, and its position indexes the adapter rows directly.
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            removeFavorite(adapter.getItem(info.position));
            return true;
        }
        return false;
    }

    private void removeFavorite(final FavoriteListEntity.DatasetEntity entity) {
        // The request carries the row's aim id and the same type value "2" that loadFavorites
        // sends, so the delete targets the same kind of favourite the list shows.
        final Map<String, String> params = RequestParams.buildAimTypeParams(null, null, getToken(), UserPrefs.getUserUid(), entity.getAim_id(), "2");
        Subscription subscription = apiService.unfavoriteItem(params)
                .compose(Schedulers.ioToMain())
                .subscribe(new Action1<SingleResultResponse<String>>() {
                    @Override
                    public void call(SingleResultResponse<String> singleResultResponse) {
                        dismissLoadingDialog();
                        // The row is removed locally only after the server reports success. A
                        // failed response leaves the list untouched and shows nothing.
                        if (singleResultResponse.success() && adapter != null) {
                            adapter.removeByAimId(entity.getAim_id());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        ErrorHandler.handle(getActivity(), throwable);
                    }
                });

        // The success and error callbacks both dismiss this dialog, so every finished request
        // closes it.
        showLoadingDialog();
        addSubscription(subscription);
    }

    private void loadFavorites() {
        // The whole favourite list is fetched in one request with no paging, and each call
        // replaces the adapter data.
        final Map<String, String> params = RequestParams.buildUserTypeParams(null, null, getToken(), UserPrefs.getUserUid(), "2");
        Subscription subscription = apiService.getFavorites(params)
                .compose(Schedulers.ioToMain())
                .subscribe(new Action1<SingleResultResponse<FavoriteListEntity>>() {
                    @Override
                    public void call(SingleResultResponse<FavoriteListEntity> singleResultResponse) {
                        dismissLoadingDialog();
                        if (singleResultResponse.success()) {
                            // A successful response with a null dataset keeps the rows already
                            // shown instead of clearing them.
                            if (adapter != null && singleResultResponse.getResults().getDataset() != null) {
                                adapter.setData(singleResultResponse.getResults().getDataset());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        ErrorHandler.handle(getActivity(), throwable);
                    }
                });

        showLoadingDialog();
        addSubscription(subscription);
    }

    @Subscribe
    public void onEvent(TaggedValue msg){

        // favoriteRemoved and search events are handled. The payload is cast to String, so a
        // publisher must send the aim id or the typed text as a String.
        if(msg!=null&&msg.getIndex()==TaggedValue.favoriteRemoved){
            // This cast throws ClassCastException if a favoriteRemoved event carries a non-String
            // payload.
            String aimId = (String)msg.getPayload();

            if(adapter!=null&&aimId!=null){
                adapter.removeByAimId(aimId);
                adapter.notifyDataSetChanged();
            }
        }else if(msg!=null&&msg.getIndex()==TaggedValue.FAVORITE_SEARCH&&adapter!=null){
            // The filter text is stored first and then applied, so each search event re-filters
            // the adapter's current data with the latest text.
            adapter.setFilterText((String)msg.getPayload());
            adapter.applyFilter();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FavoriteListEntity.DatasetEntity entity = adapter.getItem(position);
        // A null row returned by the adapter is ignored, and nothing opens.
        if (entity != null) {
            // The detail screen receives objects built locally from the favourite row: the series
            // gets the aim id, name and description, and the designer gets the id, avatar path and
            // nickname.
            ProductSeriesEntity seriesEntity = new ProductSeriesEntity();
            seriesEntity.setId(entity.getAim_id());
            seriesEntity.setName(entity.getName());
            seriesEntity.setDescription(entity.getDescription());

            UserInfoEntity designer = new UserInfoEntity();
            designer.setUid(entity.getDesigner_id());
            designer.setHead_pic(entity.getHead_pic_path());
            designer.setNickname(entity.getDesigner_name());

            DesignerSeriesDetailActivity.startWithDesigner(getActivity(), entity.getDesigner_id(), seriesEntity, designer, true);
        }
    }
}
