/*
 * Builds and posts server requests for the signed-in user's account: fund summary, deposit,
 * withdrawal, project lists and the two repayment steps. Each static method fills a new
 * CSDRequestData with a relative action path and form parameters, then hands it to
 * HttpManager.requestPost together with the caller's HttpCallBack, which receives the response.
 * Identity values come from the UserInfo singleton at the moment of each call, so UserInfo must
 * already hold the current user. The class keeps no state of its own, so methods can be called in
 * any order.
 */
package com.mivivel.phtxnjd.biz.request;

import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.lib.http.HttpCallBack;
import com.mivivel.phtxnjd.lib.http.HttpManager;
import com.mivivel.phtxnjd.lib.http.entity.CSDRequestData;

public class MyCsdCenter {
	/**
	 * Same action path as RequestInvestManage.AllProJURL; the difference is that getInvestingProj
	 * fixes the INVEST value while requestInvestProjs takes it from the caller.
	 */
	public static final String InvestingProjURL = "ProjInvestHandler!queryInvestListForApp.action";
	/**
	 * Shared by getLoaningProj and getRepayProj, so editing this path changes both requests.
	 */
	public static final String LoaningProjURL = "ProjapprHandler! queryRepayingRecordForApp.action";
	public static final String RepaySubmitURL = "RepayHandler!tradePoolPay.action";
	public static final String RepayApplyURL = "RepayHandler!yzzTradeCreatePoolReverse.action";
	public static final String WithdrawURL = "AccountHandler!addWithdraw.action";
	/**
	 * A different action from RequestInvestManage.InvestTotalURL (queryInvestTotal versus
	 * queryInvestTotalForApp), although both are sent the same CUST_ID and CUST_TYPE.
	 */
	public static final String MoneyTotal = "ProjInvestHandler!queryInvestTotal.action";
	/**
	 * Same action path as WithdrawURL; getOutMoneyURL posts here and getWithdrawSubmit posts to
	 * WithdrawURL.
	 */
	public static final String UserWidthdrawURL = "AccountHandler!addWithdraw.action";
	public static final String MyAccountFund = "AccountHandler!myAccountFundForApp.action";
	public static final String DepositURL = "AccountHandler!addDeposit.action";

	public static void getMyMoneyTotal(HttpCallBack callBack){
		CSDRequestData data = new CSDRequestData();
		data.setUrl(MoneyTotal);
		// The user type and id are read from UserInfo on every call rather than cached, so a
		// change of user is picked up by the next request.
		data.putParam("CUST_TYPE", UserInfo.getInstance().getUserType());
		data.putParam("CUST_ID", UserInfo.getInstance().getUserId());
		HttpManager.requestPost(data, callBack);
	}
	
	public static void getDepositURL(HttpCallBack callBack){
		CSDRequestData data = new CSDRequestData();
		data.setUrl(DepositURL);
		// The deposit request carries the user three ways: YJF_ID, USER_ID and USER_TYPE.
		data.putParam("YJF_ID", UserInfo.getInstance().getYJFId());
		data.putParam("USER_ID", UserInfo.getInstance().getUserId());
		data.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
		HttpManager.requestPost(data, callBack);
	}
	
	/**
	 * The amount and bank fields are passed through as strings exactly as given; no parsing or
	 * range check happens here.
	 */
	public static void getOutMoneyURL(String amount, String bankAccountNo, String bankCode,HttpCallBack callBack){
		CSDRequestData data = new CSDRequestData();
		data.setUrl(UserWidthdrawURL);
		data.putParam("AMOUNT", amount);
		data.putParam("BANKACCOUNT_NO", bankAccountNo);
		data.putParam("BANK_CODE", bankCode);
		data.putParam("YJF_ID", UserInfo.getInstance().getYJFId());
		data.putParam("USER_ID", UserInfo.getInstance().getUserId());
		data.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
		// The same id and type are sent a second time under the CUST_ names, so the request
		// carries both USER_ID/USER_TYPE and CUST_ID/CUST_TYPE with equal values.
		data.putParam("CUST_ID", UserInfo.getInstance().getUserId());
		data.putParam("CUST_TYPE", UserInfo.getInstance().getUserType());
		HttpManager.requestPost(data, callBack);
	}
	
	public static void getMyAccountFund(HttpCallBack callBack){
		CSDRequestData data = new CSDRequestData();
		data.setUrl(MyAccountFund);
		data.putParam("YJF_ID", UserInfo.getInstance().getYJFId());
		// Unlike getMyMoneyTotal, this summary request also sends YJF_ID alongside the CUST_ pair.
		data.putParam("CUST_ID", UserInfo.getInstance().getUserId());
		data.putParam("CUST_TYPE", UserInfo.getInstance().getUserType());
		HttpManager.requestPost(data, callBack);
	}
	public static void getInvestingProj(String currpageNum, String perpagesize, HttpCallBack callBack){
		CSDRequestData data = new CSDRequestData();
		data.setUrl(InvestingProjURL);
		data.putParam("CUST_ID", UserInfo.getInstance().getUserId());
		data.putParam("CUST_TYPE", UserInfo.getInstance().getUserType());
		// The INVEST value is fixed here; callers pick the page only, for example currpageNum "1"
		// and perpagesize "10" for the first ten rows.
		data.putParam("INVEST", "7");//投资中
		data.putParam("CURR_PAGE_NUM", currpageNum);
		data.putParam("PER_PAGE_SIZE", perpagesize);
		HttpManager.requestPost(data, callBack);
	}
	
	public static void getLoaningProj(String currpageNum, String perpagesize, HttpCallBack callBack){
		CSDRequestData data = new CSDRequestData();
		data.setUrl(LoaningProjURL);
		data.putParam("CUST_ID", UserInfo.getInstance().getUserId());
		data.putParam("CUST_TYPE", UserInfo.getInstance().getUserType());
		// getLoaningProj and getRepayProj post to the same path with the same fields; the only
		// difference is FINANC_STATUS, "2" here and "4" in getRepayProj.
		data.putParam("FINANC_STATUS", "2");
		data.putParam("CURR_PAGE_NUM", currpageNum);
		data.putParam("PER_PAGE_SIZE", perpagesize);
		HttpManager.requestPost(data, callBack);
	}
	
	/**
	 * 还款中的标
	 * @param currpageNum
	 * @param perpagesize
	 * @param callBack
	 */
	public static void getRepayProj(String currpageNum, String perpagesize, HttpCallBack callBack){
		CSDRequestData data = new CSDRequestData();
		data.setUrl(LoaningProjURL);
		data.putParam("CUST_ID", UserInfo.getInstance().getUserId());
		data.putParam("CUST_TYPE", UserInfo.getInstance().getUserType());
		data.putParam("FINANC_STATUS", "4");//还款中
		data.putParam("CURR_PAGE_NUM", currpageNum);
		data.putParam("PER_PAGE_SIZE", perpagesize);
		HttpManager.requestPost(data, callBack);
	}
	
	/**
	 * 申请还款，账户冻结款项
	 * @param repayId
	 * @param callBack
	 */
	public static void getRepayApply(String repayId, HttpCallBack callBack){
		CSDRequestData data = new CSDRequestData();
		data.setUrl(RepayApplyURL);
		// getRepayApply and getRepaySubmit send identical parameters (CUST_ID, CUST_TYPE,
		// REPAY_ID), so only the action path tells the two steps apart.
		data.putParam("CUST_ID", UserInfo.getInstance().getUserId());
		data.putParam("CUST_TYPE", UserInfo.getInstance().getUserType());
		data.putParam("REPAY_ID", repayId);
		HttpManager.requestPost(data, callBack);
	}
	
	/**
	 * 确认还款，解冻账户金额，进入中间账户划拨
	 * @param repayId
	 * @param callBack
	 */
	public static void getRepaySubmit(String repayId, HttpCallBack callBack){
		CSDRequestData data = new CSDRequestData();
		data.setUrl(RepaySubmitURL);
		data.putParam("CUST_ID", UserInfo.getInstance().getUserId());
		data.putParam("CUST_TYPE", UserInfo.getInstance().getUserType());
		// The same repayId passed to getRepayApply is expected here, since REPAY_ID is the only
		// field naming which repayment is meant.
		data.putParam("REPAY_ID", repayId);
		HttpManager.requestPost(data, callBack);
	}
	/**
	 * 提交提现申请
	 * @param amount
	 * @param bankAccountNo
	 * @param bankCode
	 * @param callBack
	 */
	public static void getWithdrawSubmit(String amount, String bankAccountNo, String bankCode,HttpCallBack callBack){
		// This sends no CUST_ID or USER_ID, only YJF_ID plus the bank details and amount.
		CSDRequestData data = new CSDRequestData();
		data.setUrl(WithdrawURL);
		data.putParam("BANKACCOUNT_NO", bankAccountNo);
		data.putParam("AMOUNT", amount);
		data.putParam("YJF_ID", UserInfo.getInstance().getYJFId());
		data.putParam("BANK_CODE", bankCode);
		HttpManager.requestPost(data, callBack);
	}
}
