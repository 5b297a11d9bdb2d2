/*
 * Shows caller-supplied text in the same layout the returns view uses. getView inflates a layout
 * and keeps the view, and setContent then rewrites that view's text as rendered HTML. For this
 * reason setContent only works after getView has run.
 */
package com.mivivel.phtxnjd.biz.home.detial;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivivel.phtxnjd.R;

public class ProdSimpleInfoView {
	/**构造上下文*/
	private Context context;
	private String content;
	private View view;
	private ProdSimpleInfoView(String content) {
		this.content = content;
	}

	public ProdSimpleInfoView(Context context) {
		this.context = context;
	}

	public View getView(){
		view = LayoutInflater.from(context).inflate(R.layout.prod_promis_return, null);
		TextView text= (TextView)view.findViewById(R.id.returnTv);
		// Through the public constructor, content is still null at this point.
		text.setText(content);
		return view;
	}
	
	public void setContent(String content){
		// Looks up the text view inside the view kept by the most recent getView call.
		TextView text= (TextView)view.findViewById(R.id.returnTv);
		text.setText(Html.fromHtml(content));
	}
}
