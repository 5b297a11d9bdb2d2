/*
 * Fragment for the financing entry screen. It sizes a help banner and two loan cards from the
 * screen dimensions. It keeps the banner's active image swaying with two alternating translate
 * animations. It routes clicks: the two text links open StreamMoneyMaterialAct with requirement
 * text, a title and type 1 or 2. The two loan buttons need login and user state "2" before opening
 * their loan forms; otherwise they show a toast and open SafeCenterAct.
 */
package com.mivivel.phtxnjd.biz.loan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.base.BizBaseFragment;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.more.safe.SafeCenterAct;
import com.mivivel.phtxnjd.lib.constant.LayoutValue;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;

public class WantLoanView extends BizBaseFragment implements
		View.OnClickListener {

	@ViewInject(R.id.loanFirstContent)
	private RelativeLayout loanFirstContent;
	@ViewInject(R.id.loanBizContent)
	private RelativeLayout loanBizContent;
	@ViewInject(R.id.loanImgFirst)
	private ImageView loanImgFirst;
	@ViewInject(R.id.loanImgBiz)
	private ImageView loanImgBiz;
	@ViewInject(R.id.btnLoanFirst)
	private Button btnLoanFirst;
	@ViewInject(R.id.btnLoanBiz)
	private Button btnLoanBiz;
	@ViewInject(R.id.loan_help_active)
	private ImageView loan_help_active;
	@ViewInject(R.id.loan_help_bg)
	private ImageView loan_help_bg;
	@ViewInject(R.id.stream_material)
	private TextView stream_material;
	@ViewInject(R.id.buy_house)
	private TextView buy_house;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		addContentView(R.layout.want_loan_view);
		// Injection reads views from mMainView, so it must follow addContentView.
		ViewUtils.inject(this, mMainView);
		initView();
		return mMainView;
	}

	private void initView() {
		getTopbar().setTitle("融资");
		
		// Banner heights keep a 212:720 ratio to the screen width; a 1080-wide screen gives 318,
		// and the active image width 1080*658/720 gives 987.
		loan_help_bg.getLayoutParams().height = LayoutValue.SCREEN_WIDTH* 212/720;
		loan_help_active.getLayoutParams().height = LayoutValue.SCREEN_WIDTH * 212/720;
		loan_help_active.getLayoutParams().width = LayoutValue.SCREEN_WIDTH *658 /720 ;
		
		 // Image height is 390/1280 of the screen height, and its width is 92/344 of that, using
		 // stepwise integer division. A 1920-high screen gives height 585 and width 156.
		 loanImgBiz.setLayoutParams(new LinearLayout.LayoutParams(
				 LayoutValue.SCREEN_HEIGHT * 390 / 1280 * 92 / 344,
				LayoutValue.SCREEN_HEIGHT*390 / 1280));
		 loanImgFirst.setLayoutParams(new LinearLayout.LayoutParams(
				 LayoutValue.SCREEN_HEIGHT * 390 / 1280 * 92 / 344,
				LayoutValue.SCREEN_HEIGHT * 390 / 1280));

		 // Content width is the screen width minus the image width, so image and content fill the
		 // row; for example, 1080-156 gives 924.
		 loanFirstContent.setLayoutParams(new LinearLayout.LayoutParams(
				 LayoutValue.SCREEN_WIDTH - LayoutValue.SCREEN_HEIGHT
						* 390 / 1280 * 92 / 344, LayoutValue.SCREEN_HEIGHT * 390 / 1280));
		 loanBizContent.setLayoutParams(new LinearLayout.LayoutParams(
				 LayoutValue.SCREEN_WIDTH - LayoutValue.SCREEN_HEIGHT
						* 390 / 1280 * 92 / 344, LayoutValue.SCREEN_HEIGHT * 390 / 1280));
		 
		 // Moves from -2% to +7% of the view's own width over 2 seconds. setFillAfter keeps the
		 // end position, so the reverse animation starts where this one stopped.
		 final TranslateAnimation translateAnimationLeftToRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -0.02f, Animation.RELATIVE_TO_SELF, 0.07f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		 translateAnimationLeftToRight.setDuration(2000);
		 translateAnimationLeftToRight.setFillAfter(true);
		 
		 final TranslateAnimation translateAnimationRightToLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.07f, Animation.RELATIVE_TO_SELF, -0.02f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		 translateAnimationRightToLeft.setDuration(2000);
		 translateAnimationRightToLeft.setFillAfter(true);
		 
		 stream_material.setOnClickListener(this);
		 buy_house.setOnClickListener(this);
		 
		 // the two animations restart each other so the banner keeps swaying
		 translateAnimationLeftToRight.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				loan_help_active.startAnimation(translateAnimationRightToLeft);
			}
		});
		 
		 translateAnimationRightToLeft.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					loan_help_active.startAnimation(translateAnimationLeftToRight);
				}
			});
		 // Starting one animation begins the endless back-and-forth loop.
		 loan_help_active.startAnimation(translateAnimationLeftToRight);
		 
		 loan_help_active.setOnClickListener(this);
		 btnLoanBiz.setOnClickListener(this);
		 btnLoanFirst.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.stream_material:
			intent = new Intent(getActivity(),StreamMoneyMaterialAct.class);
			intent.putExtra("content", getActivity().getResources().getString(R.string.loan_biz_requirement));
			intent.putExtra("title", "流动资金贷");
			// Type 1 marks the working-capital material and type 2 the home-purchase material; the
			// content text comes from string resources.
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case R.id.btnLoanBiz:// 企业贷款
			// The form opens only when isLoginDo returns true and the user state equals "2". Any
			// other state shows a toast and opens SafeCenterAct instead.
			if (BaseApplication.getContext().isLoginDo(getActivity())) {
				if ("2".equals(UserInfo.getInstance().getState())) {
					startActivity(new Intent(getActivity(),
							LoanBizActivity.class));
				}else {
					ToastUtil.getInstance().toastInCenter(getActivity(), "请先进行实名认证");
					intent = new Intent(getActivity(),
						SafeCenterAct.class);
					startActivity(intent);
				}
			}
			break;
			
		case R.id.buy_house://首套房贷款
			intent = new Intent(getActivity(),StreamMoneyMaterialAct.class);
			intent.putExtra("content", getActivity().getResources().getString(R.string.loan_first_requirement));
			intent.putExtra("title", "购房消费贷");
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
			
		case R.id.btnLoanFirst:// 首套房贷
			if (BaseApplication.getContext().isLoginDo(getActivity())) {
				// Same gate as the business loan button, leading to LoanFirstActivity.
				if ("2".equals(UserInfo.getInstance().getState())) {
					startActivity(new Intent(getActivity(),
							LoanFirstActivity.class));
				} else {
					ToastUtil.getInstance().toastInCenter(getActivity(), "请先进行实名认证");
					intent = new Intent(getActivity(),
						SafeCenterAct.class);
					startActivity(intent);
				}
			}
			break;
		case R.id.loan_help_active:
			// Only shows a fixed toast; no screen is opened.
			ToastUtil.getInstance().toastInCenter(getActivity(), "等待文案");
			break;
		}
	}

}
