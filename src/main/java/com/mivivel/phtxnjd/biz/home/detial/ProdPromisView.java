/*
 * Inflates a product introduction view and fills it from the record that ProductDataCenter holds
 * for prodCode, choosing one of two panels by prodType. getView reads both fields at the moment it
 * runs, so setProdCode, and setProdType where needed, must be called first. Type "2" hides the
 * fund panel and shows the scroll panel with the description rendered from HTML. Any other value,
 * including null, shows the fund panel with the name, the industry and the plain description.
 */
package com.mivivel.phtxnjd.biz.home.detial;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.home.ProductDataCenter;
import com.mivivel.phtxnjd.lib.utils.MapUtil;

import java.util.Map;

public class ProdPromisView {
	
	@ViewInject(R.id.prod_intro_fund)
	private LinearLayout prod_intro_fund;
	@ViewInject(R.id.prod_intro_fund_name)
	private TextView prod_intro_fund_name;
	@ViewInject(R.id.prod_intro_fund_indus)
	private TextView prod_intro_fund_indus;
	@ViewInject(R.id.prod_intro_fund_text)
	private TextView prod_intro_fund_text;
	
	@ViewInject(R.id.prod_intro_dona)
	private ScrollView prod_intro_dona;
	@ViewInject(R.id.prod_intro_dona_text)
	private TextView prod_intro_dona_text;
	
	
	private Context context;
	//定义语句传递的产品code
	private String prodCode;
	private String prodType;
	/**
	 * Callers must pass a Context, which inflation needs.
	 */
	private ProdPromisView() {}
	
	public ProdPromisView(Context context) {
		this.context = context;
	}
	
	public View getView(){
		View view = LayoutInflater.from(context).inflate(R.layout.prod_detail_intro_rec_layout, null);
		ViewUtils.inject(this,view);
		Map<String,String> m = ProductDataCenter.getInstance().getProdItem(prodCode);
		// Calling equals on the literal means an unset (null) prodType does not throw and falls to
		// the fund branch.
		if ("2".equals(prodType)) {
			prod_intro_fund.setVisibility(View.GONE);
			prod_intro_dona.setVisibility(View.VISIBLE);
			// The two leading tabs indent the description text.
			prod_intro_dona_text.setText("\t\t"+Html.fromHtml(MapUtil.getStringInMap(m, "PROJ_DESC")));
		} else {
			prod_intro_dona.setVisibility(View.GONE);
			prod_intro_fund.setVisibility(View.VISIBLE);
			prod_intro_fund_name.setText(MapUtil.getStringInMap(m, "PROJ_NAME"));
			// An empty industry field shows the placeholder "暂无" instead of a blank label.
			if (MapUtil.getStringInMap(m, "INDUSTRY_FIELD").isEmpty()) {
				prod_intro_fund_indus.setText("暂无");
			} else {
				prod_intro_fund_indus.setText(MapUtil.getStringInMap(m, "INDUSTRY_FIELD"));
			}
			prod_intro_fund_text.setText(MapUtil.getStringInMap(m, "PROJ_DESC"));
		}
		return view;
	}
	
	/*调用时 必选项*/
	public void setProdCode(String prodCode){
		this.prodCode = prodCode;
	}
	
	public void setProdType(String prodType){
		this.prodType = prodType;
	}
}
