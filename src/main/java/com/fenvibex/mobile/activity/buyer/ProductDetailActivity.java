/*
 * Hosts one product's detail screen: it reads a product id from the launching intent, shows a
 * ProductDetailFragment for it and fetches the user's cart list to choose the bag icon. Product
 * data arrives later over the event bus through busEvent, which fills the share title, text, image
 * and link that the four platform share methods read. Image sharing takes another path:
 * startImageShare downloads the product pictures plus the share QR code into a folder with
 * DownloadManager. The download callbacks then pass those files as URIs to ScreenUtil.shareImages.
 * Cart and login events reload the cart icon, and header clicks go back, open the bag or start an
 * image share.
 */
package com.fenvibex.mobile.activity.buyer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.login.LoginActivity;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.dialog.BuyVipDialog;
import com.fenvibex.mobile.entity.CartListEntity;
import com.fenvibex.mobile.entity.Entity_Share;
import com.fenvibex.mobile.entity.ProductDetailsEntity;
import com.fenvibex.mobile.entity.response.ListResultResponse;
import com.fenvibex.mobile.fragment.buyer.ProductDetailFragment;
import com.fenvibex.mobile.util.ImageCompressUtil;
import com.fenvibex.mobile.util.ScreenUtil;
import com.fenvibex.mobile.util.StatusBarUtil;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.widget.ShareDialog;

import api.RequestParams;

import model.CartRefreshEvent;
import model.LoginEvent;

import refresh.Refreshable;

import download.DownloadCallback;
import download.DownloadManager;

import log.Logger;

import scheduler.Schedulers;

import rx.functions.Action1;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductDetailActivity extends BaseAppCompatActivity implements Refreshable, DownloadCallback {
    /**
     * The id travels under the "productId" extra that onCreate reads back, so both sides must use
     * that key.
     */
    public static void start(Context context, String productCode) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("productId", productCode);
        context.startActivity(intent);
    }

    @Bind(R.id.fragment_Parent)
    FrameLayout fragment_Parent;
    @Bind(R.id.lin_ToCart)
    LinearLayout lin_ToCart;

    /**
     * Download task reused across image shares. startImageShare creates it on first use with this
     * activity as callback, and its dir is the folder collectImageUris later lists.
     */
    protected DownloadManager uploadTask;

    protected BuyVipDialog confirmDialog;

    protected ProductDetailFragment detailFragment;

    private String productId;

    private String productCode;

    /**
     * The four share fields start null and are filled when busEvent receives product data with
     * share info; the platform share methods pass them on as they stand.
     */
    private String shareTitle;//分享标题

    private String shareDescription;//分享描述

    private String shareImage;//分享图片

    private String shareUrl;//分享地址

    /**
     * Latest product from the event bus, null until one is posted; the share entry points check it
     * and its share data before going on.
     */
    protected ProductDetailsEntity productDetails;

    @Bind(R.id.lin_SteepBar)
    LinearLayout linSteepBar;

    @Bind(R.id.img_ShopBag) ImageView imgShopBag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        // Binding must follow setContentView so the required views exist, or the binder throws.
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        if (StatusBarUtil.isKitKatOrLater()) {
            StatusBarUtil.applyStatusBarPadding(linSteepBar, this);
        }

        productId = getIntent().getStringExtra("productId");

        // Without an id no fragment is shown and no cart request is made; the screen stays open
        // with just a toast.
        if (TextUtils.isEmpty(productId)) {
            showToast("获取商品信息失败");
        } else {
            detailFragment = ProductDetailFragment.newInstance(productId);
            showFragment(detailFragment);
            loadCartStatus();
        }
    }

    @Override
    protected boolean isSteepBarEnabled() {
        return true;
    }

    /**
     * Adds the fragment on first use and only shows it on later calls, then hides the fragment
     * that was visible before if it is a different one. Committing with state loss allowed avoids
     * an exception after state is saved, but the change may not survive a restore.
     */
    protected void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment visibleFragment = getVisibleFragment();
        // getFragments can return null when no fragment has been added yet, hence the check before
        // contains.
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().contains(fragment)) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.fl_container, fragment);
        }
        if (visibleFragment != null && !fragment.equals(visibleFragment)) {
            fragmentTransaction.hide(visibleFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Walks the manager's fragments from the last one backwards and returns the first non-null
     * visible one. It returns null when none is visible or the list itself is null.
     */
    protected Fragment getVisibleFragment() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null) {
            for (int i = fragmentList.size() - 1; i >= 0; i--) {
                Fragment fragment = fragmentList.get(i);
                if (fragment != null && fragment.isVisible()) return fragment;
            }
            return null;
        }
        return null;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * True when the last cart fetch returned at least one item; it only decides which bag icon is
     * shown.
     */
    private boolean inCart;

    /**
     * Runs only for a logged-in user; for a guest no request is made and the icon is left
     * unchanged. A successful response with a non-empty result list shows the bag with a point. An
     * unsuccessful response, an empty list or an error shows the plain circle cart.
     */
    private void loadCartStatus() {
        if (UserPrefs.isLoggedIn()) {
            List<String> uidList = new ArrayList<>();
            uidList.add(UserPrefs.getUserUid());
            // The query is limited to the current user's uid; the other arguments are passed as
            // null.
            Map<String, String> params = RequestParams.buildUidGoodsListParams(null, null, this, uidList, null);
            addSubscription(apiService.getCartListItems(params).compose(Schedulers.applySchedulers()).subscribe(new Action1<ListResultResponse<CartListEntity>>() {
                @Override
                public void call(ListResultResponse<CartListEntity> cartListEntityListResultResponse) {
                    if (cartListEntityListResultResponse.success() && cartListEntityListResultResponse.getResults() != null
                            && cartListEntityListResultResponse.getResults().size() > 0) {
                        inCart = true;
                    } else {
                        inCart = false;
                    }
                    imgShopBag.setImageResource(inCart ? R.drawable.ic_product_shopping_bag_point : R.drawable.ic_circle_cart);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // A request error is treated the same as an empty cart.
                    inCart = false;
                    imgShopBag.setImageResource(inCart ? R.drawable.ic_product_shopping_bag_point : R.drawable.ic_circle_cart);
                }
            }));
        }
    }

    /**
     * Any posted cart change re-fetches the status. With no thread mode given, EventBus runs this
     * on the posting thread.
     */
    @Subscribe
    public void onEvent(CartRefreshEvent model) {
        if (model != null) {
            loadCartStatus();
        }
    }

    /**
     * Does nothing; sharing is started from onCompleteWithPath instead.
     */
    @Override
    public void onComplete(DownloadManager downloadManager, boolean success) {

    }

    @Override
    public void onProgress(DownloadManager downloadManager, boolean isLoading) {
        Logger.e("aaaaa", "onProgress");
    }

    /**
     * A paused download ends the progress display that startImageShare began.
     */
    @Override
    public void onPause2(DownloadManager downloadManager, boolean isPause) {
        hideProgress();
    }

    /**
     * The task's tag holds the prompt text set in startImageShare, and the files in its folder are
     * shared with it. The share runs whatever value success has.
     */
    @Override
    public void onCompleteWithPath(DownloadManager downloadManager, boolean success, String dir) {
        hideProgress();
        String text = null;
        Object obj = downloadManager.getTag();
        if (obj != null) {
            text = obj.toString();
        }
        shareImagesWithText(text);
    }

    @Override
    public void onError(DownloadManager downloadManager, boolean isError, Throwable throwable) {
        // On error the progress is hidden, and nothing is shared or shown.
        hideProgress();
    }

    /**
     * A guest is sent to login first. A logged-in user whose product has share data gets an image
     * share of the product pictures, with a prompt saying the description was copied.
     */
    public void showShare(View view) {
        if (UserPrefs.isLoggedIn()) {
            if (productDetails != null && productDetails.getShare() != null) {
                List<String> list = productDetails.getGoods_pictures_path();
                productDetails.getShare_qrcode();
                String description = "商品描述已复制，可长按粘贴";
                startImageShare(list, description);
            }
        } else {
            LoginActivity.startLoginFirst(this, 2);
        }
    }

    /**
     * With share_type true, only the QR code image goes to startImageShare and the method returns,
     * so an empty code ends in the "no content" toast. Otherwise the share image and the product's
     * goods_h5 page replace the values busEvent set, before the platform dialog is set up.
     */
    public void shareProduct(boolean share_type) {  // share_type 为true，代表分享图片，为false分享网页
        if (productDetails != null && productDetails.getShare() != null) {
            Entity_Share share = productDetails.getShare();
            if (share_type) {
                List<String> paths = new ArrayList<>();
                String qrCode = productDetails.getShare_qrcode();
                if (!TextUtils.isEmpty(qrCode)) {
                    paths.add(qrCode);
                }
                startImageShare(paths, null);
                return;
            }
            shareImage = share.getShare_image();
            shareUrl = productDetails.getGoods_h5();
        }
        final ShareDialog dialog = new ShareDialog(ProductDetailActivity.this);
        dialog.setCancelButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The item position picks the platform: 0 WeChat friends, 1 QQ, 2 Moments, 3 Weibo.
        // ShareSDK is initialised on each pick, just before the platform call.
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                ShareSDK.initSDK(ProductDetailActivity.this);
                switch (position) {
                    case 0:
                        shareToWechat();
                        break;
                    case 1:
                        shareToQq();
                        break;
                    case 2:
                        shareToMoments();
                        break;
                    case 3:
                        shareToWeibo();
                }
            }
        });
    }

    /**
     * Shares every file from the download folder with the product description and the given
     * prompt.
     */
    private void shareImagesWithText(String promptText) {
        ScreenUtil.shareImages(this, collectImageUris(), shareDescription, promptText);
    }

    /**
     * Turns the files in the task's folder into file URIs. Any file whose path lacks a .jpg ending
     * is renamed through ImageCompressUtil.renameFile to its name plus ".jpg", e.g. "a1" to
     * "a1.jpg", and the returned path is used. The result is null when there is no task or folder,
     * and an empty list when the folder has no files.
     */
    private ArrayList<Uri> collectImageUris() {
        ArrayList<Uri> uris = null;
        if (uploadTask != null && !TextUtils.isEmpty(uploadTask.dir)) {
            File shareFile = new File(uploadTask.dir);
            // listFiles returns null when the path is not a readable directory, which the check
            // below turns into an empty list.
            File[] files = shareFile.listFiles();
            uris = new ArrayList<>();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    String filePath = file.getPath();
                    if (!filePath.endsWith(".jpg")) {
                        String newPath = ImageCompressUtil.renameFile(filePath, file.getName() + ".jpg");
                        uris.add(Uri.fromFile(new File(newPath)));
                    } else {
                        uris.add(Uri.fromFile(new File(filePath)));
                    }
                }
            }
        }
        return uris;
    }

    /**
     * A null or empty list only shows a toast. Otherwise the folder is cleared first, so files
     * from an earlier share are not sent again. The prompt rides on the task's tag until
     * onCompleteWithPath reads it, and progress is shown right before the download and hidden by
     * the callbacks.
     */
    private void startImageShare(List<String> paths, String promptText) {
        if (paths != null && paths.size() != 0) {
            if (uploadTask == null) {
                uploadTask = new DownloadManager();
                uploadTask.setCallback(ProductDetailActivity.this);
            }
            if (uploadTask != null) {
                uploadTask.clearDirectory();
            }
            uploadTask.setTag(promptText);
            List<String> newPaths = appendQrcode(paths);
            if (newPaths != null && newPaths.size() > 0) {
                showProgress();
                uploadTask.start(newPaths);
            }
        } else {
            showToast("暂无可用的内容");
        }
    }

    // Keeps at most nine images and puts the share QR code in the last slot
    private List<String> appendQrcode(List<String> paths) {
        List<String> result = null;
        if (paths != null && paths.size() > 0) {
            result = new ArrayList<>();
            result.addAll(paths);
            // Example: 12 pictures plus a QR code keep the first 9, and the ninth is then replaced
            // by the code. With 5 pictures the code is added as the sixth.
            if (result.size() > 9) {
                result = result.subList(0, 9);
            }
            String qrCode = productDetails.getShare_qrcode();
            // The QR code share passes the QR code itself: it is not added twice, as two downloads of one
            // file into one folder leave none.
            boolean flag = !TextUtils.isEmpty(qrCode) && !result.contains(qrCode);
            if (flag) {
                if (result.size() == 9) {
                    result.set(8, qrCode);
                } else {
                    result.add(qrCode);
                }
            }
        }
        return result;
    }

    //分享代码
    private void shareToWechat() {
        // Each platform method copies the current share fields into that platform's parameters,
        // and the outcome is reported through shareListener.
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(shareTitle);  //标题
        sp.setUrl(shareUrl);
        sp.setImageUrl(shareImage);
        sp.setText(shareDescription);   //描述
        sp.setShareType(4);  //微信好友分享依然跳页面
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.setPlatformActionListener(shareListener);
        weixin.share(sp);
    }

    private void shareToQq() {
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle(shareTitle);
        sp.setImageUrl(shareImage);
        sp.setText(shareDescription);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(shareListener);
        qq.share(sp);
    }

    private void shareToMoments() {
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setTitle(shareTitle);  //标题
        sp.setUrl(shareUrl);
        sp.setText(shareDescription);   //描述
        sp.setImageUrl(shareImage);
        sp.setShareType(4);   //朋友圈分享依然跳页面
        Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
        moments.setPlatformActionListener(shareListener);
        moments.share(sp);
    }

    private void shareToWeibo() {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(shareTitle);
        sp.setText(shareDescription);
        sp.setImageUrl(shareImage);
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(shareListener);
        weibo.share(sp);
    }

    /**
     * Shared by all four platforms; each outcome shows a short toast for success, failure or
     * cancel.
     */
    PlatformActionListener shareListener = new PlatformActionListener() {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Toast.makeText(ProductDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Toast.makeText(ProductDetailActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Toast.makeText(ProductDetailActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Replaces productDetails even when the event is null. The share fields are overwritten only
     * when share data is present, so otherwise the earlier values remain.
     */
    @Subscribe
    public void busEvent(final ProductDetailsEntity productDetails) {
        this.productDetails = productDetails;
        //判断是不是分享
        if (productDetails != null && productDetails.getShare() != null) {
            Entity_Share share = productDetails.getShare();
            shareImage = share.getShare_image();
            shareUrl = share.getShare_url();
            shareDescription = share.getShare_description();
            shareTitle = share.getShare_title();
        }
    }

    /**
     * Runs on the main thread; after a login the cart icon is reloaded for the newly logged-in
     * user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busEvent(LoginEvent baseEvent) {
        if (baseEvent != null) loadCartStatus();
    }

    /**
     * Back finishes the screen. Cart opens the bag for a logged-in user and sends a guest to login
     * first. Share hands off to showShare.
     */
    @OnClick({R.id.lin_Back, R.id.lin_ToCart, R.id.lin_ToShare})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.lin_Back:
                finish();
                break;
            case R.id.lin_ToCart:
                if (UserPrefs.isLoggedIn()) {
                    ShoppingBagActivity.launch(this);
                } else {
                    LoginActivity.startLoginFirst(this, 2);
                }
                break;
            case R.id.lin_ToShare:
                showShare(view);
                break;
        }
    }

    /**
     * Only touches that no view consumed reach here. Each down and move is logged, and the first
     * move finishes the activity; later moves skip finish once isFinishing is true. The event
     * still goes to the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.e("aaaaa", "ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.e("aaaaa", "ACTION_MOVE");
                if (!isFinishing()) {
                    finish();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setCartVisible(boolean isVisble) {
        // GONE removes the cart entry from the layout, not just from sight.
        lin_ToCart.setVisibility(isVisble ? View.VISIBLE : View.GONE);
    }

    /**
     * Creates one ProductDetailFragment per string in the list it was given. The list is stored as
     * passed, not copied, so getCount follows later changes to it.
     */
    public class ProductDetailPagerAdapter extends FragmentStatePagerAdapter {
        private List<String> imageUrls = new ArrayList<>();

        public ProductDetailPagerAdapter(FragmentManager fm, List<String> imageUrls) {
            super(fm);
            this.imageUrls = imageUrls;
        }

        @Override
        public Fragment getItem(int position) {
            return ProductDetailFragment.newInstance(imageUrls.get(position));
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }
    }
}
