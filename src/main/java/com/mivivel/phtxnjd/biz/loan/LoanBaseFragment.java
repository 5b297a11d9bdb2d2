/*
 * Adds nothing to BizBaseFragment, so loan fragments can share one common base type.
 */
package com.mivivel.phtxnjd.biz.loan;

import com.mivivel.phtxnjd.base.BizBaseFragment;

public class LoanBaseFragment extends BizBaseFragment {
}
