/*
 * Drives the main tab host through its three bottom buttons and the screens each tab opens. Checks
 * are made on visible text, on the next activity the host starts, and on the rows StubServer
 * stores. Most tests log in first, because the account figures and the withdrawal and loan paths
 * depend on who is logged in. The user 13800000002 is used where a user without a real-name record
 * is needed. The loan tab is always reached through loanTab, so its endless banner animation is
 * cleared before idling goes back to normal.
 */
package com.mivivel.phtxnjd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.mivivel.phtxnjd.biz.account.mount.WithdrawMoneyActivity;
import com.mivivel.phtxnjd.biz.account.mycsd.MyHomeAct;
import com.mivivel.phtxnjd.biz.home.ProductDetailActivity;
import com.mivivel.phtxnjd.biz.loan.LoanBizActivity;
import com.mivivel.phtxnjd.biz.more.safe.RealeNameValidateAct;
import com.mivivel.phtxnjd.biz.more.safe.SafeCenterAct;
import com.mivivel.phtxnjd.biz.more.safe.updatetranspwd.SetTradePsdActivity;
import com.mivivel.phtxnjd.server.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

public class MainTabActivityTest extends AppTestBase {

    /**
     * Opens the 借款 tab. Its banner sways for ever, which an idle that runs every frame at once never ends: the frames
     * run with the clock until the tab shows, then the banner is stopped.
     */
    private static void loanTab(MainTabActivity host) {
        // Pausing the choreographer makes frames follow the clock that idleFor moves. An idle then
        // no longer tries to run every pending frame at once, which never ends while the animation
        // keeps posting new ones.
        ShadowChoreographer.setPaused(true);
        host.findViewById(R.id.cp_bar_loan).performClick();
        idleFor(100);
        View banner = host.findViewById(R.id.loan_help_active);
        // The listener is removed before clearAnimation, so no listener callback runs when the
        // animation is cleared.
        banner.getAnimation().setAnimationListener(null);
        banner.clearAnimation();
        // A second idle lets the tab finish laying out with the animation gone, before frames go
        // back to their unpaused handling.
        idleFor(100);
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void opensOnTheAccountTabAndEachButtonShowsItsScreen() {
        MainTabActivity host = start(MainTabActivity.class, null);
        View root = host.findViewById(android.R.id.content);
        assertTrue(shows(root, "账户管理"));
        loanTab(host);
        // Each check pairs the new tab's title with the absence of the previous tab's title. A tab
        // that only adds its view on top of the old one therefore fails.
        assertTrue(shows(root, "融资") && !shows(root, "账户管理"));
        click(host, R.id.cp_bar_finc);
        assertTrue(shows(root, "投资") && !shows(root, "融资"));
        click(host, R.id.cp_bar_acc);
        assertTrue(shows(root, "账户管理") && !shows(root, "投资"));
    }

    @Test
    public void accountTabShowsTheUsersFiguresAndOpensMyInvestments() {
        login();
        MainTabActivity host = start(MainTabActivity.class, null);
        // The total arrives with the account answer, so the test waits for it. "4,000.00" shows
        // the amount formatted with a thousands separator and two decimals. The other two figures
        // come in the same answer and can be read straight away.
        waitFor(() -> text(host, R.id.tvTotal).equals("4,000.00"));
        assertEquals("71.50", text(host, R.id.tvLJ));
        assertEquals("26.00", text(host, R.id.tvJL));
        click(host, R.id.myAccount);
        next(host, MyHomeAct.class);
    }

    @Test
    public void withdrawalButtonOpensTheWithdrawal() {
        login();
        MainTabActivity host = start(MainTabActivity.class, null);
        click(host, R.id.accOut);
        next(host, WithdrawMoneyActivity.class);
    }

    @Test
    public void withdrawalAfterTheRealNameCheckGoesOnToTheTradePassword() {
        loginAs("13800000002");
        MainTabActivity host = start(MainTabActivity.class, null);
        click(host, R.id.accOut);
        // This user has no real-name record, so the withdrawal button opens the real-name form
        // instead of WithdrawMoneyActivity.
        RealeNameValidateAct form = open(host, RealeNameValidateAct.class);
        type(form, R.id.card_num, "510104199202021234");
        click(form, R.id.reg_btn);
        waitFor(form::isFinishing);
        // Once the form has finished, back hands its result to the host. The 400 ms idle then
        // gives the host's reaction time to start the trade password screen.
        back(host, form);
        idleFor(400);
        next(host, SetTradePsdActivity.class);
    }

    @Test
    public void loanTabSendsAnApplicationThatIsStored() {
        login();
        MainTabActivity host = start(MainTabActivity.class, null);
        loanTab(host);
        click(host, R.id.btnLoanBiz);
        LoanBizActivity loan = open(host, LoanBizActivity.class);
        click(loan, R.id.chooseCity);
        // The city takes two picks and the term one pick. The stored row below shows the term
        // choice at index 2 arriving as LOAN_LIMITTIME "12".
        pick(loan, 3);
        pick(loan, 0);
        click(loan, R.id.chooseTerm);
        pick(loan, 2);
        type(loan, R.id.etaccount, "50000");
        type(loan, R.id.etDiscripe, "周转");
        click(loan, R.id.btn_commit);
        waitFor(loan::isFinishing);
        // The first row of the loans table is the application just sent. Values are compared as
        // strings, and USER_ID "10001" is the logged-in user.
        Map<String, Object> row = StubServer.table("loans").get(0);
        assertEquals(Arrays.asList("10001", "1", "12", "50000", "周转"), Arrays.asList(row.get("USER_ID"), row.get("LOAN_PRODUCT"),
                row.get("LOAN_LIMITTIME"), row.get("LOAN_TOTAL_AMOUNT"), row.get("LOAN_PURPOSE")));
    }

    @Test
    public void loanTabSendsAUserWithoutRealNameToTheSafetyCentre() {
        loginAs("13800000002");
        MainTabActivity host = start(MainTabActivity.class, null);
        loanTab(host);
        click(host, R.id.btnLoanBiz);
        // For a user without a real name, the button shows this toast and starts SafeCenterAct
        // instead of LoanBizActivity.
        assertEquals("请先进行实名认证", ShadowToast.getTextOfLatestToast());
        next(host, SafeCenterAct.class);
    }

    @Test
    public void fincTabListsTheProjectsAndARowOpensItsDetail() {
        Intent detail = fincRow(2);
        // PROJ_CODE 7003 ties the list row to the project whose name is checked on the detail page
        // below.
        assertEquals("7003", detail.getStringExtra("PROJ_CODE"));
        ProductDetailActivity product = start(ProductDetailActivity.class, detail);
        View page = product.findViewById(android.R.id.content);
        // Idling inside the wait condition moves the clock on each poll, so delayed work on the
        // detail page can run before the title is checked.
        waitFor(() -> { idleFor(100); return shows(page, "基金项目详情"); });
        assertTrue(shows(page, "校友创业扶持基金"));
    }
}
