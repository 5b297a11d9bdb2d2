package com.mivivel.phtxnjd.biz.resourcesharing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.MainNewActivity;
import com.mivivel.phtxnjd.R;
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
        ListAdapter rows = rows(menu.get());
        click(menu.get(), R.id.add_resource);
        AddResourceActivity add = start(AddResourceActivity.class, started(menu.get()));
        type(add, R.id.add_resource_title_et, "提供实验设备");
        choose(add, R.id.addresource__maintype_tv, 0);
        choose(add, R.id.addresource__resourcetype_tv, 2);
        for (int i = 0; i < 2; i++) {
            GridView grid = (GridView) add.findViewById(R.id.add_resource_gv);
            grid.performItemClick(null, i, 0);
            Dialog sheet = ShadowDialog.getLatestDialog();
            button(sheet.getWindow().getDecorView(), "相册").performClick();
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
        click(add, R.id.add_resource_applyfor);
        waitFor(add::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((List<?>) StubServer.table("resources").get(0).get("URL_LIST")).size());

        menu.pause().resume();
        waitFor(() -> text(rows.getView(0, null, null), R.id.resource_title).equals("提供实验设备"));
        assertEquals("场地", text(rows.getView(0, null, null), R.id.resource_type));
    }

    @Test
    public void commentOnAResourceShowsUnderIt() {
        login();
        ActivityController<ResourceShareMenu> menu = openResources();
        rows(menu.get()).getView(0, null, null).performClick();
        ResourceDetailsActivity detail = start(ResourceDetailsActivity.class, started(menu.get()));
        ListView list = ((PullToRefreshListView) detail.findViewById(R.id.resource_listview)).getRefreshableView();
        ListAdapter comments = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> comments.getCount() == 11);
        type(detail, R.id.input_comment_et, "我也需要技术咨询");
        click(detail, R.id.input_comment_but);
        waitFor(() -> text(comments.getView(1, null, list), R.id.comment_content).equals("我也需要技术咨询"));
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张伟：", text(comments.getView(1, null, list), R.id.comment_name1));
    }

    /** Home tile 资源共享: the 供给资源 list, loaded. */
    private static ActivityController<ResourceShareMenu> openResources() {
        MainNewActivity main = start(MainNewActivity.class, null);
        click(main, R.id.home_icon_unit_exchange);
        ActivityController<ResourceShareMenu> menu = Robolectric.buildActivity(ResourceShareMenu.class, started(main)).setup();
        waitFor(() -> menu.get().findViewById(R.id.resource_list) != null && rows(menu.get()).getCount() == 10
                && ResourceShareMenu.resourceType != null);
        return menu;
    }

    private static ListAdapter rows(Activity menu) {
        ListView list = ((PullToRefreshListView) menu.findViewById(R.id.resource_list)).getRefreshableView();
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Taps a picker row and answers with the chosen position, as ListSelecterActivity does. */
    private static void choose(Activity activity, int id, int position) {
        click(activity, id);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("position", position));
    }

    private static View button(View root, String label) {
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = button(((ViewGroup) root).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
