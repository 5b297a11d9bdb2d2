/*
 * Holds three shared lists of string maps (lending, financing and repayment) in one lazily created
 * object, so that separate screens can hand data to each other. Each list is stored and returned
 * by reference and stays null until a setter or a direct field write assigns it.
 */
package com.mivivel.phtxnjd.biz.account.mycsd;

import java.util.List;
import java.util.Map;

public class MyMoneyListCenter {
	private static MyMoneyListCenter instance;

	/**
	 * The fields are public, so they can be written directly as well as through the setters.
	 */
	public List<Map<String, String>> investDataList; // 我的出借列表
	public List<Map<String, String>> loanDataList; // 我的融资列表
	public List<Map<String, String>> repayDataList; // 我的偿还列表

	private MyMoneyListCenter() {
		
	}
	/**
	 * Creates the instance on the first call; every later call returns that same object.
	 */
	public static MyMoneyListCenter getInstance(){
		if(instance == null){
			instance = new MyMoneyListCenter();
		}
		return instance;
	}

	public List<Map<String, String>> getInvestDataList() {
		return investDataList;
	}

	public List<Map<String, String>> getLoanDataList() {
		return loanDataList;
	}

	public List<Map<String, String>> getRepayDataList() {
		return repayDataList;
	}

	public void setInvestDataList(List<Map<String, String>> investDataList) {
		this.investDataList = investDataList;
	}

	public void setLoanDataList(List<Map<String, String>> loanDataList) {
		this.loanDataList = loanDataList;
	}

	public void setRepayDataList(List<Map<String, String>> repayDataList) {
		this.repayDataList = repayDataList;
	}
	
}
