/*
 * Exercises the Mine pages, wallets, withdrawals, bank card, pay password, points, agencies,
 * inviter card and profile editing, as designer 1 or as buyer 3. Designer tests open
 * DesignerMainActivity directly through designerHome with a stored login. Buyer tests go through
 * buyerMine: an inviter is bound first, then the user starts logged in and opens the Mine tab.
 * Many tests first change the user's state on the backend with post calls, then check both the
 * screen texts and backend.userState. A screen that returns a result to the one that started it is
 * handed back by returnResult before the flow continues. Pay passwords are always typed through
 * enterPassword, which fills the shared input and presses its confirm button.
 */
package com.fenvibex.mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvibex.mobile.AppDriver;
import com.fenvibex.mobile.AppTestCase;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.buyer.BuyerWithdrawActivity;
import com.fenvibex.mobile.activity.designer.DesignerMainActivity;
import com.fenvibex.mobile.activity.login.ForgetPasswordActivity;
import com.fenvibex.mobile.activity.login.UserProfileEditActivity;
import com.fenvibex.mobile.activity.myprofile.Activity_MyAgencyList;
import com.fenvibex.mobile.activity.myprofile.Activity_MyUUID;
import com.fenvibex.mobile.activity.myprofile.BillDetailActivity;
import com.fenvibex.mobile.activity.myprofile.BindBankCardActivity;
import com.fenvibex.mobile.activity.myprofile.IntegralManagementActivity;
import com.fenvibex.mobile.activity.myprofile.ModifyPayPasswordActivity;
import com.fenvibex.mobile.activity.myprofile.MyBuyerWalletActivity;
import com.fenvibex.mobile.activity.myprofile.MyWalletActivity;
import com.fenvibex.mobile.activity.myprofile.PayManagementActivity;
import com.fenvibex.mobile.activity.myprofile.SetPayPasswordActivity;
import com.fenvibex.mobile.activity.myprofile.SubBillDetailActivity;
import com.fenvibex.mobile.activity.myprofile.WithdrawActivity;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.widget.SettingItemWidget;
import com.hyphenate.chatui.ui.ChatActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Profile, wallet, withdrawal, bank card, pay password and points. */
public class WalletTest extends AppTestCase {

    /** The designer's Mine tab shows the profile and member expiry and leads to the wallet with the balance. */
    @Test
    public void designerMinePageOpensTheWallet() {
        Activity home = designerHome("1");
        click(home, R.id.rb_mine);
        assertTrue(app.waitFor(() -> AppDriver.texts(home).contains("林设计"), 3000));
        assertTrue(AppDriver.texts(home).contains("ID：1"));
        // LocalDate.toString formats the date as yyyy-MM-dd, so the screen must show the expiry
        // date in that form, 200 days from today.
        assertTrue(AppDriver.texts(home).toString(),
                AppDriver.texts(home).contains("会员到期：" + java.time.LocalDate.now().plusDays(200)));   // the seed's membership
        Activity wallet = clickAndFollow(home, R.id.mp_my_wallet_tv);
        assertTrue(String.valueOf(wallet), wallet instanceof MyWalletActivity);
        // 1000 is designer 1's balance. designerWallet waits for the same value read from the
        // backend.
        assertTrue(app.waitFor(() -> AppDriver.texts(wallet).contains("1000"), 3000));
    }

    /** The first withdrawal asks for a new pay password twice (a mismatch starts over), then opens withdrawal. */
    @Test
    public void walletSetsThePayPasswordBeforeTheFirstWithdrawal() {
        Activity wallet = designerWallet("1");
        // With no pay password set, the withdraw button opens the set-password screen instead of
        // the withdrawal form.
        Activity set = clickAndFollow(wallet, R.id.mw_withdraw_tv);
        assertTrue(String.valueOf(set), set instanceof SetPayPasswordActivity);
        // The set-password prompt tells this mode apart from the verify mode used by a later test
        // on the same screen.
        assertEquals(set.getString(R.string.pls_set_password_), ((TextView) set.findViewById(R.id.tv_pas_info)).getText().toString());
        enterPassword(set, "123456");
        enterPassword(set, "654321");
        // The toast is checked at once, so the mismatch is caught on the device without a backend
        // call. The next two entries then form a fresh pair.
        assertEquals("两次输入的密码不一致", AppDriver.lastToast());
        enterPassword(set, "123456");
        enterPassword(set, "123456");
        assertTrue(app.waitFor(set::isFinishing, 3000));
        // The backend now holds the password typed twice.
        assertEquals("123456", backend.userState("1").get("pay_password"));
        // The wallet only opens withdrawal once it receives the set-password screen's result.
        returnResult(wallet, set);
        Activity withdraw = app.follow(2000);
        assertTrue(String.valueOf(withdraw), withdraw instanceof WithdrawActivity);
    }

    /** From withdrawal, binds a bank card (the backend refuses a malformed number first); withdrawal shows the bank. */
    @Test
    public void bindsABankCardFromWithdrawal() throws Exception {
        // Sets a pay password on the backend directly, so the wallet's withdraw button goes
        // straight to the withdrawal form.
        post("User/setPayPassword", "uid", "1", "pay_password", "123456");
        Activity withdraw = clickAndFollow(designerWallet("1"), R.id.mw_withdraw_tv);
        // With no card bound, withdrawal offers to bind one.
        assertTrue(AppDriver.texts(withdraw).contains("绑定银行卡"));
        Activity bind = clickAndFollow(withdraw, R.id.wd_bank_card_tv);
        assertTrue(String.valueOf(bind), bind instanceof BindBankCardActivity);
        type(bind, R.id.bb_card_no_ed, "6222");
        type(bind, R.id.bb_bank_name_ed, "招商银行");
        click(bind, R.id.bb_confirm_tv);
        // A four-digit number is sent and refused by the backend, which is why this waits for the
        // toast instead of checking it at once.
        assertTrue(app.waitFor(() -> "银行卡号格式不正确".equals(AppDriver.lastToast()), 3000));
        type(bind, R.id.bb_card_no_ed, "6222001234567890");
        click(bind, R.id.bb_confirm_tv);
        assertTrue(app.waitFor(bind::isFinishing, 3000));
        assertEquals("6222001234567890", backend.userState("1").get("card_no"));
        assertEquals("招商银行", backend.userState("1").get("bank_name"));
        returnResult(withdraw, bind);
        // The bank is shown as its name plus the card's last four digits: 6222001234567890 gives
        // (7890).
        assertTrue(AppDriver.texts(withdraw).contains("招商银行(7890)"));
    }

    /** Withdraws part of the balance after checking the pay password (a too large sum, a wrong password first). */
    @Test
    public void withdrawsAfterVerifyingThePayPassword() throws Exception {
        post("User/setPayPassword", "uid", "1", "pay_password", "123456");
        // With both a pay password and a card seeded, the withdraw button opens the withdrawal
        // form directly.
        post("User/bindCard", "uid", "1", "card_no", "6222001234567890", "bank_name", "招商银行");
        Activity wallet = designerWallet("1");
        Activity withdraw = clickAndFollow(wallet, R.id.mw_withdraw_tv);
        type(withdraw, R.id.wd_withdraw_count_ed, "2000");
        click(withdraw, R.id.wd_withdraw_tv);
        // 2000 exceeds the 1000 balance. The toast is checked without waiting, so this limit is
        // applied on the device.
        assertEquals("提现金额不能大于余额", AppDriver.lastToast());
        type(withdraw, R.id.wd_withdraw_count_ed, "300");
        // A valid amount opens the same set-password screen, this time in verify mode.
        Activity verify = clickAndFollow(withdraw, R.id.wd_withdraw_tv);
        assertTrue(String.valueOf(verify), verify instanceof SetPayPasswordActivity);
        assertTrue(AppDriver.texts(verify).contains("请输入支付密码"));
        enterPassword(verify, "000000");
        // A wrong password is refused only after the backend replies.
        assertTrue(app.waitFor(() -> "支付密码错误".equals(AppDriver.lastToast()), 3000));
        enterPassword(verify, "123456");
        assertTrue(app.waitFor(verify::isFinishing, 3000));
        returnResult(withdraw, verify);
        // The withdrawal screen submits the request and finishes only after receiving the verify
        // screen's result.
        assertTrue(app.waitFor(withdraw::isFinishing, 3000));
        assertEquals("提现申请已提交", AppDriver.lastToast());
        // 1000 - 300 = 700. The balance is read through String.valueOf and parsed, so it passes
        // whether the backend stores a number or a string.
        assertEquals(700.0, Double.parseDouble(String.valueOf(backend.userState("1").get("balance"))), 0.001);
        // The wallet shows the new balance with two decimals.
        assertTrue(app.waitFor(() -> AppDriver.texts(wallet).contains("700.00"), 3000));
    }

    /** The wallet's bill menu lists the withdrawal; its row opens the bill's detail. */
    @Test
    public void billsListTheWithdrawalAndOpenItsDetail() throws Exception {
        post("User/bindCard", "uid", "1", "card_no", "6222001234567890", "bank_name", "招商银行");
        // Records a withdrawal of 300 on the backend, so the bill list has exactly one entry when
        // it loads.
        post("Shop/withdraw", "uid", "1", "money", "300");
        Activity wallet = designerWallet("1");
        shadowOf(wallet).clickMenuItem(R.id.action_bill);
        Activity bills = app.follow(2000);
        assertTrue(String.valueOf(bills), bills instanceof BillDetailActivity);
        ListView list = bills.findViewById(R.id.bd_listView);
        // The count arrives asynchronously, so it is polled. The following idle lets the rows lay
        // out before their texts are read.
        assertTrue(app.waitFor(() -> list.getCount() == 1, 3000));
        app.idle(300);
        assertTrue(AppDriver.texts(bills).toString(), AppDriver.texts(bills).containsAll(List.of("提现 - 已完成", "-300.00")));
        // Clicks the first row at position 0, as a user tap would, so that the list's item
        // listener runs.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity bill = app.follow(2000);
        assertTrue(String.valueOf(bill), bill instanceof SubBillDetailActivity);
        // The detail shows the amount, its type and the balance left after it (1000 - 300).
        assertTrue(AppDriver.texts(bill).toString(), AppDriver.texts(bill).containsAll(List.of("-300.00", "提现", "700.00")));
    }

    /** Pay management changes the pay password as prompted: old one, then the new one twice (a mismatch asks again). */
    @Test
    public void changesThePayPassword() throws Exception {
        post("User/setPayPassword", "uid", "1", "pay_password", "123456");
        Activity manage = clickAndFollow(designerWallet("1"), R.id.mw_pay_manage_tv);
        assertTrue(String.valueOf(manage), manage instanceof PayManagementActivity);
        Activity modify = clickAndFollow(manage, R.id.pm_modify_password_item);
        assertTrue(String.valueOf(modify), modify instanceof ModifyPayPasswordActivity);
        assertTrue(AppDriver.texts(modify).contains("请输入原支付密码"));
        enterPassword(modify, "123456");
        // Once the old password is accepted, the prompt changes to ask for the new one.
        assertTrue(AppDriver.texts(modify).contains("请输入新的支付密码"));
        enterPassword(modify, "654321");
        enterPassword(modify, "111111");
        // A mismatch is reported at once, and the next two entries are taken as a fresh pair.
        assertEquals("两次输入的密码不一致", AppDriver.lastToast());
        enterPassword(modify, "654321");
        enterPassword(modify, "654321");
        assertTrue(app.waitFor(modify::isFinishing, 3000));
        assertEquals("密码修改成功", AppDriver.lastToast());
        // The modify screen reports RESULT_OK to the pay-management screen that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        assertEquals("654321", backend.userState("1").get("pay_password"));
    }

    /** A forgotten pay password is reset with an SMS code sent to the account's own phone. */
    @Test
    public void resetsAForgottenPayPasswordBySms() throws Exception {
        post("User/setPayPassword", "uid", "1", "pay_password", "123456");
        Activity manage = clickAndFollow(designerWallet("1"), R.id.mw_pay_manage_tv);
        Activity forget = clickAndFollow(manage, R.id.pm_forget_pay_password_item);
        assertTrue(String.valueOf(forget), forget instanceof ForgetPasswordActivity);
        EditText phone = forget.findViewById(R.id.et_phone_number);
        // The phone field is pre-filled with the account's own number and disabled, so the code
        // can only go to that phone.
        assertEquals("13800000001", phone.getText().toString());
        assertTrue(!phone.isEnabled());
        type(forget, R.id.et_password, "888888");
        clickText(forget, "确定");
        // Confirming without a code is refused on the device, before any request is sent.
        assertEquals("请输入验证码", AppDriver.lastToast());
        click(forget, R.id.tv_getVerifyCode);
        // backend.sentCode returns the last code sent to a number, or null before any was sent.
        // The test waits until the request has reached the backend.
        assertTrue(app.waitFor(() -> backend.sentCode("13800000001") != null, 3000));
        type(forget, R.id.et_verifyCode, backend.sentCode("13800000001"));
        clickText(forget, "确定");
        assertTrue(app.waitFor(forget::isFinishing, 3000));
        assertEquals("支付密码已重置", AppDriver.lastToast());
        assertEquals("888888", backend.userState("1").get("pay_password"));
    }

    /** The buyer's Mine tab shows the profile with the bound inviter and opens the earnings wallet. */
    @Test
    public void buyerMinePageShowsTheProfileAndOpensTheWallet() throws Exception {
        Activity main = buyerMine();
        // 林设计 is the inviter bound by buyerMine, shown on the buyer's own profile.
        assertTrue(AppDriver.texts(main).toString(), AppDriver.texts(main).containsAll(List.of("小买手", "ID：3", "林设计")));
        Activity wallet = clickAndFollow(main, R.id.tv_MyWallet);
        assertTrue(String.valueOf(wallet), wallet instanceof MyBuyerWalletActivity);
    }

    /** The buyer's wallet shows what is free to withdraw and the withdrawal log with each state. */
    @Test
    public void buyerWalletListsWithdrawals() throws Exception {
        // Seeds a pending withdrawal of 100, which the wallet lists with its state.
        post("Shop/withdraw", "uid", "3", "money", "100");
        Activity wallet = clickAndFollow(buyerMine(), R.id.tv_MyWallet);
        assertTrue(app.waitFor(() -> AppDriver.texts(wallet).containsAll(List.of("¥100.00", "审核中")), 3000));
        assertTrue(AppDriver.texts(wallet).contains("提现将在1-3个工作日内到账"));
    }

    /** The buyer withdraws part of the earnings (less than 10 is refused first); the log shows it. */
    @Test
    public void buyerWithdrawsEarnings() throws Exception {
        Activity wallet = clickAndFollow(buyerMine(), R.id.tv_MyWallet);
        app.idle(500);
        Activity withdraw = clickAndFollow(wallet, R.id.mw_withdraw_tv);
        assertTrue(String.valueOf(withdraw), withdraw instanceof BuyerWithdrawActivity);
        // The withdrawal screen shows the buyer's 500.00 available.
        assertTrue(AppDriver.texts(withdraw).contains("500.00"));
        type(withdraw, R.id.wd_withdraw_count_ed, "5");
        click(withdraw, R.id.wd_withdraw_tv);
        // 5 is below the minimum of 10, and the toast is checked at once, so this limit is applied
        // on the device.
        assertEquals("提现金额至少10元", AppDriver.lastToast());
        type(withdraw, R.id.wd_withdraw_count_ed, "120");
        click(withdraw, R.id.wd_withdraw_tv);
        assertTrue(app.waitFor(withdraw::isFinishing, 3000));
        assertEquals("提现申请已提交", AppDriver.lastToast());
        // 500 - 120 = 380. For this buyer the backend holds the balance as a two-decimal string,
        // so it is compared as text.
        assertEquals("380.00", backend.userState("3").get("balance"));
        assertTrue(app.waitFor(() -> AppDriver.texts(wallet).contains("¥120.00"), 3000));
    }

    /** The points centre signs in and shares for points (a second share the same day is refused). */
    @Test
    public void pointsCentreSignsInAndSharesForPoints() throws Exception {
        Activity points = clickAndFollow(buyerMine(), R.id.tv_IntegralManager);
        assertTrue(String.valueOf(points), points instanceof IntegralManagementActivity);
        // A new sign-in count starts at 0 days.
        assertTrue(app.waitFor(() -> AppDriver.texts(points).containsAll(List.of("买手排行", "已连续签到0天")), 3000));
        click(points, R.id.sign_in_tv);
        assertTrue(app.waitFor(() -> AppDriver.texts(points).containsAll(List.of("已签到", "已连续签到1天")), 3000));
        // The sign-in reward is not fixed by the test: it is read from the backend and used as the
        // baseline for the share check.
        int signed = Integer.parseInt(String.valueOf(backend.userState("3").get("points")));
        assertTrue(signed > 0);
        assertTrue(app.waitFor(() -> AppDriver.texts(points).contains(String.valueOf(signed)), 3000));
        share(points);
        // One share adds 10 points. The backend value is compared as a string.
        assertTrue(app.waitFor(() -> String.valueOf(signed + 10).equals(backend.userState("3").get("points")), 3000));
        share(points);
        assertTrue(app.waitFor(() -> "今日分享积分已领取".equals(AppDriver.lastToast()), 3000));
        // The second share on the same day is refused, and the points stay at their value after
        // the first share.
        assertEquals(String.valueOf(signed + 10), backend.userState("3").get("points"));
    }

    /** Entering the designer's home signs in for the day once and shows the reward; a second entry does not. */
    @Test
    public void enteringTheAppSignsInOncePerDay() {
        designerHome("1");
        // Opening the designer home signs in for the day without any tap, and the reward appears
        // as a toast.
        assertTrue(app.waitFor(() -> ShadowToast.getLatestToast() != null, 3000));
        // The reward toast uses its own layout, so its text is read from the view with id tv.
        TextView reward = ShadowToast.getLatestToast().getView().findViewById(R.id.tv);
        // The first sign-in earns 5 points, which here is also the whole total.
        assertEquals("已连续签到1天，本次获得5.0积分，共5积分", reward.getText().toString());
        assertEquals("5", backend.userState("1").get("points"));
        // Clears the recorded toasts, so that any toast after the second entry would be seen.
        ShadowToast.reset();
        app.open(new Intent(RuntimeEnvironment.getApplication(), DesignerMainActivity.class));
        app.idle(1000);
        // Reopening the home on the same day signs in neither on screen nor on the backend.
        assertEquals(null, ShadowToast.getLatestToast());
        assertEquals("5", backend.userState("1").get("points"));
    }

    /** The buyer's agencies list shows the members who joined with the buyer's invite code. */
    @Test
    public void myAgenciesListsTheMembersInvited() throws Exception {
        // Binds user 2 with the invite code the test treats as buyer 3's, so user 2 appears in
        // buyer 3's agency list.
        post("User/bindingUuid", "uid", "2", "invite_code", "FV1003");
        Activity agencies = clickAndFollow(buyerMine(), R.id.tv_MyAgencyList);
        assertTrue(String.valueOf(agencies), agencies instanceof Activity_MyAgencyList);
        assertTrue(app.waitFor(() -> AppDriver.texts(agencies).containsAll(List.of("木子工作室", "13800000002", "都市男装")), 3000));
    }

    /** The inviter row of the Mine tab opens the inviter card: the bound inviter's chat account and phone, and a chat. */
    @Test
    public void inviterCardOpensAChatWithTheInviter() throws Exception {
        Activity card = clickAndFollow(buyerMine(), R.id.lin_MyUUID);
        assertTrue(String.valueOf(card), card instanceof Activity_MyUUID);
        // The card shows the inviter's chat account and phone number.
        assertTrue(AppDriver.texts(card).containsAll(List.of("fv_user_1", "13800000001")));
        Activity chat = clickAndFollow(card, R.id.toChat);
        assertTrue(String.valueOf(chat), chat instanceof ChatActivity);
        assertTrue(AppDriver.texts(chat).contains("林设计"));
    }

    /** The buyer edits the nickname (an empty one is refused) and the gender from the Mine page and saves them. */
    @Test
    public void editsTheProfileFromTheMinePage() throws Exception {
        Activity edit = clickAndFollow(buyerMine(), R.id.mp_name_tv);
        assertTrue(String.valueOf(edit), edit instanceof UserProfileEditActivity);
        // The nickname row is a SettingItemWidget, and its editable text is the et_subtitle view
        // inside it.
        EditText nickname = edit.findViewById(R.id.nickname).findViewById(R.id.et_subtitle);
        assertTrue(app.waitFor(() -> "小买手".equals(nickname.getText().toString()), 3000));
        nickname.setText("");
        click(edit, R.id.next);
        // An empty nickname is refused at once, without a backend call.
        assertEquals("昵称不能为空！", AppDriver.lastToast());
        nickname.setText("杭州小买手");
        SettingItemWidget gender = edit.findViewById(R.id.gender);
        assertEquals("男", gender.getSubTitle());
        gender.performClick();
        // Tapping the gender row opens a chooser dialog, the latest one shown, and tv_ladies picks
        // the other gender.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ladies).performClick();
        assertEquals("女", gender.getSubTitle());
        click(edit, R.id.next);
        assertTrue(app.waitFor(edit::isFinishing, 3000));
        assertEquals("杭州小买手", backend.userState("3").get("nickname"));
        // The description was not edited, yet it is saved with the rest, keeping the seeded value.
        assertEquals("杭州买手店", backend.userState("3").get("description"));
        // The chosen gender is stored on the backend as sex "1".
        assertEquals("1", backend.userState("3").get("sex"));
    }

    // ---- helpers ----

    /** The designer's home as the login opens it for a designer (no start route leads a designer there). */
    @Override
    protected Activity designerHome(String uid) {
        // No start route leads a designer to this home, so the stored login is set up by hand: the
        // type is 1 and the step is copied from the backend record.
        storeLogin(uid);
        UserPrefs.setUserType(1);
        // The step may be stored as a number or as a string, so it is parsed from its string form.
        UserPrefs.setUserStep(Integer.parseInt(String.valueOf(backend.userState(uid).get("step"))));
        return app.open(new Intent(RuntimeEnvironment.getApplication(), DesignerMainActivity.class));
    }

    /** The buyer's Mine tab from the start, as a returning buyer who bound an inviter (designer 1) earlier. */
    private Activity buyerMine() throws Exception {
        // The inviter is bound before the start. Otherwise the start asks for one over the home,
        // as StartTest shows for buyer 3.
        bindInviter();
        Activity main = startLoggedIn("3");
        click(main, R.id.rb_mine);
        // Waits for the buyer's nickname, so the Mine tab has loaded before callers click on it.
        assertTrue(app.waitFor(() -> AppDriver.texts(main).contains("小买手"), 3000));
        return main;
    }

    private Activity designerWallet(String uid) {
        Activity home = designerHome(uid);
        click(home, R.id.rb_mine);
        Activity wallet = clickAndFollow(home, R.id.mp_my_wallet_tv);
        // The balance is matched in String.valueOf form. For designer 1 this is "1000".
        assertTrue(app.waitFor(() -> AppDriver.texts(wallet).contains(String.valueOf(backend.userState(uid).get("balance"))), 3000));
        return wallet;
    }

    /** Shares the app from the points tasks to the first platform of the share sheet. */
    private void share(Activity points) {
        click(points, R.id.share_tv);
        // The share sheet is the dialog shown last, after the click.
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView platforms = sheet.findViewById(R.id.gv_share_platform);
        // Passes a null view at position 0 to select the first platform in the grid.
        platforms.performItemClick(null, 0, 0);
        app.idle(500);
    }

    private void enterPassword(Activity a, String password) {
        // The whole password is typed at once, then the keypad button with id item_md_btn_1
        // submits it.
        type(a, R.id.passwordInputView, password);
        click(a, R.id.item_md_btn_1);
    }

    /** Hands the finished screen's result to the one that started it for a result. */
    private void returnResult(Activity parent, Activity child) {
        // Passes the child's starting intent, its result code and its result data to the parent,
        // then idles so the parent can act on them.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        app.idle(300);
    }

    private Activity clickAndFollow(Activity a, int id) {
        click(a, id);
        // Waits up to 3 s for the screen the click opens. It returns null if none opens.
        return app.follow(3000);
    }

    private void clickText(Activity a, String text) {
        // Searches from the window's root view for a shown TextView whose text matches exactly.
        View v = findText(a.getWindow().getDecorView(), text);
        assertNotNull("no view showing " + text, v);
        v.performClick();
        app.idle(300);
    }

    private static View findText(View v, String text) {
        // isShown is false when the view or any parent is hidden, so a matching text that is not
        // on screen is skipped.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            // Searches depth-first in child order, so when several views match, the first one in
            // layout order wins.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
