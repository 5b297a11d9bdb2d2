/*
 * Logs in, opens the linked-account confirmation screen and checks five of its text fields.
 */
package com.mivivel.phtxnjd.biz.more.safe.updatetranspwd;

import static org.junit.Assert.assertEquals;

import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.R;

import org.junit.Test;

public class RelevanceConfirmActivityTest extends AppTestBase {

    @Test
    public void showsTheLinkedAccountOfTheUser() {
        login();
        RelevanceConfirmActivity a = start(RelevanceConfirmActivity.class, null);
        // These are parallel arrays: view ids[i] must show shown[i], so a new field goes into both
        // at the same place.
        int[] ids = {R.id.name, R.id.sex, R.id.cardtype, R.id.cardid, R.id.yjfId};
        String[] shown = {"张伟", "男", "身份证", "**************1234", "YJF10001"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], text(a, ids[i]));
        }
    }
}
