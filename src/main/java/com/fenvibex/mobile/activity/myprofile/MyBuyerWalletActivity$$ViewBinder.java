/*
 * Binds MyBuyerWalletActivity's twelve wallet views to the layout: eleven text views and the
 * detail RecyclerView. It also sends withdraw button clicks, together with the clicked view, to
 * the activity's click method. unbind clears all twelve fields but leaves the click listener on
 * the button. Each field's type comes from castView's target type, so a layout view of the wrong
 * class fails here when the screen opens.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class MyBuyerWalletActivity$$ViewBinder<T extends MyBuyerWalletActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup is required, so all thirteen ids, the twelve fields plus mw_withdraw_tv, must
     * exist in the layout. The first missing one stops binding with an error naming the quoted
     * member. Some ids differ from their field names: tv_BalanceExp reads mw_balance_tv and
     * mBalanceTv reads balance_tv. Changing one of these ids therefore means changing both the
     * activity's annotation and this lookup.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Inlined @Bind(id.mw_balance_tv), field tv_BalanceExp
        target.tv_BalanceExp = finder.castView((View) finder.findRequiredView(source, R.id.mw_balance_tv, "field 'tv_BalanceExp'"), R.id.mw_balance_tv, "field 'tv_BalanceExp'");
        // Inlined @Bind(id.tv_JiaMengExp), field tv_JiaMengExp
        target.tv_JiaMengExp = finder.castView((View) finder.findRequiredView(source, R.id.tv_JiaMengExp, "field 'tv_JiaMengExp'"), R.id.tv_JiaMengExp, "field 'tv_JiaMengExp'");
        // Inlined @Bind(id.tv_XiaoShouExp), field tv_XiaoShouExp
        target.tv_XiaoShouExp = finder.castView((View) finder.findRequiredView(source, R.id.tv_XiaoShouExp, "field 'tv_XiaoShouExp'"), R.id.tv_XiaoShouExp, "field 'tv_XiaoShouExp'");
        // Inlined @Bind(id.tv_DaiLiExp), field tv_DaiLiExp
        target.tv_DaiLiExp = finder.castView((View) finder.findRequiredView(source, R.id.tv_DaiLiExp, "field 'tv_DaiLiExp'"), R.id.tv_DaiLiExp, "field 'tv_DaiLiExp'");
        // Inlined @Bind(id.tv_TuiGuangExp), field tv_TuiGuangExp
        target.tv_TuiGuangExp = finder.castView((View) finder.findRequiredView(source, R.id.tv_TuiGuangExp, "field 'tv_TuiGuangExp'"), R.id.tv_TuiGuangExp, "field 'tv_TuiGuangExp'");
        // Inlined @Bind(id.tv_TuiGuang), field tv_TuiGuang
        target.tv_TuiGuang = finder.castView((View) finder.findRequiredView(source, R.id.tv_TuiGuang, "field 'tv_TuiGuang'"), R.id.tv_TuiGuang, "field 'tv_TuiGuang'");
        // Inlined @Bind(id.balance_tv), field mBalanceTv
        target.mBalanceTv = finder.castView((View) finder.findRequiredView(source, R.id.balance_tv, "field 'mBalanceTv'"), R.id.balance_tv, "field 'mBalanceTv'");
        // Inlined @Bind(id.tv_JiaMeng), field tv_JiaMeng
        target.tv_JiaMeng = finder.castView((View) finder.findRequiredView(source, R.id.tv_JiaMeng, "field 'tv_JiaMeng'"), R.id.tv_JiaMeng, "field 'tv_JiaMeng'");
        // Inlined @Bind(id.tv_XiaoShou), field tv_XiaoShou
        target.tv_XiaoShou = finder.castView((View) finder.findRequiredView(source, R.id.tv_XiaoShou, "field 'tv_XiaoShou'"), R.id.tv_XiaoShou, "field 'tv_XiaoShou'");
        // Inlined @Bind(id.tv_DaiLi), field tv_DaiLi
        target.tv_DaiLi = finder.castView((View) finder.findRequiredView(source, R.id.tv_DaiLi, "field 'tv_DaiLi'"), R.id.tv_DaiLi, "field 'tv_DaiLi'");
        // Inlined @Bind(id.tv_WithDrawNotice), field tv_WithDrawNotice
        target.tv_WithDrawNotice = finder.castView((View) finder.findRequiredView(source, R.id.tv_WithDrawNotice, "field 'tv_WithDrawNotice'"), R.id.tv_WithDrawNotice, "field 'tv_WithDrawNotice'");
        // Inlined @Bind(id.mrv_Detail), field mrv_Detail
        target.mrv_Detail = finder.castView((View) finder.findRequiredView(source, R.id.mrv_Detail, "field 'mrv_Detail'"), R.id.mrv_Detail, "field 'mrv_Detail'");
        // Inlined @OnClick(id.mw_withdraw_tv)
        ((View) finder.findRequiredView(source, R.id.mw_withdraw_tv, "method 'click'")).setOnClickListener(new DebouncingOnClickListener() {
            // Passes the clicked view through, so click can switch on its id. The debouncing
            // listener drops a repeat tap that arrives before the previous click has finished.
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
    }

    /**
     * Sets every field assigned in bind back to null. The withdraw button keeps its listener.
     */
    @Override
    public void unbind(T target) {
        target.tv_BalanceExp = null;
        target.tv_JiaMengExp = null;
        target.tv_XiaoShouExp = null;
        target.tv_DaiLiExp = null;
        target.tv_TuiGuangExp = null;
        target.tv_TuiGuang = null;
        target.mBalanceTv = null;
        target.tv_JiaMeng = null;
        target.tv_XiaoShou = null;
        target.tv_DaiLi = null;
        target.tv_WithDrawNotice = null;
        target.mrv_Detail = null;
    }
}
