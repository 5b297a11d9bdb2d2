/*
 * Holds server-fetched lists in one shared, lazily created instance: the user's bound cards, bank
 * names and school names, each row a string map. Screens reach it through getInstance. Each setter
 * replaces the stored list reference rather than copying it, so a caller still holding the earlier
 * list does not see the new one.
 */
package com.mivivel.phtxnjd.biz.account.bankcardm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * 放置一些静态数据
 * 
 *
 */
public class BankDataCenter {

	private static BankDataCenter mInstance;

	private BankDataCenter() {

	}

	public static BankDataCenter getInstance() {
		if (mInstance == null) {
			mInstance = new BankDataCenter();
		}
		return mInstance;
	}

	private List<Map<String, String>> myCards = new ArrayList<Map<String, String>>();

	private List<Map<String, String>> bankNames = new ArrayList<Map<String, String>>();

	private List<Map<String, String>> schoolName = new ArrayList<Map<String, String>>();

	public List<Map<String, String>> getMyCards() {
		return myCards;
	}

	public void setMyCards(List<Map<String, String>> myCards) {
		this.myCards = myCards;
	}

	public List<Map<String, String>> getBankNames() {
		return bankNames;
	}

	public void setBankNames(List<Map<String, String>> bankNames) {
		this.bankNames = bankNames;
	}

	public List<Map<String, String>> getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(List<Map<String, String>> schoolName) {
		this.schoolName = schoolName;
	}

}
