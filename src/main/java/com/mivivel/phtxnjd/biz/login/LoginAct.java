/*
 * Signs a personal user in with a login name and an MD5 hash of the password, then loads the
 * user's detail record before closing. A successful login marks the application logged in, stores
 * the returned user map and login code, and requests the details. When the details arrive, they
 * are stored and the name, hash, user type and an auto-login flag are written to shared
 * preferences. The isPress counter stops repeated taps from starting parallel logins. Recovery and
 * registration screens start from here, and a registration that returns RESULT_OK closes this
 * screen too.
 */
package com.mivivel.phtxnjd.biz.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.MainNewActivity;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.biz.more.MoreBaseAct;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.regexp.RegexpUtils;
import com.mivivel.phtxnjd.lib.utils.MD5;
import com.mivivel.phtxnjd.lib.utils.SharedPreferencesUtil;

/**
 * 登录页
 *
 */
public class LoginAct extends MoreBaseAct implements View.OnClickListener, RotateAnimation.InterpolatedTimeListener {
    /**
     * Set in onCreate to the newest instance so that other code can reach it through getInstance;
     * null until the first onCreate.
     */
    private static LoginAct loginAct;
    @ViewInject(R.id.login_personal)
    private LinearLayout login_personal; // 个人
    @ViewInject(R.id.login_btn_login_p)
    private Button login_btn_login_p;
    @ViewInject(R.id.login_et_photo)
    private EditText login_et_photo;
    @ViewInject(R.id.login_et_psd_p)
    private EditText login_et_psd_p;
    @ViewInject(R.id.btn_ForgetPsd_p)
    private Button btn_ForgetPsd_p;
    @ViewInject(R.id.btn_signIn_p)
    private Button btn_signIn_p;

    private boolean isPersonal = true;
    private boolean enableRefresh;

    /**
     * Request code for registration; onActivityResult closes this screen only when this request
     * returns RESULT_OK.
     */
    private final int REQUESTCODE_REGIST = 100;

    /**
     * user_name, psd and user_type are captured in commitLogin but saved to preferences only after
     * the detail request succeeds. psd only ever holds the hash.
     */
    private String user_name;
    private String psd;
    private String user_type;
    private String tag;

    /**
     * 0 means a login may start. The login button raises it to 1, and it drops back to 0 on
     * failure, in the pre-filter callback, or once the login reply is handled.
     */
    private int isPress = 0;

    /**
     * True when the intent carries guidforgetpsd; leaving through the back image then starts
     * MainNewActivity first.
     */
    boolean comeFromGuid;

    public static LoginAct getInstance() {
        return loginAct;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_act);
        loginAct = this;
        ViewUtils.inject(this);
        initView();
        setLogin(false);
        comeFromGuid = getIntent().getBooleanExtra("guidforgetpsd", false);
    }

    private void initView() {
        getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
        getTopbar().setLeftImageListener(this);
        getTopbar().setTitle(getString(R.string.personal_login));

        login_btn_login_p.setOnClickListener(this);
        btn_ForgetPsd_p.setOnClickListener(this);
        btn_signIn_p.setOnClickListener(this);

        // Done on the password field calls commitLogin directly, without the isPress check the
        // button uses. Other editor actions return false, so default handling continues.
        login_et_psd_p.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    commitLogin();
                    flag = true;
                }
                return flag;
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUESTCODE_REGIST:
                        finishDelay();
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_leftimage:
                if (comeFromGuid) {
                    startActivity(new Intent(this, MainNewActivity.class));
                }
                finishDelay();
                break;
            case R.id.login_btn_login_p:
                // Ignores taps while a login is pending; commitLogin or a callback sets isPress
                // back to 0.
                if (isPress == 0) {
                    isPress++;
                    commitLogin();
                }
                break;
            case R.id.btn_ForgetPsd_p:
                startActivity(new Intent(this, FindPsdActivity.class));
                break;
            case R.id.btn_signIn_p:
                startActivityForResult(new Intent(this, RegistPersonalAct.class), REQUESTCODE_REGIST);
                break;
        }
    }

    private void commitLogin() {

        if (RegexpUtils.regexEdttext(LoginAct.this, login_et_photo, login_et_psd_p)) {
            try {
                user_type = "1";
                user_name = login_et_photo.getText().toString();
                // Only the hash is sent, and the same hash is later saved as login_password.
                psd = MD5.getMyMd5(login_et_psd_p.getText().toString());
                DialogManager.getInstance().showProgressDialog(LoginAct.this);
                RequestCenter.requestPersonalLogin(login_et_photo.getText().toString(), psd, "1", LoginAct.this);
            } catch (Exception e) {
                e.printStackTrace();
                isPress = 0;
            }
        } else {
            // no request was sent, so no callback will release the login button
            isPress = 0;
        }
    }

    @Override
    public void interpolatedTime(float interpolatedTime) {
        if (enableRefresh) {
            // The swap runs on the first frame past 0.5, and enableRefresh is then cleared;
            // isPersonal decides both the panel's visibility and the title.
            if (interpolatedTime > 0.5f) {
                enableRefresh = false;
                if (isPersonal) {
                    login_personal.setVisibility(View.VISIBLE);

                    getTopbar().setTitle(getString(R.string.personal_login));
                } else {
                    login_personal.setVisibility(View.GONE);
                    getTopbar().setTitle(getString(R.string.company_login));
                }
            }
        }
    }

    @Override
    public boolean doSucess(CSDResponse response, String method) {
        DialogManager.getInstance().dissMissProgressDialog();
        // Reports RESULT_OK and then requests details with the new user ID; the screen stays open
        // until that reply arrives.
        if ("LoginHandler!login.action".equals(method)) {
            BaseApplication.getContext().setLogin(true);
            UserInfo.getInstance().setUserInfoMap(response.getCommonMapDate());
            UserInfo.getInstance().setLoginCode(login_et_photo.getText().toString().trim());
            Log.i("============", UserInfo.getInstance().getCity());
            setResult(RESULT_OK);
            // This local re-reads the same intent extra and shadows the field with an equal value.
            boolean comeFromGuid = getIntent().getBooleanExtra("guidforgetpsd", false);
            if (comeFromGuid) {
                startActivity(new Intent(this, MainNewActivity.class));
            }
            RequestCenter.getuserInfo(UserInfo.getInstance().getUserId(), this);
            isPress = 0;
        } else if ("Master!getPerson.action".equals(method)) {
            UserInfoDetail.getInstance().setUserInfoMap(response.getCommonMapDate());
            SharedPreferencesUtil.saveValueTOFile(this, "login+user_name", user_name, "user_info_file");
            SharedPreferencesUtil.saveValueTOFile(this, "login_password", psd, "user_info_file");
            SharedPreferencesUtil.saveValueTOFile(this, "is_auto_login", true, "user_info_file");
            SharedPreferencesUtil.saveValueTOFile(this, "login_user_type", user_type, "user_info_file");
            finish();
        }
        return true;
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        // isPress is reset before delegating, so the button is released whatever the base class
        // decides about the result.
        isPress = 0;
        return super.httpCallBackPreFilter(result, method);
    }

    @Override
    public boolean doFailure(HttpException error, String msg, String method) {
        // Failed requests release the button too, then leave error handling to the base class.
        isPress = 0;
        return super.doFailure(error, msg, method);
    }
}
