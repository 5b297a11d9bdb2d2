package com.mivivel.phtxnjd.biz.jiaodarelease;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.MainNewActivity;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.jiaodarelease.news_details.NewsDetailsActivity;

import org.junit.Test;

public class JiaoDaRelease2Test extends AppTestBase {

    @Test
    public void newsTileListsPagesAndOpensANewsItem() {
        JiaoDaRelease2 release = start(JiaoDaRelease2.class, fromHome(R.id.home_icon_unit_broadcast, JiaoDaRelease2.class));
        ListAdapter rows = rows(release, R.id.news_lv, 10);
        pullUp((PullToRefreshListView) release.findViewById(R.id.news_lv));
        waitFor(() -> rows.getCount() == 11);
        assertEquals("校园马拉松赛鸣枪开跑", text(row(rows, 10), R.id.news_title));

        row(rows, 0).findViewById(R.id.news_rl).performClick();
        NewsDetailsActivity detail = start(NewsDetailsActivity.class, started(release));
        View page = detail.getWindow().getDecorView();
        assertEquals("学校举行2025届毕业典礼", text(page, R.id.news_details_title));
        assertEquals("学校举行2025届毕业典礼。", text(page, R.id.news_details_content));
        ((ViewPager) page.findViewById(R.id.news_details_vp)).setCurrentItem(1);
        assertEquals("2/2", text(page, R.id.news_details_count_single) + text(page, R.id.news_details_count_all));

        click(release, R.id.ll_xueshu);
        ListAdapter academic = rows(release, R.id.my_event_list, 2);
        assertEquals("人工智能前沿讲座", text(row(academic, 0), R.id.tv_item_tittle));
        assertEquals(View.GONE, release.findViewById(R.id.add_event).getVisibility());
    }

    /** The Intent a Home tile starts, checked to name the screen. */
    public static Intent fromHome(int tile, Class<?> screen) {
        MainNewActivity main = start(MainNewActivity.class, null);
        click(main, tile);
        Intent intent = started(main);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The rows of the visible pull-to-refresh list once the stand-in's count of them arrived. */
    public static ListAdapter rows(Activity activity, int id, int count) {
        waitFor(() -> shown(activity.getWindow().getDecorView(), id) != null);
        ListView list = ((PullToRefreshListView) shown(activity.getWindow().getDecorView(), id)).getRefreshableView();
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> rows.getCount() == count);
        return rows;
    }

    /** The view with this id that is on screen (hidden lists of other tabs share the id). */
    public static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static View row(ListAdapter rows, int position) {
        return rows.getView(position, null, null);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Drags the list up from its bottom, as a finger asking for more. */
    public static void pullUp(PullToRefreshListView pull) {
        ListView list = pull.getRefreshableView();
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        drag(pull, 400, 100);
    }

    public static void drag(View view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {from, from + (to > from ? 20 : -20), to, to};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], 20, ys[i], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
