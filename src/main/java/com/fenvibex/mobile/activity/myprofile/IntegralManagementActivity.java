/*
 * Shows the user's points, ranking and avatar above a tabbed pager that holds one task fragment.
 * onCreate binds the views, builds the pager and sets the ranking label from the user type, then
 * calls loadRanks. loadRanks sends the user id and type to getMyPoints and writes the reply into
 * the header views on the main scheduler. onEvent calls loadRanks again when one of two event
 * codes arrives, so the header can refresh without recreating the screen.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.Transformation;

import transform.CropCircleTransformation;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.MyPointsRanksEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.widget.pageindicator.AnimateTabPageIndicator;

import refresh.Refreshable;

import error.ErrorHandler;

import scheduler.Schedulers;

import rx.Subscription;

import rx.functions.Action1;

import api.RequestParams;

import model.TaggedValue;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 积分管理
 */

public class IntegralManagementActivity extends BaseAppCompatActivity implements Refreshable{
    /**
     * Page titles are indexed by pager position. There is one title for the one fragment.
     */
    private static final int[] TITLES = {R.string.integral_task};

    @Bind(R.id.im_page_indicator)
    AnimateTabPageIndicator mTabPageIndicator;
    @Bind(R.id.im_view_pager)
    ViewPager mViewPager;
    @Bind(R.id.rank_tv)
    TextView mRankTv;
    @Bind(R.id.point_tv)
    TextView mPointTv;
    @Bind(R.id.avatar_iv)
    ImageView mAvatarIv;
    @Bind(R.id.ranking_tv) TextView mRankingTv;


    /**
     * Backs TabPagerAdapter; list order is page order. The list is filled once in setupViewPager.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public static void start(Context context) {
        Intent starter = new Intent(context, IntegralManagementActivity.class);
        context.startActivity(starter);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_management);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Binding must happen before setupViewPager and loadRanks, because both use the bound view
        // fields.
        ButterKnife.bind(this);
        setupViewPager();
        loadRanks();


    }

    @Override protected void onDestroy() {
        // Views are unbound before the base class is destroyed, so a reply that arrives later
        // finds null fields and skips them.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    private void setupViewPager() {
        // The fragment is added before the adapter is set, so getCount already returns 1 when the
        // pager first lays out.
        fragments.add(IntegralTaskFragment.newInstance());


        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // The indicator is given the pager after the adapter is set, because it takes its tabs
        // from the pager's pages and titles.
        mTabPageIndicator.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        if (UserPrefs.getUserType() == 2){//买手
            mRankingTv.setText(getString(R.string.buyer_ranking));
        } else {
            mRankingTv.setText(getString(R.string.designer_ranking));
        }
    }

    /* 加载积分管理 */
    private void loadRanks(){
        // The numeric user type becomes a string, for example 2 becomes "2", and is sent next to
        // the stored user id.
        Map<String, String> params = RequestParams.buildUserTypeQueryParams(null, null, this, UserPrefs.getUserUid(), UserPrefs.getUserType() + "");
        Subscription subscription = ApiService2.getMyPoints(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<MyPointsRanksEntity>>() {
                    @Override
                    public void call(SingleResultResponse<MyPointsRanksEntity> response) {
                        // Both callbacks call hideLoading, which pairs with the showLoading call
                        // below. If the response is not a success, the header keeps its old values
                        // and no message is shown.
                        hideLoading();
                        if(response.success()){
                            if(mRankTv != null) {
                                // The ranking is prefixed with "NO.", so a ranking of 12 is shown
                                // as "NO.12".
                                mRankTv.setText("NO." + response.getResults().getRanking());
                            }
                            if(mPointTv != null) {
                                mPointTv.setText(response.getResults().getPoints());
                            }
                            if(mAvatarIv != null) {
                                // The avatar is cropped to a circle. The default avatar is shown
                                // while loading and when the load fails.
                                Glide.with(IntegralManagementActivity.this)
                                        .load(response.getResults().getHead_pic_path())
                                        .placeholder(R.drawable.ic_user_profile_default_avatar)
                                        .error(R.drawable.ic_user_profile_default_avatar)
                                        .centerCrop()
                                        .bitmapTransform(new Transformation[]{new CropCircleTransformation(IntegralManagementActivity.this)})
                                        .into(mAvatarIv);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        // Network or parsing errors go to ErrorHandler with this activity as
                        // context.
                        ErrorHandler.handle(IntegralManagementActivity.this, throwable);
                    }
                });
        // The subscription is handed to the base class through addSubscription.
        showLoading();
        addSubscription(subscription);
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The stored fragment instance is returned, so the pager always shows the same object for
         * a position.
         */
        @Override public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override public int getCount() {
            return fragments.size();
        }

        @Override public CharSequence getPageTitle(int position) {
            int titleSize = TITLES.length;
            // A position with no entry in TITLES gets an empty title. With one title, position 1
            // would give "".
            if (titleSize > 0 && position < titleSize) {
                return getString(TITLES[position]);
            } else {
                return "";
            }
        }

        /**
         * FragmentPagerAdapter normally detaches the fragment here. With this override, a page
         * that leaves the pager's offscreen range stays attached.
         */
        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            // Intentionally does not call super
        }
    }

    /**
     * When EventBus delivers a TaggedValue with either of the two codes, the ranks are reloaded.
     * Null events and other codes are ignored.
     */
    @Subscribe
    public void onEvent(TaggedValue event) {
        if (event != null) {
            if (event.getIndex() == TaggedValue.code10 ||
                    event.getIndex() == TaggedValue.code13) {
                loadRanks();
            }
        }
    }

}
