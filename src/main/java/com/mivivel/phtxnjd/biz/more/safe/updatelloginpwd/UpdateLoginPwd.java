/*
 * Lets a signed-in user change the login password. The submit button validates the three fields
 * and requires the two new entries to match. It then sends MD5 hashes of the old and new passwords
 * through RequestSafeCenter.updateLoginPwd, with this activity as the callback. A progress dialog
 * covers the request. For the updatePassword action, doSucess closes the dialog and shows a toast,
 * then after a short delay clears the activity stack down to the main screen and opens LoginAct so
 * the user signs in again.
 */
package com.mivivel.phtxnjd.biz.more.safe.updatelloginpwd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.APPActivityManager;
import com.mivivel.phtxnjd.biz.login.LoginAct;
import com.mivivel.phtxnjd.biz.more.MoreBaseAct;
import com.mivivel.phtxnjd.biz.request.RequestSafeCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.regexp.RegexpUtils;
import com.mivivel.phtxnjd.lib.utils.MD5;

/**
 * 修改登录密码
 */
public class UpdateLoginPwd extends MoreBaseAct implements View.OnClickListener {

    /**
     * The fields below are filled by ViewUtils.inject in onCreate and stay null until then.
     */
    @ViewInject(R.id.reg_btn)
    private Button submitBtn;

    @ViewInject(R.id.oldpwd)
    private EditText oldPwdEdt;

    @ViewInject(R.id.newpwd)
    private EditText newPwdEdt;
    @ViewInject(R.id.newpwdAgain)
    private EditText newpwdAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_login_pwd);
        // Must run after setContentView, because injection looks up the ids in the inflated
        // layout, and before initView, which dereferences submitBtn.
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
        getTopbar().setTitle("修改登录密码");
        // The back arrow and the submit button share this one listener, and onClick tells them
        // apart by view id.
        getTopbar().setLeftImageListener(this);

        submitBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_leftimage:
                UpdateLoginPwd.this.finish();
                break;

            case R.id.reg_btn:
                // Field validation comes first; when it returns false, nothing is sent and the
                // progress dialog is never shown.
                if (RegexpUtils.regexEdttext(UpdateLoginPwd.this, oldPwdEdt, newPwdEdt, newpwdAgain)) {
                    // Values are trimmed, so leading and trailing spaces are dropped before
                    // comparison and hashing: " abc " and "abc" count as equal.
                    String oldPwd = oldPwdEdt.getText().toString().trim();
                    String newPwd = newPwdEdt.getText().toString().trim();
                    String newpwdAgainStr = newpwdAgain.getText().toString().trim();
                    if (newPwd.equals(newpwdAgainStr)) {
                        DialogManager.getInstance().showProgressDialog(this);
                        // Only the MD5 digests are sent, while the match check above uses the
                        // plain text. The dialog stays up until a response callback dismisses it.
                        RequestSafeCenter.updateLoginPwd(MD5.getMyMd5(oldPwd), MD5.getMyMd5(newPwd), this);
                    } else {
                        ToastUtil.getInstance().toastInCenter(this, "新密码两次输入不一致");
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean doSucess(CSDResponse actionResponse, String method) {
        // Responses for any other method name fall straight through to the base handler and leave
        // the dialog untouched here.
        if ("RegisHandler!updatePassword.action".equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();
            ToastUtil.getInstance().toastInCenter(this, "登录密码修改成功,请您重新登录!");
            // The 350 ms delay lets the toast show for a moment before the stack is torn down.
            handlerFinishDelay.sendEmptyMessageDelayed(0, 350);
        }
        return super.doSucess(actionResponse, method);
    }

    /**
     * finishActivitiesButMain runs first, so the LoginAct started next sits directly above the
     * main screen.
     */
    Handler handlerFinishDelay = new Handler() {
        public void handleMessage(Message msg) {
            APPActivityManager.getInstance().finishActivitiesButMain();
            startActivity(new Intent(UpdateLoginPwd.this, LoginAct.class));
        }
    };

}
