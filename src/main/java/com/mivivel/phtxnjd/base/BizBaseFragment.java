/*
 * Base fragment whose view is the shared base_content_view layout, with an inner container that
 * subclasses fill through addContentView after onCreateView has run. It builds a TopbarView over
 * the layout's topbar_layout only when first asked for one. Navigation, image loading and the
 * real-name, trade-password and bank-card checks are passed on to the host activity, which must be
 * a BizBaseAct. Static helpers add up the measured heights of list rows.
 */
package com.mivivel.phtxnjd.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.WebViewLoadActivity;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.more.safe.RealeNameValidateAct;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.utils.StringUtil;
import com.mivivel.phtxnjd.lib.widget.CircularImageView;
import com.mivivel.phtxnjd.lib.widget.TopbarView;

import java.util.Map;

public class BizBaseFragment extends BaseFragment {

	/** 标题栏 */
	protected TopbarView topbarView;

	protected ViewGroup mContentVg;

	/**
	 * Static, so one value is shared by every subclass; each onCreateView overwrites it with the
	 * simple name of the fragment created last.
	 */
	protected static String TAG;

	protected View mMainView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TAG = getClass().getSimpleName();
		// Inflated without a parent, so the root's layout params do not come from the container
		// passed in.
		mMainView = inflater.inflate(R.layout.base_content_view, null);
		// Runs on every view creation, so the soft keyboard starts hidden each time this
		// fragment's view is built.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initBaseView();
		return mMainView;
	}

	private void initBaseView() {
		mContentVg = (ViewGroup) mMainView.findViewById(R.id.baseContentLayout);
	}

	/**
	 * Replaces whatever content was there before; mContentVg is only set inside onCreateView, so
	 * this must not be called earlier.
	 */
	protected void addContentView(int contentViewId) {
		mContentVg.removeAllViews();
		mContentVg.addView(LayoutInflater.from(getActivity()).inflate(
				contentViewId, null));
	}

	protected void addContentView(View contentView) {
		mContentVg.removeAllViews();
		mContentVg.addView(contentView);
	}

	/**
	 * Searches only inside mMainView, so it returns null before onCreateView has run.
	 */
	protected View findViewById(int id){
	    return mMainView.findViewById(id);
	}
	
	protected void changeStack(int position) {

	}
	
	/**
	 * The cast throws ClassCastException if the host activity is not a BizBaseAct; the same holds
	 * for every delegating method below.
	 */
	public void checkHeadImg(CircularImageView imgHeadView, String headUrl)
	{
	   ((BizBaseAct)getActivity()).loadImageView(imgHeadView, headUrl);
	}

	/**
	 * Lazy: if the layout has no topbar_layout this returns null and tries the lookup again on the
	 * next call.
	 */
	public TopbarView getTopbar() {
		if (topbarView == null) {
			View topbar_layout = mMainView.findViewById(R.id.topbar_layout);
			if (topbar_layout != null) {
				topbarView = new TopbarView(topbar_layout);
			}
		}
		return topbarView;
	}

	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			if (listItem != null) {
				// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
				// whatever the list's width.
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}
		}

		// Example: three rows of 40px and a 2px divider give 120 + 2 × 2 = 124px.
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// With an empty adapter no divider is added, so the height is zero.
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}
	
	/**
	 * Same sum as above but with no divider heights; three rows of 40px give 120.
	 */
	public static int getListViewHeightOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return 0;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			if (listItem != null) {
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}
		}
		return totalHeight;
	}
	
	public void gotoWebView(String url,String title)
	{
	    Intent intent = new Intent(getActivity(),WebViewLoadActivity.class);
		// The target activity reads these under the keys "url" and "title".
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		startActivity(intent);
	}
	
	public void goToRelevanceYJFID()
	{
	    ((BizBaseAct)getActivity()).goToRelevanceYJFID();
	}
	
	public void goRealName()
	{
	    // State "1" opens the validation screen only when the user type is also "1"; state "3"
	    // shows a toast; any other state does nothing.
	    if(UserInfo.getInstance().getState().equals("1") )
	    {
	        if(UserInfo.getInstance().getUserType().equals("1"))
	        {
	            //跳转到实名验证界面
	            Intent intent = new Intent(getActivity(),RealeNameValidateAct.class);
                startActivity(intent);
	        }
	    }else if(UserInfo.getInstance().getState().equals("3"))
	    {
	        ToastUtil.getInstance().toastInCenter(getActivity(), "您的实名信息正在审核中");
	    }
	}
	
	public boolean isRealNameDo(int requestCode)
	{
	   return ((BizBaseAct)getActivity()).isRealNameDo(requestCode);
	}
	
	public boolean isSetTradePsdDo(int requestCode)
	{
	   return ((BizBaseAct)getActivity()).isSetTradePsdDo(requestCode);
	}
	
	public boolean isSetBankCardDo(int requestCode)
	{
	   return ((BizBaseAct)getActivity()).isSetBankCardDo(requestCode);
	}
	
	public String getStringInMap(Map<String, String> map,String key)
	{
	    if(map  == null)
	    {
	        return "";
	    }
	    if(!map.containsKey(key))
	    {
	        return "";
	    }
	    if(StringUtil.isNull(map.get(key)))
	    {
	        return "";
	    }
	    return map.get(key);
	}
}
