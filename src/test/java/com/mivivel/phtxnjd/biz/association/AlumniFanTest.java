/*
 * Covers three alumni screens. The first is the famous-alumni list and its detail page. The second
 * is the classmate list, grouped by initial, with a side bar that jumps to a group. The third is a
 * story search whose results must not replace the story list once the user comes back. The first
 * and last tests run without logging in.
 */
package com.mivivel.phtxnjd.biz.association;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.MainNewActivity;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.association.StarAlumni.StarFDetailAct;
import com.mivivel.phtxnjd.biz.association.aumnicontacts.SideBar;
import com.mivivel.phtxnjd.biz.myzone.MyZoneAct;
import com.mivivel.phtxnjd.biz.search.SearchAct;
import com.mivivel.phtxnjd.biz.search.SearchListAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AlumniFanTest extends AppTestBase {

    @Test
    public void alumniTileListsFamousAlumniAndOpensOne() {
        AlumniFan fan = start(AlumniFan.class, fromHome(R.id.home_icon_unit_alumni, AlumniFan.class));
        ListAdapter alumni = rows(fan, R.id.pl_star_friend, 10);
        View first = row(alumni, 0);
        assertEquals("王建国", text(first, R.id.tv_sf_name));
        // Achievements fill ll_achieve_contain with one TextView each, and the contribution label
        // is hidden for this entry.
        first.findViewById(R.id.rl_item_contain).performClick();
        View page = start(StarFDetailAct.class, started(fan)).getWindow().getDecorView();
        assertEquals("王建国", text(page, R.id.tv_sfd_name));
        assertEquals("毕业于  1980", text(page, R.id.tv_sfd_graduate_time));
        assertEquals("全国劳动模范", ((TextView) ((ViewGroup) page.findViewById(R.id.ll_achieve_contain)).getChildAt(0)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.tv_showContribute).getVisibility());
    }

    @Test
    public void classmatesAreGroupedByInitialAndTheSideBarJumps() {
        login();
        MainNewActivity main = start(MainNewActivity.class, null);
        click(main, R.id.cp_bar_my_space);
        MyZoneAct zone = start(MyZoneAct.class, started(main));
        click(zone, R.id.ll_friend_message);
        // The classmate list is built only after the tab opens, so the test waits for the view
        // first and then for its seven rows.
        waitFor(() -> zone.findViewById(R.id.country_lvcountry) != null);
        ListView list = (ListView) zone.findViewById(R.id.country_lvcountry);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 7);
        StringBuilder groups = new StringBuilder();
        // A row's catalog header is visible only on the first row of its initial's group. The
        // built string therefore shows a letter only before the first name of each group: seven
        // rows in five groups.
        for (int i = 0; i < 7; i++) {
            View item = row(list.getAdapter(), i);
            groups.append(item.findViewById(R.id.catalog).getVisibility() == View.VISIBLE ? text(item, R.id.catalog) : "")
                    .append(text(item, R.id.title)).append(' ');
        }
        assertEquals("C陈静 L李娜 刘洋 W王磊 Y杨帆 闫峰 Z张伟 ", groups.toString());
        // The name at the top is loaded separately and is waited for before the side bar is used.
        waitFor(() -> "张伟".equals(text(zone, R.id.tv_stu_name)));

        SideBar bar = (SideBar) zone.findViewById(R.id.sidrbar);
        // The touch lands in the middle of slot 22 of the side bar's letters, since each slot is
        // height / LETTERS.length tall. A down and then an up at the same point make a tap.
        float y = bar.getHeight() * (22.5f / SideBar.LETTERS.length);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, y, 0));
        // Idling the main looper lets the list handle the jump before its selection is read.
        // Position 3 is where the W group starts in the order asserted above.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getSelectedItemPosition());
    }

    @Test
    public void backFromAStorySearchShowsTheStoriesAgain() {
        ActivityController<AlumniFan> fan = Robolectric.buildActivity(AlumniFan.class,
                fromHome(R.id.home_icon_unit_alumni, AlumniFan.class)).setup();
        click(fan.get(), R.id.ll_friend_story);
        ListAdapter stories = rows(fan.get(), R.id.my_project_list, 6);
        click(fan.get(), R.id.topbar_rightimage);
        SearchAct search = start(SearchAct.class, started(fan.get()));
        // The list screen is paused and stopped while the search runs. It is restarted only after
        // the results screen is closed.
        fan.pause().stop();
        ((GridView) search.findViewById(R.id.gv_search)).performItemClick(null, 2, 2);
        // Grid item 2 is tapped first and a typed query is then searched. The result list has one
        // row, the story matching "科研".
        type(search, R.id.et_search, "科研");
        click(search, R.id.tv_search);
        SearchListAct results = start(SearchListAct.class, started(search));
        assertEquals("我的科研十年", text(row(rows(results, R.id.my_project_list, 1), 0), R.id.iv_title));
        click(results, R.id.topbar_leftimage);

        fan.restart().start().resume();
        // After the restart, the story list must again hold the six original stories with the
        // usual first title, not the single search result.
        settle();
        assertEquals(6, stories.getCount());
        assertEquals("从校园到创业路", text(row(stories, 0), R.id.iv_title));
    }
}
