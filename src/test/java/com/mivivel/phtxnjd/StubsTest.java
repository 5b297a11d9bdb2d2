package com.mivivel.phtxnjd;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;

import com.mivivel.phtxnjd.biz.home.ProdModule;
import com.mivivel.phtxnjd.server.StubServer;

import org.junit.Test;

/** The outside libraries' stand-ins where no screen test reaches them (pull-up paging: ProdModuleTest). */
public class StubsTest extends AppTestBase {

    @Test
    public void pullingTheListDownAtItsTopFetchesItAgain() {
        ProdModule module = start(ProdModule.class, fromHome(R.id.home_icon_unit_donation, ProdModule.class));
        ListAdapter rows = rows(module, R.id.prod_dona_list, 10);
        StubServer.table("projects").get(0).put("PROJ_NAME", "新图书馆建设捐赠");

        drag(module.findViewById(R.id.prod_dona_list), 100, 400);
        waitFor(() -> "新图书馆建设捐赠".equals(text(row(rows, 0), R.id.prod_list_item_title)));
        assertEquals(10, rows.getCount());
    }
}
