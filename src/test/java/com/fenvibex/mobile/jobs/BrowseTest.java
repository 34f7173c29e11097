/*
 * Robolectric tests that drive the buyer app from its home screen through browsing, search,
 * designer pages, series, sourcing requests, pictures and the feeds, checking which activity each
 * tap opens and what lists, toasts and dialogs show. Each test starts either as a guest through
 * app.startAndFollow(5) or as user 3 through buyerHome, then waits with app.waitFor for data that
 * loads asynchronously before asserting. Views are located by exact text through find and tapped
 * through click, which climbs to the nearest tappable ancestor and idles 300 ms. Where a screen
 * does not show the result, the test reads the backend object directly or posts a form to it with
 * api.
 */
package com.fenvibex.mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvibex.mobile.AppDriver;
import com.fenvibex.mobile.AppTestCase;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.SearchActivity;
import com.fenvibex.mobile.activity.buyer.Activity_PublishRequirement;
import com.fenvibex.mobile.activity.buyer.BuyerMainActivity;
import com.fenvibex.mobile.activity.buyer.DesignerChatDetailActivity;
import com.fenvibex.mobile.activity.buyer.DesignerListActivity;
import com.fenvibex.mobile.activity.buyer.DesignerSeriesDetailActivity;
import com.fenvibex.mobile.activity.buyer.NewProductListActivity;
import com.fenvibex.mobile.activity.buyer.ProductDetailActivity;
import com.fenvibex.mobile.activity.buyer.ProductListActivity;
import com.fenvibex.mobile.fragment.designer.ArticleDetailActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Buyer browsing, each entered from the buyer home's tiles, rows and entries.
 */
public class BrowseTest extends AppTestCase {

    // New arrivals (the last week's, as the home counts them), sorted by price both ways, then narrowed to a price range
    @Test
    public void newArrivalsSortAndPriceFilter() {
        // Started without a stored login, so the home shows what a guest sees.
        BuyerMainActivity main = (BuyerMainActivity) app.startAndFollow(5);
        tapHome(main, "2 NEW");                                     // the home's new-arrival count
        Activity list = app.follow(3000);
        assertTrue(String.valueOf(list), list instanceof NewProductListActivity);
        // Captured once so that later waitFor lambdas re-read the item count of this same adapter
        // after each sort or filter.
        android.support.v7.widget.RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertTrue(waitListed("牛津纺衬衫"));
        // names walks the view tree in order, so index 0 is the topmost visible tv_Name.
        assertEquals("牛津纺衬衫", names(list).get(0));          // newest first
        assertTrue(AppDriver.texts(list).contains("159.00"));    // its price under the picture, on the first screen
        assertEquals(3, rows.getAdapter().getItemCount());         // not 帆布托特包, 20 days old

        click(list.findViewById(R.id.lin_price));                  // cheapest first, then dearest first
        click(list.findViewById(R.id.lin_price));
        // Waited on because the re-sorted list arrives asynchronously. A single read right after
        // the tap could still see the old order.
        assertTrue(app.waitFor(() -> names(list).get(0).equals("羊毛大衣"), 3000));
        // A third tap changes the order again, and the test then expects 牛津纺衬衫 back on top.
        click(list.findViewById(R.id.lin_price));
        assertTrue(app.waitFor(() -> names(list).get(0).equals("牛津纺衬衫"), 3000));

        click(list.findViewById(R.id.lin_filtrate));
        // The filter is a PopupWindow, not an activity, so it is taken from the application
        // shadow's latest popup rather than through app.follow.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop != null && pop.isShowing());
        // The range is matched by its exact label inside the popup's own content view, not the
        // activity's window.
        click(find(pop.getContentView(), "0-199"));
        // Checked right after click has idled, so choosing a range must close the popup without
        // any further wait.
        assertFalse(pop.isShowing());
        assertTrue(app.waitFor(() -> rows.getAdapter().getItemCount() == 1, 3000));   // only 189 is left

        click(find(list.getWindow().getDecorView(), "牛津纺衬衫"));
        Activity product = app.follow(3000);
        assertTrue(product instanceof ProductDetailActivity);
        // Finishing both screens returns to the home, so the last check sees the count label that
        // the home shows after coming back.
        product.finish();
        list.finish();
        assertTrue(app.waitFor(() -> find(main.getWindow().getDecorView(), "2 NEW") != null, 3000));   // the home keeps its count
    }

    // Search products from the new-arrivals toolbar, and designers from the designer list
    @Test
    public void searchProductsAndDesigners() {
        BuyerMainActivity main = (BuyerMainActivity) app.startAndFollow(5);
        tapHome(main, "新品");
        NewProductListActivity list = (NewProductListActivity) app.follow(3000);
        // lin_right on the new-arrivals toolbar is the entry that opens the search screen.
        click(list.findViewById(R.id.lin_right));
        Activity search = app.follow(3000);
        assertTrue(String.valueOf(search), search instanceof SearchActivity);

        click(search.findViewById(R.id.tv_search));
        // An empty keyword only raises this toast. The expected text comes from resources, so the
        // check does not depend on the string's wording.
        assertEquals(search.getString(R.string.search_input_keyword), AppDriver.lastToast());
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("衬衫");
        click(search.findViewById(R.id.tv_search));
        assertTrue(waitListed("牛津纺衬衫"));
        // Read once, right after the wait succeeded, so the results have loaded and absence means
        // the keyword filtered 亚麻连衣裙 out.
        assertFalse(listed("亚麻连衣裙"));
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("没有这件");
        click(search.findViewById(R.id.tv_search));
        // isShown is true only when the view and all its ancestors are visible, so the empty-state
        // view must really be displayed.
        assertTrue(app.waitFor(() -> search.findViewById(R.id.tv_search_empty).isShown(), 3000));

        // Both screens are finished so that the home is on top again before its designer entry is
        // tapped.
        search.finish();
        list.finish();
        tapHome(main, "设计师");
        Activity designers = app.follow(3000);
        assertTrue(String.valueOf(designers), designers instanceof DesignerListActivity);
        // Search on the designer list is an options-menu item, so it is fired through the activity
        // shadow instead of a view tap.
        shadowOf(designers).clickMenuItem(R.id.action_search);
        Activity search2 = app.follow(3000);
        ((EditText) search2.findViewById(R.id.et_search_keyword)).setText("男装");
        click(search2.findViewById(R.id.tv_search));
        assertTrue(waitListed("木子工作室"));
        // 林设计 must be missing from the results for this keyword, while 木子工作室 matches it.
        assertFalse(listed("林设计"));
        click(find(search2.getWindow().getDecorView(), "木子工作室"));
        assertTrue(app.follow(3000) instanceof DesignerChatDetailActivity);
    }

    // Designers by designer type, on the brand tab (which asks for a login first)
    @Test
    public void designersByType() {
        BuyerMainActivity guest = (BuyerMainActivity) app.startAndFollow(5);
        click(guest.findViewById(R.id.rb_Shop));
        Activity login = app.follow(3000);
        // The login screen is recognised by its class's simple name, so any activity whose name
        // contains "Login" passes.
        assertTrue(String.valueOf(login), login.getClass().getSimpleName().contains("Login"));

        // A new logged-in home replaces the guest one for the rest of the test. The idle gives its
        // first load time before the tab is tapped.
        Activity main = buyerHome();
        app.idle(500);
        click(main.findViewById(R.id.rb_Shop));
        // page(main) limits the search to the selected pager page, so names on other pages the
        // pager keeps do not count.
        assertTrue(app.waitFor(() -> find(page(main), "林设计") != null, 4000));
        assertTrue(shown("独立设计师") && shown("原创品牌") && shown("设计工作室"));
        // The default type's page must not include the studio, which shows up only after switching
        // tabs.
        assertNull(find(page(main), "木子工作室"));
        ((View) find(main.getWindow().getDecorView(), "设计工作室").getParent()).performClick();   // the tab
        app.idle(300);
        assertTrue(app.waitFor(() -> find(page(main), "木子工作室") != null, 4000));
        assertNull(find(page(main), "林设计"));
        click(find(main.getWindow().getDecorView(), "木子工作室"));
        Activity page = app.follow(3000);
        assertTrue(String.valueOf(page), page instanceof DesignerChatDetailActivity);
        assertTrue(waitListed("木子工作室"));
    }

    // A designer's page: products, intro, series; follow (after the login it asks for) and favourite a series
    @Test
    public void designerHomePage() {
        BuyerMainActivity main = (BuyerMainActivity) app.startAndFollow(5);
        app.idle(500);
        tapHome(main, "设计师");
        Activity designers = app.follow(3000);
        // waitShown checks the current activity, which by now is the designer list just followed.
        assertTrue(waitShown("林设计"));
        click(find(designers.getWindow().getDecorView(), "林设计"));
        Activity page = app.follow(3000);
        assertTrue(String.valueOf(page), page instanceof DesignerChatDetailActivity);
        assertTrue(waitListed("亚麻连衣裙"));
        assertTrue(listed("羊毛大衣"));

        // Still a guest, so following is refused and the login screen opens instead.
        click(page.findViewById(R.id.tv_Attention));                // a guest: the login screen opens
        Activity login = app.follow(3000);
        assertTrue(String.valueOf(login), login.getClass().getSimpleName().contains("Login"));
        login.finish();
        // The login is stored directly rather than through the login screen, so the still-open
        // designer page acts as user 3 on the next tap.
        storeLogin("3");
        click(page.findViewById(R.id.tv_Attention));
        // The button's label flips only after the follow request returns, so it is polled for up
        // to 3 s.
        assertTrue(app.waitFor(() -> "取消关注".equals(((TextView) page.findViewById(R.id.tv_Attention)).getText().toString()), 3000));
        assertEquals("关注成功", AppDriver.lastToast());
        // The follow is not visible on this page, so it is read back from User/getFocus for uid 3.
        assertTrue(api("User/getFocus", "uid=3").contains("林设计"));

        // The page's tabs are switched by tapping their label text.
        click(find(page.getWindow().getDecorView(), "介绍"));
        assertTrue(waitListed("十年女装设计"));
        assertTrue(listed("连衣裙 外套"));
        click(find(page.getWindow().getDecorView(), "系列"));
        assertTrue(waitShown("春日"));
        // visibleView picks the iv_like that is shown, since a list may hold one for every row.
        click(AppDriver.visibleView(page.getWindow().getDecorView(), R.id.iv_like));
        assertTrue(app.waitFor(() -> "添加收藏成功".equals(AppDriver.lastToast()), 3000));
        // type=2 is the kind under which this series favourite is expected to be filed for uid 3.
        assertTrue(api("User/getEnshrine", "uid=3&type=2").contains("春日"));

        click(find(page.getWindow().getDecorView(), "春日"));
        Activity series = app.follow(3000);
        assertTrue(String.valueOf(series), series instanceof DesignerSeriesDetailActivity);
    }

    // A series from the home's pop-up advert: its products, share it, open a product
    @Test
    public void seriesAndItsProducts() {
        // Only the home's dialogs matter here, so the returned activity is not kept.
        app.startAndFollow(5);
        Dialog advert = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The ternary keeps the previous value on a non-match, so the last showing
            // BannerDialog wins. If none is showing, advert stays null and the next line fails
            // with a NullPointerException.
            advert = d instanceof com.fenvibex.mobile.dialog.BannerDialog && d.isShowing() ? d : advert;
        }
        click(advert.findViewById(R.id.img_banner));
        Activity series = app.follow(3000);
        assertTrue(String.valueOf(series), series instanceof DesignerSeriesDetailActivity);
        assertTrue(waitListed("亚麻连衣裙"));
        assertTrue(listed("羊毛大衣") && listed("春季系列") && listed("春日"));
        // The series lists only its own products, so a product from outside it must be absent.
        assertFalse(listed("牛津纺衬衫"));

        click(find(series.getWindow().getDecorView(), "分享"));
        // The share sheet is a dialog, so the latest one shown is the sheet just opened.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share != null && share.isShowing());
        android.widget.GridView grid = share.findViewById(R.id.gv_share_platform);
        // A row view is built by the adapter for position 0 and passed with id 0, so the grid's
        // item listener runs as if the first platform were tapped.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        app.idle(300);
        // showedToast checks every toast shown so far in this test, not only the last one.
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("分享成功"));
        // The log is printed in the failure message so a wrong link can be seen. The link must
        // name series 1's page.
        assertTrue(String.valueOf(shareLog()), shareLog().contains("/page/series-1"));

        click(find(series.getWindow().getDecorView(), "羊毛大衣"));
        Activity product = app.follow(3000);
        assertTrue(String.valueOf(product), product instanceof ProductDetailActivity);
        // The product id travels as a String extra, so it is compared as "2", not as a number.
        assertEquals("2", product.getIntent().getStringExtra("productId"));

    }

    // A sourcing request with a photo and a reward (a guest is sent to log in); its reward order stays unpaid
    @Test
    public void publishSourcingRequest() throws Exception {
        BuyerMainActivity main = (BuyerMainActivity) app.startAndFollow(5);
        tapHome(main, "悬赏找货");
        // A guest tapping the reward entry is sent to log in, and after storeLogin the same tap
        // opens the publish screen.
        Activity login = app.follow(3000);
        assertTrue(String.valueOf(login), login.getClass().getSimpleName().contains("Login"));
        login.finish();
        storeLogin("3");
        tapHome(main, "悬赏找货");
        Activity publish = app.follow(3000);
        assertTrue(String.valueOf(publish), publish instanceof Activity_PublishRequirement);

        ((EditText) publish.findViewById(R.id.edit_Requirement)).setText("找一款亚麻衬衫");
        click(publish.findViewById(R.id.lin_Publish));
        // With only the description filled in, publishing stops at the missing quantity with this
        // toast and nothing is sent.
        assertEquals("请输入采购数量", AppDriver.lastToast());
        ((EditText) publish.findViewById(R.id.edit_Num)).setText("20");
        ((EditText) publish.findViewById(R.id.edit_RewardNum)).setText("50");
        click(publish.findViewById(R.id.tv_alipay));
        click(publish.findViewById(R.id.cb_Readed));

        // A 40×40 PNG written to a fresh temp directory gives the picker exactly one known file to
        // list under the name shirt.png.
        java.io.File dir = java.nio.file.Files.createTempDirectory("browse-pics").toFile();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "png", new java.io.File(dir, "shirt.png"));
        // The picker is expected to list files from the directory named by images.dir. The
        // property is cleared in finally so it does not leak into later tests.
        System.setProperty("images.dir", dir.getPath());
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            click(AppDriver.visibleView(publish.getWindow().getDecorView(), R.id.fl_add_image));
            Activity picker = app.follow(3000);
            assertTrue(String.valueOf(picker), picker instanceof com.fenvibex.mobile.activity.SelectPhotoActivity);
            // row climbs from the file-name label up to the list's direct child, which
            // performItemClick needs together with its adapter position.
            View shirt = row(find(picker.getWindow().getDecorView(), "shirt.png"));
            android.widget.ListView rows = (android.widget.ListView) shirt.getParent();
            rows.performItemClick(shirt, rows.getPositionForView(shirt), 0);
            shadowOf(picker).clickMenuItem(R.id.action_finish);
            // Robolectric does not hand a finished activity's result back to its caller.
            // receiveResult matches the picker's start intent to its request and delivers the
            // result code and data to the publish screen.
            shadowOf(publish).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            app.idle(300);
        } finally {
            System.clearProperty("images.dir");
        }
        // A delete button on a thumbnail shows that the chosen photo was attached to the form.
        assertNotNull(AppDriver.visibleView(publish.getWindow().getDecorView(), R.id.iv_delete));

        click(publish.findViewById(R.id.lin_Publish));
        assertTrue(app.waitFor(() -> "提交成功".equals(AppDriver.lastToast()), 4000));
        // A successful submit finishes the publish screen as well as toasting.
        assertTrue(publish.isFinishing());
        // The first request stored for user 3. get(0) throws if nothing was stored.
        java.util.Map<String, Object> request = backend.owned("finds", "3").get(0);
        assertEquals("找一款亚麻衬衫", request.get("desc"));
        assertEquals(1, ((List<?>) request.get("imgs")).size());
        java.util.Map<String, Object> order = backend.ordersOf("3").get(0);
        // The reward order is tied to the request through find_id, and pay_status "0" means it was
        // created but not paid.
        assertEquals(request.get("id"), order.get("find_id"));
        assertEquals("0", order.get("pay_status"));
        // String.valueOf then parseDouble accepts the amount whether it is stored as a number or
        // as text. It must equal the reward of 50 entered above.
        assertEquals(50.0, Double.parseDouble(String.valueOf(order.get("order_amount"))), 0.001);
    }

    // A home category's products in tabs: the whole category first, then one tab for each sub-category
    @Test
    public void categoryProductsInTabs() {
        BuyerMainActivity main = (BuyerMainActivity) app.startAndFollow(5);
        tapHome(main, "女装");                                      // the home's row for the first category
        Activity list = app.follow(3000);
        assertTrue(String.valueOf(list), list instanceof ProductListActivity);
        // The category's name becomes the action bar title.
        assertEquals("女装", ((ProductListActivity) list).getSupportActionBar().getTitle());
        assertTrue(shown("所有品类") && shown("连衣裙") && shown("外套"));
        // The "所有品类" tab is selected first and shows products from every sub-category.
        assertTrue(app.waitFor(() -> find(page(list), "亚麻连衣裙") != null && find(page(list), "羊毛大衣") != null, 4000));

        ((View) find(list.getWindow().getDecorView(), "外套").getParent()).performClick();   // the tab
        app.idle(300);
        assertTrue(app.waitFor(() -> find(page(list), "羊毛大衣") != null, 4000));
        assertNull(find(page(list), "亚麻连衣裙"));
        click(find(page(list), "羊毛大衣"));
        Activity product = app.follow(3000);
        assertTrue(String.valueOf(product), product instanceof ProductDetailActivity);
        assertEquals("2", product.getIntent().getStringExtra("productId"));
    }

    // Hot products among the new ones: the hot ones first (newest first among them), then the rest; one opened
    @Test
    public void hotProducts() {
        BuyerMainActivity main = (BuyerMainActivity) app.startAndFollow(5);
        tapHome(main, "热卖");
        Activity list = app.follow(3000);
        assertTrue(String.valueOf(list), list instanceof com.fenvibex.mobile.activity.buyer.Activity_HotProductList);
        assertTrue(app.waitFor(() -> names(list).size() >= 2, 4000));
        // The first two rows are the hot products, in this fixed order. The rest of the list is
        // not checked beyond its count.
        assertEquals(java.util.Arrays.asList("牛津纺衬衫", "亚麻连衣裙"), names(list).subList(0, 2));
        // Three rows in all: the hot ones followed by the remaining new products.
        assertEquals(3, ((android.support.v7.widget.RecyclerView) list.findViewById(R.id.rv_hot_products)).getAdapter().getItemCount());
        click(find(list.getWindow().getDecorView(), "亚麻连衣裙"));
        Activity product = app.follow(3000);
        assertTrue(String.valueOf(product), product instanceof ProductDetailActivity);
        assertEquals("1", product.getIntent().getStringExtra("productId"));
    }

    // A product's pictures full screen; saving is refused without the storage permission, then one is saved
    @Test
    public void picturesFullScreenAndSave() {
        BuyerMainActivity main = (BuyerMainActivity) app.startAndFollow(5);
        tapHome(main, "新品");
        Activity list = app.follow(3000);
        assertTrue(waitListed("亚麻连衣裙"));
        click(find(list.getWindow().getDecorView(), "亚麻连衣裙"));
        Activity product = app.follow(3000);
        // The product's pictures load after the screen opens, so the first visible iv_ad is waited
        // for before tapping.
        assertTrue(app.waitFor(() -> AppDriver.visibleView(product.getWindow().getDecorView(), R.id.iv_ad) != null, 4000));
        click(AppDriver.visibleView(product.getWindow().getDecorView(), R.id.iv_ad));   // the first picture
        Activity pictures = app.follow(3000);
        assertTrue(String.valueOf(pictures), pictures instanceof com.fenvibex.mobile.activity.buyer.ImageDetailActivity);
        android.support.v4.view.ViewPager pager = pictures.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // setCurrentItem(1) selects the second of the two pictures, so saving must act on that one
        // and not the first.
        pager.setCurrentItem(1);                                    // a swipe to the second one

        // The directory where a saved picture is expected. If it was never created, listFiles
        // returns null and the length check throws.
        java.io.File saved = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DCIM), "catSavePicture");
        click(pictures.findViewById(R.id.tv_SavePic));
        // Robolectric denies permissions that were not granted, so the first save is refused with
        // this toast and no file is written.
        assertEquals("您拒绝了保存图片所需要的权限，无法进行保存操作", AppDriver.lastToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(pictures.findViewById(R.id.tv_SavePic));
        assertTrue(app.waitFor(() -> "已保存到相册".equals(AppDriver.lastToast()), 5000));
        java.io.File[] files = saved.listFiles();
        assertEquals(1, files.length);
        String second = pictures.getIntent().getStringArrayListExtra("imageList").get(1);
        // The saved file's bytes must equal the second picture's, read through its URL and through
        // a file: URI, which shows the selected page was the one saved.
        assertTrue(java.util.Arrays.equals(bytes(second), bytes(files[0].toURI().toString())));
    }

    /**
     * Reads the whole resource at a URL, file: or http:, into memory. Any failure is rethrown
     * unchecked so callers need no throws clause.
     */
    private static byte[] bytes(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the share stand-in was asked to share, as it logged it. */
    private static String shareLog() {
        StringBuilder out = new StringBuilder();
        // ShadowLog keeps every message logged under the tag, in order. The result is empty when
        // nothing was shared.
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("ShareSDK")) {
            out.append(item.msg).append('\n');
        }
        return out.toString();
    }

    // Discovery feed: posts, copy a text, preview a picture, the VIP gate on sharing, open the linked product
    @Test
    public void discoveryFeed() {
        Activity main = buyerHome();
        // rb_notice switches the logged-in home to the discovery feed.
        click(main.findViewById(R.id.rb_notice));
        assertTrue(waitListed("城市系列衬衫补货"));
        assertTrue(listed("新款亚麻连衣裙到货"));

        // The long press goes to the text view itself, without click's climb or idle, and the
        // toast is expected right after it.
        find(main.getWindow().getDecorView(), "新款亚麻连衣裙到货").performLongClick();
        assertEquals("已复制到剪切板", AppDriver.lastToast());
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("新款亚麻连衣裙到货", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // The post's list row scopes the later lookups, so the picture grid and buttons belong to
        // this post and not a neighbour.
        View post = row(find(main.getWindow().getDecorView(), "新款亚麻连衣裙到货"));
        // Child 1 is the post's second picture. The preview's "2/2" counter shows it opened at the
        // second of two.
        click(((ViewGroup) AppDriver.visibleView(post, R.id.mrv_Pic)).getChildAt(1));
        PopupWindow preview = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(preview != null && preview.isShowing());
        assertNotNull(find(preview.getContentView(), "2/2"));
        preview.dismiss();

        click(AppDriver.visibleView(post, R.id.tv_Share));         // not a VIP: the open-VIP dialog, nothing shared
        // The latest dialog is the VIP prompt opened by the share tap. It is dismissed so it does
        // not cover the next tap.
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip != null && vip.isShowing());
        vip.dismiss();

        click(AppDriver.visibleView(post, R.id.tv_Look));
        Activity product = app.follow(3000);
        assertTrue(String.valueOf(product), product instanceof ProductDetailActivity);
        // The post's link opens product "1".
        assertEquals("1", product.getIntent().getStringExtra("productId"));
    }

    // The trends feed, an article: favourite and back, share (points), its product link
    @Test
    public void trendsAndArticle() {
        Activity main = buyerHome();
        // rb_trend switches the home to the trends feed.
        click(main.findViewById(R.id.rb_trend));
        assertTrue(waitListed("今春流行色"));
        assertTrue(listed("对话林设计"));
        View item = row(find(main.getWindow().getDecorView(), "今春流行色"));
        android.widget.ListView list = (android.widget.ListView) item.getParent();
        // Rows of this ListView answer through the list's item listener, so performItemClick is
        // used; click would only climb to a clickable ancestor.
        list.performItemClick(item, list.getPositionForView(item), 0);
        Activity article = app.follow(3000);
        assertTrue(String.valueOf(article), article instanceof ArticleDetailActivity);
        assertTrue(listed("今春流行色"));

        // The same button toggles, so the first tap adds the favourite and the second removes it.
        // The backend's type=3 list is checked after each tap.
        click(article.findViewById(R.id.favorite_iv));
        assertTrue(app.waitFor(() -> "添加收藏成功".equals(AppDriver.lastToast()), 3000));
        assertTrue(api("User/getEnshrine", "uid=3&type=3").contains("今春流行色"));
        click(article.findViewById(R.id.favorite_iv));
        assertTrue(app.waitFor(() -> "取消收藏成功".equals(AppDriver.lastToast()), 3000));
        assertFalse(api("User/getEnshrine", "uid=3&type=3").contains("今春流行色"));

        // Read before sharing. Both sides are compared through String.valueOf, so a null or a
        // change of numeric type is handled, and any change counts as points awarded.
        Object points = backend.userState("3").get("points");
        click(article.findViewById(R.id.share_iv));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share != null && share.isShowing());
        android.widget.GridView grid = share.findViewById(R.id.gv_share_platform);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);     // the first platform
        app.idle(300);
        assertTrue(app.waitFor(() -> !String.valueOf(points).equals(String.valueOf(backend.userState("3").get("points"))), 3000));
    }

    // An article opened from a product's banner carries a link to the product it promotes
    @Test
    public void articleLinksToItsProduct() {
        BuyerMainActivity main = (BuyerMainActivity) buyerHome();
        tapHome(main, "新品");
        Activity list = app.follow(3000);
        assertTrue(waitListed("亚麻连衣裙"));
        click(find(list.getWindow().getDecorView(), "亚麻连衣裙"));
        Activity product = app.follow(3000);
        // The banner appears only after the product's data loads, so its visibility is waited on
        // before tapping.
        View banner = product.findViewById(R.id.iv_VipBg);
        assertTrue(app.waitFor(() -> banner.isShown(), 4000));
        click(banner);
        Activity article = app.follow(3000);
        assertTrue(String.valueOf(article), article instanceof ArticleDetailActivity);
        assertTrue(listed("今春流行色"));
        View link = article.findViewById(R.id.tv_ToBuyGoods);
        // An article opened from this banner shows the buy link and checks it at once; the link
        // must lead to product "2".
        assertTrue(link.isShown());
        click(link);
        Activity linked = app.follow(3000);
        assertTrue(String.valueOf(linked), linked instanceof ProductDetailActivity);
        assertEquals("2", linked.getIntent().getStringExtra("productId"));
    }

    /** Taps the buyer home's view with this text (a tile, a row or an entry) once it has loaded. */
    private void tapHome(BuyerMainActivity main, String text) {
        // The text is the assertion message, so a failure names the label that never appeared.
        assertTrue(text, app.waitFor(() -> find(main.getWindow().getDecorView(), text) != null, 4000));
        click(find(main.getWindow().getDecorView(), text));
    }

    /** The list row (a direct child of a RecyclerView or ListView) that holds the view. */
    private static View row(View v) {
        // Climbs until the parent is a RecyclerView or ListView. A view outside any list climbs
        // past the decor view and fails on the cast.
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView || v.getParent() instanceof android.widget.ListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The view of the pager page that is selected. */
    private static View page(Activity activity) {
        // visibleView picks the shown viewPager, so a hidden pager with the same id is skipped.
        android.support.v4.view.ViewPager pager =
                (android.support.v4.view.ViewPager) AppDriver.visibleView(activity.getWindow().getDecorView(), R.id.viewPager);
        // For a fragment pager adapter, asking for the current position returns the fragment
        // already added there, so its view is the page now displayed. Callers call page inside
        // their waitFor lambdas, so a tab change is picked up.
        return ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    private Activity buyerHome() {
        // The inviter is bound before the home starts, so the logged-in account is set up when the
        // home first loads. The tests then act as uid 3, matching the uid=3 api queries.
        bindInviter();
        Activity main = startLoggedIn("3");
        assertTrue(String.valueOf(main), main instanceof BuyerMainActivity);
        return main;
    }

    /** Calls the backend stand-in as the app would (form POST), for state the screens do not show. */
    private String api(String path, String form) {
        try {
            // The path is appended to the backend's base URL, so callers pass a relative path such
            // as User/getFocus.
            HttpURLConnection c = (HttpURLConnection) new URL(backend.getBaseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                // The form is sent as given, so callers pass an already-encoded body such as
                // uid=3&type=2.
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            // getInputStream throws for an error status, and the catch below turns that into an
            // IllegalStateException that fails the test.
            try (InputStream in = c.getInputStream()) {
                in.transferTo(bo);
            }
            return bo.toString(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean shown(String text) {
        // Looks at the current activity, whatever was last started, and needs an exact match among
        // the texts that AppDriver.texts returns.
        return AppDriver.texts(app.current()).contains(text);
    }

    private boolean waitShown(String text) {
        // Returns false after 4 s instead of throwing, so callers wrap it in assertTrue.
        return app.waitFor(() -> shown(text), 4000);
    }

    /** Whether a text is in the screen's views, scrolled into sight or not (long lists, tall pictures). */
    private boolean listed(String text) {
        // Uses find from the current window, so a view counts while it and its ancestors are
        // visible, wherever it is scrolled.
        return find(app.current().getWindow().getDecorView(), text) != null;
    }

    private boolean waitListed(String text) {
        return app.waitFor(() -> listed(text), 4000);
    }

    /** Product names in a list screen, in order. */
    private List<String> names(Activity activity) {
        List<String> out = new java.util.ArrayList<>();
        // Collection is depth-first in child order, which for a vertical list is top to bottom.
        collectIds(activity.getWindow().getDecorView(), R.id.tv_Name, out);
        return out;
    }

    private static void collectIds(View v, int id, List<String> out) {
        // Only visible TextViews carrying exactly this id are taken, so hidden or detached rows
        // are left out.
        if (v.getId() == id && v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectIds(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** The shown text view with exactly this text. */
    private static View find(View root, String text) {
        // A hidden view's whole subtree is skipped, so a match inside an invisible page or tab is
        // never returned.
        if (!root.isShown()) {
            return null;
        }
        // Equality is exact, so "2 NEW" does not match a longer label that contains it. The first
        // match in depth-first order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view, or the nearest enclosing view that reacts to taps, as a finger on it would. */
    private void click(View v) {
        // A missing view fails here as an assertion instead of a NullPointerException further on.
        assertNotNull(v);
        View target = v;
        // Climbs to the first view that has a listener or is clickable. If none is found, the tap
        // lands on the topmost view whose parent is not a View.
        while (!target.hasOnClickListeners() && !target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        // Lets work that the tap posted run before the caller inspects the screen or follows a new
        // activity.
        app.idle(300);
    }
}
