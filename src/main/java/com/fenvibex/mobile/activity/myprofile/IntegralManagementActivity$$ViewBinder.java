/*
 * Wires IntegralManagementActivity to its views with ButterKnife. It fills the tab indicator, the
 * pager, the rank and points texts, the avatar and the ranking label from the activity's layout.
 * findRequiredView stops binding with an error when any of these ids is missing.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.widget.pageindicator.AnimateTabPageIndicator;

public class IntegralManagementActivity$$ViewBinder<T extends IntegralManagementActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up and cast to its declared type. The first view that cannot be found or
   * cast ends the bind.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // View binding code.
    target.mTabPageIndicator = finder.castView((View) finder.findRequiredView(source, R.id.im_page_indicator, "field 'mTabPageIndicator'"), R.id.im_page_indicator, "field 'mTabPageIndicator'");
    target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.im_view_pager, "field 'mViewPager'"), R.id.im_view_pager, "field 'mViewPager'");
    target.mRankTv = finder.castView((View) finder.findRequiredView(source, R.id.rank_tv, "field 'mRankTv'"), R.id.rank_tv, "field 'mRankTv'");
    target.mPointTv = finder.castView((View) finder.findRequiredView(source, R.id.point_tv, "field 'mPointTv'"), R.id.point_tv, "field 'mPointTv'");
    target.mAvatarIv = finder.castView((View) finder.findRequiredView(source, R.id.avatar_iv, "field 'mAvatarIv'"), R.id.avatar_iv, "field 'mAvatarIv'");
    target.mRankingTv = finder.castView((View) finder.findRequiredView(source, R.id.ranking_tv, "field 'mRankingTv'"), R.id.ranking_tv, "field 'mRankingTv'");
  }

  /**
   * Called from onDestroy. Once these fields are null, late network replies must check them before
   * use, as the reply's Action1 does for the rank and point views.
   */
  @Override
  public void unbind(T target) {
    // All six view fields are cleared. No click listeners were set in bind, so nothing else needs
    // to be detached.
    target.mTabPageIndicator = null;
    target.mViewPager = null;
    target.mRankTv = null;
    target.mPointTv = null;
    target.mAvatarIv = null;
    target.mRankingTv = null;
  }
}
