/*
 * Walks the donation tile from the home screen. The project list pages on a pull-up, and the first
 * project's detail shows its amounts and donor records. A donation below the minimum is refused,
 * while a valid one opens the pay screen carrying the project code, amount and hide-name flag.
 * openFirstProject is the shared path into a project; the second test logs in first, then feeds
 * the pay screen's result code back to the detail screen to check it stays open.
 */
package com.mivivel.phtxnjd.biz.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.alipay.sdk.pay.demo.PayActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ProdModuleTest extends AppTestBase {

    @Test
    public void donationListPagesAndAProjectOpensWithFiguresAndRecords() {
        ProdDetialActivity detail = openFirstProject(true);
        // The raised amount arrives from the server, so the test waits for it before reading the
        // other figures.
        waitFor(() -> text(detail, R.id.prod_money_got).equals("3,300"));
        assertEquals("图书馆建设捐赠", text(detail, R.id.prod_name));
        assertEquals("500,000", text(detail, R.id.prod_detail_amount));
        assertEquals("10", text(detail, R.id.prod_detail_min_amount));
        // 3,300 of 500,000 is 0.66%, shown here as 1%.
        assertEquals("1%", text(detail, R.id.prod_detail_progress));

        ((ViewGroup) detail.findViewById(R.id.hsv_content)).getChildAt(1).findViewById(R.id.tvInBar).performClick();
        // The second tab of the strip, the records, has just been chosen, and a short idle lets it
        // start loading.
        idleFor(200);
        ViewGroup records = (ViewGroup) detail.findViewById(R.id.prod_rec_list);
        // the college names come with the subjects' answer, which may follow the records'
        waitFor(() -> records.getChildCount() == 10 && "机械工程学院".equals(text(records.getChildAt(0), R.id.prod_rec_user_coll)));
        View first = records.getChildAt(0);
        assertEquals("张伟", text(first, R.id.prod_rec_item_name));
        assertEquals("100元", text(first, R.id.prod_rec_item_money));
    }

    @Test
    public void amountUnderTheMinimumIsRefusedAndAValidOneComesBackUnpaid() {
        login();
        ProdDetialActivity detail = openFirstProject(false);
        waitFor(() -> text(detail, R.id.prod_money_got).equals("3,300"));
        type(detail, R.id.prod_pay_input, "5");
        click(detail, R.id.prod_pay);
        assertEquals("最小缴费为10元", ShadowToast.getTextOfLatestToast());
        // A refused amount starts no activity at all.
        assertEquals(null, started(detail));

        type(detail, R.id.prod_pay_input, "100");
        // Turns on name hiding, which the pay intent then carries as IS_NAME_HIDDEN "1".
        click(detail, R.id.prod_is_hide_name);
        click(detail, R.id.prod_pay);
        // Payment is started for a result, so the detail screen learns the outcome only through
        // receiveResult.
        Intent pay = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("7001", pay.getStringExtra("PROJ_CODE"));
        assertEquals("100", pay.getStringExtra("INVEST_AMOUNT"));
        assertEquals("1", pay.getStringExtra("IS_NAME_HIDDEN"));
        // The pay screen is built from that very intent and its result code is handed back; the
        // detail screen must not finish on it.
        PayActivity billing = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        shadowOf(detail).receiveResult(pay, shadowOf(billing).getResultCode(), null);
        assertFalse(detail.isFinishing());
    }

    /** Home tile 感恩母校, then the first project of the list (optionally after loading page 2). */
    private static ProdDetialActivity openFirstProject(boolean pageDown) {
        ProdModule module = start(ProdModule.class, fromHome(R.id.home_icon_unit_donation, ProdModule.class));
        // The list holds ten projects before any paging.
        ListAdapter rows = rows(module, R.id.prod_dona_list, 10);
        if (pageDown) {
            pullUp((PullToRefreshListView) module.findViewById(R.id.prod_dona_list));
            // After the pull-up an eleventh project appears at index 10.
            waitFor(() -> rows.getCount() == 11);
            assertEquals("运动场改造捐赠", text(row(rows, 10), R.id.prod_list_item_title));
        }
        row(rows, 0).performClick();
        return start(ProdDetialActivity.class, started(module));
    }
}
