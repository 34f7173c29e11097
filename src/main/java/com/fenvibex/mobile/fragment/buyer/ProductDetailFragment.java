/*
 * Shows one product's detail screen for a buyer. It reads the product id from its arguments,
 * requests the detail from apiService, and spreads the result over the banner pager, price, VIP,
 * shop, parameter and picture views. The loaded ProductDetailsEntity is kept in productDetail and
 * turned into a ProductAttribute that ShoppingBagDialog edits; the dialog's confirm callback
 * passes the choice to addToCart or buyNow, and both reload the detail on success. Click handlers,
 * routed by view id, cover sharing, favouriting, chat, shop pages and the VIP banner, and several
 * send logged-out users to a login screen first. Event bus handlers reload the same product, and a
 * one-second ticker keeps the VIP countdown text current.
 */
package com.fenvibex.mobile.fragment.buyer;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import com.fenvibex.mobile.App;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseFragment;
import com.fenvibex.mobile.activity.buyer.Activity_BuyType;
import com.fenvibex.mobile.activity.buyer.Activity_HotProductList;
import com.fenvibex.mobile.activity.buyer.Activity_PublishRequirement;
import com.fenvibex.mobile.activity.buyer.BuyerMainActivity;
import com.fenvibex.mobile.activity.buyer.DesignerDetailActivity;
import com.fenvibex.mobile.activity.buyer.DesignerListActivity;
import com.fenvibex.mobile.activity.buyer.DesignerSeriesDetailActivity;
import com.fenvibex.mobile.activity.buyer.ImageDetailActivity;
import com.fenvibex.mobile.activity.buyer.NewProductListActivity;
import com.fenvibex.mobile.activity.buyer.OrderConfirmActivity;
import com.fenvibex.mobile.activity.buyer.ProductDetailActivity;
import com.fenvibex.mobile.activity.login.Activity_LoginFirst;
import com.fenvibex.mobile.activity.login.BuyerAuthenticationActivity;
import com.fenvibex.mobile.activity.login.LoginActivity;
import com.fenvibex.mobile.activity.login.buyVip.BuyVipActivity;
import com.fenvibex.mobile.activity.myprofile.VipWebViewActivity;
import com.fenvibex.mobile.activity.myprofile.WebViewActivity;
import com.fenvibex.mobile.dialog.ShareProductDialog;
import com.fenvibex.mobile.dialog.ShoppingBagDialog;
import com.fenvibex.mobile.dialog.TwoButtonDialog;
import com.fenvibex.mobile.entity.AddCartEntity;
import com.fenvibex.mobile.entity.CartListEntity;
import com.fenvibex.mobile.entity.ColorIdExpImgEntity;
import com.fenvibex.mobile.entity.Entity_Share;
import com.fenvibex.mobile.entity.GoodsIncartListEntity;
import com.fenvibex.mobile.entity.ProductAttribute;
import com.fenvibex.mobile.entity.ProductColorAttribute;
import com.fenvibex.mobile.entity.ProductDetailsEntity;
import com.fenvibex.mobile.entity.ProductSizeAttribute;
import com.fenvibex.mobile.entity.SizeIdExpEntity;
import com.fenvibex.mobile.entity.home.Entity_HomeLogo;
import com.fenvibex.mobile.entity.response.ListResultResponse;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.fragment.designer.ArticleDetailActivity;
import com.fenvibex.mobile.util.ChatNavigator;
import com.fenvibex.mobile.util.DateUtil;
import com.fenvibex.mobile.util.DrawableUtil;
import com.fenvibex.mobile.util.ScreenUtil;
import com.fenvibex.mobile.util.glide.GlideImageLoader;
import com.fenvibex.mobile.widget.MyRecyclerView;
import com.fenvibex.mobile.widget.RatioImageView;
import com.fenvibex.mobile.widget.circleindicator.CircleIndicator;
import com.hyphenate.chatui.Entity.UserInfo;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.OnItemClickListener;

import app.product.ProductPicAdapter;
import app.product.ShopProductAdapter;

import autoscroll.BannerAutoScroller;
import ui.PriceUtil;

import rx.Observable;
import rx.Subscription;

import rx.functions.Action1;
import error.ErrorHandler;
import scheduler.Schedulers;
import density.DensityUtil;
import refresh.Refreshable;
import api.RequestParams;
import imagepreview.ImagePreviewPopup;
import model.CartRefreshEvent;
import model.FlagHolder;
import model.LabelHolder;
import model.LoginEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is the listener for the share dialog's type choice and for item taps from both of
 * its recycler adapters.
 */
public class ProductDetailFragment extends BaseFragment implements ShareProductDialog.OnShareProductTypeListener,
        OnItemClickListener, Refreshable {

    /**
     * Holds the product banner. showBanner installs a new ProductImagePagerAdapter after every
     * successful load.
     */
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Re-attached to viewPager in showBanner whenever a new adapter is set, so its dots match the
     * current picture count.
     */
    @Bind(R.id.indicator)
    CircleIndicator indicator;

    /**
     * When tv_ProductType is visible, this title gets a run of leading spaces so the text starts
     * after the tag; see bindProductDetail.
     */
    @Bind(R.id.tv_Title)
    TextView tv_Title;
    @Bind(R.id.tv_ProducDesc)
    TextView tv_ProducDesc;
    @Bind(R.id.lin_TypePrice)
    LinearLayout linTypePrice;
    @Bind(R.id.tv_TypePrice)
    TextView tv_TypePrice;
    @Bind(R.id.tv_Collect)
    TextView tv_Collect;
    /**
     * Grid of other goods from the same shop, three columns wide, filled by limitImages.
     */
    @Bind(R.id.mrv_Other)
    MyRecyclerView mrv_Other;
    /**
     * Header and divider above the other-goods grid. limitImages and bindProductDetail both set
     * their visibility, and bindProductDetail runs last, so its value wins.
     */
    @Bind(R.id.lin_Title)
    LinearLayout lin_Title;
    @Bind(R.id.lin_TitleShowLine)
    View lin_TitleShowLine;
    @Bind(R.id.tv_BuyType)
    TextView tvBuyType;
    @Bind(R.id.tv_GroupPrice)
    TextView tvGroupPrice;
    @Bind(R.id.tv_MarketPrice)
    TextView tvMarketPrice;
    @Bind(R.id.tv_PinInfo)
    TextView tvPinInfo;

    @Bind(R.id.tv_Agency)
    TextView tv_Agency;
    @Bind(R.id.tv_Share)
    TextView tv_Share;
    @Bind(R.id.ll_VipNotice)
    LinearLayout ll_VipNotice;
    @Bind(R.id.ll_VipPrice)
    LinearLayout ll_VipPrice;
    @Bind(R.id.tv_VipPrice)
    TextView tv_VipPrice;
    @Bind(R.id.tv_VipIcon)
    TextView tv_VipIcon;
    @Bind(R.id.tv_ProductType)
    TextView tv_ProductType;
    @Bind(R.id.tv_AlreadySaleNum)
    TextView tv_AlreadySaleNum;
    /**
     * Banner for non-VIP pricing. Its visibility is set first from the user's VIP state and then
     * overridden by the product's is_show_vip_price.
     */
    @Bind(R.id.iv_VipBg)
    RatioImageView iv_VipBg;
    @Bind(R.id.iv_ShopHead)
    ImageView iv_ShopHead;
    @Bind(R.id.tv_ShopName)
    TextView tv_ShopName;
    /**
     * Countdown text, refreshed once per second by the ticker while the product asks for an end
     * time.
     */
    @Bind(R.id.tv_VipTime)
    TextView tv_VipTime;

    @Bind(R.id.ll_VipGuarantee)
    LinearLayout ll_VipGuarantee;
    @Bind(R.id.lineVipGuarantee)
    View lineVipGuarantee;
    @Bind(R.id.line_VipBg)
    View line_VipBg;

    /**
     * When the product is sold out, this replaces tv_BuyGoods.
     */
    @Bind(R.id.tv_NoGoods)
    TextView tv_NoGoods;
    @Bind(R.id.tv_OrderGoods)
    TextView tv_OrderGoods;
    @Bind(R.id.tv_BuyGoods)
    TextView tv_BuyGoods;

    @Bind(R.id.tv_shopScore1)
    TextView tv_shopScore1;
    @Bind(R.id.tv_shopScore2)
    TextView tv_shopScore2;
    @Bind(R.id.tv_shopScore3)
    TextView tv_shopScore3;
    @Bind(R.id.tv_OriginalGuarantee)
    TextView tv_OriginalGuarantee;
    @Bind(R.id.tv_ParamShopName)
    TextView tv_ParamShopName;
    @Bind(R.id.tv_ParamShopFreight)
    TextView tv_ParamShopFreight;
    @Bind(R.id.tv_ParamShopSize)
    TextView tv_ParamShopSize;
    @Bind(R.id.tv_ParamShopColor)
    TextView tv_ParamShopColor;
    @Bind(R.id.tv_ParamShopShip)
    TextView tv_ParamShopShip;

    @Bind(R.id.mrv_ProductPic)
    MyRecyclerView mrv_ProductPic;
    @Bind(R.id.tv_ShopService)
    TextView tv_ShopService;
    @Bind(R.id.iv_ShopService)
    ImageView iv_ShopService;

    private static final int timeoutSeconds = 60;


    /**
     * Set once in onCreate from the arguments and reused by every reload. onCreateView and most
     * event handlers skip loading when it is empty.
     */
    private String productId;
    /**
     * The last successful detail response. It stays null until the first load completes, so the
     * click handlers check it before use.
     */
    private ProductDetailsEntity productDetail;


    /**
     * Created on the first logged-in tap of an add button and reused afterwards; its confirm
     * listener is set only once.
     */
    private ShoppingBagDialog attributeDialog;
    /**
     * Rebuilt from each loaded detail by buildAttribute. clickAdd shows nothing while it is null,
     * that is, before the first load succeeds.
     */
    private ProductAttribute selectedAttribute;


    /**
     * Created from the first non-empty shop list; later loads only refill it.
     */
    private ShopProductAdapter otherProductAdapter;
    private float displayPrice;

    private final String defaultStatus = "1";
    /**
     * The favourite state shown by tv_Collect. It comes from the loaded detail and is flipped only
     * after the server confirms an add or a remove.
     */
    private boolean isCollected = false;

    protected ShareProductDialog shareDialog;

    /**
     * Built once by showAuthDialog; later calls only replace its message.
     */
    protected TwoButtonDialog authDialog;

    protected ProductPicAdapter productPicAdapter;
    protected ImagePreviewPopup imagePreviewer;

    /**
     * Shared by every banner page. It reads the picture URL that instantiateItem stored under
     * tag_obj and opens ImageDetailActivity at that URL's position in the full list. If the tag is
     * missing or not a String, the empty string is looked up, indexOf returns -1, and that index
     * is passed on.
     */
    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String uri = "";
            if (view.getTag(R.string.tag_obj) != null && view.getTag(R.string.tag_obj) instanceof String) {
                uri = (String) view.getTag(R.string.tag_obj);
            }
            if (productDetail != null && productDetail.getGoods_pictures_path() != null) {
                int index = productDetail.getGoods_pictures_path().indexOf(uri);
                ImageDetailActivity.start(activity, (ArrayList<String>) productDetail.getGoods_pictures_path(), index);
            }
        }
    };


    /**
     * Stores the id under the "productId" key that onCreate reads back. onCreate needs these
     * arguments, so the fragment has to be created through this method.
     */
    public static ProductDetailFragment newInstance(String productId) {
        ProductDetailFragment fragment = new ProductDetailFragment();
        Bundle args = new Bundle();
        args.putString("productId", productId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so productId is already set when the first load is decided
        // there.
        productId = getArguments().getString("productId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root_view = inflater.inflate(R.layout.fragment_product_detail, container, false);
        // Binding has to come before any view access below and before the load's response
        // callback, which writes to these fields.
        ButterKnife.bind(this, root_view);
        if (!TextUtils.isEmpty(productId)) {
            loadProductDetail(productId);
        }


        PriceUtil.setStrikeThrough(tvMarketPrice);

        mrv_ProductPic.setLayoutManager(new LinearLayoutManager(getContext()));
        // The picture adapter starts with an empty list sized to the host screen width.
        // bindProductDetail later swaps in the detail pictures.
        productPicAdapter = new ProductPicAdapter(getContext(), new ArrayList<String>(),
                DensityUtil.getScreenWidth(getHostActivity()));
        mrv_ProductPic.setAdapter(productPicAdapter);
        // Taps on detail pictures come back to onItemClick, which tells this adapter apart from
        // the other-goods one by recycler id.
        productPicAdapter.setItemClickListener(this);
        collectImageUris();
        return root_view;
    }

    /**
     * Sets VIP visibility from app-wide user state. The banner shows only to non-VIP users, and
     * the VIP price row shows only to a logged-in user whose step is at least 5: step 4 hides it,
     * step 5 shows it. While logged out, the row keeps whatever visibility it already had.
     */
    private void collectImageUris() {

        boolean isVip = App.getInstance().isVip();


        iv_VipBg.setVisibility(!isVip ? View.VISIBLE : View.GONE);

        if (com.fenvibex.mobile.util.UserPrefs.isLoggedIn()) {
            int step = App.getInstance().getUserInfo().getStep();
            ll_VipPrice.setVisibility(step >= 5 ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Requests the detail for the given id. On a successful response with results it stores the
     * entity, rebuilds selectedAttribute, fills the views and resets the banner. A failure
     * response shows its errmsg as a toast, and a thrown error goes to ErrorHandler. Each call
     * registers a separate subscription through addSubscription.
     */
    private void loadProductDetail(String productId) {
        showLoading();
        Map<String, String> params = RequestParams.buildGoodsDetailParams(null, null,
                getHostActivity(), com.fenvibex.mobile.util.UserPrefs.getUserUid(), productId);
        Subscription subscription = apiService.getProductDetails(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<ProductDetailsEntity>>() {
                    @Override
                    public void call(SingleResultResponse<ProductDetailsEntity> singleResultResponse) {
                        hideLoading();
                        if (singleResultResponse.success() && singleResultResponse.getResults() != null) {
                            productDetail = singleResultResponse.getResults();
                            // productDetail must be assigned before bindProductDetail runs,
                            // because its size and color rows and the VIP checks read this field
                            // rather than the argument.
                            selectedAttribute = buildAttribute(productDetail);
                            bindProductDetail(productDetail);
                            if (productDetail != null && productDetail.getShare() != null) {
                                Entity_Share share = productDetail.getShare();

                                shareDescription = share.getShare_description();
                            }
                            copyDescription();
                            // showBanner returns at once for a null picture list, so the old pager
                            // stays as it was.
                            showBanner(productDetail.getGoods_pictures_path());
                        } else {
                            showToast(singleResultResponse.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handle(activity, throwable);
                    }
                });
        addSubscription(subscription);
    }

    private void copyDescription() {
        if (productDetail != null) {

        }
    }

    /**
     * Turns the detail into a tree of colors, each holding every size with the quantity already in
     * the cart. Cart rows are first indexed by color id and then by size id, and a later row with
     * the same pair replaces an earlier one. Example: cart rows (red, M, 2) and (blue, L, 1) with
     * colors red, blue and sizes M, L give red M=2, red L=0, blue M=0, blue L=1. A null color list
     * leaves the attribute without colors, and a null size list leaves each color without a size
     * list.
     */
    private ProductAttribute buildAttribute(ProductDetailsEntity entity) {
        ProductAttribute attr = new ProductAttribute();
        if (entity != null) {
            attr.setProductId(entity.getId());
            attr.setProductName(entity.getTitle());
            attr.setProductPrice(entity.getFloatPrice());
            attr.setDesignerName(entity.getNickname());
            attr.setCoverImage(entity.getCover_id_path());
            attr.setMin_number(entity.getMin_number());
            attr.setGoods_region_list(entity.getGoods_region_list());
            if (entity.getColor_id_exp_img() != null) {
                List<ProductColorAttribute> colorList = new ArrayList<>(entity.getColor_id_exp_img().size());
                Map<String, Map<String, GoodsIncartListEntity>> sizeMapHashMap = new HashMap<>();
                if (entity.getGoods_incart_list() != null) {
                    for (GoodsIncartListEntity incart : entity.getGoods_incart_list()) {
                        String colorId = incart.getColor_id();
                        if (sizeMapHashMap.get(colorId) != null) {
                            sizeMapHashMap.get(colorId).put(incart.getSize_id(), incart);
                        } else {
                            Map<String, GoodsIncartListEntity> incartMap = new HashMap<>();
                            incartMap.put(incart.getSize_id(), incart);
                            sizeMapHashMap.put(colorId, incartMap);
                        }
                    }
                }
                // Colors keep the order of getColor_id_exp_img, and each color gets its own fresh
                // size list, so counts never leak between colors.
                for (ColorIdExpImgEntity colorEntity : entity.getColor_id_exp_img()) {
                    ProductColorAttribute colorAttr = new ProductColorAttribute();
                    colorAttr.setColorEntity(colorEntity);

                    Map<String, GoodsIncartListEntity> sizeMap = null;
                    if (sizeMapHashMap.containsKey(colorEntity.getColor_id())) {
                        sizeMap = sizeMapHashMap.get(colorEntity.getColor_id());
                    }

                    if (entity.getSize_id_exp() != null) {
                        List<ProductSizeAttribute> sizeList = new ArrayList<>(entity.getSize_id_exp().size());
                        for (SizeIdExpEntity sizeEntity : entity.getSize_id_exp()) {
                            ProductSizeAttribute sizeAttr = new ProductSizeAttribute();
                            sizeAttr.setSizeEntity(sizeEntity);

                            GoodsIncartListEntity incart = null;
                            if (sizeMap != null) {
                                incart = sizeMap.get(sizeEntity.getSize_id());
                            }
                            if (incart != null) {
                                sizeAttr.setCount(incart.getIntegerNumber());
                            } else {
                                sizeAttr.setCount(0);
                            }
                            sizeList.add(sizeAttr);
                        }
                        colorAttr.setSizeList(sizeList);
                    }
                    colorList.add(colorAttr);
                }
                attr.setColorList(colorList);
            }
        }
        return attr;
    }

    private void bindProductDetail(ProductDetailsEntity product) {
        if (product != null) {
            collectImageUris();
            // The action bar title changes only when the host is a ProductDetailActivity showing
            // this same product id, so a fragment holding another product leaves the title alone.
            if ((activity instanceof ProductDetailActivity) &&
                    TextUtils.equals(((ProductDetailActivity) activity).getProductId(), productId)) {
                activity.getSupportActionBar().setTitle(product.getTitle());
            }
            String is_activity = product.getIs_activity();
            String tag_exp = product.getTag_exp();

            // The type tag appears only when both is_activity and tag_exp are non-empty.
            if (!TextUtils.isEmpty(is_activity) && !TextUtils.isEmpty(tag_exp)) {
                tv_ProductType.setVisibility(View.VISIBLE);
                tv_ProductType.setText(product.getTag_exp());
            } else {
                tv_ProductType.setVisibility(View.GONE);
            }
            // Pad the title with spaces so it starts after the product type tag
            String title = "";
            if (tv_ProductType.getVisibility() == View.VISIBLE) {
                // The number of spaces is 59dp divided by the width of one space at 16sp, rounded
                // down by integer division. For example, if 59dp is 177px and a space measures
                // 14px, 12 spaces are added.
                int tvLen = measureTextWidth(" ", DensityUtil.sp2px(getContext(), 16f));
                int c = DensityUtil.dp2px(getContext(), 59f) / tvLen;
                for (int i = 0; i < c; i++) {
                    title += " ";
                }
            }
            tv_Title.setText(title + product.getTitle());
            // Newlines are stripped, so the description appears as one continuous run of text.
            String desc = product.getDetails().replaceAll("\n", "");

            tv_ProducDesc.setText(desc);

            List<ProductDetailsEntity.GoodsRegionPrice> regionList = product.getGoods_region_list();
            // The group price shows the first region's price, while displayPrice below takes the
            // last region's.
            showRegionPrice(regionList);
            // Starts from the float price and is replaced by the last region's price when that
            // parses. Regions priced "30" then "25" give 25; a non-numeric last price keeps the
            // float price.
            displayPrice = product.getFloatPrice();
            try {
                if (regionList != null && regionList.size() != 0) {
                    displayPrice = Float.valueOf(regionList.get(regionList.size() - 1).getGoods_price());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (Float.parseFloat(product.getBuy_price()) == 0f) {
            }
            // The buy-type row and button are hidden for every product, whatever the buy price is.
            linTypePrice.setVisibility(View.GONE);
            tvBuyType.setVisibility(View.GONE);
            tv_TypePrice.setText("¥" + product.getBuy_price());

            // Only an is_collect of exactly 1 counts as favourited; any other value shows the
            // plain state.
            isCollected = (product.getIs_collect() == 1);
            refreshCollectView();

            // Posts the whole product on the default EventBus for any subscriber that takes a
            // ProductDetailsEntity.
            EventBus.getDefault().post(product);
            // Other goods come from getGoods_shop. A null or empty list hides the grid's header
            // and divider, but the lines further down set them again.
            limitImages(product.getGoods_shop());


            tvMarketPrice.setText(getString(R.string.RMB) + product.getMarket_price());
            // The group-buy line joins group_number and buy_number into one sentence.
            tvPinInfo.setText(product.getGroup_number() + "件成团,已拼" + product.getBuy_number() + "件");
            if (com.fenvibex.mobile.util.UserPrefs.isLoggedIn()) {

            }

            App.getInstance().isVip();
            String buyerpercent = product.getBuyerpercent();

            if (!TextUtils.isEmpty(buyerpercent)) {
                Float.valueOf(buyerpercent);
            }

            String shop_sales_exp = product.getShop_sales_exp();
            // The sales text is shown only when it is non-empty.
            tv_AlreadySaleNum.setVisibility(TextUtils.isEmpty(shop_sales_exp) ? View.GONE : View.VISIBLE);
            tv_AlreadySaleNum.setText(shop_sales_exp);
            tv_ShopName.setText(product.getNickname());

            // A member_type of "1" shows both the shop service label and its icon; any other value
            // hides both.
            boolean showShopService = "1".equals(product.getMember_type());
            tv_ShopService.setVisibility(showShopService ? View.VISIBLE : View.GONE);
            iv_ShopService.setVisibility(showShopService ? View.VISIBLE : View.GONE);

            // With is_show_endtime equal to 1, the end time is copied into vipEndTime and the text
            // is filled at once instead of waiting a second, then the ticker starts. Any other
            // value stops a running ticker.
            boolean canShowCountdown = product.getIs_show_endtime() == 1;
            tv_VipTime.setVisibility(canShowCountdown ? View.VISIBLE : View.GONE);
            if (canShowCountdown) {
                vipEndTime = product.getEnd_time();
                updateCountdown();
                startCountdown();
            } else {
                stopCountdown();
            }


            // vipFlag comes from is_vip and hides the other-goods header, the cart entry and the
            // order button. vip_price comes from is_show_vip_price and hides the VIP banner.
            boolean vipFlag = isVip();
            boolean vip_price = isVipPriceShown();
            // This overrides the visibility collectImageUris gave the banner at the top of this
            // method, so the product's flag decides it rather than the user's VIP state.
            iv_VipBg.setVisibility(vip_price ? View.GONE : View.VISIBLE);


            Entity_HomeLogo vipBanner = product.getVip_banner();
            // The banner image is loaded only while the banner is visible.
            if (vipBanner != null) {
                if (!vip_price) {
                    GlideImageLoader.loadImageWithPlaceholder(getContext(), vipBanner.getImg_path(), iv_VipBg,
                            R.drawable.ic_image_placeholder_4);
                }
            }

            // This overrides what limitImages set. A VIP product hides the header and divider even
            // when the list is non-empty, and a non-VIP product shows them even when it is empty.
            lin_Title.setVisibility(vipFlag ? View.GONE : View.VISIBLE);
            lin_TitleShowLine.setVisibility(vipFlag ? View.GONE : View.VISIBLE);

            tv_Agency.setVisibility(View.VISIBLE);
            // The share label shows the earning amount only when the VIP price is shown and
            // buyerpercent is neither empty nor "0". For example, "12.5" gives "分享赚¥12.5";
            // otherwise the label is plain "分享".
            boolean hasBuypercent = !(TextUtils.isEmpty(buyerpercent) || "0".equals(buyerpercent));
            tv_Agency.setText(vip_price && hasBuypercent ? "分享赚¥" + buyerpercent : "分享");

            ((ProductDetailActivity) getActivity()).setCartVisible(!vipFlag);

            // An is_sold_out of 1 swaps the buy button for tv_NoGoods and hides the order button.
            // The order button is also hidden for VIP products, so a VIP product in stock shows
            // only tv_BuyGoods.
            int is_sold_out = product.getIs_sold_out();
            boolean isHideAdd = is_sold_out == 1;

            tv_NoGoods.setVisibility(isHideAdd ? View.VISIBLE : View.GONE);
            tv_BuyGoods.setVisibility(isHideAdd ? View.GONE : View.VISIBLE);
            tv_OrderGoods.setVisibility(vipFlag || isHideAdd ? View.GONE : View.VISIBLE);


            // This replaces the nickname set earlier, so the shop name is what stays on screen.
            tv_ShopName.setText(product.getShop_name());
            GlideImageLoader.loadTransformed(getContext(), product.getShop_cover_id_path(), iv_ShopHead);
            tv_shopScore1.setText("描述相符 " + product.getShop_score1());
            tv_shopScore2.setText("买家服务 " + product.getShop_score2());
            tv_shopScore3.setText("物流服务 " + product.getShop_score3());

            tv_ParamShopName.setText("店铺：" + product.getShop_name());
            tv_ParamShopFreight.setText("运费：" + product.getPostage_exp());
            // The size and color rows are built from productDetail through getSizeNames and
            // getColorNames.
            tv_ParamShopSize.setText("尺寸：" + getSizeNames());
            tv_ParamShopColor.setText("颜色：" + getColorNames());
            tv_ParamShopShip.setText("发货：由" + product.getGoods_address() + product.getDelivery_time() + "天内发货");
            // The detail pictures replace the empty list the adapter was created with in
            // onCreateView.
            productPicAdapter.setData(product.getDetail_pics_path());

            // A service value of "0" shows the seven-day return text. Any other value, null
            // included, shows the no-return text.
            tv_OriginalGuarantee.setText("0".equals(product.getService()) ? "7天退换货" : "不支持退换货");
            int is_show_vip_price = product.getIs_show_vip_price();
            // The VIP price and its icon appear only when is_show_vip_price is 1, and the price
            // text is written only in that case.
            boolean show_vip_price = 1 == is_show_vip_price;
            tv_VipPrice.setVisibility(show_vip_price ? View.VISIBLE : View.GONE);
            tv_VipIcon.setVisibility(show_vip_price ? View.VISIBLE : View.GONE);
            if (show_vip_price) {
                tv_VipPrice.setText("¥ " + product.getVip_price());
            }


        }
    }

    /**
     * Joins the size names with single spaces and no trailing space, so S, M, L give "S M L". With
     * no detail or no size list it returns an empty string.
     */
    private String getSizeNames() {
        String sizeNames = "";
        if (productDetail != null && productDetail.getSize_id_exp() != null) {
            List<SizeIdExpEntity> sizeIdExpEntityList = productDetail.getSize_id_exp();
            for (int i = 0; i < sizeIdExpEntityList.size(); i++) {
                sizeNames += sizeIdExpEntityList.get(i).getSize_name();
                if (i != sizeIdExpEntityList.size() - 1) {
                    sizeNames += " ";
                }

            }
        }
        return sizeNames;
    }

    /**
     * Joins the color names the same way getSizeNames joins sizes: single spaces, no trailing
     * space, and an empty string when there is nothing to join.
     */
    private String getColorNames() {
        String colorNames = "";
        if (productDetail != null && productDetail.getColor_id_exp_img() != null) {
            List<ColorIdExpImgEntity> colorIdExpImgEntities = productDetail.getColor_id_exp_img();
            for (int i = 0; i < colorIdExpImgEntities.size(); i++) {
                colorNames += colorIdExpImgEntities.get(i).getColor_name();
                if (i != colorIdExpImgEntities.size() - 1) {
                    colorNames += " ";
                }

            }
        }
        return colorNames;
    }

    /**
     * Returns false before the first load.
     */
    private boolean isVipPriceShown() {
        return productDetail != null && productDetail.getIs_show_vip_price() == 1;
    }

    /**
     * Only the string "1" counts as VIP. A missing detail gives false.
     */
    private boolean isVip() {
        return productDetail != null ? "1".equals(productDetail.getIs_vip()) : false;
    }

    /**
     * Measures with a new default Paint at the given pixel size and truncates the result to whole
     * pixels.
     */
    public int measureTextWidth(String text, float fontSizePx) {
        Paint p = new Paint();
        p.setTextSize(fontSizePx);
        return (int) p.measureText(text);
    }


    /**
     * Fills the three-column grid of other goods. The first non-empty list creates the adapter
     * over a copy of the list and makes this fragment its item listener. Later lists are passed to
     * setData and the grid is redrawn.
     */
    public void limitImages(List<ProductDetailsEntity.GoodsGroupEntity> goods_group_show_list) {
        if (goods_group_show_list == null || goods_group_show_list.size() == 0) {
            lin_Title.setVisibility(View.GONE);
            lin_TitleShowLine.setVisibility(View.GONE);
            return;
        }
        lin_Title.setVisibility(View.VISIBLE);
        lin_TitleShowLine.setVisibility(View.VISIBLE);

        if (otherProductAdapter == null) {
            List<ProductDetailsEntity.GoodsGroupEntity> others = new ArrayList<>(goods_group_show_list.size());
            others.addAll(goods_group_show_list);

            otherProductAdapter = new ShopProductAdapter(getContext(), others);
            otherProductAdapter.setItemClickListener(this);
            mrv_Other.setLayoutManager(new GridLayoutManager(getContext(), 3));
            mrv_Other.setAdapter(otherProductAdapter);
        } else {
            otherProductAdapter.setData(goods_group_show_list);
            otherProductAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a new pager adapter on every call and keeps all pages alive by setting the offscreen
     * limit to the picture count. An empty list gives a limit of 0, which ViewPager raises to 1.
     */
    private void showBanner(List<String> pics) {
        if (pics == null) return;

        ProductImagePagerAdapter pageAdapter = new ProductImagePagerAdapter(pics);
        viewPager.setOffscreenPageLimit(pics.size());
        viewPager.setAdapter(pageAdapter);
        indicator.setViewPager(viewPager);
        BannerAutoScroller.getInstance().stop();
        // Auto-scroll is stopped and started again on each load with the 4000 interval.
        BannerAutoScroller.getInstance().start(viewPager, 4000);
    }

    /**
     * Submits the selected rows as a cart-and-buy request. On success it reloads the detail and
     * opens order confirmation with the returned cart rows converted to ProductAttribute. Error
     * code -2 opens the authentication dialog with the server's message; any other error shows a
     * toast.
     */
    private void buyNow(List<String> cids, List<String> goodids, List<String> colorids, List<String> sizeids) {
        showLoading();
        Map<String, String> params = RequestParams.buildCartSubmitParams(null, null, getHostActivity(), cids, goodids,
                colorids, sizeids, com.fenvibex.mobile.util.UserPrefs.getUserUid());
        Subscription subscription = apiService.setCartAndBuy(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<ListResultResponse<CartListEntity>>() {
                    @Override
                    public void call(ListResultResponse<CartListEntity> singleResultResponse) {
                        hideLoading();
                        if (singleResultResponse.success() && singleResultResponse.getResults() != null) {
                            // If this fragment is registered on the bus, its CartRefreshEvent
                            // handler also reloads the detail.
                            EventBus.getDefault().post(new CartRefreshEvent());
                            if (!TextUtils.isEmpty(productId)) {
                                loadProductDetail(productId);
                            }
                            // toProductAttributes needs a non-null list, which the results check
                            // above guarantees.
                            OrderConfirmActivity.start(activity, toProductAttributes(singleResultResponse.getResults()));
                        } else {
                            String errmsg = singleResultResponse.getErrmsg();
                            if (singleResultResponse.getErrcode() == -2) {
                                showAuthDialog(errmsg);
                            } else {
                                showToast(singleResultResponse.getErrmsg());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handle(activity, throwable);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Same request inputs and error handling as buyNow. On success it stays on this screen, shows
     * the result's message and reloads the detail.
     */
    private void addToCart(List<String> cids, List<String> goodids, List<String> colorids, List<String> sizeids) {
        showLoading();
        Map<String, String> params = RequestParams.buildCartBatchParams(null, null, getHostActivity(),
                com.fenvibex.mobile.util.UserPrefs.getUserUid(), cids, goodids, colorids, sizeids);
        Subscription subscription = apiService.addToCart(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<AddCartEntity>>() {
                    @Override
                    public void call(SingleResultResponse<AddCartEntity> singleResultResponse) {
                        hideLoading();
                        if (singleResultResponse.success() && singleResultResponse.getResults() != null) {
                            EventBus.getDefault().post(new CartRefreshEvent());
                            showToast(singleResultResponse.getResults().getMsg());
                            if (!TextUtils.isEmpty(productId)) {
                                loadProductDetail(productId);
                            }
                        } else {
                            String errmsg = singleResultResponse.getErrmsg();
                            if (singleResultResponse.getErrcode() == -2) {
                                showAuthDialog(errmsg);
                            } else {
                                showToast(singleResultResponse.getErrmsg());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handle(activity, throwable);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Builds the dialog once. Its go button opens buyer authentication with FROM_AUTO_LOAD and
     * true, and its back button only dismisses. Each call replaces the message before showing.
     */
    protected void showAuthDialog(String msg) {
        if (authDialog == null) {
            authDialog = new TwoButtonDialog(getActivity()) {
                @Override
                public void onGoClick() {
                    dismiss();
                    BuyerAuthenticationActivity.start(ProductDetailFragment.this.getActivity(),
                            BuyerAuthenticationActivity.FROM_AUTO_LOAD, true);
                }

                @Override
                public void onBackClick() {
                    dismiss();
                }
            };
            authDialog.setBackText("取消");
            authDialog.setGoText("免费认证");
        }
        authDialog.setMessage(msg);
        authDialog.show();
    }

    /**
     * Logged-out users go to the login-first screen. Otherwise the shared dialog shows
     * selectedAttribute, in cart mode for tv_OrderGoods and buy mode for tv_BuyGoods. On confirm
     * it fills four id lists from the selection and calls addToCart or buyNow to match. Nothing
     * opens before the first successful load.
     */
    @OnClick({R.id.tv_OrderGoods, R.id.tv_BuyGoods})
    public void clickAdd(View view) {
        if (com.fenvibex.mobile.util.UserPrefs.isLoggedIn()) {
            if (attributeDialog == null) {

                attributeDialog = new ShoppingBagDialog(activity);
                attributeDialog.setListener(new ShoppingBagDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(ProductAttribute attribute, boolean isInCart) {
                        if (attribute != null) {
                            ArrayList<String> cids = new ArrayList<>();
                            ArrayList<String> goodids = new ArrayList<>();
                            ArrayList<String> colorids = new ArrayList<>();
                            ArrayList<String> sizeids = new ArrayList<>();
                            ArrayList<String> prices = new ArrayList<>();
                            attribute.getSelectedLists(cids, goodids, colorids, sizeids);
                            if (isInCart) {
                                addToCart(cids, goodids, colorids, sizeids);
                            } else {
                                buyNow(cids, goodids, colorids, sizeids);
                            }
                        }
                    }
                });
            }
            if (selectedAttribute != null) {


                attributeDialog.bindAttribute(selectedAttribute);
                // The mode is set on every tap because one dialog instance serves both buttons.
                attributeDialog.setInCart(view.getId() == R.id.tv_OrderGoods);
                attributeDialog.show();
            }
        } else {
            Activity_LoginFirst.start(getActivity());
        }
    }

    private void onAttributeChanged(ProductAttribute attribute) {


    }

    private void collectSelections(ProductAttribute attribute) {
        if (attribute != null) {
            ArrayList<String> cids = new ArrayList<>();
            ArrayList<String> goodids = new ArrayList<>();
            ArrayList<String> colorids = new ArrayList<>();
            ArrayList<String> sizeids = new ArrayList<>();
            ArrayList<String> prices = new ArrayList<>();

            attribute.getSelectedLists(cids, goodids, colorids, sizeids);
        }
    }

    /**
     * Opens chat with the product's getHx_username and shop id. The chat type is 2 when the
     * current user type is 1, and 1 otherwise. With no loaded detail or an empty name it only
     * shows a toast.
     */
    @OnClick(R.id.fl_chat)
    public void clickChat(View view) {
        if (com.fenvibex.mobile.util.UserPrefs.isLoggedIn()) {
            if (productDetail != null && !TextUtils.isEmpty(productDetail.getHx_username())) {
                int hx_type = com.fenvibex.mobile.util.UserPrefs.getUserType() == 1 ? 2 : 1;

                UserInfo info = new UserInfo();
                info.setId(productDetail.getHx_username());
                info.setUid(productDetail.getShop_id());
                info.setToChatType(hx_type);
                ChatNavigator.openChat(activity, false, info);
            } else {
                showToast("用户ID未知");
            }
        } else {
            Activity_LoginFirst.start(getActivity());
        }
    }

    @OnClick(R.id.fl_detail)
    public void clickDetail(View view) {

    }

    /**
     * One handler for all the listed views, split by id; each case below is one id group.
     */
    @OnClick({R.id.fram_Share, R.id.lin_favorite, R.id.fram_Designer, R.id.tv_BuyType,
            R.id.tv_Agency, R.id.ll_VipNotice, R.id.iv_VipBg, R.id.tv_EntryShop})
    public void clickCollect(View view) {
        switch (view.getId()) {
            case R.id.tv_Agency:
            case R.id.fram_Share:
                // Sharing needs a login and a cached user info object. The dialog is created once,
                // with this fragment as its listener.
                if (com.fenvibex.mobile.util.UserPrefs.isLoggedIn()) {
                    if (App.getInstance().getUserInfo() == null) {
                        showToast("获取商品信息失败");
                        return;
                    }
                    if (shareDialog == null) {
                        shareDialog = new ShareProductDialog(getContext());
                        shareDialog.setOnShareProductTypeListener(this);
                    }
                    shareDialog.show();
                } else {
                    Activity_LoginFirst.start(getActivity());
                }
                break;
            case R.id.ll_VipNotice:
                VipWebViewActivity.start(getContext());
                break;
            // A logged-out tap here opens LoginActivity with 2 rather than the login-first screen
            // used elsewhere.
            case R.id.iv_VipBg:
                if (com.fenvibex.mobile.util.UserPrefs.isLoggedIn()) {

                    onVipBannerClick();
                } else {
                    LoginActivity.startLoginFirst(getHostActivity(), 2);
                }
                break;
            case R.id.tv_EntryShop:
            // Both shop entries open the shop's designer page. Before the first load they do
            // nothing.
            case R.id.fram_Designer:
                if (productDetail != null) {
                    DesignerDetailActivity.start(getContext(), productDetail.getShop_id());
                }
                break;
            case R.id.lin_favorite:
                // The tap toggles between removing and adding based on isCollected. The state
                // changes only when the server replies with success.
                if (com.fenvibex.mobile.util.UserPrefs.isLoggedIn()) {

                    if (!TextUtils.isEmpty(productId)) {
                        if (isCollected) {
                            removeCollect();
                        } else {
                            addCollect();
                        }

                    }
                } else {
                    Activity_LoginFirst.start(getActivity());
                }
                break;
            case R.id.tv_BuyType:
                if (com.fenvibex.mobile.util.UserPrefs.isLoggedIn()) {
                    if (productDetail != null) {
                        // Opens the buy-type screen with the product id, "3" and an empty string.
                        Activity_BuyType.start(getContext(), productDetail.getId(), "3", "");
                    }
                } else {
                    Activity_LoginFirst.start(getActivity());
                }
                break;
        }
    }

    /**
     * No threadMode is given, so EventBus calls this on the posting thread. It reloads the current
     * product when an id is set.
     */
    @Subscribe
    public void onEvent(CartRefreshEvent event) {
        if (event != null && !TextUtils.isEmpty(productId)) {
            loadProductDetail(productId);
        }
    }

    @Subscribe
    public void onEvent(LabelHolder flagHolder) {

    }

    /**
     * Drops the view references made in onCreateView so the fragment no longer holds the destroyed
     * layout.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Sends a favourite request with aim type "1". Only a success reply sets isCollected and
     * updates the label. A reply with success false shows nothing and keeps the old state.
     */
    private void addCollect() {
        Map<String, String> params = RequestParams.buildAimTypeParams(null, null,
                getHostActivity(), com.fenvibex.mobile.util.UserPrefs.getUserUid(), productId, "1");
        Subscription subscription = apiService.favoriteItem(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<String>>() {
                    @Override
                    public void call(SingleResultResponse<String> singleResultResponse) {
                        hideLoading();
                        if (singleResultResponse.success()) {
                            showToast("添加收藏成功");
                            isCollected = true;
                            refreshCollectView();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handle(getActivity(), throwable);
                    }
                });
        showLoading();
        addSubscription(subscription);
    }

    /**
     * Same request inputs as addCollect, sent to unfavoriteItem. A success reply clears
     * isCollected.
     */
    private void removeCollect() {
        Map<String, String> params = RequestParams.buildAimTypeParams(null, null,
                getHostActivity(), com.fenvibex.mobile.util.UserPrefs.getUserUid(), productId, "1");
        Subscription subscription = apiService.unfavoriteItem(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<String>>() {
                    @Override
                    public void call(SingleResultResponse<String> singleResultResponse) {
                        hideLoading();
                        if (singleResultResponse.success()) {
                            showToast("取消收藏成功");
                            isCollected = false;
                            refreshCollectView();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handle(getActivity(), throwable);
                    }
                });
        showLoading();
        addSubscription(subscription);
    }

    /**
     * Switches tv_Collect's icon and text between the favourited and plain states to match
     * isCollected.
     */
    private void refreshCollectView() {
        if (isCollected) {
            DrawableUtil.setDrawable(getContext(), tv_Collect, -1,
                    R.drawable.ic_like_morelarge, -1, -1);
            tv_Collect.setText("已收藏");
        } else {
            DrawableUtil.setDrawable(getContext(), tv_Collect, -1,
                    R.drawable.ic_like_morelarge_unselect, -1, -1);
            tv_Collect.setText("收藏");
        }
    }


    /**
     * Types 0 and 1 ask the host ProductDetailActivity to share, passing false and true
     * respectively. Type 2 copies the product's H5 link, and type 3 passes the share QR code to
     * showQrCode, or shows a toast when the code is empty. The dialog is dismissed first, even
     * when no detail is loaded.
     */
    @Override
    public void onShareProductTypeSelected(ShareProductDialog shareDialog, int type) {
        shareDialog.dismiss();
        if (productDetail != null) {
            String qrCode = productDetail.getShare_qrcode();

            switch (type) {
                case 0:
                    ((ProductDetailActivity) getActivity()).shareProduct(false);
                    break;
                case 1:

                    ((ProductDetailActivity) getActivity()).shareProduct(true);
                    break;
                case 2:

                    ScreenUtil.copyToClipboard(getContext(), productDetail.getGoods_h5());
                    showToast("已复制到剪切板");
                    break;
                case 3:

                    if (TextUtils.isEmpty(qrCode)) {
                        showToast("暂无可用的内容");
                        return;
                    }
                    showQrCode(qrCode);
                    break;
            }
        }
    }


    /**
     * Detail pictures open the preview at the tapped position. Every other adapter is treated as
     * the other-goods grid, and its item id opens a new ProductDetailActivity.
     */
    @Override
    public void onItemClick(BaseRecyclerAdapter<?> adapter, View view, int position) {
        switch (adapter.getRecyclerId()) {
            case R.id.mrv_ProductPic:
                showImagePreview(productPicAdapter.getData(), position);
                break;
            default:
                // This local productId shadows the field, so the fragment's own id stays
                // unchanged.
                String productId = ((ProductDetailsEntity.GoodsGroupEntity) otherProductAdapter.getItem(position)).getId();
                ProductDetailActivity.start(getContext(), productId);
                break;
        }
    }


    /**
     * Pager adapter for the banner. instantiateItem returns the page view itself as the key, which
     * is what lets isViewFromObject compare by identity.
     */
    public class ProductImagePagerAdapter extends PagerAdapter {

        private List<String> pictures;

        /**
         * Keeps the caller's list itself rather than a copy.
         */
        public ProductImagePagerAdapter(List<String> pictureList) {
            pictures = new ArrayList<>();
            pictures = pictureList;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return pictures != null ? pictures.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The page is inflated without a parent and then added to the container by hand.
            View view = LayoutInflater.from(activity).inflate(R.layout.fragment_productdetail_page, null);
            RatioImageView imageView = (RatioImageView) view.findViewById(R.id.iv_ad);
            Glide.with(getActivity()).load(pictures.get(position)).placeholder(R.drawable.ic_image_placeholder_large)
                    .error(R.drawable.ic_image_placeholder_large).centerCrop().into(imageView);
            container.addView(view);
            // The URL stored under tag_obj is what imageClickListener reads to find the tapped
            // picture's index.
            imageView.setTag(R.string.tag_obj, pictures.get(position));
            imageView.setOnClickListener(imageClickListener);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Shows only the first region's price. A null or empty list leaves tvGroupPrice's text
     * unchanged.
     */
    private void showRegionPrice(List<ProductDetailsEntity.GoodsRegionPrice> regionPrices) {
        if (regionPrices != null && regionPrices.size() > 0) {
            ProductDetailsEntity.GoodsRegionPrice price = regionPrices.get(0);
            tvGroupPrice.setText(getString(R.string.RMB) + price.getGoods_price());
        }
    }



    /**
     * Unlike getSizeNames, this follows every name with a space, so S, M gives "S M " with a
     * trailing space. A null list gives an empty string.
     */
    public String joinSizeNames(List<SizeIdExpEntity> sizeIdExpEntitys) {
        StringBuilder bitmaps = new StringBuilder();
        if (sizeIdExpEntitys != null) {
            for (SizeIdExpEntity sizeIdExpEntity : sizeIdExpEntitys) {
                bitmaps.append(sizeIdExpEntity.getSize_name());
                bitmaps.append(" ");
            }
        }
        return bitmaps.toString();
    }

    /**
     * Follows every color name with a space, trailing space included, just as joinSizeNames does
     * for sizes.
     */
    public String joinColorNames(List<ColorIdExpImgEntity> colorEntities) {
        StringBuilder bitmaps = new StringBuilder();
        if (colorEntities != null) {
            for (ColorIdExpImgEntity colorEntity : colorEntities) {
                bitmaps.append(colorEntity.getColor_name());
                bitmaps.append(" ");
            }
        }
        return bitmaps.toString();
    }

    /**
     * Runs on the main thread. The request carries the user uid, so reloading after login fetches
     * the detail for that user. This handler does not check productId first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busEvent(LoginEvent event) {
        if (event != null) {
            loadProductDetail(productId);
        }
    }

    /**
     * Runs on the main thread and reloads the product when an id is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlagHolder flagHolder) {
        if (flagHolder != null && !TextUtils.isEmpty(productId)) {
            loadProductDetail(productId);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Builds the same color, size and cart-count tree as buildAttribute, once per cart row from
     * the buy-now response. It then calls initSelectPriceResult on each attribute, which
     * buildAttribute does not do.
     */
    private ArrayList<ProductAttribute> toProductAttributes(List<CartListEntity> results) {
        ArrayList<ProductAttribute> products = new ArrayList<>(results.size());
        for (CartListEntity entity : results) {
            ProductAttribute attr = new ProductAttribute();
            attr.setProductId(entity.getId());
            attr.setProductName(entity.getTitle());
            attr.setProductPrice(entity.getFloatPrice());
            attr.setDesignerName(entity.getNickname());
            attr.setCoverImage(entity.getCoverImage());
            attr.setMin_number(entity.getMin_number());
            attr.setGoods_region_list(entity.getGoods_region_list());

            if (entity.getColor_id_exp_img() != null) {
                List<ProductColorAttribute> colorList = new ArrayList<>(entity.getColor_id_exp_img().size());
                Map<String, Map<String, GoodsIncartListEntity>> sizeMapHashMap = new HashMap<>();
                if (entity.getGoods_incart_list() != null) {
                    for (GoodsIncartListEntity incart : entity.getGoods_incart_list()) {
                        String colorId = incart.getColor_id();
                        if (sizeMapHashMap.get(colorId) != null) {
                            sizeMapHashMap.get(colorId).put(incart.getSize_id(), incart);
                        } else {
                            Map<String, GoodsIncartListEntity> incartMap = new HashMap<>();
                            incartMap.put(incart.getSize_id(), incart);
                            sizeMapHashMap.put(colorId, incartMap);
                        }
                    }
                }
                for (int i = 0; i < entity.getColor_id_exp_img().size(); i++) {
                    ColorIdExpImgEntity colorEntity = entity.getColor_id_exp_img().get(i);
                    ProductColorAttribute colorAttr = new ProductColorAttribute();
                    colorAttr.setColorEntity(colorEntity);

                    Map<String, GoodsIncartListEntity> sizeMap = null;
                    if (sizeMapHashMap.containsKey(colorEntity.getColor_id())) {
                        sizeMap = sizeMapHashMap.get(colorEntity.getColor_id());
                    }

                    if (entity.getSize_id_exp() != null) {
                        List<ProductSizeAttribute> sizeList = new ArrayList<>(entity.getSize_id_exp().size());
                        for (SizeIdExpEntity sizeEntity : entity.getSize_id_exp()) {
                            ProductSizeAttribute sizeAttr = new ProductSizeAttribute();
                            sizeAttr.setSizeEntity(sizeEntity);

                            GoodsIncartListEntity incart = null;
                            if (sizeMap != null) {
                                incart = sizeMap.get(sizeEntity.getSize_id());
                            }
                            if (incart != null) {
                                sizeAttr.setCount(incart.getIntegerNumber());
                            } else {
                                sizeAttr.setCount(0);
                            }

                            sizeList.add(sizeAttr);
                        }

                        colorAttr.setSizeList(sizeList);
                    }

                    colorList.add(colorAttr);
                }


                attr.setColorList(colorList);
            }
            attr.initSelectPriceResult();
            products.add(attr);
        }
        return products;
    }

    /**
     * The current ticker subscription; startCountdown replaces it on every call.
     */
    private Subscription countdownSubscription;
    /**
     * Stays -1 until a product with an end time loads. updateCountdown treats any non-positive
     * value as ended.
     */
    private long vipEndTime = -1;

    // Refreshes the remaining time once per second
    private void startCountdown() {
        // Removes the previous ticker before creating a new one, so repeated loads keep a single
        // ticker.
        stopCountdown();
        countdownSubscription = Observable
                .interval(1L, TimeUnit.SECONDS)
                .compose(Schedulers.applySchedulers())
                .take(Integer.MAX_VALUE)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        updateCountdown();
                    }
                });
        addSubscription(countdownSubscription);
    }

    // vipEndTime is in seconds
    private void updateCountdown() {
        // For example, an end time of 1,000,000 s becomes 1,000,000,000 ms. With the clock at
        // 999,000,000 ms, 1,000,000 ms remain and DateUtil.formatDuration formats them.
        long endMillis = vipEndTime * 1000;
        long millis = endMillis - System.currentTimeMillis();
        // A non-positive end time, or one already in the past, shows the ended text.
        if (endMillis > 0 && millis > 0) {
            tv_VipTime.setText("剩余 " + DateUtil.formatDuration(millis));
        } else {
            tv_VipTime.setText("活动已结束");
        }
    }

    /**
     * The field still points at the removed subscription afterwards; the next startCountdown
     * overwrites it.
     */
    private void stopCountdown() {
        if (countdownSubscription != null) {
            removeSubscription(countdownSubscription);
        }
    }


    /**
     * Routes a banner tap by its type string. 1 opens an article, 2 a web page, 3 a series, 4
     * another product, 5 publish requirement, 6 new products, 7 hot products and 8 buy VIP. 9
     * calls clickDesigner on BuyerMainActivity when hosted there and otherwise opens
     * DesignerListActivity. Types 5 and 8 need a login, and unknown types do nothing.
     */
    private void onVipBannerClick() {
        if (productDetail != null) {
            Entity_HomeLogo logo = productDetail.getVip_banner();
            if (logo == null) {
                return;
            }
            String type = logo.getType();
            switch (type) {
                case "1":
                    if (!TextUtils.isEmpty(logo.getActivity())) {
                        ArticleDetailActivity.startWithJump(getActivity(), logo.getActivity(), logo.getUrl(), logo.getTitle(), logo.getDesc(), logo.getImg(), "" + logo.getIs_collect(), logo.getJump_goods_id(), logo.getJump_type());
                    }
                    break;
                case "2":
                    if (!TextUtils.isEmpty(logo.getActivity())) {
                        String url = logo.getActivity();
                        if (!url.startsWith("http")) {
                            url = "http://" + url;
                        }
                        WebViewActivity.startWithUrl(getActivity(), url);
                    }
                    break;
                case "3":
                    DesignerSeriesDetailActivity.startBySeriesId(getContext(), logo.getActivity(), true);
                    break;
                case "4":
                    ProductDetailActivity.start(getContext(), logo.getActivity());
                    break;
                case "5":
                    if (com.fenvibex.mobile.util.UserPrefs.isLoggedIn()) {
                        Activity_PublishRequirement.start(getHostActivity());
                    } else {
                        LoginActivity.startLoginFirst(getHostActivity(), 2);
                    }
                    break;
                case "6":
                    NewProductListActivity.start(getHostActivity());
                    break;
                case "7":
                    Activity_HotProductList.start(getHostActivity());
                    break;
                case "8":
                    if (com.fenvibex.mobile.util.UserPrefs.isLoggedIn()) {
                        BuyVipActivity.start(getHostActivity());
                    } else {
                        LoginActivity.startLoginFirst(getHostActivity(), 2);
                    }
                    break;
                case "9":
                    if (getHostActivity() instanceof BuyerMainActivity) {
                        ((BuyerMainActivity) getHostActivity()).clickDesigner(null);
                    } else {
                        DesignerListActivity.start(getHostActivity());
                    }
                    break;
            }
        }
    }

    /**
     * Ignores a null or empty list. The popup is created once, anchored to the fragment's root
     * view, and each call then gives it the full URL list and the tapped index.
     */
    private void showImagePreview(List<String> urls, int current) {
        if (urls == null || urls.size() == 0) return;

        if (imagePreviewer == null) {
            imagePreviewer = new ImagePreviewPopup(getContext(), getView());
        }
        imagePreviewer.setUrls(urls);
        imagePreviewer.showAt(current);
    }
}
