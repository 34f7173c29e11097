/*
 * Shows the signed-in user's favorited articles in a list, lets a long-press delete one on the
 * server, and opens an article's detail screen on tap. Once the view exists, onViewCreated finds
 * the list, initList attaches the adapter and listeners, and loadFavorites makes the first
 * request. Each request goes through the shared apiService, shows the loading indicator, and is
 * handed to addSubscription. The load and remove requests both pass the user uid from UserPrefs
 * and the type string "3", so they address the same kind of favorite. EventBus TaggedValue events
 * can reload the list, drop one row, or filter the rows.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import rx.functions.Action1;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseFragment;
import com.fenvibex.mobile.entity.FavoriteListEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.fragment.designer.ArticleDetailActivity;
import com.fenvibex.mobile.util.UserPrefs;

import refresh.Refreshable;
import error.ErrorHandler;
import model.TaggedValue;

import rx.Subscription;
import api.RequestParams;
import scheduler.Schedulers;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的喜欢的文章列表
 */
public class FavoriteArticleFragment extends BaseFragment implements View.OnCreateContextMenuListener, AdapterView.OnItemClickListener, Refreshable {

    private static String TAG = "FavoriteArticleFragment";

    /**
     * Id of the only context-menu entry. The design tab uses the same value, which is why
     * onContextItemSelected also checks visibility.
     */
    private static final int MENU_DELETE = Menu.FIRST;
    /**
     * Null until initList runs, which is why the request and event callbacks check it before use.
     */
    private FavoriteArticleListAdapter adapter;

    public ListView favoriteListView;

    /**
     * Returns a fragment with an empty arguments bundle; no value is read back from it.
     */
    public static FavoriteArticleFragment newInstance() {
        FavoriteArticleFragment fragment = new FavoriteArticleFragment();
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
        // The design tab inflates this same layout, so both tabs find their list under
        // favorite_design_listView.
        View view = inflater.inflate(R.layout.fragment_favorite_design, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        favoriteListView = (ListView) view.findViewById(R.id.favorite_design_listView);

        // The adapter must exist before loadFavorites runs, because the load callback fills that
        // adapter and skips the rows when it is null.
        initList();
        loadFavorites();
    }

    private void initList() {
        adapter = new FavoriteArticleListAdapter(getActivity());
        favoriteListView.setAdapter(adapter);
        // Registering this fragment sends a long-press on a row to onCreateContextMenu and a tap
        // to onItemClick.
        favoriteListView.setOnCreateContextMenuListener(this);
        favoriteListView.setOnItemClickListener(this);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the single Delete entry in group 1; its id is what onContextItemSelected matches.
        menu.add(1, MENU_DELETE, Menu.NONE, getString(R.string.delete));
    }

    /**
     * Every favourite tab receives the context item; only the shown one handles it.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_DELETE && getUserVisibleHint()) {
            // For a ListView context menu this info carries the long-pressed row's position, which
            // is used directly as the adapter index.
            AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            removeFavorite(adapter.getItem(menuInfo.position));
            return true;
        }
        return false;
    }

    private void removeFavorite(final FavoriteListEntity.DatasetEntity entity) {
        // Names the favorite by its aim id together with the user uid and type "3"; the two
        // leading arguments are left null.
        Map<String, String> params = RequestParams.buildAimTypeParams(null, null, getHostContext(), UserPrefs.getUserUid(), entity.getAim_id(), "3");
        Subscription subscription = apiService.unfavoriteItem(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<String>>() {
                    @Override
                    public void call(SingleResultResponse<String> response) {
                        // Hidden first in both callbacks, so the indicator shown below is cleared
                        // whether the request succeeds, fails or errors.
                        hideLoading();
                        // The row is dropped locally only when the server reports success; on a
                        // failed response the list stays as it was.
                        if (response.success() && adapter != null) {
                            adapter.removeByAimId(entity.getAim_id());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        hideLoading();
                        // Errors go to the shared handler with the host activity, and the list is
                        // not changed.
                        ErrorHandler.handle(getActivity(), e);
                    }
                });
        // The indicator appears only once the request is subscribed; both callbacks above hide it
        // again.
        showLoading();
        addSubscription(subscription);
    }

    private void loadFavorites() {
        // Same uid and type "3" as removeFavorite, but no aim id is passed.
        Map<String, String> params = RequestParams.buildUserTypeParams(null, null, getHostContext(), UserPrefs.getUserUid(), "3");
        Subscription subscription = apiService.getFavorites(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<FavoriteListEntity>>() {
                    @Override
                    public void call(SingleResultResponse<FavoriteListEntity> response) {
                        hideLoading();
                        // A failed response keeps the rows already shown.
                        if (!response.success()) {
                            return;
                        }
                        // A null dataset also keeps the old rows; otherwise the adapter's data is
                        // replaced and the list redrawn. getResults() is taken as non-null
                        // whenever success() is true.
                        if (adapter != null && response.getResults().getDataset() != null) {
                            adapter.setData(response.getResults().getDataset());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        hideLoading();
                        ErrorHandler.handle(getActivity(), e);
                    }
                });
        showLoading();
        addSubscription(subscription);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes the adapter directly. The whole entity goes to the detail
        // screen, while the design tab passes only the aim id.
        FavoriteListEntity.DatasetEntity entity = adapter.getItem(position);
        ArticleDetailActivity.startFromFavorite(getActivity(), entity);
    }


    /**
     * Added or cancelled favorites reload the whole list from the server. A remove event drops one
     * item locally by id, with no request, and a search event filters the rows by the typed text.
     * The event value must be a String, or the cast throws.
     */
    @Subscribe
    public void onEvent(TaggedValue taggedValue) {
        if (taggedValue == null) return;
        if (taggedValue.getIndex() == TaggedValue.TAG_FAVORITE_ADDED || taggedValue.getIndex() == TaggedValue.TAG_FAVORITE_CANCELED) {
            loadFavorites();
        } else if (taggedValue.getIndex() == TaggedValue.TAG_REMOVE_ITEM) {
            String areaId = (String) taggedValue.getPayload();
            if (adapter != null && areaId != null) {
                adapter.removeByAimId(areaId);
                adapter.notifyDataSetChanged();
            }
        } else if (taggedValue.getIndex() == TaggedValue.FAVORITE_SEARCH && adapter != null) {
            adapter.setFilterText((String) taggedValue.getPayload());
            adapter.applyFilter();
        }
    }
}
