/*
 * Collects a home-purchase loan application: the applicant's name is shown, and the user picks a
 * province and city, a property and a loan term, then types an amount and an optional description.
 * Each picker needs a list from the server. onClick either opens the picker from a cached list or
 * sends a request. doSucess stores the reply in LocalDataCenter or TermDataCenter and opens the
 * picker. onActivityResult reads the chosen position back from that same cached list. A province
 * choice starts the city request, and the city chosen gates the property request. The loan is
 * submitted with the stored IDs only after validation passes.
 */
package com.mivivel.phtxnjd.biz.loan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.biz.request.TermDataCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.log.LogGloble;
import com.mivivel.phtxnjd.lib.regexp.RegexpUtils;
import com.mivivel.phtxnjd.lib.utils.BitmapTools;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LoanFirstActivity extends LoanBaseAct implements View.OnClickListener {

    @ViewInject(R.id.tvName)
    private TextView tvName;

    @ViewInject(R.id.chooseCity)
    private TextView chooseCity;

    @ViewInject(R.id.chooseHoruse)
    private TextView chooseHoruse;

    @ViewInject(R.id.chooseTerm)
    private TextView chooseTerm;

    @ViewInject(R.id.etaccount)
    private EditText etaccount;

    @ViewInject(R.id.etDiscripe)
    private EditText etDiscripe;


    @ViewInject(R.id.btn_commit)
    private Button btn_commit;

    /**
     * Request codes given to goToListSelecter and matched again in onActivityResult to tell which
     * picker returned; they must stay distinct.
     */
    private static final int PROVICEREQUEST = 100;
    private static final int CITYEREQUEST = 101;
    private static final int HOUSEREQUEST = 102;
    private static final int TERMREQUEST = 103;

    /**
     * Held from the province pick until the city pick, when the name is combined with the city
     * name for display.
     */
    private String PROVINCE_NAME;
    private String PROVINCE_ID;

    private String CITY_NAME;
    /**
     * Stays null until a city is picked, and the property button checks exactly this before
     * requesting properties.
     */
    private String CITY_ID;

    private String HOUSE_NAME;
    /**
     * Only HOUSE_ID reaches the loan request; the name is just displayed.
     */
    private String HOUSE_ID;


    /**
     * LEVEL_NUM value of the chosen term entry, sent as the second argument of the loan request.
     */
    private String LEVEL_NUM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_first_layout);
        // Fills the @ViewInject fields from the layout, so it must follow setContentView and come
        // before any of those fields is touched below.
        ViewUtils.inject(this);
        getTopbar().setTitle("购房消费贷");
        getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
        getTopbar().setLeftImageListener(this);
        tvName.setText(UserInfo.getInstance().getRealName());
        chooseCity.setOnClickListener(this);
        chooseTerm.setOnClickListener(this);
        chooseHoruse.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_leftimage:
                finish();
                break;
            case R.id.chooseCity:
                // The province list is fetched only while the cache is empty; a cached list opens
                // the picker straight away.
                if (StringUtil.isNullOrEmpty(LocalDataCenter.getInstance().getProvinceLists())) {
                    DialogManager.getInstance().showProgressDialog(this);
                    RequestCenter.requestProvince(this);
                } else {
                    goToListSelecter("选择所在省份", getValuesInMap(LocalDataCenter.getInstance().getProvinceLists(), "NAME"), PROVICEREQUEST);
                }
                break;
            // The three picker views and the amount field go to
            // RegexpUtils.regexTextViewAndEdttext, and the request is sent only when it returns
            // true.
            case R.id.btn_commit:  //贷款申请
                List<TextView> tvs = new ArrayList<TextView>();
                tvs.add(chooseCity);
                tvs.add(chooseHoruse);
                tvs.add(chooseTerm);
                if (RegexpUtils.regexTextViewAndEdttext(this, tvs, etaccount)) {
                    DialogManager.getInstance().showProgressDialog(this);
                    // Arguments in order: typed amount, the term's LEVEL_NUM, the literal "2", the
                    // description text and the chosen property ID.
                    RequestCenter.requestLoan(etaccount.getText().toString(), LEVEL_NUM, "2", etDiscripe.getText().toString(), HOUSE_ID, this);
                }
                break;
            case R.id.chooseTerm:
                // Term list follows the same cache-or-fetch rule as provinces, using
                // TermDataCenter instead.
                if (StringUtil.isNullOrEmpty(TermDataCenter.getInstance().getTermLists())) {
                    DialogManager.getInstance().showProgressDialog(this);
                    RequestCenter.requestTerm(this);
                } else {
                    goToListSelecter("选择期限", getValuesInMap(TermDataCenter.getInstance().getTermLists(), "SHORTNAME"), TERMREQUEST);
                }
                break;
            case R.id.chooseHoruse:
                // Properties are not cached, so every press with a city chosen fetches the list
                // for CITY_ID again.
                if (StringUtil.isNull(CITY_ID)) {
                    ToastUtil.getInstance().toastInCenter(this, "请先选择城市");
                } else {
                    DialogManager.getInstance().showProgressDialog(this);
                    RequestCenter.requestHouse(CITY_ID, this);
                }
                break;
        }
    }

    @Override
    public boolean doSucess(CSDResponse response, String methodName) {
        // Dismissed before dispatch, so the progress dialog opened in onClick or onActivityResult
        // closes for every reply, including method names no branch matches.
        DialogManager.getInstance().dissMissProgressDialog();
        // Replies are told apart only by the server method name; each list branch stores the list
        // first, because onActivityResult later indexes into that stored copy.
        if ("AreaHandler!selectProvince.action".equals(methodName)) {
            // Unlike the city and property branches, an empty list is not checked here.
            LocalDataCenter.getInstance().setProvinceLists(response.getCommonListDate());
            goToListSelecter("选择所在省份", getValuesInMap(LocalDataCenter.getInstance().getProvinceLists(), "NAME"), PROVICEREQUEST);

        } else if ("AreaHandler!selectCity.action".equals(methodName)) {
            // A null or empty city list shows a toast instead of opening an empty picker, and the
            // previous city selection is left as it was.
            if (response.getCommonListDate() != null && response.getCommonListDate().size() != 0) {
                LocalDataCenter.getInstance().setCitysLists(response.getCommonListDate());
                goToListSelecter("选择城市", getValuesInMap(LocalDataCenter.getInstance().getCitysLists(), "NAME"), CITYEREQUEST);
            } else {
                ToastUtil.getInstance().toastInCenter(this, "该省份下没有合作城市");
            }
        } else if ("AreaHandler!selectHouse.action".equals(methodName)) {
            if (response.getCommonListDate() != null && response.getCommonListDate().size() != 0) {
                LocalDataCenter.getInstance().setHouseLists(response.getCommonListDate());
                goToListSelecter("选择楼盘", getValuesInMap(LocalDataCenter.getInstance().getHouseLists(), "NAME"), HOUSEREQUEST);
            } else {
                ToastUtil.getInstance().toastInCenter(this, "该城市没有合作楼盘");

            }
        } else if ("ProjapprHandler!bindDictionaryOfLimit.action".equals(methodName)) {
            TermDataCenter.getInstance().setTermLists(response.getCommonListDate());
            goToListSelecter("选择期限", getValuesInMap(TermDataCenter.getInstance().getTermLists(), "SHORTNAME"), TERMREQUEST);

        } else if ("ProjapprHandler!addProjapprFromApp.action".equals(methodName)) {
            ToastUtil.getInstance().toastInCenter(this, "申请融资成功，请等待审核");
            finish();
        }
        // Returns true for every method name, matched or not.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled picker, leaves the earlier selection and
        // labels untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PROVICEREQUEST:
                    // The picker returns only a position, which is looked up in the list the
                    // picker was built from; a missing extra defaults to 0, the first entry.
                    PROVINCE_ID = getPositioinValueInMap(LocalDataCenter.getInstance().getProvinceLists(), "ID", data.getIntExtra("position", 0));
                    PROVINCE_NAME = getPositioinValueInMap(LocalDataCenter.getInstance().getProvinceLists(), "NAME", data.getIntExtra("position", 0));
                    LogGloble.d("info", "  PROVINCE_ID =  " + PROVINCE_ID);
                    DialogManager.getInstance().showProgressDialog(this);
                    // Choosing a province does not update the label yet; it chains straight into
                    // the city request, whose reply opens the city picker.
                    RequestCenter.requestCitys(PROVINCE_ID, this);
                    break;
                case CITYEREQUEST:
                    CITY_ID = getPositioinValueInMap(LocalDataCenter.getInstance().getCitysLists(), "ID", data.getIntExtra("position", 0));
                    CITY_NAME = getPositioinValueInMap(LocalDataCenter.getInstance().getCitysLists(), "NAME", data.getIntExtra("position", 0));
                    // Label shows the province name, a space, then the city name, so both
                    // selections must have completed.
                    chooseCity.setText(PROVINCE_NAME + " " + CITY_NAME);
                    chooseCity.setHint(PROVINCE_NAME + " " + CITY_NAME);
                    break;
                case HOUSEREQUEST:
                    HOUSE_ID = getPositioinValueInMap(LocalDataCenter.getInstance().getHouseLists(), "ID", data.getIntExtra("position", 0));
                    HOUSE_NAME = getPositioinValueInMap(LocalDataCenter.getInstance().getHouseLists(), "NAME", data.getIntExtra("position", 0));
                    chooseHoruse.setText(HOUSE_NAME);
                    chooseHoruse.setHint(HOUSE_NAME);
                    break;
                case TERMREQUEST:
                    // The term's short name is shown, while LEVEL_NUM from the same entry is kept
                    // for the request.
                    chooseTerm.setText(getPositioinValueInMap(TermDataCenter.getInstance().getTermLists(), "SHORTNAME", data.getIntExtra("position", 0)));
                    chooseTerm.setHint(getPositioinValueInMap(TermDataCenter.getInstance().getTermLists(), "SHORTNAME", data.getIntExtra("position", 0)));
                    LEVEL_NUM = getPositioinValueInMap(TermDataCenter.getInstance().getTermLists(), "LEVEL_NUM", data.getIntExtra("position", 0));
                    break;

            }
        }
    }

    /**
     * 将图像存储到指定目录
     *
     * @param bmp
     */
    private void saveBitmap(Bitmap bmp, String dir, String fileName) {
        try {
            BitmapTools.saveBitmap(dir, fileName, bmp, 30);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
