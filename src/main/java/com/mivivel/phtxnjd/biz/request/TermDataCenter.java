/*
 * Holds one shared list of string-to-string maps behind a lazily created singleton; setTermLists
 * replaces the reference and getTermLists returns it, null until first set.
 */
package com.mivivel.phtxnjd.biz.request;

import java.util.List;
import java.util.Map;

public class TermDataCenter {
	private static TermDataCenter termDataCenter;
	private List<Map<String, String>> termLists;
	
	private TermDataCenter() {
		
	}
	
	public static TermDataCenter getInstance() {
		if (termDataCenter == null) {
			termDataCenter = new TermDataCenter();
		}
		return termDataCenter;
	}
	
	public List<Map<String, String>> getTermLists() {
		return termLists;
	}
	
	public void setTermLists(List<Map<String, String>> termLists) {
		this.termLists = termLists;
	}
}
