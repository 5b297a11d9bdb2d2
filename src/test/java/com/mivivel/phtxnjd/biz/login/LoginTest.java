/*
 * Exercises sign-in, registration and password reset against the stub server's seeded user PHONE
 * with PASSWORD. A correct login sets the app's login flag, the user id and the auto-login
 * preference, and a later start logs in again by itself. Each form's checks show their toasts in
 * the order the tests type the fields. Server answers come later, so their toasts and finishes are
 * waited for, while local checks are asserted at once.
 */
package com.mivivel.phtxnjd.biz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.MainNewActivity;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.WebViewLoadActivity;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.biz.account.AlterDatda;
import com.mivivel.phtxnjd.lib.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class LoginTest extends AppTestBase {

    @Test
    public void seededUserLogsInFromMainScreen() {
        // The controller is kept so the main screen can be paused and resumed after login.
        ActivityController<MainNewActivity> controller = Robolectric.buildActivity(MainNewActivity.class).setup();
        MainNewActivity main = controller.get();
        click(main, R.id.btn_login_regist);
        LoginAct login = start(LoginAct.class, started(main));
        type(login, R.id.login_et_photo, PHONE);
        type(login, R.id.login_et_psd_p, PASSWORD);
        click(login, R.id.login_btn_login_p);
        waitFor(login::isFinishing);
        assertTrue(BaseApplication.getContext().isLogin());
        assertEquals("10001", UserInfo.getInstance().getUserId());
        // Logging in also saves auto-login as true in the user-info preferences file.
        assertTrue(SharedPreferencesUtil.getBooleanValueOfFile(login, "is_auto_login", false, "user_info_file"));
        // Resuming makes the main screen re-read the login state and hide its login button.
        controller.pause().resume();
        assertEquals(View.GONE, main.findViewById(R.id.btn_login_regist).getVisibility());

        // 下次启动自动登录
        BaseApplication.getContext().setLogin(false);
        // A fresh main screen, with the flag cleared, must log in again from the saved settings.
        start(MainNewActivity.class, null);
        waitFor(() -> BaseApplication.getContext().isLogin());
    }

    @Test
    public void loginErrorsShowTheirMessages() {
        LoginAct login = start(LoginAct.class, null);
        click(login, R.id.login_btn_login_p);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_et_photo, PHONE);
        click(login, R.id.login_btn_login_p);
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_et_psd_p, "000000");
        click(login, R.id.login_btn_login_p);
        // Only the server can find a wrong password, so the test waits for its toast.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(BaseApplication.getContext().isLogin());
    }

    @Test
    public void newUserRegistersWithSmsCodeAndIsLoggedIn() {
        LoginAct login = start(LoginAct.class, null);
        String phone = "13900000001";
        RegistPersonalAct reg = register(login, phone);
        // A new user is shown with the alumni type.
        assertEquals("校友", text(reg, R.id.edt_user_type));
        // The registration screen closes itself a moment after success, hence the idle.
        idleFor(500);
        assertTrue(reg.isFinishing());
        assertEquals(phone, UserInfo.getInstance().getLoginCode());
        // After registering, the AlterDatda screen opens and the login screen closes as well.
        assertEquals(AlterDatda.class.getName(), started(reg).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void registrationRulesAndTermsPage() {
        LoginAct login = start(LoginAct.class, null);
        click(login, R.id.btn_signIn_p);
        RegistPersonalAct reg = start(RegistPersonalAct.class, started(login));
        click(reg, R.id.reg_btn);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.userPhoneNum, PHONE);
        click(reg, R.id.get_sms_btn);
        // PHONE belongs to the seeded user, so the server refuses to send it a code. The remaining
        // checks are local: empty phone, mismatched passwords, terms, then user type.
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        type(reg, R.id.sms_edt, "123456");
        type(reg, R.id.reg_psd_edt, "abc123");
        type(reg, R.id.reg_psd_edt_again, "abc124");
        click(reg, R.id.reg_btn);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.reg_psd_edt_again, "abc123");
        click(reg, R.id.reg_btn);
        assertEquals("请阅读并同意服务条款", ShadowToast.getTextOfLatestToast());
        ((CheckBox) reg.findViewById(R.id.register_checkbox)).setChecked(true);
        click(reg, R.id.reg_btn);
        // Every other field passes now, so the only refusal left is the missing user type.
        assertEquals("请选择用户类型", ShadowToast.getTextOfLatestToast());

        click(reg, R.id.register_service_info);
        Intent intent = started(reg);
        WebViewLoadActivity page = start(WebViewLoadActivity.class, intent);
        ShadowWebView web = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview));
        // The terms page loads from the app's bundled assets.
        assertEquals("file:///android_asset/html/enrolled.html", web.getLastLoadedUrl());
        assertEquals("服务协议", text(page, R.id.topbar_title));
    }

    @Test
    public void passwordResetBySmsLetsUserLogInWithNewPassword() throws Exception {
        LoginAct login = start(LoginAct.class, null);
        click(login, R.id.btn_ForgetPsd_p);
        FindPsdActivity find = start(FindPsdActivity.class, started(login));
        click(find, R.id.findPsd_btn_p);
        assertEquals("请输入绑定的手机号", ShadowToast.getTextOfLatestToast());
        type(find, R.id.bindPhone, PHONE);
        smsCode(find, PHONE);
        type(find, R.id.find_psd_edt, "654321");
        // The second field differs by one digit, to hit the mismatch check.
        type(find, R.id.find_psd_edt_again, "654322");
        click(find, R.id.findPsd_btn_p);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(find, R.id.find_psd_edt_again, "654321");
        click(find, R.id.findPsd_btn_p);
        // The screen closes once the server accepts the new password, leaving the earlier login
        // screen open.
        waitFor(find::isFinishing);
        assertEquals("密码重置成功，请输入新密码进行登录", ShadowToast.getTextOfLatestToast());

        // The same login screen now has to accept the new password.
        type(login, R.id.login_et_photo, PHONE);
        type(login, R.id.login_et_psd_p, "654321");
        click(login, R.id.login_btn_login_p);
        waitFor(login::isFinishing);
        assertTrue(BaseApplication.getContext().isLogin());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        FindPsdActivity find = start(FindPsdActivity.class, null);
        type(find, R.id.bindPhone, PHONE);
        // "0000" is not the code the server sent, so the reset is refused.
        type(find, R.id.sms_edt, "0000");
        type(find, R.id.find_psd_edt, "654321");
        type(find, R.id.find_psd_edt_again, "654321");
        click(find, R.id.findPsd_btn_p);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(find.isFinishing());
    }

    @Test
    public void companyPanelFillsTheScreenAndAsksForTheMail() {
        FindPsdActivity find = start(FindPsdActivity.class, null);
        click(find, R.id.findPsd_company_user);
        // Gives the panel switch time to settle before widths are compared.
        idleFor(100);
        ViewGroup panels = (ViewGroup) find.findViewById(R.id.findPsdParent);
        // The company panel, the first child, must take the parent's full width.
        assertEquals(panels.getWidth(), panels.getChildAt(0).getWidth());
        click(find, R.id.findPsd_btn_c);
        assertEquals("请输入绑定的邮箱", ShadowToast.getTextOfLatestToast());
    }
}
