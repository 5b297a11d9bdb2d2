package com.mivivel.phtxnjd;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivivel.phtxnjd.biz.home.ProdModule;
import com.mivivel.phtxnjd.server.StubServer;

import org.junit.Test;

/** The outside libraries' stand-ins where no screen test reaches them (pull-up paging: ProdModuleTest). */
public class StubsTest extends AppTestBase {

    @Test
    public void pullingTheListDownAtItsTopFetchesItAgain() {
        MainNewActivity main = start(MainNewActivity.class, null);
        click(main, R.id.home_icon_unit_donation);
        ProdModule module = start(ProdModule.class, started(main));
        waitFor(() -> module.findViewById(R.id.prod_dona_list) != null);
        PullToRefreshListView pull = (PullToRefreshListView) module.findViewById(R.id.prod_dona_list);
        ListView list = pull.getRefreshableView();
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> rows.getCount() == 10);
        StubServer.table("projects").get(0).put("PROJ_NAME", "新图书馆建设捐赠");

        long t = SystemClock.uptimeMillis();
        float[] ys = {100, 120, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 50, ys[i], 0));
        }
        waitFor(() -> "新图书馆建设捐赠".equals(title(rows, list)));
        assertEquals(10, rows.getCount());
    }

    private static String title(ListAdapter rows, ListView list) {
        return ((TextView) rows.getView(0, null, list).findViewById(R.id.prod_list_item_title)).getText().toString();
    }
}
