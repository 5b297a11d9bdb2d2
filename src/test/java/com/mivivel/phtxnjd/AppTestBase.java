package com.mivivel.phtxnjd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mivivel.phtxnjd.biz.login.LoginAct;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.login.UserInfoDetail;
import com.mivivel.phtxnjd.lib.constant.SystemConfig;
import com.mivivel.phtxnjd.server.StubServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** Base of the app's tests: the server stand-in, the seeded user, and waiting for the app's answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String PHONE = "13800000000";
    protected static final String PASSWORD = "123456";

    @Before
    public void startServer() {
        SystemConfig.BASE_SERVICE_URL = StubServer.start();
        StubServer.reset();
        UserInfo.getInstance().setUserInfoMap(new HashMap<String, String>());
        UserInfoDetail.getInstance().setUserInfoMap(new HashMap<String, String>());
    }

    /** Idles the main looper until the condition holds (the stand-in answers on another thread). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's clock run, as delayed posts (splash, countdowns) need. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClassName("com.mivivel.phtxnjd", cls.getName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next activity the given one started, or null. */
    protected static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the seeded user in through the login screen, as a user does. */
    protected static void login() {
        LoginAct login = start(LoginAct.class, null);
        type(login, R.id.login_et_photo, PHONE);
        type(login, R.id.login_et_psd_p, PASSWORD);
        click(login, R.id.login_btn_login_p);
        waitFor(() -> login.isFinishing());
    }
}
