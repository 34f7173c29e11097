/*
 * Shows a web page in a WebView, chosen either by a URL passed in the launch intent or by a page
 * type whose URL is fetched from the API. For a type, onCreate calls fetchHtmlUrl, whose success
 * callback hands the response to loadUrlForType to pick and load the matching URL, while onCreate
 * itself derives the title from the type. Static start helpers set the intent extras that onCreate
 * and onCreateOptionsMenu read. The share menu, back key, progress indicator and JavaScript title
 * bridge all work on the same WebView and share data.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.HtmlUrlEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.entity.share.Entity_OrderShare;
import com.fenvibex.mobile.util.ShareHelper;

import rx.Subscription;

import api.RequestParams;

import error.ErrorHandler;

import log.Logger;

import java.util.Map;

public class WebViewActivity extends BaseAppCompatActivity {

    /**
     * The page types form a consecutive sequence from 0 (TYPE_SECRET) to 11 (TYPE_DANBAO);
     * loadUrlForType maps each of them to one getter of HtmlUrlEntity, and onCreate maps all but
     * TYPE_DANBAO to a fixed title.
     */
    public static final int TYPE_SECRET = 0;
    public static final int TYPE_MIXED = TYPE_SECRET + 1;
    public static final int TYPE_BUYER = TYPE_MIXED + 1;
    public static final int TYPE_DESIGNER = TYPE_BUYER + 1;
    public static final int TYPE_DESIGNER_POINTS = TYPE_DESIGNER + 1;
    public static final int TYPE_BUYER_POINTS = TYPE_DESIGNER_POINTS + 1;
    public static final int TYPE_DESIGNER_ABOUT = TYPE_BUYER_POINTS + 1;
    public static final int TYPE_BUYER_ABOUT = TYPE_DESIGNER_ABOUT + 1;
    public static final int TYPE_DESIGNER_HELP = TYPE_BUYER_ABOUT + 1;
    public static final int TYPE_BUYER_HELP = TYPE_DESIGNER_HELP + 1;
    public static final int TYPE_CASH = TYPE_BUYER_HELP + 1;
    public static final int TYPE_DANBAO = TYPE_CASH + 1;
    /**
     * 获取需要加载的Url的key
     */
    private static String argUrlKey = "arg_url";

    /**
     * 获取页面类型的key
     */
    private static String argTypeKey = "arg_type";

    /**
     * -1 means no type was given; fetchHtmlUrl runs only for values of 0 or more and only when no
     * URL was passed.
     */
    private int pageType = -1;
    /**
     * Filled by ButterKnife.bind in onCreate and cleared by unbind in onDestroy, which is why the
     * later uses check it for null.
     */
    @Bind(R.id.web_view)
    WebView mWebView;
    private String url;
    private String pageTitle;
    /**
     * Created while the activity is constructed on the main thread, so TitleBridge can post
     * setTitle onto that thread.
     */
    private Handler handler = new Handler();

    /**
     * 帮助启动WebViewActivity的静态方法
     *
     * @param ctx
     * @param url
     */
    public static void startWithUrl(Context ctx, String url) {
        // A null or empty URL here leaves pageType at -1, so nothing is fetched or loaded.
        Intent intent = new Intent(ctx, WebViewActivity.class);
        intent.putExtra(argUrlKey, url);
        ctx.startActivity(intent);
    }

    protected boolean hasShare;
    protected Entity_OrderShare shareOrder;

    /**
     * 帮助启动activity
     *
     * @param context
     * @param url     要显示的链接
     * @param title   标题
     */
    public static void startWithShare(Context context, String url, String title, boolean hasShare, Entity_OrderShare order) {
        // The share menu item appears only when hasShare is true, and tapping it shows something
        // only when order is non-null.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(argUrlKey, url);
        intent.putExtra("title", title);
        intent.putExtra("isHasShare", hasShare);
        intent.putExtra("orderShare", order);
        context.startActivity(intent);
    }

    public static void startWithType(Context ctx, int type) {
        // Only a type is sent, so onCreate fetches the URL list and sets the type's fixed title;
        // TYPE_DANBAO gets no title, because no title extra is sent here.
        Intent intent = new Intent(ctx, WebViewActivity.class);
        intent.putExtra(argTypeKey, type);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.e("aaaaa", "onCreate1===");
        super.onCreate(savedInstanceState);
        Logger.e("aaaaa", "onCreate2===");
        setContentView(R.layout.activity_web_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The URL extra takes precedence: when both extras are present, the type is ignored and
        // pageType stays -1.
        if (getIntent().hasExtra(argUrlKey)) {
            url = getIntent().getStringExtra(argUrlKey);
        } else if (getIntent().hasExtra(argTypeKey)) {
            pageType = getIntent().getIntExtra(argTypeKey, -1);
        }

        if (getIntent().hasExtra("title")) {
            pageTitle = getIntent().getStringExtra("title");
        }
        hasShare = getIntent().getBooleanExtra("isHasShare", false);
        // shareOrder is read only when sharing is on, so with hasShare false it stays null even if
        // an order was passed.
        if (hasShare && getIntent().hasExtra("orderShare")) {
            shareOrder = (Entity_OrderShare) getIntent().getSerializableExtra("orderShare");
        }
        // Must come after setContentView so that the views exist, and before initWebView, which
        // uses mWebView without a null check.
        ButterKnife.bind(this);
        initWebView();
        // A URL extra that is present but empty is not null, so it takes the else branch and loads
        // nothing instead of fetching; a URL extra with a null value also leaves pageType at -1
        // and loads nothing.
        if (url == null && pageType >= 0) {
            fetchHtmlUrl(pageType);
        } else {
            if (!TextUtils.isEmpty(url) && mWebView != null) {
                //加载一个链接
                mWebView.loadUrl(url);
            }

        }
        /**
         * 处理标题
         */
        if (pageType != TYPE_BUYER_POINTS && pageType != TYPE_DESIGNER_POINTS) {
            if (pageType != TYPE_BUYER_ABOUT && pageType != TYPE_DESIGNER_ABOUT) {
                if (pageType != TYPE_BUYER_HELP && pageType != TYPE_DESIGNER_HELP) {
                    if (pageType == TYPE_CASH) {
                        pageTitle = getString(R.string.faq);
                    } else if (pageType == TYPE_MIXED) {
                        pageTitle = getString(R.string.about_blend_order);
                    } else if (pageType == TYPE_SECRET) {
                        pageTitle = getString(R.string.deposit_terms);
                    } else if (pageType == TYPE_BUYER || pageType == TYPE_DESIGNER) {
                        pageTitle = getString(R.string.register_term);
                    }
                } else {
                    pageTitle = getString(R.string.help_center);
                }
            } else {
                pageTitle = getString(R.string.about_us);
            }
        } else {
            pageTitle = getString(R.string.integral_about);
        }

        // A title set here can still be replaced later by the page through setTitleForAndroid.
        if (!TextUtils.isEmpty(pageTitle)) {
            setTitle(pageTitle);
        }
    }

    /**
     * 当前页面显示在前端时调用的方法
     */
    @Override
    protected void onResume() {
        // Forwards the activity's resume to the WebView; onPause mirrors this for pausing.
        if (mWebView != null) {
            mWebView.onResume();
        }

        super.onResume();
    }

    /**
     * 当前页面离开前端时调用的方法
     */
    @Override
    protected void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }

        super.onPause();
    }

    /**
     * 初始化右上角页面中的OptionsMenu布局
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logger.e("aaaaa", "onCreateOptionsMenu===");
        // Re-reads the extra so that the share item follows the launch intent; only startWithShare
        // ever sets it.
        hasShare = getIntent().getBooleanExtra("isHasShare", false);
        if (hasShare) {
            getMenuInflater().inflate(R.menu.menu_share, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The WebView must be destroyed before unbind, because unbind nulls mWebView and this
            // call would then be skipped.
            mWebView.destroy();
        }
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * 设置OptionsMenu的菜单选项点击事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                // ShareHelper is built once from shareOrder and reused on later taps; with no
                // order, the tap is consumed but nothing is shown.
                if (shareOrder != null) {
                    if (shareDialog == null) {
                        shareDialog = new ShareHelper(shareOrder.getShareTitle(), shareOrder.getShippingUrl(), shareOrder.getShare_description(), shareOrder.getShare_image(), WebViewActivity.this);
                    }
                    shareDialog.showShare();
                }
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private ShareHelper shareDialog;

    public void initWebView() {
        // 设置WebView可以使用JS
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 开启插件支持
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // 允许JS自动打开窗口
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置可以访问文件
        mWebView.getSettings().setAllowFileAccess(true);
        // 设置编码格式
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Together with the wide viewport setting, the page is laid out at its viewport width and
        // starts zoomed out to fit the screen.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        //根据加载进度显示或隐藏加载提示
        mWebView.setWebChromeClient(new ProgressChromeClient());

        // Returning true after loadUrl keeps each followed link inside this WebView instead of
        // letting the system hand it elsewhere.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在当前WebView中打开链接
                view.loadUrl(url);
                return true;
            }
        });
        // Exposes TitleBridge to page scripts as the global object android.
        mWebView.addJavascriptInterface(new TitleBridge(), "android");

    }

    /**
     * 用于处理网页标题
     * 这里的setTitleForAndroid,前端用"android"这个JS对象.setTitleForAndroid进行调用
     */
    public class TitleBridge {
        @JavascriptInterface
        public void setTitleForAndroid(final String title) {
            // JavascriptInterface methods are called off the main thread, so the title change is
            // posted to the main-thread handler.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    //运行在主线程
                    setTitle(title);
                }
            });
        }
    }

    /**
     * 按返回键时，WebView能后退则退回上一页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history first, and only when there is no earlier page
        // does the key go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private HtmlUrlEntity htmlUrl;

    private void fetchHtmlUrl(final int type) {
        Map<String, String> params = RequestParams.buildContextParams(null, null, this);
        // One request returns the URLs for all page types; type is captured so the callback can
        // pick the right one. The subscription is handed to the base activity's addSubscription.
        Subscription s = apiService.getHtmlUrl(params)
                .compose(scheduler.Schedulers.applySchedulers())
                .subscribe(new rx.functions.Action1<SingleResultResponse<HtmlUrlEntity>>() {
                    @Override
                    public void call(SingleResultResponse<HtmlUrlEntity> htmlUrlEntityEntityWrapper) {
                        // Both the result and error callbacks hide the indicator that showLoading
                        // turns on below.
                        hideLoading();
                        // A response that reports failure, or has no results object, shows its
                        // errmsg as a toast and loads nothing.
                        if (htmlUrlEntityEntityWrapper.success() && htmlUrlEntityEntityWrapper.getResults() != null) {
                            loadUrlForType(htmlUrlEntityEntityWrapper.getResults(), type);
                        } else {
                            showToast(htmlUrlEntityEntityWrapper.getErrmsg());
                        }

                    }

                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        // Any error thrown by the request goes to ErrorHandler with this activity,
                        // and no page is loaded.
                        ErrorHandler.handle(WebViewActivity.this, throwable);
                    }
                });
        showLoading();
        addSubscription(s);
    }

    /**
     * Only reached from fetchHtmlUrl while url is still null, so a type with no case, such as 12,
     * leaves url null and nothing loads.
     */
    private void loadUrlForType(HtmlUrlEntity htmlUrl, int type) {
        switch (type) {
            case TYPE_SECRET:
                url = htmlUrl.getSecret_url();
                break;
            case TYPE_MIXED:
                url = htmlUrl.getMixed_url();
                break;
            case TYPE_BUYER:
                url = htmlUrl.getBuyer_url();
                break;
            case TYPE_DESIGNER:
                url = htmlUrl.getDesigner_url();
                break;
            case TYPE_DESIGNER_POINTS:
                url = htmlUrl.getDesigner_points_url();
                break;
            case TYPE_BUYER_POINTS:
                url = htmlUrl.getBuyer_points_url();
                break;
            case TYPE_DESIGNER_ABOUT:
                url = htmlUrl.getDesigner_aboutus_url();
                break;
            case TYPE_BUYER_ABOUT:
                url = htmlUrl.getBuyer_aboutus_url();
                break;
            case TYPE_DESIGNER_HELP:
                url = htmlUrl.getDesigner_help_url();
                break;
            case TYPE_BUYER_HELP:
                url = htmlUrl.getBuyer_help_url();
                break;
            case TYPE_CASH:
                url = htmlUrl.getCash_url();
                break;
            case TYPE_DANBAO:
                url = htmlUrl.getDanbao_url();
                break;
        }
        // An empty URL for the type, or a WebView already unbound by onDestroy before the response
        // arrived, skips loading without any message.
        if (!TextUtils.isEmpty(url) && mWebView != null) {
            //加载一个链接
            mWebView.loadUrl(url);
        }

    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100, and any value below 100 shows the indicator again, so
            // each new load keeps it visible until the load completes.
            if (newProgress == 100) {
                hideLoading();
            } else {
                showLoading();

            }
            super.onProgressChanged(view, newProgress);
        }
    }

}
