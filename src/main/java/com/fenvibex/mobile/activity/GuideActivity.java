/*
 * First-run guide screen: a ViewPager whose adapter builds one GuideFragment per drawable in
 * GUIDE_IMAGES. The pager is bound by ButterKnife in onCreate and unbound in onDestroy.
 */
package com.fenvibex.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.fragment.buyer.GuideFragment;

/**
 * First-run guide: one GuideFragment per picture. The last page's enter button marks the first run
 * done and goes back through the splash.
 */
public class GuideActivity extends BaseAppCompatActivity {

    /**
     * The order here is the page order, and the length is the page count.
     */
    private static final int[] GUIDE_IMAGES = {
            R.drawable.bg_guide_1, R.drawable.bg_guide_2, R.drawable.bg_guide_3
    };

    @Bind(R.id.vp_guide)
    ViewPager viewPager;

    public static void start(Context context) {
        context.startActivity(new Intent(context, GuideActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind, because viewPager is null until then.
        viewPager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager()));
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Overrides the base screen's swipe-back switch and turns it off for this screen.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    static class GuidePagerAdapter extends FragmentPagerAdapter {

        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions run from 0 to GUIDE_IMAGES.length - 1. FragmentPagerAdapter calls this
            // only when the fragment for a position is not already in the FragmentManager.
            return GuideFragment.newInstance(GUIDE_IMAGES[position]);
        }

        @Override
        public int getCount() {
            return GUIDE_IMAGES.length;
        }
    }
}
