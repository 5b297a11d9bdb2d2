/*
 * Runs the app end to end in Robolectric without asserting anything. It points the app's base URL
 * at StubServer and launches the chosen activity. Then, for 60 steps, it advances the main looper
 * by 100 ms and launches any activity the app has asked to start since the last step. Every
 * launched screen goes to show, which prints its visible texts through collect and saves a PNG
 * when the root has a size. The final screen is shown once more at the end, so its state after
 * about six seconds of looper time is recorded too.
 */
package com.mivivel.phtxnjd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivivel.phtxnjd.lib.constant.SystemConfig;
import com.mivivel.phtxnjd.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: Robolectric stands in for the device. It runs the server stand-in, launches the launcher
 * activity (or -Dstart.activity=class), lets the looper and clock run, starts each activity the app asks
 * for (as the system would), and for each screen prints its visible texts and writes a PNG under target/start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // The base URL must be set before any activity is built, so that every request the app
        // makes goes to StubServer.
        SystemConfig.BASE_SERVICE_URL = StubServer.start();
        String name = System.getProperty("start.activity", LoadingActivity.class.getName());
        Activity activity = launch(new Intent().setClassName("com.mivivel.phtxnjd", name));
        int screens = 0;
        show(activity, ++screens);
        // 60 steps of 100 ms give 6 seconds of looper time. The real 30 ms sleep lets work on
        // background threads, such as network answers, post back before the next idle.
        for (int step = 0; step < 60; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
            // Robolectric records started activities instead of launching them. Only one is taken
            // per step, so a second one started in the same step is handled in the next step.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents without a component are skipped, because launch needs a class name to load.
            if (next != null && next.getComponent() != null) {
                activity = launch(next);
                show(activity, ++screens);
            }
        }
        show(activity, ++screens);
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void show(Activity activity, int n) throws Exception {
        // Idling first lets posted layout and data updates land before the texts are read and the
        // screen is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView().getRootView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== screen " + n + ": " + activity.getClass().getSimpleName() + "\n" + texts);
        // A root that has not been laid out has zero size, and createBitmap throws on a zero width
        // or height. Such screens get their texts printed but no picture.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/start");
            dir.mkdirs();
            // The file name starts with the screen number, so pictures sort in the order they were
            // shown, for example 1-LoadingActivity.png.
            File file = new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   (picture: " + file.getPath() + ")");
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not visible skips its whole subtree, including children that are
        // themselves marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("   ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
