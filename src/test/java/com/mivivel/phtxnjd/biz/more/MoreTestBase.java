package com.mivivel.phtxnjd.biz.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.MainNewActivity;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.ListSelecterActivity;
import com.mivivel.phtxnjd.biz.login.LoginAct;
import com.mivivel.phtxnjd.biz.more.safe.SafeCenterAct;
import com.mivivel.phtxnjd.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** Steps the tests of the More tab and its screens share. */
public abstract class MoreTestBase extends AppTestBase {
    /** A seeded user, made new by loginNewUser. */
    protected static final String NEW_USER = "13800000002";
    private static final Map<Activity, Integer> REQUEST_CODES = new WeakHashMap<>();

    protected static void loginAs(String phone) {
        LoginAct login = start(LoginAct.class, null);
        type(login, R.id.login_et_photo, phone);
        type(login, R.id.login_et_psd_p, PASSWORD);
        click(login, R.id.login_btn_login_p);
        waitFor(login::isFinishing);
    }

    /** Logs in NEW_USER as a user in this real-name state with no card, trade password, mail, phone or questions set. */
    protected static void loginNewUser(String state) {
        Map<String, Object> u = user(NEW_USER);
        u.keySet().removeAll(Arrays.asList("IS_MOBILE_VALID", "IS_EMAIL_VALID", "IS_PROBLEM_VALID", "TRADER_PWD_FLAG",
                "SECURITY_CARD", "CARD_NUM"));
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
        return Robolectric.buildActivity(SafeCenterAct.class, intent).setup();
    }

    /** The stand-in's row of this user. */
    protected static Map<String, Object> user(String phone) {
        for (Map<String, Object> u : StubServer.table("users")) {
            if (phone.equals(u.get("LOGIN_CODE"))) {
                return u;
            }
        }
        return null;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the app starts this screen (the newest start), then starts it. */
    protected static <T extends Activity> T open(Activity from, Class<T> cls) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
                && cls.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
        Intent intent = started(from);
        int requestCode = shadowOf(from).getNextStartedActivityForResult().requestCode;
        T child = start(cls, intent);
        REQUEST_CODES.put(child, requestCode);
        return child;
    }

    /** Hands a finished screen's result to the screen that started it for one. */
    protected static void back(Activity from, Activity child) {
        shadowOf(from).callOnActivityResult(REQUEST_CODES.get(child), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        idleFor(0);
    }

    /** Taps the given rows in the list page(s) the screen opens for a result (province, then city). */
    protected static void pick(Activity from, int... rows) {
        ListSelecterActivity list = open(from, ListSelecterActivity.class);
        ListView view = (ListView) list.findViewById(R.id.listview);
        view.getAdapter().getView(rows[0], null, view).findViewById(R.id.listSelecterTv).performClick();
        if (rows.length > 1) {
            pick(list, Arrays.copyOfRange(rows, 1, rows.length));
        }
        back(from, list);
    }

    /** The newest dialog on screen that holds this view. */
    protected static Dialog dialogWith(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** Types the trade password into the pay dialog and confirms it. */
    protected static void payPassword(String psd) {
        Dialog dialog = dialogWith(R.id.editText);
        ((TextView) dialog.findViewById(R.id.editText)).setText(psd);
        dialog.findViewById(R.id.btn_confirm_on_dialog).performClick();
    }

    /** The message of the message dialog on screen, or "". */
    protected static String dialogMessage() {
        Dialog dialog = dialogWith(R.id.tv_metion_msg);
        return dialog == null ? "" : ((TextView) dialog.findViewById(R.id.tv_metion_msg)).getText().toString();
    }

    protected static void confirmDialog() {
        dialogWith(R.id.tv_metion_msg).findViewById(R.id.btn_confirm_on_dialog).performClick();
    }
}
