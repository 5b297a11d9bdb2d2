/*
 * Tests custom widgets on real screens: the home banner pager, the sliding menu of the donation
 * module, and the percentage on project rows. Time is advanced with idleFor, and touches come from
 * drag, which sends a down, ten moves and an up. frames draws the window twice so the pager can
 * settle its scroll, which the banner test needs before it swipes.
 */
package com.mivivel.phtxnjd.lib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.MainNewActivity;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.LoopViewPagerAdapter;
import com.mivivel.phtxnjd.biz.home.ProdModule;
import com.mivivel.phtxnjd.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class WidgetsTest extends AppTestBase {

    @Test
    public void homeBannerTurnsByItselfAndOnASwipe() {
        MainNewActivity main = start(MainNewActivity.class, null);
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        LoopViewPagerAdapter banners = (LoopViewPagerAdapter) pager.getAdapter();
        // The adapter loops, so positions count up from getStartPosition rather than from 0, and
        // three real banners must be loaded first.
        waitFor(() -> banners.getRealCount() == 3);
        int first = banners.getStartPosition();
        assertEquals(first, pager.getCurrentItem());
        // Four idle seconds turn the banner one page by itself.
        idleFor(4000);
        assertEquals(first + 1, pager.getCurrentItem());
        idleFor(1000);
        frames(main);
        // A right-to-left swipe over 80% of the pager's width moves forward one page.
        drag(pager, pager.getWidth() * 0.9f, pager.getWidth() * 0.1f, 0, 0);
        assertEquals(first + 2, pager.getCurrentItem());
        idleFor(3500); // the finger restarted the timer
        assertEquals(first + 2, pager.getCurrentItem());
        // At 4.1 s after the swipe the banner has turned again, but not at 3.5 s.
        idleFor(600);
        assertEquals(first + 3, pager.getCurrentItem());
    }

    @Test
    public void slidingMenuOpensAtFirstClosesOnReturnAndOpensOnADrag() {
        ActivityController<ProdModule> ctl = prodModule();
        MyLeftSlidingMView menu = (MyLeftSlidingMView) ctl.get().findViewById(R.id.msm_menu);
        int width = menu.getMenu().getWidth();
        // The menu must be laid out with a width before its scroll positions are compared.
        assertTrue(width > 0);
        assertEquals(0, menu.getScrollX());
        ctl.pause().stop().restart().start().resume(); // back from another screen
        idleFor(300);
        // Returning to the screen scrolls by the menu's width, which closes it; scrollX 0 is the
        // open state.
        assertEquals(width, menu.getScrollX());
        // Dragging right by the menu's width, starting from x=10, must bring scrollX back to 0.
        drag(menu, 10, 0, 10 + width, 0);
        idleFor(300);
        assertEquals(0, menu.getScrollX());
    }

    @Test
    public void projectRingsShowTheirRowsPercentage() {
        StubServer.table("projects").get(0).put("AMOUNT", "10000"); // 3,300 raised
        View row = row(rows(prodModule().get(), R.id.prod_dona_list, 10), 0);
        // 3,300 raised out of AMOUNT 10000 gives 3300/10000, shown as 33%.
        assertEquals("33%", text(row, R.id.prod_list_item_progress));
    }

    private static ActivityController<ProdModule> prodModule() {
        ActivityController<ProdModule> ctl = Robolectric.buildActivity(ProdModule.class,
                fromHome(R.id.home_icon_unit_donation, ProdModule.class)).setup();
        // The tests that use this read rows or the menu, so the list view must exist first.
        waitFor(() -> ctl.get().findViewById(R.id.prod_dona_list) != null);
        return ctl;
    }

    /** Two frames of the window, as the screen draws them (a pager settles its scroll while drawing). */
    private static void frames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, so the window must already be laid out with a
        // non-zero width and height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        root.draw(canvas);
        root.draw(canvas);
    }

    /** A finger drawn across the view in small steps. */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            // Move i lies at fraction i/10 of the way and 20·i ms after the down, so the last move
            // is at 200 ms and the up at 220 ms.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x1, y1, 0));
        idleFor(0);
    }
}
