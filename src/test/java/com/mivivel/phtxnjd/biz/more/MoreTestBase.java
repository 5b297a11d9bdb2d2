/*
 * Holds the set-up steps the More tab tests share. loginNewUser turns the seeded NEW_USER into an
 * account with nothing bound. safeCentre opens the security centre from the More tab and returns
 * its controller, so tests can pause and resume it to refresh the shown statuses. setGesture uses
 * both steps to record a gesture pattern.
 */
package com.mivivel.phtxnjd.biz.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.MainNewActivity;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.more.safe.SafeCenterAct;
import com.mivivel.phtxnjd.biz.more.safe.gesture.CreateGesturePasswordActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Map;

/** Steps the tests of the More tab and its screens share: a new user, the security centre, a gesture pattern. */
public abstract class MoreTestBase extends AppTestBase {
    /** A seeded user, made new by loginNewUser. */
    protected static final String NEW_USER = "13800000002";

    /** Logs in NEW_USER as a user in this real-name state with no card, trade password, mail, phone or questions set. */
    protected static void loginNewUser(String state) {
        Map<String, Object> u = user(NEW_USER);
        // Removing these flags and card fields makes every security item read as not set; other
        // fields, such as the mail address, stay.
        u.keySet().removeAll(Arrays.asList("IS_MOBILE_VALID", "IS_EMAIL_VALID", "IS_PROBLEM_VALID", "TRADER_PWD_FLAG",
                "SECURITY_CARD", "CARD_NUM"));
        // USER_TYPE, ROLE and STATE are all strings, and STATE is the real-name state passed in.
        u.putAll(Map.of("USER_TYPE", "1", "ROLE", "1", "STATE", state));
        loginAs(NEW_USER);
    }

    /** Opens the security centre from the More tab. */
    protected static ActivityController<SafeCenterAct> safeCentre() {
        MainNewActivity main = start(MainNewActivity.class, null);
        click(main, R.id.cp_bar_more);
        click(main, R.id.go_to_safe_center);
        Intent intent = started(main);
        assertEquals(SafeCenterAct.class.getName(), intent.getComponent().getClassName());
        // The activity is built through a controller rather than only started, so callers can
        // pause and resume it.
        return Robolectric.buildActivity(SafeCenterAct.class, intent).setup();
    }

    /** Logs in and sets this gesture pattern through the security centre's switch, drawn twice; the centre shown again. */
    protected static SafeCenterAct setGesture(int... cells) {
        login();
        ActivityController<SafeCenterAct> ctl = safeCentre();
        click(ctl.get(), R.id.more_center_psd_guid);
        CreateGesturePasswordActivity create = open(ctl.get(), CreateGesturePasswordActivity.class);
        // The first drawing records the pattern and the second confirms it; both must match for
        // the screen to finish.
        draw(create.findViewById(R.id.gesturepwd_create_lockview), cells);
        draw(create.findViewById(R.id.gesturepwd_create_lockview), cells);
        assertTrue(create.isFinishing());
        // Resuming makes the centre show the new gesture state.
        ctl.pause().resume();
        return ctl.get();
    }
}
