/*
 * Shows a paged, pull-to-refresh list of the current user's events. Both onCreate and onStart
 * request page 1 through refreshEvent, which sends page_num and a page size of 10. doSucess merges
 * each page into myEventList, caches every row in EventDataCenter, and enables pull-up only while
 * more pages remain. Tapping a row opens EventDetailActivity with its ID, and the add button opens
 * AddEventActivity.
 */
package com.mivivel.phtxnjd.biz.account.creative_event;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.account.AccountBaseAct;
import com.mivivel.phtxnjd.biz.account.creative_event.adapter.EventAdapter;
import com.mivivel.phtxnjd.biz.account.creative_event.datacenter.EventDataCenter;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventActivity extends AccountBaseAct implements View.OnClickListener {

    @ViewInject(R.id.my_event_list)
    private PullToRefreshListView my_event_list;
    EventAdapter eventAdapter;
    @ViewInject(R.id.add_event)
    private Button add_my_project;
    private static int currentFragmentIndex = -1;
    private int page_num = 1;
    /**
     * Ten rows per request, so page_num times 10 is the most rows held after a successful pull-up.
     */
    private int page_size = 10;

    /**
     * This list accumulates all loaded pages and is cleared only when page 1 arrives.
     */
    List<Map<String, Object>> myEventList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_layout);
        ViewUtils.inject(this);
        initView();

        refreshEvent(true);

    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // The cast requires an Integer tag; a clicked view whose tag matches
            // currentFragmentIndex is ignored.
            int index = (Integer) v.getTag();

            if (index == currentFragmentIndex) {
                return;
            }

        }

        switch (v.getId()) {
            case R.id.topbar_leftimage:
                finish();
                break;
            case R.id.add_event:
                Intent intent = new Intent(this, AddEventActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    public boolean doSucess(CSDResponse response, String method) {
        my_event_list.onRefreshComplete();
        // Only event-list responses are handled; true is returned for all methods.
        if ("Master!getMaster.action".equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();
            List<Map<String, Object>> myProjects =
                    response.getCommonListDate2();
            // Page 1 replaces the whole list and shows a no-data toast when it comes back empty.
            if (page_num == 1) {
                myEventList.clear();
                if (myProjects == null || myProjects.size() == 0)
                    ToastUtil.getInstance().toastInCenter(this, "暂无数据");
            }
            if (myProjects != null && myProjects.size() != 0) {
                myEventList.addAll(myProjects);
            } else {
                // An empty reply rolls back the increment from refreshEvent, so a later pull-up
                // asks for the same page again.
                page_num--;
            }
            for (int i = 0; i < myEventList.size(); i++) {
                // All rows, not only the new page, are cached so EventDetailActivity can find any
                // listed event.
                EventDataCenter.getInstance().putEventItem(myEventList.get(i));
            }

            // If the server reports 2 pages and page_num is 2, only pull-down remains enabled.
            if (response.getCommonMainListPageCount() <= page_num) {
                my_event_list.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
            } else {
                my_event_list.setMode(PullToRefreshBase.Mode.BOTH);
            }
            eventAdapter.notifyDataSetChanged(myEventList);

        }
        return true;
    }

    public boolean doFailure(HttpException error, String msg, String method) {

        my_event_list.onRefreshComplete();
        // Page 1 is kept on failure, and later pages are rolled back so they can be retried.
        if (page_num > 1) {
            page_num--;
        }
        return super.doFailure(error, msg, method);
    }


    public boolean httpCallBackPreFilter(String result, String method) {
        my_event_list.onRefreshComplete();
        return super.httpCallBackPreFilter(result, method);
    }


    private void initView() {
        getTopbar().setTitle("活动列表");
        getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
        getTopbar().setLeftImageListener(this);
        eventAdapter = new EventAdapter(this, null);
        eventAdapter.setGoToDetail(new EventAdapter.GoToDetail() {
            @Override
            public void goDetail(String id) {
                Intent intent = new Intent(EventActivity.this, EventDetailActivity.class);
                // The event's ID is the only data passed to the detail screen.
                intent.putExtra("ID", id);
                startActivity(intent);
            }
        });
        my_event_list.setAdapter(eventAdapter);
        my_event_list.setMode(PullToRefreshBase.Mode.BOTH);
        my_event_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshEvent(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshEvent(false);

            }
        });
        add_my_project.setOnClickListener(this);
    }

    private void refreshEvent(boolean isRefresh) {
        // Pull-down resets to page 1, and pull-up increments before the request is built.
        page_num = isRefresh ? 1 : ++page_num;
        // The list is filtered by the logged-in user's id, so its result depends on UserInfo
        // holding the current user.
        RequestCenter.getCreativeEventList("", UserInfo.getInstance().getUserId(), page_num + "", page_size + "",
                "1", "", "", "", "", "", this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading on every start picks up events added in AddEventActivity when the user returns
        // to this screen.
        refreshEvent(true);
    }
}
