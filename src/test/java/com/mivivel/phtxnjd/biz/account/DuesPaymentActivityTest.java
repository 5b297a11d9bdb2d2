/*
 * Pays membership dues through the payment page, the pay password and the SMS confirmation screen.
 * It then finds the payment again in the page's record list and in the transaction records. A
 * second test checks that the page refuses an empty amount and one below the minimum.
 */
package com.mivivel.phtxnjd.biz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.account.bankcardm.InvestInMoneySmsActivity;
import com.mivivel.phtxnjd.biz.myzone.MyZoneAct;
import com.mivivel.phtxnjd.server.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DuesPaymentActivityTest extends AppTestBase {

    @Test
    public void duesPaymentGoesThroughTheSmsStepAndShowsInTheRecords() {
        login();
        DuesPaymentActivity dues = start(DuesPaymentActivity.class, null);
        View page = dues.findViewById(android.R.id.content);
        waitFor(() -> shows(page, "2025年度校友会会费"));
        assertTrue(shows(page, "未缴纳"));
        type(dues, R.id.pay_money_edt, "200");
        click(dues, R.id.submit_pay);
        // The pay password goes into the dialog the submit opens. The confirmation screen is then
        // started with the intent the dues page issued.
        payPassword(PASSWORD);
        InvestInMoneySmsActivity confirm = start(InvestInMoneySmsActivity.class, next(dues));
        // The code is the last one StubServer sent to PHONE, so it matches the code issued for
        // this payment.
        type(confirm, R.id.sms_edt, StubServer.lastCode(PHONE));
        click(confirm, R.id.btn_confirm);
        String paid = confirm.getString(R.string.pay_sucess_hint);
        // Success shows as the pay_sucess_hint text inside the latest dialog.
        waitFor(() -> shows(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), paid));

        DuesPaymentActivity again = start(DuesPaymentActivity.class, null);
        // the records and the project's figures come in two answers, in either order
        waitFor(() -> { idleFor(100); return shows(again.findViewById(R.id.record_list), "张伟")
                && shows(again.findViewById(android.R.id.content), "2025年度校友会会费"); });
        // After the payment, the record list holds the 200 paid and the page's status has changed
        // from 未缴纳 to 已缴纳.
        assertTrue(shows(again.findViewById(R.id.record_list), "200") && shows(again.findViewById(android.R.id.content), "已缴纳"));

        MyZoneAct zone = start(MyZoneAct.class, null); // 交易记录 names the card payment's type
        click(zone, R.id.ll_myzone_dealrecord);
        // The first record row must be this payment. It shows the project name, the amount with
        // two decimals (200 becomes 200.00) and the payment type of the card.
        View record = row(rows(zone, R.id.user_paid_record_list, 10), 0);
        assertEquals("2025年度校友会会费 200.00 支付宝", text(record, R.id.user_paid_item_name) + " "
                + text(record, R.id.user_paid_item_amount) + " " + text(record, R.id.user_paid_item_bank));
    }

    @Test
    public void emptyAndTooSmallAmountsAreRefused() {
        login();
        DuesPaymentActivity dues = start(DuesPaymentActivity.class, null);
        waitFor(() -> shows(dues.findViewById(android.R.id.content), "2025年度校友会会费"));
        click(dues, R.id.submit_pay);
        // The empty amount is refused first. Then 50 is refused because it is below the 100
        // minimum.
        assertEquals("请输入缴费金额(元)", ShadowToast.getTextOfLatestToast());
        type(dues, R.id.pay_money_edt, "50");
        click(dues, R.id.submit_pay);
        assertEquals("最小缴费为100元", ShadowToast.getTextOfLatestToast());
    }
}
