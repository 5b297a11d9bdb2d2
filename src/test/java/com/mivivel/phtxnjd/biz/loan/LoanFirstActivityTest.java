/*
 * Covers the loan application. applyForHomeLoan picks city, building and term through the list
 * picker, types amount and purpose, and sends. The tests then read the stored loan from the stub
 * server and see it listed in loan management. After its status is moved to repaying in the stub
 * table, they find it in the repayment tab and open its plan. pick answers each picker the screen
 * starts by returning the index of the wanted name, as the picker itself would. Another test
 * checks that missing choices are refused before anything reaches the server.
 */
package com.mivivel.phtxnjd.biz.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.ListSelecterActivity;
import com.mivivel.phtxnjd.biz.account.mycsd.MyRepayAdapter;
import com.mivivel.phtxnjd.biz.account.mycsd.MyRepayDetailAct;
import com.mivivel.phtxnjd.server.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

public class LoanFirstActivityTest extends AppTestBase {

    @Test
    public void homeLoanWithEveryChoiceReachesServerAndShowsInLoanManagement() {
        LoanFirstActivity loan = applyForHomeLoan();
        assertEquals("张伟", text(loan, R.id.tvName));
        assertEquals("四川省 成都市", text(loan, R.id.chooseCity));
        assertEquals("申请融资成功，请等待审核", ShadowToast.getTextOfLatestToast());
        Map<String, Object> row = StubServer.table("loans").get(0);
        // The stored row holds the ids kept for the picked product, building and term, then the
        // amount and the purpose, all as strings.
        assertEquals(Arrays.asList("2", "2", "12", "300000", "首套住房"), Arrays.asList(row.get("LOAN_PRODUCT"),
                row.get("BUILDING_ID"), row.get("LOAN_LIMITTIME"), row.get("LOAN_TOTAL_AMOUNT"), row.get("LOAN_PURPOSE")));

        LoanManagerActivity manager = start(LoanManagerActivity.class, null);
        // The server starts with three loans, so four rows show and the new one is first.
        View first = row(rows(manager, R.id.listview, 4), 0);
        assertEquals("购房消费贷", text(first, R.id.prod_name));
        assertEquals("审核中", text(first, R.id.state));
        assertEquals("12", text(first, R.id.deadline));
    }

    @Test
    public void choicesAreAskedForBeforeSending() {
        login();
        LoanFirstActivity loan = start(LoanFirstActivity.class, null);
        // Buildings depend on the city, so with no city chosen the building picker does not open.
        click(loan, R.id.chooseHoruse);
        assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
        click(loan, R.id.btn_commit);
        assertEquals("请选择所在城市", ShadowToast.getTextOfLatestToast());
        assertFalse(loan.isFinishing());
        // Nothing was sent: the loans table still has only its three seeded rows.
        assertEquals(3, StubServer.table("loans").size());
    }

    @Test
    public void requirementsPageShowsWhatItIsGiven() {
        StreamMoneyMaterialAct page = start(StreamMoneyMaterialAct.class, new Intent().putExtra("title", "购房消费贷")
                .putExtra("content", "所需材料：身份证").putExtra("type", 2));
        assertEquals("购房消费贷", text(page, R.id.topbar_title));
        assertEquals("所需材料：身份证", text(page, R.id.tvContent));
    }

    @Test
    public void appliedLoanOnceRepayingShowsItsPlan() {
        applyForHomeLoan();
        StubServer.table("loans").get(0).putAll(Map.of("FINANC_STATUS", "4", "STATUS_NAME", "还款中")); // the association's approval
        // The manager opens, then its fourth tab, the loans in repayment, is chosen.
        LoanManagerActivity manager = start(LoanManagerActivity.class, null);
        ((ViewGroup) manager.findViewById(R.id.hsv_content)).getChildAt(3).performClick();
        // A one-slot array lets the waiting lambda keep the adapter it found, since a lambda
        // cannot assign a local variable.
        ListAdapter[] repay = new ListAdapter[1];
        waitFor(() -> (repay[0] = adapter(list(manager.findViewById(R.id.pager), MyRepayAdapter.class))) != null
                && repay[0].getCount() == 2);
        View row = row(repay[0], 0);
        assertEquals("300000", text(row, R.id.my_invest_money));
        View date = row(repay[0], 1).findViewById(R.id.total_loan_money);
        ViewGroup line = (ViewGroup) date.getParent();
        // The label sits in the view just before the date, so both are joined to check the whole
        // line.
        assertEquals("借款日期：2025-03-10", ((TextView) line.getChildAt(line.indexOfChild(date) - 1)).getText() + text(row(repay[0], 1), R.id.total_loan_money));
        row.performClick();
        MyRepayDetailAct plan = start(MyRepayDetailAct.class, next(manager, MyRepayDetailAct.class));
        // 300000 over 12 months gives the 25000.00 per period shown beside the name.
        assertEquals("张伟 25000.00 2000.00", text(plan, R.id.repay_name) + " " + text(plan, R.id.prod_money) + " "
                + text(plan, R.id.interest));
    }

    /** Applies for a 12-month home loan of 300000 in 成都 as the seeded user, from the loan screen. */
    private static LoanFirstActivity applyForHomeLoan() {
        login();
        LoanFirstActivity loan = start(LoanFirstActivity.class, null);
        click(loan, R.id.chooseCity);
        pick(loan, "四川省");
        pick(loan, "成都市");
        click(loan, R.id.chooseHoruse);
        pick(loan, "天府新城");
        click(loan, R.id.chooseTerm);
        pick(loan, "12个月");
        type(loan, R.id.etaccount, "300000");
        type(loan, R.id.etDiscripe, "首套住房");
        click(loan, R.id.btn_commit);
        // The screen finishes once the server accepts the application, so its toast and stored row
        // can be checked after this returns.
        waitFor(loan::isFinishing);
        return loan;
    }

    /** Waits for the list picker the screen opens and chooses the entry with that name. */
    private static void pick(Activity a, String name) {
        Intent to = next(a);
        assertEquals(ListSelecterActivity.class.getName(), to.getComponent().getClassName());
        // indexOf gives -1 for a name not in the list, and that -1 would be sent as the position.
        int position = Arrays.asList(to.getStringArrayExtra("list")).indexOf(name);
        // Answers as the picker would, with the chosen position, so the screen fills in the
        // choice.
        shadowOf(a).receiveResult(to, Activity.RESULT_OK, new Intent().putExtra("position", position));
    }
}
