/*
 * Opens the invite screen from its home tile. Sharing by WeChat must report a missing client, and
 * sharing by SMS must start a message whose body runs from the invite text to the share page link.
 */
package com.mivivel.phtxnjd.biz.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShareCSDActivityTest extends AppTestBase {

    @Test
    public void inviteByWechatSaysNotInstalledAndBySmsOpensTheMessage() {
        ShareCSDActivity share = start(ShareCSDActivity.class, fromHome(R.id.home_icon_unit_invite, ShareCSDActivity.class));

        click(share, R.id.shareImgWeiChat);
        // Gives the WeChat check time to post its toast.
        idleFor(600);
        assertEquals("您还没有安装微信客户端或者当前微信版本过低", ShadowToast.getTextOfLatestToast());

        click(share, R.id.shareImgSMS);
        Intent sms = started(share);
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertTrue(sms.getStringExtra("sms_body").startsWith("竢实扬华、自强不息"));
        assertTrue(sms.getStringExtra("sms_body").endsWith("page/share.html"));
    }
}
