/*
 * Drives the notice list and the help list against the stub server's seeded notices. It checks
 * that the list pages on a pull-up, that the media tab swaps in other rows, and that tapping a row
 * opens a page showing that notice's title, URL or content. Expected texts are read from
 * StubServer tables, so the tests follow the seed rather than fixed strings.
 */
package com.mivivel.phtxnjd.biz.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.WebViewLoadActivity;
import com.mivivel.phtxnjd.lib.constant.SystemConfig;
import com.mivivel.phtxnjd.server.StubServer;

import org.junit.Test;

public class NoticeListActivityTest extends AppTestBase {

    @Test
    public void noticesPageAndEachOpensItsOwnPage() {
        NoticeListActivity notices = start(NoticeListActivity.class, null);
        PullToRefreshListView pull = (PullToRefreshListView) notices.findViewById(R.id.newsListView);
        ListView list = pull.getRefreshableView();
        // The first page holds ten notices, and the pull-up below adds exactly one more.
        waitFor(() -> count(list) == 10);
        pullUp(pull);
        waitFor(() -> count(list) == 11);
        // Adapter positions include the header view, so position 11 shows the notice at table
        // index 10.
        assertEquals(notice(10, "TITLE"), title(list, 11));
        opens(notices, list, 0, "公告详情");

        // The media tab replaces the rows with its two entries, and position 1 shows the notice at
        // table index 11.
        click(notices, R.id.mediaInfo);
        waitFor(() -> count(list) == 2);
        assertEquals(notice(11, "TITLE"), title(list, 1));
        opens(notices, list, 11, "媒体新闻");
    }

    @Test
    public void helpArticleOpens() {
        LoanHelpActivity help = start(LoanHelpActivity.class, null);
        ListView list = ((PullToRefreshListView) help.findViewById(R.id.newsListView)).getRefreshableView();
        waitFor(() -> count(list) == 2);
        assertEquals(notice(13, "TITLE"), title(list, 1));
        // Position 1 is the first row after the header.
        list.performItemClick(null, 1, 1);
        Intent page = started(help);
        assertEquals(notice(13, "CONTENT"), page.getStringExtra("content"));
        assertEquals("帮助中心", page.getStringExtra("title"));
    }

    /** Taps the notice in the list's first row, and checks that its page loads that notice. */
    private static void opens(NoticeListActivity notices, ListView list, int row, String title) {
        // The page's URL must be the notice base URL followed by the ID of the given table row.
        list.performItemClick(null, 1, 1);
        WebViewLoadActivity page = start(WebViewLoadActivity.class, next(notices, WebViewLoadActivity.class));
        assertEquals(title, text(page, R.id.topbar_title));
        assertEquals(SystemConfig.URL_Notice + notice(row, "ID"), url(page));
    }

    private static Object notice(int row, String key) {
        return StubServer.table("notices").get(row).get(key);
    }

    private static int count(ListView list) {
        // Header views count as adapter items, so they are taken off to count notices only.
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    private static String title(ListView list, int position) {
        return text(list.getAdapter().getView(position, null, list), R.id.news_title);
    }
}
