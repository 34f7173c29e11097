/*
 * Shows a sales-services screen with two spinners. On create it inflates the layout, binds the
 * spinners, and then fills only the first one with three return or refund choices. The first
 * spinner's selection listener just logs the chosen position. Binding happens in onCreate and
 * unbinding in onDestroy, so the spinner fields are only valid between those two calls.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class SalesServicesActivity extends BaseAppCompatActivity {

    /**
     * Tag for this activity's log lines, including the selection log in the listener.
     */
    private static String LOG_TAG = "SalesServicesActivity";
    @Bind(R.id.ss_spinner1)
    public Spinner mSpinner1;

    @Bind(R.id.ss_spinner2)
    public Spinner mSpinner2;

    /**
     * Plain launch with no extras, because the screen reads nothing from its intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SalesServicesActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_servies);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run after setContentView and before initSpinner, since initSpinner dereferences
        // mSpinner1, which is null until bound.
        ButterKnife.bind(this);
        initSpinner();
    }

    @Override
    protected void onDestroy() {
        // Clears the bound spinner fields before the base class tears down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * The list order fixes the positions reported on selection: returned goods plus money is 0,
     * refund is 1, returned goods is 2.
     */
    private void initSpinner() {
        List<String> list = new ArrayList<String>();
        list.add(getString(R.string.returned_goods_money));
        list.add(getString(R.string.refund));
        list.add(getString(R.string.returned_goods));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, list);
        // Separate layouts are used for the collapsed spinner and for its open drop-down rows.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner1.setAdapter(adapter);

        mSpinner1.setOnItemSelectedListener(new SpinnerItemSelectedListener());
        mSpinner1.setVisibility(View.VISIBLE);

    }

    /**
     * Inner (non-static) listener so it can reach the activity's LOG_TAG.
     */
    class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Only logs the index: picking the refund entry logs "position:1", and nothing else
            // changes.
            Log.e(LOG_TAG, "position:" + position);

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }


}
