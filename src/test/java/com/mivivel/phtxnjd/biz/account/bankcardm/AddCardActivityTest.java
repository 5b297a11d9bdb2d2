/*
 * Walks a new user through binding a bank card from the safety centre. The user first sets a trade
 * password, then fills the card form and passes its checks, enters the pay password, and goes
 * through the SMS step with a wrong code and then a resent one. Finally the card shows in the card
 * list. The safety centre is kept in a controller, so pause and resume refresh its card status
 * from 未设置 to 已设置.
 */
package com.mivivel.phtxnjd.biz.account.bankcardm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.more.MoreTestBase;
import com.mivivel.phtxnjd.biz.more.safe.SafeCenterAct;
import com.mivivel.phtxnjd.biz.more.safe.updatetranspwd.SetTradePsdActivity;
import com.mivivel.phtxnjd.server.StubServer;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AddCardActivityTest extends MoreTestBase {

    @Test
    public void newUserBindsCardWithSmsCodeAndSeesItInMyCards() {
        loginNewUser("2");
        ActivityController<SafeCenterAct> ctl = safeCentre();
        SafeCenterAct safe = ctl.get();
        assertEquals("未设置", text(safe, R.id.more_center_bankset));
        // With no trade password set, the card button opens SetTradePsdActivity first. After back
        // returns to the safety centre, the centre goes on to open the card form.
        click(safe, R.id.card_manager);
        SetTradePsdActivity set = open(safe, SetTradePsdActivity.class);
        type(set, R.id.tradePsdTv, PASSWORD);
        type(set, R.id.tradePsdTv_again, PASSWORD);
        click(set, R.id.btn_confirm);
        waitFor(set::isFinishing);
        back(safe, set);

        AddCardActivity add = open(safe, AddCardActivity.class);
        assertEquals("绑定安全卡", text(add, R.id.topbar_title));
        // The bank is checked first. The agreement box is only checked once the bank, city and
        // card number are filled in.
        click(add, R.id.btn_commit);
        assertEquals("请选择银行类别", ShadowToast.getTextOfLatestToast());
        click(add, R.id.chooseBank);
        pick(add, 0);
        assertEquals("工商银行", text(add, R.id.chooseBank));
        click(add, R.id.chooseCity);
        pick(add, 3, 0);
        assertEquals("四川省 成都市", text(add, R.id.chooseCity));
        type(add, R.id.bankcode, "6222000011112222");
        click(add, R.id.btn_commit);
        assertEquals("请阅读并同意《新浪支付快捷支付服务协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) add.findViewById(R.id.cbAgreeInfo)).setChecked(true);
        click(add, R.id.btn_commit);
        payPassword(PASSWORD);

        AddCardSmsActivity sms = open(add, AddCardSmsActivity.class);
        String first = StubServer.lastCode(NEW_USER);
        // "000000" differs from the issued code, so the bind fails. Confirming the failure dialog
        // asks for a new code, and the test waits until the last code differs from the first one.
        type(sms, R.id.sms_edt, "000000");
        click(sms, R.id.btn_confirm);
        waitFor(() -> "验证失败，请重新获取短信验证码".equals(dialogMessage()));
        confirmDialog();
        waitFor(() -> !first.equals(StubServer.lastCode(NEW_USER)));
        type(sms, R.id.sms_edt, StubServer.lastCode(NEW_USER));
        click(sms, R.id.btn_confirm);
        waitFor(() -> "安全卡绑定成功！".equals(dialogMessage()));
        confirmDialog();
        // back hands the SMS screen's result to the card form, which then finishes.
        back(add, sms);
        assertTrue(add.isFinishing());

        ctl.pause().resume();
        assertEquals("已设置", text(safe, R.id.more_center_bankset));
        click(safe, R.id.card_manager);
        CardListActiviy cards = open(safe, CardListActiviy.class);
        ListView list = (ListView) cards.findViewById(R.id.listview);
        // The list holds exactly the one card just bound, and its first row shows the chosen bank.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("工商银行", text(row, R.id.bankNameTv));
    }
}
