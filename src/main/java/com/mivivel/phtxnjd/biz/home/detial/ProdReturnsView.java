/*
 * Inflates a fixed layout and fills its text view with a hard-coded multi-line passage that does
 * not depend on any product data. Each getView call returns a newly inflated view.
 */
package com.mivivel.phtxnjd.biz.home.detial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivivel.phtxnjd.R;

/**
 * 产品预览的回报
 */

public class ProdReturnsView {
	/**构造上下文*/
	private Context context;
	/**
	 * Forces callers to supply the Context used for inflation.
	 */
	private ProdReturnsView() {}
	
	public ProdReturnsView(Context context) {
		this.context = context;
	}
	
	public View getView(){
		View view = LayoutInflater.from(context).inflate(R.layout.prod_promis_return, null);
		TextView text= (TextView)view.findViewById(R.id.returnTv);
		// Each line starts with four spaces and ends with a newline character.
		text.setText("    反担保是维护担保人的利益、保障其将来可能发生的追偿权实现的有效措施。这是其最直接的作用;\n"
				+ "    避免抵押物登记或质押物运输、保管等方面的麻烦;\n    担扰担保物日后处理不便，而折价给自己又无使用价值等；\n"
				+ "    希望在债务人不能清偿债务时能够便捷地从保证人处获得金钱偿付。\n");
		return view;
	}
}
