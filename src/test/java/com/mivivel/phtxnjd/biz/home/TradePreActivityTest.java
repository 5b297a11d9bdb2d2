/*
 * Fills the three set-up steps of the trade pre screen in order: real name, trade password typed
 * twice, then bank card. It checks that each step reveals the next panel and that the final button
 * closes the screen with RESULT_OK.
 */
package com.mivivel.phtxnjd.biz.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.R;

import org.junit.Test;

public class TradePreActivityTest extends AppTestBase {

    @Test
    public void stepsGoFromRealNameToTradePasswordToBankCardAndTheLastButtonClosesWithOk() {
        TradePreActivity pre = start(TradePreActivity.class, null);
        type(pre, R.id.et_write_name, "张伟");
        type(pre, R.id.et_put_identify_name, "110101199001011234");
        click(pre, R.id.btn_submit_relname);
        // The password panel shows only after the real-name step is sent.
        assertTrue(pre.findViewById(R.id.ll_password).isShown());
        type(pre, R.id.et_first_psd, "123456");
        type(pre, R.id.et_second_psd, "123456");
        click(pre, R.id.btn_submit_password);
        assertTrue(pre.findViewById(R.id.ll_bankcard).isShown());
        type(pre, R.id.et_put_identify_bankcard, "6222 0200 0000 0000");
        click(pre, R.id.btn_submit_bankcard);
        assertTrue(pre.findViewById(R.id.btn_submit_go).isShown());
        click(pre, R.id.btn_submit_go);
        assertTrue(pre.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pre).getResultCode());
    }
}
