/*
 * Builds rows for a user's payment records, each a string map, showing project name, time, amount,
 * a pay method label from PAY_TYPE, the last four digits of BANK_NO and a status label from
 * STATUS. Only records with STATUS "1000" show the certificate button. Tapping it passes a URL
 * built from SystemConfig.SERVICE_CERTIFICATATION_URL plus PROJREC_ID, with a title, to the
 * GoToCertification listener. That listener is read at click time, so setGoToCertification may run
 * after rows are drawn.
 */
package com.mivivel.phtxnjd.biz.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.MyBaseAdapter;
import com.mivivel.phtxnjd.lib.constant.SystemConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserPaymentRecordAdapter extends MyBaseAdapter {
	
	/**
	 * PROJREC_ID of the most recently tapped row; it is written only inside the click handler.
	 */
	private String proj_rec_id = "";
	/**
	 * Shared field reset on each getView; the holder in use always comes from the row view's tag.
	 */
	private ViewHolder viewHolder;
	private Context context;
	private List<Map<String, String>> data;
	private LayoutInflater layoutInflater;
	
	
	public UserPaymentRecordAdapter(Context context,List<Map<String, String>> data) {
		this.context = context;
		if (null == data) {
			this.data = new ArrayList<Map<String,String>>();
		} else {
			this.data = data;
		}
		
		this.layoutInflater = LayoutInflater.from(this.context);
		
	}
	
	public void notifyDataSetChanged(List<Map<String, String>> data) {
		// A null list keeps the current rows instead of clearing them; the redraw happens either
		// way.
		if (null != data) {
			this.data = data;
		}
		this.notifyDataSetChanged();
	}
	
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.user_paid_record_item, null);
			convertView.setTag(viewHolder);
			ViewUtils.inject(viewHolder, convertView);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final Map<String, String> item = data.get(arg0);
		int typeId=0;
		final String orderStatus = getStringInMap(item, "STATUS");
		String bank_num = getStringInMap(item, "BANK_NO");
		// Values shorter than four characters are shown whole: "6222020012345678" shows "5678",
		// while "123" shows "123".
		String bank_num_tail = bank_num;
		if (bank_num.length() >= 4) {
			bank_num_tail = bank_num.substring(bank_num.length() - 4
					, bank_num.length());
		}
		LogUtils.i(item +"----------User");
		viewHolder.user_paid_item_name.setText(getStringInMap(item, "PROJ_NAME"));
		viewHolder.user_paid_item_time.setText(getStringInMap(item, "INVEST_TIME"));
		viewHolder.user_paid_item_amount.setText(getStringInMap(item, "AMOUNT"));
		
		try {
			// A PAY_TYPE that does not parse, such as "abc", lands in the catch and shows "未知". A
			// parsed value other than 0, 1 or 2 hits default and leaves the text the view already
			// holds.
			typeId=Integer.parseInt(getStringInMap(item, "PAY_TYPE"));
			switch (typeId) {
			case 0:
				viewHolder.user_paid_item_bank.setText("未选择");
				break;
			case 1:
				viewHolder.user_paid_item_bank.setText("支付宝");
				break;
			case 2:
				viewHolder.user_paid_item_bank.setText("微信");
				break;
			default:
				break;
			}
		
		} catch (Exception e) {
			viewHolder.user_paid_item_bank.setText("未知");
			e.printStackTrace();
		}
		viewHolder.user_paid_item_bank_acc_tail.setText(bank_num_tail);
		
		// "0" is unpaid, "1000" is success and reveals the certificate button, "1001" is failure,
		// and any other code is shown as abnormal with the button hidden.
		if ("0".equals(orderStatus)) {
			viewHolder.user_paid_item_status.setText("未付款");
			viewHolder.user_paid_item_certification.setVisibility(View.GONE);
		}else if("1000".equals(orderStatus)){
			viewHolder.user_paid_item_status.setText("付款成功");
			viewHolder.user_paid_item_certification.setVisibility(View.VISIBLE);
		}else if("1001".equals(orderStatus)){
			viewHolder.user_paid_item_status.setText("付款失败");
			viewHolder.user_paid_item_certification.setVisibility(View.GONE);
		}else{
			viewHolder.user_paid_item_status.setText("付款异常");
			viewHolder.user_paid_item_certification.setVisibility(View.GONE);
		}
		// A new listener is attached on each bind, capturing this row's final item, so a recycled
		// view opens the certificate for the row it now shows.
		viewHolder.user_paid_item_certification.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Without a listener the tap does nothing, and proj_rec_id is not updated.
				if (goToCertification != null) {
					proj_rec_id = getStringInMap(item, "PROJREC_ID");
					LogUtils.i("--------------User----"+proj_rec_id);
					goToCertification.goCertification(SystemConfig.SERVICE_CERTIFICATATION_URL+proj_rec_id,"捐款证书");
				}
				
			}
		});

		return convertView;
	}
	
	private class ViewHolder {
		
		@ViewInject(R.id.user_paid_record_tag)
		private ImageView user_paid_record_tag;
		
		@ViewInject(R.id.user_paid_item_name)
		private TextView user_paid_item_name;
		
		@ViewInject(R.id.user_paid_item_time)
		private TextView user_paid_item_time;
		
		@ViewInject(R.id.user_paid_item_amount)
		private TextView user_paid_item_amount;
		
		@ViewInject(R.id.user_paid_item_bank)
		private TextView user_paid_item_bank;
		
		@ViewInject(R.id.user_paid_item_bank_acc_tail)
		private TextView user_paid_item_bank_acc_tail;
		
		@ViewInject(R.id.user_paid_item_certification)
		private TextView user_paid_item_certification;
		
		@ViewInject(R.id.user_paid_item_status)
		private TextView user_paid_item_status;	
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Implemented by the host to open the certificate page; it receives the full URL and the page
	 * title.
	 */
	public interface GoToCertification {
		
		public void goCertification(String url, String title);
	}
	
	private GoToCertification goToCertification;
	
	public void setGoToCertification(GoToCertification goToCertification) {
		this.goToCertification = goToCertification;
	}
}
