package com.fenvibex.mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fenvibex.mobile.AppDriver;
import com.fenvibex.mobile.AppTestCase;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.buyer.OrderConfirmActivity;
import com.fenvibex.mobile.activity.myprofile.CommentActivity;
import com.fenvibex.mobile.activity.myprofile.ModifyPriceActivity;
import com.fenvibex.mobile.activity.myprofile.OrderDetailActivity;
import com.fenvibex.mobile.activity.myprofile.OrderManageActivity;
import com.fenvibex.mobile.activity.myprofile.WebViewActivity;
import com.fenvibex.mobile.activity.myprofile.newOrder.AgencyOrderManageActivity;
import com.fenvibex.mobile.dialog.ProgressDialog;
import com.fenvibex.mobile.entity.ProductAttribute;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chatui.ui.ChatActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Product detail, bag, order, payment and the order screens. */
public class OrderTest extends AppTestCase {

    @After
    public void unpaid() {
        PayTask.answerer = PayTask.UNPAID;
    }

    // ---- jobs ----

    /** The product page reached through 品牌 and a designer's page; sizes chosen and added to the bag. */
    @Test
    public void productDetailAddsChosenSizesToTheBag() throws Exception {
        Activity detail = openLinenDress("3");
        assertShown(root(detail), "¥299", "林设计", "描述相符 5.0");

        View picker = openPicker(detail, R.id.tv_OrderGoods);
        assertTrue(whole(findText(picker, "白色")));                // the second colour beside the first
        click(picker.findViewById(R.id.tv_confirm));
        assertEquals("最小购买量不能小于1件", AppDriver.lastToast());
        plus(picker, 0);
        plus(picker, 0);
        plus(picker, 1);
        assertNotNull(findText(picker, "合计：共3件 897.00元"));
        click(picker.findViewById(R.id.tv_confirm));
        awaitToast("已加入购物车");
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

    /** Buy now opens the order confirmation with the chosen pieces, without passing the bag screen. */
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
        assertShown(root(confirm), "亚麻连衣裙", "x2", "¥598.00");
        assertTrue(whole(findText(root(confirm), "亚麻连衣裙")) && whole(findText(root(confirm), "x2")));
    }

    /** The heart on the product page favourites and unfavourites the product. */
    @Test
    public void favouriteAndUnfavouriteProduct() throws Exception {
        Activity detail = openLinenDress("3");
        click(detail.findViewById(R.id.lin_favorite));
        awaitToast("添加收藏成功");
        assertTrue(post("User/getEnshrine", "uid", "3").contains("亚麻连衣裙"));

        app.idle(500);
        click(detail.findViewById(R.id.lin_favorite));
        awaitToast("取消收藏成功");
        assertFalse(post("User/getEnshrine", "uid", "3").contains("亚麻连衣裙"));
    }

    /** The bag tab: select, change a quantity in edit mode, delete a product, check out. */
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
        assertTrue(app.waitFor(() -> "购物车已更新".equals(AppDriver.lastToast()), 3000));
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

    /** From the bag to a placed order with a new address; Alipay answers unpaid, so the order stays unpaid. */
    @Test
    public void placesOrderWithNewAddressAndStaysUnpaid() throws Exception {
        Activity confirm = checkOutBag();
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

    /** An unpaid order in 我的 > 待付款 is paid again from its detail page; here Alipay says paid. */
    @Test
    public void paysUnpaidOrderAgainFromOrderDetail() throws Exception {
        String orderId = order(0);
        Activity orders = mine(startBuyer("3"), R.id.mp_wait_for_pay_tv);
        assertTrue(orders instanceof OrderManageActivity);
        tapText(frontRow(orders), "去支付");
        Activity detail = app.follow(2000);
        assertTrue(detail instanceof OrderDetailActivity);
        app.waitFor(() -> findText(root(detail), "待付款") != null, 3000);
        assertFalse(detail.findViewById(R.id.od_btn_0).isShown() || detail.findViewById(R.id.consignee_address_et).isShown());

        PayTask.answerer = orderInfo -> true;
        tapText(root(detail), "去支付");
        app.waitFor(() -> "2".equals(state(orderId, "pay_status")), 5000);
        assertEquals("2", state(orderId, "pay_status"));
    }

    /** The buyer cancels an unpaid order from the 待付款 list. */
    @Test
    public void buyerCancelsUnpaidOrder() throws Exception {
        String orderId = order(0);
        tapText(frontRow(mine(startBuyer("3"), R.id.mp_wait_for_pay_tv)), "取消订单");
        awaitToast("取消订单成功");
        assertEquals("1", state(orderId, "order_status"));
    }

    /** The designer calls the buyer of a paid order from 我的 > 待发货, fills the express fields and ships it. */
    @Test
    public void designerContactsBuyerAndShipsFromRow() throws Exception {
        String orderId = order(1);
        Activity orders = mine(designerHome("1"), R.id.mp_wait_for_shipments_tv);
        View row = frontRow(orders);
        assertEquals("王三", ((TextView) row.findViewById(R.id.consignee_et)).getText().toString());
        tapText(row, "联系买家");
        Activity chat = app.follow(3000);
        assertTrue(String.valueOf(chat), chat instanceof ChatActivity);
        assertTrue(AppDriver.texts(chat).contains("小买手"));
        chat.finish();
        assertTrue(row.findViewById(R.id.om_item_shop_name).performClick());   // the buyer's name opens the chat too
        assertTrue(app.follow(3000) instanceof ChatActivity);

        fillByDialog(row, R.id.express_company_et, "顺丰速运");
        fillByDialog(row, R.id.express_no_et, "SF1234567");
        tapText(row, "确认发货");
        awaitToast("确认发货成功");
        JsonObject o = orderState(orderId);
        assertEquals("1", o.get("shipping_status").getAsString());
        assertEquals("顺丰速运", o.get("logistics_company").getAsString());
        assertEquals("SF1234567", o.get("logistics_sn").getAsString());
    }

    /** The buyer opens the logistics page of a shipped order, then confirms receipt (after first saying no). */
    @Test
    public void buyerOpensLogisticsAndConfirmsReceiptFromRow() throws Exception {
        String orderId = order(2);
        Activity orders = mine(startBuyer("3"), R.id.mp_wait_for_receive_tv);
        tapText(frontRow(orders), "查看物流");
        Activity page = app.follow(2000);
        assertTrue(String.valueOf(page), page instanceof WebViewActivity);
        assertTrue(AppDriver.texts(page).contains("物流信息"));
        page.finish();

        tapText(frontRow(orders), "确认收货");
        assertNotNull(findText(dialog().getWindow().getDecorView(), "是否确认收货?"));
        click(dialog().findViewById(R.id.tv_cancle));
        assertEquals("1", state(orderId, "shipping_status"));
        tapText(frontRow(orders), "确认收货");
        click(dialog().findViewById(R.id.tv_ok));
        awaitToast("确认收货成功");
        assertEquals("2", state(orderId, "shipping_status"));
    }

    /** The buyer's order detail of a shipped order: express data, after-sales page, receipt, then 评价. */
    @Test
    public void buyerOrderDetailConfirmsReceiptAndOffersReview() throws Exception {
        String orderId = order(2);
        Activity orders = mine(startBuyer("3"), R.id.mp_wait_for_receive_tv);
        Activity detail = openRow(frontRow(orders));
        assertTrue(String.valueOf(detail), detail instanceof OrderDetailActivity);
        app.waitFor(() -> findText(root(detail), "SF100") != null, 3000);
        assertShown(root(detail), "已发货", "顺丰速运", "王三", "亚麻连衣裙");
        click(detail.findViewById(R.id.od_btn_0));
        Activity service = app.follow(2000);
        assertTrue(String.valueOf(service), service instanceof WebViewActivity);
        assertTrue(AppDriver.texts(service).contains("申请售后"));
        service.finish();

        tapText(root(detail), "确认收货");
        click(dialog().findViewById(R.id.tv_ok));
        app.waitFor(() -> findText(root(detail), "已收货") != null, 3000);
        assertEquals("确认收货成功", AppDriver.lastToast());
        assertEquals("2", state(orderId, "shipping_status"));
        assertFalse(detail.findViewById(R.id.od_btn_2).isShown());
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.od_item_goods_view_container)).getChildCount());
        tapText(root(detail), "评价");
        assertTrue(app.follow(2000) instanceof CommentActivity);
    }

    /** The designer ships a paid order from its detail page, then contacts the buyer from there. */
    @Test
    public void designerShipsFromOrderDetail() throws Exception {
        String orderId = order(1);
        Activity orders = mine(designerHome("1"), R.id.mp_wait_for_shipments_tv);
        Activity detail = openRow(frontRow(orders));
        app.waitFor(() -> findText(root(detail), "确认发货") != null, 3000);
        assertFalse(detail.findViewById(R.id.od_btn_0).isShown());                 // 联系客服 is the buyer's
        assertTrue(detail.findViewById(R.id.express_no_et).isShown());
        assertEquals("13900000003", ((EditText) detail.findViewById(R.id.phone_no_et)).getText().toString());
        ((EditText) detail.findViewById(R.id.express_company_et)).setText("中通快递");
        ((EditText) detail.findViewById(R.id.express_no_et)).setText("ZT42");
        tapText(root(detail), "确认发货");
        app.waitFor(() -> findText(root(detail), "待收货") != null, 3000);
        assertEquals("确认发货成功", AppDriver.lastToast());
        assertEquals("中通快递", state(orderId, "logistics_company"));
        assertEquals("ZT42", state(orderId, "logistics_sn"));
        assertFalse(detail.findViewById(R.id.od_btn_2).isShown());
        assertFalse(detail.findViewById(R.id.express_no_et).isShown());

        tapText(root(detail), "联系买家");
        assertTrue(app.follow(3000) instanceof ChatActivity);
    }

    /** The designer lowers the price of an unpaid order; an empty price sends nothing, a third decimal is cut. */
    @Test
    public void designerChangesPriceOfUnpaidOrder() throws Exception {
        String orderId = order(0);
        Activity orders = mine(designerHome("1"), R.id.mp_wait_for_pay_tv);
        tapText(frontRow(orders), "修改价格");
        Activity modify = app.follow(2000);
        assertTrue(String.valueOf(modify), modify instanceof ModifyPriceActivity);
        EditText price = modify.findViewById(R.id.price_et);
        assertEquals("598.00", price.getText().toString());
        price.setText("");
        tapText(root(modify), "确认修改");
        assertFalse(modify.isFinishing());
        price.setText("499.999");
        assertEquals("499.99", price.getText().toString());
        tapText(root(modify), "确认修改");
        app.waitFor(modify::isFinishing, 3000);
        assertEquals("修改成功", AppDriver.lastToast());
        assertEquals("499.99", state(orderId, "order_amount"));
        app.waitFor(() -> findText(frontRow(orders), "合计：¥499.99") != null, 3000);
        assertNotNull(findText(frontRow(orders), "合计：¥499.99"));
    }

    /** The buyer reviews a received order with stars, two photos and text; sent without text, the server refuses. */
    @Test
    public void buyerReviewsReceivedOrderWithPhotos() throws Exception {
        String orderId = order(3);
        pictures("a.png", "b.png");
        Activity orders = mine(startBuyer("3"), R.id.mp_order_comment_tv);
        tapText(frontRow(orders), "评价");
        Activity comment = app.follow(2000);
        assertTrue(String.valueOf(comment), comment instanceof CommentActivity);
        click(comment.findViewById(R.id.product_quality_rating_bar).findViewById(R.id.iv_star_4));
        click(comment.findViewById(R.id.service_attitude_rating_bar).findViewById(R.id.iv_star_5));
        click(comment.findViewById(R.id.delivery_speed_rating_bar).findViewById(R.id.iv_star_3));
        pick(comment, comment.findViewById(R.id.take_photo_iv), "a.png", "b.png");

        click(comment.findViewById(R.id.commit_comment_tv));
        awaitToast("请输入评价内容");
        ((EditText) comment.findViewById(R.id.comment_et)).setText("面料很好");
        click(comment.findViewById(R.id.commit_comment_tv));
        app.waitFor(comment::isFinishing, 5000);
        assertEquals("发表评价成功", AppDriver.lastToast());
        assertEquals("1", state(orderId, "is_comment"));
        JsonObject review = first(post("User/getToMyComment", "uid", "3"));
        assertEquals("面料很好", review.get("contents").getAsString());
        assertEquals(2, review.getAsJsonArray("pic_ids_path").size());
        assertEquals("4.0", JsonParser.parseString(post("Goods/getGoodsDetails", "goods_id", "1")).getAsJsonObject()
                .getAsJsonObject("results").get("shop_score1").getAsString());
    }

    /** Designer 1's agency orders list buyer 3's order; its detail opens without the action buttons. */
    @Test
    public void designerSeesAgencyOrders() throws Exception {
        order(0);
        Activity agency = mine(designerHome("1"), R.id.siw_AgencyOrderTitle);
        assertTrue(String.valueOf(agency), agency instanceof AgencyOrderManageActivity);
        View row = frontRow(agency);
        assertNotNull(findText(row, "小买手"));
        assertNotNull(findText(row, "待付款"));
        Activity detail = openRow(row);
        app.waitFor(() -> findText(root(detail), "王三") != null, 3000);
        assertEquals(View.GONE, detail.findViewById(R.id.rel_Btn).getVisibility());
        assertFalse(detail.findViewById(R.id.od_btn_1).isShown() || detail.findViewById(R.id.od_btn_2).isShown());
    }

    /** Paying with WeChat Pay from the order confirmation: WeChat is not installed, so the order stays unpaid. */
    @Test
    public void wechatPayWithoutWeChatLeavesOrderUnpaid() throws Exception {
        saveAddress();
        Activity confirm = checkOutBag();
        app.waitFor(() -> AppDriver.texts(confirm).contains("浙江省杭州市西湖区文三路 1 号"), 3000);
        click(confirm.findViewById(R.id.tv_wechat_pay));
        tapText(root(confirm), "提交订单");
        app.waitFor(() -> AppDriver.lastToast() != null, 3000);

        assertEquals("Not support WeChat Pay!", AppDriver.lastToast());
        assertFalse(confirm.isFinishing());
        JsonObject order = first(post("Order/orderList", "uid", "3"));
        assertEquals("0", order.get("pay_status").getAsString());
        assertEquals("wxpay", backend.ordersOf("3").get(0).get("pay_code"));
    }

    // ---- helpers ----

    private static JsonObject first(String answer) {
        JsonObject r = JsonParser.parseString(answer).getAsJsonObject();
        return (r.get("results").isJsonArray() ? r.getAsJsonArray("results")
                : r.getAsJsonObject("results").getAsJsonArray("dataset")).get(0).getAsJsonObject();
    }

    private String state(String orderId, String key) {
        return orderState(orderId).get(key).getAsString();
    }

    private void awaitToast(String text) {
        app.waitFor(() -> text.equals(AppDriver.lastToast()), 5000);
        assertEquals(text, AppDriver.lastToast());
    }

    private JsonObject orderState(String orderId) {
        try {
            return JsonParser.parseString(post("Order/orderDetails", "order_id", orderId)).getAsJsonObject().getAsJsonObject("results");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Buyer 3 placed an order for two black S 亚麻连衣裙 (598.00) at a saved address; returns its id. */
    private String unpaidOrder(String payCode) throws Exception {
        saveAddress();
        putInBag();
        return JsonParser.parseString(post("Order/createOrderInfo", "uid", "3", "goods_ids", "1", "pay_code", payCode))
                .getAsJsonObject().getAsJsonObject("results").get("order_id").getAsString();
    }

    private String saveAddress() throws Exception {
        return JsonParser.parseString(post("Address/addOrUpdAddress", "uid", "3", "consignee_name", "王三", "mobile", "13900000003",
                "province", "33", "city", "3301", "county", "330106", "address", "文三路 1 号"))
                .getAsJsonObject().getAsJsonObject("results").get("id").getAsString();
    }

    /** Two black S 亚麻连衣裙 in buyer 3's bag. */
    private void putInBag() throws Exception {
        post("ShoppingCart/setShoppingCart", "uid", "3", "goods_ids", "1", "color_ids", "1", "size_ids", "1", "numbers", "2");
    }

    /** Buyer 3 opens the bag tab, selects everything and checks out; returns the order confirmation. */
    private Activity checkOutBag() throws Exception {
        putInBag();
        Activity main = startBuyer("3");
        click(main.findViewById(R.id.rb_shopping_bag));
        app.waitFor(() -> findText(root(main), "亚麻连衣裙") != null, 3000);
        click(main.findViewById(R.id.tv_select_all));
        click(main.findViewById(R.id.tv_commit));
        return app.follow(2000);
    }

    /** That order, brought on by the backend to stage 0 unpaid, 1 paid, 2 shipped (顺丰速运 SF100) or 3 received. */
    private String order(int stage) throws Exception {
        String id = unpaidOrder("alipay");
        if (stage > 0) {
            post("pay/notify", "out_trade_no", JsonParser.parseString(post("Order/orderRePayment", "order_id", id))
                    .getAsJsonObject().getAsJsonObject("results").getAsJsonObject("alipay_pay_info").get("out_trade_no").getAsString());
        }
        if (stage > 1) {
            post("Order/orderShipments", "order_id", id, "logistics_company", "顺丰速运", "logistics_sn", "SF100");
        }
        if (stage > 2) {
            post("Order/orderReceive", "order_id", id);
        }
        return id;
    }

    /** The designer home (AppTestCase), its advert dismissed. */
    @Override
    protected Activity designerHome(String uid) {
        Activity home = super.designerHome(uid);
        ShadowDialog.getLatestDialog().dismiss(); // the advert
        return home;
    }

    /** 我的, then one of its order entries; returns the screen that opens. */
    private Activity mine(Activity main, int entry) {
        click(main.findViewById(R.id.rb_mine));
        app.waitFor(() -> AppDriver.visibleView(root(main), entry) != null, 3000);
        click(AppDriver.visibleView(root(main), entry));
        return app.follow(2000);
    }

    /** The first row of the order list on the tab in front, once loaded. */
    private View frontRow(Activity a) {
        ListView[] list = new ListView[1];
        app.waitFor(() -> (list[0] = frontList(root(a))) != null && list[0].getChildCount() > 0, 3000);
        assertTrue("no order rows", list[0] != null && list[0].getChildCount() > 0);
        return list[0].getChildAt(0);
    }

    /** Taps the row, as a finger on the list does, and opens the screen it starts. */
    private Activity openRow(View row) {
        ((ListView) row.getParent()).performItemClick(row, 0, 0);
        return app.follow(2000);
    }

    private static ListView frontList(View v) {
        if (v instanceof ListView && v.isShown() && v.getGlobalVisibleRect(new Rect())) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = frontList(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a field of the order row, types into the dialog it opens and confirms. */
    private void fillByDialog(View row, int field, String text) {
        click(row.findViewById(field));
        ((EditText) dialog().findViewById(R.id.edit_content)).setText(text);
        click(dialog().findViewById(R.id.tv_confirm));
        assertEquals(text, ((EditText) row.findViewById(field)).getText().toString());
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

    /** Whether the view is drawn whole, not cut off by its list or the screen's edge. */
    private static boolean whole(View v) {
        Rect r = new Rect();
        return v != null && v.getGlobalVisibleRect(r) && r.width() == v.getWidth() && r.height() == v.getHeight();
    }

    private static void assertShown(View root, String... texts) {
        for (String text : texts) {
            assertNotNull(text, findText(root, text));
        }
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
