/*
 * Keeps one lazily created static map from product id to product field map, filled by
 * ProdListActivity and read through getProdItem. putProdItem keys by PROJECT_ID and
 * putProdItemInId by ID, a repeated key replaces the earlier entry, and an unknown id returns
 * null.
 */
package com.mivivel.phtxnjd.biz.home;

import java.util.HashMap;
import java.util.Map;

public class ProductDataCenter {
	
	private static ProductDataCenter productDataCenter;
    private Map<String,Map<String, String>> prods;
	
	private ProductDataCenter() {
		prods = new HashMap<String,Map<String,String>>();
	}
	
	public static ProductDataCenter getInstance() {
		if (productDataCenter == null)
		{
			productDataCenter = new ProductDataCenter();
		}
		return productDataCenter;
	}

	public Map<String,Map<String, String>> getProds() {
		return prods;
	}

	public void putProdItem(Map<String,String> prod) {
		prods.put( prod.get("PROJECT_ID"),prod);
	}
	
	public void putProdItemInId(Map<String,String> prod) {
		prods.put( prod.get("ID"),prod);
	}

	public Map<String,String> getProdItem(String projId) {
		return prods.get(projId);
	}

}
