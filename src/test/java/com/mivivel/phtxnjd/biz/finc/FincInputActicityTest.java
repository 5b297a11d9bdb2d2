/*
 * Tests the investment amount form in four steps. The risk agreement must be accepted first. The
 * amount must then pass the minimum-multiple and single-limit checks. Payment goes through
 * PayActivity, whose result decides whether the form closes. A product without a minimum bid
 * closes the form at once.
 */
package com.mivivel.phtxnjd.biz.finc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.alipay.sdk.pay.demo.PayActivity;
import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.home.ProductDataCenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class FincInputActicityTest extends AppTestBase {

    @Test
    public void amountIsCheckedThenPaidThroughTheBillingStep() {
        login();
        FincInputActicity finc = start(FincInputActicity.class, new Intent().putExtra("prod_code", fincRow(2).getStringExtra("PROJ_CODE")));
        assertEquals("校友创业扶持基金", text(finc, R.id.tvProdName));

        type(finc, R.id.etAccount, "150");
        // Without the agreement box ticked, commit only shows the agreement toast.
        click(finc, R.id.btn_commit);
        assertEquals("请您阅读并同意客户投资风险提示书", ShadowToast.getTextOfLatestToast());
        click(finc, R.id.fincServiceInfo);
        assertEquals("file:///android_asset/html/guarantee.html", started(finc).getStringExtra("url"));
        ((CheckBox) finc.findViewById(R.id.cbAgreeInfo)).setChecked(true);
        click(finc, R.id.btn_commit);
        assertEquals("投资金额必须是起投金额的整数倍", ShadowToast.getTextOfLatestToast());
        type(finc, R.id.etAccount, "20000");
        click(finc, R.id.btn_commit);
        assertEquals("投资金额已超过最大单笔限额", ShadowToast.getTextOfLatestToast());

        type(finc, R.id.etAccount, "200");
        click(finc, R.id.btn_commit);
        Intent toPay = started(finc);
        assertEquals("7003", toPay.getStringExtra("prod_code"));
        assertEquals("200", toPay.getStringExtra("INVEST_AMOUNT"));
        pay(finc, toPay);
        assertFalse(finc.isFinishing());
        // The first payment, made without the paid answer, leaves the form open. The static
        // answerPaidForTest switch is turned back off in finally, so later tests see the default.
        PayActivity.answerPaidForTest(true);
        try {
            pay(finc, toPay);
        } finally {
            PayActivity.answerPaidForTest(false);
        }
        assertTrue(finc.isFinishing());
    }

    @Test
    public void productWithoutAMinimumBidClosesTheForm() {
        login();
        Map<String, String> prod = new HashMap<String, String>();
        prod.put("PROJECT_ID", "7099");
        prod.put("MAX_BID_AMOUNT", "10000");
        // Product 7099 is given only an id and a maximum amount, with no minimum bid.
        ProductDataCenter.getInstance().putProdItem(prod);
        FincInputActicity finc = start(FincInputActicity.class, new Intent().putExtra("prod_code", "7099"));
        assertTrue(finc.isFinishing());
        assertEquals("项目信息有误", ShadowToast.getTextOfLatestToast());
    }

    private static void pay(FincInputActicity finc, Intent toPay) {
        // PayActivity starts from a copy of the form's intent. Its result code is fed back to the
        // form as the result for that intent, with no data.
        PayActivity pay = start(PayActivity.class, new Intent(toPay));
        shadowOf(finc).receiveResult(toPay, shadowOf(pay).getResultCode(), null);
    }
}
