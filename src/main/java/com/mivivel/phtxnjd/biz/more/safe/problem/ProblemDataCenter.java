/*
 * Process-wide holder for the security question list, each entry a map read by key "PROBLEM" and
 * "ID"; getIntance creates it lazily, and problems stays null until setProblems runs.
 */
package com.mivivel.phtxnjd.biz.more.safe.problem;

import java.util.List;
import java.util.Map;

public class ProblemDataCenter {
	
	private static ProblemDataCenter problemDataCenter;
	
	private List<Map<String, String>> problems;
	
	private ProblemDataCenter(){
		
	}
	
	public static ProblemDataCenter getIntance(){
		if(problemDataCenter==null){
			problemDataCenter=new ProblemDataCenter();
		}
		return problemDataCenter;
	}

	public List<Map<String, String>> getProblems() {
		return problems;
	}

	public void setProblems(List<Map<String, String>> problems) {
		this.problems = problems;
	}

}
