/*
 * Opens the change-transaction-password screen without logging in, checks its top-bar title, and
 * checks that the left top-bar image finishes the activity.
 */
package com.mivivel.phtxnjd.biz.more.safe.updatetranspwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.R;

import org.junit.Test;

public class UpdateTransPwdTest extends AppTestBase {

    @Test
    public void opensTitledAndItsBackButtonClosesIt() {
        UpdateTransPwd page = start(UpdateTransPwd.class, null);
        assertEquals("修改交易密码", text(page, R.id.topbar_title));
        click(page, R.id.topbar_leftimage);
        assertTrue(page.isFinishing());
    }
}
