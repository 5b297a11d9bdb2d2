/*
 * Drives the "more" tab of the main screen and the screens it opens. That covers top-up with trade
 * password and SMS code, the notice for users without a bound card, the hide-name switch, yellow
 * pages, version and about, saving a new member's province before the member map, and logout. Each
 * test gets the tab from moreTab, which keeps the controller in ctl so the main screen can be
 * paused and resumed. Results are checked against the stub server's user record.
 */
package com.mivivel.phtxnjd.biz.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.mivivel.phtxnjd.MainNewActivity;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.WebViewLoadActivity;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.biz.account.AlterDatda;
import com.mivivel.phtxnjd.biz.account.bankcardm.AddCardSmsActivity;
import com.mivivel.phtxnjd.biz.account.mount.DepositMoneyActivity;
import com.mivivel.phtxnjd.biz.login.LoginAct;
import com.mivivel.phtxnjd.biz.login.RegistPersonalAct;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.more.MoreTestBase;
import com.mivivel.phtxnjd.biz.more.about.AboutActivity;
import com.mivivel.phtxnjd.biz.yellowpages.YellowPagesActivity;
import com.mivivel.phtxnjd.lib.constant.SystemConfig;
import com.mivivel.phtxnjd.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class HomeMoreViewTest extends MoreTestBase {

    /**
     * Set anew by moreTab in each test. The top-up test uses it to take the main screen through
     * pause and resume.
     */
    private ActivityController<MainNewActivity> ctl;

    private MainNewActivity moreTab() {
        ctl = Robolectric.buildActivity(MainNewActivity.class).setup();
        click(ctl.get(), R.id.cp_bar_more);
        return ctl.get();
    }

    @Test
    public void topUpWithTradePasswordAndSmsCodeRaisesBalance() {
        login();
        MainNewActivity main = moreTab();
        // The balance is fetched after the screen opens, so the test waits for the logged-in
        // user's 1000.00.
        waitFor(() -> "1000.00".equals(text(main, R.id.tv_my_balance)));
        click(main, R.id.ll_my_balance);
        DepositMoneyActivity deposit = open(main, DepositMoneyActivity.class);
        assertEquals("工商银行  尾号：7890", text(deposit, R.id.bank_card_num));
        click(deposit, R.id.deposit_btn);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        type(deposit, R.id.deposit_money, "100");
        click(deposit, R.id.deposit_btn);
        // A wrong trade password only shows an error toast and starts no screen. The correct
        // password leads to the SMS step.
        payPassword("654321");
        waitFor(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(deposit).peekNextStartedActivity());

        click(deposit, R.id.deposit_btn);
        payPassword(PASSWORD);
        AddCardSmsActivity sms = open(deposit, AddCardSmsActivity.class);
        // The SMS code is the last one the stub server issued for this phone.
        type(sms, R.id.sms_edt, StubServer.lastCode(PHONE));
        click(sms, R.id.btn_confirm);
        waitFor(() -> "充值成功！".equals(dialogMessage()));
        confirmDialog();
        // back closes the SMS screen, and the deposit screen finishes with it. The stored balance
        // is then 1000.00 + 100 = 1100.00.
        back(deposit, sms);
        assertTrue(deposit.isFinishing());
        assertEquals("1100.00", user(PHONE).get("BALANCE"));

        // 回到主界面：各页重建，用户资料重新取回
        ctl.pause().resume();
        // The first resume fetches the user profile into UserInfo again. After a second pause and
        // resume, the tab is reopened and must show the new figure.
        waitFor(() -> "1100.00".equals(UserInfo.getInstance().getBALANCE()));
        ctl.pause().resume();
        click(main, R.id.cp_bar_more);
        assertEquals("1100.00", text(main, R.id.tv_my_balance));
    }

    @Test
    public void balanceWithoutBoundCardSaysSo() {
        // The user logged in here has no bound card, so the balance click stops at a toast and
        // starts nothing.
        loginNewUser("2");
        MainNewActivity main = moreTab();
        click(main, R.id.ll_my_balance);
        assertEquals("您还未绑定银行卡", ShadowToast.getTextOfLatestToast());
        assertNull(started(main));
    }

    @Test
    public void hideNameSwitchFlipsAndSaysSo() {
        login();
        MainNewActivity main = moreTab();
        click(main, R.id.hide_but);
        waitFor(() -> "隐藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Each tap flips IS_HIDDEN_NAME on the server: "1" after the first tap and "0" after the
        // second.
        assertEquals("1", user(PHONE).get("IS_HIDDEN_NAME"));
        click(main, R.id.hide_but);
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", user(PHONE).get("IS_HIDDEN_NAME"));
    }

    @Test
    public void yellowPagesListCampusPhonesAndDial() {
        login();
        MainNewActivity main = moreTab();
        click(main, R.id.more_yellow);
        YellowPagesActivity pages = open(main, YellowPagesActivity.class);
        ViewGroup content = (ViewGroup) pages.findViewById(R.id.ll_content);
        // ll_content holds four children. The first entry of child 1 is the one dialled, so the
        // expected number follows the stub's yellow-page order.
        assertEquals(4, content.getChildCount());
        View first = ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        first.performClick();
        Intent call = started(pages);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:028-00000001", call.getDataString());
    }

    @Test
    public void versionShowsTheInstalledOne() {
        assertEquals("当前版本1.0", text(moreTab(), R.id.tvVersionInfo));
    }

    @Test
    public void aboutCallsTheAssociation() {
        MainNewActivity main = moreTab();
        click(main, R.id.more_aboutus);
        AboutActivity about = open(main, AboutActivity.class);
        click(about, R.id.btn_about_call);
        assertEquals("tel:+80-28-00000000", started(about).getDataString());
    }

    @Test
    public void newMembersProvinceIsSavedAndMemberMapOpens() {
        RegistPersonalAct reg = register(start(LoginAct.class, null), "13900000001");
        idleFor(500);
        // After registering and idling, the profile editor is the next screen started by the
        // registration screen.
        AlterDatda profile = start(AlterDatda.class, started(reg));
        click(profile, R.id.user_province);
        // pick(profile, 4, 0) chooses the entry that is saved as 广东省 for this member.
        pick(profile, 4, 0);
        click(profile, R.id.button_commit);
        settle();
        assertEquals("广东省", user("13900000001").get("PROVINCE"));
        MainNewActivity main = moreTab();
        click(main, R.id.ditu);
        WebViewLoadActivity map = start(WebViewLoadActivity.class, next(main, WebViewLoadActivity.class));
        assertEquals("会员分布", text(map, R.id.topbar_title));
        // The member map opens a web page at SystemConfig.SERVICE_DITU_URL under the title 会员分布.
        assertEquals(SystemConfig.SERVICE_DITU_URL, url(map));
    }

    @Test
    public void logoutLeavesTheAccount() {
        login();
        MainNewActivity main = moreTab();
        settle(); // an answer to the auto-login sent on start would log the user in again
        click(main, R.id.login_out);
        // Logout starts the login screen and clears the login flag. It also resets the tab, so the
        // balance reads "0" and the logout button is hidden.
        assertEquals(LoginAct.class.getName(), started(main).getComponent().getClassName());
        assertFalse(BaseApplication.getContext().isLogin());
        assertEquals("0", text(main, R.id.tv_my_balance));
        assertEquals(View.GONE, main.findViewById(R.id.login_out).getVisibility());
    }
}
