/*
 * Drives the app from the launcher under Robolectric and checks which screens open, what they show
 * and what is stored afterwards. Each test follows a shared pattern. It optionally seeds a stored
 * login with storeLogin, then calls app.startApp. It then moves forward with app.follow, which
 * returns the next opened screen or null within a time limit, and with app.idle or app.waitFor,
 * which let queued work and backend replies run. Results depend on backend data: uid 3 is accepted
 * as a buyer, uid 1 is refused as a designer, and 999 is not found. The helpers at the end walk
 * the guide, collect the screens of a returning start and locate the shown tab, the pop-up advert
 * and banner pages.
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
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.fenvibex.mobile.AppDriver;
import com.fenvibex.mobile.AppTestCase;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.GuideActivity;
import com.fenvibex.mobile.activity.SplashActivity;
import com.fenvibex.mobile.activity.buyer.BuyerMainActivity;
import com.fenvibex.mobile.activity.buyer.DesignerChatDetailActivity;
import com.fenvibex.mobile.activity.buyer.DesignerSeriesDetailActivity;
import com.fenvibex.mobile.activity.login.Activity_LoginFirst;
import com.fenvibex.mobile.activity.myprofile.Activity_BindUUID;
import com.fenvibex.mobile.activity.myprofile.MyProfileFragment;
import com.fenvibex.mobile.activity.myprofile.WebViewActivity;
import com.fenvibex.mobile.dialog.BannerDialog;
import com.fenvibex.mobile.fragment.TrendsFragment;
import com.fenvibex.mobile.fragment.buyer.Fragment_Brand;
import com.fenvibex.mobile.fragment.buyer.Fragment_Find;
import com.fenvibex.mobile.fragment.buyer.BuyerMainPageFragment;
import com.fenvibex.mobile.fragment.buyer.ShoppingBagFragment;
import com.fenvibex.mobile.util.UserPrefs;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (first run through the guide, a returning user, no backend) and the buyer main screen,
 * its home page and promoted content, each run from the launcher against the backend stand-in.
 */
public class StartTest extends AppTestCase {

    // ---- the start ----

    @Test
    public void firstRunGoesThroughTheGuideAndTheSplashToTheBuyerHome() {
        // With no stored login, this is a first run: the splash forwards to the guide within 2 s
        // and finishes itself.
        Activity splash = app.startApp();
        Activity guide = app.follow(2000);
        assertTrue(guide instanceof GuideActivity);
        assertTrue(splash.isFinishing());
        // the enter button shows only on the last guide picture
        assertNull(AppDriver.visibleView(guide.getWindow().getDecorView(), R.id.tv_enter));
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // Index getCount() - 1 is the last picture. Passing false skips the scroll animation, so a
        // short idle is enough for the enter button to become visible.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        app.idle(300);
        AppDriver.visibleView(guide.getWindow().getDecorView(), R.id.tv_enter).performClick();
        // Clicking enter clears the first-run flag. That is why the splash this leads back to goes
        // on to the home instead of the guide.
        assertFalse(UserPrefs.isFirstRun(guide));

        assertTrue(app.follow(2000) instanceof SplashActivity);
        Activity home = app.follow(4000);
        assertTrue(home instanceof BuyerMainActivity);
        // Gives the home time to load its page data before its texts are read and before checking
        // that no second screen follows.
        app.idle(1000);
        // the splash opens the home once
        assertNull(app.follow(2500));
        List<String> texts = AppDriver.texts(home);
        // These texts come from the first category's backend data: its new-arrival count and
        // sub-category names, plus the name of another category. Passing texts.toString() as the
        // message prints everything on screen if the check fails.
        assertTrue(texts.toString(), texts.contains("2 NEW") && texts.contains("连衣裙") && texts.contains("男装"));
    }

    @Test
    public void returningBuyerIsReloadedFromTheBackendAndOpensTheBuyerHome() {
        // Index 0 is the first screen the splash opened. Screens opened over it, such as the
        // inviter prompt, come later in the list.
        List<Activity> screens = startAsReturningUser("3");
        // the reload brought the stored user's data from the backend
        assertEquals("13900000003", UserPrefs.getMobile());
        assertTrue(screens.get(0) instanceof BuyerMainActivity);
        // no inviter is bound yet, so the code asks for one over the home
        assertTrue(app.current() instanceof Activity_BindUUID);
    }

    @Test
    public void returningDesignerIsToldTheTypeDoesNotFitAndStaysOnTheSplash() {
        // The backend knows uid 1, but not as a buyer, so the reload the splash makes on start
        // rejects the stored login.
        storeLogin("1");
        Activity splash = app.startApp();
        // waitFor polls until the toast appears or 4 s pass. The toast follows the backend reply,
        // so an immediate check could miss it.
        assertTrue(app.waitFor(() -> "用户类型不符".equals(AppDriver.lastToast()), 4000));
        assertFalse(UserPrefs.isLoggedIn());
        assertNull(app.follow(2500));
        // Compared by identity: the splash was neither replaced nor followed by another screen.
        assertTrue(app.current() == splash);
    }

    @Test
    public void unreachableBackendShowsTheErrorAndOpensTheBuyerHome() throws Exception {
        // Port 0 makes the OS pick a free port. The socket closes when the try block ends, leaving
        // a port where nothing listens, so every request is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            // Set before startApp so that the start's reload goes to the refused address.
            System.setProperty("api.base.url", "http://127.0.0.1:" + closed.getLocalPort() + "/Api3/");
        }
        storeLogin("3");
        Activity splash = app.startApp();
        assertTrue(app.waitFor(() -> "网络连接失败，请检查网络".equals(AppDriver.lastToast()), 5000));
        assertTrue(app.follow(2500) instanceof BuyerMainActivity);
        assertTrue(splash.isFinishing());
        // A failed reload keeps the stored uid, whereas the refused designer in the test above is
        // logged out.
        assertEquals("3", UserPrefs.getUserUid());
    }

    @Test
    public void returningUserTheBackendNoLongerKnowsIsToldSoAndOpensTheBuyerHome() {
        // The backend has no user 999, so the reload fails with the not-found toast, yet the start
        // still reaches the home.
        storeLogin("999");
        Activity splash = app.startApp();
        assertTrue(app.waitFor(() -> "用户不存在".equals(AppDriver.lastToast()), 4000));
        assertTrue(app.follow(2500) instanceof BuyerMainActivity);
        assertTrue(splash.isFinishing());
    }

    // ---- buyer main screen with its bottom tabs ----

    @Test
    public void buyerMainTabsShowTheirFragments() {
        BuyerMainActivity home = (BuyerMainActivity) startAsReturningUser("3").get(0);
        assertEquals(BuyerMainPageFragment.class, shownTab(home));
        // tabs and fragments are parallel arrays: tabs[i] must show fragments[i]. The last pair
        // returns to the main page, which checks that a tab shown before can be shown again.
        int[] tabs = {R.id.rb_trend, R.id.rb_notice, R.id.rb_Shop, R.id.rb_shopping_bag, R.id.rb_mine, R.id.rb_main_page};
        Class<?>[] fragments = {TrendsFragment.class, Fragment_Find.class, Fragment_Brand.class, ShoppingBagFragment.class,
                MyProfileFragment.class, BuyerMainPageFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            // Lets the fragment transaction started by the click commit before shownTab looks at
            // visibility.
            app.idle(300);
            assertEquals(fragments[i], shownTab(home));
        }
    }

    @Test
    public void guestTappingAMembersTabIsSentToLogInAndStaysHome() {
        BuyerMainActivity home = startAsGuest();
        // Empties the application's record of started screens, so the guest start's earlier
        // launches cannot be taken for the one this click makes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        home.findViewById(R.id.rb_mine).performClick();
        app.idle(200);
        assertTrue(app.follow(1000) instanceof Activity_LoginFirst);
        // The Mine click is undone: the radio group goes back to the main-page button rather than
        // staying on the members-only tab.
        assertEquals(R.id.rb_main_page, ((RadioGroup) home.findViewById(R.id.rg_bottom)).getCheckedRadioButtonId());
        assertEquals(BuyerMainPageFragment.class, shownTab(home));
    }

    // ---- browse the buyer home page ----

    @Test
    public void buyerHomeShowsBannersCategoriesAndNewCountAndSwitchesCategory() {
        BuyerMainActivity home = startAsGuest();
        app.idle(500);
        ViewPager banners = home.findViewById(R.id.viewPager);
        // Three banners are expected, matching the count the backend returns.
        assertEquals(3, banners.getAdapter().getCount());
        List<String> texts = AppDriver.texts(home);
        // first category's sub-categories in the list, the two others below, its new arrivals on top
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("2 NEW", "连衣裙", "Dresses", "外套", "男装", "配饰")));

        home.findViewById(R.id.rl_category_1).performClick();
        // The wait's result is ignored. If the new count never arrives, the assertions below fail
        // and show the texts that were on screen.
        app.waitFor(() -> AppDriver.texts(home).contains("1 NEW"), 3000);
        texts = AppDriver.texts(home);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("1 NEW", "衬衫", "裤装", "女装", "配饰")));
        // The first category's sub-category is gone, so the list is replaced rather than appended
        // to.
        assertFalse(texts.contains("连衣裙"));
        assertEquals(2, UserPrefs.getSelectedDesignerCategory());
    }

    // ---- open promoted content ----

    @Test
    public void popUpAdvertOpensItsSeriesAndBannersOpenTheirTargets() {
        BuyerMainActivity home = startAsGuest();
        // On a guest start, the pop-up advert is showing over the home. bannerDialog returns null
        // when it is not, and assertNotNull then fails.
        BannerDialog advert = bannerDialog();
        assertNotNull(advert);
        // Clicking the picture both closes the dialog and opens the advert's series, with id "1"
        // passed as the seriesId extra.
        advert.findViewById(R.id.img_banner).performClick();
        assertFalse(advert.isShowing());
        Activity series = app.follow(1000);
        assertTrue(series instanceof DesignerSeriesDetailActivity);
        assertEquals("1", series.getIntent().getStringExtra("seriesId"));
        app.idle(500);
        assertTrue(AppDriver.texts(series).contains("春日"));

        // the home's banner pager: a designer's advert, then the VIP advert (a web page)
        ViewPager banners = home.findViewById(R.id.viewPager);
        bannerPage(banners, 1).performClick();
        // Reads and removes the intent the banner click started, without moving to that screen.
        // The home therefore stays in place for the next banner click.
        Intent designer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DesignerChatDetailActivity.class.getName(), designer.getComponent().getClassName());
        bannerPage(banners, 2).performClick();
        Intent vip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), vip.getComponent().getClassName());
        // The web page's address travels in the extras, so the check searches their string form
        // for the page path.
        assertTrue(String.valueOf(vip.getExtras()), String.valueOf(vip.getExtras()).contains("/page/vip"));
    }

    @Test
    public void homeLogoTilesOpenTheirScreensAndAskAGuestToLogInForMembership() {
        BuyerMainActivity home = startAsGuest();
        // ScrollView clamps scrollTo to its largest offset, so 10000 simply means the bottom of
        // the page, where the logo tiles are.
        home.findViewById(R.id.scrollView).scrollTo(0, 10000);     // scrolled down past the list
        app.idle(300);
        List<String> texts = AppDriver.texts(home);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("女装", "设计师", "悬赏找货", "新品", "热卖", "会员")));
        android.support.v7.widget.RecyclerView tiles = home.findViewById(R.id.rv_logo);
        // Tiles are picked by child index, not label. Child 3 must need a login and child 1 must
        // open new products, so reordering the tiles breaks this test.
        tiles.getChildAt(3).performClick();
        assertTrue(app.follow(1000) instanceof Activity_LoginFirst);
        tiles.getChildAt(1).performClick();
        assertTrue(app.follow(1000) instanceof com.fenvibex.mobile.activity.buyer.NewProductListActivity);
    }

    @Test
    public void closingThePopUpAdvertOpensNothing() {
        startAsGuest();
        BannerDialog advert = bannerDialog();
        advert.findViewById(R.id.closeBanner).performClick();
        assertFalse(advert.isShowing());
        // After the close button, nothing starts within 0.5 s.
        assertNull(app.follow(500));
    }

    // ---- helpers ----

    /** Starts as a returning logged-in user and follows every screen the app opens; returns them in order. */
    private List<Activity> startAsReturningUser(String uid) {
        storeLogin(uid);
        app.startApp();
        List<Activity> screens = new ArrayList<>();
        // Stops at the first 1.5 s window in which nothing new opens. All screens the start chain
        // opens are collected, in the order they opened.
        for (Activity next; (next = app.follow(1500)) != null; ) {
            screens.add(next);
        }
        return screens;
    }

    /** A first run: through the guide (its enter button on the last picture) and the splash to the buyer home. */
    private BuyerMainActivity startAsGuest() {
        app.startApp();
        Activity guide = app.follow(2000);
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2, false);
        app.idle(200);
        AppDriver.visibleView(guide.getWindow().getDecorView(), R.id.tv_enter).performClick();
        // The splash that the enter button reopens is followed but not kept. The next follow waits
        // up to 4 s for the home, and the cast fails if another screen opens.
        app.follow(2000);
        BuyerMainActivity home = (BuyerMainActivity) app.follow(4000);
        app.idle(500);
        return home;
    }

    /**
     * Tab fragments stay in the fragment manager after being switched away from, so only
     * visibility tells which one shows. Exactly one must be visible, or the assertion lists them
     * all.
     */
    private static Class<?> shownTab(BuyerMainActivity home) {
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                shown.add(f.getClass());
            }
        }
        assertEquals(shown.toString(), 1, shown.size());
        return shown.get(0);
    }

    private static BannerDialog bannerDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // isShowing excludes an advert that was shown earlier and has since been closed.
            if (d instanceof BannerDialog && d.isShowing()) {
                return (BannerDialog) d;
            }
        }
        return null;
    }

    /** The banner picture of the page at position (pages lie side by side, one pager width each). */
    private View bannerPage(ViewPager pager, int position) {
        pager.setCurrentItem(position, false);
        app.idle(200);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The pager's children are not ordered by position, so the page is found by its left
            // edge. For example, with a 480 px wide pager, position 2 is the child whose left edge
            // is 960.
            if (page.getLeft() == position * pager.getWidth()) {
                return page.findViewById(R.id.iv_ad);
            }
        }
        // Reached when no laid-out child sits at that offset, for example a position beyond the
        // adapter's count.
        throw new AssertionError("no page at " + position);
    }
}
