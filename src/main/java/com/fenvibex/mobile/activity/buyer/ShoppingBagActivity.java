/*
 * Hosts one ShoppingBagFragment inside the fl_container layout and exposes its edit mode through a
 * single action-bar item. onCreate creates the fragment and hands it to showFragment, which adds
 * or reveals it and hides whichever fragment was visible before. The menu title and the edit click
 * both go through the bagFragment field, so both skip the fragment while it is null.
 */
package com.fenvibex.mobile.activity.buyer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.fragment.buyer.ShoppingBagFragment;

import java.util.List;

public class ShoppingBagActivity extends BaseAppCompatActivity {

    private ShoppingBagFragment bagFragment;

    public static void launch(Context context) {
        Intent mIntent = new Intent(context, ShoppingBagActivity.class);
        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_bag);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        bagFragment = new ShoppingBagFragment();
        showFragment(bagFragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_shopping_bag_edit, menu);
        // Item 0 reads "finish" while the fragment is in edit mode and "edit" otherwise. The title
        // is only set here, when the menu is built.
        menu.getItem(0).setTitle((bagFragment != null && bagFragment.isEditMode()) ? R.string.finish : R.string.edit);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;

        switch (item.getItemId()) {
            case R.id.action_edit:
                if (bagFragment != null) {
                    // No view triggers this click, so null is passed.
                    bagFragment.clickEdit(null);
                }
                break;

            default:
                // Other items, such as the home-up arrow enabled in onCreate, fall through to the
                // base class.
                consumed = super.onOptionsItemSelected(item);
                break;
        }

        return consumed;
    }


    protected void showFragment(Fragment fragment) {
        FragmentTransaction fT = getSupportFragmentManager().beginTransaction();
        Fragment vF = getVisibleFragment();
        // A fragment the manager already knows is only shown again, so it is never added twice.
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().contains(fragment)) {
            fT.show(fragment);
        } else {
            fT.add(R.id.fl_container, fragment);
        }
        if (vF != null && !fragment.equals(vF)) {
            fT.hide(vF);
        }
        // Commits even after state has been saved. In that case the transaction can be lost on
        // restore instead of throwing.
        fT.commitAllowingStateLoss();
    }

    protected Fragment getVisibleFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            // Scans from the end so the most recently added visible fragment wins. Null entries in
            // the list are skipped.
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment f = fragments.get(i);
                if (f != null && f.isVisible()) {
                    return f;
                }
            }
        } else {
            return null;
        }
        return null;
    }
}
