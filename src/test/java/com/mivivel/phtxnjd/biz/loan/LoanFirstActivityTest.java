package com.mivivel.phtxnjd.biz.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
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
        login();
        LoanFirstActivity loan = start(LoanFirstActivity.class, null);
        assertEquals("张伟", text(loan.findViewById(R.id.tvName)));
        click(loan, R.id.chooseCity);
        pick(loan, "四川省");
        pick(loan, "成都市");
        assertEquals("四川省 成都市", text(loan.findViewById(R.id.chooseCity)));
        click(loan, R.id.chooseHoruse);
        pick(loan, "天府新城");
        click(loan, R.id.chooseTerm);
        pick(loan, "12个月");
        type(loan, R.id.etaccount, "300000");
        type(loan, R.id.etDiscripe, "首套住房");
        click(loan, R.id.btn_commit);
        waitFor(loan::isFinishing);
        assertEquals("申请融资成功，请等待审核", ShadowToast.getTextOfLatestToast());
        Map<String, Object> row = StubServer.table("loans").get(0);
        assertEquals(Arrays.asList("2", "2", "12", "300000", "首套住房"), Arrays.asList(row.get("LOAN_PRODUCT"),
                row.get("BUILDING_ID"), row.get("LOAN_LIMITTIME"), row.get("LOAN_TOTAL_AMOUNT"), row.get("LOAN_PURPOSE")));

        LoanManagerActivity manager = start(LoanManagerActivity.class, null);
        waitFor(() -> adapter(manager) != null && adapter(manager).getCount() == 4);
        View first = adapter(manager).getView(0, null, null);
        assertEquals("购房消费贷", text(first.findViewById(R.id.prod_name)));
        assertEquals("审核中", text(first.findViewById(R.id.state)));
        assertEquals("12", text(first.findViewById(R.id.deadline)));
    }

    @Test
    public void choicesAreAskedForBeforeSending() {
        login();
        LoanFirstActivity loan = start(LoanFirstActivity.class, null);
        click(loan, R.id.chooseHoruse);
        assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
        click(loan, R.id.btn_commit);
        assertEquals("请选择所在城市", ShadowToast.getTextOfLatestToast());
        assertFalse(loan.isFinishing());
        assertEquals(3, StubServer.table("loans").size());
    }

    @Test
    public void requirementsPageShowsWhatItIsGiven() {
        StreamMoneyMaterialAct page = start(StreamMoneyMaterialAct.class, new Intent().putExtra("title", "购房消费贷")
                .putExtra("content", "所需材料：身份证").putExtra("type", 2));
        assertEquals("购房消费贷", text(page.findViewById(R.id.topbar_title)));
        assertEquals("所需材料：身份证", text(page.findViewById(R.id.tvContent)));
    }

    @Test
    public void repayingLoanOpensItsRepayment() {
        login();
        LoanManagerActivity manager = start(LoanManagerActivity.class, null);
        ((ViewGroup) manager.findViewById(R.id.hsv_content)).getChildAt(3).performClick();
        ListAdapter[] repay = new ListAdapter[1];
        waitFor(() -> (repay[0] = repayList(manager.findViewById(R.id.pager))) != null && repay[0].getCount() == 1);
        View row = repay[0].getView(0, null, null);
        assertEquals("还款中", text(row.findViewById(R.id.state)));
        row.performClick();
        Intent[] to = new Intent[1];
        waitFor(() -> (to[0] = started(manager)) != null);
        assertEquals(MyRepayDetailAct.class.getName(), to[0].getComponent().getClassName());
        assertEquals("2", to[0].getStringExtra("REPAY_ID"));
        assertEquals(StubServer.table("loans").get(1).get("SHOULDPAY_PRINCIPAL"), to[0].getStringExtra("SHOULDPAY_PRINCIPAL"));
    }

    private static ListAdapter repayList(View v) {
        if (v instanceof PullToRefreshListView) {
            ListAdapter ad = ((HeaderViewListAdapter) ((PullToRefreshListView) v).getRefreshableView().getAdapter()).getWrappedAdapter();
            return ad instanceof MyRepayAdapter ? ad : null;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListAdapter ad = repayList(((ViewGroup) v).getChildAt(i));
            if (ad != null) {
                return ad;
            }
        }
        return null;
    }

    /** Waits for the list picker the screen opens and chooses the entry with that name. */
    private static void pick(Activity a, String name) {
        Intent[] to = new Intent[1];
        waitFor(() -> (to[0] = started(a)) != null);
        assertEquals(ListSelecterActivity.class.getName(), to[0].getComponent().getClassName());
        int position = Arrays.asList(to[0].getStringArrayExtra("list")).indexOf(name);
        shadowOf(a).receiveResult(to[0], Activity.RESULT_OK, new Intent().putExtra("position", position));
    }

    private static ListAdapter adapter(Activity a) {
        PullToRefreshListView v = (PullToRefreshListView) a.findViewById(R.id.listview);
        ListAdapter ad = v == null ? null : ((ListView) v.getRefreshableView()).getAdapter();
        return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
