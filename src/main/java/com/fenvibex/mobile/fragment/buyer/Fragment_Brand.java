/*
 * Shows designer categories as tabs, where each tab pages to a DesignerListFragment for one
 * category. The category list comes from the arguments bundle; onCreateView reads it and, when it
 * is non-empty, builds a pager adapter with one child fragment per category, titled with the
 * category name. On KitKat or later the window's status bar is made translucent and StatusBarUtil
 * pads linSteepBar. clickDesignerItem opens a designer's detail screen from a view tagged with a
 * UserInfoEntity.
 */
package com.fenvibex.mobile.fragment.buyer;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.buyer.DesignerDetailActivity;
import com.fenvibex.mobile.base.BaseFragment;
import com.fenvibex.mobile.entity.Entity_DesignerType;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Brand extends BaseFragment {

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;

    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Bind(R.id.linSteepBar)
    LinearLayout linSteepBar;

    protected ArrayList<Entity_DesignerType> categories;

    /**
     * Stores the list under "category", the key onCreateView reads back.
     */
    public static Fragment_Brand newInstance(ArrayList<Entity_DesignerType> categories) {
        Fragment_Brand fragment = new Fragment_Brand();
        Bundle args = new Bundle();
        args.putParcelableArrayList("category", categories);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shoplist, container, false);
        ButterKnife.bind(this, rootView);

        if (StatusBarUtil.isKitKatOrLater()) {
            // The flag is set on the host activity's window, so it affects the whole activity.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            StatusBarUtil.applyStatusBarPadding(linSteepBar, getContext());
        }

        categories = getArguments().getParcelableArrayList("category");
        // A null or empty list leaves the tabs and the pager without an adapter.
        if (categories != null && categories.size() > 0) {
            setupTabs(categories);
        }


        return rootView;
    }

    private void setupTabs(ArrayList<Entity_DesignerType> categories) {
        BrandPagerAdapter adapter = new BrandPagerAdapter(getChildFragmentManager());

        for (int i = 0; i < categories.size(); i++) {
            Entity_DesignerType category = categories.get(i);
            // Only the first category's fragment receives true as its second argument.
            adapter.addFragment(DesignerListFragment.newInstance(category, i == 0), category.getDesigner_category_name());
        }

        // Keeps every page within the offscreen limit; e.g. 5 categories give a limit of 5, so the
        // pages of all tabs are retained while swiping.
        viewPager.setOffscreenPageLimit(categories.size());
        viewPager.setAdapter(adapter);
        // More than four tabs switch to scrollable mode; e.g. 5 categories scroll, while 4 keep
        // the default mode.
        if (categories.size() > 4) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        tabLayout.setupWithViewPager(viewPager);
    }

    public void clickDesignerItem(View view) {
        // Views that carry no UserInfoEntity under the tag_obj key are ignored.
        if (view.getTag(R.string.tag_obj) != null) {
            if (view.getTag(R.string.tag_obj) instanceof UserInfoEntity) {
                UserInfoEntity designer = (UserInfoEntity) view.getTag(R.string.tag_obj);
                DesignerDetailActivity.start(getContext(), designer);
            }
        }
    }

    /**
     * addFragment fills fragments and titles in pairs, so the same index gives a page and its
     * title; all pages are added before the adapter is set on the pager.
     */
    static class BrandPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public BrandPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    public void onDestroy() {
        // Unbinding happens in onDestroy rather than onDestroyView, so the bound views stay
        // referenced until the fragment itself is destroyed.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
