/*
 * Checks the user's investment screen, a pager whose first page lists projects, whose second tab
 * shows running investments and whose fourth page shows totals. A project row opens
 * ProductDetailActivity with that project's records.
 */
package com.mivivel.phtxnjd.biz.account.mycsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.home.ProductDetailActivity;
import com.mivivel.phtxnjd.biz.home.adapter.ProductAdapter;

import org.junit.Test;

public class MyHomeActTest extends AppTestBase {

    @Test
    public void myInvestmentsShowTheStandInsListsAndTotals() {
        login();
        MyHomeAct home = start(MyHomeAct.class, null);
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        waitFor(() -> { idleFor(100); return shows(pager, "图书馆建设捐赠"); });
        click(home, R.id.product_info_detail_tab_two);
        // Amounts on this tab are shown with thousands separators ("2,000").
        waitFor(() -> { idleFor(100); return shows(pager, "投资中") && shows(pager, "2,000"); });
        // Page 3 holds the totals. Its figures load asynchronously, so the test idles until
        // 4300.00 shows before it checks the rest.
        pager.setCurrentItem(3);
        waitFor(() -> { idleFor(100); return shows(pager, "4300.00"); });
        assertTrue(shows(pager, "71.50") && shows(pager, "3000.00") && shows(pager, "195.00"));
    }

    @Test
    public void aProjectRowOpensItsDetailWithItsRecords() {
        login();
        MyHomeAct home = start(MyHomeAct.class, null);
        View pager = home.findViewById(R.id.pager);
        waitFor(() -> { idleFor(100); return shows(pager, "图书馆建设捐赠"); });
        list(pager, ProductAdapter.class).getChildAt(0).findViewById(R.id.prodContentView).performClick();
        Intent detail = next(home);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        ProductDetailActivity product = start(ProductDetailActivity.class, detail);
        View page = product.findViewById(android.R.id.content);
        // The detail page loads its investment records after it opens, and "张伟" appears once they
        // arrive. The project's date range is shown as start and end joined by " ~ ".
        waitFor(() -> { idleFor(100); return shows(page, "张伟"); });
        assertTrue(shows(page, "图书馆建设捐赠") && shows(page, "2025-01-01 ~ 2025-12-31"));
    }
}
