/*
 * Checks the repayment plan calculator. Given the number of periods, the principal and a monthly
 * rate in percent, it lists one row per period and a footer with totals. With no rate it shows a
 * toast and sets no adapter.
 */
package com.mivivel.phtxnjd.biz.finc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProductCalcActTest extends AppTestBase {

    @Test
    public void planFor12MonthsOf10000At1PercentHasEqualInstalments() {
        ProductCalcAct calc = start(ProductCalcAct.class, null);
        type(calc, R.id.edt1, "12");
        type(calc, R.id.edt2, "10000");
        type(calc, R.id.edt3, "1");
        click(calc, R.id.submit_btn);
        ListView list = (ListView) calc.findViewById(R.id.listview);
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        // The footer makes getAdapter return a HeaderViewListAdapter, so the row count is read
        // from the wrapped adapter and the footer sits at position 12.
        assertEquals(12, rows.getWrappedAdapter().getCount());
        // each period repays principal / periods and principal * monthly rate: 833.33 + 100.00
        for (int i = 0; i < 12; i++) {
            View row = rows.getWrappedAdapter().getView(i, null, list);
            assertEquals(String.valueOf(i + 1), text(row, R.id.plan_repay_term));
            assertEquals("833.33", text(row, R.id.plan_repay_principal));
            assertEquals("100.00", text(row, R.id.plan_repay_interest));
        }
        // Interest totals 12 × 100.00 = 1,200.00, and 10,000.00 + 1,200.00 gives 11,200.00
        // overall. The principal total is the entered 10,000.00, not 12 × 833.33 = 9,999.96.
        View footer = rows.getView(12, null, list);
        assertEquals("本金合计：10,000.00元", text(footer, R.id.plan_repay_principal_tv));
        assertEquals("利息合计：1,200.00元", text(footer, R.id.plan_repay_interest_tv));
        assertEquals("本息合计：11,200.00元", text(footer, R.id.plan_repay_total_tv));
    }

    @Test
    public void emptyRateShowsNoPlan() {
        ProductCalcAct calc = start(ProductCalcAct.class, null);
        type(calc, R.id.edt1, "12");
        type(calc, R.id.edt2, "10000");
        click(calc, R.id.submit_btn);
        assertEquals("请输入月利率", ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) calc.findViewById(R.id.listview)).getAdapter());
    }
}
