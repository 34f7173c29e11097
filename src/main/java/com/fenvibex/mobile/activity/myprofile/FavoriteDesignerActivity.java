/*
 * Hosts a single fragment in the layout's container view and places it there only when the
 * activity is first created.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;

public class FavoriteDesignerActivity extends BaseAppCompatActivity{
    public static void start(Context context) {
        Intent intent = new Intent(context, FavoriteDesignerActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_designer);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // After recreation the FragmentManager restores the fragment on its own, so adding it
        // again would put a second copy in the container.
        if (savedInstanceState == null) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.add(R.id.container, new FavoriteArticleFragment());
        transaction.commit();
        }

    }
}
