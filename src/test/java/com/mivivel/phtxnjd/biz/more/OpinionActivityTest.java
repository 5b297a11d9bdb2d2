/*
 * Submits feedback. An empty form is refused with a toast, and text past 200 characters is cut at
 * the limit with the counter at 200/200. A valid message is stored with the logged-in user's id
 * before the screen closes.
 */
package com.mivivel.phtxnjd.biz.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.server.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OpinionActivityTest extends AppTestBase {

    @Test
    public void feedbackOverTheLimitIsStoppedAndAValidOneIsStored() {
        login();
        OpinionActivity opinion = start(OpinionActivity.class, null);
        click(opinion, R.id.btn_commit);
        assertEquals("请您输入意见", ShadowToast.getTextOfLatestToast());

        StringBuilder tooLong = new StringBuilder();
        // 25 copies of the 13-character sentence make 325 characters, well over the limit.
        for (int i = 0; i < 25; i++) {
            tooLong.append("希望增加校友活动报名提醒。");
        }
        type(opinion, R.id.opinionEt, tooLong.toString());
        assertEquals(200, text(opinion, R.id.opinionEt).length());
        assertEquals("200/200", text(opinion, R.id.opinionNumTv));
        // Typing alone sends nothing to the server.
        assertTrue(StubServer.table("suggestions").isEmpty());

        type(opinion, R.id.opinionEt, "希望增加校友活动报名提醒。");
        assertEquals("13/200", text(opinion, R.id.opinionNumTv));
        click(opinion, R.id.btn_commit);
        waitFor(opinion::isFinishing);
        assertEquals("感谢您的宝贵意见！", ShadowToast.getTextOfLatestToast());
        assertEquals("希望增加校友活动报名提醒。", StubServer.table("suggestions").get(0).get("CONTENT"));
        assertEquals("10001", StubServer.table("suggestions").get(0).get("USER_ID"));
    }
}
