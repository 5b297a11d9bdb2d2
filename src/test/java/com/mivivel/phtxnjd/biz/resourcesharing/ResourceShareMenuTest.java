/*
 * Tests resource sharing against the stub server. One test posts a resource with two cropped
 * photos, first to an address that fails and then to the stub, and expects it at the top of the
 * list. Another comments on a resource. A third posts a comment after the more tab's hide button
 * and expects it stored as hidden. openResources opens the resource list from its home tile and
 * waits until it has loaded.
 */
package com.mivivel.phtxnjd.biz.resourcesharing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.MainNewActivity;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.lib.constant.SystemConfig;
import com.mivivel.phtxnjd.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ResourceShareMenuTest extends AppTestBase {

    @Test
    public void resourcePostedWithPhotosShowsInItsList() {
        login();
        ActivityController<ResourceShareMenu> menu = openResources();
        // The adapter is taken once and read again after the list reloads.
        ListAdapter rows = adapter(menu.get().findViewById(R.id.resource_list));
        click(menu.get(), R.id.add_resource);
        AddResourceActivity add = start(AddResourceActivity.class, started(menu.get()));
        type(add, R.id.add_resource_title_et, "提供实验设备");
        choose(add, R.id.addresource__maintype_tv, 0);
        choose(add, R.id.addresource__resourcetype_tv, 2);
        // Each of the two grid slots goes through the same sheet, album pick and crop steps, and
        // the picked URI ends in the slot index. Before the next photo, the loop waits until the
        // dialog shown after the crop has closed.
        for (int i = 0; i < 2; i++) {
            GridView grid = (GridView) add.findViewById(R.id.add_resource_gv);
            grid.performItemClick(null, i, 0);
            Dialog sheet = ShadowDialog.getLatestDialog();
            find(sheet.getWindow().getDecorView(), "相册").performClick();
            ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
            shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://media/external/images/media/" + i)));
            ShadowActivity.IntentForResult crop = shadowOf(add).getNextStartedActivityForResult();
            assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
            shadowOf(add).receiveResult(crop.intent, Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(240, 120, Bitmap.Config.ARGB_8888)));
            Dialog progress = ShadowDialog.getLatestDialog();
            waitFor(() -> !progress.isShowing());
        }
        type(add, R.id.add_resource_demand_et, "示波器");
        type(add, R.id.add_resource_phone_et, "13800000000");
        // The real base URL is saved and then restored, so the retry below goes to the stub
        // server. That retry must finish the screen with 发布成功 and two stored image URLs.
        String server = SystemConfig.BASE_SERVICE_URL;
        SystemConfig.BASE_SERVICE_URL = "http://127.0.0.1:1/"; // nothing listens there: the post fails
        click(add, R.id.add_resource_applyfor);
        waitFor(() -> "连接失败，请检查网络状态".equals(ShadowToast.getTextOfLatestToast()));
        SystemConfig.BASE_SERVICE_URL = server;
        click(add, R.id.add_resource_applyfor);
        waitFor(add::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((List<?>) StubServer.table("resources").get(0).get("URL_LIST")).size());

        // Pausing and resuming the list is expected to reload it with the new resource in row 0,
        // typed 场地.
        menu.pause().resume();
        waitFor(() -> text(row(rows, 0), R.id.resource_title).equals("提供实验设备"));
        assertEquals("场地", text(row(rows, 0), R.id.resource_type));
    }

    @Test
    public void commentOnAResourceShowsUnderIt() {
        login();
        ActivityController<ResourceShareMenu> menu = openResources();
        row(adapter(menu.get().findViewById(R.id.resource_list)), 0).performClick();
        ResourceDetailsActivity detail = start(ResourceDetailsActivity.class, started(menu.get()));
        // The new comment is expected at row index 1, under the name 张伟：.
        ListAdapter comments = rows(detail, R.id.resource_listview, 11);
        type(detail, R.id.input_comment_et, "我也需要技术咨询");
        click(detail, R.id.input_comment_but);
        waitFor(() -> text(row(comments, 1), R.id.comment_content).equals("我也需要技术咨询"));
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张伟：", text(row(comments, 1), R.id.comment_name1));
    }

    @Test
    public void commentPostedWithTheNameHiddenIsStoredHidden() {
        login();
        MainNewActivity main = start(MainNewActivity.class, null);
        click(main, R.id.cp_bar_more);
        // The hide button must report 隐藏成功 before the comment is posted.
        click(main, R.id.hide_but);
        waitFor(() -> "隐藏成功".equals(ShadowToast.getTextOfLatestToast()));
        ActivityController<ResourceShareMenu> menu = openResources();
        row(adapter(menu.get().findViewById(R.id.resource_list)), 0).performClick();
        ResourceDetailsActivity detail = start(ResourceDetailsActivity.class, started(menu.get()));
        type(detail, R.id.input_comment_et, "不留名的建议");
        click(detail, R.id.input_comment_but);
        waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stub's first comments row must record IS_HIDDEN_NAME as "1".
        assertEquals("1", StubServer.table("comments").get(0).get("IS_HIDDEN_NAME"));
    }

    /** Home tile 资源共享: the 供给资源 list, loaded. */
    private static ActivityController<ResourceShareMenu> openResources() {
        ActivityController<ResourceShareMenu> menu = Robolectric.buildActivity(ResourceShareMenu.class,
                fromHome(R.id.home_icon_unit_exchange, ResourceShareMenu.class)).setup();
        // The list counts as ready once three things hold: the list view exists, its adapter holds
        // 10 rows, and the static ResourceShareMenu.resourceType has been set.
        waitFor(() -> menu.get().findViewById(R.id.resource_list) != null
                && adapter(menu.get().findViewById(R.id.resource_list)).getCount() == 10
                && ResourceShareMenu.resourceType != null);
        return menu;
    }
}
