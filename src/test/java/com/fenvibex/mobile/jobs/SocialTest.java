/*
 * Robolectric tests that drive the app's social screens: favourites, follows, fans, chat and
 * unread counts, order comments and sharing. Each test first seeds the backend through post(...)
 * calls or the chat client. It then opens a buyer (uid 3) or a designer home, moves through
 * screens by clicking views and taking the next started activity with app.follow, and checks both
 * the visible text and the backend's answers. The view helpers search the shown view tree by text.
 * The dialog helpers act on ShadowDialog.getLatestDialog(), so each one assumes the dialog just
 * opened is the latest. Waits poll with app.waitFor under a timeout, and app.idle lets queued work
 * run between steps.
 */
package com.fenvibex.mobile.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvibex.mobile.AppDriver;
import com.fenvibex.mobile.AppTestCase;
import com.fenvibex.mobile.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Favourites, follows, fans, comments, chat and messages, share. */
public class SocialTest extends AppTestCase {

    /** The shown TextView whose text contains this, under root, or null. */
    private static TextView findText(View root, String text) {
        // isShown is true only when this view and every ancestor are visible and attached, so
        // hidden subtrees are skipped whole.
        if (!root.isShown()) {
            return null;
        }
        // Matching is by substring, so "城市" also finds a view reading "城市通勤系列"; the first hit in
        // depth-first child order wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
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

    /**
     * Polls for up to 3000 ms and returns false instead of throwing, so callers wrap it in
     * assertTrue with their own message.
     */
    private boolean shows(Activity a, String text) {
        return app.waitFor(() -> findText(root(a), text) != null, 3000);
    }

    /** Taps the list row that shows this text, as a finger would. */
    private void tapRow(Activity a, String text) {
        assertTrue(text, shows(a, text));
        // The wait's lambda keeps no result, so the view is looked up again once it is known to
        // exist.
        View v = findText(root(a), text);
        // Climbs from the matching TextView to the list's direct child, the row view that
        // getPositionForView can place; the text must sit inside an AbsListView.
        while (!(v.getParent() instanceof AbsListView)) {
            v = (View) v.getParent();
        }
        AbsListView list = (AbsListView) v.getParent();
        // Goes through the list's item-click path as a tap would, with 0 passed as the item id.
        list.performItemClick(v, list.getPositionForView(v), 0);
        app.idle(300);
    }

    /** Long-presses the row that shows this text and picks the context menu entry. */
    private void contextMenu(Activity a, String rowText, String entry) {
        assertTrue(rowText, shows(a, rowText));
        View v = findText(root(a), rowText);
        while (!(v.getParent() instanceof AbsListView)) {
            v = (View) v.getParent();
        }
        // performLongClick returns true only if a long-click handler consumed it; that handler is
        // what opens the menu dialog read below.
        assertTrue(v.performLongClick());
        app.idle(200);
        // The cast assumes the latest dialog is an AlertDialog built from a list of entries.
        ListView menu = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < menu.getCount(); i++) {
            // Entries are compared exactly by their string form; callers pass labels read from
            // resources, so the match follows the app's strings.
            if (entry.equals(String.valueOf(menu.getItemAtPosition(i)))) {
                // No row view is passed, and the position doubles as the id.
                menu.performItemClick(null, i, i);
                app.idle(500);
                return;
            }
        }
        throw new AssertionError("no menu entry " + entry);
    }

    /**
     * Returns whatever toast AppDriver recorded last, which may come from an earlier step; tests
     * therefore wait for a specific text rather than for any change.
     */
    private static String toast() {
        return AppDriver.lastToast();
    }

    /** Presses the shown view with this id in the top dialog. */
    private void clickInDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails early if the latest dialog has already closed, before looking inside it.
        assertTrue(d.isShowing());
        d.findViewById(id).performClick();
        app.idle(500);
    }

    /** The buyer (uid 3, inviter bound earlier) on the "mine" tab. */
    private Activity buyerMine() throws Exception {
        // The inviter is bound before logging in as uid 3, then the "mine" tab is opened and given
        // a second to load its counts.
        bindInviter();
        Activity main = startLoggedIn("3");
        main.findViewById(R.id.rb_mine).performClick();
        app.idle(1000);
        return main;
    }

    /**
     * Clicks the shown view with this id and expects a new activity within 2000 ms; a null from
     * follow fails here instead of at first use.
     */
    private Activity openFrom(Activity a, int id) {
        AppDriver.visibleView(root(a), id).performClick();
        Activity next = app.follow(2000);
        assertNotNull(next);
        app.idle(500);
        return next;
    }

    /** The buyer on the product page of 亚麻连衣裙 (designer 林设计), reached from the designer's page. */
    private Activity buyerOnLinenDress() throws Exception {
        bindInviter();
        Activity main = startLoggedIn("3");
        // Path to the product: shop tab, then the designer's name, then the product on the
        // designer's page.
        main.findViewById(R.id.rb_Shop).performClick();
        app.idle(800);
        tapText(main, "林设计");
        Activity designer = app.follow(2000);
        assertTrue(shows(designer, "亚麻连衣裙"));
        tapText(designer, "亚麻连衣裙");
        Activity detail = app.follow(2000);
        // The product page is recognised by a phrase from its description, not by its title.
        assertTrue(shows(detail, "宽松版型亚麻连衣裙"));
        return detail;
    }

    /**
     * Clicks the nearest ancestor of the text that has a click listener, for labels whose parent
     * carries the handler.
     */
    private void tapText(Activity a, String text) {
        View v = findText(root(a), text);
        assertNotNull("no text " + text, v);
        // The climb stops at the top of the view tree, where the parent is no longer a View.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        // performClick returns true only when a listener ran, so a label with no clickable
        // ancestor fails here.
        assertTrue(text, v.performClick());
        app.idle(300);
    }

    /**
     * The start refuses a designer account (Activity_BaseLogin.navigateByUserType), after signing in to chat; the
     * designer home is then opened as that method's designer branch does.
     */
    @Override
    protected Activity designerHome(String uid) {
        // After the base home opens, any latest dialog still showing is closed, so later
        // getLatestDialog calls see only the dialogs the test opens.
        Activity home = super.designerHome(uid);
        Dialog advert = ShadowDialog.getLatestDialog();
        if (advert != null && advert.isShowing()) {
            advert.dismiss();
        }
        return home;
    }

    // ---- F: favourites, follows, fans ----

    @Test
    public void favouritesShowInTheirTabsAndOpenTheProduct() throws Exception {
        // One favourite of each type 1, 2 and 3 for buyer 3, so the mine tab's count reads "3",
        // and each favourite lands on the pager tab with the same index minus one.
        post("User/setEnshrine", "uid", "3", "aim_id", "1", "type", "1");
        post("User/setEnshrine", "uid", "3", "aim_id", "2", "type", "2");
        post("User/setEnshrine", "uid", "3", "aim_id", "1", "type", "3");
        Activity main = buyerMine();
        assertEquals("3", ((TextView) AppDriver.visibleView(root(main), R.id.mp_favorite_count)).getText().toString());
        Activity fav = openFrom(main, R.id.mp_favorite_count_layout);
        ViewPager pager = fav.findViewById(R.id.om_view_pager);
        assertTrue(shows(fav, "亚麻连衣裙"));
        assertTrue(AppDriver.texts(fav).contains("299"));          // its price under the picture, on the first screen
        assertNull("the series is on its own tab", findText(root(fav), "城市通勤系列"));
        // smoothScroll false switches the page at once, with no animation to wait for.
        pager.setCurrentItem(1, false);
        assertTrue(shows(fav, "城市"));
        pager.setCurrentItem(2, false);
        assertTrue(shows(fav, "今春流行色"));
        // The tap goes back to page 0 first because tapRow only finds shown rows.
        pager.setCurrentItem(0, false);
        tapRow(fav, "亚麻连衣裙");
        Activity detail = app.follow(2000);
        assertTrue(shows(detail, "宽松版型亚麻连衣裙"));
    }

    @Test
    public void followsListRemarkAndUnfollow() throws Exception {
        post("User/setFocus", "uid", "3", "aim_id", "1");
        post("User/setFocus", "uid", "3", "aim_id", "2");
        Activity main = buyerMine();
        Activity focus = openFrom(main, R.id.mp_focus_count_layout);
        assertTrue(shows(focus, "林设计"));
        assertTrue(shows(focus, "木子工作室"));
        // With no remark set, the row's text is the bare nickname.
        assertTrue("no remark: the nickname alone", AppDriver.texts(focus).contains("林设计"));

        contextMenu(focus, "林设计", focus.getString(R.string.modify_remark));
        Activity remark = app.follow(2000);
        // Committing with the field still empty must leave the remark screen open.
        remark.findViewById(R.id.commit).performClick();
        app.idle(500);
        assertFalse("an empty remark is not sent", remark.isFinishing());
        ((EditText) remark.findViewById(R.id.remark_ed)).setText("春装供应");
        remark.findViewById(R.id.commit).performClick();
        // A non-empty remark sends the change and finishes the screen; the server then returns it
        // as the follow's aim_name.
        assertTrue(app.waitFor(remark::isFinishing, 3000));
        assertEquals("修改成功", toast());
        assertTrue(post("User/getFocus", "uid", "3").contains("\"aim_name\":\"春装供应\""));

        // Unfollowing from the long-press menu removes the row at once as well as on the server.
        contextMenu(focus, "木子工作室", focus.getString(R.string.cancel_focus));
        assertTrue(app.waitFor(() -> "取消关注成功".equals(toast()), 3000));
        assertNull(findText(root(focus), "木子工作室"));
        String left = post("User/getFocus", "uid", "3");
        assertFalse(left.contains("木子工作室"));
        assertTrue(left.contains("林设计"));

        // The row's own button shows the cancel label; pressing it opens a confirmation whose
        // positive button does the unfollow.
        TextView button = (TextView) AppDriver.visibleView(root(focus), R.id.item_focus_info_tv);
        assertEquals(focus.getString(R.string.cancel_focus), button.getText().toString());
        button.performClick();
        app.idle(200);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The row goes away only after the confirmation's request returns, hence the wait.
        assertTrue(app.waitFor(() -> findText(root(focus), "林设计") == null, 3000));
        assertFalse(post("User/getFocus", "uid", "3").contains("林设计"));
    }

    /** Typing in the favourites' search leaves the matching rows; clearing it brings them all back. */
    @Test
    public void searchFavouritesByTitle() throws Exception {
        // Two type-1 favourites, so the unfiltered list holds 2 rows.
        post("User/setEnshrine", "uid", "3", "aim_id", "2", "type", "1");
        post("User/setEnshrine", "uid", "3", "aim_id", "1", "type", "1");
        Activity fav = openFrom(buyerMine(), R.id.mp_favorite_count_layout);
        ListView list = findList(root(fav));
        assertTrue(app.waitFor(() -> list.getCount() == 2, 3000));
        assertTrue(shows(fav, "亚麻连衣裙"));
        // Opens the action-bar search; search_src_text is the text field inside the appcompat
        // SearchView.
        click(fav, R.id.action_search);
        ((EditText) AppDriver.visibleView(root(fav), R.id.search_src_text)).setText("羊毛");
        // "羊毛" matches one title of the two, so the count drops from 2 to 1.
        assertTrue(app.waitFor(() -> list.getCount() == 1, 3000));
        assertTrue(shows(fav, "羊毛大衣"));
        assertTrue(app.waitFor(() -> findText(root(fav), "亚麻连衣裙") == null, 3000));
        // The search view's close button clears the query, and the full list of 2 returns.
        click(fav, R.id.search_close_btn);
        assertTrue(app.waitFor(() -> list.getCount() == 2, 3000));
        assertTrue(shows(fav, "亚麻连衣裙"));
    }

    /** 删除 from a row's long-press menu unfavourites it on its own tab only. */
    @Test
    public void deleteAFavouriteFromItsTab() throws Exception {
        // A product on the first tab and two articles on the article tab; deleting one article
        // must leave the other article and the product.
        post("User/setEnshrine", "uid", "3", "aim_id", "1", "type", "1");
        post("User/setEnshrine", "uid", "3", "aim_id", "1", "type", "3");
        post("User/setEnshrine", "uid", "3", "aim_id", "2", "type", "3");
        Activity fav = openFrom(buyerMine(), R.id.mp_favorite_count_layout);
        tapText(fav, "文章");
        contextMenu(fav, "今春流行色", fav.getString(R.string.delete));
        assertTrue(app.waitFor(() -> findText(root(fav), "今春流行色") == null, 3000));
        assertTrue(shows(fav, "对话林设计") && shows(fav, "亚麻连衣裙"));
        // The server is queried per type to show that only the type-3 favourite went away.
        assertFalse(post("User/getEnshrine", "uid", "3", "type", "3").contains("今春流行色"));
        assertTrue(post("User/getEnshrine", "uid", "3", "type", "1").contains("亚麻连衣裙"));
    }

    @Test
    public void fansFollowBackAndUnfollow() throws Exception {
        // Designer 2 follows buyer 3, so the buyer has one fan and does not follow it back yet.
        post("User/setFocus", "uid", "2", "aim_id", "3");
        Activity main = buyerMine();
        Activity fans = openFrom(main, R.id.mp_fans_count_layout);
        assertTrue(shows(fans, "木子工作室"));
        TextView button = (TextView) AppDriver.visibleView(root(fans), R.id.item_focus_info_tv);
        assertEquals(fans.getString(R.string.add_focus), button.getText().toString());
        button.performClick();
        // On success the toast comes first, and the label flips to the cancel text.
        assertTrue(app.waitFor(() -> "关注成功".equals(toast()), 3000));
        assertEquals(fans.getString(R.string.cancel_focus), button.getText().toString());
        assertTrue(post("User/getFocus", "uid", "3").contains("木子工作室"));

        button.performClick();
        assertTrue(app.waitFor(() -> "取消关注成功".equals(toast()), 3000));
        assertEquals(fans.getString(R.string.add_focus), button.getText().toString());
        assertFalse(post("User/getFocus", "uid", "3").contains("木子工作室"));

        // followed meanwhile elsewhere: the stale row reports the server's answer and keeps its label
        post("User/setFocus", "uid", "3", "aim_id", "2");
        button.performClick();
        assertTrue(app.waitFor(() -> "已关注".equals(toast()), 3000));
        assertEquals(fans.getString(R.string.add_focus), button.getText().toString());
    }

    // ---- G: messages and chat ----

    @Test
    public void messagesTabListsConversationsWithUnreadCount() throws Exception {
        // the buyer wrote to designer 2 while the designer was away
        EMClient.getInstance().login("fv_user_3", "x", null);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("城市系列还有货吗", "fv_user_2"));
        // and then a chat account the backend does not know: its profile lookup fails
        Thread.sleep(20);
        EMClient.getInstance().login("fv_ghost", "x", null);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("幽灵", "fv_user_2"));
        // The designer logs in afterwards and sees both conversations on the notice tab.
        Activity main = designerHome("2");
        main.findViewById(R.id.rb_notice).performClick();
        app.idle(1000);
        assertTrue(shows(main, "小买手"));
        // Only one message came from the buyer, so that row's count is "1"; the other sender's row
        // is separate.
        assertEquals("1", unread(main, "城市系列还有货吗"));
        tapRow(main, "小买手");
        Activity chat = app.follow(2000);
        assertEquals("ChatActivity", chat.getClass().getSimpleName());
        // The chat screen shows each message as the sender's nickname, a colon, then the text.
        assertTrue(shows(chat, "小买手: 城市系列还有货吗"));
        // back from the chat: the home pauses and resumes as the system does it
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        chat.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        app.idle(500);
        // Once read, the badge text is empty rather than "0".
        assertEquals("read after opening", "", unread(main, "城市系列还有货吗"));
    }

    /** The unread count shown on the conversation row whose last message is this. */
    private String unread(Activity a, String lastMessage) {
        assertTrue(shows(a, lastMessage));
        ViewGroup row = (ViewGroup) findText(root(a), lastMessage).getParent().getParent();
        return ((TextView) row.getChildAt(row.getChildCount() - 1)).getText().toString();
    }

    @Test
    public void chatWithTheDesignerFromTheProductPage() throws Exception {
        Activity detail = buyerOnLinenDress();
        AppDriver.visibleView(root(detail), R.id.fl_chat).performClick();
        Activity chat = app.follow(3000);
        assertEquals("ChatActivity", chat.getClass().getSimpleName());
        assertTrue(shows(chat, "林设计"));
        // The designer's chat account is fv_user_1; its message count is taken before sending.
        List<EMMessage> before = EMClient.getInstance().chatManager().getConversation("fv_user_1").getAllMessages();
        EditText input = findEdit(root(chat));
        // The send button is found by its label "发送", not by an id.
        View send = findText(root(chat), "发送");
        send.performClick();
        assertEquals("an empty message is not sent", before.size(),
                EMClient.getInstance().chatManager().getConversation("fv_user_1").getAllMessages().size());
        input.setText("有现货吗");
        send.performClick();
        app.idle(200);
        // The buyer's own messages show with the prefix "我: ".
        assertTrue(shows(chat, "我: 有现货吗"));
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("fv_user_1").getLastMessage();
        assertEquals("fv_user_3", sent.getFrom());
        assertEquals("有现货吗", sent.getText());
    }

    /**
     * The first EditText in depth-first order; unlike findText it does not check whether the view
     * is shown.
     */
    private static EditText findEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    @Test
    public void designerSeesFavouriteArticles() throws Exception {
        // Designer 1 favourites article 2; a designer's favourites open a different activity that
        // lists articles only.
        post("User/setEnshrine", "uid", "1", "aim_id", "2", "type", "3");
        Activity home = designerHome("1");
        home.findViewById(R.id.rb_mine).performClick();
        app.idle(800);
        Activity fav = openFrom(home, R.id.mp_favorite_count_layout);
        assertEquals("FavoriteDesignerActivity", fav.getClass().getSimpleName());
        assertTrue(shows(fav, "对话林设计"));
        assertNull("only the articles", findText(root(fav), "亚麻连衣裙"));
    }

    @Test
    public void designerNotSettledInMeetsTheGateBeforeChattingWithABuyer() throws Exception {
        post("User/setFocus", "uid", "3", "aim_id", "2");
        // Setting step to 2 puts designer 2 in the not-settled-in state the gate checks.
        backend.setUserState("2", "step", "2");
        Activity home = designerHome("2");
        home.findViewById(R.id.rb_mine).performClick();
        app.idle(800);
        Activity fans = openFrom(home, R.id.mp_fans_count_layout);
        tapRow(fans, "小买手");
        Activity buyer = app.follow(2000);
        assertTrue(shows(buyer, "私聊"));
        tapText(buyer, "私聊");
        assertEquals("SettleInDialog", ShadowDialog.getLatestDialog().getClass().getSimpleName());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No activity may start within 500 ms, because the gate dialog stops the chat from
        // opening.
        assertNull("no chat", app.follow(500));
    }

    // ---- comments ----

    /**
     * Buyer 3 bought two black pieces of the product in one size from its designer (shop), paid (pay/notify), the
     * designer shipped them, the buyer received them and reviewed the order with these stars (goods,service,delivery).
     */
    private void reviewedOrder(String shop, String goodsId, String sizeId, String text, String stars) throws Exception {
        // The buyer needs an address before an order can be made.
        post("Address/addOrUpdAddress", "uid", "3", "consignee_name", "王三", "mobile", "13900000003", "province", "33",
                "city", "3301", "county", "330106", "address", "文三路 1 号");
        // Two items, colour id 1, in the given size, are placed in the cart before the order is
        // created.
        post("ShoppingCart/setShoppingCart", "uid", "3", "goods_ids", goodsId, "color_ids", "1", "size_ids", sizeId, "numbers", "2");
        // The order's results hold order_id for the later steps and base_order_sn for the payment
        // notice.
        com.google.gson.JsonObject made = com.google.gson.JsonParser.parseString(post("Order/createOrderInfo", "uid", "3",
                "goods_ids", goodsId, "pay_code", "alipay")).getAsJsonObject().getAsJsonObject("results");
        String id = made.get("order_id").getAsString();
        assertTrue(post("pay/notify", "out_trade_no", made.get("base_order_sn").getAsString()).contains("\"1\""));
        assertTrue(post("Order/orderShipments", "uid", shop, "order_id", id, "logistics_sn", "SF1001",
                "logistics_company", "顺丰").contains("已发货"));
        assertTrue(post("Order/orderReceive", "uid", "3", "order_id", id).contains("已确认收货"));
        // Stars are given as "goods,service,delivery"; for example "4,5,3" sends satisficings 4,
        // serve 5 and shipments 3.
        String[] star = stars.split(",");
        assertTrue(post("Order/orderComment", "uid", "3", "order_id", id, "contents", text, "satisficings", star[0],
                "serve", star[1], "shipments", star[2]).contains("评价成功"));
    }

    @Test
    public void buyerReadsADesignersCommentsAndStarsOnTheirPage() throws Exception {
        // Designer 1 sells product 1; size id 1 then shows as S on the page.
        reviewedOrder("1", "1", "1", "面料舒服，做工细致", "4,5,3");
        bindInviter();
        Activity main = startLoggedIn("3");
        main.findViewById(R.id.rb_Shop).performClick();
        app.idle(800);
        tapText(main, "林设计");
        Activity page = app.follow(2000);
        assertTrue(shows(page, "介绍"));
        tapText(page, "介绍");
        assertTrue(shows(page, "面料舒服，做工细致"));
        assertTrue(shows(page, "尺码：  S"));
        android.widget.RatingBar goods = (android.widget.RatingBar) AppDriver.visibleView(root(page), R.id.rb_product);
        // Each RatingBar matches its star value; the small tolerance is for the float compare.
        assertEquals(4f, goods.getRating(), 0.01f);
        assertEquals(5f, ((android.widget.RatingBar) AppDriver.visibleView(root(page), R.id.rb_server)).getRating(), 0.01f);
        assertEquals(3f, ((android.widget.RatingBar) AppDriver.visibleView(root(page), R.id.rb_shipment)).getRating(), 0.01f);
        // The goods rating text is the float value, so 4 shows as "4.0".
        assertEquals("4.0", ((TextView) AppDriver.visibleView(root(page), R.id.tv_product)).getText().toString());

        tapText(page, "查看更多评价");
        Activity list = app.follow(2000);
        assertEquals("CommentListActivity", list.getClass().getSimpleName());
        assertTrue(shows(list, "面料舒服，做工细致"));
        assertTrue(shows(list, "小买手"));
        // The full list adds the colour: id 1 shows as 黑色.
        assertTrue(shows(list, "尺码：S   颜色：黑色"));
    }

    @Test
    public void designerReadsOnlyTheCommentsOnTheirOwnShopFromMine() throws Exception {
        reviewedOrder("1", "1", "1", "面料舒服，做工细致", "4,5,3");
        // A second review in designer 2's shop must not appear in designer 1's list.
        reviewedOrder("2", "4", "2", "托特包很能装", "5,5,5");
        Activity home = designerHome("1");
        home.findViewById(R.id.rb_mine).performClick();
        app.idle(800);
        Activity list = openFrom(home, R.id.mp_order_comment_tv);
        assertEquals("CommentListActivity", list.getClass().getSimpleName());
        assertTrue(shows(list, "面料舒服，做工细致"));
        assertNull(findText(root(list), "托特包很能装"));
    }

    @Test
    public void designerPageWithoutCommentsHidesTheCommentPanel() throws Exception {
        bindInviter();
        Activity main = startLoggedIn("3");
        main.findViewById(R.id.rb_Shop).performClick();
        app.idle(800);
        tapText(main, "林设计");
        Activity page = app.follow(2000);
        tapText(page, "介绍");
        app.idle(500);
        assertTrue(shows(page, "十年女装设计"));
        // With no reviews the intro still shows, but the panel and its "查看更多评价" link do not.
        assertNull(findText(root(page), "查看更多评价"));
    }

    // ---- H: share ----

    @Test
    public void shareAProductCopyTheLinkAndShareToWechat() throws Exception {
        Activity detail = buyerOnLinenDress();
        AppDriver.visibleView(root(detail), R.id.fram_Share).performClick();
        app.idle(300);
        // The link entry copies the product link and confirms with a toast.
        clickInDialog(R.id.fl_Link);
        assertEquals("已复制到剪切板", toast());
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The expected link is the backend base URL with "/Api3/" removed, followed by
        // "/page/goods-1" for product 1.
        assertEquals(backend.getBaseUrl().replace("/Api3/", "") + "/page/goods-1",
                clip.getPrimaryClip().getItemAt(0).getText().toString());

        AppDriver.visibleView(root(detail), R.id.fram_Share).performClick();
        app.idle(300);
        clickInDialog(R.id.fl_PicText);
        Dialog platforms = ShadowDialog.getLatestDialog();
        AdapterView<?> grid = platforms.findViewById(R.id.gv_share_platform);
        // Platform 0 in the grid; a successful share also closes the platform dialog.
        grid.performItemClick(null, 0, 0);
        assertTrue(app.waitFor(() -> "分享成功".equals(toast()), 2000));
        assertFalse(platforms.isShowing());

        AppDriver.visibleView(root(detail), R.id.fram_Share).performClick();
        app.idle(300);
        clickInDialog(R.id.fl_DownPic);
        Dialog qr = ShadowDialog.getLatestDialog();
        // Downloading the picture opens a dialog whose content view holds the QR image.
        assertTrue("the QR code is shown", qr.isShowing() && qr.getWindow().getDecorView().findViewById(android.R.id.content) != null);
        ViewGroup content = qr.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof android.widget.ImageView);
    }

    /** The QR picture and the picture set are downloaded and handed to the system's share sheet. */
    @Test
    public void shareAProductsQrPictureAndPictureSet() throws Exception {
        Activity detail = buyerOnLinenDress();
        AppDriver.visibleView(root(detail), R.id.fram_Share).performClick();
        app.idle(300);
        // The QR entry hands exactly one downloaded picture to the share sheet, and that file must
        // not be empty.
        clickInDialog(R.id.fl_QrCode);
        List<android.net.Uri> qr = sharedPictures(detail);
        assertEquals(1, qr.size());
        assertTrue(new java.io.File(qr.get(0).getPath()).length() > 0);

        AppDriver.visibleView(root(detail), R.id.lin_ToShare).performClick();
        assertEquals(3, sharedPictures(detail).size());              // its two pictures and the QR code
    }

    /** Waits for the share sheet that the app opens and returns the pictures handed to it. */
    private List<android.net.Uri> sharedPictures(Activity a) {
        // A one-element array lets the lambda store the intent it found.
        Intent[] sheet = new Intent[1];
        // getNextStartedActivity hands back each started intent once, so the chooser is polled for
        // up to 5000 ms.
        assertTrue(app.waitFor(() -> (sheet[0] = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity()) != null, 5000));
        assertEquals(Intent.ACTION_CHOOSER, sheet[0].getAction());
        // The chooser wraps the app's intent in EXTRA_INTENT, and the shared picture URIs sit in
        // that intent's EXTRA_STREAM list.
        return ((Intent) sheet[0].getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void shareMyShopEarnsPointsOncePerDay() throws Exception {
        Activity main = buyerMine();
        AppDriver.visibleView(root(main), R.id.tv_MyShop).performClick();
        app.idle(300);
        AdapterView<?> grid = ShadowDialog.getLatestDialog().findViewById(R.id.gv_share_platform);
        // The first share of the day, to platform 1, adds 10 points, so the toast names them and
        // the user state holds "10".
        grid.performItemClick(null, 1, 1);
        assertTrue(app.waitFor(() -> "分享成功，积分+10".equals(toast()), 3000));
        assertEquals("10", backend.userState("3").get("points"));

        AppDriver.visibleView(root(main), R.id.tv_MyShop).performClick();
        app.idle(300);
        grid = ShadowDialog.getLatestDialog().findViewById(R.id.gv_share_platform);
        // A second share the same day, to another platform, gets the plain toast and leaves the
        // points at 10.
        grid.performItemClick(null, 2, 2);
        assertTrue(app.waitFor(() -> "分享成功".equals(toast()), 3000));
        // After a pause the toast is checked again, so a late points toast would still be caught.
        app.idle(1000);
        assertEquals("分享成功", toast());
        assertEquals("10", backend.userState("3").get("points"));
    }
}
