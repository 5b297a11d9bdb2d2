/*
 * Checks the referral screen's two pager pages. The first lists income per project with a total in
 * num. The toRight button switches to invited members, where num and right_bottom show counts and
 * member phone numbers appear.
 */
package com.mivivel.phtxnjd.biz.account.for_perple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.R;

import org.junit.Test;

public class FourPeopleInAHouseTest extends AppTestBase {

    @Test
    public void referralIncomePerProjectAndInvitedMembersShow() {
        login();
        FourPeopleInAHouse four = start(FourPeopleInAHouse.class, null);
        View pager = four.findViewById(R.id.viewpager);
        // The pager fills asynchronously, so the loop idles in 100 ms steps until the page text
        // appears. It then idles once more before num is read.
        waitFor(() -> { idleFor(100); return shows(pager, "校友创业扶持基金"); });
        idleFor(400);
        assertEquals("120.00", text(four, R.id.num));
        assertTrue(shows(pager, "图书馆建设捐赠") && shows(pager, "60.00"));

        click(four, R.id.toRight);
        waitFor(() -> { idleFor(100); return shows(pager, "会员1"); });
        idleFor(400);
        assertEquals("4", text(four, R.id.num));
        assertEquals("3", text(four, R.id.right_bottom));
        assertTrue(shows(pager, "13900000000"));
    }
}
