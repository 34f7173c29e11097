/*
 * Shows a screen whose only content is a notice fragment placed in the fl_container view, and the
 * action bar's up arrow closes the screen. onCreate sets the layout and binds views before adding
 * the fragment, and onDestroy releases those bindings before the base teardown.
 */
package com.fenvibex.mobile.activity.myprofile.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.fragment.NoticeFragment;

public class Activity_Message extends BaseAppCompatActivity {
    private Fragment contentFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        showNoticeFragment();
    }

    /**
     * Launches this screen from any Context; the intent carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, Activity_Message.class);
        context.startActivity(intent);
    }

    private void showNoticeFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The fragment is created once and then reused, so a second call puts the same instance
        // back into the container.
        if (contentFragment == null) {
            contentFragment = new NoticeFragment();
        }

        ft.replace(R.id.fl_container, contentFragment);
        ft.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                handled = true;
                break;
        }
        // Only the up arrow is consumed here; any other item falls through to the base class.
        return handled || super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
