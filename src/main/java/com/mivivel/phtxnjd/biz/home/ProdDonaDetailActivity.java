/*
 * Activity subclassing BizBaseAct that adds no behaviour of its own.
 */
package com.mivivel.phtxnjd.biz.home;

import com.mivivel.phtxnjd.base.BizBaseAct;

public class ProdDonaDetailActivity extends BizBaseAct{
	
}
