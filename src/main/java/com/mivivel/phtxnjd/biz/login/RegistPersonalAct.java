/*
 * Registers a personal account and then logs it in automatically. onClick validates the phone, SMS
 * code, twice-typed password, terms checkbox and chosen user type, hashes the password with MD5
 * and sends the registration request. The shared doSucess callback then chains on the server
 * method name: registration success fires the login request, and login success stores login state
 * and credentials. The user type comes from a list selector started for a result, and
 * onActivityResult turns the chosen position into userRole. Both callbacks read the phone and
 * password fields again after the network round trip, so those fields must still hold the
 * submitted values.
 */
package com.mivivel.phtxnjd.biz.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.biz.account.AlterDatda;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.biz.request.RequestSafeCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.regexp.RegexpUtils;
import com.mivivel.phtxnjd.lib.utils.MD5;
import com.mivivel.phtxnjd.lib.utils.SharedPreferencesUtil;
import com.mivivel.phtxnjd.lib.utils.SmsCodeUtils;

/**
 * 用户注册\校验页
 */
public class RegistPersonalAct extends BizBaseAct implements View.OnClickListener
{
    @ViewInject(R.id.userPhoneNum)
    private EditText user_bind_edt;
    @ViewInject(R.id.sms_edt)
    private EditText sms_edt;
    @ViewInject(R.id.reg_psd_edt)
    private EditText etPsd;
    @ViewInject(R.id.reg_psd_edt_again)
    private EditText etPsdAgain;
    @ViewInject(R.id.edt_user_type)
    private TextView edt_user_type;
    @ViewInject(R.id.edt_recommend_phone)
    private EditText edt_recommend_phone;
    @ViewInject(R.id.get_sms_btn)
    private Button get_sms_btn;
    @ViewInject(R.id.reg_btn)
    private Button reg_btn;
    @ViewInject(R.id.register_checkbox)
    private CheckBox register_checkbox;
    @ViewInject(R.id.register_service_info)
    private TextView register_service_info;

    /**
     * Stays empty until a user type is picked, and registration is refused while it is empty. The
     * selector position is shifted by one, so position 0 becomes "1".
     */
    private String userRole="";// 选择位置 + 1

    /**
     * Chooses which dictionary a getDic response fills: 0 stores it as the industry list and 1 as
     * the job list. Any other value only closes the dialog.
     */
    private int dicFlag = 0;//字典      0行业   1职位

    private static final int GET_USER_TYPE = 0;//选择 用户类型
    /**
     * CHOOSE_USER_TYPE and GET_JOB share the value 1, and onActivityResult treats any result with
     * request code 1 as a user-type choice.
     */
    private static final int CHOOSE_USER_TYPE = 1;//选择 用户类型2
    private static final int GET_JOB = 1;
    private static final int CHOOSE_JOB = 2;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_personal);
        // Injection must follow setContentView, because the annotated fields are looked up by id
        // in the layout just set. In the other order they would stay null.
        ViewUtils.inject(this);

        initView();
    }

    private void initView()
    {
        //头部
        getTopbar().setTitle(R.string.personal_Regist);
        getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
        // The back image reports through onClick, where its id topbar_leftimage closes the screen.
        getTopbar().setLeftImageListener(this);

        //初始化
        edt_user_type.setOnClickListener(this);
        register_service_info.setOnClickListener(this);

        // 验证码
        SmsCodeUtils.getInstance().addSmsCodeListner(this, get_sms_btn, this, user_bind_edt);
        //注册
        reg_btn.setOnClickListener(this);
    }

    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.topbar_leftimage://后退
                finish();
                break;

            case R.id.get_sms_btn://获取验证码
                // 参数（请求的按钮，手机号，类型）
                RequestSafeCenter.sendMessageMobileValidCode(get_sms_btn, user_bind_edt.getText().toString(), "0", this);
                break;

            case R.id.reg_btn://注册
                // 非空校验
                if (RegexpUtils.regexEdttext(this, user_bind_edt, sms_edt, etPsd, etPsdAgain))
                {

                    // The checks run in this order: matching passwords, accepted terms, then a
                    // chosen user type. The first failure shows a centred toast and stops before
                    // any progress dialog or request.
                    if (!etPsd.getText().toString().equals(etPsdAgain.getText().toString())){
                        ToastUtil.getInstance().toastInCenter(this,"两次密码输入不一致");
                        return;
                    }

                    if (!register_checkbox.isChecked()){
                        ToastUtil.getInstance().toastInCenter(this,"请阅读并同意服务条款");
                        return;
                    }

                    if (userRole.isEmpty()){
                        ToastUtil.getInstance().toastInCenter(this,"请选择用户类型");
                        return;
                    }

                    // The progress dialog stays up across both the registration and the follow-up
                    // login request. It is closed only in the login success or failure branch.
                    DialogManager.getInstance().showProgressDialog(this);

                    //参数
                    // 密码加密
                    String psd = MD5.getMyMd5(etPsd.getText().toString());
                    // The referrer phone is not validated and is sent as typed, possibly empty.
                    // The bound phone is passed as both of the first two arguments.
                    String recommendPhone = edt_recommend_phone.getText().toString();

                    //个人注册
                    RequestCenter.requestPersonalReg(user_bind_edt.getText().toString(), user_bind_edt.getText().toString(), sms_edt.getText().toString(), psd, userRole, recommendPhone, this);
                }
                break;

            case R.id.edt_user_type://用户类型
                dicFlag = 0;
                goToListSelecter("选择用户类型", DicDataCenter.getInstance().getUserTypeArray(), 1);
                break;


            case R.id.register_service_info:
                gotoWebView("file:///android_asset/html/enrolled.html","服务协议");
                break;

            default:
                break;
        }
    }

    /**
     * Dispatches on the server method name, so one callback drives the whole chain. Registration
     * success triggers a login with the same phone and a freshly computed MD5 of the password
     * field. Login success persists state, getDic fills a dictionary, and a sent SMS starts the
     * countdown. It always returns true.
     */
    @Override
    public boolean doSucess(CSDResponse response, String method)
    {
        //注册成功
        if ("RegisHandler!addXnPerson.action".equals(method))
        {
            //login
            RequestCenter.requestPersonalLogin(user_bind_edt.getText().toString(), MD5.getMyMd5(etPsd.getText().toString()), "1", this);
        }

        //login成功
        else if ("LoginHandler!login.action".equals(method))
        {
            DialogManager.getInstance().dissMissProgressDialog();
            BaseApplication.getContext().setLogin(true);
            //userInfo
            UserInfo.getInstance().setUserInfoMap(response.getCommonMapDate());
            //Sava登录账户
            UserInfo.getInstance().setLoginCode(user_bind_edt.getText().toString().trim());
            //Sava LoginName、loginPwd、
            SharedPreferencesUtil.saveValueTOFile(this, "login+user_name", user_bind_edt.getText().toString().trim(), "user_info_file");
            // The stored password is the MD5 hash, the same value sent at registration and login,
            // not the plain text.
            SharedPreferencesUtil.saveValueTOFile(this, "login_password", MD5.getMyMd5(etPsd.getText().toString()), "user_info_file");
            //保存 是否自动登录
            SharedPreferencesUtil.saveValueTOFile(this, "is_auto_login", true, "user_info_file");
            // Login type "1" matches the type passed to requestPersonalLogin.
            SharedPreferencesUtil.saveValueTOFile(this, "login_user_type", "1", "user_info_file");

            // When getBooleanState is false, AlterDatda is opened with boolean_key1 set to true
            // before this screen closes.
            if(!UserInfo.getInstance().getBooleanState())
            {
                Intent intent = new Intent(this, AlterDatda.class);
                intent.putExtra("boolean_key1", true);
                startActivity(intent);
            }

            // The null check covers the case where the login screen no longer exists. Both screens
            // are closed with finishDelay.
            if (LoginAct.getInstance() != null)
            {
                LoginAct.getInstance().finishDelay();
            }
            finishDelay();
        }

        //字典
        else if ("McCustomHandler!getDic.action".equals(method))
        {
            DialogManager.getInstance().dissMissProgressDialog();
            // For example, tapping the user-type field sets dicFlag to 0. A later getDic response
            // is then stored as the industry list, and its FLAG values open a selector under
            // request code 1.
            if (dicFlag == 0)
            {
                DicDataCenter.getInstance().setIndustryList(response.getCommonListDate());
                String[] titles = getValuesInMap(DicDataCenter.getInstance().getIndustryList(), "FLAG");
                goToListSelecter("选择行业", titles, CHOOSE_USER_TYPE);
            } else if (dicFlag == 1)
            {
                DicDataCenter.getInstance().setJobList(response.getCommonListDate());
                String[] titles = getValuesInMap(DicDataCenter.getInstance().getJobList(), "FLAG");
                goToListSelecter("选择职位", titles, CHOOSE_JOB);
            }
        }

        //验证码
        else if ("MessageHandler!sendMessageValidCode.action".equals(method))
        {
            DialogManager.getInstance().dissMissProgressDialog();
            // The countdown starts only after the server confirms the send, not on the button tap.
            SmsCodeUtils.getInstance().startTimeCount(get_sms_btn);
        }
        return true;
    }

    @Override
    public boolean doFailure(HttpException error, String msg, String method)
    {
        // A failed automatic login closes the screen even though registration already succeeded.
        // Other failures go to the base handling, and its return value is passed through.
        if ("LoginHandler!login.action".equals(method))
        {
            DialogManager.getInstance().dissMissProgressDialog();
            finish();
        } else
        {
            return super.doFailure(error, msg, method);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case CHOOSE_USER_TYPE:
                    DialogManager.getInstance().dissMissProgressDialog();
                    // A missing position extra defaults to 0, the first user type. For example,
                    // position 2 shows the third user-type title and sets userRole to "3".
                    edt_user_type.setText(DicDataCenter.getInstance().getUserTypeArray()[data.getIntExtra("position", 0)]);
                    userRole=String.valueOf(data.getIntExtra("position", 0)+1);
                    break;
            }
        }
    }
}
