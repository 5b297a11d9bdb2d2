/*
 * Covers the news tile: the list loads 10 rows and a pull-up adds an 11th. The first item opens a
 * details page whose pager has two pages, and the academic tab lists events without the add
 * button. The release screen's search icon opens the search screen.
 */
package com.mivivel.phtxnjd.biz.jiaodarelease;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.jiaodarelease.news_details.NewsDetailsActivity;
import com.mivivel.phtxnjd.biz.search.SearchAct;

import org.junit.Test;

public class JiaoDaRelease2Test extends AppTestBase {

    @Test
    public void newsTileListsPagesAndOpensANewsItem() {
        JiaoDaRelease2 release = start(JiaoDaRelease2.class, fromHome(R.id.home_icon_unit_broadcast, JiaoDaRelease2.class));
        // The adapter is captured once, and the pull-up later grows it to 11 entries.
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
        // The single and total counters are concatenated, so pager index 1 of 2 reads 2/2.
        assertEquals("2/2", text(page, R.id.news_details_count_single) + text(page, R.id.news_details_count_all));

        click(release, R.id.ll_xueshu);
        ListAdapter academic = rows(release, R.id.my_event_list, 2);
        assertEquals("人工智能前沿讲座", text(row(academic, 0), R.id.tv_item_tittle));
        assertEquals(View.GONE, release.findViewById(R.id.add_event).getVisibility());
    }

    @Test
    public void releaseSearchIconOpensSearch() {
        JiaoDaRelease release = start(JiaoDaRelease.class, null);
        shown(release.getWindow().getDecorView(), R.id.topbar_rightimage).performClick();
        assertEquals(SearchAct.class.getName(), started(release).getComponent().getClassName());
    }
}
