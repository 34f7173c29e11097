/*
 * Shows a designer's product series in a ListView and lets the user open or delete one. loadSeries
 * fetches the list and passes it to showSeries, which builds the adapter once and afterwards only
 * swaps its items. deleteSeries and SeriesChangedEvent both end by calling loadSeries again. Item
 * clicks and delete clicks both read rows from the shared adapter field. uid and designerInfo come
 * from the launch intent and are forwarded to the detail screen.
 */
package com.fenvibex.mobile.activity.designer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import rx.functions.Action1;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.buyer.DesignerSeriesDetailActivity;
import com.fenvibex.mobile.adapter.ProductSeriesAdapter;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.dialog.TwoButtonDialog;
import com.fenvibex.mobile.entity.ProductSeriesEntity;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.entity.base.mBaseResponse;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.entity.response.xResult;
import com.fenvibex.mobile.util.UserPrefs;

import model.SeriesChangedEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import refresh.Refreshable;

import org.greenrobot.eventbus.Subscribe;

import api.RequestParams;

import scheduler.Schedulers;

/**
 * 设计师的系列列表界面
 */
public class Activity_SeriesList extends BaseAppCompatActivity implements AdapterView.OnItemClickListener, Refreshable {

    @Bind(R.id.activity_serieslits_listview)
    ListView listView_series;

    protected String uid;
    protected UserInfoEntity designerInfo;

    /**
     * designerInfo travels as a Serializable extra and is read back with getSerializableExtra in
     * onCreate, next to the "uid" string extra.
     */
    public static void launch(Activity activity, String uid, UserInfoEntity designerInfo) {
        Intent intent = new Intent(activity, Activity_SeriesList.class);
        intent.putExtra("uid", uid);
        intent.putExtra("designerInfo", designerInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serieslits);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        uid = getIntent().getStringExtra("uid");
        designerInfo = (UserInfoEntity) getIntent().getSerializableExtra("designerInfo");

        loadSeries();
        listView_series.setOnItemClickListener(this);
    }

    public void loadSeries() {
        showLoading();
        // Sends the designer uid from the intent, the current user's uid and the fixed strings "1"
        // and "20". No other values are ever sent from here.
        Map<String, String> params = RequestParams.buildBuyPagedParams(null, null, this, uid, UserPrefs.getUserUid(), "1", "20");
        apiService.getProductSeriesList(params).compose(Schedulers.applySchedulers()).subscribe(new Action1<SingleResultResponse<List<ProductSeriesEntity>>>() {
            @Override
            public void call(SingleResultResponse<List<ProductSeriesEntity>> response) {
                hideLoading();
                // Every success result goes to showSeries, even a null list, which showSeries
                // turns into an empty list.
                showSeries(response.getResults());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                hideLoading();
                showToast("获取系列数据失败");
            }
        });
    }


    ProductSeriesAdapter adapter;

    protected void showSeries(List<ProductSeriesEntity> series) {
        if (series == null) {
            series = new ArrayList<>();
        }
        // The adapter is created on the first result only. Later loads replace its items and
        // notify the ListView to redraw.
        if (adapter == null) {
            adapter = new ProductSeriesAdapter(this, series);
            listView_series.setAdapter(adapter);
        } else {
            adapter.setItems(series);
            adapter.notifyDataSetChanged();
        }
    }

    public void clickSeriesItem(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's current items. The final true argument is passed
        // unchanged to the detail screen.
        DesignerSeriesDetailActivity.startWithDesigner(this, uid, adapter.getItem(position), designerInfo, true);
    }


    TwoButtonDialog confirmDialog;

    /**
     * The dialog is built on first use and then reused. Each call only replaces the data it
     * carries, here the series id that onGoClick casts back to String for deleteSeries. Showing
     * the dialog is left to the caller.
     */
    protected void confirmDelete(Object data) {
        if (confirmDialog == null) {
            confirmDialog = new TwoButtonDialog(this) {
                @Override
                public void onGoClick() {
                    dismiss();
                    deleteSeries((String) getData());
                }

                @Override
                public void onBackClick() {
                    dismiss();
                }
            };
            confirmDialog.setBackText("取消");
            confirmDialog.setGoText("确认");
            confirmDialog.setMessage("确认删除该系列?");
        }
        confirmDialog.setData(data);
    }


    public void SeriesDelEvent(View view) {
        if (adapter != null ) {
            // The delete button's tag must hold the row position as an Integer. For a row at
            // position 2, the entity is adapter.getItem(2).
            final int position = (Integer) view.getTag();
            final ProductSeriesEntity entity = adapter.getItem(position);
            if (entity!=null){
                // A series whose goods_number is above zero is refused with a toast. Only a series
                // at 0 or below reaches the confirmation dialog.
                if (entity.getGoods_number() > 0) {
                    showToast("该系列内有作品，请先删除作品");
                } else {
                    confirmDelete(entity.getId());
                    confirmDialog.show();
                }
            }
        }
    }

    public void deleteSeries(String seriesId) {
        showLoadingWithText("正在删除设计师系列");
        // The params combine the designer uid with the id of the series to delete.
        Map<String, String> params = RequestParams.buildUserGroupParams(null, null, this, uid, seriesId);
        apiService.deleteProductSeries(params).compose(Schedulers.applySchedulers()).subscribe(new Action1<mBaseResponse<xResult>>() {
            @Override
            public void call(mBaseResponse<xResult> response) {
                hideLoading();
                if (response.success()) {
                    showToast("删除成功");
                } else {
                    showToast(response.getResults().getMsg());
                }

                // Reloads after any server reply, success or not, so the list follows the server.
                // A thrown error skips the reload.
                loadSeries();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                hideLoading();
                showToast("删除系列失败");
            }
        });
    }

    @Subscribe
    public void onEvent(SeriesChangedEvent event) {
        // Any non-null SeriesChangedEvent triggers a full reload, whatever it carries.
        if (event != null) {
            loadSeries();
        }
    }
}
