package com.mivivel.phtxnjd.biz.common;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.home.ProductDataCenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class CalActivityTest extends AppTestBase {

    @Test
    public void amountMustBeAMultipleOfTheMinimumAndNotAboveTheMaximum() {
        Map<String, String> prod = new HashMap<String, String>();
        prod.put("PROJECT_ID", "7003");
        prod.put("PROJ_NAME", "校友创业扶持基金");
        prod.put("ANNUAL_RATE", "6");
        prod.put("LOAN_LIMITTIME", "12");
        prod.put("MIN_BID_AMOUNT", "100");
        prod.put("MAX_BID_AMOUNT", "10000");
        ProductDataCenter.getInstance().putProdItem(prod);
        CalActivity cal = start(CalActivity.class, new Intent().putExtra("PROJ_CODE", "7003"));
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
        assertEquals("60.00", text(cal, R.id.tvMore));
        assertEquals("1060.00", text(cal, R.id.tvTotal));
    }
}
