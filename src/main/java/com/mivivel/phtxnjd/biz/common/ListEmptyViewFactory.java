/*
 * Builds the view a list shows when it has no rows: the empty-view layout is inflated with no
 * parent, and its text is replaced by hintText unless StringUtil.isNull flags the hint.
 */
package com.mivivel.phtxnjd.biz.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

public class ListEmptyViewFactory {

	public static View getListEmptyView(Context context,String hintText){
		View emptyView = LayoutInflater.from(context).inflate(R.layout.listview_emptyview, null);
		TextView emptyTv = (TextView)emptyView.findViewById(R.id.emptyTv);
		if(!StringUtil.isNull(hintText)){
			emptyTv.setText(hintText);
		}
		
		return emptyView;
	}
}
