/*
 * Tests the account screen reached from the top bar of my investments. It covers the version
 * check, the profile link and the dues row, which must show on this screen but not on the More
 * tab.
 */
package com.mivivel.phtxnjd.biz.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.MainNewActivity;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.account.DuesPaymentActivity;
import com.mivivel.phtxnjd.biz.account.UserInfoActivity;
import com.mivivel.phtxnjd.biz.account.mycsd.MyHomeAct;
import com.mivivel.phtxnjd.server.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MoreMainViewTest extends AppTestBase {

    @Test
    public void versionCheckToastsTheLatestAndOffersANewerVersionForDownload() {
        MoreMainView more = account();
        click(more, R.id.more_update);
        waitFor(() -> "您已经是最新版本了".equals(ShadowToast.getTextOfLatestToast()));
        // Raising the server's version above the app's makes the next check offer an update.
        StubServer.table("version").get(0).put("UPVERSION", "2.0");
        click(more, R.id.more_update);
        // The dialog message is the release notes from the version row.
        waitFor(() -> !dialogMessage().isEmpty());
        assertEquals("1.修复已知问题\n2.优化体验", dialogMessage());
        confirmDialog();
        // Confirming starts a download service whose url is StubServer.start() followed by
        // app.apk.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(StubServer.start() + "app.apk", download.getStringExtra("url"));
    }

    @Test
    public void profileOpensTheUserInfo() {
        MoreMainView more = account();
        click(more, R.id.topbar_righttext);
        next(more, UserInfoActivity.class);
    }

    @Test
    public void duesRowShowsOnMyAccountAloneAndOpensTheDues() {
        MoreMainView more = account();
        MainNewActivity main = start(MainNewActivity.class, null);
        click(main, R.id.cp_bar_more);
        // The More tab of the main screen has no dues row.
        assertFalse(shows(main.findViewById(android.R.id.content), "会费缴纳"));
        View rows = more.findViewById(android.R.id.content);
        // The account screen leaves out these rows.
        assertFalse(shows(rows, "我的信息") || shows(rows, "匿名（隐藏姓名）") || shows(rows, "搜一搜"));
        click(more, R.id.dues_payment);
        next(more, DuesPaymentActivity.class);
    }

    /** 我的账户, from the top bar of my investments. */
    private static MoreMainView account() {
        login();
        MyHomeAct home = start(MyHomeAct.class, null);
        click(home, R.id.topbar_righttext);
        return start(MoreMainView.class, next(home, MoreMainView.class));
    }
}
