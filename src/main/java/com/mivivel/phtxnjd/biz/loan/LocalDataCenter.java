/*
 * Process-wide holder for lists of string maps, reached through getInstance, which creates one
 * instance on its first call and returns that same instance afterwards. Callers share the lists
 * only through the plain getters and setters.
 */
package com.mivivel.phtxnjd.biz.loan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LocalDataCenter {
	/**
	 * Unlike the other three lists this one starts null, so getProvinceLists returns null until
	 * setProvinceLists has been called.
	 */
	private List<Map<String, String>> provinceLists;
	private List<Map<String, String>> citysLists = new ArrayList<Map<String,String>>();	
	private List<Map<String, String>> houseLists = new ArrayList<Map<String,String>>();
	private static LocalDataCenter localDataCenter = null;
	
	private List<Map<String, String>> commitdata = new ArrayList<Map<String, String>>();
	
	
	
	public List<Map<String, String>> getCommitdata() {
		return commitdata;
	}
	/**
	 * Each setter replaces the stored reference; later getter calls see the new list, while code
	 * holding the old reference keeps the old list.
	 */
	public void setCommitdata(List<Map<String, String>> commitdata) {
		this.commitdata = commitdata;
	}
	/**
	 * Private, so getInstance is the only way to obtain the shared instance.
	 */
	private LocalDataCenter(){
		
	}
	public static LocalDataCenter getInstance(){
		if(null == localDataCenter){
			localDataCenter = new LocalDataCenter();
		}
		return localDataCenter;
	}
	
	public List<Map<String, String>> getProvinceLists() {
		return provinceLists;
	}
	public void setProvinceLists(List<Map<String, String>> provinceLists) {
		this.provinceLists = provinceLists;
	}
	public List<Map<String, String>> getCitysLists() {
		return citysLists;
	}
	public void setCitysLists(List<Map<String, String>> citysLists) {
		this.citysLists = citysLists;
	}
	public List<Map<String, String>> getHouseLists() {
		return houseLists;
	}
	public void setHouseLists(List<Map<String, String>> houseLists) {
		this.houseLists = houseLists;
	}
}
