/*
 * Offers two verification paths, each of which opens AuthenticationActivity with type 1 or 2 and a
 * null third argument and then closes this screen. After binding, the explanatory text is filled
 * from a string resource. The up button and the back key both close the screen, and canSwipeBack
 * returns false.
 */
package com.fenvibex.mobile.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;

import listener.ActivityListener;

public class RealNameAuthActivity extends BaseAppCompatActivity implements ActivityListener
{

    @Bind(R.id.tv_register_flow)
    TextView tvRegisterFlow;

    public static void start(Context context)
    {
        context.startActivity(new Intent(context, RealNameAuthActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_auth);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because tvRegisterFlow stays null until binding has run.
        tvRegisterFlow.setText(getString(R.string.register_tips1));
    }

    @Override
    protected void onDestroy()
    {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Finishing right after the start means that backing out of AuthenticationActivity skips this
     * choice screen.
     */
    public void onPersonalAuthClicked(View view)
    {
        AuthenticationActivity.start(this, 1, null);
        finish();
    }

    public void onCompanyAuthClicked(View view)
    {
        AuthenticationActivity.start(this, 2, null);
        finish();
    }

    @Override
    public void onBackPressed()
    {
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handles the action-bar up arrow enabled in onCreate by closing the screen. Any other
        // item goes to the superclass.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean canSwipeBack()
    {
        return false;
    }
}
