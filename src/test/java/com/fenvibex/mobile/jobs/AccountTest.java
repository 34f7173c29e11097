/*
 * Robolectric job tests of the account flows, each run from the app's start through AppDriver
 * against the fresh backend that AppTestCase provides. A test either follows the screens the app
 * starts or first prepares users and orders with form posts to the backend, then opens a screen.
 * Checks read toasts and visible texts, UserPrefs on the device, and backend.userState and
 * ordersOf on the server side. Results of finished screens are passed back to their starters
 * explicitly through receiveResult. Tests that replace the static PayTask.answerer restore UNPAID
 * in a finally block, so the change does not leak into later tests in the same JVM.
 */
package com.fenvibex.mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvibex.mobile.AppDriver;
import com.fenvibex.mobile.AppTestCase;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.SelectPhotoActivity;
import com.fenvibex.mobile.activity.buyer.BuyerMainActivity;
import com.fenvibex.mobile.activity.login.Activity_LoginFirst;
import com.fenvibex.mobile.activity.login.Activity_MyTeacherList;
import com.fenvibex.mobile.activity.login.BuyerAuthenticationActivity;
import com.fenvibex.mobile.activity.login.AuthenticationActivity;
import com.fenvibex.mobile.activity.login.AuthenticationTakePhotoActivity;
import com.fenvibex.mobile.activity.login.ChooseRoleActivity;
import com.fenvibex.mobile.activity.login.ContentEditActivity;
import com.fenvibex.mobile.activity.login.DepositActivity;
import com.fenvibex.mobile.activity.login.ForgetPasswordActivity;
import com.fenvibex.mobile.activity.login.LoginActivity;
import com.fenvibex.mobile.activity.login.LogoutBroadcastReceiver;
import com.fenvibex.mobile.activity.login.RealNameAuthActivity;
import com.fenvibex.mobile.activity.login.RegisterActivity;
import com.fenvibex.mobile.activity.login.UserProfileActivity;
import com.fenvibex.mobile.activity.login.buyVip.BuyVipActivity;
import com.fenvibex.mobile.activity.myprofile.Activity_BindTel;
import com.fenvibex.mobile.activity.myprofile.Activity_BindUUID;
import com.fenvibex.mobile.activity.myprofile.SettingActivity;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.widget.SettingItemWidget;
import com.fenvibex.mobile.wxapi.WXEntryActivity;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.google.gson.JsonParser;
import com.soundcloud.android.crop.CropImageActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Map;

import kankan.wheel.widget.WheelView;

import wechat.WxLogin;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Log in, register, bind, onboarding, authentication, deposit, VIP and log out. */
public class AccountTest extends AppTestCase {

    /** WeChat login from the logged-out home; a cancelled answer changes nothing, a granted one logs in. */
    @Test
    public void logsInWithWeChat() {
        Activity first = openLoginFirst();
        // Pressing login sends the SendAuth request; the answer then comes from weChatAnswers
        // rather than from WeChat itself.
        click(first, R.id.btn_login);
        // A cancelled answer must leave the login-first screen open and the device logged out.
        weChatAnswers("c42", BaseResp.ErrCode.ERR_USER_CANCEL);
        assertFalse(first.isFinishing());
        assertFalse(UserPrefs.isLoggedIn());
        // The same code, now granted: the backend derives the unionid and nickname from the code,
        // so c42 gives u_c42, as asserted below.
        weChatAnswers("c42", BaseResp.ErrCode.ERR_OK);
        // A new WeChat user has no mobile bound, so the flow goes on to phone binding while the
        // login-first screen finishes.
        assertNotNull(followTo(Activity_BindTel.class));
        assertTrue(first.isFinishing());
        // The uid stored on the device is the one the backend assigned, used here to look up the
        // new user's server record.
        Map<String, Object> u = backend.userState(UserPrefs.getUserUid());
        assertEquals("u_c42", u.get("unionid"));
        assertEquals("微信c42", u.get("nickname"));
        assertTrue(UserPrefs.isLoggedIn());
        assertEquals("u_c42", UserPrefs.getWxUnionid());
    }

    /** From the logged-out home, phone login with an SMS code (an empty code is refused first). */
    @Test
    public void logsInWithPhoneAndSmsCode() {
        Activity login = openPhoneLogin();
        type(login, R.id.et_phone_number, "13900000003");
        // Login with a phone but no code is refused with the enter-code toast.
        click(login, R.id.btn_login);
        assertEquals("请输入验证码", AppDriver.lastToast());
        // The code request runs on a network thread, so its arrival at the backend is polled for
        // up to three seconds.
        click(login, R.id.tv_GetCode);
        assertTrue(app.waitFor(() -> backend.sentCode("13900000003") != null, 3000));
        // The code the backend recorded for this number is typed in, as a user reading the SMS
        // would do.
        type(login, R.id.et_password, backend.sentCode("13900000003"));
        click(login, R.id.btn_login);
        // Buyer 3 has no inviter bound in the seed, so the login leads to the inviter-binding
        // screen.
        assertNotNull(followTo(Activity_BindUUID.class));
        assertTrue(login.isFinishing());
        assertTrue(UserPrefs.isLoggedIn());
        assertEquals("3", UserPrefs.getUserUid());
    }

    /** Register a buyer (the role dialog first, a missing password refused), then logged in. */
    @Test
    public void registersBuyerAndLogsIn() {
        Activity reg = openRegister();
        // The register screen first asks in a dialog to confirm the role; it names buyer because
        // no role was picked earlier in this test.
        assertEquals("您选择注册为买手，确定继续吗？", dialogText(R.id.dialog_register_layout_msg));
        clickInDialog(R.id.btn_go);
        assertFalse(reg.findViewById(R.id.designerSelect).isShown());   // 个人/企业 is for designers
        type(reg, R.id.et_phone_number, "13700000007");
        clickText(reg, "注册");
        // With both the password and the code missing, the password toast comes, so the password
        // is checked first.
        assertEquals("请输入密码", AppDriver.lastToast());
        type(reg, R.id.et_password, "abc123");
        click(reg, R.id.tv_getVerifyCode);
        assertTrue(app.waitFor(() -> backend.sentCode("13700000007") != null, 3000));
        type(reg, R.id.et_verifyCode, backend.sentCode("13700000007"));
        clickText(reg, "注册");
        assertNotNull(followTo(Activity_BindUUID.class));
        // userState is looked up by the mobile here; type 2 is the buyer type, and the password is
        // stored as typed.
        Map<String, Object> u = backend.userState("13700000007");
        assertEquals("2", u.get("type"));
        assertEquals("abc123", u.get("password"));
        assertEquals(u.get("uid"), UserPrefs.getUserUid());
        assertTrue(UserPrefs.isLoggedIn());
        assertEquals("the password is not kept on the device", "", UserPrefs.getLoginPwd());
    }

    /** From the register dialog back to the role choice; picking designer makes registration a designer's. */
    @Test
    public void choosesDesignerRole() {
        openRegister();
        // The dialog's back button leaves registration for the role choice instead of confirming
        // it.
        clickInDialog(R.id.btn_back);
        Activity role = followTo(ChooseRoleActivity.class);
        assertNotNull(role);
        app.idle(1000);                                   // the role picture loaded, both buttons still there
        assertTrue(role.findViewById(R.id.select_buyer_btn).getHeight() > 0);
        assertTrue(role.findViewById(R.id.select_designer_btn).getHeight() > 0);
        click(role, R.id.select_designer_btn);
        // Picking designer stores user type 1 on the device at once; the register dialog later
        // names designer because of it.
        assertEquals(1, UserPrefs.getUserType());
        Activity first = followTo(Activity_LoginFirst.class);
        click(first, R.id.tv_LoginTel);
        Activity login = followTo(LoginActivity.class);
        clickText(login, "注册");
        Activity reg = followTo(RegisterActivity.class);
        assertEquals("您选择注册为设计师，确定继续吗？", dialogText(R.id.dialog_register_layout_msg));
        // Unlike the buyer case, the personal/company selector is shown for a designer.
        assertTrue(reg.findViewById(R.id.designerSelect).isShown());
    }

    /** Reset the login password by SMS; the new one then logs in at the backend. */
    @Test
    public void resetsForgottenPassword() {
        Activity login = openPhoneLogin();
        clickText(login, "忘记密码");
        Activity forget = followTo(ForgetPasswordActivity.class);
        type(forget, R.id.et_phone_number, "13900000003");
        clickText(forget, "确定");
        // As in registration, the password is checked before the code.
        assertEquals("请输入密码", AppDriver.lastToast());
        type(forget, R.id.et_password, "654321");
        click(forget, R.id.tv_getVerifyCode);
        assertTrue(app.waitFor(() -> backend.sentCode("13900000003") != null, 3000));
        type(forget, R.id.et_verifyCode, backend.sentCode("13900000003"));
        clickText(forget, "确定");
        // Finishing the screen is the only sign of success on the device; the new password is then
        // read at the backend.
        assertTrue(app.waitFor(forget::isFinishing, 3000));
        assertEquals("654321", backend.userState("3").get("password"));
    }

    /** A new WeChat user has no mobile, so the login leads to binding one; a wrong code is refused. */
    @Test
    public void bindsMobileAfterWeChatLogin() {
        Activity first = openLoginFirst();
        click(first, R.id.btn_login);
        weChatAnswers("c8", BaseResp.ErrCode.ERR_OK);
        Activity bind = followTo(Activity_BindTel.class);
        assertNotNull(bind);
        String uid = UserPrefs.getUserUid();
        // Backend flags are strings; 0 here means no mobile is bound yet.
        assertEquals("0", backend.userState(uid).get("is_bind_mobile"));
        type(bind, R.id.et_phone_number, "13600000006");
        click(bind, R.id.tv_getVerifyCode);
        assertTrue(app.waitFor(() -> backend.sentCode("13600000006") != null, 3000));
        // Types a code sure to differ from the sent one: 111111 if the sent code happens to be
        // 000000, otherwise 000000.
        type(bind, R.id.et_verifyCode, "000000".equals(backend.sentCode("13600000006")) ? "111111" : "000000");
        click(bind, R.id.tv_BindTel);
        // The wrong-code toast comes from a network answer, so it is polled for rather than read
        // at once.
        assertTrue(app.waitFor(() -> "验证码错误".equals(AppDriver.lastToast()), 3000));
        type(bind, R.id.et_verifyCode, backend.sentCode("13600000006"));
        click(bind, R.id.tv_BindTel);
        assertNotNull(followTo(Activity_BindUUID.class));
        assertEquals("13600000006", backend.userState(uid).get("mobile"));
    }

    /** Bind an inviter by invitation code after login; an unknown code is refused. */
    @Test
    public void bindsInviterByCode() {
        // With uid 3 stored and no inviter bound, the start settles on the inviter-binding screen.
        Activity bind = startLoggedIn("3");
        assertTrue(String.valueOf(bind), bind instanceof Activity_BindUUID);
        // FV9999 is not among the seed's codes, so it must be refused.
        type(bind, R.id.edit_uuid, "FV9999");
        click(bind, R.id.tv_BindUUID);
        assertTrue(app.waitFor(() -> "邀请码不存在".equals(AppDriver.lastToast()), 3000));
        type(bind, R.id.edit_uuid, "FV1001");
        click(bind, R.id.tv_BindUUID);
        // This wait is not asserted; clickInDialog below fails on its own if no dialog exists at
        // all.
        app.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000);
        clickInDialog(R.id.tv_ok);
        assertTrue(app.waitFor(bind::isFinishing, 3000));
        // FV1001 is designer 1's code in the seed, so the buyer's invite_uid becomes 1.
        assertEquals("1", backend.userState("3").get("invite_uid"));
    }

    /** Pick a mentor from the list and confirm; the buyer is bound to it. */
    @Test
    public void picksMentor() {
        Activity bind = startLoggedIn("3");
        click(bind, R.id.tv_SelectUUID);
        Activity list = followTo(Activity_MyTeacherList.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Exactly one mentor is expected, and the list loads over the network.
        assertTrue(app.waitFor(() -> rv.getAdapter().getItemCount() == 1, 3000));
        assertTrue(AppDriver.texts(list).contains("林设计"));
        // Measured and laid out by hand so that the first row exists as a child view; 720 by 1280
        // pixels is the configured 360dp by 640dp screen at xhdpi's factor of two.
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 1280);
        rv.getChildAt(0).findViewById(R.id.tv_Select).performClick();
        app.idle(300);
        assertEquals("确定选择林设计", dialogText(R.id.tv_title));
        clickInDialog(R.id.tv_ok);
        assertTrue(app.waitFor(list::isFinishing, 3000));
        assertEquals("1", backend.userState("3").get("invite_uid"));
    }

    /** A new buyer opens authentication from "mine", is told to fill everything, then submits for review. */
    @Test
    public void submitsBuyerAuthentication() {
        // registerBuyer names designer 1's phone as referee; with that, the start settles on the
        // buyer home, as asserted next, instead of the inviter screen that uid 3 reaches.
        String uid = registerBuyer("13700000008");
        Activity home = startLoggedIn(uid);
        assertTrue(String.valueOf(home), home instanceof BuyerMainActivity);
        click(home, R.id.rb_mine);
        View auth = AppDriver.visibleView(home.getWindow().getDecorView(), R.id.mp_auth_info_tv);
        auth.performClick();
        Activity a = followTo(BuyerAuthenticationActivity.class);
        assertNotNull(a);
        // Submitting the empty form is refused with the fill-everything toast before any field is
        // set.
        click(a, R.id.tv_commit);
        assertEquals("请填写完整信息", AppDriver.lastToast());
        // fillSetting opens each setting row and types into the subtitle field inside it.
        fillSetting(a, R.id.real_name, "赵六");
        fillSetting(a, R.id.id_card_number, "330106199001011234");
        fillSetting(a, R.id.owned_company, "六六买手店");
        fillSetting(a, R.id.department, "采购部");
        fillSetting(a, R.id.post, "买手");
        click(a, R.id.category);
        TagFlowLayout tags = a.findViewById(R.id.man_creation_series_taglayout);
        assertTrue(app.waitFor(() -> tags.getChildCount() > 0, 3000));
        // The first category tag is chosen; the backend stores it as category 11, asserted below.
        tags.getChildAt(0).performClick();
        click(a, R.id.tv_commit);
        assertTrue(app.waitFor(a::isFinishing, 3000));
        Map<String, Object> u = backend.userState(uid);
        // Step 3 marks a submitted authentication under review.
        assertEquals("3", u.get("step"));
        assertEquals("赵六", u.get("truename"));
        assertEquals("11", u.get("category"));
    }

    /** A designer at step 5 picks a settle-in level and pays; the billing stand-in answers unpaid. */
    @Test
    public void designerDepositEndsUnpaid() {
        // designerAtStep5 registers a personal designer, submits authentication and passes review
        // at the backend, leaving step 5.
        String uid = designerAtStep5("13500000005");
        Activity dep = openDeposit(uid);
        click(dep, R.id.tv_alipay);
        // Paying without ticking the terms checkbox is refused.
        assertEquals("请先阅读并同意保证金条款", AppDriver.lastToast());
        ((CheckBox) dep.findViewById(R.id.cb_deposit_term)).setChecked(true);
        click(dep, R.id.tv_advancedVIP);
        click(dep, R.id.tv_alipay);
        // The order is created at the backend even though the payment fails, because
        // PayTask.answerer is still UNPAID.
        assertTrue(app.waitFor(() -> backend.ordersOf(uid).size() == 1, 3000));
        // Extra time lets the app handle the unpaid answer before the screen is checked.
        app.idle(500);
        Map<String, Object> o = backend.ordersOf(uid).get(0);
        assertEquals("高级入驻", o.get("subject"));
        // pay_status 0 and an unchanged step 5 show that the unpaid payment settled nothing; the
        // pay button stays shown for another try.
        assertEquals("0", o.get("pay_status"));
        assertEquals("5", backend.userState(uid).get("step"));
        assertTrue(dep.findViewById(R.id.tv_alipay).isShown());

        // Another level and another payment create a second order; ordersOf lists the newest
        // first, so index 0 is the new one.
        click(dep, R.id.tv_platinumVIP);
        click(dep, R.id.tv_alipay);
        assertTrue(app.waitFor(() -> backend.ordersOf(uid).size() == 2, 3000));
        assertEquals("白金入驻", backend.ordersOf(uid).get(0).get("subject"));   // newest first
    }

    /** A member pays for the tier it holds, the one shown checked. */
    @Test
    public void memberPaysForTheTierItHolds() {
        // Designer 2 holds a tier in the seed; the deposit screen marks that tier checked once the
        // level data has loaded.
        Activity home = designerHome("2");
        click(home, R.id.rb_mine);
        assertTrue(app.waitFor(() -> AppDriver.visibleView(root(home), R.id.mp_auth_info_tv) != null, 3000));
        click(home, R.id.mp_auth_info_tv);
        Activity dep = followTo(DepositActivity.class);
        CheckedTextView held = dep.findViewById(R.id.tv_advancedVIP);
        // A non-null tag is taken as the sign that the levels were bound, so the checked state is
        // only read after it.
        assertTrue(app.waitFor(() -> held.getTag() != null, 3000));
        assertTrue(held.isChecked());
        ((CheckBox) dep.findViewById(R.id.cb_deposit_term)).setChecked(true);
        click(dep, R.id.tv_alipay);
        // No level is clicked, so the payment is for the held, checked tier.
        assertTrue(app.waitFor(() -> backend.ordersOf("2").size() == 1, 3000));
        assertEquals("高级入驻", backend.ordersOf("2").get(0).get("subject"));
    }

    /** A16 gate: only a payment the billing stand-in reports paid settles the designer in. */
    @Test
    public void paidDepositSettlesDesignerIn() {
        String uid = designerAtStep5("13500000005");
        Activity dep = openDeposit(uid);
        ((CheckBox) dep.findViewById(R.id.cb_deposit_term)).setChecked(true);
        // A static answerer that reports every payment paid; it is restored to UNPAID in finally
        // so later tests in this JVM see unpaid again.
        PayTask.answerer = orderInfo -> true;
        try {
            click(dep, R.id.tv_alipay);
            // A paid deposit brings step 6; the wait allows five seconds since ordering and paying
            // go through network calls.
            assertTrue(app.waitFor(() -> "6".equals(backend.userState(uid).get("step")), 5000));
            // Once settled in, the pay button is no longer in the layout at all, so findViewById
            // returns null.
            assertTrue(app.waitFor(() -> dep.findViewById(R.id.tv_alipay) == null, 3000));
        } finally {
            PayTask.answerer = PayTask.UNPAID;
        }
    }

    /** A buyer opens VIP from the bind page, must accept the terms, and the payment ends unpaid. */
    @Test
    public void buyVipEndsUnpaid() {
        Activity bind = startLoggedIn("3");
        click(bind, R.id.tv_BuyVip);
        Activity vip = followTo(BuyVipActivity.class);
        ListView levels = vip.findViewById(R.id.mlv_VipList);
        // The level list must hold two entries before any click.
        assertTrue(app.waitFor(() -> levels.getAdapter() != null && levels.getAdapter().getCount() == 2, 3000));
        // The visible texts are the failure message, showing what the screen did display.
        assertTrue(AppDriver.texts(vip).toString(), AppDriver.texts(vip).contains("VIP ¥699"));
        click(vip, R.id.tv_alipay);
        // The VIP screen uses the same terms checkbox and the same refusal toast as the deposit.
        assertEquals("请先阅读并同意保证金条款", AppDriver.lastToast());
        ((CheckBox) vip.findViewById(R.id.cb_deposit_term)).setChecked(true);
        // The second level is picked; its order subject is the yearly membership checked below.
        levels.performItemClick(levels.getChildAt(1), 1, 1);
        click(vip, R.id.tv_alipay);
        assertTrue(app.waitFor(() -> backend.ordersOf("3").size() == 1, 3000));
        app.idle(500);
        assertEquals("年度会员", backend.ordersOf("3").get(0).get("subject"));
        assertEquals("0", backend.ordersOf("3").get(0).get("pay_status"));
        // is_vip stays 0 after an unpaid answer.
        assertEquals("0", backend.userState("3").get("is_vip"));
        // The same screen then pays again with a paid answer, which turns is_vip to 1.
        PayTask.answerer = orderInfo -> true;
        try {
            click(vip, R.id.tv_alipay);
            assertTrue(app.waitFor(() -> "1".equals(backend.userState("3").get("is_vip")), 5000));
        } finally {
            PayTask.answerer = PayTask.UNPAID;
        }
    }

    /** A new company designer fills the profile from 发布 (an empty brand name refused), then goes on to authentication. */
    @Test
    public void designerFillsProfile() throws Exception {
        // authType 2 registers a company designer, which starts at onboarding step 1.
        String uid = registerDesigner("13500000011", "2");
        // avatar.png is written to a temporary folder that the picker lists, to be chosen as the
        // avatar later.
        pictures("avatar.png");
        // For a designer with an empty profile, 发布 leads to the profile form.
        clickText(designerHome(uid), "发布");
        Activity profile = followTo(UserProfileActivity.class);
        assertNotNull(profile);
        click(profile, R.id.next);
        // next on the empty form is refused with the empty-brand-name toast.
        assertEquals("品牌名不能为空", AppDriver.lastToast());
        fillSetting(profile, R.id.nickname, "周七工作室");
        click(profile, R.id.gender);
        // Choosing ladies makes the row read 女, and the backend later stores sex 1.
        clickInDialog(R.id.tv_ladies);
        assertEquals("女", subtitle(profile, R.id.gender));
        click(profile, R.id.designer_region);
        Dialog regions = ShadowDialog.getLatestDialog();
        WheelView provinces = regions.findViewById(R.id.id_province);
        WheelView districts = regions.findViewById(R.id.id_district);
        assertTrue(app.waitFor(() -> districts.getViewAdapter().getItemsCount() > 0, 3000));
        provinces.setCurrentItem(2);                                // a province without cities
        // The district wheel empties for that province, and confirming gives the province name
        // alone.
        assertTrue(app.waitFor(() -> districts.getViewAdapter().getItemsCount() == 0, 3000));
        regions.findViewById(R.id.tv_confirm).performClick();
        app.idle(300);
        assertEquals("香港特别行政区", subtitle(profile, R.id.designer_region));
        click(profile, R.id.designer_region);
        // Province index 1 must show 天河区 as its first district; the row then reads province, city
        // and district separated by spaces.
        chooseRegion(1, "天河区");
        assertEquals("广东省 广州市 天河区", subtitle(profile, R.id.designer_region));
        click(profile, R.id.category);
        TagFlowLayout tags = profile.findViewById(R.id.man_creation_series_taglayout);
        assertTrue(app.waitFor(() -> tags.getChildCount() > 0, 3000));
        tags.getChildAt(0).performClick();
        click(profile, R.id.category);
        // With the first tag chosen and the row clicked again, it reads group and tag joined by a
        // colon, stored as category 11.
        assertEquals("女装:连衣裙", subtitle(profile, R.id.category));
        editLongText(profile, R.id.brand_detail, "LIN 品牌故事");
        editLongText(profile, R.id.resumes, "十年女装设计");
        // The avatar view opens the photo picker, and the picked file goes on to a crop screen.
        click(profile, R.id.iv_profile_avatar);
        pickPhoto(profile, "avatar.png");
        Activity crop = followTo(CropImageActivity.class);
        assertNotNull(crop);
        // The done button is only pressed once it is shown on the crop screen.
        assertTrue(app.waitFor(() -> AppDriver.visibleView(crop.getWindow().getDecorView(), R.id.btn_done) != null, 3000));
        click(crop, R.id.btn_done);
        assertTrue(app.waitFor(crop::isFinishing, 5000));
        // The crop result is handed back to the profile explicitly, like every result in these
        // tests.
        returnResult(profile, crop);
        click(profile, R.id.next);
        Activity auth = followTo(AuthenticationActivity.class);
        assertNotNull(auth);
        // openType 2 is what the profile passes on for this company designer.
        assertEquals(2, auth.getIntent().getIntExtra("openType", 0));
        Map<String, Object> u = backend.userState(uid);
        // Finishing the profile moves the designer to step 2.
        assertEquals("2", u.get("step"));
        assertEquals("周七工作室", u.get("nickname"));
        assertEquals("1", u.get("sex"));
        assertEquals("11", u.get("category"));
        assertEquals("LIN 品牌故事", u.get("brands_intro"));
        assertEquals("十年女装设计", u.get("person_intro"));
        // Only containment of district code 440106 is checked, not the whole of area_id.
        assertTrue(String.valueOf(u.get("area_id")).contains("440106"));
        assertNotNull(u.get("head_pic_id"));
    }

    /** A company designer authenticates from 发布 with ID, licence and shop photos (an empty company name refused). */
    @Test
    public void designerSubmitsCompanyAuthentication() throws Exception {
        String uid = registerDesigner("13500000014", "2");
        // With a nickname already set at the backend, 发布 is expected to open authentication
        // directly instead of the profile form.
        post("User/updateUserInfo", "uid", uid, "nickname", "周七工作室");
        pictures("front.png", "back.png", "licence.png", "shop.png");
        // The device-side auth type is set to company, matching the registration.
        UserPrefs.setAuthType(2);
        clickText(designerHome(uid), "发布");
        Activity auth = followTo(AuthenticationActivity.class);
        assertNotNull(auth);
        click(auth, R.id.tv_commit);
        // The empty form is refused at its first field, the company name.
        assertEquals("请输入公司名称", AppDriver.lastToast());
        type(auth, R.id.et_company_name, "周七服饰有限公司");
        type(auth, R.id.et_corporate_representative, "周七");
        type(auth, R.id.et_company_address, "杭州市西湖区");
        type(auth, R.id.et_company_tel, "057188888888");
        type(auth, R.id.et_company_department, "设计部");
        // Each ID and licence picture goes through takePhoto: the take-photo screen, then the
        // picker.
        takePhoto(auth, R.id.iv_id_card_front, "front.png");
        takePhoto(auth, R.id.iv_id_card_behind, "back.png");
        takePhoto(auth, R.id.iv_business_license, "licence.png");
        GridView grid = auth.findViewById(R.id.gv_image);
        // The grid's first cell is built through the adapter directly and its add button clicked,
        // which opens the multi-select picker.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.fl_add_image).performClick();
        Activity picker = followTo(SelectPhotoActivity.class);
        // In multi-select mode a tap only ticks the row; the finish menu item then returns the
        // selection.
        tapRow(picker, "shop.png");
        shadowOf(picker).clickMenuItem(R.id.action_finish);
        returnResult(auth, picker);
        click(auth, R.id.tv_commit);
        assertTrue(app.waitFor(() -> "3".equals(backend.userState(uid).get("step")), 5000));
        app.idle(300);
        // After submitting, the form shows the under-review text in place.
        assertTrue(AppDriver.texts(auth).contains("认证审核中"));
        Map<String, Object> u = backend.userState(uid);
        assertEquals("周七服饰有限公司", u.get("companyname"));
        assertEquals("周七", u.get("legalname"));
        // Every uploaded picture field must hold a value; null and empty both fail, with the key
        // as the message.
        for (String k : new String[]{"idcardfront", "idcardback", "license", "pic_ids"}) {
            assertFalse(k, u.get(k) == null || String.valueOf(u.get(k)).isEmpty());
        }
    }

    /** A14 gate: while the authentication is under review (step 3), 发布 opens no form again. */
    @Test
    public void authenticationUnderReviewIsNotReopened() {
        String uid = registerDesigner("13500000015", "2");
        // Posting authentication info straight to the backend puts the designer at step 3 before
        // the app starts.
        post("User/updateAuthInfo", "uid", uid, "companyname", "周七服饰有限公司");
        assertEquals("3", backend.userState(uid).get("step"));
        UserPrefs.setAuthType(2);
        Activity home = designerHome(uid);
        clickText(home, "发布");
        // Drains every start the home requested; none of them may name AuthenticationActivity, and
        // no start at all also passes.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertFalse(next.toString(), AuthenticationActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    /** A designer with no authentication type chosen yet is asked for one from 发布; the company choice opens company authentication. */
    @Test
    public void realNameAuthOpensCompanyAuthentication() {
        // authType 0 leaves the authentication type unchosen.
        String uid = registerDesigner("13500000018", "0");
        post("User/updateUserInfo", "uid", uid, "nickname", "周七工作室");
        // The device copy is set to 0 as well.
        UserPrefs.setAuthType(0);
        clickText(designerHome(uid), "发布");
        Activity choose = followTo(RealNameAuthActivity.class);
        assertNotNull(choose);
        clickText(choose, "企业认证");
        Activity auth = followTo(AuthenticationActivity.class);
        assertNotNull(auth);
        assertEquals(2, auth.getIntent().getIntExtra("openType", 0));
        // The choice screen finishes once it hands over to company authentication.
        assertTrue(choose.isFinishing());
    }

    /** Log out from the settings: back on the logged-out buyer home. */
    @Test
    public void logsOutFromSettings() {
        // With an inviter bound, uid 3's start settles on the buyer home instead of the binding
        // screen.
        bindInviter();
        Activity home = startLoggedIn("3");
        assertTrue(String.valueOf(home), home instanceof BuyerMainActivity);
        click(home, R.id.rb_mine);
        // The right-hand icon in the mine tab's title bar opens the settings.
        click(home, R.id.common_right_iv);
        Activity set = followTo(SettingActivity.class);
        click(set, R.id.logout_tv);
        // Logging out opens a buyer home again.
        Activity out = followTo(BuyerMainActivity.class);
        assertNotNull(out);
        assertFalse(UserPrefs.isLoggedIn());
        // The stored uid becomes the empty string, not null.
        assertEquals("", UserPrefs.getUserUid());
        click(out, R.id.rb_mine);
        // The mine tab of a logged-out home leads to the login-first screen.
        assertNotNull(followTo(Activity_LoginFirst.class));
    }

    /** Log out by broadcast (the session ends elsewhere): state cleared, login screen opened. */
    @Test
    public void logoutBroadcastOpensLogin() {
        bindInviter();
        startLoggedIn("3");
        // Sent to the application; the idle that follows lets the main looper deliver the
        // broadcast and the app react.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(LogoutBroadcastReceiver.ACTION_LOGOUT));
        app.idle(200);
        assertNotNull(followTo(LoginActivity.class));
        assertFalse(UserPrefs.isLoggedIn());
        assertEquals("", UserPrefs.getUserUid());
    }

    // ---- helpers ----

    /** WeChat hands its sign-in answer to the app's WXEntryActivity, as the open SDK delivers it. */
    private void weChatAnswers(String code, int errCode) {
        // The answer carries WxLogin.STATE, the value login sent, together with the given code and
        // error code.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = WxLogin.STATE;
        resp.errCode = errCode;
        Bundle b = new Bundle();
        // toBundle writes the response fields as extras, the form in which WXEntryActivity reads
        // them.
        resp.toBundle(b);
        // The extras added below mimic the envelope that the open SDK delivers with an answer
        // coming from the WeChat package.
        String content = "weixin://sendresp";
        int version = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", version)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, version, "com.tencent.mm"));
        // WXEntryActivity must finish as soon as it has handled the answer.
        assertTrue(app.open(i).isFinishing());
        app.idle(300);
    }

    /**
     * Reaches registration through the logged-out home and phone login; the register screen opens
     * with its role dialog showing.
     */
    private Activity openRegister() {
        Activity login = openPhoneLogin();
        clickText(login, "注册");
        Activity reg = followTo(RegisterActivity.class);
        assertNotNull(reg);
        return reg;
    }

    /** The designer's 我的 tab: its settle-in service entry opens the deposit. */
    private Activity openDeposit(String uid) {
        Activity home = designerHome(uid);
        click(home, R.id.rb_mine);
        // The mine tab loads over the network, so the service entry is waited for until it is
        // shown.
        assertTrue(app.waitFor(() -> AppDriver.visibleView(root(home), R.id.mp_service_tv) != null, 3000));
        click(home, R.id.mp_service_tv);
        Activity dep = followTo(DepositActivity.class);
        assertNotNull(dep);
        // Waiting for one level name means the deposit data has arrived and the screen is ready to
        // pay.
        assertTrue(app.waitFor(() -> AppDriver.texts(dep).toString().contains("高级入驻"), 3000));
        return dep;
    }

    /** Follows the screens the app starts until one of the class opens (or none is left). */
    private Activity followTo(Class<? extends Activity> cls) {
        // At most five hops of three seconds each, 15 seconds in all; screens of other classes on
        // the way are opened and passed over, and a null ends the search at once.
        for (int i = 0; i < 5; i++) {
            Activity a = app.follow(3000);
            if (a == null || cls.isInstance(a)) {
                return a;
            }
        }
        return null;
    }

    /** A designer registered at the backend (authType 1 personal, 2 company), at onboarding step 1. */
    private String registerDesigner(String mobile, String authType) {
        // A code must be sent first so the backend has one to check; sentCode reads it back.
        post("User/sendVerifyCode", "mobile", mobile, "type", "1");
        // type 1 makes a designer; the new uid is read from results.uid in the JSON reply.
        return json(post("User/newRegister", "mobile", mobile, "verify", backend.sentCode(mobile), "password", "123456",
                "type", "1", "authtype", authType)).getAsJsonObject("results").get("uid").getAsString();
    }

    /** In the photo picker the host opened, taps the named file (single mode returns it at once). */
    private void pickPhoto(Activity host, String name) {
        // In single mode tapping a row finishes the picker, which is asserted next.
        Activity picker = followTo(SelectPhotoActivity.class);
        tapRow(picker, name);
        assertTrue(picker.isFinishing());
        returnResult(host, picker);
    }

    /** AuthenticationTakePhotoActivity from the form's picture, 拍照, the picked file handed back to the form. */
    private void takePhoto(Activity auth, int id, String name) {
        click(auth, id);
        Activity take = followTo(AuthenticationTakePhotoActivity.class);
        // 拍照 on the take-photo screen leads to the photo picker, followed next.
        clickText(take, "拍照");
        pickPhoto(take, name);
        assertTrue(take.isFinishing());
        returnResult(auth, take);
    }

    private void tapRow(Activity picker, String name) {
        ListView list = findList(picker.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row's adapter item is a file name, compared exactly.
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                app.idle(200);
                return;
            }
        }
        // A missing row fails the test and names the row.
        throw new AssertionError("no row " + name);
    }

    /** Hands a finished screen's result to the screen that started it. */
    private void returnResult(Activity host, Activity done) {
        // The finished screen's start intent tells the host which of its requests is answered,
        // along with the result code and data.
        shadowOf(host).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        app.idle(300);
    }

    /** Turns the region dialog's province wheel, waits until the district wheel shows its first district, confirms. */
    private void chooseRegion(int province, String firstDistrict) {
        Dialog d = ShadowDialog.getLatestDialog();
        WheelView p = d.findViewById(R.id.id_province);
        WheelView district = d.findViewById(R.id.id_district);
        // The provinces load after the dialog opens, so the wheel must hold more items than the
        // index before it is turned.
        assertTrue(app.waitFor(() -> p.getViewAdapter().getItemsCount() > province, 3000));
        p.setCurrentItem(province);
        // Item 0 of the district adapter is built as a view to read its text; a match means the
        // new province's districts are in.
        assertTrue(app.waitFor(() -> firstDistrict.contentEquals(
                ((TextView) district.getViewAdapter().getItem(0, null, district)).getText()), 3000));
        d.findViewById(R.id.tv_confirm).performClick();
        app.idle(300);
    }

    /** Opens the long-text editor from the profile row, types and submits; the row shows the text. */
    private void editLongText(Activity profile, int id, String text) {
        click(profile, id);
        Activity edit = followTo(ContentEditActivity.class);
        // An empty submit is refused first with the empty-content toast.
        click(edit, R.id.tv_commit);
        assertEquals("提交的内容不能为空", AppDriver.lastToast());
        type(edit, R.id.edit_content, text);
        click(edit, R.id.tv_commit);
        // The submitted text comes back to the profile and is read from that row's subtitle.
        assertEquals(text, subtitle(profile, id));
    }

    private static String subtitle(Activity a, int id) {
        return ((SettingItemWidget) a.findViewById(id)).getSubTitle();
    }

    private String registerBuyer(String mobile) {
        post("User/sendVerifyCode", "mobile", mobile, "type", "1");
        // type 2 makes a buyer, with designer 1's phone given as referee.
        return json(post("User/newRegister", "mobile", mobile, "verify", backend.sentCode(mobile), "password", "123456",
                "type", "2", "referee_mobile", "13800000001")).getAsJsonObject("results").get("uid").getAsString();
    }

    private String designerAtStep5(String mobile) {
        String uid = registerDesigner(mobile, "1");
        // Personal authentication data followed by a passing review bring the new designer to step
        // 5, checked before returning.
        post("User/updateAuthInfo", "uid", uid, "truename", "周七", "idcard", "330106199001015678");
        post("admin/review", "uid", uid, "pass", "1");
        assertEquals("5", backend.userState(uid).get("step"));
        return uid;
    }

    private static JsonObject json(String s) {
        return JsonParser.parseString(s).getAsJsonObject();
    }

    private void fillSetting(Activity a, int id, String text) {
        View item = a.findViewById(id);
        item.performClick();
        ((EditText) item.findViewById(R.id.et_subtitle)).setText(text);
    }

    private static String dialogText(int id) {
        // Reads from the latest dialog only; an older dialog that is still open is not searched.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private void clickInDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        // If the id is not in the latest dialog, findViewById returns null and the click throws.
        d.findViewById(id).performClick();
        app.idle(300);
    }

    private Activity openLoginFirst() {
        // Three seconds per screen; with no uid stored, the start must settle on the buyer home.
        Activity home = app.startAndFollow(3);
        assertTrue(String.valueOf(home), home instanceof BuyerMainActivity);
        click(home, R.id.rb_mine);
        Activity first = app.follow(2000);
        assertTrue(String.valueOf(first), first instanceof Activity_LoginFirst);
        return first;
    }

    private Activity openPhoneLogin() {
        Activity first = openLoginFirst();
        click(first, R.id.tv_LoginTel);
        Activity login = app.follow(2000);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        return login;
    }

    private void clickText(Activity a, String text) {
        View v = withText(a.getWindow().getDecorView(), text);
        assertNotNull("no text " + text, v);
        v.performClick();
        app.idle(300);
    }

    private static View withText(View v, String text) {
        // Besides exact text, the view must be shown and have a click listener, so a plain label
        // with the same text is passed over for a later clickable one.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown() && v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
