/*
 * Checks search from the More tab: finding a news item by a word of its title and opening it, and
 * posting a resource from resource search results. search walks the path every test shares, from
 * the main screen through SearchAct, and returns the Intent for the results screen. Each test then
 * starts that Intent itself, either directly or through a controller when it must resume the
 * results later.
 */
package com.mivivel.phtxnjd.biz.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.MainNewActivity;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.jiaodarelease.news_details.NewsDetailsActivity;
import com.mivivel.phtxnjd.biz.resourcesharing.AddResourceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SearchActTest extends AppTestBase {

    /** Searches for the word under the kind at this place of the More tab's 搜一搜; the Intent of the results screen. */
    private static Intent search(int kind, String word) {
        MainNewActivity main = start(MainNewActivity.class, null);
        click(main, R.id.cp_bar_more);
        click(main, R.id.go_to_search);
        SearchAct search = start(SearchAct.class, started(main));
        ((GridView) search.findViewById(R.id.gv_search)).performItemClick(null, kind, kind);
        type(search, R.id.et_search, word);
        click(search, R.id.tv_search);
        // This is the Intent the search screen launched; the caller starts it as SearchListAct.
        return started(search);
    }

    @Test
    public void searchingAWordOfANewsTitleListsThatNewsAndOpensIt() {
        SearchListAct results = start(SearchListAct.class, search(0, "毕业典礼"));
        View row = row(rows(results, R.id.news_lv, 1), 0);
        assertEquals("学校举行2025届毕业典礼", text(row, R.id.news_title));
        // Tapping news_rl must open NewsDetailsActivity with news id 2001 in the ID extra.
        row.findViewById(R.id.news_rl).performClick();
        Intent news = started(results);
        assertEquals(NewsDetailsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("2001", news.getStringExtra("ID"));
    }

    @Test
    public void resourcePostedFromSearchResultsTakesAKindAndShowsWithIt() {
        login();
        // The controller keeps the results screen for the resume after posting; at first the
        // search for 实习 matches one resource.
        ActivityController<SearchListAct> results = Robolectric.buildActivity(SearchListAct.class, search(5, "实习")).setup();
        rows(results.get(), R.id.resource_list, 1);

        click(results.get(), R.id.add_resource);
        AddResourceActivity add = start(AddResourceActivity.class, started(results.get()));
        type(add, R.id.add_resource_title_et, "提供实习机会");
        choose(add, R.id.addresource__maintype_tv, 0);
        // The resource type is set here by clicking the field and then pick(add, 3), and option 3
        // must show as 人才 on the field.
        click(add, R.id.addresource__resourcetype_tv);
        pick(add, 3);
        assertEquals("人才", text(add, R.id.addresource__resourcetype_tv));
        type(add, R.id.add_resource_demand_et, "实习生");
        click(add, R.id.add_resource_applyfor);
        waitFor(add::isFinishing);

        // After resume, the results must show two rows, with the new resource first and still
        // typed 人才.
        results.pause().resume();
        View row = row(rows(results.get(), R.id.resource_list, 2), 0);
        assertEquals("提供实习机会", text(row, R.id.resource_title));
        assertEquals("人才", text(row, R.id.resource_type));
    }
}
