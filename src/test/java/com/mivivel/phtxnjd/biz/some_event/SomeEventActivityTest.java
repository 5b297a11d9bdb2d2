/*
 * Opens the events tile from home and checks the category lists and the search button. Switching
 * category adds a list per category under fl_right_contain and changes which one is visible. The
 * test expects this instead of one list being refilled.
 */
package com.mivivel.phtxnjd.biz.some_event;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.search.SearchAct;

import org.junit.Test;

public class SomeEventActivityTest extends AppTestBase {

    @Test
    public void eventsTileShowsEachCategoryAndKeepsOneListPerCategory() {
        SomeEventActivity events = start(SomeEventActivity.class, fromHome(R.id.home_icon_unit_event, SomeEventActivity.class));
        ListAdapter meetings = rows(events, R.id.my_event_list, 10);
        assertEquals("2005级校友十周年聚会", text(row(meetings, 0), R.id.tv_item_tittle));
        // A row's type label is 类型： followed by its category tab's own text, so the two must
        // match.
        assertEquals("类型：" + text(events, R.id.tv_meeting), text(row(meetings, 0), R.id.tv_item_activity_type));

        click(events, R.id.ll_foundation);
        ListAdapter foundation = rows(events, R.id.my_event_list, 1);
        assertEquals("校友基金会年会", text(row(foundation, 0), R.id.tv_item_tittle));
        assertEquals("类型：" + text(events, R.id.tv_foundation), text(row(foundation, 0), R.id.tv_item_activity_type));
        // Going back to meetings adds no third list: there are still two children, with meetings
        // shown and foundation hidden.
        click(events, R.id.ll_meeting);
        rows(events, R.id.my_event_list, 10);
        ViewGroup lists = (ViewGroup) events.findViewById(R.id.fl_right_contain);
        assertEquals(2, lists.getChildCount());
        assertEquals(View.VISIBLE, lists.getChildAt(0).getVisibility());
        assertEquals(View.GONE, lists.getChildAt(1).getVisibility());
    }

    @Test
    public void searchButtonOpensTheSearch() {
        SomeEventActivity events = start(SomeEventActivity.class, null);
        // The search icon is looked up from the window's decor view, not through
        // events.findViewById.
        shown(events.getWindow().getDecorView(), R.id.topbar_rightimage).performClick();
        assertEquals(SearchAct.class.getName(), started(events).getComponent().getClassName());
    }
}
