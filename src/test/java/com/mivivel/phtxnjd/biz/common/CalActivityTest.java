/*
 * Checks the investment calculator for the project whose code comes from row 2 of the finance
 * list. The amount must be a multiple of the 100 minimum and no more than 10000, and a refused
 * amount keeps the result area hidden.
 */
package com.mivivel.phtxnjd.biz.common;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CalActivityTest extends AppTestBase {

    @Test
    public void amountMustBeAMultipleOfTheMinimumAndNotAboveTheMaximum() {
        CalActivity cal = start(CalActivity.class, new Intent().putExtra("PROJ_CODE", fincRow(2).getStringExtra("PROJ_CODE")));
        assertEquals("起投金额100元  最大投资额10000元", text(cal, R.id.tvAccountHint));
        assertEquals("6.00%", text(cal, R.id.prod_rate));

        type(cal, R.id.etAccount, "150");
        click(cal, R.id.btn_confirm);
        assertEquals("投标金额应为最低投资额的倍数", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, cal.findViewById(R.id.calContent).getVisibility());

        type(cal, R.id.etAccount, "20000");
        click(cal, R.id.btn_confirm);
        assertEquals("投标金额已大于最大投资金额", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, cal.findViewById(R.id.calContent).getVisibility());

        type(cal, R.id.etAccount, "1000");
        click(cal, R.id.btn_confirm);
        assertEquals(View.VISIBLE, cal.findViewById(R.id.calContent).getVisibility());
        // 1000 at the 6.00% rate gives 1000 × 0.06 = 60.00 extra and 1060.00 in total.
        assertEquals("60.00", text(cal, R.id.tvMore));
        assertEquals("1060.00", text(cal, R.id.tvTotal));
    }
}
