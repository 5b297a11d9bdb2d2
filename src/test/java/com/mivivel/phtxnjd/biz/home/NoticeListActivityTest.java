package com.mivivel.phtxnjd.biz.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.WebViewLoadActivity;
import com.mivivel.phtxnjd.lib.constant.SystemConfig;
import com.mivivel.phtxnjd.server.StubServer;

import org.junit.Test;

public class NoticeListActivityTest extends AppTestBase {

    @Test
    public void noticesPageAndANoticeOpens() {
        NoticeListActivity notices = start(NoticeListActivity.class, null);
        PullToRefreshListView pull = (PullToRefreshListView) notices.findViewById(R.id.newsListView);
        ListView list = pull.getRefreshableView();
        waitFor(() -> rows(list) == 10);
        pullUp(pull);
        waitFor(() -> rows(list) == 11);
        assertEquals(notice(10, "TITLE"), text(list, 11));

        click(notices, R.id.mediaInfo);
        waitFor(() -> rows(list) == 2);
        assertEquals(notice(11, "TITLE"), text(list, 1));
        list.performItemClick(null, 1, 1);
        Intent page = started(notices);
        assertEquals(WebViewLoadActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(SystemConfig.URL_Notice + notice(11, "ID"), page.getStringExtra("url"));
        assertEquals("媒体新闻", page.getStringExtra("title"));
    }

    @Test
    public void helpArticleOpens() {
        LoanHelpActivity help = start(LoanHelpActivity.class, null);
        ListView list = ((PullToRefreshListView) help.findViewById(R.id.newsListView)).getRefreshableView();
        waitFor(() -> rows(list) == 2);
        assertEquals(notice(13, "TITLE"), text(list, 1));
        list.performItemClick(null, 1, 1);
        Intent page = started(help);
        assertEquals(notice(13, "CONTENT"), page.getStringExtra("content"));
        assertEquals("帮助中心", page.getStringExtra("title"));
    }

    private static Object notice(int row, String key) {
        return StubServer.table("notices").get(row).get(key);
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    private static String text(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.news_title)).getText().toString();
    }

    /** Drags the list up from its bottom, as a finger asking for more. */
    private static void pullUp(PullToRefreshListView pull) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {400, 380, 100, 100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        pull.getRefreshableView().setSelection(pull.getRefreshableView().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], 50, ys[i], 0);
            pull.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
