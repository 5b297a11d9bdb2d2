/*
 * Walks the user through three checks before investing: real name, then trade password, then bank
 * card. Each completed check is stored as a boolean in SharedPreferences. refreshView reads the
 * three flags and shows the panel of the first unfinished step, highlighting its label. Each
 * submit button validates its fields through RegexpUtils, saves its flag and refreshes the view.
 * Once all three flags are set, the go button returns RESULT_OK to the caller.
 */
package com.mivivel.phtxnjd.biz.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.lib.regexp.RegexpUtils;
import com.mivivel.phtxnjd.lib.utils.SharedPreferencesUtil;

public class TradePreActivity extends Activity implements View.OnClickListener {

    private LinearLayout ll_realname;
    private LinearLayout ll_bankcard;
    private LinearLayout ll_password;

    private LinearLayout ll_step_one;
    private LinearLayout ll_step_two;
    private LinearLayout ll_step_three;

    private TextView tv_step_one;
    private TextView tv_step_two;
    private TextView tv_step_three;

    /**
     * Cached copies of the stored flags; they are reloaded at the start of every refreshView.
     */
    boolean realNameFlag;
    boolean bankCardFlag;
    boolean tradePassFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_pre);

        setHeadTitle("投资前准备");
        setLeftBack();

        initView();
    }

    public void setLeftBack(){
        TextView tvBack = (TextView) findViewById(R.id.back);
        // The back view is optional; the null check lets a layout without R.id.back load without a
        // crash.
        if (tvBack!=null){
            tvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    public void setHeadTitle(String name){
        TextView titleTv = (TextView) findViewById(R.id.centerIv);
        if (titleTv!=null){
            titleTv.setText(name);
        }
    }



    public void initView() {
        /**
         * 初始化布局
         */
        ll_realname = (LinearLayout) findViewById(R.id.ll_relname);
        ll_bankcard = (LinearLayout) findViewById(R.id.ll_bankcard);
        ll_password = (LinearLayout) findViewById(R.id.ll_password);

        tv_step_one = (TextView) findViewById(R.id.step_one);
        tv_step_two = (TextView) findViewById(R.id.step_two);
        tv_step_three = (TextView) findViewById(R.id.step_three);

        ll_step_one = (LinearLayout) findViewById(R.id.ll_step_one);
        ll_step_two = (LinearLayout) findViewById(R.id.ll_step_two);
        ll_step_three = (LinearLayout) findViewById(R.id.ll_step_three);
        /**
         *init button click event
         */
        findViewById(R.id.btn_submit_bankcard).setOnClickListener(this);
        findViewById(R.id.btn_submit_password).setOnClickListener(this);
        findViewById(R.id.btn_submit_relname).setOnClickListener(this);
        findViewById(R.id.btn_submit_go).setOnClickListener(this);

        // Runs last because it uses the views found above.
        refreshView();
    }

    private void refreshRealNameState() {
        // Defaults to false, so a first run starts at the real-name step.
        realNameFlag = SharedPreferencesUtil.getBooleanValue(getApplicationContext(), "realname_psd_flag", false);
    }

    private void bankCardValidateState() {
        bankCardFlag = SharedPreferencesUtil.getBooleanValue(getApplicationContext(), "bankcard_psd_flag", false);
    }

    private void tradePassValidateState() {
        tradePassFlag = SharedPreferencesUtil.getBooleanValue(getApplicationContext(), "tradepass_psd_flag", false);
    }

    /**
     * The steps are checked in a fixed order: with real name true, trade password false and bank
     * card true, the password panel shows and the step two label is highlighted.
     */
    public void refreshView() {
        refreshRealNameState();
        bankCardValidateState();
        tradePassValidateState();
        if (!realNameFlag) {
            ll_bankcard.setVisibility(View.GONE);
            ll_password.setVisibility(View.GONE);
            ll_realname.setVisibility(View.VISIBLE);
            tv_step_one.setTextColor(getResources().getColor(R.color.step_focus));
            tv_step_two.setTextColor(getResources().getColor(R.color.step_nofocus));
            tv_step_three.setTextColor(getResources().getColor(R.color.step_nofocus));
        } else if (realNameFlag && !tradePassFlag) {
            ll_bankcard.setVisibility(View.GONE);
            ll_password.setVisibility(View.VISIBLE);
            ll_realname.setVisibility(View.GONE);
            tv_step_one.setTextColor(getResources().getColor(R.color.step_nofocus));
            tv_step_two.setTextColor(getResources().getColor(R.color.step_focus));
            tv_step_three.setTextColor(getResources().getColor(R.color.step_nofocus));
        } else if (realNameFlag && tradePassFlag && !bankCardFlag) {
            ll_bankcard.setVisibility(View.VISIBLE);
            ll_password.setVisibility(View.GONE);
            ll_realname.setVisibility(View.GONE);
            tv_step_one.setTextColor(getResources().getColor(R.color.step_nofocus));
            tv_step_two.setTextColor(getResources().getColor(R.color.step_nofocus));
            tv_step_three.setTextColor(getResources().getColor(R.color.step_focus));
        } else {//已经验证好了，只是进入所有的功能界面
            ll_bankcard.setVisibility(View.GONE);
            ll_password.setVisibility(View.GONE);
            ll_realname.setVisibility(View.GONE);
            // Shown only when all three flags are set; otherwise its visibility comes from the
            // layout.
            findViewById(R.id.btn_submit_go).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit_relname: {//正则表达式的判断

                boolean rsFlag = RegexpUtils.regexEdttext(this, (EditText) findViewById(R.id.et_write_name),
                        (EditText) findViewById(R.id.et_put_identify_name));
                if (rsFlag) {
                    // Saved under the same key that refreshRealNameState reads, so the next
                    // refresh moves on to the password step.
                    SharedPreferencesUtil.saveValue(getApplicationContext(), "realname_psd_flag", true);
                    refreshView();
                }
                break;
            }
            case R.id.btn_submit_password: {

                // Both password fields go to the same validator; failing input leaves the flag
                // unchanged.
                boolean rsFlag = RegexpUtils.regexEdttext(this, (EditText) findViewById(R.id.et_first_psd),
                        (EditText) findViewById(R.id.et_second_psd));
                if (rsFlag) {
                    SharedPreferencesUtil.saveValue(getApplicationContext(), "tradepass_psd_flag", true);
                    refreshView();
                }
                break;
            }
            case R.id.btn_submit_bankcard: {
                // Only the card number field is checked; on success the bank card flag completes
                // the last step.
                boolean rsFlag = RegexpUtils.regexEdttext(this, (EditText) findViewById(R.id.et_put_identify_bankcard));
                if (rsFlag){
                    SharedPreferencesUtil.saveValue(getApplicationContext(), "bankcard_psd_flag", true);
                    refreshView();
                }
                break;
            }
            case R.id.btn_submit_go:{
                // The caller receives RESULT_OK only through this button, after all steps are
                // done.
                setResult(RESULT_OK);
                finish();
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from a started activity is ignored.
        switch (resultCode) {

            case RESULT_OK:
                break;
        }
    }

}
