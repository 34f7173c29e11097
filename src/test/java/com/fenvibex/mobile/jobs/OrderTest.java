package com.fenvibex.mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fenvibex.mobile.AppDriver;
import com.fenvibex.mobile.AppTestCase;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.buyer.OrderConfirmActivity;
import com.fenvibex.mobile.activity.myprofile.OrderDetailActivity;
import com.fenvibex.mobile.activity.myprofile.OrderManageActivity;
import com.fenvibex.mobile.dialog.ProgressDialog;
import com.fenvibex.mobile.entity.ProductAttribute;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import butterknife.internal.DebouncingOnClickListener;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Issue 14: product detail, bag, order, payment and the order screens (jobs C1-C14). */
public class OrderTest extends AppTestCase {

    /**
     * ButterKnife's click debounce is one static flag, set back by a runnable posted to the clicked view; a click whose
     * screen is left before that runs would leave every later @OnClick dead, also in the next test.
     */
    @Before
    public void clicksEnabled() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void unpaid() {
        PayTask.answerer = PayTask.UNPAID;
    }

    // ---- jobs ----

    /** C1, C2: the product page reached through 品牌 and a designer's page; sizes chosen and added to the bag. */
    @Test
    public void productDetailAddsChosenSizesToTheBag() throws Exception {
        Activity detail = openLinenDress("3");
        List<String> shown = AppDriver.texts(detail);
        assertTrue(shown.toString(), shown.contains("¥299") && shown.contains("林设计") && shown.contains("描述相符 5.0"));

        View picker = openPicker(detail, R.id.tv_OrderGoods);
        click(picker.findViewById(R.id.tv_confirm));
        assertEquals("最小购买量不能小于1件", AppDriver.lastToast());
        plus(picker, 0);
        plus(picker, 0);
        plus(picker, 1);
        assertNotNull(findText(picker, "合计：共3件 897.00元"));
        click(picker.findViewById(R.id.tv_confirm));
        app.waitFor(() -> "已加入购物车".equals(AppDriver.lastToast()), 3000);

        assertEquals("已加入购物车", AppDriver.lastToast());
        JsonObject bag = first(post("ShoppingCart/getShoppingCartList", "uid", "3"));
        assertEquals("[{\"id\":\"100\",\"color_id\":\"1\",\"size_id\":\"1\",\"number\":\"2\"},"
                + "{\"id\":\"101\",\"color_id\":\"1\",\"size_id\":\"2\",\"number\":\"1\"}]", bag.get("goods_incart_list").toString());
    }

    /** C2 gate: a buyer whose authentication is not done is offered the free authentication. */
    @Test
    public void unauthenticatedBuyerIsSentToBuyerAuthentication() throws Exception {
        post("User/sendVerifyCode", "mobile", "13900000009", "type", "1");
        String uid = JsonParser.parseString(post("User/newRegister", "mobile", "13900000009", "type", "2",
                "verify", backend.sentCode("13900000009"), "password", "123456", "referee_mobile", "13800000001"))
                .getAsJsonObject().getAsJsonObject("results").get("uid").getAsString();
        Activity detail = openLinenDress(uid);
        View picker = openPicker(detail, R.id.tv_OrderGoods);
        plus(picker, 0);
        click(picker.findViewById(R.id.tv_confirm));
        app.waitFor(() -> dialog().isShowing() && findText(dialog().getWindow().getDecorView(), "免费认证") != null, 3000);

        View gate = dialog().getWindow().getDecorView();
        assertNotNull(findText(gate, "请先完成买手认证"));
        tapText(gate, "免费认证");
        Activity auth = app.follow(2000);
        assertEquals("BuyerAuthenticationActivity", auth.getClass().getSimpleName());
        assertEquals("[]", JsonParser.parseString(post("ShoppingCart/getShoppingCartList", "uid", uid))
                .getAsJsonObject().get("results").toString());
    }

    /** C3: buy now opens the order confirmation with the chosen pieces, without passing the bag screen. */
    @Test
    public void buyNowOpensOrderConfirmation() throws Exception {
        Activity detail = openLinenDress("3");
        View picker = openPicker(detail, R.id.tv_BuyGoods);
        plus(picker, 2);
        plus(picker, 2);
        click(picker.findViewById(R.id.tv_confirm));
        Activity confirm = app.follow(3000);

        assertTrue(confirm instanceof OrderConfirmActivity);
        app.idle(300);
        List<String> shown = AppDriver.texts(confirm);
        assertTrue(shown.toString(), shown.contains("亚麻连衣裙") && shown.contains("x2") && shown.contains("¥598.00"));
    }

    /** C4: the heart on the product page favourites and unfavourites the product. */
    @Test
    public void favouriteAndUnfavouriteProduct() throws Exception {
        Activity detail = openLinenDress("3");
        click(detail.findViewById(R.id.lin_favorite));
        app.waitFor(() -> "添加收藏成功".equals(AppDriver.lastToast()), 3000);
        assertEquals("添加收藏成功", AppDriver.lastToast());
        assertTrue(post("User/getEnshrine", "uid", "3").contains("亚麻连衣裙"));

        app.idle(500);
        click(detail.findViewById(R.id.lin_favorite));
        app.waitFor(() -> "取消收藏成功".equals(AppDriver.lastToast()), 3000);
        assertEquals("取消收藏成功", AppDriver.lastToast());
        assertFalse(post("User/getEnshrine", "uid", "3").contains("亚麻连衣裙"));
    }

    /** C5: the bag tab: select, change a quantity in edit mode, delete a product, check out. */
    @Test
    public void bagChangesQuantityDeletesAndChecksOut() throws Exception {
        post("ShoppingCart/setShoppingCart", "uid", "3", "goods_ids", "1", "color_ids", "1", "size_ids", "1", "numbers", "2");
        post("ShoppingCart/setShoppingCart", "uid", "3", "goods_ids", "4", "color_ids", "1", "size_ids", "2", "numbers", "1");
        Activity main = startBuyer("3");
        click(main.findViewById(R.id.rb_shopping_bag));
        app.waitFor(() -> findText(root(main), "帆布托特包") != null, 3000);
        click(main.findViewById(R.id.tv_commit));
        assertEquals("请先选择商品", AppDriver.lastToast());

        click(bagRowView(main, R.id.iv_selectRect, "1"));
        app.idle(200);
        assertNotNull(findText(root(main), "合计：¥598.00"));
        click(main.findViewById(R.id.tv_edit_shopping_bag));
        app.idle(300);
        plus(root(main), 0);
        click(main.findViewById(R.id.tv_edit_shopping_bag));
        app.waitFor(() -> "购物车已更新".equals(AppDriver.lastToast()), 3000);
        assertTrue(post("ShoppingCart/getShoppingCartList", "uid", "3").contains("\"size_id\":\"1\",\"number\":\"3\""));

        click(bagRowView(main, R.id.tv_delete, "4"));
        app.waitFor(() -> findText(root(main), "帆布托特包") == null, 3000);
        assertFalse(post("ShoppingCart/getShoppingCartList", "uid", "3").contains("帆布托特包"));

        click(bagRowView(main, R.id.iv_selectRect, "1"));
        click(main.findViewById(R.id.tv_commit));
        Activity confirm = app.follow(2000);
        assertTrue(confirm instanceof OrderConfirmActivity);
        assertTrue(AppDriver.texts(confirm).contains("x3"));
    }

    /** C6, C7: from the bag to a placed order with a new address; Alipay answers unpaid, so the order stays unpaid. */
    @Test
    public void placesOrderWithNewAddressAndStaysUnpaid() throws Exception {
        post("ShoppingCart/setShoppingCart", "uid", "3", "goods_ids", "1", "color_ids", "1", "size_ids", "1", "numbers", "2");
        Activity main = startBuyer("3");
        click(main.findViewById(R.id.rb_shopping_bag));
        app.waitFor(() -> findText(root(main), "亚麻连衣裙") != null, 3000);
        click(main.findViewById(R.id.tv_select_all));
        click(main.findViewById(R.id.tv_commit));
        Activity confirm = app.follow(2000);
        app.idle(500);
        tapText(root(confirm), "提交订单");
        assertEquals("请选择收货地址", AppDriver.lastToast());

        tapText(root(confirm), "+ 添加收货地址");
        Activity addresses = app.follow(2000);
        click(addresses.findViewById(R.id.am_add_address_tv));
        Activity edit = app.follow(2000);
        ((EditText) edit.findViewById(R.id.name_et)).setText("王三");
        ((EditText) edit.findViewById(R.id.phone_num_et)).setText("13900000003");
        ((EditText) edit.findViewById(R.id.address_et)).setText("文三路 1 号");
        ((EditText) edit.findViewById(R.id.zip_code_et)).setText("310000");
        click(edit.findViewById(R.id.city_tv));
        app.waitFor(() -> findText(dialog().getWindow().getDecorView(), "西湖区") != null, 3000);
        click(dialog().getWindow().getDecorView().findViewById(R.id.tv_confirm));
        click(edit.findViewById(R.id.confirm_tv));
        app.waitFor(edit::isFinishing, 3000);
        new Instrumentation().callActivityOnResume(addresses); // back on the list
        app.waitFor(() -> findText(root(addresses), "王三") != null, 3000);
        tapText(root(addresses), "王三");
        shadowOf(confirm).receiveResult(addresses.getIntent(), shadowOf(addresses).getResultCode(),
                shadowOf(addresses).getResultIntent());
        app.idle(200);
        assertTrue(AppDriver.texts(confirm).contains("浙江省杭州市西湖区文三路 1 号"));

        tapText(root(confirm), "提交订单");
        app.waitFor(confirm::isFinishing, 5000);

        assertTrue("the unpaid answer closes the screen", confirm.isFinishing());
        JsonObject order = first(post("Order/orderList", "uid", "3")).getAsJsonObject();
        assertEquals("598.00", order.get("order_amount").getAsString());
        assertEquals("0", order.get("pay_status").getAsString());
        assertEquals("王三", order.get("consignee_name").getAsString());
        assertFalse(post("ShoppingCart/getShoppingCartList", "uid", "3").contains("亚麻连衣裙"));
    }

    /** C7, C8, C9: an unpaid order in 我的 > 待付款 is paid again from its detail page; here Alipay says paid. */
    @Test
    public void paysUnpaidOrderAgainFromOrderDetail() throws Exception {
        String orderId = unpaidOrder();
        Activity main = startBuyer("3");
        click(main.findViewById(R.id.rb_mine));
        app.idle(500);
        click(main.findViewById(R.id.mp_wait_for_pay_tv));
        Activity orders = app.follow(2000);
        assertTrue(orders instanceof OrderManageActivity);
        app.waitFor(() -> findText(root(orders), "去支付") != null, 3000);
        tapText(root(orders), "去支付");
        Activity detail = app.follow(2000);
        assertTrue(detail instanceof OrderDetailActivity);
        app.waitFor(() -> findText(root(detail), "待付款") != null, 3000);

        PayTask.answerer = orderInfo -> true;
        tapText(root(detail), "去支付");
        app.waitFor(() -> "2".equals(orderState(orderId).get("pay_status").getAsString()), 5000);
        assertEquals("2", orderState(orderId).get("pay_status").getAsString());
    }

    /** C8: the buyer cancels an unpaid order from the 待付款 list. */
    @Test
    public void buyerCancelsUnpaidOrder() throws Exception {
        String orderId = unpaidOrder();
        Activity main = startBuyer("3");
        click(main.findViewById(R.id.rb_mine));
        app.idle(500);
        click(main.findViewById(R.id.mp_wait_for_pay_tv));
        Activity orders = app.follow(2000);
        app.waitFor(() -> findText(root(orders), "取消订单") != null, 3000);
        tapText(root(orders), "取消订单");
        app.waitFor(() -> "取消订单成功".equals(AppDriver.lastToast()), 3000);
        assertEquals("取消订单成功", AppDriver.lastToast());
        assertEquals("1", orderState(orderId).get("order_status").getAsString());
    }

    // ---- helpers ----

    /** Calls the backend stand-in directly: state made before the test (an inviter bound, a bag filled, an order placed). */
    private String post(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(backend.getBaseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static JsonObject first(String answer) {
        JsonObject r = JsonParser.parseString(answer).getAsJsonObject();
        return (r.get("results").isJsonArray() ? r.getAsJsonArray("results")
                : r.getAsJsonObject("results").getAsJsonArray("dataset")).get(0).getAsJsonObject();
    }

    private JsonObject orderState(String orderId) {
        try {
            return JsonParser.parseString(post("Order/orderDetails", "order_id", orderId)).getAsJsonObject().getAsJsonObject("results");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Buyer 3 placed an order for two black S 亚麻连衣裙 (598.00) at a saved address; returns its id. */
    private String unpaidOrder() throws Exception {
        post("Address/addOrUpdAddress", "uid", "3", "consignee_name", "王三", "mobile", "13900000003", "province", "33",
                "city", "3301", "county", "330106", "address", "文三路 1 号");
        post("ShoppingCart/setShoppingCart", "uid", "3", "goods_ids", "1", "color_ids", "1", "size_ids", "1", "numbers", "2");
        return JsonParser.parseString(post("Order/createOrderInfo", "uid", "3", "goods_ids", "1", "pay_code", "alipay"))
                .getAsJsonObject().getAsJsonObject("results").get("order_id").getAsString();
    }

    /** The user starts the app with an inviter bound earlier (the app asks for one otherwise). */
    private Activity startBuyer(String uid) throws Exception {
        post("User/bindingUuid", "uid", uid, "invite_code", "1".equals(uid) ? "FV1002" : "FV1001");
        return startLoggedIn(uid);
    }

    /** The product page of 亚麻连衣裙, reached through the 品牌 tab and 林设计's page (the home page is not used). */
    private Activity openLinenDress(String uid) throws Exception {
        Activity main = startBuyer(uid);
        main.findViewById(R.id.rb_Shop).performClick();
        app.waitFor(() -> findText(root(main), "林设计") != null, 3000);
        tapText(root(main), "林设计");
        Activity designer = app.follow(2000);
        app.waitFor(() -> findText(root(designer), "亚麻连衣裙") != null, 3000);
        tapText(root(designer), "亚麻连衣裙");
        Activity detail = app.follow(2000);
        app.waitFor(() -> findText(root(detail), "宽松版型亚麻连衣裙") != null, 3000);
        return detail;
    }

    /** Clicks as a finger does and lets the app answer. */
    private void click(View v) {
        v.performClick();
        app.idle(200);
    }

    /** Presses 加入购物袋 or 立即购买 and returns the colour/size picker that opens. */
    private View openPicker(Activity detail, int button) {
        click(detail.findViewById(button));
        return dialog().getWindow().getDecorView();
    }

    /** The dialog in front, loading indicators aside. */
    private static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && !(shown.get(i) instanceof ProgressDialog)) {
                return shown.get(i);
            }
        }
        return ShadowDialog.getLatestDialog();
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Presses + on the n-th shown size row. */
    private void plus(View root, int row) {
        List<View> plus = new ArrayList<>();
        views(root, R.id.iv_plus, plus);
        plus.get(row).performClick();
        app.idle(100);
    }

    /** The view with this id in the bag row of that product. */
    private static View bagRowView(Activity a, int id, String productId) {
        List<View> found = new ArrayList<>();
        views(root(a), id, found);
        for (View v : found) {
            Object tag = v.getTag(R.string.tag_obj);
            if (tag instanceof ProductAttribute && productId.equals(((ProductAttribute) tag).getProductId())) {
                return v;
            }
        }
        throw new AssertionError("no bag row for product " + productId);
    }

    /** Views with this id under v (hidden swipe actions included, as a swipe reveals them). */
    private static void views(View v, int id, List<View> out) {
        if (v.getVisibility() == View.GONE) {
            return;
        }
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** The shown TextView with exactly this text under root, or null. */
    private static TextView findText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Taps the shown text as a finger would: the nearest view around it that takes clicks. */
    private void tapText(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no text " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        assertTrue(text, v.performClick());
        app.idle(300);
    }
}
