package com.fenvibex.mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvibex.mobile.AppDriver;
import com.fenvibex.mobile.AppTestCase;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.SelectPhotoActivity;
import com.fenvibex.mobile.activity.buyer.BuyerMainActivity;
import com.fenvibex.mobile.activity.buyer.OrderConfirmActivity;
import com.fenvibex.mobile.activity.buyer.ProductDetailActivity;
import com.fenvibex.mobile.activity.login.Activity_LoginFirst;
import com.fenvibex.mobile.activity.login.buyVip.BuyVipActivity;
import com.fenvibex.mobile.activity.myprofile.AddOrEditAddressActivity;
import com.fenvibex.mobile.activity.myprofile.AddressManagementActivity;
import com.fenvibex.mobile.activity.myprofile.DeliveryWarehouseActivity;
import com.fenvibex.mobile.activity.myprofile.FeedBackActivity;
import com.fenvibex.mobile.activity.myprofile.ModifyPasswordActivity;
import com.fenvibex.mobile.activity.myprofile.SettingActivity;
import com.fenvibex.mobile.activity.myprofile.VipWebViewActivity;
import com.fenvibex.mobile.activity.myprofile.WebViewActivity;
import com.fenvibex.mobile.entity.ImageEntity;
import com.fenvibex.mobile.util.UserPrefs;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Settings, password, addresses, feedback, web pages and photo picking. */
public class SettingsTest extends AppTestCase {

    /** Cache size and clearing (cancel keeps it), version, about us, log out. */
    @Test
    public void settingsShowCacheClearItOpenAboutAndLogOut() throws Exception {
        // A 3 KB file in the app's cache dir gives the cache row a nonzero size in KB, and whether
        // the file still exists is what tells cancel apart from clear below.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[3 * 1024]);
        }
        Activity settings = openSettings();
        // The version string is expected among all texts of the settings screen, not in a
        // particular view.
        assertTrue(AppDriver.texts(settings).contains("1.0"));
        // Looking up tv_subtitle inside the cache row picks that row's subtitle rather than the
        // first view with that id anywhere on the screen.
        TextView cacheSize = settings.findViewById(R.id.set_cache_si).findViewById(R.id.tv_subtitle);
        assertTrue(cacheSize.getText().toString().endsWith("KB"));

        // cancel keeps the cache; clearing empties it and the row shows the new size
        click(settings, R.id.set_cache_si);
        // After the second click below, clear is pressed on this same dialog reference, so the
        // steps rely on the screen showing the same dialog instance again.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel_layout).performClick();
        // Cancel must close the dialog without deleting anything, so the 3 KB file is still there.
        assertTrue(junk.exists());
        click(settings, R.id.set_cache_si);
        dialog.findViewById(R.id.clear_cache_data_tv).performClick();
        // Clearing may complete on a later looper turn, so the driver idles before the dialog, the
        // file and the label are checked.
        app.idle(100);
        assertFalse(dialog.isShowing());
        assertFalse(junk.exists());
        // An empty cache is shown as exactly "0K", a different format from the "…KB" shown before
        // clearing.
        assertEquals("0K", cacheSize.getText().toString());

        click(settings, R.id.set_about_us_si);
        // app.follow is given 2000 as its wait and returns the screen the click started.
        Activity about = app.follow(2000);
        // The web view loads after the screen opens, so waitFor polls for up to 3000 ms until some
        // URL has been loaded.
        app.waitFor(() -> shadowOf(webView(about)).getLastLoadedUrl() != null, 3000);
        assertEquals(settings.getString(R.string.about_us), about.getTitle().toString());
        // The expected URL is built from the running backend's port, so the app's base URL must
        // point at this local backend.
        assertEquals("http://127.0.0.1:" + backend.getPort() + "/page/about", shadowOf(webView(about)).getLastLoadedUrl());
        about.finish();

        // Logging out must start the buyer home, finish settings and leave UserPrefs reporting a
        // logged-out user.
        click(settings, R.id.logout_tv);
        Activity home = app.follow(2000);
        assertTrue(String.valueOf(home), home instanceof BuyerMainActivity);
        assertTrue(settings.isFinishing());
        assertFalse(UserPrefs.isLoggedIn());
    }

    /** An empty field, a repeat that differs, a short password and a wrong old one are refused, then the new one is stored. */
    @Test
    public void changePasswordChecksLengthAndOldPasswordThenSavesIt() {
        Activity settings = openSettings();
        click(settings, R.id.set_modify_password_si);
        Activity modify = app.follow(2000);
        assertTrue(String.valueOf(modify), modify instanceof ModifyPasswordActivity);

        // Each refusal here is a local check, so the toast is read at once without waiting; an
        // empty repeat field gives the fill-everything toast.
        fillPasswords(modify, "123456", "abc123", "");
        assertEquals("请输入全部信息", AppDriver.lastToast());
        // The repeat differs from the new password by one character, which gives the
        // pls_set_password_3 toast.
        fillPasswords(modify, "123456", "abc123", "abc124");
        assertEquals(modify.getString(R.string.pls_set_password_3), AppDriver.lastToast());
        // Both new fields agree on five characters, so only the six-character minimum can refuse
        // them.
        fillPasswords(modify, "123456", "abc12", "abc12");
        assertEquals("密码长度至少6位", AppDriver.lastToast());
        // A wrong old password passes every local check and goes to the backend, whose refusal
        // arrives later, hence waitFor; the screen stays open and user 3's stored password is
        // unchanged.
        fillPasswords(modify, "654321", "abc123", "abc123");
        assertTrue(app.waitFor(() -> "原密码错误".equals(AppDriver.lastToast()), 3000));
        assertFalse(modify.isFinishing());
        assertEquals("123456", backend.userState("3").get("password"));

        // With the right old password the screen finishes itself and the backend now holds the new
        // password.
        fillPasswords(modify, "123456", "abc123", "abc123");
        assertTrue(app.waitFor(modify::isFinishing, 3000));
        assertEquals("密码修改成功", AppDriver.lastToast());
        assertEquals("abc123", backend.userState("3").get("password"));
    }

    /** The address list shows the stored addresses, sets another default and deletes one. */
    @Test
    public void addressListSetsDefaultAndDeletes() throws Exception {
        // Two addresses are stored for user 3 before the list opens; the test expects the first
        // stored one to be the default.
        addAddress("3", "张三");
        addAddress("3", "李四");
        Activity list = openAddresses(mine(), R.id.mp_address_manage_tv);
        ListView rows = list.findViewById(R.id.am_list);
        // Rows are counted as visible list children, which appear only once the list request has
        // returned.
        assertTrue(app.waitFor(() -> rows.getChildCount() == 2, 3000));
        // The region line is what the list shows for the province, city and county codes that
        // addAddress posts.
        assertTrue(AppDriver.texts(list).containsAll(Arrays.asList("张三", "李四", "浙江省 杭州市 滨江区 文三路1号")));
        assertTrue(((CheckBox) rows.getChildAt(0).findViewById(R.id.item_dw_default_address_cb)).isChecked());

        // Ticking the second row's checkbox sends a set-default request; waitFor polls the backend
        // until the second address holds is_default "1".
        rows.getChildAt(1).findViewById(R.id.item_dw_default_address_cb).performClick();
        assertTrue(app.waitFor(() -> "1".equals(backend.addressesOf("3").get(1).get("is_default")), 3000));
        // The idle lets the list redraw after the change, so the first row's checkbox reflects
        // that it lost the default.
        app.idle(200);
        assertFalse(((CheckBox) rows.getChildAt(0).findViewById(R.id.item_dw_default_address_cb)).isChecked());
        // Only one address stays default: setting the second one clears the flag on the first in
        // the backend as well.
        assertEquals("0", backend.addressesOf("3").get(0).get("is_default"));

        // Deleting the first row must remove it from the backend and from the list, leaving only
        // the second stored name.
        rows.getChildAt(0).findViewById(R.id.item_dw_delete_tv).performClick();
        assertTrue(app.waitFor(() -> backend.addressesOf("3").size() == 1, 3000));
        assertTrue(app.waitFor(() -> rows.getChildCount() == 1, 2000));
        assertEquals("李四", ((TextView) rows.getChildAt(0).findViewById(R.id.item_dw_title_tv)).getText().toString());
    }

    /** A new address with the region wheels (a bad phone number refused), then edited from the list. */
    @Test
    public void addAddressWithRegionPickerThenEditIt() {
        Activity main = mine();
        Activity list = openAddresses(main, R.id.mp_address_manage_tv);
        click(list, R.id.am_add_address_tv);
        Activity form = app.follow(2000);
        assertTrue(String.valueOf(form), form instanceof AddOrEditAddressActivity);
        ((EditText) form.findViewById(R.id.name_et)).setText("王五");
        ((EditText) form.findViewById(R.id.phone_num_et)).setText("1390000");
        ((EditText) form.findViewById(R.id.address_et)).setText("天河路2号");
        ((EditText) form.findViewById(R.id.zip_code_et)).setText("510000");

        // The region picker is a dialog fragment found by its tag in the support fragment manager;
        // the phone field holds only seven digits at this point.
        click(form, R.id.city_tv);
        DialogFragment noCities = (DialogFragment) ((FragmentActivity) form).getSupportFragmentManager()
                .findFragmentByTag("SelectRegionDialogFragment");
        WheelView districts = noCities.getDialog().findViewById(R.id.id_district);
        // Region data loads after the dialog opens, so the districts wheel is polled until it has
        // items.
        assertTrue(app.waitFor(() -> districts.getViewAdapter().getItemsCount() > 0, 3000));
        ((WheelView) noCities.getDialog().findViewById(R.id.id_province)).setCurrentItem(2);   // a province without cities
        // Moving to the province at index 2, which has no cities, must empty the districts wheel
        // before confirm is pressed.
        assertTrue(app.waitFor(() -> districts.getViewAdapter().getItemsCount() == 0, 3000));
        noCities.getDialog().findViewById(R.id.tv_confirm).performClick();
        app.idle(100);
        // With no city or district chosen, the field shows the province name alone.
        assertEquals("香港特别行政区", ((TextView) form.findViewById(R.id.city_tv)).getText().toString());

        // Each click on the field opens a new fragment, so it is looked up again by the same tag.
        click(form, R.id.city_tv);
        DialogFragment picker = (DialogFragment) ((FragmentActivity) form).getSupportFragmentManager()
                .findFragmentByTag("SelectRegionDialogFragment");
        WheelView provinces = picker.getDialog().findViewById(R.id.id_province);
        // Texts are gathered from the dialog's decor view so the wheels' visible labels can be
        // searched.
        View dialogRoot = picker.getDialog().getWindow().getDecorView();
        // The backend offers three provinces, and the first province's districts are shown on
        // opening; index 1 must then show its own districts.
        assertTrue(app.waitFor(() -> provinces.getViewAdapter().getItemsCount() == 3
                && texts(dialogRoot).contains("西湖区"), 3000));
        provinces.setCurrentItem(1);
        assertTrue(app.waitFor(() -> texts(dialogRoot).contains("天河区"), 3000));
        picker.getDialog().findViewById(R.id.tv_confirm).performClick();
        app.idle(100);
        // Province, city and district names are joined with single spaces in the field.
        assertEquals("广东省 广州市 天河区", ((TextView) form.findViewById(R.id.city_tv)).getText().toString());

        // The seven-digit phone is refused with a toast and nothing reaches the backend.
        click(form, R.id.confirm_tv);
        assertEquals(form.getString(R.string.please_input_correct_phone_num), AppDriver.lastToast());
        assertTrue(backend.addressesOf("3").isEmpty());
        ((EditText) form.findViewById(R.id.phone_num_et)).setText("13900000003");
        click(form, R.id.confirm_tv);
        // With a full phone number the form saves and finishes itself.
        assertTrue(app.waitFor(form::isFinishing, 3000));
        assertEquals(form.getString(R.string.add_success), AppDriver.lastToast());
        // The record holds region codes for the chosen names, and is_default "1", as it is the
        // user's only address.
        Map<String, Object> saved = backend.addressesOf("3").get(0);
        assertEquals(Arrays.asList("王五", "44", "4401", "440106", "天河路2号", "510000", "1"), Arrays.asList(saved.get("consignee_name"),
                saved.get("province"), saved.get("city"), saved.get("county"), saved.get("address"), saved.get("zipcode"), saved.get("is_default")));

        // The form has finished, so the list under it is resumed by hand to reload and show the
        // new row.
        backTo(list);
        ListView rows = list.findViewById(R.id.am_list);
        assertTrue(app.waitFor(() -> rows.getChildCount() == 1, 3000));
        // The edit screen opens prefilled with the saved region and street; only the street is
        // changed here.
        rows.getChildAt(0).findViewById(R.id.item_dw_edit_tv).performClick();
        Activity edit = app.follow(2000);
        assertEquals("广东省 广州市 天河区", ((TextView) edit.findViewById(R.id.city_tv)).getText().toString());
        EditText street = edit.findViewById(R.id.address_et);
        assertEquals("天河路2号", street.getText().toString());
        street.setText("天河路8号");
        click(edit, R.id.confirm_tv);
        assertTrue(app.waitFor(edit::isFinishing, 3000));
        assertEquals(edit.getString(R.string.modify_success), AppDriver.lastToast());
        // Saving an edit updates the same record instead of adding one, and keeps the county code.
        assertEquals(1, backend.addressesOf("3").size());
        assertEquals("天河路8号", backend.addressesOf("3").get(0).get("address"));
        assertEquals("440106", backend.addressesOf("3").get(0).get("county"));
    }

    /** The order confirmation picks another saved address from the list; backing out keeps the default. */
    @Test
    public void orderConfirmationPicksAnAddressFromTheList() throws Exception {
        addAddress("3", "张三");
        addAddress("3", "李四");
        // Puts two of goods 1, color 1, size 1 into user 3's cart through the backend so the
        // shopping bag has something to order.
        post("ShoppingCart/setShoppingCart", "uid", "3", "goods_ids", "1", "color_ids", "1", "size_ids", "1", "numbers", "2");
        Activity main = buyerHome();
        click(main, R.id.rb_shopping_bag);
        assertTrue(app.waitFor(() -> AppDriver.texts(main).contains("亚麻连衣裙"), 3000));
        // Selecting all cart rows before committing is what makes the commit open the order
        // confirmation.
        click(main, R.id.tv_select_all);
        click(main, R.id.tv_commit);
        Activity confirm = app.follow(2000);
        assertTrue(String.valueOf(confirm), confirm instanceof OrderConfirmActivity);
        // The confirmation loads the default address on its own; the first stored name shows up
        // once it has loaded.
        assertTrue(app.waitFor(() -> text(confirm, R.id.tv_user_name).startsWith("张三"), 3000));

        click(confirm, R.id.rl_address);
        Activity list = app.follow(2000);
        assertTrue(String.valueOf(list), list instanceof AddressManagementActivity);
        // Backing out finishes the list with whatever result it set, and that result is delivered
        // by hand; the confirmation must keep the default address.
        list.onBackPressed();
        returnResult(list, confirm);
        assertTrue("backing out keeps the default", text(confirm, R.id.tv_user_name).startsWith("张三"));

        click(confirm, R.id.rl_address);
        Activity picker = app.follow(2000);
        ListView rows = picker.findViewById(R.id.am_list);
        assertTrue(app.waitFor(() -> rows.getChildCount() == 2, 3000));
        // Clicking a row's body, not its checkbox, picks that address and finishes the list with
        // it as the result.
        rows.getChildAt(1).performClick();
        returnResult(picker, confirm);
        assertTrue(text(confirm, R.id.tv_user_name).startsWith("李四"));
        // The confirmation joins region names and street with no spaces, unlike the list's
        // space-separated line.
        assertEquals("浙江省杭州市滨江区文三路1号", text(confirm, R.id.tv_address));
        // Picking an address for this order does not change which address is default.
        assertEquals("the default stays", "1", backend.addressesOf("3").get(0).get("is_default"));

        clickText(confirm, "提交订单");
        assertTrue(app.waitFor(() -> !backend.ordersOf("3").isEmpty(), 3000));
        // The order is stored with the consignee of the picked address, not the default one.
        assertEquals("李四", backend.ordersOf("3").get(0).get("consignee_name"));
    }

    /** The designer's delivery warehouse lists and deletes their addresses. */
    @Test
    public void designerDeliveryWarehouseListsAndDeletesReturnAddresses() throws Exception {
        // User 1 is started through designerHome, and the address is stored under that user.
        addAddress("1", "林一");
        Activity main = designerHome("1");
        click(main, R.id.rb_mine);
        // openAddresses already checks for AddressManagementActivity, so the warehouse screen must
        // be that type and also DeliveryWarehouseActivity.
        Activity warehouse = openAddresses(main, R.id.mp_delivery_warehouse_tv);
        assertTrue(warehouse instanceof DeliveryWarehouseActivity);
        assertEquals(warehouse.getString(R.string.delivery_warehouse), warehouse.getTitle().toString());
        ListView rows = warehouse.findViewById(R.id.am_list);
        assertTrue(app.waitFor(() -> rows.getChildCount() == 1, 3000));
        assertTrue(AppDriver.texts(warehouse).contains("林一"));
        rows.getChildAt(0).findViewById(R.id.item_dw_delete_tv).performClick();
        // Deletion is checked on the backend and the list in one wait, as either may finish first.
        assertTrue(app.waitFor(() -> backend.addressesOf("1").isEmpty() && rows.getChildCount() == 0, 3000));
    }

    /** Service phone dials; empty text refused; text with two photos is uploaded and stored. */
    @Test
    public void feedbackWithPhotosIsUploadedAndServicePhoneDials() throws Exception {
        // Points the picker at a folder of two pictures and grants the permissions; without them
        // the add button only shows a refusal toast, as the photo-picker test shows.
        System.setProperty("images.dir", pictures(2).getPath());
        grantPhotoPermissions();
        Activity feedback = openFrom(mine(), R.id.mp_feedback_tv);
        assertTrue(feedback instanceof FeedBackActivity);
        assertTrue(app.waitFor(() -> "400-000-0000".equals(text(feedback, R.id.fb_phone)), 3000));

        click(feedback, R.id.fb_servicePhone);
        // Confirming the dialog starts a dial intent; Robolectric records started activities
        // instead of running them, so the intent is read from the application shadow.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle(100);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getData().toString());

        // Empty text is refused locally and no feedback reaches the backend.
        click(feedback, R.id.fb_commit_tv);
        assertEquals("内容不能为空", AppDriver.lastToast());
        assertTrue(backend.feedbackSent().isEmpty());

        click(feedback, R.id.fb_add_iv);
        Activity picker = app.follow(2000);
        ListView rows = pickerRows(picker);
        // Row 0 is the take-photo entry, so rows 1 and 2 are the first two pictures.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        shadowOf(picker).clickMenuItem(R.id.action_finish);
        returnResult(picker, feedback);
        ((EditText) feedback.findViewById(R.id.fb_text_ed)).setText("希望增加童装");
        // The counter shows characters typed against the 250 limit: the text has six characters.
        assertEquals("6/250", text(feedback, R.id.text_count_iv));
        click(feedback, R.id.fb_commit_tv);
        assertTrue(app.waitFor(feedback::isFinishing, 5000));
        assertEquals("发表评价成功", AppDriver.lastToast());
        Map<String, Object> sent = backend.feedbackSent().get(0);
        assertEquals("3", sent.get("uid"));
        assertEquals("希望增加童装", sent.get("contents"));
        // pic_ids is a comma-separated list with one id per uploaded picture, so two entries.
        assertEquals(2, String.valueOf(sent.get("pic_ids")).split(",").length);
    }

    /** A web page opens from the home banner, links stay inside, back walks the history. */
    @Test
    public void webPageOpensFromABannerKeepsLinksInsideAndGoesBack() {
        Activity main = buyerHome();
        ViewPager banners = main.findViewById(R.id.viewPager);
        // The banner adapter is set after the home data loads, so the wait also covers a null
        // adapter.
        assertTrue(app.waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 3, 3000));
        // Jumps to the third banner without animation; the page shown is the child whose left edge
        // equals the pager's scroll offset, as child order need not match page order.
        banners.setCurrentItem(2, false);
        app.idle(200);
        View vipBanner = null;
        for (int i = 0; i < banners.getChildCount(); i++) {
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) {
                vipBanner = banners.getChildAt(i).findViewById(R.id.iv_ad);
            }
        }
        // Pending bind prompts are dropped from the started-activity queue so that follow returns
        // the web page and not a prompt.
        skipBindScreens();
        vipBanner.performClick();
        Activity page = app.follow(2000);
        assertTrue(String.valueOf(page), page instanceof WebViewActivity);
        WebView web = webView(page);
        String host = "http://127.0.0.1:" + backend.getPort();
        assertEquals(host + "/page/vip", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // This page gets no share item in its options menu; the logistics test below shows the
        // case where it does.
        assertEquals(null, menu(page).findItem(R.id.action_share));

        // a link on the page opens in the same view; back returns to the page before it
        shadowOf(web).pushEntryToHistory(host + "/page/vip");
        // A true return means the client handled the link by loading it into the same view, which
        // the last loaded URL confirms; history entries are pushed by hand so the view has a page
        // to go back to.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, host + "/page/vip-rules"));
        assertEquals(host + "/page/vip-rules", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(host + "/page/vip-rules");
        // With history present the back key is consumed: goBack runs once and the screen stays
        // open.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
    }

    /** The logistics page of a shipped order has a share menu that shares its link. */
    @Test
    public void logisticsPageOfAShippedOrderSharesItsLink() throws Exception {
        addAddress("3", "张三");
        post("ShoppingCart/setShoppingCart", "uid", "3", "goods_ids", "1", "color_ids", "1", "size_ids", "1", "numbers", "2");
        // The order-creation response is read as text and the regex pulls the base_order_sn value
        // out; (?s) lets the dots match across lines, and with no match replaceAll returns the
        // whole text unchanged.
        String made = post("Order/createOrderInfo", "uid", "3", "goods_ids", "1", "pay_code", "alipay");
        // The payment notice marks the order paid, which is needed before it can be shipped.
        post("pay/notify", "out_trade_no", made.replaceAll("(?s).*\"base_order_sn\":\"([^\"]+)\".*", "$1"));
        Map<String, Object> order = backend.ordersOf("3").get(0);
        // User 1 ships the order with a tracking number, which puts it under the buyer's
        // wait-for-receive tab.
        post("Order/orderShipments", "uid", "1", "order_id", String.valueOf(order.get("id")), "logistics_sn", "SF1001",
                "logistics_company", "顺丰");
        Activity orders = openFrom(mine(), R.id.mp_wait_for_receive_tv);
        assertTrue(app.waitFor(() -> texts(orders.getWindow().getDecorView()).contains(orders.getString(R.string.open_logistics)), 3000));
        clickText(orders, orders.getString(R.string.open_logistics));
        Activity page = app.follow(2000);
        assertTrue(String.valueOf(page), page instanceof WebViewActivity);
        // The logistics URL ends with the order's order_sn on the local backend.
        String shipping = "http://127.0.0.1:" + backend.getPort() + "/page/shipping-" + order.get("order_sn");
        assertEquals(shipping, shadowOf(webView(page)).getLastLoadedUrl());
        assertEquals("物流信息", page.getTitle().toString());
        assertNotNull(menu(page).findItem(R.id.action_share));

        // The log is cleared so that only lines written by this share are searched below.
        ShadowLog.clear();
        shadowOf(page).clickMenuItem(R.id.action_share);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        ((AdapterView<?>) share.findViewById(R.id.gv_share_platform)).performItemClick(null, 0, 0);
        assertTrue(app.waitFor(() -> String.valueOf(AppDriver.lastToast()).startsWith("分享成功"), 3000));
        assertFalse(share.isShowing());
        boolean shared = false;
        // The share is confirmed by finding the logistics link in any message logged under the
        // share library's tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShareSDK")) {
            shared |= item.msg.contains(shipping);
        }
        assertTrue("the logistics link is shared", shared);
    }

    /** The VIP page from a product opens VIP purchase, or login when logged out. */
    @Test
    public void vipPageFromAProductOpensVipPurchase() {
        BuyerMainActivity main = (BuyerMainActivity) buyerHome();
        skipBindScreens();
        assertTrue(app.waitFor(() -> texts(main.getWindow().getDecorView()).contains("新品"), 3000));
        clickText(main, "新品");
        Activity list = app.follow(3000);
        assertTrue(app.waitFor(() -> texts(list.getWindow().getDecorView()).contains("牛津纺衬衫"), 3000));
        clickText(list, "牛津纺衬衫");
        Activity product = app.follow(3000);
        assertTrue(String.valueOf(product), product instanceof ProductDetailActivity);
        // The result of this wait is not asserted; the click below fails with its own message if
        // the notice is not visible.
        app.waitFor(() -> AppDriver.visibleView(product.getWindow().getDecorView(), R.id.ll_VipNotice) != null, 3000);
        skipBindScreens();
        click(product, R.id.ll_VipNotice);
        Activity vip = app.follow(2000);
        assertTrue(String.valueOf(vip), vip instanceof VipWebViewActivity);
        assertEquals("http://127.0.0.1:" + backend.getPort() + "/page/vip", shadowOf(webView(vip)).getLastLoadedUrl());

        // A logged-in buyer gets BuyVipActivity, read from the started-activity queue instead of
        // followed.
        click(vip, R.id.tv_BuyVip);
        assertEquals(BuyVipActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        // An empty uid makes the app treat the user as logged out, so the same button starts the
        // login screen.
        UserPrefs.setUserUid("");
        click(vip, R.id.tv_BuyVip);
        assertEquals(Activity_LoginFirst.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    /** The picker needs permissions, keeps the limit, takes a photo that it then lists, and returns the picks. */
    @Test
    public void photoPickerAsksPermissionKeepsTheLimitAndTakesAPhoto() throws Exception {
        File folder = pictures(4);
        System.setProperty("images.dir", folder.getPath());
        Activity feedback = openFrom(mine(), R.id.mp_feedback_tv);
        click(feedback, R.id.fb_add_iv);
        // Without granted permissions the add button only toasts a refusal and starts no screen.
        assertTrue(AppDriver.lastToast(), AppDriver.lastToast().endsWith("权限拒绝"));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        grantPhotoPermissions();
        click(feedback, R.id.fb_add_iv);
        Activity picker = app.follow(2000);
        assertTrue(String.valueOf(picker), picker instanceof SelectPhotoActivity);
        ListView rows = pickerRows(picker);
        // Five rows: the take-photo entry at row 0, then the four pictures.
        assertEquals(5, rows.getAdapter().getCount());
        assertEquals("拍摄照片", rows.getAdapter().getItem(0));
        shadowOf(picker).clickMenuItem(R.id.action_finish);
        assertEquals("请选择图片", AppDriver.lastToast());

        // Picking all four pictures hits the limit of three: the fourth is refused with a toast,
        // stays unchecked and the menu title shows 3/3.
        for (int i = 1; i <= 4; i++) {
            rows.performItemClick(rows.getChildAt(i), i, i);
        }
        assertEquals("最多选择3张图片", AppDriver.lastToast());
        assertFalse(rows.isItemChecked(4));
        assertEquals("完成(3/3)", menu(picker).findItem(R.id.action_finish).getTitle().toString());
        rows.performItemClick(rows.getChildAt(3), 3, 3);            // one ticked off again, room for the photo

        // the phone's camera app takes a picture; it is saved and handed to the media scanner
        ResolveInfo camera = new ResolveInfo();
        // Registers a camera activity for the capture intent, so a package-manager lookup for
        // ACTION_IMAGE_CAPTURE finds a handler.
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Shoot";
        shadowOf(picker.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent shoot = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
        // A fake camera result: a 40 by 30 bitmap under the "data" extra, the key the capture
        // intent uses for its thumbnail.
        Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(picker).receiveResult(shoot, Activity.RESULT_OK, shot);
        // The last broadcast must be the media-scanner request, and its data URI points at the
        // saved photo file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File photo = new File(scan.getData().getPath());
        assertTrue(photo.length() > 0);
        app.idle(100);
        // Searches the rows from the end for the photo's file name; row 0 is the take-photo entry,
        // so stopping at 0 means the photo is not listed.
        int row = rows.getAdapter().getCount() - 1;
        while (row > 0 && !photo.getName().equals(rows.getAdapter().getItem(row))) {
            row--;
        }
        assertTrue("the photo is listed", row > 0);
        rows.performItemClick(rows.getChildAt(row), row, row);
        assertTrue(rows.isItemChecked(row));

        shadowOf(picker).clickMenuItem(R.id.action_finish);
        assertTrue(picker.isFinishing());
        List<ImageEntity> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("select_result");
        // Three picks are returned: two earlier pictures from the folder and the new photo as the
        // third.
        assertEquals(3, picked.size());
        assertTrue(picked.get(0).getPath().startsWith(folder.getPath()));
        assertEquals(photo.getPath(), picked.get(2).getPath());
    }

    /**
     * Fills all three fields on every call, so no value carries over from an earlier attempt, then
     * presses confirm.
     */
    private void fillPasswords(Activity modify, String old, String pwd, String repeat) {
        ((EditText) modify.findViewById(R.id.old_password)).setText(old);
        ((EditText) modify.findViewById(R.id.new_password)).setText(pwd);
        ((EditText) modify.findViewById(R.id.confirm_password)).setText(repeat);
        click(modify, R.id.confirm_tv);
    }

    /** The buyer's home, after backing out of the bind prompts the app opens over it. */
    private Activity buyerHome() {
        Activity activity = startLoggedIn("3");
        // Each bind prompt on top is finished until another screen comes up; a null screen ends
        // the loop and fails the assertion below.
        while (activity != null && activity.getClass().getSimpleName().startsWith("Activity_Bind")) {
            activity.finish();
            app.idle(100);
            activity = app.current();
        }
        assertTrue(String.valueOf(activity), activity instanceof BuyerMainActivity);
        return activity;
    }

    /** The buyer's "mine" tab, loaded. */
    private Activity mine() {
        Activity main = buyerHome();
        click(main, R.id.rb_mine);
        // A non-empty name marks the profile as loaded; loading can queue bind prompts, which are
        // dropped afterwards.
        app.waitFor(() -> ((TextView) main.findViewById(R.id.mp_name_tv)).length() > 0, 3000);
        skipBindScreens();
        return main;
    }

    private Activity openSettings() {
        Activity main = mine();
        // The icon at the right of the mine tab's header opens the settings screen.
        click(main, R.id.common_right_iv);
        Activity settings = app.follow(2000);
        assertTrue(String.valueOf(settings), settings instanceof SettingActivity);
        return settings;
    }

    private Activity openAddresses(Activity main, int entry) {
        // Waits for the entry to be visible, then drops bind prompts queued meanwhile so that
        // follow returns the list.
        app.waitFor(() -> AppDriver.visibleView(main.getWindow().getDecorView(), entry) != null, 3000);
        skipBindScreens();
        click(main, entry);
        Activity list = app.follow(2000);
        assertTrue(String.valueOf(list), list instanceof AddressManagementActivity);
        return list;
    }

    /** Stores an address through the backend's own API, as an earlier session of the app would have. */
    private void addAddress(String uid, String name) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.getBaseUrl() + "Address/addOrUpdAddress").openConnection();
        // setDoOutput turns the request into a POST; the name and street are URL-encoded as UTF-8
        // and the phone, region codes and zip are fixed.
        c.setDoOutput(true);
        c.getOutputStream().write(("uid=" + uid + "&consignee_name=" + URLEncoder.encode(name, "UTF-8")
                + "&mobile=13900000003&province=33&city=3301&county=330108&zipcode=310000&address="
                + URLEncoder.encode("文三路1号", "UTF-8")).getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    /** The screen under a finished one comes to the front again (resumes). */
    @SuppressWarnings("unchecked")
    private void backTo(Activity under) {
        try {
            // Reads the driver's private screens list; the controller that holds the given screen
            // is cycled through pause, stop, restart, start and resume, as happens when the screen
            // above it finishes, and a reflection failure becomes an IllegalStateException.
            Field f = AppDriver.class.getDeclaredField("screens");
            f.setAccessible(true);
            for (ActivityController<?> c : (List<ActivityController<?>>) f.get(app)) {
                // Screens are matched by identity, so only the exact instance passed in is
                // resumed.
                if (c.get() == under) {
                    c.pause().stop().restart().start().resume();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        app.idle(200);
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // Collects the text of every non-empty TextView, buttons and edit fields included, depth
        // first in view order.
        if (root instanceof TextView && ((TextView) root).length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Same steps as openAddresses but without a type check, so the caller checks which screen
     * opened.
     */
    private Activity openFrom(Activity main, int entry) {
        app.waitFor(() -> AppDriver.visibleView(main.getWindow().getDecorView(), entry) != null, 3000);
        skipBindScreens();
        click(main, entry);
        return app.follow(2000);
    }

    private static void grantPhotoPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A folder of n small PNG pictures, as a phone's gallery would hold. */
    private static File pictures(int n) throws Exception {
        // Creates a temporary folder of n 60 by 40 PNG files marked for deletion when the JVM
        // exits.
        File dir = Files.createTempDirectory("pics").toFile();
        for (int i = 1; i <= n; i++) {
            BufferedImage img = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
            // One red pixel at (i, i) makes the content of each picture differ.
            img.setRGB(i, i, 0xff0000);
            File f = new File(dir, "IMG_" + i + ".png");
            ImageIO.write(img, "png", f);
            // Modified times step back one second per index, so IMG_1 is the newest file and IMG_n
            // the oldest.
            f.setLastModified(System.currentTimeMillis() - i * 1000L);
            f.deleteOnExit();
        }
        dir.deleteOnExit();
        return dir;
    }

    private static ListView pickerRows(Activity picker) {
        // A one-element array lets the lambda store its find; the last ListView met in the
        // traversal wins.
        ListView[] found = new ListView[1];
        find(picker.getWindow().getDecorView(), v -> {
            if (v instanceof ListView) {
                found[0] = (ListView) v;
            }
        });
        assertNotNull(found[0]);
        return found[0];
    }

    /** The picked result goes back to the screen that asked for it. */
    private void returnResult(Activity child, Activity parent) {
        // The child must already be finishing; its recorded result code and intent are delivered
        // to the parent as the result for the child's intent, then the driver idles so the parent
        // can redraw.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        app.idle(200);
    }

    private void clickText(Activity activity, String text) {
        View[] found = new View[1];
        find(activity.getWindow().getDecorView(), v -> {
            // Only the first shown TextView with exactly this text is taken, so later matches are
            // ignored.
            if (found[0] == null && v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                found[0] = v;
            }
        });
        assertNotNull("no " + text, found[0]);
        View clickable = found[0];
        // Walks up to the nearest clickable ancestor; with none, the topmost view is clicked.
        while (!clickable.isClickable() && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        // Rows inside an AdapterView react to item clicks, not performClick, so the row's position
        // and id are passed to performItemClick.
        if (clickable.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) clickable.getParent();
            int position = list.getPositionForView(clickable);
            list.performItemClick(clickable, position, list.getItemIdAtPosition(position));
        } else {
            clickable.performClick();
        }
        app.idle(100);
    }

    private static void find(View root, java.util.function.Consumer<View> visit) {
        // Visits the root first, then each child subtree in order.
        visit.accept(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), visit);
            }
        }
    }

    /** The options menu the screen builds. */
    private static Menu menu(Activity activity) {
        // A fresh menu is built by calling onCreateOptionsMenu directly, so its items reflect the
        // screen's state at the time of the call.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Backs out of the bind-phone / bind-UUID prompts that the profile page opens for a buyer. */
    private void skipBindScreens() {
        Intent next;
        // Takes bind-prompt intents off the head of the started-activity queue and stops at the
        // first other intent, which stays for follow to pick up.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null
                && next.getComponent().getClassName().contains(".Activity_Bind")) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    private static WebView webView(Activity activity) {
        return (WebView) activity.findViewById(R.id.web_view);
    }

    @Override
    protected void click(Activity activity, int id) {
        // Clicks only a visible view with the id, fails naming the resource entry when there is
        // none, then idles 100 ms so the click's effects run.
        View view = AppDriver.visibleView(activity.getWindow().getDecorView(), id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        app.idle(100);
    }
}
