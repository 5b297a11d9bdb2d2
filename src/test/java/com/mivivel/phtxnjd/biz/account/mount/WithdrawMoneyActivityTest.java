/*
 * Tests withdrawing money in two flows. WithdrawMoneyActivity takes an amount and the pay
 * password, lowers the stored balance and records an entry in the history. WithdrawAct takes a
 * card picked from the card list and hands off to a web payment page. The logged-in user starts
 * with 1000.00 and a bound card ending in 7890.
 */
package com.mivivel.phtxnjd.biz.account.mount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.WebViewLoadActivity;
import com.mivivel.phtxnjd.biz.account.bankcardm.CardListActiviy;
import com.mivivel.phtxnjd.biz.account.inout.InOutHistoryActivity;
import com.mivivel.phtxnjd.biz.account.inout.OutAdapter;
import com.mivivel.phtxnjd.biz.account.inout.OutDetailActi;
import com.mivivel.phtxnjd.biz.account.mycsd.WithdrawAct;
import com.mivivel.phtxnjd.server.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WithdrawMoneyActivityTest extends AppTestBase {

    @Test
    public void withdrawalLowersBalanceAndShowsInHistoryWithDetail() {
        login();
        WithdrawMoneyActivity withdraw = start(WithdrawMoneyActivity.class, null);
        assertTrue(shows(withdraw.findViewById(android.R.id.content), "工商银行  尾号：7890"));
        type(withdraw, R.id.withdraw_money, "200");
        click(withdraw, R.id.withdraw_btn);
        // The withdrawal goes through only after the pay password is entered. 1000.00 − 200 leaves
        // 800.00 in the stub server's user record.
        payPassword(PASSWORD);
        String done = withdraw.getString(R.string.outmoney_sucess_hint);
        // Success is reported in a dialog that holds the outmoney_sucess_hint string, not in a
        // toast.
        waitFor(() -> shows(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), done));
        assertEquals("800.00", user(PHONE).get("BALANCE"));

        InOutHistoryActivity history = start(InOutHistoryActivity.class, null);
        ((ViewGroup) history.findViewById(R.id.hsv_content)).getChildAt(1).performClick();
        // Tab 1 of the history header holds the outgoing entries. Its page loads later, so the
        // test idles until "-200.00" appears.
        waitFor(() -> { idleFor(50); return shows(history.findViewById(R.id.pager), "-200.00"); });
        // The outgoing list is found by its adapter type. Clicking its row 1 must start
        // OutDetailActi, which shows the amount, the bank and the status.
        AdapterView<?> list = list(history.findViewById(R.id.pager), OutAdapter.class);
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = started(history);
        assertEquals(OutDetailActi.class.getName(), detail.getComponent().getClassName());
        OutDetailActi shown = start(OutDetailActi.class, detail);
        View page = shown.findViewById(android.R.id.content);
        assertTrue(shows(page, "200.00") && shows(page, "工商银行") && shows(page, "成功"));
    }

    @Test
    public void emptyAmountAndAmountsOverTheBalanceAreRefused() {
        login();
        WithdrawMoneyActivity withdraw = start(WithdrawMoneyActivity.class, null);
        click(withdraw, R.id.withdraw_btn);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.withdraw_money, "5000");
        click(withdraw, R.id.withdraw_btn);
        // 5000 is more than the 1000.00 balance and is refused before the password step.
        assertEquals("余额不足，请先进行充值！", ShadowToast.getTextOfLatestToast());
        // An amount equal to the whole balance is accepted and leaves exactly 0.00.
        type(withdraw, R.id.withdraw_money, "1000");
        click(withdraw, R.id.withdraw_btn);
        payPassword(PASSWORD);
        waitFor(() -> "0.00".equals(user(PHONE).get("BALANCE")));
    }

    @Test
    public void withdrawalToAChosenCardOpensThePaymentPage() {
        login();
        WithdrawAct withdraw = start(WithdrawAct.class, null);
        click(withdraw, R.id.backCard);
        // The card list's result supplies the bank name, card number and bank code that the
        // withdrawal uses.
        shadowOf(withdraw).receiveResult(next(withdraw, CardListActiviy.class), Activity.RESULT_OK, new Intent()
                .putExtra("bankName", "工商银行").putExtra("cardCode", "6222021234567890").putExtra("bankCode", "ICBC"));
        type(withdraw, R.id.etAccount, "200");
        click(withdraw, R.id.btn_commit);
        WebViewLoadActivity page = start(WebViewLoadActivity.class, next(withdraw, WebViewLoadActivity.class));
        assertEquals("金梧桐提现", text(page, R.id.topbar_title));
        // The payment page URL is the stub server's base address followed by page/pay.html.
        assertEquals(StubServer.start() + "page/pay.html", url(page));
    }
}
