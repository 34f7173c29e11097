/*
 * Lists the signed-in user's favorited designs, lets a long-press remove one on the server, and
 * opens the product detail for a tapped row. The flow matches the article tab: onViewCreated finds
 * the list, initList creates the adapter and listeners, and loadFavorites fills it, while removal
 * runs from the context menu into removeFavorite. Requests here pass the type string "1" where the
 * article tab passes "3". Each request shows the loading indicator and is handed to
 * addSubscription. EventBus events can drop a row by id or filter the rows, but they do not
 * trigger a reload.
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
import com.fenvibex.mobile.activity.buyer.ProductDetailActivity;
import com.fenvibex.mobile.base.BaseFragment;
import com.fenvibex.mobile.entity.FavoriteListEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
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
 * 我的喜欢的设计列表
 */
public class FavoriteDesignFragment extends BaseFragment implements View.OnCreateContextMenuListener, AdapterView.OnItemClickListener ,Refreshable{

    private static String TAG = "FavoriteDesignFragment";

    /**
     * Same value as the article tab's delete id; the visibility check in onContextItemSelected
     * keeps both tabs from acting on one selection.
     */
    private static final int MENU_DELETE = Menu.FIRST;
    /**
     * Set in initList; before that, the callbacks' null checks skip it.
     */
    private FavoriteDesignListAdapter adapter;

    public ListView favoriteListView;

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public FavoriteDesignFragment() {
    }

    public static FavoriteDesignFragment newInstance() {
        FavoriteDesignFragment fragment = new FavoriteDesignFragment();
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
        // Same layout as the article tab, hence the favorite_design_listView id below.
        View view = inflater.inflate(R.layout.fragment_favorite_design, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        favoriteListView = (ListView) view.findViewById(R.id.favorite_design_listView);

        // initList has to come first, because the load callback only fills the list when the
        // adapter already exists.
        initList();
        loadFavorites();
    }

    private void initList() {
        adapter = new FavoriteDesignListAdapter(getActivity());
        favoriteListView.setAdapter(adapter);
        // A long-press builds the menu in onCreateContextMenu; a tap goes to onItemClick.
        favoriteListView.setOnCreateContextMenuListener(this);
        favoriteListView.setOnItemClickListener(this);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.add(1, MENU_DELETE, Menu.NONE, getString(R.string.delete));
    }

    /**
     * Every favourite tab receives the context item; only the shown one handles it.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_DELETE && getUserVisibleHint()) {
            // The row position from the menu info indexes the adapter directly.
            AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            removeFavorite(adapter.getItem(menuInfo.position));
            return true;
        }
        return false;
    }

    private void removeFavorite(final FavoriteListEntity.DatasetEntity entity) {
        // Type "1" matches the one loadFavorites sends, so the aim id removed belongs to the list
        // shown here.
        Map<String, String> params = RequestParams.buildAimTypeParams(null, null, getHostContext(), UserPrefs.getUserUid(), entity.getAim_id(), "1");
        Subscription subscription = apiService.unfavoriteItem(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<String>>() {
                    @Override
                    public void call(SingleResultResponse<String> response) {
                        // Cleared on every outcome, so the indicator shown after subscribing never
                        // stays up.
                        hideLoading();
                        if (response.success() && adapter != null) {
                            // Only a successful response removes the row locally. The id comes
                            // from the entity captured when the menu item was chosen, not from the
                            // row's current position.
                            adapter.removeByAimId(entity.getAim_id());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        hideLoading();
                        // Errors leave the list untouched and go to the shared handler.
                        ErrorHandler.handle(getActivity(), e);
                    }
                });
        // Shown once the request is subscribed and hidden again in both callbacks.
        showLoading();
        addSubscription(subscription);
    }

    private void loadFavorites() {
        // Built like the remove request but without an aim id.
        Map<String, String> params = RequestParams.buildUserTypeParams(null, null, getHostContext(), UserPrefs.getUserUid(), "1");
        Subscription subscription = apiService.getFavorites(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<FavoriteListEntity>>() {
                    @Override
                    public void call(SingleResultResponse<FavoriteListEntity> response) {
                        hideLoading();
                        // On a failed response the rows already shown are kept.
                        if (!response.success()) {
                            return;
                        }
                        // A null dataset keeps the old rows too; otherwise the adapter's data is
                        // swapped and the list redrawn.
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


    /**
     * Removal and search events are handled here. Unlike the article list, added or cancelled
     * favorites do not reload this list. The removed id must be a String, or the cast throws.
     */
    @Subscribe
    public void onEvent(TaggedValue taggedValue) {
        if (taggedValue == null) return;
        if (taggedValue.getIndex() == TaggedValue.TAG_REMOVE_ITEM) {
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position from the tap indexes the adapter directly.
        FavoriteListEntity.DatasetEntity entity = adapter.getItem(position);
        // Only the aim id is passed to the product screen, not the whole entity.
        ProductDetailActivity.start(getActivity(),entity.getAim_id());
    }
}
