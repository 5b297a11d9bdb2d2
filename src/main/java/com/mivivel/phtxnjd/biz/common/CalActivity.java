/*
 * Return calculator for one product: onCreate looks up the product map by the PROJ_CODE intent
 * extra through ProductDataCenter, shows its name, rate and term, and caches the rate, term and
 * bid limits in fields. On confirm, onClick checks the entered amount against those limits,
 * computes interest with calculatorOneTerm and slides the result panel into view.
 */
package com.mivivel.phtxnjd.biz.common;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.biz.home.ProductDataCenter;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.regexp.RegexpUtils;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.Map;

/**
 * 收益计算
 * 
 */
public class CalActivity extends BizBaseAct implements OnClickListener {

	@ViewInject(R.id.calContent)
	private LinearLayout calContent;
	@ViewInject(R.id.prod_name)
	private TextView prod_name;
	@ViewInject(R.id.prod_rate)
	private TextView prod_rate;
	@ViewInject(R.id.prod_month)
	private TextView prod_month;
	@ViewInject(R.id.etAccount)
	private EditText etAccount;
	@ViewInject(R.id.btn_confirm)
	private Button btn_confirm;
	@ViewInject(R.id.tvAccountHint)
	private TextView tvAccountHint;
	@ViewInject(R.id.tvMore)
	private TextView tvMore;
	@ViewInject(R.id.tvTotal)
	private TextView tvTotal;

	private String prodCode;
	private Map<String, String> prodInf; // 项目详情信息

	/**
	 * Lowest and highest bid amounts from the product map, cut to whole units; onClick accepts
	 * only multiples of startNum that do not exceed maxNum.
	 */
	int startNum, maxNum;

	/**
	 * Loan term in months and annual rate in percent, used unchanged by calculatorOneTerm.
	 */
	int repayTerm; // 周期
	double repayRate;// 收益率

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_cal_layout);
		ViewUtils.inject(this);
		prodCode = getIntent().getStringExtra("PROJ_CODE");
		prodInf = ProductDataCenter.getInstance().getProdItem(prodCode);
		prod_name.setText(getStringInMap(prodInf, "PROJ_NAME"));
		prod_rate.setText(StringUtil.getNumWith2Point(getStringInMap(prodInf, "ANNUAL_RATE")) + "%");
		repayRate = Double.parseDouble(getStringInMap(prodInf, "ANNUAL_RATE"));
		prod_month.setText(getStringInMap(prodInf, "LOAN_LIMITTIME") + "个月");
		repayTerm = Integer.parseInt(getStringInMap(prodInf, "LOAN_LIMITTIME"));

		// The bid limits may be decimal strings, so they are parsed as double and cast to int. If
		// either fails to parse, the screen reports bad product data and closes, returning before
		// the confirm and back listeners are attached.
		try {
			startNum = (int) Double.parseDouble(getStringInMap(prodInf, "MIN_BID_AMOUNT"));
			maxNum = (int) Double.parseDouble(getStringInMap(prodInf, "MAX_BID_AMOUNT"));
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.getInstance().toastInCenter(this, "项目信息有误");
			finish();
			return;
		}

		tvAccountHint.setText("起投金额" + startNum + "元" + "  最大投资额" + maxNum + "元");

		 btn_confirm.setOnClickListener(this);
		 
			getTopbar().setTitle("收益测算");
			getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
			getTopbar().setLeftImageListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_leftimage:
			finish();
			break;
		case R.id.btn_confirm:
			if (RegexpUtils.regexEdttext(this, etAccount)) {
				int nativeNormal = Integer.parseInt(etAccount.getText().toString());
				// With startNum 100, an entry of 500 passes and 550 is rejected; the maximum is
				// checked only after this.
				if (nativeNormal % startNum == 0) {

					if (nativeNormal > maxNum) {
						ToastUtil.getInstance().toastInCenter(this, "投标金额已大于最大投资金额");
						break;
					}
					double more = calculatorOneTerm(nativeNormal, repayRate, repayTerm);
					calContent.setVisibility(View.VISIBLE);
					// Moves the panel from one own-height above its place down to its place over
					// 300 ms; fill-after keeps it at the end position.
					TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
					mShowAction.setDuration(300);
					mShowAction.setFillAfter(true);
					calContent.startAnimation(mShowAction);
					closekeyboard();
					tvMore.setText(StringUtil.getNumWith2Point(more + ""));
					tvTotal.setText(StringUtil.getNumWith2Point(nativeNormal + more + ""));
					btn_confirm.setText("重新测算");
				} else {
					ToastUtil.getInstance().toastInCenter(this, "投标金额应为最低投资额的倍数");
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 计算单期
	 * 
	 * @param nativeNormal
	 *            投资金额
	 * @param repayRate
	 *            收益率
	 * @param repayTerm
	 *            周期
	 */
	public double calculatorOneTerm(double nativeNormal, double repayRate, int repayTerm) {
		// Monthly share of simple annual interest: 10000 at 12 for 6 months gives 10000*12/100 =
		// 1200 a year, 100 a month and 600 in all, so tvTotal shows 10600.00.
		double ret = 0;
		ret = nativeNormal * repayRate / 100 / 12 * repayTerm;
		return ret;
	}
}
