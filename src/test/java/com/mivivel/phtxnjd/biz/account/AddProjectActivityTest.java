/*
 * Fills the startup-fund application form as the logged-in user, submits it and checks the first
 * row of the server's projects table. The form closing is the sign that the server answered. The
 * stored row shows which column each field lands in. It also holds PROJ_TYPE "1" and USER_ID
 * "10001", which the form sends even though the test never types them.
 */
package com.mivivel.phtxnjd.biz.account;

import static org.junit.Assert.assertEquals;

import com.mivivel.phtxnjd.AppTestBase;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.server.StubServer;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

public class AddProjectActivityTest extends AppTestBase {

    @Test
    public void startupFundApplicationReachesTheServerAndCloses() {
        login();
        AddProjectActivity apply = start(AddProjectActivity.class, null);
        type(apply, R.id.add_my_project_name, "智能农业");
        type(apply, R.id.add_my_project_amount, "50000");
        type(apply, R.id.add_my_project_time, "2025-09-01");
        type(apply, R.id.add_my_project_indus, "农业");
        type(apply, R.id.add_my_project_phone, PHONE);
        type(apply, R.id.add_my_project_desc, "校友创业项目");
        click(apply, R.id.submit_my_project);
        waitFor(apply::isFinishing);
        Map<String, Object> row = StubServer.table("projects").get(0);
        assertEquals(Arrays.asList("1", "智能农业", "50000", "2025-09-01", "农业", PHONE, "校友创业项目", "10001"),
                Arrays.asList(row.get("PROJ_TYPE"), row.get("PROJ_NAME"), row.get("AMOUNT"), row.get("INVEST_TIME_BEGIN"),
                        row.get("PROJ_INDUS"), row.get("PROJ_PHONE"), row.get("PROJ_DESC"), row.get("USER_ID")));
    }
}
