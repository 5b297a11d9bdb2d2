/*
 * Keeps one shared, lazily created instance that holds the industry and job lists, where each
 * entry is a map of string fields. It also hands out fixed label arrays for user and project
 * types. Both lists start empty, and their setters replace them whole.
 */
package com.mivivel.phtxnjd.biz.login;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DicDataCenter {
	private static DicDataCenter mInstance;
	
	private  List<Map<String, String>> industryList = new ArrayList<Map<String,String>>();
	private  List<Map<String, String>> jobList = new ArrayList<Map<String,String>>();
	private DicDataCenter(){}
	public static DicDataCenter getInstance(){
		
		if(mInstance == null){
			mInstance = new DicDataCenter();
		}
		return mInstance;
	}
	public  List<Map<String, String>> getIndustryList() {
		return industryList;
	}
	public  void setIndustryList(List<Map<String, String>> industryList) {
		this.industryList = industryList;
	}
	public  List<Map<String, String>> getJobList() {
		return jobList;
	}
	public  void setJobList(List<Map<String, String>> jobList) {
		this.jobList = jobList;
	}
	/**
	 * Builds a new array on every call, so a caller that edits the result does not change what
	 * later calls return.
	 */
	public String[] getUserTypeArray() {
		String[] userTypeArray={"校友","校亲","交大校职工","其他爱心人士"};
		return userTypeArray;
	}
	public String[] getProjectTypeArray(){
		String[] projectTypeArray={"基金会活动","校友聚会","校庆","创新创业","讲座","展览","社团活动","文体活动","学术会议","其他"};
		return projectTypeArray;
		
	}
	
}
