package com.mivivel.phtxnjd.biz.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.MainNewActivity;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.jiaodarelease.news_details.NewsDetailsActivity;

import org.junit.Test;

public class SearchActTest extends AppTestBase {

    @Test
    public void searchingAWordOfANewsTitleListsThatNewsAndOpensIt() {
        MainNewActivity main = start(MainNewActivity.class, null);
        click(main, R.id.cp_bar_more);
        click(main, R.id.go_to_search);
        SearchAct search = start(SearchAct.class, started(main));
        ((GridView) search.findViewById(R.id.gv_search)).performItemClick(null, 0, 0);
        type(search, R.id.et_search, "毕业典礼");
        click(search, R.id.tv_search);

        SearchListAct results = start(SearchListAct.class, started(search));
        View row = row(rows(results, R.id.news_lv, 1), 0);
        assertEquals("学校举行2025届毕业典礼", text(row, R.id.news_title));
        row.findViewById(R.id.news_rl).performClick();
        Intent news = started(results);
        assertEquals(NewsDetailsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("2001", news.getStringExtra("ID"));
    }
}
