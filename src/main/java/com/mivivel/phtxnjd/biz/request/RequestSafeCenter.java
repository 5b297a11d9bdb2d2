/*
 * Builds and posts server requests for account security: real-name registration and verification,
 * phone-code checks, SMS code sending, login and trade password changes and recovery, email
 * binding, security questions and user info. Each static method fills a new CSDRequestData with
 * one endpoint constant and named parameters, then hands it to HttpManager.requestPost; except in
 * getValidCode, the caller's callback receives the outcome. Most methods read the user id, user
 * type or YJF id from the UserInfo singleton at call time, so that state must be filled before
 * they run. No state is kept between calls.
 */
package com.mivivel.phtxnjd.biz.request;

import android.widget.Button;

import com.lidroid.xutils.exception.HttpException;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.http.HttpCallBack;
import com.mivivel.phtxnjd.lib.http.HttpManager;
import com.mivivel.phtxnjd.lib.http.entity.CSDRequestData;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.utils.SmsCodeUtils;

/**
 * 安全中心
 */
public class RequestSafeCenter {
	/** 提交实名注册 */
	public static final String SafeCenterUrl = "RegisHandler!regisYzf.action";
	
	/** 获取云加方修改密码信息 */
	public static final String GetYJFURL = "RegisHandler!forwordAuthorize.action";
	
	/** 云加方个人实名认证*/
	public static final String PERSONREALNAMEURL = "RlNameVdHandler!personVaild.action";
	/** 云加方企业实名认证*/
	public static final String COMPANYEALNAMEURL = "RlNameVdHandler!enterpriseVaild.action";
	/**获取验证码 */
	public static final String GetMessageValidCode = "MessageHandler!sendMessageValidCode.action";
    /**检测旧手机验证码 */
	public static final String CheckOldPhoneCode = "RegisHandler!oldMobileValid.action";
	/**检测新手机验证码 */
	public static final String CheckNewPhoneCode = "RegisHandler!newMobileValid.action";
	/**修改登录密码 */
    public static final String UpdateLoginPwdURL = "RegisHandler!updatePassword.action";
	/**修改交易密码 */
    public static final String updateTraderPwdURL = "RegisHandler!updateTraderPwd.action";
    
    /** 找回交易密码 */
    public static final String retrTraderPwdURL = "RegisHandler!retrTraderPwd.action";
    /** 绑定邮箱 */
    public static final String BindEimalURL = "RegisHandler!updateBindEmail.action";
    /** 找回交易密码问题*/
    public static final String GetProblemList = "RegisHandler!queryProblem.action";
    /** 设置找回交易密码问题*/
    public static final String SetProblemURL = "ProblemHandler!setProblem.action";
    
    /** 云加方修改交易密码地址 */
    public static final String GetYJFGUANWANGURL = "RegisHandler!updateJyPassword.action";
    /** 云加方找回交易密码地址 */
    public static final String GetYJFFindPsdURL = "RegisHandler!findJyPassword.action";
    
    /** 获取用户信息 */
    public static final String GetUserInfoURL = "RegisHandler!getUserInfo.action";

	/**
	 * 实名注册
	 * 
	 * @param httpcallback
	 */
	public static void postRealInfo(final String name, final String CARD_NUM,
			final HttpCallBack httpcallback) {
		// The caller supplies only the name and card number; user id, type and mobile are taken
		// from UserInfo, so the phone sent is whatever UserInfo holds, not a value the caller can
		// override.
		CSDRequestData csdRequestData = new CSDRequestData();
		csdRequestData.setUrl(SafeCenterUrl);
		csdRequestData.putParam("REAL_NAME",name);
		csdRequestData.putParam("CARD_NUM",CARD_NUM);
		csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
		csdRequestData.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
		csdRequestData.putParam("MOBILE", UserInfo.getInstance().getPhone());
		HttpManager.requestPost(csdRequestData, httpcallback);
	}
	
	/**
	 * 找回交易密码
	 * MOBILE
	 * 手机号
	 * 
	 * TRADER_PWD
	 * 新密码
	 * 
	 * MOBILE_VER_CODE
	 * 验证码
	 * 
	 * USER_ID
	 * 登录号
	 * 
	 * USER_TYPE
	 * 用户类型
	 * @param MOBILE
	 * @param TRADER_PWD
	 * @param MOBILE_VER_CODE
	 * @param httpcallback
	 */
	public static void getTradePsd(final String MOBILE,final String TRADER_PWD,final String MOBILE_VER_CODE, final HttpCallBack httpcallback) {
		// Unlike postRealInfo, the mobile comes from the caller while user id and type still come
		// from UserInfo; the new trade password goes under TRADER_PWD and the SMS code under
		// MOBILE_VER_CODE.
		CSDRequestData csdRequestData = new CSDRequestData();
		csdRequestData.setUrl(retrTraderPwdURL);
		csdRequestData.putParam("MOBILE", MOBILE);
		csdRequestData.putParam("TRADER_PWD", TRADER_PWD);
		csdRequestData.putParam("MOBILE_VER_CODE", MOBILE_VER_CODE);
		csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
		csdRequestData.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
		HttpManager.requestPost(csdRequestData, httpcallback);
	}
	
	/**
	 * 获取云加方修改密码信息
	 * @param YJF_ID
	 * @param httpCallBack
	 */
	public static void getYJFAddress( final String YJF_ID,final HttpCallBack httpCallBack) {
		// Only YJF_ID is sent; nothing is read from UserInfo, so this works with any id the caller
		// passes.
		CSDRequestData csdRequestData = new CSDRequestData();
		csdRequestData.setUrl(GetYJFURL);
		csdRequestData.putParam("YJF_ID", YJF_ID);
		HttpManager.requestPost(csdRequestData, httpCallBack);
	}

	/**
	 * 检测旧手机验证码
	 */
	public static void checkOldPhoneSafeCode(String phoneNum,
			String safeCode, HttpCallBack httpCallBack) {
		// The code is sent under MOBILE_VALID_CODE; checkNewPhoneSafeCode uses the same keys and
		// adds LOGIN_CODE.
		CSDRequestData csdRequestData = new CSDRequestData();
		csdRequestData.setUrl(CheckOldPhoneCode);
		csdRequestData.putParam("MOBILE", phoneNum);
		csdRequestData.putParam("MOBILE_VALID_CODE", safeCode);
		csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
		csdRequestData.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
		HttpManager.requestPost(csdRequestData, httpCallBack);
	}
	/**
	 * 检测新手机验证码
	 */
	public static void checkNewPhoneSafeCode(String phoneNum,
			String safeCode, HttpCallBack httpCallBack) {
		CSDRequestData csdRequestData = new CSDRequestData();
		csdRequestData.setUrl(CheckNewPhoneCode);
		csdRequestData.putParam("MOBILE", phoneNum);
		csdRequestData.putParam("MOBILE_VALID_CODE", safeCode);
		csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
		csdRequestData.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
		// Apart from the endpoint, LOGIN_CODE is the only parameter that sets this request apart
		// from the old-phone check.
		csdRequestData.putParam("LOGIN_CODE", UserInfo.getInstance().getLoginCode());
		HttpManager.requestPost(csdRequestData, httpCallBack);
	}
	
	/**
	 * 获取短信验证码
	 */
	public static void getValidCode(final Button smsBtn, String phoneNum, String validCode) {
		CSDRequestData csdRequestData = new CSDRequestData();
		csdRequestData.setUrl(GetMessageValidCode);
		csdRequestData.putParam("MOBILE", phoneNum);
		csdRequestData.putParam("VALID_TYPE", validCode);
		// This method supplies its own callback, so the caller gets no result; only the button
		// reacts to the outcome.
		HttpManager.requestPost(csdRequestData, new HttpCallBack() {
			
			@Override
			public boolean httpCallBackPreFilter(String tag, String requestTag) {
				return false;
			}
			
			@Override
			public boolean doSucess(CSDResponse result, String requestTag) {
				// The countdown on smsBtn starts only when doSucess runs; doFailure leaves the
				// button untouched. smsBtn is final so this anonymous class can capture it.
				SmsCodeUtils.getInstance().startTimeCount(smsBtn);
				return true;
			}
			
			@Override
			public boolean doFailure(HttpException error, String msg,
					String requestTag) {
				return false;
			}
		});

	}
	
	/**
	 * 获取验证码 
	 * @param smsBtn
	 * @param MOBILE
	 * @param VALID_TYPE
	 * @param httpCallBack
	 */
	public static void sendMessageMobileValidCode(final Button smsBtn, String MOBILE, String VALID_TYPE, HttpCallBack httpCallBack) {
        // smsBtn must be non-null because its context is needed for the dialog. Nothing in this
        // method dismisses the dialog or starts the button countdown, so both are left to the
        // supplied callback or other code.
        DialogManager.getInstance().showProgressDialog(smsBtn.getContext());
		CSDRequestData csdRequestData = new CSDRequestData();
		csdRequestData.setUrl(GetMessageValidCode);
		csdRequestData.putParam("MOBILE", MOBILE);
		csdRequestData.putParam("VALID_TYPE", VALID_TYPE);
		HttpManager.requestPost(csdRequestData, httpCallBack);        
	}

	/**
	 * 绑定邮箱
	 * @param eimal
	 * @param httpCallback
	 */
	public static void bindMail(String phone, String code, String eimal, HttpCallBack httpCallback) {
		CSDRequestData csdRequestData = new CSDRequestData();
		csdRequestData.setUrl(BindEimalURL);
		// The SMS code goes under MOBILEVER_CODE, unlike MOBILE_VER_CODE in getTradePsd; keys
		// differ per endpoint, so copy them exactly when adding parameters.
		csdRequestData.putParam("YJF_ID",UserInfo.getInstance().getYJFId());
		csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
		csdRequestData.putParam("USER_TYPE",UserInfo.getInstance().getUserType());
		csdRequestData.putParam("MOBILE",phone);
		csdRequestData.putParam("MOBILEVER_CODE",code);
		csdRequestData.putParam("EMAIL", eimal);
		HttpManager.requestPost(csdRequestData,httpCallback);
	}

	/**
	 * 获取安全问题
	 * @param httpCallback
	 */
	public static void getProblems(HttpCallBack httpCallback) {
		CSDRequestData csdRequestData = new CSDRequestData();
		csdRequestData.setUrl(GetProblemList);
		// Only the identity from UserInfo is sent; the question list comes back through the
		// supplied callback.
		csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
		csdRequestData.putParam("USER_TYPE",UserInfo.getInstance().getUserType());
		HttpManager.requestPost(csdRequestData,httpCallback);		
	}
	
	/**
	 * 提交问题
	 * @param problem1
	 * @param problem2
	 * @param problem3
	 * @param answer1
	 * @param answer2
	 * @param answer3
	 * @param httpCallback
	 */
	public static void setProblems(String problem1, String problem2,String problem3, String answer1, String answer2,String answer3, HttpCallBack httpCallback) {
		CSDRequestData csdRequestData = new CSDRequestData();
		csdRequestData.setUrl(SetProblemURL);
		csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
		csdRequestData.putParam("USER_TYPE",UserInfo.getInstance().getUserType());
		// Each problemN is paired with answerN only by position, so swapping arguments sends an
		// answer under the wrong question without any error here.
		csdRequestData.putParam("PROBLEM1",problem1);
		csdRequestData.putParam("PROBLEM2",problem2);
		csdRequestData.putParam("PROBLEM3",problem3);
		csdRequestData.putParam("ANSWER1",answer1);
		csdRequestData.putParam("ANSWER2",answer2);
		csdRequestData.putParam("ANSWER3",answer3);
		HttpManager.requestPost(csdRequestData,httpCallback);			
	}
	
	/**
	 * 更新登录密码
	 * @param oldPsd
	 * @param newPsd
	 * @param httpCallback
	 */
	public static void updateLoginPwd(String oldPsd, String newPsd, HttpCallBack httpCallback) {
		CSDRequestData csdRequestData = new CSDRequestData();
		csdRequestData.setUrl(UpdateLoginPwdURL);
		csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
		csdRequestData.putParam("USER_TYPE",UserInfo.getInstance().getUserType());
		// The login-password keys are OLD_PASSWORD and NEW_PASSWORD, while updateTraderPwd uses
		// OLD_TRADER_PWD and NEW_TRADER_PWD for the same two arguments.
		csdRequestData.putParam("OLD_PASSWORD",oldPsd);
		csdRequestData.putParam("NEW_PASSWORD",newPsd);
		HttpManager.requestPost(csdRequestData,httpCallback);		
	}
	
	/**
	 * 更新交易密码
	 * @param oldPsd
	 * @param newPsd
	 * @param httpCallback
	 */
	public static void updateTraderPwd(String oldPsd, String newPsd, HttpCallBack httpCallback) {
		CSDRequestData csdRequestData = new CSDRequestData();
		csdRequestData.setUrl(updateTraderPwdURL);
		csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
		csdRequestData.putParam("USER_TYPE",UserInfo.getInstance().getUserType());
		csdRequestData.putParam("OLD_TRADER_PWD",oldPsd);
		csdRequestData.putParam("NEW_TRADER_PWD",newPsd);
		HttpManager.requestPost(csdRequestData,httpCallback);		
	}

	/**
	 * 前往云加方
	 * @param yjfId
	 * @param httpCallback
	 */
	public static void goToYJF(final String yjfId, final HttpCallBack httpCallback) {
		CSDRequestData csdRequestData = new CSDRequestData();
		csdRequestData.setUrl(GetYJFGUANWANGURL);
		// Only YJF_ID is posted, to the update-trade-password endpoint; goToYJFFindpsd differs
		// only in its endpoint.
		csdRequestData.putParam("YJF_ID",yjfId);
		HttpManager.requestPost(csdRequestData,httpCallback);		
	}
	
	/**
	 * 前往云加方找回密码
	 * @param yjfId
	 * @param httpCallback
	 */
	
	public static void goToYJFFindpsd(final String yjfId, final HttpCallBack httpCallback)
	{
		CSDRequestData csdRequestData = new CSDRequestData();
		csdRequestData.setUrl(GetYJFFindPsdURL);
		csdRequestData.putParam("YJF_ID",yjfId);
		HttpManager.requestPost(csdRequestData,httpCallback);	
	}

	/**
	 * 获取用户信息
	 * @param httpCallback
	 */
	
	public static void getUserInfo(HttpCallBack httpCallback) {
		CSDRequestData csdRequestData = new CSDRequestData();
		csdRequestData.setUrl(GetUserInfoURL);
		// The request carries nothing but user id and type from UserInfo; the reply is handled by
		// the supplied callback.
		csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
		csdRequestData.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
		HttpManager.requestPost(csdRequestData, httpCallback);
	}

	/**
	 * 个人实名认证
	 * @param userName
	 * @param cardNum
	 * @param card_vaild_date
	 * @param address
	 * @param phone
	 * @param httpCallback
	 */
	public static void postPersonRealname(String userName, String cardNum,String card_vaild_date  , String address, String phone, String work, String email, String cardType, String frontPhotoURL,String backPhotoURL, HttpCallBack httpCallback) {
		CSDRequestData csdRequestData = new CSDRequestData();
		csdRequestData.setUrl(PERSONREALNAMEURL);
		// YJF_ID is read from UserInfo rather than passed in, so the account must already be
		// loaded there.
		csdRequestData.putParam("YJF_ID",UserInfo.getInstance().getYJFId());
		csdRequestData.putParam("REAL_NAME",userName);
		csdRequestData.putParam("CARD_NO",cardNum);
		// 长期有效的证件以 "0" 提交
		if("长期".equals(card_vaild_date)){
			csdRequestData.putParam("CARD_VAILD_TIME", "0");
		}
		else
		{
			// Any other value is sent unchanged, including null, since equals is called on the
			// literal and cannot throw here; for example "长期" becomes "0" while a typed expiry
			// passes through as is.
			csdRequestData.putParam("CARD_VAILD_TIME", card_vaild_date);
		}
		csdRequestData.putParam("ADDRESS",address);
		csdRequestData.putParam("MOBILE",phone);
		// work, email and cardType are passed through without checks; empty or null values reach
		// the server as given.
		csdRequestData.putParam("WORK",work);
		csdRequestData.putParam("EMAIL",email);
		csdRequestData.putParam("CARD_TYPE", cardType);
		csdRequestData.putParam("CARD_FRONT_PAHT",frontPhotoURL);
		csdRequestData.putParam("CARD_BACK_PAHT",backPhotoURL);
		HttpManager.requestPost(csdRequestData,httpCallback);		
	}
	
	/**
	 * 企业实名认证
	 * @param businessType
	 * @param entName
	 * @param licenceNo
	 * @param address
	 * @param phone
	 * @param httpCallback
	 */
	public static void postCompanyRealname(String businessType, String entName,String licenceNo  , String leglPersonName, String leghPersonCardNo, String leghPersonValidity,String address,String phone, String porv, String city, String businessScope, String comCyle, String businessPhtotoPath,String cardFrontPath, String cardBackPath, String certType ,String org_code, HttpCallBack httpCallback) {
		CSDRequestData csdRequestData = new CSDRequestData();
		csdRequestData.setUrl(COMPANYEALNAMEURL);
		// All seventeen string arguments map one-to-one onto keys by position, so two adjacent
		// strings swapped at a call site are sent under each other's keys. Unlike
		// postPersonRealname, the legal person's validity is not converted, so "长期" is sent
		// literally, and the phone goes under PHONE rather than MOBILE.
		csdRequestData.putParam("YJF_ID",UserInfo.getInstance().getYJFId());
		csdRequestData.putParam("BUSINESS_TYPE",businessType);
		csdRequestData.putParam("ENT_NAME",entName);
		csdRequestData.putParam("LICENCE_NO",licenceNo);
		csdRequestData.putParam("LEGL_PERSON_NAME", leglPersonName);
		csdRequestData.putParam("LEGL_PERSON_CARD_NO",leghPersonCardNo);
		csdRequestData.putParam("LEGL_PERSON_CARD_VAILD",leghPersonValidity);
		csdRequestData.putParam("ADDRESS",address);
		csdRequestData.putParam("PHONE",phone);
		csdRequestData.putParam("PROV",porv);
		csdRequestData.putParam("CITY",city);
		csdRequestData.putParam("BUSINESS_SCOPE",businessScope);
		csdRequestData.putParam("COM_CYLE",comCyle);
		csdRequestData.putParam("LINCESE_IMG_PATH",businessPhtotoPath);
		csdRequestData.putParam("LEGAL_FRONT_IMG_PATH",cardFrontPath);
		csdRequestData.putParam("LEGAL_BACK_IMG_PATH",cardBackPath);
		csdRequestData.putParam("CERT_TYPE",certType);
		csdRequestData.putParam("ORG_CODE",org_code);
		HttpManager.requestPost(csdRequestData,httpCallback);		
	}

}
