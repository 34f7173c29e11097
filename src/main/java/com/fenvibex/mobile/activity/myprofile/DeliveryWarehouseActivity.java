/*
 * Shows the designer's delivery warehouses by reusing the whole address-management screen it
 * extends and changing only the title.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvibex.mobile.R;

/**
 * 设计师发货仓库列表
 */
public class DeliveryWarehouseActivity extends AddressManagementActivity {
    /**
     * Starts the screen from any Context, with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DeliveryWarehouseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.delivery_warehouse));
    }

}
