/*
 * Shows one article in a WebView and lets the user favorite it, share it, and jump to a linked
 * product or designer series. Callers open it through one of the static start methods, which pack
 * the article fields into Intent extras. onCreate reads them back, sets up the toolbar and calls
 * initWebView, which loads the page and sets the heart icon. The favorite toggle and the
 * share-points report go through apiService, and the local isFavorite changes only on a successful
 * response, with EventBus events posted so other screens can refresh. Sharing goes through
 * ShareSDK, and all platforms use one PlatformActionListener.
 */
package com.fenvibex.mobile.fragment.designer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.fenvibex.mobile.activity.buyer.DesignerSeriesDetailActivity;
import com.fenvibex.mobile.activity.buyer.ProductDetailActivity;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.ArticleListEntity;
import com.fenvibex.mobile.entity.Entity_SharePoint;
import com.fenvibex.mobile.entity.FavoriteListEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.widget.ShareDialog;
import com.fenvibex.mobile.widget.toolBar.OnToolBarListener;
import com.fenvibex.mobile.widget.toolBar.ToolBarType;
import com.fenvibex.mobile.widget.toolBar.ToolCommBar;

import api.RequestParams;

import error.ErrorHandler;

import scheduler.Schedulers;

import rx.Subscription;

import rx.functions.Action1;

import model.TaggedValue;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Desription:文章详情页面
 */

public class ArticleDetailActivity extends BaseAppCompatActivity implements OnToolBarListener {
    /**
     * Intent extra keys written by the start methods and read in onCreate; onCreate reads each one
     * with getStringExtra, so callers must store String values under them.
     */
    private static String EXTRA_ARTICLE_ID = "arg_article_id";
    private static String EXTRA_ARTICLE_URL = "arg_article_url";
    private static String EXTRA_ARTICLE_TITLE = "arg_article_title";
    private static String EXTRA_ARTICLE_DES = "arg_article_des";
    private static String EXTRA_ARTICLE_PIC = "arg_article_pic";
    private static String EXTRA_ARTICLE_IS_FAV = "arg_article_is_fav";
    private static String EXTRA_ARTICLE_JUMP_GOODS_ID = "arg_article_jump_goods_id";
    private static String EXTRA_ARTICLE_JUMP_TYPE = "arg_article_jump_type";
    @Bind(R.id.web_view)
    WebView mWebView;
    @Bind(R.id.favorite_iv)
    ImageView mFavIv;
    @Bind(R.id.tv_ToBuyGoods)
    TextView tv_ToBuyGoods;
    @Bind(R.id.toolBar)
    ToolCommBar toolBar;
    @Bind(R.id.fl_Btn)
    FrameLayout fl_Btn;

    private TrendDetailListAdapter adapter;
    private String articleId;
    private String url;
    private String title;
    private String description;
    private String picUrl;
    /**
     * Target id and kind for the buy button; onCreate shows fl_Btn only for a non-empty id other
     * than "0", and click treats kind "3" as a designer series and "4" as a product.
     */
    protected String jumpGoodsId;
    protected String jumpType;
    /**
     * Aim type sent with every favorite and unfavorite request for this article.
     */
    private final String articleType = "3";
    /**
     * Local mirror of the server's favorite state; it decides whether a heart tap adds or removes
     * the favorite and which icon updateFavoriteIcon shows.
     */
    private boolean isFavorite = false;

    /**
     * Opens the page for a list entry and passes the entry's collect flag as the initial favorite
     * state; no jump target is set, so the buy button stays hidden.
     */
    public static void start(Context context, ArticleListEntity.ArticleEntity entity) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, entity.getId());
        intent.putExtra(EXTRA_ARTICLE_URL, entity.getUrl());
        intent.putExtra(EXTRA_ARTICLE_TITLE, entity.getTitle());
        intent.putExtra(EXTRA_ARTICLE_DES, entity.getDescription());
        intent.putExtra(EXTRA_ARTICLE_PIC, entity.getFront_img_path());
        intent.putExtra(EXTRA_ARTICLE_IS_FAV, entity.getIs_collect());
        context.startActivity(intent);
    }

    /**
     * Opens the page from a favorites entry; the flag is fixed at "1", so the heart starts filled
     * and the first tap removes the favorite.
     */
    public static void startFromFavorite(Context context, FavoriteListEntity.DatasetEntity entity) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, entity.getAim_id());
        intent.putExtra(EXTRA_ARTICLE_URL, entity.getUrl());
        intent.putExtra(EXTRA_ARTICLE_TITLE, entity.getTitle());
        intent.putExtra(EXTRA_ARTICLE_PIC, entity.getFront_img_path());
        intent.putExtra(EXTRA_ARTICLE_DES, entity.getDescription());
        intent.putExtra(EXTRA_ARTICLE_IS_FAV, "1");
        context.startActivity(intent);
    }

    /**
     * Same extras as start, taken from plain strings; no jump target is set, so the buy button
     * stays hidden.
     */
    public static void startWithParams(Context context, String articleId, String url, String title, String des, String picUrl, String isFav) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        intent.putExtra(EXTRA_ARTICLE_URL, url);
        intent.putExtra(EXTRA_ARTICLE_TITLE, title);
        intent.putExtra(EXTRA_ARTICLE_DES, des);
        intent.putExtra(EXTRA_ARTICLE_PIC, picUrl);
        intent.putExtra(EXTRA_ARTICLE_IS_FAV, isFav);
        context.startActivity(intent);
    }

    /**
     * Adds a jump target; with jumpGoodsId "88" and jumpType null, onCreate shows the button and
     * defaults the type to "4", so a tap opens ProductDetailActivity for "88".
     */
    public static void startWithJump(Context context, String articleId, String url, String title, String des, String picUrl, String isFav, String jumpGoodsId, String jumpType) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        intent.putExtra(EXTRA_ARTICLE_URL, url);
        intent.putExtra(EXTRA_ARTICLE_TITLE, title);
        intent.putExtra(EXTRA_ARTICLE_DES, des);
        intent.putExtra(EXTRA_ARTICLE_PIC, picUrl);
        intent.putExtra(EXTRA_ARTICLE_IS_FAV, isFav);
        intent.putExtra(EXTRA_ARTICLE_JUMP_GOODS_ID, jumpGoodsId);
        intent.putExtra(EXTRA_ARTICLE_JUMP_TYPE, jumpType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        // Binding has to follow setContentView, because the binder looks up the views in the
        // layout that was just set and fails on any missing id.
        ButterKnife.bind(this);

        articleId = getIntent().getStringExtra(EXTRA_ARTICLE_ID);
        url = getIntent().getStringExtra(EXTRA_ARTICLE_URL);
        title = getIntent().getStringExtra(EXTRA_ARTICLE_TITLE);
        description = getIntent().getStringExtra(EXTRA_ARTICLE_DES);
        picUrl = getIntent().getStringExtra(EXTRA_ARTICLE_PIC);
        jumpGoodsId = getIntent().getStringExtra(EXTRA_ARTICLE_JUMP_GOODS_ID);
        jumpType = getIntent().getStringExtra(EXTRA_ARTICLE_JUMP_TYPE);
        // Only the exact string "1" counts as favorited; "0" or any other text starts the heart
        // empty.
        isFavorite = getIntent().getStringExtra(EXTRA_ARTICLE_IS_FAV).equals("1");

        // An id of "0" is treated as no target, so the button stays hidden in that case.
        if(!TextUtils.isEmpty(jumpGoodsId) && !"0".equals(jumpGoodsId))
        {
            fl_Btn.setVisibility(View.VISIBLE);
            // An empty jump type defaults to "4", which click maps to the product page.
            if( TextUtils.isEmpty(jumpType))
                jumpType="4";
        }

        toolBar.setTitle(title);
        toolBar.setOnToolBarListener(this);
        // initWebView needs url and isFavorite to be read already, since it loads the page and
        // sets the heart icon from them.
        initWebView();

        if (title != null) {
            setTitle(title);
        }

    }

    @Override
    protected boolean usesToolBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before unbind, because unbind sets mWebView to null and the
        // view could not be reached after that.
        mWebView.destroy();
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);

        mWebView.setWebChromeClient(new WebChromeClient());
        // Every link the page follows is loaded in this same WebView instead of being handed to
        // another app; returning true tells WebView that the load is handled.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        if (!TextUtils.isEmpty(url) && mWebView != null) {
            // the in-app page variant is loaded, the shared url stays unchanged
            String loadUrl = url;
            // Example: "a/42.html" becomes "a/42/app_show/1"; replace swaps every ".html" in the
            // string, not only the trailing one, and urls with other endings load unchanged.
            if (url.endsWith(".html")) {
                loadUrl = url.replace(".html", "/app_show/1");
            }
            mWebView.loadUrl(loadUrl);
        }
        // The icon is set here, so it shows the initial extra before any network call.
        updateFavoriteIcon();
    }

    /**
     * Filled heart when favorited, outline otherwise; called at start-up and after each successful
     * toggle.
     */
    private void updateFavoriteIcon() {
        if (isFavorite) {
            mFavIv.setImageResource(R.drawable.ic_like_large);
        } else {
            mFavIv.setImageResource(R.drawable.ic_like_large_unselect);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // WebView's onResume is looked up by name and invoked; any failure is printed and
            // swallowed, so the activity still resumes.
            Method method = mWebView.getClass().getMethod("onResume");
            method.invoke(mWebView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Mirrors onResume: the WebView is paused through the same reflective call, and
            // failures are only printed.
            Method method = mWebView.getClass().getMethod("onPause");
            method.invoke(mWebView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_ToBuyGoods)
    public void click(View view) {
        // Nothing happens without a jump id; only kinds "3" (designer series) and "4" (product)
        // open a screen, and any other kind is ignored.
        if (!TextUtils.isEmpty(jumpGoodsId))
        {
            switch (jumpType) {
                case "3":
                    DesignerSeriesDetailActivity.startBySeriesId(ArticleDetailActivity.this, jumpGoodsId, true);
                    break;
                case "4":
                    ProductDetailActivity.start(ArticleDetailActivity.this, jumpGoodsId);
                    break;
            }
        }
    }


    @OnClick(R.id.back_iv)
    public void back() {
        finish();
    }

    @OnClick(R.id.favorite_iv)
    public void favorite() {

        // Taps are ignored when there is no article id; otherwise the local flag picks the
        // request, so the request sent matches the server only while isFavorite does.
        if (!TextUtils.isEmpty(articleId)) {
            if (isFavorite) {
                cancelFavorite();
            } else {
                addFavorite();
            }
        }

    }

    private void addFavorite() {
        // The request names the current user, this article and aim type "3"; cancelFavorite sends
        // the same parameters to unfavoriteItem.
        Map<String, String> params = RequestParams.buildAimTypeParams(null, null, ArticleDetailActivity.this, UserPrefs.getUserUid(), articleId, articleType);
        Subscription s = apiService.favoriteItem(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<String>>() {
                    @Override
                    public void call(SingleResultResponse<String> response) {
                        dismissLoading();
                        // State, icon and events change only on success; a failed response just
                        // hides the loader and leaves the heart as it was.
                        if (response.success()) {
                            ArticleDetailActivity.this.showToast("添加收藏成功");
                            isFavorite = true;
                            updateFavoriteIcon();
                            // Three events let other screens refresh: one for the addition itself,
                            // one for the favorites list and one for the count.
                            EventBus.getDefault().post(new TaggedValue(TaggedValue.FAVORITE_ADDED));
                            EventBus.getDefault().post(new TaggedValue(TaggedValue.FAVORITE_LIST_CHANGED));
                            EventBus.getDefault().post(new TaggedValue(TaggedValue.FAVORITE_COUNT_CHANGED));

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoading();
                        // Request errors go to ErrorHandler; isFavorite is not touched, so the
                        // user can tap again.
                        ErrorHandler.handle(ArticleDetailActivity.this, throwable);
                    }
                });
        // The loader is shown after subscribing and both callbacks dismiss it; the subscription is
        // registered through addSubscription.
        showLoading();
        addSubscription(s);
    }

    /**
     * Mirror of addFavorite against unfavoriteItem: on success it clears the flag and posts
     * FAVORITE_REMOVED instead of FAVORITE_ADDED.
     */
    private void cancelFavorite() {
        Map<String, String> params = RequestParams.buildAimTypeParams(null, null, ArticleDetailActivity.this, UserPrefs.getUserUid(), articleId, articleType);
        Subscription s = apiService.unfavoriteItem(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<String>>() {
                    @Override
                    public void call(SingleResultResponse<String> response) {
                        dismissLoading();
                        if (response.success()) {
                            ArticleDetailActivity.this.showToast("取消收藏成功");
                            isFavorite = false;
                            updateFavoriteIcon();
                            EventBus.getDefault().post(new TaggedValue(TaggedValue.FAVORITE_REMOVED));
                            EventBus.getDefault().post(new TaggedValue(TaggedValue.FAVORITE_LIST_CHANGED));
                            EventBus.getDefault().post(new TaggedValue(TaggedValue.FAVORITE_COUNT_CHANGED));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoading();
                        ErrorHandler.handle(ArticleDetailActivity.this, throwable);
                    }
                });
        showLoading();
        addSubscription(s);
    }

    @OnClick(R.id.share_iv)
    public void showShare() {
        // A new dialog is built on each tap; both its cancel button and any item dismiss it before
        // anything else runs.
        final ShareDialog dialog = new ShareDialog(this);
        dialog.setCancelButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // ShareSDK is initialised right before each share, ahead of the platform lookup
                // that each share method makes.
                ShareSDK.initSDK(ArticleDetailActivity.this);
                // Positions must follow ShareDialog's item order; a position above 3 closes the
                // dialog and shares nothing.
                switch (position) {
                    case 0: //微信好友
                        shareToWechat();
                        break;
                    case 1: //QQ好友
                        shareToQQ();
                        break;
                    case 2: //微信朋友圈
                        shareToWechatMoments();

                        break;
                    case 3: //新浪微博
                        shareToWeibo();
                        break;
                }

            }
        });

    }

    /**
     * One listener serves all four platforms: each outcome shows a toast, and only a completed
     * share goes on to reportShare for share points.
     */
    PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Toast.makeText(ArticleDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            reportShare();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Toast.makeText(ArticleDetailActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Toast.makeText(ArticleDetailActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
        }
    };

    private void shareToWechat() {
        // SHARE_WEBPAGE makes WeChat send a link card built from title, description and image that
        // opens the original url, not the in-app variant.
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(title);
        sp.setUrl(url);
        sp.setText(description);
        sp.setImageUrl(picUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        weChat.setPlatformActionListener(shareListener);
        weChat.share(sp);
    }


    private void shareToQQ() {
        // QQ takes the link through setTitleUrl rather than setUrl, with no share type set.
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(url);
        sp.setText(description);
        sp.setImageUrl(picUrl);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(shareListener);
        qq.share(sp);
    }

    private void shareToWechatMoments() {
        // Same link card as shareToWechat, posted to Moments.
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setTitle(title);
        sp.setUrl(url);
        sp.setText(description);
        sp.setImageUrl(picUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weixinMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        weixinMoments.setPlatformActionListener(shareListener);
        weixinMoments.share(sp);
    }

    private void shareToWeibo() {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        // Weibo gets one text field: title and url joined with no separator, so title "T" and url
        // "U" give "TU".
        sp.setText(title + url);
        sp.setImageUrl(picUrl);
        Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        sinaWeibo.setPlatformActionListener(shareListener);
        sinaWeibo.share(sp);
    }


    private void reportShare() {
        // Reports the share for the current user only; no article id is sent.
        Map<String, String> params = RequestParams.buildUidParams(null, null, ArticleDetailActivity.this, UserPrefs.getUserUid());
        addSubscription(apiService.addSharePoints(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<Entity_SharePoint>>() {
                    @Override
                    public void call(SingleResultResponse<Entity_SharePoint> response) {
                        if (response.success()) {
                            Entity_SharePoint entity = response.getResults();
                            // A toast appears only for status 1 and shows the server's message;
                            // other statuses stay silent, and a failed response shows its errmsg.
                            if (entity != null && entity.getStatus() == 1) {
                                showToast(entity.getMsg());
                            }
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ErrorHandler.handle(ArticleDetailActivity.this, throwable);
                    }
                }));
    }


    /**
     * The toolbar's left button closes the page, just like back_iv.
     */
    @Override
    public void onLeftEvent(View paramView) {
        finish();
    }

    /**
     * The right button always opens the share dialog, whatever its ToolBarType.
     */
    @Override
    public void onRightEvent(View paramView, ToolBarType paramToolBarType) {
        showShare();
    }
}
