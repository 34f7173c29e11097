/*
 * Connects ProductDetailFragment's view fields and click handlers to an inflated layout, and
 * clears those fields again. bind looks up each id under source through the Finder, casts the view
 * to the field's declared type and stores it on the target. It then attaches
 * DebouncingOnClickListener instances that forward taps to clickCollect, clickAdd, clickChat or
 * clickDetail on the same target. unbind nulls every field that bind assigned and leaves the
 * listeners on the views. bind must run before the fragment reads any view field, and the field
 * lines in bind and unbind must match the fragment's annotated fields.
 */
package com.fenvibex.mobile.fragment.buyer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

/**
 * The type parameter lets one binder serve ProductDetailFragment and any subclass. That works
 * because it only uses package-visible fields and methods of that class, and the binder sits in
 * the same package.
 */
public class ProductDetailFragment$$ViewBinder<T extends ProductDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached to whatever view holds at
    // that moment, so a listener block must stay directly after its own lookup.
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    // castView checks the view against the field's declared type. If a layout gives this id to
    // another widget class, bind fails here and the message carries the field description.
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.tv_Title, "field 'tv_Title'");
    target.tv_Title = finder.castView(view, R.id.tv_Title, "field 'tv_Title'");
    view = finder.findRequiredView(source, R.id.tv_ProducDesc, "field 'tv_ProducDesc'");
    target.tv_ProducDesc = finder.castView(view, R.id.tv_ProducDesc, "field 'tv_ProducDesc'");
    view = finder.findRequiredView(source, R.id.lin_TypePrice, "field 'linTypePrice'");
    target.linTypePrice = finder.castView(view, R.id.lin_TypePrice, "field 'linTypePrice'");
    view = finder.findRequiredView(source, R.id.tv_TypePrice, "field 'tv_TypePrice'");
    target.tv_TypePrice = finder.castView(view, R.id.tv_TypePrice, "field 'tv_TypePrice'");
    view = finder.findRequiredView(source, R.id.tv_Collect, "field 'tv_Collect'");
    target.tv_Collect = finder.castView(view, R.id.tv_Collect, "field 'tv_Collect'");
    // The cast target is inferred from the assignment, so changing a field's type in the fragment
    // also changes what castView checks.
    view = finder.findRequiredView(source, R.id.mrv_Other, "field 'mrv_Other'");
    target.mrv_Other = finder.castView(view, R.id.mrv_Other, "field 'mrv_Other'");
    view = finder.findRequiredView(source, R.id.lin_Title, "field 'lin_Title'");
    target.lin_Title = finder.castView(view, R.id.lin_Title, "field 'lin_Title'");
    // lin_TitleShowLine is declared as a plain View, so the found view is stored with no cast. The
    // same applies to lineVipGuarantee and line_VipBg below.
    view = finder.findRequiredView(source, R.id.lin_TitleShowLine, "field 'lin_TitleShowLine'");
    target.lin_TitleShowLine = view;
    // The description names both a field and a method because this view is stored and also wired
    // to clickCollect. clickCollect then tells its views apart by id.
    view = finder.findRequiredView(source, R.id.tv_BuyType, "field 'tvBuyType' and method 'clickCollect'");
    target.tvBuyType = finder.castView(view, R.id.tv_BuyType, "field 'tvBuyType'");
    // DebouncingOnClickListener ignores a tap that arrives before the previous debounced tap has
    // been released, across all views bound this way. A quick double tap therefore does not run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCollect(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_GroupPrice, "field 'tvGroupPrice'");
    target.tvGroupPrice = finder.castView(view, R.id.tv_GroupPrice, "field 'tvGroupPrice'");
    view = finder.findRequiredView(source, R.id.tv_MarketPrice, "field 'tvMarketPrice'");
    target.tvMarketPrice = finder.castView(view, R.id.tv_MarketPrice, "field 'tvMarketPrice'");
    view = finder.findRequiredView(source, R.id.tv_PinInfo, "field 'tvPinInfo'");
    target.tvPinInfo = finder.castView(view, R.id.tv_PinInfo, "field 'tvPinInfo'");
    // tv_Agency and fram_Share end up in the same share branch of clickCollect.
    view = finder.findRequiredView(source, R.id.tv_Agency, "field 'tv_Agency' and method 'clickCollect'");
    target.tv_Agency = finder.castView(view, R.id.tv_Agency, "field 'tv_Agency'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCollect(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_Share, "field 'tv_Share'");
    target.tv_Share = finder.castView(view, R.id.tv_Share, "field 'tv_Share'");
    // ll_VipNotice goes to clickCollect, which opens the VIP web page for it without a login
    // check.
    view = finder.findRequiredView(source, R.id.ll_VipNotice, "field 'll_VipNotice' and method 'clickCollect'");
    target.ll_VipNotice = finder.castView(view, R.id.ll_VipNotice, "field 'll_VipNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCollect(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_VipPrice, "field 'll_VipPrice'");
    target.ll_VipPrice = finder.castView(view, R.id.ll_VipPrice, "field 'll_VipPrice'");
    view = finder.findRequiredView(source, R.id.tv_VipPrice, "field 'tv_VipPrice'");
    target.tv_VipPrice = finder.castView(view, R.id.tv_VipPrice, "field 'tv_VipPrice'");
    view = finder.findRequiredView(source, R.id.tv_VipIcon, "field 'tv_VipIcon'");
    target.tv_VipIcon = finder.castView(view, R.id.tv_VipIcon, "field 'tv_VipIcon'");
    view = finder.findRequiredView(source, R.id.tv_ProductType, "field 'tv_ProductType'");
    target.tv_ProductType = finder.castView(view, R.id.tv_ProductType, "field 'tv_ProductType'");
    view = finder.findRequiredView(source, R.id.tv_AlreadySaleNum, "field 'tv_AlreadySaleNum'");
    target.tv_AlreadySaleNum = finder.castView(view, R.id.tv_AlreadySaleNum, "field 'tv_AlreadySaleNum'");
    // iv_VipBg goes to clickCollect, which sends logged-in users on to the banner's target.
    view = finder.findRequiredView(source, R.id.iv_VipBg, "field 'iv_VipBg' and method 'clickCollect'");
    target.iv_VipBg = finder.castView(view, R.id.iv_VipBg, "field 'iv_VipBg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCollect(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_ShopHead, "field 'iv_ShopHead'");
    target.iv_ShopHead = finder.castView(view, R.id.iv_ShopHead, "field 'iv_ShopHead'");
    view = finder.findRequiredView(source, R.id.tv_ShopName, "field 'tv_ShopName'");
    target.tv_ShopName = finder.castView(view, R.id.tv_ShopName, "field 'tv_ShopName'");
    view = finder.findRequiredView(source, R.id.tv_VipTime, "field 'tv_VipTime'");
    target.tv_VipTime = finder.castView(view, R.id.tv_VipTime, "field 'tv_VipTime'");
    view = finder.findRequiredView(source, R.id.ll_VipGuarantee, "field 'll_VipGuarantee'");
    target.ll_VipGuarantee = finder.castView(view, R.id.ll_VipGuarantee, "field 'll_VipGuarantee'");
    view = finder.findRequiredView(source, R.id.lineVipGuarantee, "field 'lineVipGuarantee'");
    target.lineVipGuarantee = view;
    view = finder.findRequiredView(source, R.id.line_VipBg, "field 'line_VipBg'");
    target.line_VipBg = view;
    view = finder.findRequiredView(source, R.id.tv_NoGoods, "field 'tv_NoGoods'");
    target.tv_NoGoods = finder.castView(view, R.id.tv_NoGoods, "field 'tv_NoGoods'");
    // The order button and the buy button both call clickAdd. The fragment decides between
    // add-to-cart and buy-now from the id of the tapped view.
    view = finder.findRequiredView(source, R.id.tv_OrderGoods, "field 'tv_OrderGoods' and method 'clickAdd'");
    target.tv_OrderGoods = finder.castView(view, R.id.tv_OrderGoods, "field 'tv_OrderGoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAdd(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_BuyGoods, "field 'tv_BuyGoods' and method 'clickAdd'");
    target.tv_BuyGoods = finder.castView(view, R.id.tv_BuyGoods, "field 'tv_BuyGoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAdd(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shopScore1, "field 'tv_shopScore1'");
    target.tv_shopScore1 = finder.castView(view, R.id.tv_shopScore1, "field 'tv_shopScore1'");
    view = finder.findRequiredView(source, R.id.tv_shopScore2, "field 'tv_shopScore2'");
    target.tv_shopScore2 = finder.castView(view, R.id.tv_shopScore2, "field 'tv_shopScore2'");
    view = finder.findRequiredView(source, R.id.tv_shopScore3, "field 'tv_shopScore3'");
    target.tv_shopScore3 = finder.castView(view, R.id.tv_shopScore3, "field 'tv_shopScore3'");
    view = finder.findRequiredView(source, R.id.tv_OriginalGuarantee, "field 'tv_OriginalGuarantee'");
    target.tv_OriginalGuarantee = finder.castView(view, R.id.tv_OriginalGuarantee, "field 'tv_OriginalGuarantee'");
    view = finder.findRequiredView(source, R.id.tv_ParamShopName, "field 'tv_ParamShopName'");
    target.tv_ParamShopName = finder.castView(view, R.id.tv_ParamShopName, "field 'tv_ParamShopName'");
    view = finder.findRequiredView(source, R.id.tv_ParamShopFreight, "field 'tv_ParamShopFreight'");
    target.tv_ParamShopFreight = finder.castView(view, R.id.tv_ParamShopFreight, "field 'tv_ParamShopFreight'");
    view = finder.findRequiredView(source, R.id.tv_ParamShopSize, "field 'tv_ParamShopSize'");
    target.tv_ParamShopSize = finder.castView(view, R.id.tv_ParamShopSize, "field 'tv_ParamShopSize'");
    view = finder.findRequiredView(source, R.id.tv_ParamShopColor, "field 'tv_ParamShopColor'");
    target.tv_ParamShopColor = finder.castView(view, R.id.tv_ParamShopColor, "field 'tv_ParamShopColor'");
    view = finder.findRequiredView(source, R.id.tv_ParamShopShip, "field 'tv_ParamShopShip'");
    target.tv_ParamShopShip = finder.castView(view, R.id.tv_ParamShopShip, "field 'tv_ParamShopShip'");
    view = finder.findRequiredView(source, R.id.mrv_ProductPic, "field 'mrv_ProductPic'");
    target.mrv_ProductPic = finder.castView(view, R.id.mrv_ProductPic, "field 'mrv_ProductPic'");
    view = finder.findRequiredView(source, R.id.tv_ShopService, "field 'tv_ShopService'");
    target.tv_ShopService = finder.castView(view, R.id.tv_ShopService, "field 'tv_ShopService'");
    view = finder.findRequiredView(source, R.id.iv_ShopService, "field 'iv_ShopService'");
    target.iv_ShopService = finder.castView(view, R.id.iv_ShopService, "field 'iv_ShopService'");
    // fl_chat and the ids after it have no field on the fragment. Only a listener is attached, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.fl_chat, "method 'clickChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickChat(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_detail, "method 'clickDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDetail(v);
      }
    });
    // lin_favorite, fram_Designer, tv_EntryShop and fram_Share share clickCollect with the bound
    // views above. A new id routed here also needs a case in clickCollect's switch, or its tap
    // does nothing.
    view = finder.findRequiredView(source, R.id.lin_favorite, "method 'clickCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCollect(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fram_Designer, "method 'clickCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCollect(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_EntryShop, "method 'clickCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCollect(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fram_Share, "method 'clickCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCollect(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After these assignments the view fields may not be read until bind runs again on a new
    // layout.
    target.viewPager = null;
    target.indicator = null;
    target.tv_Title = null;
    target.tv_ProducDesc = null;
    target.linTypePrice = null;
    target.tv_TypePrice = null;
    target.tv_Collect = null;
    target.mrv_Other = null;
    target.lin_Title = null;
    target.lin_TitleShowLine = null;
    target.tvBuyType = null;
    target.tvGroupPrice = null;
    target.tvMarketPrice = null;
    target.tvPinInfo = null;
    target.tv_Agency = null;
    target.tv_Share = null;
    target.ll_VipNotice = null;
    target.ll_VipPrice = null;
    target.tv_VipPrice = null;
    target.tv_VipIcon = null;
    target.tv_ProductType = null;
    target.tv_AlreadySaleNum = null;
    target.iv_VipBg = null;
    target.iv_ShopHead = null;
    target.tv_ShopName = null;
    target.tv_VipTime = null;
    target.ll_VipGuarantee = null;
    target.lineVipGuarantee = null;
    target.line_VipBg = null;
    target.tv_NoGoods = null;
    target.tv_OrderGoods = null;
    target.tv_BuyGoods = null;
    target.tv_shopScore1 = null;
    target.tv_shopScore2 = null;
    target.tv_shopScore3 = null;
    target.tv_OriginalGuarantee = null;
    target.tv_ParamShopName = null;
    target.tv_ParamShopFreight = null;
    target.tv_ParamShopSize = null;
    target.tv_ParamShopColor = null;
    target.tv_ParamShopShip = null;
    target.mrv_ProductPic = null;
    target.tv_ShopService = null;
    target.iv_ShopService = null;
  }
}
