/*
 * Lists the user's saved addresses and lets the user delete one, make one the default, or add a
 * new one. Every onResume reloads the whole list, so changes made on the add/edit screen show up
 * on return. When the screen is opened through launchForResult, the open4Result flag makes a
 * tapped row return its address to the caller. The list changes after a delete or set-default only
 * once the server reports success. All three requests show a loading indicator, and each of their
 * handlers dismisses it.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.AddressInfoEntity;
import com.fenvibex.mobile.entity.response.ListResultResponse;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;

import api.RequestParams;
import rx.functions.Action1;
import error.ErrorHandler;
import rx.Subscription;
import scheduler.Schedulers;

import java.util.Map;

/**
 * Acts as the adapter's listener for the delete and set-default actions on each row.
 */
public class AddressManagementActivity extends BaseAppCompatActivity implements DeliveryWarehouseListAdapter.AddressActionListener
{
    @Bind(R.id.am_list) public ListView mListView;

    private DeliveryWarehouseListAdapter adapter;

    public static void launch(Context context)
    {
        Intent intent = new Intent(context, AddressManagementActivity.class);
        context.startActivity(intent);
    }

    public static void launchForResult(Context context, int requestCode)
    {
        Intent intent = new Intent(context, AddressManagementActivity.class);
        intent.putExtra("open4Result", true);
        // The cast requires context to be an Activity. The open4Result extra is what later turns
        // on pick mode.
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_management);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        ButterKnife.bind(this);

        setupList();

        // clickAddressItem checks this flag on every tap.
        isPickResult = getIntent().getBooleanExtra("open4Result", false); // 是否用来选择收货地址
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the screen comes back,
        // including when it first opens.
        loadAddresses();
    }

    @Override
    protected void onDestroy()
    {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    private void setupList()
    {
        // The adapter starts with null data, and the first load fills it.
        adapter = new DeliveryWarehouseListAdapter(this, null);
        adapter.setListener(this);
        mListView.setAdapter(adapter);

        View emptyView = getLayoutInflater().inflate(R.layout.layout_address_list_empty_view, null);
        // The empty view is added to the window at full size, since -1 means MATCH_PARENT for both
        // width and height. ListView shows it only while the adapter is empty.
        addContentView(emptyView, new ListView.LayoutParams(-1, -1));
        mListView.setEmptyView(emptyView);
    }

    @OnClick(R.id.am_add_address_tv) public void addNewAddress()
    {
        // Opens the form in add mode with no address. The new entry appears through the reload in
        // onResume.
        AddOrEditAddressActivity.launch(this, AddOrEditAddressActivity.TYPE_ADD, null);
    }

    private void loadAddresses()
    {
        Map<String, String> params = RequestParams.buildUserParams(null, null, this, UserPrefs.getUserUid());
        Subscription subscription = ApiService2.getAddressList(params).compose(Schedulers.applySchedulers()).subscribe(new Action1<ListResultResponse<AddressInfoEntity>>()
        {
            @Override
            public void call(ListResultResponse<AddressInfoEntity> response)
            {
                dismissLoading();
                // A response that is not successful leaves the current rows unchanged and shows no
                // message.
                if (response.success() && adapter != null)
                {
                    adapter.setData(response.getResults());
                    adapter.notifyDataSetChanged();
                }
            }
        }, new Action1<Throwable>()
        {
            @Override
            public void call(Throwable throwable)
            {
                dismissLoading();
                ErrorHandler.handle(AddressManagementActivity.this, throwable);
            }
        });
        showLoading();
        addSubscription(subscription);
    }

    @Override
    public void onDelete(final AddressInfoEntity address)
    {
        // Only the address id is sent. Unlike the other two requests, this one carries no uid.
        Map<String, String> params = RequestParams.buildIdParams(null, null, this, address.getId());
        Subscription subscription = ApiService2.deleteAddress(params).compose(Schedulers.applySchedulers()).subscribe(new Action1<SingleResultResponse<String>>()
        {
            @Override
            public void call(SingleResultResponse<String> response)
            {
                dismissLoading();
                if (response.success() && adapter != null)
                {
                    // Removes the row locally instead of reloading, so only the deleted row
                    // changes.
                    adapter.removeItem(address);
                    adapter.notifyDataSetChanged();
                }
            }
        }, new Action1<Throwable>()
        {
            @Override
            public void call(Throwable throwable)
            {
                dismissLoading();
                ErrorHandler.handle(AddressManagementActivity.this, throwable);
            }
        });
        showLoading();
        addSubscription(subscription);
    }

    @Override
    public void onSetDefault(final AddressInfoEntity address)
    {

        Map<String, String> params = RequestParams.buildIdUserParams(null, null, this, UserPrefs.getUserUid(), address.getId());
        Subscription subscription = ApiService2.setDefaultAddress(params).compose(Schedulers.applySchedulers()).subscribe(new Action1<SingleResultResponse<String>>()
        {
            @Override
            public void call(SingleResultResponse<String> response)
            {
                dismissLoading();
                if (response.success() && adapter != null)
                {
                    // Applies a single-default rule locally: every row's flag is cleared, then the
                    // chosen address is set to "1".
                    for (AddressInfoEntity item : adapter.getData())
                    {
                        item.setIs_default("0");
                    }

                    address.setIs_default("1");
                    adapter.notifyDataSetChanged();
                }
            }
        }, new Action1<Throwable>()
        {
            @Override
            public void call(Throwable throwable)
            {
                dismissLoading();
                ErrorHandler.handle(AddressManagementActivity.this, throwable);
            }
        });

        showLoading();
        addSubscription(subscription);
    }

    public void clickAddressItem(View view)
    {
        if (isPickResult)
        {
            // Rows must carry their AddressInfoEntity as a tag under the key R.string.tag_obj. A
            // missing tag, or a tag of another type, does nothing.
            if (view.getTag(R.string.tag_obj) != null && view.getTag(R.string.tag_obj) instanceof AddressInfoEntity)
            {
                AddressInfoEntity entity = (AddressInfoEntity) view.getTag(R.string.tag_obj);
                if (entity != null)
                {
                    Intent intent = new Intent();
                    // The entity goes back to the caller under the "AddressInfoEntity" key with
                    // RESULT_OK. Outside pick mode the tap is ignored.
                    intent.putExtra("AddressInfoEntity", entity);
                    this.setResult(RESULT_OK, intent);
                    this.finish();
                }
            }
        }
    }

    /**
     * True only when the screen was opened through launchForResult. It is set once, in onCreate.
     */
    private boolean isPickResult;
}
