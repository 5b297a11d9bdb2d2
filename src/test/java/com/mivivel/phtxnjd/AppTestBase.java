/*
 * Robolectric base class for the app's tests. Before each test it points the app at StubServer and
 * reset data, and clears the app's static user, product and menu state; after each test it waits
 * out unfinished requests. Helpers start screens, tap and type by id, send synthetic touches, and
 * pass results between screens using request codes recorded when a child is opened. Asynchronous
 * answers are awaited by idling the main looper in a polling loop with a 15-second limit.
 */
package com.mivivel.phtxnjd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.base.ListSelecterActivity;
import com.mivivel.phtxnjd.biz.home.ProductDataCenter;
import com.mivivel.phtxnjd.biz.home.ProductDetailActivity;
import com.mivivel.phtxnjd.biz.login.LoginAct;
import com.mivivel.phtxnjd.biz.login.RegistPersonalAct;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.login.UserInfoDetail;
import com.mivivel.phtxnjd.biz.resourcesharing.ResourceShareMenu;
import com.mivivel.phtxnjd.lib.constant.SystemConfig;
import com.mivivel.phtxnjd.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Base of the app's tests: the server stand-in, the seeded user, and waiting for the app's answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Credentials that login() and loginAs send.
     */
    protected static final String PHONE = "13800000000";
    protected static final String PASSWORD = "123456";
    /**
     * Child activity to the request code its parent used, filled by open and read by back; weak
     * keys let earlier tests' activities go.
     */
    private static final Map<Activity, Integer> REQUEST_CODES = new WeakHashMap<>();
    /** The 金梧桐 address the app starts with (a newer version's answer replaces it). */
    private static String[] jwtDownUrl;

    /** Fresh stand-in data, and none of the app's process-wide state an earlier test left (user, product cache, lists). */
    @Before
    public void startServer() {
        // The address StubServer.start returns becomes the base every app request uses, and reset
        // follows so each test begins with the same data.
        SystemConfig.BASE_SERVICE_URL = StubServer.start();
        StubServer.reset();
        // These singletons and statics live for the whole JVM, so one test's login, cached
        // products or chosen resource type would otherwise leak into the next.
        UserInfo.getInstance().setUserInfoMap(new HashMap<String, String>());
        UserInfoDetail.getInstance().setUserInfoMap(new HashMap<String, String>());
        ProductDataCenter.getInstance().getProds().clear();
        ResourceShareMenu.resourceType = null;
        // The value is captured on the first test only, because the array is static, then restored
        // before every test so a changed address does not carry over.
        jwtDownUrl = jwtDownUrl == null ? new String[] {SystemConfig.JWT_DOWN_URL} : jwtDownUrl;
        SystemConfig.JWT_DOWN_URL = jwtDownUrl[0];
    }

    /** Lets the requests a test left running answer in that test, not in the next one's app. */
    @After
    public void settleRequests() {
        // Without this, answers to requests left running could land in the next test.
        settle();
    }

    /** Idles the main looper until the condition holds (the stand-in answers on another thread). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling runs main-thread work, including callbacks posted by request threads, before
            // the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                // The short sleep gives background threads time to progress between checks; an
                // interrupt or the deadline fails the test.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Idles the main looper until no request of the app is in flight (the HttpUtils stand-in's pool found idle at
     * three checks in a row) and its answers have been handled.
     */
    protected static void settle() {
        ThreadPoolExecutor requests;
        try {
            // EXECUTOR is read as a static field (get(null)) and must be a ThreadPoolExecutor.
            Field pool = HttpUtils.class.getDeclaredField("EXECUTOR");
            pool.setAccessible(true);
            requests = (ThreadPoolExecutor) pool.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        int[] quiet = {0};
        // The array lets the lambda keep a counter. Any busy check resets it to 0, so three idle
        // checks in a row are needed; idle, busy, idle, idle, idle counts 1, 0, 1, 2, 3 and
        // returns on the fifth.
        waitFor(() -> (quiet[0] = requests.getActiveCount() == 0 && requests.getQueue().isEmpty() ? quiet[0] + 1 : 0) > 2);
        // One more idle handles callbacks the last request posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's clock run, as delayed posts (splash, countdowns) need. */
    protected static void idleFor(long millis) {
        // Advances the scheduler's clock, running posts that fall due within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        // Replaces any component already on the intent with this class in the app's package.
        intent.setClassName("com.mivivel.phtxnjd", cls.getName());
        // setup drives the activity through create, start and resume before returning it.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next activity the given one started, or null. */
    protected static Intent started(Activity activity) {
        // Removes the intent from the recorded starts, so a second call no longer returns it.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits until the app starts a screen, and takes the newest start. */
    protected static Intent next(Activity from) {
        // peek leaves the record in place; started then removes it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return started(from);
    }

    /** Waits until the app starts this screen (the newest start), and takes it. */
    protected static Intent next(Activity from, Class<?> cls) {
        waitFor(() -> {
            Intent intent = shadowOf(from).peekNextStartedActivity();
            // If a different screen is the newest start, this keeps waiting until it times out.
            return intent != null && intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName());
        });
        return started(from);
    }

    /** Waits until the app starts this screen (the newest start), then starts it. */
    protected static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent intent = next(from, cls);
        // The parent must have started the child for a result, since the request code comes from
        // that record.
        int requestCode = shadowOf(from).getNextStartedActivityForResult().requestCode;
        T child = start(cls, intent);
        // Recorded so back can return the result under the same code.
        REQUEST_CODES.put(child, requestCode);
        return child;
    }

    /** Hands a finished screen's result to the screen that opened it. */
    protected static void back(Activity from, Activity child) {
        // child must have come from open, which recorded its code.
        shadowOf(from).callOnActivityResult(REQUEST_CODES.get(child), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        // idleFor(0) runs work posted while the result was handled.
        idleFor(0);
    }

    /** The Intent a Home tile starts, checked to name the screen. */
    protected static Intent fromHome(int tile, Class<?> screen) {
        MainNewActivity main = start(MainNewActivity.class, null);
        click(main, tile);
        // Read without waiting, so the tile must start its screen synchronously within click.
        Intent intent = started(main);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The tab host's 理财 tab, then a row of its project list: the app caches that project and starts its detail. */
    protected static Intent fincRow(int position) {
        MainTabActivity host = start(MainTabActivity.class, null);
        click(host, R.id.cp_bar_finc);
        // Waits for 10 rows from StubServer, builds the chosen row with getView and taps its
        // prodContentView.
        row(rows(host, R.id.listview, 10), position).findViewById(R.id.prodContentView).performClick();
        return next(host, ProductDetailActivity.class);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Runs main-thread work the click posted, but does not wait for network answers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drawn up or down the view, from one height to another. */
    protected static void drag(View view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        // Down, a 20px first step toward the end, the full move, then up, all at x 20 and 10 ms
        // apart. Example: 400 to 100 gives 400, 380, 100, 100.
        float[] ys = {from, from + (to > from ? 20 : -20), to, to};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], 20, ys[i], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drawn through these cells of a lock pattern (row*3+column, 0..8), then lifted. */
    protected static void draw(View lock, int... cells) {
        // The view must already be laid out, or every point falls at (0, 0).
        float size = lock.getWidth() / 3f;
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < cells.length; i++) {
            x = (cells[i] % 3 + 0.5f) * size;
            // Example with width 300: cell 5 maps to x 250, y 150.
            y = (cells[i] / 3 + 0.5f) * size;
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // All events share one time and the looper is not idled afterwards.
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Drags the list up from its bottom, as a finger asking for more. */
    protected static void pullUp(PullToRefreshListView pull) {
        ListView list = pull.getRefreshableView();
        // Moving the selection to the last row puts the list at its bottom, and the idle applies
        // it before the upward drag.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        drag(pull, 400, 100);
    }

    /** Taps the view that opens the list picker and answers with the given position (the picker not shown). */
    protected static void choose(Activity activity, int id, int position) {
        click(activity, id);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ListSelecterActivity.class.getName(), picker.getComponent().getClassName());
        // Delivers RESULT_OK with a "position" extra straight to the screen; the picker activity
        // itself never runs.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("position", position));
    }

    /** Taps the given rows in the list page(s) the screen opens for a result (province, then city). */
    protected static void pick(Activity from, int... rows) {
        ListSelecterActivity list = open(from, ListSelecterActivity.class);
        ListView view = (ListView) list.findViewById(R.id.listview);
        // A fresh row view is built so its click listener can be fired.
        view.getAdapter().getView(rows[0], null, view).findViewById(R.id.listSelecterTv).performClick();
        if (rows.length > 1) {
            // Each further row is tapped in the picker opened by the previous one. pick(reg, 3, 5)
            // taps row 3, then row 5 in the next list; the inner back runs first, so results
            // return in order.
            pick(list, Arrays.copyOfRange(rows, 1, rows.length));
        }
        back(from, list);
    }

    /** Logs the seeded user in through the login screen, as a user does. */
    protected static void login() {
        loginAs(PHONE);
    }

    protected static void loginAs(String phone) {
        LoginAct login = start(LoginAct.class, null);
        logIn(login, phone, PASSWORD);
    }

    /** Fills in the login screen, sends it and waits until it closes. */
    protected static void logIn(LoginAct login, String phone, String password) {
        type(login, R.id.login_et_photo, phone);
        type(login, R.id.login_et_psd_p, password);
        click(login, R.id.login_btn_login_p);
        // A login that never finishes the screen fails after the waitFor limit.
        waitFor(login::isFinishing);
    }

    /** Taps the screen's 获取验证码 and types the code the stand-in issued to this phone. */
    protected static void smsCode(Activity activity, String phone) {
        click(activity, R.id.get_sms_btn);
        // Waits until StubServer has issued a code for this phone, then types that code.
        waitFor(() -> StubServer.lastCode(phone) != null);
        type(activity, R.id.sms_edt, StubServer.lastCode(phone));
    }

    /** Signs a new alumnus up with this phone from the login screen, as a user does, and waits until logged in. */
    protected static RegistPersonalAct register(LoginAct login, String phone) {
        click(login, R.id.btn_signIn_p);
        // Builds the registration screen from the intent the login screen recorded.
        RegistPersonalAct reg = start(RegistPersonalAct.class, started(login));
        type(reg, R.id.userPhoneNum, phone);
        smsCode(reg, phone);
        type(reg, R.id.reg_psd_edt, "abc123");
        type(reg, R.id.reg_psd_edt_again, "abc123");
        click(reg, R.id.edt_user_type);
        // edt_user_type opens a picker, and row 0 is chosen.
        pick(reg, 0);
        ((CheckBox) reg.findViewById(R.id.register_checkbox)).setChecked(true);
        click(reg, R.id.reg_btn);
        // Done once the app-wide login flag is set.
        waitFor(() -> BaseApplication.getContext().isLogin());
        return reg;
    }

    /** The stand-in's row of this user. */
    protected static Map<String, Object> user(String phone) {
        // Linear scan of the users table matching LOGIN_CODE; returns null if no row matches.
        for (Map<String, Object> u : StubServer.table("users")) {
            if (phone.equals(u.get("LOGIN_CODE"))) {
                return u;
            }
        }
        return null;
    }

    protected static String text(View root, int id) {
        // The view must be a TextView. The Activity and Dialog overloads search from their decor
        // view.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** The address the screen's WebView loaded. */
    protected static String url(Activity activity) {
        // The last URL loaded by the view with id webview.
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** The first view under root (root itself included) that passes the test, or null. */
    protected static View find(View root, Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        // Depth-first, children in index order, so the earliest match wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first TextView under root with exactly this text, or null. */
    protected static View find(View root, String text) {
        // Matches exact text whether or not the view is shown.
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** Whether a shown TextView under root has exactly this text. */
    protected static boolean shows(View root, String text) {
        // isShown requires the view and all its ancestors to be visible.
        return find(root, v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) != null;
    }

    /** The view with this id that is on screen (hidden lists of other tabs share the id). */
    protected static View shown(View root, int id) {
        return find(root, v -> v.getId() == id && v.isShown());
    }

    /** The rows of a list or pull-to-refresh list, without its header rows; null while it has none. */
    protected static ListAdapter adapter(View list) {
        if (list instanceof PullToRefreshListView) {
            list = ((PullToRefreshListView) list).getRefreshableView();
        }
        // A null or non-AdapterView gives null, because instanceof is false for both.
        Adapter a = list instanceof AdapterView ? ((AdapterView<?>) list).getAdapter() : null;
        // A ListView with headers or footers wraps its adapter, so the rows are read from the
        // wrapped one.
        a = a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
        return a instanceof ListAdapter ? (ListAdapter) a : null;
    }

    /** The list under root whose adapter is of the given type, or null. */
    protected static AdapterView<?> list(View root, Class<?> adapterType) {
        return (AdapterView<?>) find(root, v -> v instanceof AdapterView && adapterType.isInstance(adapter(v)));
    }

    /** The rows of the list on screen with this id, once the stand-in's count of them arrived. */
    protected static ListAdapter rows(Activity activity, int id, int count) {
        View root = activity.getWindow().getDecorView();
        waitFor(() -> adapter(shown(root, id)) != null);
        ListAdapter rows = adapter(shown(root, id));
        // The second wait watches the adapter found first and needs an exact count; a count that
        // is never reached times out.
        waitFor(() -> rows.getCount() == count);
        return rows;
    }

    protected static View row(ListAdapter rows, int position) {
        // No parent is given and each call builds a new view.
        return rows.getView(position, null, null);
    }

    /** The newest dialog on screen that holds this view. */
    protected static Dialog dialogWith(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searched from the newest backwards, and only dialogs still showing count.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The message of the message dialog on screen, or "". */
    protected static String dialogMessage() {
        Dialog dialog = dialogWith(R.id.tv_metion_msg);
        return dialog == null ? "" : text(dialog, R.id.tv_metion_msg);
    }

    protected static void confirmDialog() {
        // Assumes a message dialog is showing.
        dialogWith(R.id.tv_metion_msg).findViewById(R.id.btn_confirm_on_dialog).performClick();
    }

    /** Types the trade password into the pay dialog and confirms it. */
    protected static void payPassword(String psd) {
        Dialog dialog = dialogWith(R.id.editText);
        ((TextView) dialog.findViewById(R.id.editText)).setText(psd);
        dialog.findViewById(R.id.btn_confirm_on_dialog).performClick();
    }
}
