// Stand-in for the Alipay demo's PayActivity (com.alipay.sdk.pay.demo), the billing step: no payment service is reachable, so it says payment
// is unavailable and answers unpaid (RESULT_CANCELED). Only a test's own call to answerPaidForTest may make it answer paid (RESULT_OK).
package com.alipay.sdk.pay.demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class PayActivity extends Activity {

	private static boolean answerPaid;

	/** For tests only; nothing in the app calls it. */
	public static void answerPaidForTest(boolean paid) {
		answerPaid = paid;
	}

	/**
	 * Finishes inside onCreate without ever calling the Alipay SDK, unlike the Alipay demo.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (answerPaid) {
			setResult(RESULT_OK);
		} else {
			Toast.makeText(this, "支付服务不可用，未完成支付", Toast.LENGTH_LONG).show();
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
