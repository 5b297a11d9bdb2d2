/*
 * Lists the people who joined one event, keyed by the "ID" extra, using the same count request as
 * the detail screen but with real paging. getJoinCount asks for page 1 on pull-down and the next
 * page on pull-up. doSucess merges the reply into personList, steps page_num back after an empty
 * page, and disables pull-up once the last page is reached. doFailure also steps the page back, so
 * a retried pull-up asks for the same page again.
 */
package com.mivivel.phtxnjd.biz.account.creative_event;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.account.AccountBaseAct;
import com.mivivel.phtxnjd.biz.account.creative_event.adapter.EventPersonAdapter;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述： 活动详情界面详情页面 查看活动指定人员信息
 */
public class EventDetailPersonActivity extends AccountBaseAct implements View.OnClickListener {

    @ViewInject(R.id.event_listview)
    private PullToRefreshListView person_listview;
    /**
     * The adapter starts with no data; page 1 replaces personList and later pages append to it.
     */
    private EventPersonAdapter epa;
    /**
     * Holds every page loaded so far; a first-page reply clears it, and later pages append to it.
     */
    private List<Map<String, String>> personList = new ArrayList<>();
    private int page_num = 1;
    private int page_size = 10;
    private String event_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_eventdetailperson);
        ViewUtils.inject(this);
        event_id = getIntent().getStringExtra("ID");
        initView();
    }

    public void initView() {
        getTopbar().setTitle(R.string.person_title);
        getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
        getTopbar().setLeftImageListener(this);

        getJoinCount(true);

        epa = new EventPersonAdapter(this, null);
        person_listview.setAdapter(epa);
        person_listview.setMode(PullToRefreshBase.Mode.BOTH);
        person_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getJoinCount(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getJoinCount(false);
            }
        });
    }

    /**
     * 获取活动参加人员
     */
    public void getJoinCount(boolean isRefresh) {
        // Pull-down resets to page 1; pull-up from page_num 2 asks for page 3.
        page_num = isRefresh ? 1 : page_num + 1;
        RequestCenter.getJoinCount(event_id, page_num + "", page_size + "", this);
    }


    @Override
    public boolean doSucess(CSDResponse response, String method) {
        // Each callback path ends the pull-to-refresh animation so the list does not stay in its
        // loading state.
        person_listview.onRefreshComplete();
        if ("Master!getCount.action".equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();
            List<Map<String, String>> data = response.getCommonListDate();
            // Computed before the rollback below. An empty page 1 drops page_num to 0 but still
            // counts as first, so the list is cleared, and the next pull-up asks for page 1 again.
            boolean firstPage = page_num <= 1;

            if (page_num == 1 && (data == null || data.size() == 0)) {
                ToastUtil.getInstance().toastInCenter(this, "暂无数据");
            }
            if (data == null || data.size() == 0) {
                page_num--;
            }

            int pagecount = response.getCommonMainListPageCount();
            // With 3 pages in total and page_num 3, pull-up is turned off; below that, both
            // directions stay on.
            if (pagecount <= page_num) {
                person_listview.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
            } else {
                person_listview.setMode(PullToRefreshBase.Mode.BOTH);
            }
            if (firstPage) {
                personList.clear();
            }
            if (data != null) {
                personList.addAll(data);
            }
            // The adapter is given the whole accumulated list each time, not just the new page.
            epa.notifyDateSetChanged(personList);
        }
        return true;
    }

    @Override
    public boolean doFailure(HttpException error, String msg, String method) {
        person_listview.onRefreshComplete();
        // Steps back from a failed page-up request but never goes below 1.
        if (page_num > 1) {
            page_num--;
        }
        return super.doFailure(error, msg, method);
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        // The pre-filter stops the refresh animation too, before the base class processes the raw
        // result.
        person_listview.onRefreshComplete();
        return super.httpCallBackPreFilter(result, method);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_leftimage:
                this.finish();
                break;
            default:
                break;
        }
    }
}
