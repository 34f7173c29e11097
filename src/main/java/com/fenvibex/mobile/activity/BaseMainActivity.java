package com.fenvibex.mobile.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.base.BaseFragment;

/**
 * Base of the two home screens: their tabs are fragments shown one at a time in fl_container.
 */
public abstract class BaseMainActivity extends BaseAppCompatActivity {

    private Fragment currentFragment;

    /**
     * Shows the tab's fragment and hides the one shown before; each fragment is added once and
     * keeps its state while hidden.
     */
    public void switchFragment(Fragment fragment) {
        if (fragment == null || fragment == currentFragment) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_container, fragment);
        }
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * The user changed: every tab loads its data again.
     */
    public void reloadAfterLogin() {
        if (getSupportFragmentManager().getFragments() == null) {
            return;
        }
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && fragment.isAdded()) {
                ((BaseFragment) fragment).onRefresh();
            }
        }
    }

    /**
     * The signed-in state changed: the menu is built again.
     */
    public void updateLoginState() {
        invalidateOptionsMenu();
    }

    public void onPageSelected(int position) {
    }

    public void setUnreadBadge(int unreadCount) {
    }

    protected boolean isSwipeEnabled() {
        return false;
    }
}
