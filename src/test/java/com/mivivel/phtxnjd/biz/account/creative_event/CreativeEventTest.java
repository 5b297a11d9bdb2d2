/*
 * Drives the alumni section's posting flows end to end through Robolectric activities and the stub
 * server: a user posts a story or an event, the new item appears at the top of its list, and its
 * detail screen shows what was entered. Each test follows the same chain, where a click on one
 * activity starts the next, whose intent is taken with started and launched with start. The event
 * tests also join and leave an event and check the participant count, the button text and the
 * participant list. The last two tests check that empty titles are refused and that the event
 * list's back button closes it.
 */
package com.mivivel.phtxnjd.biz.account.creative_event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.association.AlumniFan;
import com.mivivel.phtxnjd.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

public class CreativeEventTest extends AppTestBase {

    @Test
    public void storyPostedByTheUserShowsInTheStoryListAndOpens() throws Exception {
        login();
        // An ActivityController is kept here rather than a plain activity, so the list screen can
        // later be taken through a stop and restart cycle.
        ActivityController<AlumniFan> fan = Robolectric.buildActivity(AlumniFan.class,
                fromHome(R.id.home_icon_unit_alumni, AlumniFan.class)).setup();
        click(fan.get(), R.id.ll_friend_story);
        // The story list starts with six rows. The adapter is kept so its count can be checked
        // again after the post.
        ListAdapter stories = rows(fan.get(), R.id.my_project_list, 6);
        click(fan.get(), R.id.add_event);
        AddCreativeActivity add = start(AddCreativeActivity.class, started(fan.get()));
        type(add, R.id.creative_name_et, "回乡创业记");
        type(add, R.id.creative_content_et, "毕业后回到家乡办起了工厂。");
        // Option 3 of the status chooser is the one the detail card later shows as "创业故事".
        choose(add, R.id.creative_status_tv, 3);
        click(add, R.id.submit_creative_apply_for);
        // Submitting closes the form once the server accepts it. The toast says the post awaits
        // review, yet the story still appears in the list below.
        waitFor(add::isFinishing);
        assertEquals("发布成功，请等待审核通过", ShadowToast.getTextOfLatestToast());

        // Stopping and restarting the list screen makes it reload, which is how the seventh row
        // appears; the test waits for that count instead of reading it at once.
        fan.pause().stop().restart().start().resume();
        waitFor(() -> stories.getCount() == 7);
        // The newest story sits at row 0.
        View first = row(stories, 0);
        assertEquals("回乡创业记", text(first, R.id.iv_title));
        first.findViewById(R.id.ll_next).performClick();
        CreativeDetailActivity detail = start(CreativeDetailActivity.class, started(fan.get()));
        assertEquals("回乡创业记", text(detail, R.id.tv_title));
        ViewGroup cards = (ViewGroup) detail.findViewById(R.id.ll_content_detail);
        // The detail cards load after the screen opens, so the test waits for exactly one card
        // before reading its type and text.
        waitFor(() -> cards.getChildCount() == 1);
        assertEquals("创业故事", text(cards, R.id.tv_type_text));
        assertEquals("毕业后回到家乡办起了工厂。", text(cards, R.id.tv_content));
    }

    @Test
    public void eventPublishedWithAPhotoShowsInTheList() throws Exception {
        login();
        AlumniFan fan = start(AlumniFan.class, fromHome(R.id.home_icon_unit_alumni, AlumniFan.class));
        click(fan, R.id.ll_friend_meeting);
        // The event list starts with ten rows.
        ListAdapter events = rows(fan, R.id.my_event_list, 10);
        click(fan, R.id.add_event);
        AddEventActivity add = start(AddEventActivity.class, started(fan));

        click(add, R.id.event_found_image_civ);
        // Tapping the cover image opens a chooser dialog, and its album entry must fire an
        // ACTION_PICK request.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").performClick();
        Intent album = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // A real 200×100 PNG is written to a temp file, so the activity has an actual image file
        // to pass on to the crop step.
        File photo = File.createTempFile("cover", ".png");
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 60, 30));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answering the pick with the file URI makes the activity start a crop request for that
        // same URI, which is checked next.
        shadowOf(add).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(photo), crop.getData());
        // The crop result returns the bitmap under the "data" extra. The activity then shows a
        // dialog, and the form is filled only after that dialog closes.
        shadowOf(add).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        type(add, R.id.event_found_name_et, "2016级校友聚会");
        type(add, R.id.event_found_detail_et, "毕业十年再相聚。");
        // Type option 7 is shown on the detail screen as "校友聚会".
        choose(add, R.id.event_found_type_et, 7);
        type(add, R.id.event_found_address_et, "学校体育馆");
        type(add, R.id.event_found_money_et, "50");
        type(add, R.id.event_found_phone_et, PHONE);
        type(add, R.id.event_found_city_et, "成都市");
        click(add, R.id.submit_event_apply_for);
        waitFor(add::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The stub server's "master" table holds the stored event. Its first URL_LIST entry must
        // point under /upload/, which shows the cover was uploaded with the event.
        Map<String, Object> stored = StubServer.table("master").get(0);
        assertEquals("2016级校友聚会", stored.get("TITLE"));
        assertTrue(String.valueOf(((List<?>) stored.get("URL_LIST")).get(0)).contains("/upload/"));

        // Dragging the list down by 400 pixels refreshes it, and the test waits until the new
        // event is the first row.
        drag(fan.findViewById(R.id.my_event_list), 100, 400);
        waitFor(() -> text(row(events, 0), R.id.tv_item_tittle).equals("2016级校友聚会"));
        row(events, 0).findViewById(R.id.event_ll).performClick();
        EventDetailActivity detail = start(EventDetailActivity.class, started(fan));
        View page = detail.getWindow().getDecorView();
        // For the poster's own event, the cancel button reads "删除活动" and joining is disabled.
        assertEquals("校友聚会", text(page, R.id.event_type));
        assertEquals("删除活动", text(page, R.id.event_cancel));
        assertFalse(page.findViewById(R.id.event_join).isEnabled());
    }

    @Test
    public void eventCanBeJoinedAndLeftAndTheOwnEventListsItsParticipants() {
        login();
        AlumniFan fan = start(AlumniFan.class, fromHome(R.id.home_icon_unit_alumni, AlumniFan.class));
        click(fan, R.id.ll_friend_meeting);
        ListAdapter events = rows(fan, R.id.my_event_list, 10);
        // Row 1 is an event that can be joined. Row 0, opened later, is the user's own event.
        row(events, 1).findViewById(R.id.event_ll).performClick();
        EventDetailActivity other = start(EventDetailActivity.class, started(fan));
        View page = other.getWindow().getDecorView();
        // Counts come from the server, so each step waits for the text rather than reading it at
        // once.
        waitFor(() -> text(page, R.id.event_person).equals("0人"));
        click(other, R.id.event_join);
        waitFor(() -> text(page, R.id.event_person).equals("1人"));
        assertEquals("参加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已参加", text(page, R.id.event_join));
        click(other, R.id.event_cancel);
        waitFor(() -> text(page, R.id.event_person).equals("0人"));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // With nobody left in the event, the button that opens the participant list is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.event_person_button).getVisibility());

        row(events, 0).findViewById(R.id.event_ll).performClick();
        EventDetailActivity own = start(EventDetailActivity.class, started(fan));
        click(own, R.id.event_person_button);
        EventDetailPersonActivity people = start(EventDetailPersonActivity.class, started(own));
        // The user's own event has three participants in the stub data. The first row is checked
        // by name and the last by phone.
        ListAdapter joiners = rows(people, R.id.event_listview, 3);
        assertEquals("李娜", text(row(joiners, 0), R.id.tv_name));
        assertEquals("13800000004", text(row(joiners, 2), R.id.tv_as_item_phone));
    }

    @Test
    public void eventReopenedShowsWhetherTheUserJoinedOrLeftIt() {
        login();
        AlumniFan fan = start(AlumniFan.class, fromHome(R.id.home_icon_unit_alumni, AlumniFan.class));
        click(fan, R.id.ll_friend_meeting);
        // The same list item is clicked three times, so each detail screen is a new activity that
        // must read the joined state from the server rather than from the previous screen.
        View item = row(rows(fan, R.id.my_event_list, 10), 1).findViewById(R.id.event_ll);
        item.performClick();
        EventDetailActivity first = start(EventDetailActivity.class, started(fan));
        click(first, R.id.event_join);
        // Waiting for the toast makes sure the join was answered before the event is reopened.
        waitFor(() -> "参加成功".equals(ShadowToast.getTextOfLatestToast()));
        item.performClick();
        EventDetailActivity again = start(EventDetailActivity.class, started(fan));
        assertEquals("已参加", text(again, R.id.event_join));
        click(again, R.id.event_cancel);
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        item.performClick();
        assertEquals("参加活动", text(start(EventDetailActivity.class, started(fan)), R.id.event_join));
    }

    @Test
    public void postingFormsRefuseAnEmptyTitle() {
        login();
        // Both forms are started directly without an intent, and only the content is filled before
        // submit.
        AddCreativeActivity story = start(AddCreativeActivity.class, null);
        type(story, R.id.creative_content_et, "内容");
        click(story, R.id.submit_creative_apply_for);
        assertEquals("标题不能为空！", ShadowToast.getTextOfLatestToast());

        AddEventActivity event = start(AddEventActivity.class, null);
        type(event, R.id.event_found_detail_et, "描述");
        click(event, R.id.submit_event_apply_for);
        assertEquals("活动名称不能为空！", ShadowToast.getTextOfLatestToast());
        // A refused submit keeps both forms open.
        assertFalse(story.isFinishing() || event.isFinishing());
    }

    @Test
    public void eventListScreenListsTheEventsAndItsBackButtonClosesIt() {
        // This test runs without logging in. The list screen loads ten events, and the first title
        // checked is the top row.
        EventActivity list = start(EventActivity.class, null);
        assertEquals("2005级校友十周年聚会", text(row(rows(list, R.id.my_event_list, 10), 0), R.id.tv_item_tittle));
        click(list, R.id.topbar_leftimage);
        assertTrue(list.isFinishing());
    }
}
