/*
 * Drives the app's start-up paths under Robolectric: the splash leading to the guide, main or
 * gesture-unlock screen, the home and more tabs, the update and client download dialogs, the
 * forgotten-gesture login and the two web-page screens. Most checks read the intent an activity
 * started next, then start that screen from it. download runs the started download service and
 * finds the file it offers to install; dialog finds a showing dialog by its title text.
 */
package com.mivivel.phtxnjd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mivivel.phtxnjd.biz.login.LoginAct;
import com.mivivel.phtxnjd.biz.more.MoreTestBase;
import com.mivivel.phtxnjd.biz.more.safe.SafeCenterAct;
import com.mivivel.phtxnjd.biz.more.safe.gesture.UnlockGesturePasswordActivity;
import com.mivivel.phtxnjd.lib.utils.DownJwtLoadService;
import com.mivivel.phtxnjd.lib.utils.DownLoadService;
import com.mivivel.phtxnjd.lib.utils.SharedPreferencesUtil;
import com.mivivel.phtxnjd.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

public class StartPathTest extends MoreTestBase {

    @Test
    public void firstLaunchShowsGuideThenMainScreen() {
        LoadingActivity loading = start(LoadingActivity.class, null);
        // Advancing 1500 ms of idle time lets the splash's delayed navigation run before its
        // started intent is read.
        idleFor(1500);
        Intent guideIntent = started(loading);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        GuideActivity guide = start(GuideActivity.class, guideIntent);
        View go = guide.findViewById(R.id.btn_submit_go);
        assertEquals(View.GONE, go.getVisibility());
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2);
        assertEquals(View.VISIBLE, go.getVisibility());
        click(guide, R.id.btn_submit_go);
        assertEquals(MainNewActivity.class.getName(), started(guide).getComponent().getClassName());
        MainNewActivity main = start(MainNewActivity.class, null);
        assertNotNull(main.findViewById(R.id.home_icon_unit_alumni));

        // A second splash in the same test must skip the guide and open the main screen.
        LoadingActivity again = start(LoadingActivity.class, null);
        idleFor(1500);
        assertEquals(MainNewActivity.class.getName(), started(again).getComponent().getClassName());
    }

    @Test
    public void leavingTheSplashBeforeItsDelayOpensNoScreen() {
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
        // Finishing and destroying the splash before the 1500 ms pass must leave no started
        // intent, so the delayed navigation is expected not to fire after destruction.
        loading.get().finish();
        loading.pause().stop().destroy();
        idleFor(1500);
        assertNull(started(loading.get()));
    }

    @Test
    public void homeAndMoreTabsSwitch() {
        MainNewActivity main = start(MainNewActivity.class, null);
        ViewGroup content = (ViewGroup) main.findViewById(R.id.home_main_content);
        click(main, R.id.cp_bar_more);
        assertNull(content.findViewById(R.id.home_icon_unit_alumni));
        assertNotNull(content.findViewById(R.id.more_update));
        idleFor(100);
        // After 100 ms the content area's first child, the more page, must span the area's full
        // width.
        assertEquals(content.getWidth(), content.getChildAt(0).getWidth());
        click(main, R.id.cp_bar_home);
        assertNotNull(content.findViewById(R.id.home_icon_unit_alumni));
        assertNull(content.findViewById(R.id.more_update));
    }

    @Test
    public void newerVersionShowsUpdateDialogWhoseDownloadSavesThePackage() {
        // The stub server reports version 2.0, which the test treats as newer, so a dialog titled
        // 版本更新 is expected.
        StubServer.table("version").get(0).put("UPVERSION", "2.0");
        start(MainNewActivity.class, null);
        waitFor(() -> dialog("版本更新") != null);
        Dialog update = dialog("版本更新");
        assertEquals("1.修复已知问题\n2.优化体验", text(update, R.id.tv_metion_msg));
        update.findViewById(R.id.btn_confirm_on_dialog).performClick();
        assertEquals("phtxnjd.apk", download(DownLoadService.class).getName());
    }

    @Test
    public void jwtClientNotInstalledIsDownloadedOnConfirm() {
        MainNewActivity main = start(MainNewActivity.class, null);
        click(main, R.id.btn_jwt_int_account);
        dialog("温馨提示").findViewById(R.id.btn_confirm_on_dialog).performClick();
        // DownJwtLoadService extends DownLoadService, as the parameter type of download requires;
        // the file it saves must be jwt.apk.
        assertEquals("jwt.apk", download(DownJwtLoadService.class).getName());
    }

    @Test
    public void gestureFlagAsksForThePatternAtStart() {
        // With a gesture of cells 0, 1, 2, 5 stored and guidShow saved as false, the splash must
        // open the unlock screen rather than the guide.
        setGesture(0, 1, 2, 5);
        SharedPreferencesUtil.saveValue(RuntimeEnvironment.getApplication(), "guidShow", false);
        LoadingActivity loading = start(LoadingActivity.class, null);
        idleFor(1500);
        Intent intent = started(loading);
        assertEquals(UnlockGesturePasswordActivity.class.getName(), intent.getComponent().getClassName());
        UnlockGesturePasswordActivity unlock = start(UnlockGesturePasswordActivity.class, intent);
        View lock = unlock.findViewById(R.id.gesturepwd_unlock_lockview);
        // The wrong pattern 0, 3, 6, 7 must show the wrong-pattern hint and keep the screen open.
        draw(lock, 0, 3, 6, 7);
        assertEquals(unlock.getString(R.string.lockpattern_need_to_unlock_wrong), text(unlock, R.id.hintTv));
        assertFalse(unlock.isFinishing());
        // the right pattern, begun while the wrong one still shows and ended after it would clear
        float size = lock.getWidth() / 3f;
        long t = SystemClock.uptimeMillis();
        // A touch at size/2 on both axes is the centre of cell (0,0), digit 0; downTime and
        // eventTime are both t.
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, size / 2, size / 2, 0));
        idleFor(1000);
        // Cell centres in cell units as {x, y}: (1.5, 0.5) is row 0 column 1, (2.5, 0.5) is row 0
        // column 2, and (2.5, 1.5) is row 1 column 2. These are digits 1, 2 and 5, matching the
        // stored gesture.
        float[][] rest = {{1.5f, 0.5f}, {2.5f, 0.5f}, {2.5f, 1.5f}};
        for (float[] cell : rest) {
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, cell[0] * size, cell[1] * size, 0));
        }
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 2.5f * size, 1.5f * size, 0));
        assertTrue(unlock.isFinishing());
        assertEquals(MainNewActivity.class.getName(), started(unlock).getComponent().getClassName());
    }

    @Test
    public void gestureSwitchedOffStartsStraightToMainScreen() {
        SafeCenterAct safe = setGesture(0, 1, 2, 5);
        click(safe, R.id.more_center_psd_guid);
        // After the switch is clicked its background must be guid_psd_n, and with the gesture
        // switched off the splash must go straight to the main screen.
        assertEquals(R.drawable.guid_psd_n, shadowOf(safe.findViewById(R.id.more_center_psd_guid).getBackground()).getCreatedFromResId());
        SharedPreferencesUtil.saveValue(RuntimeEnvironment.getApplication(), "guidShow", false);
        LoadingActivity loading = start(LoadingActivity.class, null);
        idleFor(1500);
        assertEquals(MainNewActivity.class.getName(), started(loading).getComponent().getClassName());
    }

    @Test
    public void forgottenGestureLogsInAgainThenMainScreen() {
        UnlockGesturePasswordActivity unlock = start(UnlockGesturePasswordActivity.class, null);
        click(unlock, R.id.tv_ForgetPsd_p);
        Intent intent = started(unlock);
        // The forget link must hand the login screen a guidforgetpsd flag of true.
        assertTrue(intent.getBooleanExtra("guidforgetpsd", false));
        LoginAct login = start(LoginAct.class, intent);
        logIn(login, PHONE, PASSWORD);
        assertEquals(MainNewActivity.class.getName(), started(login).getComponent().getClassName());
    }

    @Test
    public void webPageShowsUrlOrNotice() {
        // The plain page must load its url extra and show its title; the marquee page must load
        // its content extra as data with a base URL.
        Intent intent = new Intent().putExtra("url", "file:///android_asset/html/guarantee.html").putExtra("title", "客户投资风险提示书");
        WebViewLoadActivity page = start(WebViewLoadActivity.class, intent);
        assertEquals("客户投资风险提示书", text(page, R.id.topbar_title));
        ShadowWebView web = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview));
        assertEquals("file:///android_asset/html/guarantee.html", web.getLastLoadedUrl());

        intent = new Intent().putExtra("content", "<p>停电通知</p>").putExtra("noticeShow", true).putExtra("title", "公告");
        page = start(WebViewLoadWithMarqueeActivity.class, intent);
        web = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview));
        assertEquals("<p>停电通知</p>", web.getLastLoadDataWithBaseURL().data);
    }

    /** Runs the download service the app started, and returns the saved file it then offers to install. */
    private static File download(Class<? extends DownLoadService> cls) {
        // Takes the next started service off Robolectric's queue and delivers one start command
        // with flags 0 and start id 1.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(cls.getName(), service.getComponent().getClassName());
        Robolectric.buildService(cls, service).create().startCommand(0, 1);
        // A one-element array lets the lambda store the intent, since captured locals must be
        // effectively final. Each poll removes the next started activity, so any non-VIEW intents
        // started meanwhile are dropped.
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        File file = new File(install[0].getData().getPath());
        // A non-empty file shows the service wrote data.
        assertTrue(file.length() > 0);
        return file;
    }

    private static Dialog dialog(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialogs without a tv_Title view are skipped before any text is read. The first
            // showing match wins, and null means none matched.
            if (d.isShowing() && d.findViewById(R.id.tv_Title) != null && title.equals(text(d, R.id.tv_Title))) {
                return d;
            }
        }
        return null;
    }
}
