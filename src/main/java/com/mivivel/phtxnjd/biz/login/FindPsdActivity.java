/*
 * Drives password recovery on two pages. The personal page resets the password either by phone
 * plus SMS code or by a security question and answer, and the company page submits a mail address.
 * A segmented control swaps which page sits in the parent layout, while two links flip the
 * personal page with a rotation and switch its subpanels partway through. Each submit validates
 * its fields, checks that the two passwords match, shows a progress dialog and sends an MD5 hash
 * of the new password; doSucess then dispatches on the request's method name. Question choices are
 * fetched once, picked in a list screen and returned through onActivityResult.
 */
package com.mivivel.phtxnjd.biz.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.biz.request.RequestSafeCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.regexp.RegexpUtils;
import com.mivivel.phtxnjd.lib.utils.MD5;
import com.mivivel.phtxnjd.lib.utils.SmsCodeUtils;
import com.mivivel.phtxnjd.lib.widget.SegmentedRadioGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 找回密码
 *
 */
public class FindPsdActivity extends BizBaseAct implements View.OnClickListener,
        RotateAnimation.InterpolatedTimeListener {

    @ViewInject(R.id.segmented)
    private SegmentedRadioGroup mSegmentedView;
    @ViewInject(R.id.findPsdParent)
    private RelativeLayout viewParent;
    /**
     * Holds the two pages, both inflated once in initView and reattached by changeView. Index 0 is
     * the personal page with both the phone and question subpanels, and index 1 is the company
     * page.
     */
    private View[] views = new View[2];
    /**
     * Index of the page last shown by changeView, or -1 before the first call.
     */
    private int currentRequest = -1;

    /**
     * Set when a flip starts and cleared by interpolatedTime once it swaps subpanels, so the swap
     * runs only once per animation.
     */
    private boolean enableRefresh;
    /**
     * Which personal subpanel the current or last flip ends on: true for phone and SMS, false for
     * the security question.
     */
    private boolean isPhonel = true;

    private View find_person_phone;
    private View find_person_problem;

    private Button get_sms_btn;
    private EditText bindPhone;
    private EditText sms_edt;
    private EditText find_psd_edt;
    private EditText find_psd_edt_again;
    private Button findPsd_btn_p;

    private EditText findMail;
    private Button findPsd_btn_c;
    TextView chooseProb;
    /**
     * Question rows from the server; onActivityResult reads the ID from the same position as the
     * text picked from probStrs.
     */
    private List<Map<String, String>> probLists = new ArrayList<Map<String, String>>();
    /**
     * Question texts shown in the picker. It stays null until the first successful fetch, which is
     * what limits chooseProb to a single request.
     */
    String[] probStrs;
    /**
     * ID of the chosen question, sent with the answer; null until onActivityResult receives a
     * pick.
     */
    private String probId;
    @ViewInject(R.id.topbar_lefttext)
    private TextView topbar_lefttext;

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_psd_layout);
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        topbar_lefttext.setOnClickListener(this);
        getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
        getTopbar().setTitle("密码找回");
        getTopbar().setLeftImageListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        views[0] = getLayoutView(R.layout.find_psd_personal);
        find_person_phone = views[0].findViewById(R.id.find_person_phone);
        find_person_problem = views[0].findViewById(R.id.find_person_problem);
        final EditText bindPhoneProb = (EditText) views[0].findViewById(R.id.bindPhoneProb);
        final EditText anwsner = (EditText) views[0].findViewById(R.id.anwsner);
        final EditText etPsdPro = (EditText) views[0].findViewById(R.id.etPsdPro);
        final EditText etPsdAgainPro = (EditText) views[0].findViewById(R.id.etPsdAgainPro);
        Button btn_commitProb = (Button) views[0].findViewById(R.id.btn_commitProb);
        // The listener reads chooseProb only when clicked, so assigning that field further down in
        // initView still works.
        btn_commitProb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ArrayList<TextView> tvs = new ArrayList<TextView>();
                tvs.add(chooseProb);
                // chooseProb is a TextView, so it is validated through the separate list; if
                // validation fails, nothing is sent.
                if (RegexpUtils.regexTextViewAndEdttext(FindPsdActivity.this, tvs, bindPhoneProb, anwsner,
                        etPsdPro, etPsdAgainPro)) {
                    // The comparison uses the raw text before hashing, and only the first field's
                    // hash is sent.
                    if (!etPsdPro.getText().toString().equals(etPsdAgainPro.getText().toString())) {
                        ToastUtil.getInstance().toastInCenter(FindPsdActivity.this, "两次密码输入不一致");
                        return;
                    }
                    DialogManager.getInstance().showProgressDialog(FindPsdActivity.this);
                    // The server receives the phone, the chosen question ID, the answer as typed
                    // and the MD5 hash of the new password.
                    RequestCenter.requestFindPersonalPsdProblem(bindPhoneProb.getText().toString(), probId, anwsner
                                    .getText().toString(), MD5.getMyMd5(etPsdPro.getText().toString()),
                            FindPsdActivity.this);
                }
            }
        });
        chooseProb = (TextView) views[0].findViewById(R.id.chooseProb);
        chooseProb.setOnClickListener(this);
        TextView tvGoProbFind = (TextView) views[0].findViewById(R.id.tvGoProbFind);
        TextView tvGoPhoneFind = (TextView) views[0].findViewById(R.id.tvGoPhoneFind);
        tvGoProbFind.setOnClickListener(this);
        tvGoPhoneFind.setOnClickListener(this);

        bindPhone = (EditText) views[0].findViewById(R.id.bindPhone);
        sms_edt = (EditText) views[0].findViewById(R.id.sms_edt);
        find_psd_edt = (EditText) views[0].findViewById(R.id.find_psd_edt);
        find_psd_edt_again = (EditText) views[0].findViewById(R.id.find_psd_edt_again);
        findPsd_btn_p = (Button) views[0].findViewById(R.id.findPsd_btn_p);
        get_sms_btn = (Button) views[0].findViewById(R.id.get_sms_btn);
        SmsCodeUtils.getInstance().addSmsCodeListner(this, get_sms_btn, this, bindPhone);
        findPsd_btn_p.setOnClickListener(this);

        views[1] = getLayoutView(R.layout.find_psd_companyl);
        findMail = (EditText) views[1].findViewById(R.id.findMail);
        findPsd_btn_c = (Button) views[1].findViewById(R.id.findPsd_btn_c);
        findPsd_btn_c.setOnClickListener(this);

        // Radio IDs map to page indexes; any other checked ID leaves the current page in place.
        mSegmentedView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.findPsd_personal_user) {
                    changeView(0);
                } else if (checkedId == R.id.findPsd_company_user) {
                    changeView(1);
                }
            }
        });
        // Shows the personal page first, without waiting for a radio change.
        changeView(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.get_sms_btn: {
                // Requests a verification code for the phone number exactly as typed; no
                // validation runs before this call.
                RequestSafeCenter.getValidCode(get_sms_btn, bindPhone.getText().toString(), "4");
            }
            break;
            case R.id.findPsd_btn_c:
                if (RegexpUtils.regexEdttext(this, findMail)) {
                    DialogManager.getInstance().showProgressDialog(this);
                    RequestCenter.requestFindPsdCompany(findMail.getText().toString(), this);
                }
                break;
            case R.id.topbar_lefttext:
                finish();

                break;
            case R.id.findPsd_btn_p:
                if (RegexpUtils.regexEdttext(this, bindPhone, sms_edt, find_psd_edt, find_psd_edt_again)) {
                    if (!find_psd_edt.getText().toString().equals(find_psd_edt_again.getText().toString())) {
                        ToastUtil.getInstance().toastInCenter(this, R.string.two_psd_diffrence);
                        return;
                    }
                    DialogManager.getInstance().showProgressDialog(this);
                    // Sends the phone, the SMS code and the hashed password; success comes back to
                    // doSucess under retrPwdPerson.
                    RequestCenter.requestFindPersonalPsd(bindPhone.getText().toString(), sms_edt.getText().toString(),
                            MD5.getMyMd5(find_psd_edt.getText().toString()), this);
                }

                break;
            case R.id.tvGoProbFind:
            case R.id.tvGoPhoneFind: {
                // Both links arm enableRefresh so that the next animation's callback swaps the
                // subpanels.
                enableRefresh = true;
                if (v.getId() == R.id.tvGoProbFind) {
                    isPhonel = false;
                    // The rotation pivots on the centre of the personal page, and both pivot
                    // values are zero if the page has not been laid out yet. The two directions
                    // differ only in the third constructor argument and in isPhonel.
                    float cX = views[0].getWidth() / 2.0f;
                    float cY = views[0].getHeight() / 2.0f;
                    RotateAnimation rotateAnim = new RotateAnimation(cX, cY, true);
                    rotateAnim.setInterpolatedTimeListener(this);
                    // fillAfter keeps the final transform applied after the 500 ms run ends.
                    rotateAnim.setFillAfter(true);
                    rotateAnim.setDuration(500);
                    views[0].startAnimation(rotateAnim);
                } else if (v.getId() == R.id.tvGoPhoneFind) {
                    isPhonel = true;
                    float cX = views[0].getWidth() / 2.0f;
                    float cY = views[0].getHeight() / 2.0f;
                    RotateAnimation rotateAnim = new RotateAnimation(cX, cY, false);
                    rotateAnim.setInterpolatedTimeListener(this);
                    rotateAnim.setFillAfter(true);
                    rotateAnim.setDuration(500);
                    views[0].startAnimation(rotateAnim);
                }
            }
            break;
            case R.id.chooseProb:
                // The first tap fetches the questions, and doSucess then opens the picker; later
                // taps reuse probStrs without another request.
                if (probStrs == null) {
                    DialogManager.getInstance().showProgressDialog(this);
                    RequestCenter.requestAllProblems(this);
                } else {
                    // onActivityResult treats any RESULT_OK reply as a pick from this list and
                    // reads its position extra.
                    goToListSelecter("选择问题", probStrs, 100);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 换页
     *
     */
    private void changeView(int index) {
        // Clearing first keeps exactly one page in the parent; the same view objects are
        // reattached, so typed text survives a page switch.
        viewParent.removeAllViews();
        viewParent.addView(views[index], RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        currentRequest = index;
    }

    @Override
    public boolean doSucess(CSDResponse response, String method) {
        // The dialog is dismissed and the keyboard closed for every method name, including names
        // not matched below.
        DialogManager.getInstance().dissMissProgressDialog();
        closekeyboard();
        if ("RegisHandler!retrPwdPerson.action".equals(method)) {
            ToastUtil.getInstance().toastInCenter(this, "密码重置成功，请输入新密码进行登录");
            finish();
        } else if ("RegisHandler!retrPwdEnterprise.action".equals(method)) {
            // Company recovery stays on this screen; only the two personal reset paths call
            // finish.
            ToastUtil.getInstance().toastInCenter(this, "系统已发送邮件到绑定邮箱，请查看邮件设置密码");
        } else if ("RegisHandler!queryProblem.action".equals(method)) {
            // The rows come from the response's common list, and the PROBLEM values become
            // probStrs before the picker opens with them.
            probLists = response.getCommonListDate();
            probStrs = getValuesInMap(probLists, "PROBLEM");
            goToListSelecter("选择问题", probStrs, 100);
        } else if ("RegisHandler!retrPwdPersonByPreblem.action".equals(method)) {
            ToastUtil.getInstance().toastInCenter(this, "密码重置成功，请输入新密码进行登录");
            finish();
        }
        return true;
    }

    @Override
    public void interpolatedTime(float interpolatedTime) {
        if (enableRefresh) {
            // The subpanels swap on the first frame past 0.5, and clearing enableRefresh makes
            // later frames of the same run skip this block.
            if (interpolatedTime > 0.5f) {
                enableRefresh = false;
                if (isPhonel) {
                    find_person_phone.setVisibility(View.VISIBLE);
                    find_person_problem.setVisibility(View.GONE);
                } else {
                    find_person_phone.setVisibility(View.GONE);
                    find_person_problem.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // position defaults to 0 when absent, which selects the first question. The same index
            // picks the shown text, the hint and the ID from probLists.
            chooseProb.setText(probStrs[data.getIntExtra("position", 0)]);
            chooseProb.setHint(probStrs[data.getIntExtra("position", 0)]);
            probId = getPositioinValueInMap(probLists, "ID", data.getIntExtra("position", 0));
        }

    }
}
