/*
 * Base activity for account screens: on each resume it makes the back view finish the activity,
 * and both setHeadTitle overloads set the centre title, each skipping silently when the layout
 * lacks that view.
 */
package com.mivivel.phtxnjd.biz.account;

import android.view.View;
import android.widget.TextView;

import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseAct;

public class AccountBaseAct extends BizBaseAct {
    public void setLeftBack() {
        TextView tvBack = (TextView) findViewById(R.id.back);
        if (tvBack != null) {
            tvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-attaching on every resume is harmless, since the new listener simply replaces the old
        // one.
        setLeftBack();
    }

    public void setHeadTitle(String title) {
        TextView titleTv = (TextView) findViewById(R.id.centerIv);
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    public void setHeadTitle(int title) {
        TextView titleTv = (TextView) findViewById(R.id.centerIv);
        if (titleTv != null) {
            titleTv.setText(title);
        }

    }
}
