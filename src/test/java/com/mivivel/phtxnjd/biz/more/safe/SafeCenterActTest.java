/*
 * Walks each item of the security centre: real-name check, mail and phone binding, security
 * questions, login and trade passwords, and the gesture pattern. Most tests start from
 * loginNewUser, so the item reads as not set. Each test finishes the item's form, checks what the
 * stub server stored, then pauses and resumes the centre through its controller to see the status
 * change. Local form checks are asserted at once, while server answers are waited for.
 */
package com.mivivel.phtxnjd.biz.more.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.biz.login.LoginAct;
import com.mivivel.phtxnjd.biz.more.MoreTestBase;
import com.mivivel.phtxnjd.biz.more.safe.gesture.CreateGesturePasswordActivity;
import com.mivivel.phtxnjd.biz.more.safe.mail.BindMailAct;
import com.mivivel.phtxnjd.biz.more.safe.phone.NewPhoneBind;
import com.mivivel.phtxnjd.biz.more.safe.phone.PhoneBindAct;
import com.mivivel.phtxnjd.biz.more.safe.problem.SetProblemActivity;
import com.mivivel.phtxnjd.biz.more.safe.updatelloginpwd.UpdateLoginPwd;
import com.mivivel.phtxnjd.biz.more.safe.updatetranspwd.SetTradePsdActivity;
import com.mivivel.phtxnjd.biz.more.safe.updatetranspwd.UpdateTradePwd;
import com.mivivel.phtxnjd.lib.utils.MD5;
import com.mivivel.phtxnjd.lib.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class SafeCenterActTest extends MoreTestBase {

    /**
     * Returns the text of the latest toast, shortening the many toast checks below.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void realNameOfUnverifiedUser() {
        // With state "0", the centre shows the user as 未认证 (not verified).
        loginNewUser("0");
        ActivityController<SafeCenterAct> ctl = safeCentre();
        SafeCenterAct safe = ctl.get();
        assertEquals("未认证", text(safe, R.id.more_center_name_tv));
        click(safe, R.id.more_center_name);
        RealeNameValidateAct form = open(safe, RealeNameValidateAct.class);
        // The form comes filled in with the user's stored name.
        assertEquals("李娜", text(form, R.id.real_name));
        click(form, R.id.reg_btn);
        assertEquals("请输入身份证号码", toast());
        type(form, R.id.card_num, "510104199202021234");
        click(form, R.id.reg_btn);
        waitFor(form::isFinishing);
        // After a successful check the server keeps state "2", the verified state the other tests
        // start from.
        assertEquals("2", user(NEW_USER).get("STATE"));
        ctl.pause().resume();
        assertEquals("已认证", text(safe, R.id.more_center_name_tv));
        click(safe, R.id.more_center_name);
        // Only the last four digits of the 18-digit id show, after 14 asterisks.
        assertEquals("**************1234", text(open(safe, NameConfirmActivity.class), R.id.cardid));
    }

    @Test
    public void mailBoundWithSmsCode() {
        loginNewUser("2");
        ActivityController<SafeCenterAct> ctl = safeCentre();
        SafeCenterAct safe = ctl.get();
        // The mail address is still stored, but IS_EMAIL_VALID was removed, so the item reads as
        // not bound.
        assertEquals("未绑定", text(safe, R.id.more_center_mail_tv));
        click(safe, R.id.more_center_mail);
        BindMailAct mail = open(safe, BindMailAct.class);
        // The SMS code is filled first, so the mail field is the one left to fail the checks
        // below.
        smsCode(mail, NEW_USER);
        click(mail, R.id.reg_btn);
        assertEquals("请输入绑定的邮箱", toast());
        type(mail, R.id.userEmail, "user2@example.com");
        click(mail, R.id.reg_btn);
        // This address is NEW_USER's current one, so it is refused as a duplicate.
        assertEquals("新邮箱与原邮箱地址重复，请修改后重试", toast());
        type(mail, R.id.userEmail, "lina@example.com");
        click(mail, R.id.reg_btn);
        waitFor(mail::isFinishing);
        assertEquals("lina@example.com", user(NEW_USER).get("EMAIL"));
        ctl.pause().resume();
        assertEquals("已绑定", text(safe, R.id.more_center_mail_tv));
    }

    @Test
    public void phoneBoundWithSmsCodeToNewNumber() {
        loginNewUser("2");
        ActivityController<SafeCenterAct> ctl = safeCentre();
        SafeCenterAct safe = ctl.get();
        assertEquals("未绑定", text(safe, R.id.more_center_phone_tv));
        click(safe, R.id.more_center_phone);
        NewPhoneBind bind = open(safe, NewPhoneBind.class);
        type(bind, R.id.userPhoneNum, NEW_USER);
        // The user's own number is refused before any code is asked for.
        click(bind, R.id.get_sms_btn);
        assertEquals("新手机与原手机重复，请修改后重试", toast());
        String phone = "13900000088";
        type(bind, R.id.userPhoneNum, phone);
        // The code is requested and entered for the new number, not the old one.
        smsCode(bind, phone);
        click(bind, R.id.reg_btn);
        waitFor(bind::isFinishing);
        assertEquals(phone, user(NEW_USER).get("MOBILE"));
        ctl.pause().resume();
        assertEquals("已绑定", text(safe, R.id.more_center_phone_tv));
        click(safe, R.id.more_center_phone);
        // Once bound, the item opens the bound-phone screen instead of the new-binding one.
        open(safe, PhoneBindAct.class);
    }

    @Test
    public void threeQuestionsSetWithTheirAnswers() {
        loginNewUser("2");
        ActivityController<SafeCenterAct> ctl = safeCentre();
        SafeCenterAct safe = ctl.get();
        assertEquals("未设定", text(safe, R.id.more_center_prob_tv));
        click(safe, R.id.more_center_prob);
        SetProblemActivity set = open(safe, SetProblemActivity.class);
        click(set, R.id.btn_commitProb);
        assertEquals("请选择问题", toast());
        click(set, R.id.problem1);
        // Chooses position 2 in the picker the first question row opened; the other two rows take
        // position 0.
        pick(set, 2);
        click(set, R.id.problem2);
        pick(set, 0);
        click(set, R.id.problem3);
        pick(set, 0);
        assertEquals("您小学的校名是？", text(set, R.id.chooseProb1));
        assertEquals("您母亲的姓名是？", text(set, R.id.chooseProb2));
        assertEquals("您的出生地是？", text(set, R.id.chooseProb3));
        click(set, R.id.btn_commitProb);
        assertEquals("请输入答案", toast());
        type(set, R.id.anwsner1, "实验小学");
        type(set, R.id.anwsner2, "王芳");
        type(set, R.id.anwsner3, "成都");
        click(set, R.id.btn_commitProb);
        waitFor(set::isFinishing);
        Map<String, Object> u = user(NEW_USER);
        // The stored question ids (3, 1, 2) come from the questions shown, not from the picked
        // positions (2, 0, 0).
        assertEquals("3 实验小学 1 王芳 2 成都", u.get("PROBLEM1") + " " + u.get("ANSWER1") + " " + u.get("PROBLEM2") + " "
                + u.get("ANSWER2") + " " + u.get("PROBLEM3") + " " + u.get("ANSWER3"));
        ctl.pause().resume();
        assertEquals("已设定", text(safe, R.id.more_center_prob_tv));
    }

    @Test
    public void newLoginPasswordWorksOnNextLogin() {
        login();
        SafeCenterAct safe = safeCentre().get();
        click(safe, R.id.more_center_psd_login);
        UpdateLoginPwd update = open(safe, UpdateLoginPwd.class);
        // "111111" is not the user's login password, but it reaches the server only after the
        // local mismatch check passes.
        type(update, R.id.oldpwd, "111111");
        type(update, R.id.newpwd, "abc123");
        type(update, R.id.newpwdAgain, "abc124");
        click(update, R.id.reg_btn);
        // Mismatched new passwords are caught locally, so the toast is checked at once.
        assertEquals("新密码两次输入不一致", toast());
        type(update, R.id.newpwdAgain, "abc123");
        click(update, R.id.reg_btn);
        waitFor(() -> "原密码错误".equals(toast()));
        type(update, R.id.oldpwd, PASSWORD);
        click(update, R.id.reg_btn);
        waitFor(() -> "登录密码修改成功,请您重新登录!".equals(toast()));
        // The update screen opens the login screen a moment after its success toast.
        idleFor(350);
        LoginAct login = open(update, LoginAct.class);
        // With the flag cleared, a successful login below must come from the new password alone.
        BaseApplication.getContext().setLogin(false);
        logIn(login, PHONE, "abc123");
        assertTrue(BaseApplication.getContext().isLogin());
    }

    @Test
    public void tradePasswordSet() {
        loginNewUser("2");
        ActivityController<SafeCenterAct> ctl = safeCentre();
        SafeCenterAct safe = ctl.get();
        // Without a trade password the item offers to set one; once it is set, the same item
        // offers a change instead.
        assertEquals("设置交易密码", text(safe, R.id.trade_psd_tv));
        click(safe, R.id.more_center_psd_count);
        SetTradePsdActivity set = open(safe, SetTradePsdActivity.class);
        type(set, R.id.tradePsdTv, "123456");
        type(set, R.id.tradePsdTv_again, "123457");
        click(set, R.id.btn_confirm);
        assertEquals("两次密码输入不一致", toast());
        type(set, R.id.tradePsdTv_again, "123456");
        click(set, R.id.btn_confirm);
        waitFor(set::isFinishing);
        ctl.pause().resume();
        assertEquals("交易密码修改", text(safe, R.id.trade_psd_tv));
    }

    @Test
    public void tradePasswordChanged() {
        login();
        SafeCenterAct safe = safeCentre().get();
        click(safe, R.id.more_center_psd_count);
        UpdateTradePwd update = open(safe, UpdateTradePwd.class);
        // The seeded user's trade password is PASSWORD.
        type(update, R.id.oldpwd, PASSWORD);
        type(update, R.id.newpwd, "654321");
        type(update, R.id.newpwdAgain, "654321");
        click(update, R.id.reg_btn);
        waitFor(update::isFinishing);
        // The server stores the value MD5.getMyMd5 gives for the new password, not the password
        // itself.
        assertEquals(MD5.getMyMd5("654321"), user(PHONE).get("TRADER_PWD"));
    }

    @Test
    public void tradePasswordFoundBySms() {
        login();
        SafeCenterAct safe = safeCentre().get();
        click(safe, R.id.more_center_psd_find);
        FindTradePsdActivity find = open(safe, FindTradePsdActivity.class);
        smsCode(find, PHONE);
        type(find, R.id.find_psd_edt, "111111");
        type(find, R.id.find_psd_edt_again, "111111");
        click(find, R.id.findPsd_btn_p);
        waitFor(find::isFinishing);
        // A reset by SMS stores the new trade password the same way a change does.
        assertEquals(MD5.getMyMd5("111111"), user(PHONE).get("TRADER_PWD"));
    }

    @Test
    public void gestureSwitchSetsThePattern() {
        // Cells are numbered from 0, and the saved pattern is their indices in drawing order, so
        // 0, 1, 2, 5 saves "0125".
        SafeCenterAct safe = setGesture(0, 1, 2, 5);
        assertEquals("0125", SharedPreferencesUtil.getStringValue(safe, "gest_psd", ""));
        // Once a pattern is set, the switch's background becomes guid_psd_y.
        assertEquals(R.drawable.guid_psd_y, shadowOf(safe.findViewById(R.id.more_center_psd_guid).getBackground()).getCreatedFromResId());
    }

    @Test
    public void gesturePatternTooShortOrNotConfirmedIsRefused() {
        login();
        SafeCenterAct safe = safeCentre().get();
        click(safe, R.id.more_center_psd_guid);
        CreateGesturePasswordActivity create = open(safe, CreateGesturePasswordActivity.class);
        View lock = create.findViewById(R.id.gesturepwd_create_lockview);
        // Three cells are too few for a pattern.
        draw(lock, 0, 1, 2);
        assertEquals(create.getString(R.string.lockpattern_recording_incorrect_too_short), text(create, R.id.hintTv));
        // Four cells are enough, and the screen asks for the pattern once more.
        draw(lock, 0, 1, 2, 5);
        assertEquals(create.getString(R.string.lockpattern_need_to_confirm), text(create, R.id.hintTv));
        // A different second drawing is refused, and nothing is saved.
        draw(lock, 0, 3, 6, 7);
        assertEquals(create.getString(R.string.lockpattern_need_to_unlock_wrong), text(create, R.id.hintTv));
        assertFalse(SharedPreferencesUtil.getBooleanValue(create, "gest_psd_flag", false));
        // 重新绘制：第一次的图案作废
        click(create, R.id.reset_btn);
        // After the reset this drawing is recorded as a new first pattern, and the next one
        // confirms it.
        draw(lock, 0, 3, 6, 7);
        draw(lock, 0, 3, 6, 7);
        assertTrue(create.isFinishing());
        assertEquals("0367", SharedPreferencesUtil.getStringValue(create, "gest_psd", ""));
    }
}
