package com.fenvibex.mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvibex.mobile.AppDriver;
import com.fenvibex.mobile.AppTestCase;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.SelectPhotoActivity;
import com.fenvibex.mobile.activity.designer.CreateSeriesActivity;
import com.fenvibex.mobile.activity.designer.DesignerMainActivity;
import com.fenvibex.mobile.activity.designer.PreviewActivity;
import com.fenvibex.mobile.activity.designer.PublishActivity;
import com.fenvibex.mobile.activity.login.AuthenticationActivity;
import com.fenvibex.mobile.activity.myprofile.AddressManagementActivity;
import com.fenvibex.mobile.activity.myprofile.MyDesignActivity;
import com.fenvibex.mobile.activity.myprofile.MyWalletActivity;
import com.fenvibex.mobile.activity.myprofile.OrderManageActivity;
import com.fenvibex.mobile.dialog.BannerDialog;
import com.fenvibex.mobile.entity.ProductDetailsEntity;
import com.fenvibex.mobile.util.UserPrefs;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import kankan.wheel.widget.WheelView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Issue 15: the designer's screens (jobs D1 to D10). The start refuses a designer account ("用户类型不符",
 * Activity_BaseLogin.navigateByUserType), so each test runs the start as the designer and then opens the designer
 * home as navigateByUserType's designer branch does; from there the user's own clicks lead on.
 */
public class DesignerTest extends AppTestCase {

    /** Screens opened here; finishing does not destroy them under the driver, so they stay on the event bus. */
    private final List<Activity> screens = new ArrayList<>();

    @After
    public void cleanUp() {
        System.clearProperty("images.dir");
        for (Activity a : screens) {
            if (a != null && EventBus.getDefault().isRegistered(a)) {
                EventBus.getDefault().unregister(a);
            }
        }
    }

    /** D1: the designer home shows the workbench and the advert, its tabs switch, and 发布 opens publishing. */
    @Test
    public void designerHomeSwitchesTabs() {
        Activity home = designerHome("1");
        Dialog advert = ShadowDialog.getLatestDialog();
        assertTrue(advert instanceof BannerDialog && advert.isShowing());
        advert.dismiss();
        assertTrue(AppDriver.texts(home).contains("工作台"));
        click(home, R.id.rb_trend);
        assertTrue(app.waitFor(() -> AppDriver.texts(home).contains("编辑部"), 3000));
        assertTrue(!AppDriver.texts(home).contains("工作台"));
        click(home, R.id.rb_mine);
        assertTrue(app.waitFor(() -> AppDriver.texts(home).contains("林设计"), 3000));
        click(home, R.id.rb_main_page);
        assertTrue(AppDriver.texts(home).contains("工作台"));
        clickText(home, "发布");
        assertStarted(PublishActivity.class);
    }

    /** D2: the workbench's order badge and its shortcuts to works, orders, wallet, address and publishing. */
    @Test
    public void workbenchOpensShortcuts() {
        Activity home = designerHome("1");
        View badge = home.findViewById(R.id.tv_OrderNum);
        assertTrue(app.waitFor(() -> badge.getVisibility() == View.GONE, 3000));
        assertEquals(View.VISIBLE, home.findViewById(R.id.emptyView).getVisibility());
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

    /** D3: publish a product with cover, detail and colour pictures, series, category, size and two price tiers. */
    @Test
    public void publishesProduct() throws Exception {
        pictures("cover.png", "detail.png", "red.png");
        Activity home = designerHome("1");
        ShadowDialog.getLatestDialog().dismiss();
        clickText(home, "发布");
        PublishActivity publish = (PublishActivity) follow();
        TextView permission = publish.findViewById(R.id.tv_privacy_permission);
        assertTrue(app.waitFor(() -> "所有人可见".equals(permission.getText().toString()), 3000));
        clickText(publish, "发布");
        assertEquals("请输入标题", AppDriver.lastToast());

        type(publish, R.id.et_title, "真丝衬衫");
        pick(publish, gridCell(publish, R.id.gv_image, 0, R.id.fl_add_image), "cover.png");
        pick(publish, gridCell(publish, R.id.gv_image, 1, R.id.fl_add_image), "detail.png");
        publish.findViewById(R.id.tv_series).performClick();
        chooseInDialog(R.id.wheel_view, 0);
        assertEquals("春日", ((TextView) publish.findViewById(R.id.tv_series)).getText().toString());
        publish.findViewById(R.id.tv_category).performClick();
        chooseInDialog(R.id.wheel_view_3, 1);
        assertEquals("女装 连衣裙 短裙", ((TextView) publish.findViewById(R.id.tv_category)).getText().toString());
        pick(publish, gridCell(publish, R.id.gv_color, 0, R.id.fl_add_color), "red.png");
        gridCell(publish, R.id.gv_color, 0, R.id.ivImage).performClick();
        chooseInDialog(R.id.wheel_view, 2);
        publish.findViewById(R.id.iv_size_arrow).performClick();
        ViewGroup sizes = publish.findViewById(R.id.tag_layout_size);
        assertTrue(app.waitFor(() -> sizes.getChildCount() == 4, 3000));
        sizes.getChildAt(1).performClick();
        type(publish, R.id.et_material, "真丝");
        type(publish, R.id.edit_goodsNumOne, "2");
        type(publish, R.id.edit_priceOne, "399");
        type(publish, R.id.edit_goodsNumTwo, "10");
        type(publish, R.id.edit_priceTwo, "359");
        assertEquals("2", ((TextView) publish.findViewById(R.id.et_moq)).getText().toString());
        clickText(publish, "发布");
        assertTrue(app.waitFor(publish::isFinishing, 5000));
        assertEquals("发布成功", AppDriver.lastToast());

        Map<String, Object> p = last(backend.owned("products", "1"));
        assertEquals("真丝衬衫", p.get("title"));
        assertEquals("0", p.get("status"));
        assertEquals("1", p.get("group_id"));
        assertEquals("112", p.get("category_id"));
        assertEquals(2, ((List<?>) p.get("pictures")).size());
        assertEquals(Arrays.asList("3"), p.get("colors"));
        assertEquals(Arrays.asList("2"), p.get("sizes"));
        assertEquals(Arrays.asList(Arrays.asList("2", "399"), Arrays.asList("10", "359")), p.get("regions"));
    }

    /** D4 (nothing starts it): the preview shows the product as buyers see it; its publish runs the form's publish. */
    @Test
    public void previewsProduct() {
        Activity home = designerHome("1");
        ShadowDialog.getLatestDialog().dismiss();
        clickText(home, "发布");
        Activity publish = follow();
        type(publish, R.id.et_title, "真丝衬衫");
        ProductDetailsEntity product = new ProductDetailsEntity();
        product.setTitle("真丝衬衫");
        product.setPrice("399");
        Activity preview = app.open(new Intent(publish, PreviewActivity.class).putExtra("productDetail", product));
        assertEquals("真丝衬衫", ((AppCompatActivity) preview).getSupportActionBar().getTitle().toString());
        assertEquals("¥399.00", text(preview.getWindow().getDecorView(), R.id.tv_price));
        assertTrue(!preview.findViewById(R.id.tv_add).isEnabled());
        shadowOf(preview).clickMenuItem(R.id.action_publish);
        assertTrue(preview.isFinishing());
        app.idle(300);
        assertEquals("请选择作品封面", AppDriver.lastToast());
        assertTrue(backend.owned("products", "1").size() == 2);
    }

    /** D3 gate: a designer not settled in is sent on to settling in, from the 发布 button and from the workbench. */
    @Test
    public void unsettledDesignerCannotPublish() {
        backend.setUserState("2", "step", "2");
        Activity home = designerHome("2");
        clickText(home, "发布");
        assertStarted(AuthenticationActivity.class);
        click(home, R.id.lin_Publish);
        assertStarted(AuthenticationActivity.class);
    }

    /** D6: from the series picker of publishing, "添加新系列" creates a series with a cover (a missing name first). */
    @Test
    public void createsSeries() throws Exception {
        pictures("series.png");
        Activity home = designerHome("1");
        ShadowDialog.getLatestDialog().dismiss();
        click(home, R.id.lin_Publish);
        Activity publish = follow();
        publish.findViewById(R.id.tv_series).performClick();
        chooseInDialog(R.id.wheel_view, 1);
        CreateSeriesActivity create = (CreateSeriesActivity) follow();
        clickText(create, "创建");
        assertEquals("请输入系列名称", AppDriver.lastToast());
        type(create, R.id.et_name, "夏日");
        type(create, R.id.et_english_name, "Summer");
        type(create, R.id.et_description, "夏季新品");
        assertEquals("2/12", ((TextView) create.findViewById(R.id.tv_name_length)).getText().toString());
        clickText(create, "创建");
        assertEquals("请选择封面", AppDriver.lastToast());
        pick(create, gridCell(create, R.id.gv_image, 0, R.id.fl_add_image), "series.png");
        clickText(create, "创建");
        assertTrue(app.waitFor(create::isFinishing, 5000));

        Map<String, Object> s = last(backend.owned("series", "1"));
        assertEquals("夏日", s.get("name"));
        assertEquals("Summer", s.get("en_name"));
        assertEquals("夏季新品", s.get("description"));
        assertEquals("1", s.get("secret_id"));
        assertNotNull(s.get("cover_path"));
    }

    /** D7: my works lists my products by state; take one off the shelf, put it back, take it off and delete it. */
    @Test
    public void managesMyWorks() {
        Activity home = designerHome("1");
        ShadowDialog.getLatestDialog().dismiss();
        click(home, R.id.tv_MyWorks);
        Activity works = follow();
        assertTrue(works instanceof MyDesignActivity);
        ListView list = (ListView) AppDriver.visibleView(works.getWindow().getDecorView(), R.id.md_list);
        assertTrue(app.waitFor(() -> list.getAdapter().getCount() == 2, 3000));
        View row = row(list, 0);
        assertEquals("亚麻连衣裙", text(row, R.id.item_md_title_tv));
        assertEquals("已上架", text(row, R.id.item_md_state_tv));
        assertEquals("下架", text(row, R.id.item_btn_2));
        row.findViewById(R.id.item_btn_2).performClick();
        assertTrue(app.waitFor(() -> "下架成功".equals(AppDriver.lastToast()), 3000));
        assertEquals("0", product("1").get("is_putaway"));
        assertTrue(app.waitFor(() -> "已下架".equals(text(row(list, 0), R.id.item_md_state_tv)), 3000));
        assertEquals(2, list.getAdapter().getCount());

        row(list, 0).findViewById(R.id.item_btn_1).performClick();
        assertTrue(app.waitFor(() -> "上架成功".equals(AppDriver.lastToast()), 3000));
        assertEquals("1", product("1").get("is_putaway"));
        assertTrue(app.waitFor(() -> "已上架".equals(text(row(list, 0), R.id.item_md_state_tv)), 3000));

        row(list, 0).findViewById(R.id.item_btn_2).performClick();
        assertTrue(app.waitFor(() -> "已下架".equals(text(row(list, 0), R.id.item_md_state_tv)), 3000));
        assertEquals("删除", text(row(list, 0), R.id.item_btn_3));
        row(list, 0).findViewById(R.id.item_btn_3).performClick();
        assertTrue(app.waitFor(() -> "删除成功".equals(AppDriver.lastToast()), 3000));
        assertEquals("1", product("1").get("deleted"));
        assertTrue(app.waitFor(() -> list.getAdapter().getCount() == 1, 3000));
        assertEquals("羊毛大衣", text(row(list, 0), R.id.item_md_title_tv));
    }

    // ---- helpers ----

    /**
     * Runs the start as the returning designer (the splash loads the profile, then refuses the account type), and
     * opens the designer home as Activity_BaseLogin.navigateByUserType does for a designer.
     */
    private Activity designerHome(String uid) {
        storeLogin(uid);
        app.startApp();
        assertTrue(app.waitFor(() -> "用户类型不符".equals(AppDriver.lastToast()), 3000));
        UserPrefs.setUserType(1);
        return app.open(new Intent(RuntimeEnvironment.getApplication(), DesignerMainActivity.class));
    }

    private Activity follow() {
        Activity a = app.follow(3000);
        screens.add(a);
        return a;
    }

    private void click(Activity a, int id) {
        View v = AppDriver.visibleView(a.getWindow().getDecorView(), id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
        app.idle(300);
    }

    /** Clicks the shown view whose text is exactly this. */
    private void clickText(Activity a, String text) {
        View v = withText(a.getWindow().getDecorView(), text);
        assertNotNull("no view " + text, v);
        v.performClick();
        app.idle(300);
    }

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
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, wanted " + cls.getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
    }

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A cell of a grid as its adapter makes it (its click handlers live in the layout). */
    private static View gridCell(Activity a, int gridId, int position, int id) {
        AdapterView<?> grid = a.findViewById(gridId);
        return grid.getAdapter().getView(position, null, grid).findViewById(id);
    }

    /** The shown row of the list (its buttons' listeners only work on a shown view). */
    private View row(ListView list, int position) {
        assertTrue(app.waitFor(() -> list.getChildCount() > position, 3000));
        return list.getChildAt(position);
    }

    /** Turns the wheel of the shown dialog that has it to a position and confirms. */
    private void chooseInDialog(int wheelId, int position) {
        Dialog[] found = new Dialog[1];
        assertTrue(app.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(wheelId) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        }, 3000));
        Dialog dialog = found[0];
        ((WheelView) dialog.findViewById(wheelId)).setCurrentItem(position);
        dialog.findViewById(R.id.tv_confirm).performClick();
        app.idle(300);
    }

    /** Picture files in the folder the photo picker lists; permissions granted as the user would. */
    private void pictures(String... names) throws Exception {
        File dir = Files.createTempDirectory("designer-pics").toFile();
        for (String name : names) {
            BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
            img.setRGB(1, 1, name.hashCode());
            ImageIO.write(img, "png", new File(dir, name));
        }
        System.setProperty("images.dir", dir.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Presses an add-picture cell, ticks the named files in the picker, finishes it and hands back its result. */
    private void pick(Activity host, View add, String... names) {
        add.performClick();
        Activity picker = follow();
        assertTrue(String.valueOf(picker), picker instanceof SelectPhotoActivity);
        ListView list = findList(picker.getWindow().getDecorView());
        Adapter rows = list.getAdapter();
        for (String name : names) {
            for (int i = 0; i < rows.getCount(); i++) {
                if (name.equals(rows.getItem(i))) {
                    list.performItemClick(null, i, i);
                }
            }
        }
        shadowOf(picker).clickMenuItem(R.id.action_finish);
        assertTrue(picker.isFinishing());
        shadowOf(host).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        app.idle(300);
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Map<String, Object> product(String id) {
        for (Map<String, Object> p : backend.owned("products", "1")) {
            if (id.equals(p.get("id"))) {
                return p;
            }
        }
        throw new AssertionError("no product " + id);
    }

    private static Map<String, Object> last(List<Map<String, Object>> l) {
        return l.get(l.size() - 1);
    }
}
