/*
 * Shows a web page in a WebView and offers a tv_BuyVip button. The page URL comes from the launch
 * intent or, when that is empty, from UserPrefs and then from the app config. Static start helpers
 * put the URL, title and share options into the intent, and onCreate reads them, binds the views,
 * sets up the WebView and loads the page. The chrome client drives the loading indicator, the
 * JavaScript bridge lets the page change the title, and the share menu item and back key work on
 * the same WebView and share data.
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
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvibex.mobile.App;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.login.Activity_LoginFirst;
import com.fenvibex.mobile.activity.login.buyVip.BuyVipActivity;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.HtmlUrlEntity;
import com.fenvibex.mobile.entity.share.Entity_OrderShare;
import com.fenvibex.mobile.util.ShareHelper;
import com.fenvibex.mobile.util.UserPrefs;

/**
 * 处理网页的展示和一些设置，根据自己的需求更改
 */
public class VipWebViewActivity extends BaseAppCompatActivity {
    /**
     * 获取需要加载的Url的key
     */
    private static String argUrlKey = "arg_url";

    /**
     * 获取页面类型的key
     */
    private static String argTypeKey = "arg_type";

    /**
     * Filled by ButterKnife.bind in onCreate and set back to null by unbind in onDestroy; the null
     * checks in the lifecycle methods guard calls made outside that window.
     */
    @Bind(R.id.web_view)
    WebView mWebView;
    private HtmlUrlEntity htmlUrl;
    private String url;
    private String pageTitle;
    /**
     * Created while the activity is constructed on the main thread, so TitleBridge can post title
     * changes back onto that thread from the thread that runs JavaScript calls.
     */
    private Handler handler = new Handler();

    /**
     * 帮助启动VipWebViewActivity的静态方法
     *
     * @param ctx
     * @param url
     */
    public static void startWithUrl(Context ctx, String url) {
        // The URL may be null or empty, and onCreate then falls back to the stored or configured
        // page.
        Intent intent = new Intent(ctx, VipWebViewActivity.class);
        intent.putExtra(argUrlKey, url);
        ctx.startActivity(intent);
    }

    /**
     * 启动当前页
     *
     * @param ctx
     */
    public static void start(Context ctx) {
        // No extras are passed, so onCreate always uses the fallback URL from UserPrefs or the app
        // config and the share item stays hidden.
        ctx.startActivity(new Intent(ctx, VipWebViewActivity.class));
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
        // only when order is non-null; a non-empty title replaces the default activity title.
        Intent intent = new Intent(context, VipWebViewActivity.class);
        intent.putExtra(argUrlKey, url);
        intent.putExtra("title", title);
        intent.putExtra("isHasShare", hasShare);
        intent.putExtra("orderShare", order);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_vip);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The URL is resolved in order of priority: the intent extra, then UserPrefs.getVipOpenH5,
        // then the app config's vip_h5_path when the config exists; if all three are empty, no
        // page is loaded.
        if (getIntent().hasExtra(argUrlKey)) {
            url = getIntent().getStringExtra(argUrlKey);
        }
        //从本地拿已经配置嗯的本地url链接
        if (TextUtils.isEmpty(url)) {
            url = UserPrefs.getVipOpenH5();
        }
        if (TextUtils.isEmpty(url) && App.getInstance().getAppConfig() != null) {
            url = App.getInstance().getAppConfig().getVip_h5_path();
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
        // Binding must come after setContentView so that the views exist, and before initWebView,
        // which dereferences mWebView without a null check.
        ButterKnife.bind(this);
        initWebView();

        if (!TextUtils.isEmpty(url) && mWebView != null) {
            //加载一个链接
            mWebView.loadUrl(url);
        }
        /**
         * 处理标题
         */
        if (!TextUtils.isEmpty(pageTitle)) {
            // Without a title extra, the default title stays until the page calls
            // setTitleForAndroid.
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
        // Re-reads the extra instead of trusting the field, so the share item follows the launch
        // intent.
        hasShare = getIntent().getBooleanExtra("isHasShare", false);
        if (hasShare) {
            getMenuInflater().inflate(R.menu.menu_share, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // The WebView must be destroyed before unbind, because unbind sets mWebView to null and
        // the destroy call would then be skipped.
        if (mWebView != null) {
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
                // order, the tap is still consumed but nothing is shown.
                if (shareOrder != null) {
                    if (shareDialog == null) {
                        shareDialog = new ShareHelper(shareOrder.getShareTitle(), shareOrder.getShippingUrl(), shareOrder.getShare_description(), shareOrder.getShare_image(), VipWebViewActivity.this);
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
            // JavascriptInterface methods are called off the main thread, so setTitle is posted to
            // the main-thread handler.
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

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100, and any value below 100 shows the indicator again, so
            // each new page load shows it until that load completes.
            if (newProgress == 100) {
                hideLoading();
            } else {
                showLoading();

            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * 处理购买会员的点击，未登录时先去登录
     *
     * @param view
     */
    @OnClick({R.id.tv_BuyVip})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_BuyVip:
                // Logged-out users are sent to Activity_LoginFirst, and logged-in users go
                // straight to BuyVipActivity.
                if (!UserPrefs.isLoggedIn()) {
                    Activity_LoginFirst.start(this);
                } else {
                    BuyVipActivity.start(this);
                }
                break;
        }
    }

}
