/*
 * Shows one deposit record's details from the extras placed in the launching Intent: the status
 * mapped through DictFactory.getPayType, then bank account number, bank name, amount and record
 * id. onCreate sets the layout before injecting the annotated fields, and only then does initData
 * fill them.
 */
package com.mivivel.phtxnjd.biz.account.inout;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.more.MoreBaseAct;
import com.mivivel.phtxnjd.lib.constant.DictFactory;

/**
 * 余额转入 详情
 */
public class InDetailActi extends MoreBaseAct {

    /**
     * Each field shows the value meant for the view id in its annotation, not what the field's
     * name suggests. This one displays the mapped status.
     */
    @ViewInject(R.id.state)
    private TextView productCodeTV;
    @ViewInject(R.id.bank_no)
    private TextView productNameTV;
    @ViewInject(R.id.bank_name)
    private TextView loanTypeTV;
    @ViewInject(R.id.balance)
    private TextView loanMoneyTV;
    @ViewInject(R.id.payno)
    private TextView deadlineTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.in_detail_act);
        // Injection must follow setContentView, because the annotated ids are looked up in the
        // layout just set.
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        setHeadTitle("充值详情");
        Intent it = getIntent();
        // A missing "status" extra passes null to the pay-type lookup.
        productCodeTV.setText(DictFactory.getPayType().getValue(
                it.getStringExtra("status")));
        productNameTV.setText(it.getStringExtra("bankAccountNo"));
        loanTypeTV.setText(it.getStringExtra("bankName"));
        loanMoneyTV.setText(it.getStringExtra("balance"));
        deadlineTV.setText(it.getStringExtra("payNo"));
    }

}
