/*
 * Drives a designer account through its screens under Robolectric and checks each outcome twice:
 * once in the views and once in what backend.owned or post report afterwards. Each test enters
 * through designerHome, clicks through the views, and collects each newly started screen with
 * follow. follow records every screen it returns in screens, so cleanUp can take them off the
 * default EventBus after the test. The private helpers find shown views by exact text, by id, by
 * list row or by grid cell. They also scroll rows into view and turn the wheels of picker dialogs.
 */
package com.fenvibex.mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvibex.mobile.AppDriver;
import com.fenvibex.mobile.AppTestCase;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.buyer.DesignerSeriesDetailActivity;
import com.fenvibex.mobile.activity.designer.Activity_SeriesList;
import com.fenvibex.mobile.activity.designer.BuyerDetailActivity;
import com.fenvibex.mobile.activity.designer.CreateSeriesActivity;
import com.fenvibex.mobile.activity.designer.PreviewActivity;
import com.fenvibex.mobile.activity.designer.ProductEditActivity;
import com.fenvibex.mobile.activity.designer.PublishActivity;
import com.fenvibex.mobile.activity.login.AuthenticationActivity;
import com.fenvibex.mobile.activity.myprofile.AddressManagementActivity;
import com.fenvibex.mobile.activity.myprofile.MyDesignActivity;
import com.fenvibex.mobile.activity.myprofile.MyWalletActivity;
import com.fenvibex.mobile.activity.myprofile.OrderManageActivity;
import com.fenvibex.mobile.dialog.BannerDialog;
import com.hyphenate.chatui.ui.ChatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import kankan.wheel.widget.WheelView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The designer's screens. The start refuses a designer account ("用户类型不符",
 * Activity_BaseLogin.navigateByUserType), so each test runs the start as the designer and then opens the designer
 * home as navigateByUserType's designer branch does; from there the user's own clicks lead on.
 */
public class DesignerTest extends AppTestCase {

    /** Screens opened here; finishing does not destroy them under the driver, so they stay on the event bus. */
    private final List<Activity> screens = new ArrayList<>();

    /**
     * Runs after every test. Each screen that follow returned and that is still registered on the
     * default EventBus is unregistered, so no registration carries into the next test. Null
     * entries and screens that never registered are skipped.
     */
    @After
    public void cleanUp() {
        for (Activity a : screens) {
            if (a != null && EventBus.getDefault().isRegistered(a)) {
                EventBus.getDefault().unregister(a);
            }
        }
    }

    /** The designer home shows the workbench and the advert, its tabs switch, and 发布 opens publishing. */
    @Test
    public void designerHomeSwitchesTabs() {
        // The advert dialog is shown on arrival, so right after designerHome it is the latest
        // dialog ShadowDialog knows of.
        Activity home = designerHome("1");
        Dialog advert = ShadowDialog.getLatestDialog();
        assertTrue(advert instanceof BannerDialog && advert.isShowing());
        // Dismissed before any tab is clicked, as the other tests that click by text also do.
        advert.dismiss();
        assertTrue(AppDriver.texts(home).contains("工作台"));
        click(home, R.id.rb_trend);
        // A tab's content arrives asynchronously, so each tab change is awaited for up to 3000 ms
        // rather than read at once.
        assertTrue(app.waitFor(() -> AppDriver.texts(home).contains("编辑部"), 3000));
        // The workbench text has to be gone, which shows the tab replaced the workbench rather
        // than adding to it.
        assertTrue(!AppDriver.texts(home).contains("工作台"));
        click(home, R.id.rb_mine);
        assertTrue(app.waitFor(() -> AppDriver.texts(home).contains("林设计"), 3000));
        // No wait here: the workbench was already loaded once, so its text is back as soon as the
        // tab is chosen.
        click(home, R.id.rb_main_page);
        assertTrue(AppDriver.texts(home).contains("工作台"));
        clickText(home, "发布");
        // assertStarted consumes the next started intent, so every click that starts a screen
        // needs its own assertStarted, in the same order.
        assertStarted(PublishActivity.class);
    }

    /** The workbench's order badge and its shortcuts to works, orders, wallet, address and publishing. */
    @Test
    public void workbenchOpensShortcuts() {
        Activity home = designerHome("1");
        View badge = home.findViewById(R.id.tv_OrderNum);
        // The assertions expect user "1" to have no orders: the badge ends up GONE and the empty
        // view shows.
        assertTrue(app.waitFor(() -> badge.getVisibility() == View.GONE, 3000));
        assertEquals(View.VISIBLE, home.findViewById(R.id.emptyView).getVisibility());
        // None of these started screens is followed, so home stays the screen under test and each
        // shortcut is clicked on it in turn; every assertStarted pops exactly the intent of the
        // click just before it.
        click(home, R.id.tv_MyOrders);
        assertStarted(OrderManageActivity.class);
        click(home, R.id.tv_MyWallet);
        assertStarted(MyWalletActivity.class);
        click(home, R.id.tv_MyAddress);
        assertStarted(AddressManagementActivity.class);
        click(home, R.id.lin_Publish);
        assertStarted(PublishActivity.class);
        click(home, R.id.tv_MyWorks);
        assertStarted(MyDesignActivity.class);
    }

    /**
     * Publish a product with cover, detail and colour pictures, series, category, size and two price tiers;
     * 预览 shows it as buyers see it, and the preview's publish runs the form's publish.
     */
    @Test
    public void publishesProduct() throws Exception {
        // The picture names given here are the ones pick later refers to, so they are set up
        // before any screen opens.
        pictures("cover.png", "detail.png", "red.png");
        Activity home = designerHome("1");
        ShadowDialog.getLatestDialog().dismiss();
        clickText(home, "发布");
        // The cast doubles as the check that 发布 opened the publishing form.
        PublishActivity publish = (PublishActivity) follow();
        TextView permission = publish.findViewById(R.id.tv_privacy_permission);
        // Waiting for the default visibility label makes sure the form has finished loading before
        // its validation is tested.
        assertTrue(app.waitFor(() -> "所有人可见".equals(permission.getText().toString()), 3000));
        clickText(publish, "发布");
        // With every field empty, the title is the first thing the form complains about.
        assertEquals("请输入标题", AppDriver.lastToast());

        type(publish, R.id.et_title, "真丝衬衫");
        // gridCell builds a cell from the adapter, and pick chooses a picture through that cell's
        // add button. Cell 0 receives the cover and cell 1 the detail picture.
        pick(publish, gridCell(publish, R.id.gv_image, 0, R.id.fl_add_image), "cover.png");
        pick(publish, gridCell(publish, R.id.gv_image, 1, R.id.fl_add_image), "detail.png");
        publish.findViewById(R.id.tv_series).performClick();
        // On the series wheel, position 0 is the existing series "春日"; createsSeries uses position
        // 1 to reach "添加新系列" instead.
        chooseInDialog(R.id.wheel_view, 0);
        assertEquals("春日", ((TextView) publish.findViewById(R.id.tv_series)).getText().toString());
        publish.findViewById(R.id.tv_category).performClick();
        // Only the third wheel is turned, to position 1. This gives the path "女装 连衣裙 短裙", which
        // the backend later stores as category_id "112".
        chooseInDialog(R.id.wheel_view_3, 1);
        assertEquals("女装 连衣裙 短裙", ((TextView) publish.findViewById(R.id.tv_category)).getText().toString());
        pick(publish, gridCell(publish, R.id.gv_color, 0, R.id.fl_add_color), "red.png");
        // Once the colour picture is added, tapping its image opens the colour wheel. Position 2
        // there ends up as colour id "3" in the stored product.
        gridCell(publish, R.id.gv_color, 0, R.id.ivImage).performClick();
        chooseInDialog(R.id.wheel_view, 2);
        publish.findViewById(R.id.iv_size_arrow).performClick();
        ViewGroup sizes = publish.findViewById(R.id.tag_layout_size);
        // The size tags appear only after the arrow is clicked, and there are four of them. Index
        // 1 is the one stored as size "2".
        assertTrue(app.waitFor(() -> sizes.getChildCount() == 4, 3000));
        sizes.getChildAt(1).performClick();
        type(publish, R.id.et_material, "真丝");
        type(publish, R.id.edit_goodsNumOne, "2");
        type(publish, R.id.edit_priceOne, "399");
        type(publish, R.id.edit_goodsNumTwo, "10");
        type(publish, R.id.edit_priceTwo, "359");
        // The minimum order field follows the first tier's quantity, so it reads "2" without being
        // typed into.
        assertEquals("2", ((TextView) publish.findViewById(R.id.et_moq)).getText().toString());
        clickText(publish, "预览");
        Activity preview = follow();
        assertTrue(String.valueOf(preview), preview instanceof PreviewActivity);
        assertEquals("真丝衬衫", ((AppCompatActivity) preview).getSupportActionBar().getTitle().toString());
        // The preview shows the lower, second-tier price, 359 formatted with two decimals.
        assertEquals("¥359.00", text(preview.getWindow().getDecorView(), R.id.tv_price));
        // Publishing from the preview's menu finishes the preview at once. The form finishes only
        // after its own publish completes, hence the longer 5000 ms wait.
        shadowOf(preview).clickMenuItem(R.id.action_publish);
        assertTrue(preview.isFinishing());
        assertTrue(app.waitFor(publish::isFinishing, 5000));
        assertEquals("发布成功", AppDriver.lastToast());

        // last picks the newest product owned by user "1", which is the one just published.
        Map<String, Object> p = last(backend.owned("products", "1"));
        assertEquals("真丝衬衫", p.get("title"));
        assertEquals("0", p.get("status"));
        assertEquals("1", p.get("group_id"));
        assertEquals("112", p.get("category_id"));
        // Only the cover and the detail picture count as pictures; the colour picture is not among
        // them.
        assertEquals(2, ((List<?>) p.get("pictures")).size());
        assertEquals(Arrays.asList("3"), p.get("colors"));
        assertEquals(Arrays.asList("2"), p.get("sizes"));
        // Each tier is stored as a [quantity, price] pair, in the order the tiers were typed.
        assertEquals(Arrays.asList(Arrays.asList("2", "399"), Arrays.asList("10", "359")), p.get("regions"));
    }

    /** D3 gate: a designer not settled in is sent on to settling in, from the 发布 button and from the workbench. */
    @Test
    public void unsettledDesignerCannotPublish() {
        // Setting user "2"'s step to "2" is what makes this designer not yet settled in for the
        // gate under test.
        backend.setUserState("2", "step", "2");
        Activity home = designerHome("2");
        clickText(home, "发布");
        assertStarted(AuthenticationActivity.class);
        // The workbench shortcut is checked too, and it also starts settling in rather than
        // PublishActivity.
        click(home, R.id.lin_Publish);
        assertStarted(AuthenticationActivity.class);
    }

    /** From the series picker of publishing, "添加新系列" creates a series with a cover (a missing name first). */
    @Test
    public void createsSeries() throws Exception {
        pictures("series.png");
        Activity home = designerHome("1");
        ShadowDialog.getLatestDialog().dismiss();
        // The workbench shortcut is used here instead of the 发布 button; both lead to publishing.
        click(home, R.id.lin_Publish);
        Activity publish = follow();
        publish.findViewById(R.id.tv_series).performClick();
        chooseInDialog(R.id.wheel_view, 1);
        // Choosing "添加新系列" starts CreateSeriesActivity rather than filling the series label.
        CreateSeriesActivity create = (CreateSeriesActivity) follow();
        clickText(create, "创建");
        // Validation order: the name is checked first, then the cover.
        assertEquals("请输入系列名称", AppDriver.lastToast());
        type(create, R.id.et_name, "夏日");
        type(create, R.id.et_english_name, "Summer");
        type(create, R.id.et_description, "夏季新品");
        // The counter shows typed characters against a limit of 12, so the two-character name "夏日"
        // reads "2/12".
        assertEquals("2/12", ((TextView) create.findViewById(R.id.tv_name_length)).getText().toString());
        clickText(create, "创建");
        assertEquals("请选择封面", AppDriver.lastToast());
        pick(create, gridCell(create, R.id.gv_image, 0, R.id.fl_add_image), "series.png");
        clickText(create, "创建");
        // Creation completes asynchronously, so the test waits until the screen finishes itself.
        assertTrue(app.waitFor(create::isFinishing, 5000));

        Map<String, Object> s = last(backend.owned("series", "1"));
        assertEquals("夏日", s.get("name"));
        assertEquals("Summer", s.get("en_name"));
        assertEquals("夏季新品", s.get("description"));
        // secret_id "1" is expected even though no visibility choice was made in the form.
        assertEquals("1", s.get("secret_id"));
        // Only the presence of a cover path is checked, not its value.
        assertNotNull(s.get("cover_path"));
    }

    /** My works lists my products by state, a row opens its preview; take one off the shelf, put it back, take it off and delete it. */
    @Test
    public void managesMyWorks() {
        Activity home = designerHome("1");
        ShadowDialog.getLatestDialog().dismiss();
        click(home, R.id.tv_MyWorks);
        Activity works = follow();
        assertTrue(works instanceof MyDesignActivity);
        // visibleView takes the md_list that is actually shown, which is the "全部" tab's list.
        ListView list = (ListView) AppDriver.visibleView(works.getWindow().getDecorView(), R.id.md_list);
        // User "1" starts with two products, so two loaded rows means the list is ready.
        assertTrue(app.waitFor(() -> list.getAdapter().getCount() == 2, 3000));
        // This row reference is used up to the first button click only. Every later step calls
        // row(list, 0) again, because a refresh may rebind the list's children.
        View row = row(list, 0);
        assertEquals("亚麻连衣裙", text(row, R.id.item_md_title_tv));
        assertEquals("已上架", text(row, R.id.item_md_state_tv));
        assertEquals("下架", text(row, R.id.item_btn_2));
        tapRow(list, 0);
        Activity preview = follow();
        assertTrue(String.valueOf(preview), preview instanceof PreviewActivity);
        assertEquals("亚麻连衣裙", ((AppCompatActivity) preview).getSupportActionBar().getTitle().toString());
        // Taking the product off the shelf sets is_putaway to "0" in the backend. The row stays in
        // the list (still 2) with its state changed to "已下架".
        row.findViewById(R.id.item_btn_2).performClick();
        assertTrue(app.waitFor(() -> "下架成功".equals(AppDriver.lastToast()), 3000));
        assertEquals("0", product("1").get("is_putaway"));
        assertTrue(app.waitFor(() -> "已下架".equals(text(row(list, 0), R.id.item_md_state_tv)), 3000));
        assertEquals(2, list.getAdapter().getCount());

        // On an off-shelf row, item_btn_1 puts the product back on the shelf.
        row(list, 0).findViewById(R.id.item_btn_1).performClick();
        assertTrue(app.waitFor(() -> "上架成功".equals(AppDriver.lastToast()), 3000));
        assertEquals("1", product("1").get("is_putaway"));
        assertTrue(app.waitFor(() -> "已上架".equals(text(row(list, 0), R.id.item_md_state_tv)), 3000));

        row(list, 0).findViewById(R.id.item_btn_2).performClick();
        assertTrue(app.waitFor(() -> "已下架".equals(text(row(list, 0), R.id.item_md_state_tv)), 3000));
        // Here item_btn_3 reads "删除", as the product has been taken off the shelf again.
        assertEquals("删除", text(row(list, 0), R.id.item_btn_3));
        row(list, 0).findViewById(R.id.item_btn_3).performClick();
        assertTrue(app.waitFor(() -> "删除成功".equals(AppDriver.lastToast()), 3000));
        assertEquals("1", product("1").get("deleted"));
        // Deleting sets the product's deleted flag and removes its row, so "羊毛大衣" moves up to row
        // 0.
        assertTrue(app.waitFor(() -> list.getAdapter().getCount() == 1, 3000));
        assertEquals("羊毛大衣", text(row(list, 0), R.id.item_md_title_tv));
    }

    /** 更新 on a shown product opens it filled in; a second tier dearer than the first is refused; saved, it goes back to review. */
    @Test
    public void editsAndResubmitsProduct() {
        ListView list = myWorks();
        // For a product on the shelf, item_btn_1 reads "更新" and opens the edit form.
        assertEquals("更新", text(row(list, 0), R.id.item_btn_1));
        row(list, 0).findViewById(R.id.item_btn_1).performClick();
        Activity edit = follow();
        assertTrue(edit instanceof ProductEditActivity);
        EditText title = edit.findViewById(R.id.et_title);
        // The edit form fills asynchronously; once the title arrives, the other fields can be read
        // directly.
        assertTrue(app.waitFor(() -> "亚麻连衣裙".equals(title.getText().toString()), 3000));
        View form = edit.getWindow().getDecorView();
        assertEquals("春日", text(form, R.id.tv_series));
        assertEquals("连衣裙", text(form, R.id.tv_category));
        assertEquals("259", text(form, R.id.edit_priceTwo));
        type(edit, R.id.et_title, "亚麻长裙");
        type(edit, R.id.edit_priceTwo, "309");
        clickText(edit, "发布");
        // 309 is above the first tier's 299, so it is refused; 269 below it is accepted.
        assertEquals("第二个价格区间商品价格必须小于第一个", AppDriver.lastToast());
        type(edit, R.id.edit_priceTwo, "269");
        clickText(edit, "发布");
        assertTrue(app.waitFor(edit::isFinishing, 5000));
        assertEquals("发布成功", AppDriver.lastToast());

        Map<String, Object> p = product("1");
        assertEquals("亚麻长裙", p.get("title"));
        // Saving an edit returns the product to status "0", as a new product has.
        assertEquals("0", p.get("status"));
        assertEquals("1", p.get("group_id"));
        // Only the second price changes. The first and third tiers keep the values they had in the
        // backend.
        assertEquals(Arrays.asList(Arrays.asList("1", "299"), Arrays.asList("10", "269"), Arrays.asList("50", "229")), p.get("regions"));
        assertEquals(Arrays.asList("1", "2"), p.get("colors"));
        // Sizes go through a TreeSet before comparing, which sorts them and drops duplicates, so
        // neither order nor repeats affect the check.
        assertEquals(Arrays.asList("1", "2", "3"), new ArrayList<>(new TreeSet<>((List<String>) p.get("sizes"))));
        assertEquals(2, ((List<?>) p.get("pictures")).size());
    }

    /** Choosing another category for the edited product drops the old category's sizes: publishing asks for sizes. */
    @Test
    public void changingTheCategoryOfAnEditedProductAsksForSizes() {
        ListView list = myWorks();
        row(list, 0).findViewById(R.id.item_btn_1).performClick();
        Activity edit = follow();
        EditText title = edit.findViewById(R.id.et_title);
        assertTrue(app.waitFor(() -> "亚麻连衣裙".equals(title.getText().toString()), 3000));
        edit.findViewById(R.id.tv_category).performClick();
        chooseInDialog(R.id.wheel_view_3, 1);
        // The same wheel choice as in publishesProduct, now replacing the product's "连衣裙"
        // category.
        assertEquals("女装 连衣裙 短裙", text(edit.getWindow().getDecorView(), R.id.tv_category));
        clickText(edit, "发布");
        // The sizes chosen for the old category are dropped, so publishing stops at the size
        // check.
        assertEquals("请选择作品尺码", AppDriver.lastToast());
    }

    /** A series row's edit opens the series with its category chosen, beside a category without subcategories. */
    @Test
    public void editsSeriesWithItsCategoryChosen() {
        // myWorks is used only to reach the works screen; app.current() is that screen when the
        // series title is clicked.
        myWorks();
        click(app.current(), R.id.mp_order_series_title);
        Activity series = follow();
        ListView list = series.findViewById(R.id.activity_serieslits_listview);
        assertTrue(app.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 3000));
        // The dropdown reveals the row's edit and delete actions, and the short idle lets them
        // show before they are clicked.
        row(list, 0).findViewById(R.id.iv_dropDown).performClick();
        app.idle(200);
        row(list, 0).findViewById(R.id.item_designer_series_edit).performClick();
        Activity edit = follow();
        assertTrue(String.valueOf(edit), edit instanceof CreateSeriesActivity);
        TextView category = edit.findViewById(R.id.tv_category);
        // The category text ends in a space because the series' category has no third level.
        assertTrue(category.getText().toString(), app.waitFor(() -> "女装 连衣裙 ".equals(category.getText().toString()), 3000));
    }

    /** My series list; a series that still holds works is refused, an empty one is deleted, a row opens its series. */
    @Test
    public void managesMySeries() throws Exception {
        // A second, empty series "夏日" is added for user "1" through the backend before any screen
        // opens, so the list holds two rows.
        post("Goods/addGroup", "uid", "1", "name", "夏日", "en_name", "Summer");
        myWorks();
        click(app.current(), R.id.mp_order_series_title);
        Activity series = follow();
        assertTrue(series instanceof Activity_SeriesList);
        ListView list = series.findViewById(R.id.activity_serieslits_listview);
        assertTrue(app.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 3000));
        assertEquals("春日", text(row(list, 0), R.id.tv_desc));
        row(list, 0).findViewById(R.id.iv_dropDown).performClick();
        app.idle(200);
        row(list, 0).findViewById(R.id.item_designer_series_del).performClick();
        // "春日" still holds the two products, so deletion is refused by a message alone, without a
        // confirmation dialog.
        assertEquals("该系列内有作品，请先删除作品", AppDriver.lastToast());

        assertEquals("夏日", text(row(list, 1), R.id.tv_desc));
        row(list, 1).findViewById(R.id.iv_dropDown).performClick();
        app.idle(200);
        row(list, 1).findViewById(R.id.item_designer_series_del).performClick();
        // The empty series asks for confirmation in a dialog, and only "确认" goes on with the
        // deletion.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        withText(confirm.getWindow().getDecorView(), "确认").performClick();
        assertTrue(app.waitFor(() -> "删除成功".equals(AppDriver.lastToast()), 3000));
        assertTrue(app.waitFor(() -> list.getAdapter().getCount() == 1, 3000));
        // The backend is left with just "春日" for user "1".
        assertEquals(1, backend.owned("series", "1").size());

        tapRow(list, 0);
        Activity detail = follow();
        assertTrue(String.valueOf(detail), detail instanceof DesignerSeriesDetailActivity);
        assertTrue(AppDriver.texts(detail).containsAll(Arrays.asList("春日", "春季系列")));
        // its products in the grid under the series picture, below the first screen
        assertTrue(withText(root(detail), "亚麻连衣裙") != null && withText(root(detail), "羊毛大衣") != null);
    }

    /** A fan in the designer's "mine" opens the buyer's profile; follow, unfollow and chat from it. */
    @Test
    public void followsAndChatsFromBuyerProfile() throws Exception {
        // User "3" starts following user "1", which gives the designer exactly one fan.
        post("User/setFocus", "uid", "3", "aim_id", "1");
        Activity home = designerHome("1");
        ShadowDialog.getLatestDialog().dismiss();
        click(home, R.id.rb_mine);
        // The fans entry appears only once the "mine" tab has loaded.
        assertTrue(app.waitFor(() -> AppDriver.visibleView(home.getWindow().getDecorView(), R.id.mp_fans_count_layout) != null, 3000));
        click(home, R.id.mp_fans_count_layout);
        Activity fans = follow();
        ListView list = findList(fans.getWindow().getDecorView());
        assertTrue(app.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 3000));
        tapRow(list, 0);
        Activity buyer = follow();
        assertTrue(String.valueOf(buyer), buyer instanceof BuyerDetailActivity);
        TextView attention = buyer.findViewById(R.id.tv_Attention);
        // Waits until the buyer's profile has loaded and the button shows the not-following state.
        assertTrue(app.waitFor(() -> AppDriver.texts(buyer).contains("小买手") && "关注".equals(attention.getText().toString()), 3000));
        assertEquals("杭州买手店", text(buyer.getWindow().getDecorView(), R.id.tv_describe));

        attention.performClick();
        assertTrue(app.waitFor(() -> "关注成功".equals(AppDriver.lastToast()), 3000));
        assertEquals("取消关注", attention.getText().toString());
        // The follow is also checked against the backend, by looking for follow_status "1" in the
        // raw response of getSingleBuyer.
        assertTrue(post("User/getSingleBuyer", "uid", "1", "buy_id", "3").contains("\"follow_status\":\"1\""));
        attention.performClick();
        assertTrue(app.waitFor(() -> "取消关注成功".equals(AppDriver.lastToast()), 3000));
        assertEquals("关注", attention.getText().toString());
        assertTrue(post("User/getSingleBuyer", "uid", "1", "buy_id", "3").contains("\"follow_status\":\"0\""));

        clickText(buyer, "私聊");
        Activity chat = follow();
        assertTrue(String.valueOf(chat), chat instanceof ChatActivity);
        // The chat screen shows the same buyer name as the profile did.
        assertTrue(AppDriver.texts(chat).contains("小买手"));
    }

    // ---- helpers ----
    /** The designer's works ("全部" tab) as the workbench opens them, rows loaded. */
    private ListView myWorks() {
        // Opens the works screen exactly as managesMyWorks does, so the tests that call this start
        // from its two loaded rows.
        Activity home = designerHome("1");
        ShadowDialog.getLatestDialog().dismiss();
        click(home, R.id.tv_MyWorks);
        Activity works = follow();
        ListView list = (ListView) AppDriver.visibleView(works.getWindow().getDecorView(), R.id.md_list);
        assertTrue(app.waitFor(() -> list.getAdapter().getCount() == 2, 3000));
        return list;
    }

    /** A tap on a shown row: the row's own click handler when it has one, else the list's item click. */
    private void tapRow(ListView list, int position) {
        // Some rows handle their own clicks while others leave it to the list, so the row's
        // listeners decide which path runs.
        View row = row(list, position);
        if (row.hasOnClickListeners()) {
            row.performClick();
        } else {
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        }
        // The idle lets whatever the tap started run before the caller checks the result.
        app.idle(300);
    }

    /**
     * app.follow(3000) yields the screen started by the last action. It is also kept in screens so
     * cleanUp can unregister it, even when it is null.
     */
    private Activity follow() {
        Activity a = app.follow(3000);
        screens.add(a);
        return a;
    }

    /** Clicks the shown view whose text is exactly this. */
    private void clickText(Activity a, String text) {
        View v = withText(a.getWindow().getDecorView(), text);
        assertNotNull("no view " + text, v);
        // The idle gives the click's effects, such as a toast or a started screen, time to run.
        v.performClick();
        app.idle(300);
    }

    /**
     * Searches depth-first and returns the first shown TextView, in child order, whose text equals
     * this exactly, so "发布" never matches "发布成功". A hidden view ends the search of its whole
     * subtree. Buttons match too, being TextViews.
     */
    private static View withText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void assertStarted(Class<? extends Activity> cls) {
        // getNextStartedActivity removes the intent it returns, so an earlier started screen that
        // went unchecked would make this compare against the wrong one.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, wanted " + cls.getSimpleName(), next);
        // Only the target class name is compared, not extras or flags.
        assertEquals(cls.getName(), next.getComponent().getClassName());
    }

    private static String text(View root, int id) {
        // The view under root with this id has to be a TextView or one of its subclasses.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A cell of a grid as its adapter makes it (its click handlers live in the layout). */
    private static View gridCell(Activity a, int gridId, int position, int id) {
        AdapterView<?> grid = a.findViewById(gridId);
        // getView with a null convertView inflates a fresh cell, separate from the child the grid
        // shows, and only the view with the given id is returned from it.
        return grid.getAdapter().getView(position, null, grid).findViewById(id);
    }

    /** The shown row of the list, scrolled to as the user would (its buttons' listeners only work on a shown view). */
    private View row(ListView list, int position) {
        // Waits until the adapter holds the position before scrolling.
        assertTrue(app.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position, 3000));
        // Example: with rows 0 to 3 showing and position 5 asked for, setSelection(5) scrolls
        // until row 5 shows.
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
        }
        assertTrue(app.waitFor(() -> list.getFirstVisiblePosition() <= position && list.getLastVisiblePosition() >= position, 3000));
        // Children are indexed from the first visible row, so in that example row 5 is child 5
        // minus the first visible position.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Turns the wheel of the shown dialog that has it to a position and confirms. */
    private void chooseInDialog(int wheelId, int position) {
        // An array holds the result because the waitFor lambda may only capture effectively final
        // locals.
        Dialog[] found = new Dialog[1];
        assertTrue(app.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Every shown dialog is checked, so when several hold this wheel, the last one in
                // the shown list wins.
                if (d.isShowing() && d.findViewById(wheelId) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        }, 3000));
        Dialog dialog = found[0];
        ((WheelView) dialog.findViewById(wheelId)).setCurrentItem(position);
        // The wheel position counts only once tv_confirm is clicked; the idle lets the dialog
        // close and the label update.
        dialog.findViewById(R.id.tv_confirm).performClick();
        app.idle(300);
    }

    private Map<String, Object> product(String id) {
        // Only products owned by user "1" are searched, matched on their id field.
        for (Map<String, Object> p : backend.owned("products", "1")) {
            if (id.equals(p.get("id"))) {
                return p;
            }
        }
        // Throws so the test fails with the missing id named.
        throw new AssertionError("no product " + id);
    }

    private static Map<String, Object> last(List<Map<String, Object>> l) {
        // Throws IndexOutOfBoundsException on an empty list, so callers rely on at least one row
        // existing.
        return l.get(l.size() - 1);
    }
}
