/*
 * Drives the personal-space screen: its event and story lists, the classmate list, the profile
 * links, payment records, the top bar and adding entries. Most tests call login() first and start
 * MyZoneAct directly. Navigation is checked by asking next(...) for the activity the screen should
 * have launched. The two adding tests build the activity through an ActivityController, so they
 * can pause and resume that same instance after the add screen finishes; at that point they expect
 * the list to show the new entry first. The logged-out tests check that the screen hands over to
 * LoginAct instead.
 */
package com.mivivel.phtxnjd.biz.myzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ListView;

import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.MainNewActivity;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.WebViewLoadActivity;
import com.mivivel.phtxnjd.biz.account.UserInfoActivity;
import com.mivivel.phtxnjd.biz.account.creative_event.AddCreativeActivity;
import com.mivivel.phtxnjd.biz.account.creative_event.AddEventActivity;
import com.mivivel.phtxnjd.biz.account.creative_event.CreativeDetailActivity;
import com.mivivel.phtxnjd.biz.account.creative_event.EventDetailActivity;
import com.mivivel.phtxnjd.biz.login.LoginAct;
import com.mivivel.phtxnjd.biz.search.SearchAct;
import com.mivivel.phtxnjd.lib.constant.SystemConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MyZoneActTest extends AppTestBase {

    @Test
    public void mySpaceLoggedOutAsksForLoginThenOpens() {
        MainNewActivity main = start(MainNewActivity.class, null);
        click(main, R.id.cp_bar_my_space);
        // When logged out, the My Space tab goes to LoginAct instead of the space, and that Intent
        // is kept so the login result can be matched to it.
        Intent toLogin = next(main, LoginAct.class);
        LoginAct login = start(LoginAct.class, toLogin);
        logIn(login, PHONE, PASSWORD);
        // Returns the login screen's result code to main as the answer to that Intent; only after
        // this does the test expect main to open MyZoneAct.
        shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
        MyZoneAct zone = open(main, MyZoneAct.class);
        assertEquals("我的空间", text(zone, R.id.topbar_title));
        // Once logged in, the space lists two events for this user.
        rows(zone, R.id.my_event_list, 2);
    }

    @Test
    public void myEventOpensItsDetail() {
        login();
        MyZoneAct zone = start(MyZoneAct.class, null);
        // Clicking event_ll in the first event row must launch EventDetailActivity with that
        // event's id, 2101, in the ID extra.
        row(rows(zone, R.id.my_event_list, 2), 0).findViewById(R.id.event_ll).performClick();
        assertEquals("2101", next(zone, EventDetailActivity.class).getStringExtra("ID"));
    }

    @Test
    public void myStoryOpensItsDetail() {
        login();
        MyZoneAct zone = start(MyZoneAct.class, null);
        // The story tab must be selected before my_project_list is read; events and stories are
        // separate lists.
        click(zone, R.id.ll_myzone_mystory);
        row(rows(zone, R.id.my_project_list, 1), 0).findViewById(R.id.ll_next).performClick();
        // A story's id travels in the TAG extra, not in ID as it does for events.
        assertEquals("3001", next(zone, CreativeDetailActivity.class).getStringExtra("TAG"));
    }

    @Test
    public void classmatesListIncludesMe() {
        login();
        MyZoneAct zone = start(MyZoneAct.class, null);
        click(zone, R.id.ll_friend_message);
        // The test polls until three things hold: the adapter exists, it has more than one row,
        // and tv_stu_name shows the logged-in user's name.
        waitFor(() -> ((ListView) zone.findViewById(R.id.country_lvcountry)).getAdapter() != null
                && ((ListView) zone.findViewById(R.id.country_lvcountry)).getAdapter().getCount() > 1
                && "张伟".equals(text(zone, R.id.tv_stu_name)));
    }

    @Test
    public void myInfoAndProfileButtonOpenTheProfile() {
        login();
        MyZoneAct zone = start(MyZoneAct.class, null);
        click(zone, R.id.ll_my_info);
        next(zone, UserInfoActivity.class);
        // The info row and the profile button must each launch UserInfoActivity, so next is asked
        // once per click.
        click(zone, R.id.btn_clickto_userInfo);
        next(zone, UserInfoActivity.class);
    }

    @Test
    public void eventAddedFromHereShowsInMyEvents() {
        login();
        // A controller is used instead of start, so this same instance can be paused and resumed
        // after the add screen closes.
        ActivityController<MyZoneAct> ctl = Robolectric.buildActivity(MyZoneAct.class).setup();
        MyZoneAct zone = ctl.get();
        // There are two events before adding and three after.
        rows(zone, R.id.my_event_list, 2);
        click(zone, R.id.add_event);
        AddEventActivity event = open(zone, AddEventActivity.class);
        type(event, R.id.event_found_name_et, "班级植树活动");
        type(event, R.id.event_found_detail_et, "一起回校植树");
        type(event, R.id.event_found_address_et, "东操场");
        type(event, R.id.event_found_money_et, "0");
        type(event, R.id.event_found_phone_et, PHONE);
        type(event, R.id.event_found_city_et, "成都市");
        // The event type is set by option index 7 through choose; it is not typed.
        choose(event, R.id.event_found_type_et, 7);
        click(event, R.id.submit_event_apply_for);
        // The add screen finishes only after submitting, and the list below is read only after
        // that.
        waitFor(event::isFinishing);
        // Pausing and resuming is what the test relies on to make the list show the new event as
        // row 0.
        ctl.pause().resume();
        assertEquals("班级植树活动", text(row(rows(zone, R.id.my_event_list, 3), 0), R.id.tv_item_tittle));
    }

    @Test
    public void storyAddedFromHereShowsInMyStories() {
        login();
        ActivityController<MyZoneAct> ctl = Robolectric.buildActivity(MyZoneAct.class).setup();
        MyZoneAct zone = ctl.get();
        click(zone, R.id.ll_myzone_mystory);
        rows(zone, R.id.my_project_list, 1);
        click(zone, R.id.add_event);
        AddCreativeActivity story = open(zone, AddCreativeActivity.class);
        type(story, R.id.creative_name_et, "毕业十年记");
        type(story, R.id.creative_content_et, "十年间的点滴");
        choose(story, R.id.creative_status_tv, 4);
        click(story, R.id.submit_creative_apply_for);
        waitFor(story::isFinishing);
        // This runs the full stop and start cycle before resume. After it, the story list must
        // grow from one row to two, with the new story first.
        ctl.pause().stop().start().resume();
        assertEquals("毕业十年记", text(row(rows(zone, R.id.my_project_list, 2), 0), R.id.iv_title));
    }

    @Test
    public void paymentInRecordsOpensItsCertificate() {
        login();
        MyZoneAct zone = start(MyZoneAct.class, null);
        click(zone, R.id.ll_myzone_dealrecord);
        // Payment records open with ten rows, and the first is the library-building donation.
        View first = row(rows(zone, R.id.user_paid_record_list, 10), 0);
        assertEquals("图书馆建设捐赠", text(first, R.id.user_paid_item_name));
        first.findViewById(R.id.user_paid_item_certification).performClick();
        // The certificate Intent is actually started, so its title, orientation and URL can be
        // checked.
        WebViewLoadActivity page = start(WebViewLoadActivity.class, next(zone, WebViewLoadActivity.class));
        assertEquals("捐款证书", text(page, R.id.topbar_title));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        // The URL is the certificate address with the record id, 8001, appended directly with no
        // separator.
        assertEquals(SystemConfig.SERVICE_CERTIFICATATION_URL + "8001", url(page));
    }

    @Test
    public void topbarSearchesAndGoesBack() {
        // No login here: the search icon and the back arrow work for a logged-out user.
        MyZoneAct zone = start(MyZoneAct.class, null);
        click(zone, R.id.topbar_rightimage);
        next(zone, SearchAct.class);
        click(zone, R.id.topbar_leftimage);
        assertTrue(zone.isFinishing());
    }

    @Test
    public void addingWhileLoggedOutAsksForLogin() {
        MyZoneAct zone = start(MyZoneAct.class, null);
        click(zone, R.id.add_event);
        next(zone, LoginAct.class);
        // When logged out, the add button both opens LoginAct and finishes this screen.
        assertTrue(zone.isFinishing());
    }
}
