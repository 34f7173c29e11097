/*
 * Lists designers in a swipeable pager. There is one DesignerListFragment per designer category
 * passed in the "category" extra, titled with the category name. Without that extra, a single page
 * with no category is shown and the tab strip is hidden. onCreate chooses between these two setups
 * after the views are bound. Taps on designer items arrive in clickDesignerItem, which reads the
 * tapped view's tag and opens the designer detail flow.
 */
package com.fenvibex.mobile.activity.buyer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.SearchActivity;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.Entity_DesignerType;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.fragment.buyer.DesignerListFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DesignerListActivity extends BaseAppCompatActivity
{
    @Bind(R.id.tabLayout)
    TabLayout                       tabLayout;
    @Bind(R.id.viewPager)
    ViewPager                       viewPager;

    /**
     * Kept only when the "category" extra holds a list.
     */
    protected ArrayList<Entity_DesignerType> designerTypes;

    /**
     * The list is stored under "category", which onCreate checks to decide between category tabs
     * and the single default page.
     */
    public static void start(Context context, ArrayList<Entity_DesignerType> designerTypes) {
        Intent i = new Intent(context, DesignerListActivity.class);
        i.putParcelableArrayListExtra("category", designerTypes);
        context.startActivity(i);
    }

    public static void start(Context context) {
        Intent i = new Intent(context, DesignerListActivity.class);
        context.startActivity(i);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer_list);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // An extra that is present but null or empty builds neither the tabs nor the default page,
        // so the pager gets no adapter.
        if (getIntent().hasExtra("category")) {
            Serializable obj = getIntent().getSerializableExtra("category");
            if (obj != null) {
                designerTypes = (ArrayList<Entity_DesignerType>) obj;
                if (designerTypes != null && designerTypes.size() > 0) {
                    setupTabs(designerTypes);
                }
            }
        } else {
            setupDefaultTab();
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result;
        switch (item.getItemId()) {
            case R.id.action_search:
                // Opens search with 2, whereas the designer detail screen passes 1.
                SearchActivity.start(this, 2);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Only the first category's fragment gets true. The offscreen limit equals the page count, so
     * every fragment stays alive. For example, 5 categories give 5 retained pages and, being more
     * than 4, a scrollable tab strip. Up to 4 keep the default fixed tab mode.
     */
    private void setupTabs(ArrayList<Entity_DesignerType> types) {
        DesignerListPagerAdapter adapter = new DesignerListPagerAdapter(this.getSupportFragmentManager());
        for (int i = 0; i < types.size(); i++)
        {
            Entity_DesignerType type = types.get(i);
            adapter.addPage(DesignerListFragment.newInstance(type, i == 0), type.getDesigner_category_name());
        }
        viewPager.setOffscreenPageLimit(types.size());
        viewPager.setAdapter(adapter);
        if (types.size() > 4)
        {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * A null category with true yields one page. Its title "1" is never seen, because the tab
     * strip is hidden before the pager is linked to it.
     */
    private void setupDefaultTab() {
        tabLayout.setVisibility(View.GONE);

        DesignerListPagerAdapter adapter = new DesignerListPagerAdapter(this.getSupportFragmentManager());

        adapter.addPage(DesignerListFragment.newInstance(null, true), "1");
        viewPager.setOffscreenPageLimit(1);

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The tapped view must carry a UserInfoEntity under tag_obj, or nothing happens.
     * DesignerDetailActivity.start then forwards the entity's uid to the chat detail screen.
     */
    public void clickDesignerItem(View view) {
        if (view.getTag(R.string.tag_obj) != null && view.getTag(R.string.tag_obj) instanceof UserInfoEntity) {
            UserInfoEntity designer = (UserInfoEntity) view.getTag(R.string.tag_obj);
            DesignerDetailActivity.start(this, designer);
        }
    }

    /**
     * Same parallel page and title lists as the detail screen's adapter. Titles and fragments must
     * be added together, and before setAdapter.
     */
    static class DesignerListPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public DesignerListPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addPage (Fragment fragment, String title) {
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
}
