/*
 * Checks the profile screens against the stub server in two flows. In the first, the user edits
 * the profile on the edit screen and then sees it on the info screen. In the second, the user sets
 * an avatar through the album pick and crop steps. Each test checks what the screens show, and
 * also what the stub user row and the UserInfo singleton hold afterwards.
 */
package com.mivivel.phtxnjd.biz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.MainNewActivity;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.login.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserInfoActivityTest extends AppTestBase {

    @Test
    public void editedProfileShowsOnMyInfo() {
        login();
        MainNewActivity main = start(MainNewActivity.class, null);
        click(main, R.id.cp_bar_more);
        click(main, R.id.go_to_my_info);
        // The controller is kept so the info screen can later be paused and resumed to show the
        // edited data.
        ActivityController<UserInfoActivity> ctl = Robolectric.buildActivity(UserInfoActivity.class, started(main)).setup();
        UserInfoActivity info = ctl.get();
        assertEquals("张伟", text(info, R.id.user_tv_name));
        waitFor(() -> "机械工程学院".equals(text(info, R.id.user_tv_department)));

        click(info, R.id.topbar_righttext);
        AlterDatda alter = open(info, AlterDatda.class);
        waitFor(() -> "机械工程学院".equals(text(alter, R.id.edt_user_department)));
        type(alter, R.id.edt_work_unit, "示例大学");
        type(alter, R.id.edt_job, "讲师");
        type(alter, R.id.edt_weixin, "zw2025");
        click(alter, R.id.user_province);
        // pick(alter, 4, 0) is expected to set the province to 广东省, and the info screen later
        // shows 广州市 as the city.
        pick(alter, 4, 0);
        assertEquals("广东省", text(alter, R.id.user_province_value));
        click(alter, R.id.button_commit);
        waitFor(alter::isFinishing);
        assertEquals("资料提交成功", ShadowToast.getTextOfLatestToast());
        // The commit must reach both the stub user row for PHONE and the UserInfo singleton.
        // School name and grade are joined with a space into one assertion.
        assertEquals("示例大学", user(PHONE).get("WORKUNIT"));
        assertEquals("1001 100101", UserInfo.getInstance().getSchoolName() + " " + UserInfo.getInstance().getGrades());
        assertEquals("zw2025", UserInfo.getInstance().getWX());

        // Pausing and resuming the info screen is expected to reload the profile, and the wait
        // confirms the new work unit.
        ctl.pause().resume();
        waitFor(() -> "示例大学".equals(text(info, R.id.user_tv_work_unit)));
        assertEquals("讲师 广东省 广州市", text(info, R.id.user_tv_job) + " " + text(info, R.id.user_tv_province) + " "
                + text(info, R.id.user_tv_city));
    }

    @Test
    public void avatarFromAlbumIsCroppedAndUploaded() {
        login();
        UserInfoActivity info = start(UserInfoActivity.class, null);
        settle(); // the profile's answer would put back the old photo
        click(info, R.id.headImg);
        View album = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Keeps the 相册 option of the first showing dialog; once it is found, later dialogs do
            // not replace it.
            album = dialog.isShowing() && album == null ? find(dialog.getWindow().getDecorView(), "相册") : album;
        }
        album.performClick();
        Intent pick = started(info);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick is answered with the external images URI, after which the screen must ask for a
        // crop.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        Intent crop = started(info);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap picture = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        // The crop result carries a 120x120 bitmap in the data extra, which must lead to the 上传成功
        // toast.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String url = UserInfo.getInstance().getICON_URL();
        assertTrue(url, url.contains("/upload/"));
        assertEquals(url, user(PHONE).get("PHOTO"));
    }
}
