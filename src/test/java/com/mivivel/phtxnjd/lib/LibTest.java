/*
 * Checks two field-format rules through the screens that apply them. A ten-digit phone number on
 * login and a five-character password on registration must each show their rule's message.
 */
package com.mivivel.phtxnjd.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.biz.login.LoginAct;
import com.mivivel.phtxnjd.biz.login.RegistPersonalAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules of res/raw/regexplist, through the screens that check them (empty fields: LoginTest). */
public class LibTest extends AppTestBase {

    @Test
    public void malformedFieldsShowTheirRuleMessage() {
        LoginAct login = start(LoginAct.class, null);
        // This is ten digits, one short of an eleven-digit mobile number.
        type(login, R.id.login_et_photo, "1380000000");
        type(login, R.id.login_et_psd_p, PASSWORD);
        click(login, R.id.login_btn_login_p);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // Half a second of idle lets delayed work run before checking that login was still
        // refused.
        idleFor(500);
        assertFalse(login.isFinishing());
        assertFalse(BaseApplication.getContext().isLogin());

        RegistPersonalAct reg = start(RegistPersonalAct.class, null);
        type(reg, R.id.userPhoneNum, "13900000001");
        type(reg, R.id.sms_edt, "1234");
        // This is five characters, below the six the message names.
        type(reg, R.id.reg_psd_edt, "12345");
        type(reg, R.id.reg_psd_edt_again, "12345");
        click(reg, R.id.reg_btn);
        assertEquals("密码为6-16位", ShadowToast.getTextOfLatestToast());
    }
}
