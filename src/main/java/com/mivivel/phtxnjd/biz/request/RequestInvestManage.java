/*
 * Posts paged list and total queries about the signed-in user's investments, loans, deposits and
 * withdrawals. Each static method builds a CSDRequestData with an action path and parameters taken
 * from the caller and from the UserInfo singleton, then calls HttpManager.requestPost with the
 * caller's HttpCallBack. The path fields are public and non-final, so any code can reassign them
 * and change where later calls post.
 */
package com.mivivel.phtxnjd.biz.request;

import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.lib.http.HttpCallBack;
import com.mivivel.phtxnjd.lib.http.HttpManager;
import com.mivivel.phtxnjd.lib.http.entity.CSDRequestData;
import com.mivivel.phtxnjd.lib.utils.DateUtils;

public class RequestInvestManage {

	/**
	 * Same path as MyCsdCenter.InvestingProjURL.
	 */
	public static String AllProJURL = "ProjInvestHandler!queryInvestListForApp.action";
	public static String InvestTotalURL="ProjInvestHandler!queryInvestTotalForApp.action"; 
	/**
	 * A different action from MyCsdCenter.LoaningProjURL (queryFinancRecordForApp versus
	 * queryRepayingRecordForApp).
	 */
	public static String AllLoanProJURL = "ProjapprHandler!queryFinancRecordForApp.action";
	public static String USERQueyDepositInfo= "AccountHandler!queryDeposit.action";
	public static String USERQueyWithdrawInfo = "AccountHandler!queryWithdraw.action";
/**
 * 根据条件查询标的列表
 * @param curr_page 当前页
 * @param per_page 每页条目数
 * @param invest 条件为  回款中7 已回款 16 
 * @param httpCallBack
 */
	public static void requestInvestProjs(String curr_page,String per_page,String invest,HttpCallBack httpCallBack){
		CSDRequestData csdRequestData=new CSDRequestData();
		csdRequestData.setUrl(AllProJURL);
		csdRequestData.putParam("CUST_ID", UserInfo.getInstance().getUserId());
		csdRequestData.putParam("CUST_TYPE", UserInfo.getInstance().getUserType());
		// The invest filter is forwarded unchanged, so a caller can pass any code;
		// MyCsdCenter.getInvestingProj hard-codes "7" for the same field.
		csdRequestData.putParam("INVEST", invest);
		csdRequestData.putParam("CURR_PAGE_NUM", curr_page);
		csdRequestData.putParam("PER_PAGE_SIZE", per_page);
		HttpManager.requestPost(csdRequestData, httpCallBack);
	}

	/**
	 * 查询用户投资总额
	 * @param httpCallBack
	 */
	public static void requestInvestTotal(HttpCallBack httpCallBack){
		CSDRequestData csdRequestData=new CSDRequestData();
		csdRequestData.setUrl(InvestTotalURL);
		csdRequestData.putParam("CUST_ID", UserInfo.getInstance().getUserId());
		csdRequestData.putParam("CUST_TYPE", UserInfo.getInstance().getUserType());
		HttpManager.requestPost(csdRequestData, httpCallBack);
	}

	public static void requestLoanList(String financ_status,String curr_page,String per_page,HttpCallBack httpCallBack){
		CSDRequestData csdRequestData=new CSDRequestData();
		csdRequestData.setUrl(AllLoanProJURL);
		csdRequestData.putParam("CUST_ID", UserInfo.getInstance().getUserId());
		csdRequestData.putParam("CUST_TYPE", UserInfo.getInstance().getUserType());
		// financ_status is forwarded as given, whereas MyCsdCenter fixes it to "2" or "4" for its
		// two loan lists.
		csdRequestData.putParam("FINANC_STATUS", financ_status);
		csdRequestData.putParam("CURR_PAGE_NUM", curr_page);
		csdRequestData.putParam("PER_PAGE_SIZE", per_page);
		HttpManager.requestPost(csdRequestData, httpCallBack);
	}
	
	/**
	 * 查询用户充值列表
	 * @param curr_page
	 * @param per_page
	 * @param httpCallBack
	 */
	public static void queryUserDeposit(String curr_page,String per_page,HttpCallBack httpCallBack){
		CSDRequestData csdRequestData=new CSDRequestData();
		csdRequestData.setUrl(USERQueyDepositInfo);
		// The deposit and withdrawal lists identify the user only by YJF_ID; no CUST_ID or
		// CUST_TYPE is sent.
		csdRequestData.putParam("YJF_ID", UserInfo.getInstance().getYJFId());
		csdRequestData.putParam("CURR_PAGE_NUM", curr_page);
		csdRequestData.putParam("PER_PAGE_SIZE", per_page);
		// Both time bounds are computed by DateUtils anew on each call, so the window moves with
		// the clock and two pages fetched at different moments may use different bounds.
		csdRequestData.putParam("START_TIME",DateUtils.getThreeMonthAgoFormateTime6() );
		csdRequestData.putParam("END_TIME", DateUtils.getCurrentFormateTime6());
		HttpManager.requestPost(csdRequestData, httpCallBack);
	}

	/**
	 * 提现列表
	 * @param curr_page
	 * @param per_page
	 * @param httpCallBack
	 */
	public static void queryUserWidthDrawList(String curr_page,String per_page,HttpCallBack httpCallBack){
		CSDRequestData csdRequestData=new CSDRequestData();
		csdRequestData.setUrl(USERQueyWithdrawInfo);
		csdRequestData.putParam("YJF_ID", UserInfo.getInstance().getYJFId());
		csdRequestData.putParam("CURR_PAGE_NUM", curr_page);
		csdRequestData.putParam("PER_PAGE_SIZE", per_page);
		// Uses the same start and end helpers as queryUserDeposit; keep the two in step if the
		// window is changed.
		csdRequestData.putParam("START_TIME", DateUtils.getThreeMonthAgoFormateTime6());
		csdRequestData.putParam("END_TIME", DateUtils.getCurrentFormateTime6());
		HttpManager.requestPost(csdRequestData, httpCallBack);
	}
}
