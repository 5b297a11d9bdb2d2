/*
 * Shows a paged, pull-to-refresh list of alumni stories, either the general list or search results
 * chosen by the host activity. onStart picks the mode and requests page 1. refreshCreative builds
 * the request for the current page_num. doSucess merges rows into myCreativeList, caches each one
 * in CreativeDataCenter for CreativeDetailActivity, and sets whether pull-up is allowed. doFailure
 * rolls back the page counter so the next pull-up retries the same page.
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
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.base.BizBaseFragment;
import com.mivivel.phtxnjd.biz.account.creative_event.adapter.CreativeAdapter;
import com.mivivel.phtxnjd.biz.account.creative_event.datacenter.CreativeDataCenter;
import com.mivivel.phtxnjd.biz.login.LoginAct;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.biz.search.SearchListAct;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreativeFragment extends BizBaseFragment implements View.OnClickListener {

    @ViewInject(R.id.my_project_list)
    private PullToRefreshListView my_project_list;
    CreativeAdapter creativeAdapter;
    @ViewInject(R.id.add_event)
    private Button add_my_project;
    /**
     * onClick compares a view's Integer tag against this shared static index and ignores clicks
     * whose tag matches.
     */
    private static int currentFragmentIndex = -1;
    private int page_num = 1;
    private int page_size = 50;

    /**
     * This list accumulates every page loaded so far. It is reset only when page 1 arrives.
     */
    List<Map<String, Object>> myCreativeList = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        addContentView(R.layout.creative_layout);
        // Injection runs against mContentVg after addContentView has inflated the layout into it,
        // so the fields resolve to views in creative_layout.
        ViewUtils.inject(this, mContentVg);
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // The cast expects an Integer tag; a tag of any other type would throw here.
            int index = (Integer) v.getTag();

            if (index == currentFragmentIndex) {
                return;
            }

        }

        switch (v.getId()) {
            case R.id.add_event:
                // Without a logged-in user, the login screen opens and the host activity is
                // finished.
                if (StringUtil.isNull(UserInfo.getInstance().getUserId())) {
                    startActivity(new Intent(getActivity(), LoginAct.class));
                    getActivity().finish();
                } else {
                    Intent intent = new Intent(getActivity(), AddCreativeActivity.class);
                    startActivity(intent);
                }
                break;
        }

    }

    @Override
    public boolean doSucess(CSDResponse response, String method) {
        // The refresh spinner stops for every response, whichever method it came from.
        my_project_list.onRefreshComplete();
        if ("Master!getAlumnusStoryList.action".equals(method) || "Select!getAll.action".equals(method)) {
            // The progress dialog shown in onStart is dismissed here for the two list methods.
            DialogManager.getInstance().dissMissProgressDialog();
            List<Map<String, Object>> myProjects =
                    response.getCommonListDate2();
            // Page 1 replaces the list, and an empty page 1 also shows a no-data toast.
            if (page_num == 1) {
                myCreativeList.clear();
                if (myProjects == null || myProjects.size() == 0)
                    ToastUtil.getInstance().toastInCenter(getActivity(), "暂无数据");
            }
            if (myProjects != null && myProjects.size() != 0) {
                myCreativeList.addAll(myProjects);
            } else {
                // An empty page undoes the increment made in refreshCreative. For example, a
                // pull-up from page 2 requests page 3, and an empty reply sets page_num back to 2.
                page_num--;
            }
            for (int i = 0; i < myCreativeList.size(); i++) {
                // Every accumulated row is pushed to CreativeDataCenter again, not just the new
                // page, so detail lookups find all visible items.
                CreativeDataCenter.getInstance().putCreatesItem(myCreativeList.get(i));
            }

            // Pull-up is disabled once the current page reaches the server's page count. With a
            // page count of 3 and page_num 3, only pull-down stays enabled.
            if (response.getCommonMainListPageCount() <= page_num) {
                my_project_list.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
            } else {
                my_project_list.setMode(PullToRefreshBase.Mode.BOTH);
            }
            creativeAdapter.notifyDataSetChanged(myCreativeList);

        }
        return true;
    }

    public boolean doFailure(HttpException error, String msg, String method) {

        my_project_list.onRefreshComplete();
        // Page 1 is never decremented below 1. Higher pages roll back so the failed page is
        // requested again on the next pull-up.
        if (page_num > 1) {
            page_num--;
        }
        return super.doFailure(error, msg, method);
    }


    public boolean httpCallBackPreFilter(String result, String method) {
        my_project_list.onRefreshComplete();
        return super.httpCallBackPreFilter(result, method);
    }


    private void initView() {
        creativeAdapter = new CreativeAdapter(getActivity(), null);
        creativeAdapter.setGoToDetail(new CreativeAdapter.GoToDetail() {
            @Override
            public void goDetail(String tag) {
                Intent intent = new Intent(getActivity(), CreativeDetailActivity.class);
                intent.putExtra("TAG", tag);
                startActivity(intent);
            }
        });
        my_project_list.setAdapter(creativeAdapter);
        my_project_list.setMode(PullToRefreshBase.Mode.BOTH);
        my_project_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshCreative(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshCreative(false);

            }
        });
        add_my_project.setOnClickListener(this);
    }

    private void refreshCreative(boolean isRefresh) {
        // Pull-down resets to 1, and pull-up increments before the request is sent. doSucess and
        // doFailure undo the increment when it yields nothing.
        page_num = isRefresh ? 1 : ++page_num;
        if (flag) {
            // flag selects the source: true requests the general story list, and false requests
            // search results using the type and vaule copied from the host.
            RequestCenter.getAlumniStory("", page_num + "", page_size + "", "", "10", this);
        } else {
            RequestCenter.getSearchList(type + "", vaule, "" + page_num, "" + page_size, this);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The list reloads from page 1 every time the fragment starts, so returning from the add
        // screen shows new entries.
        DialogManager.getInstance().showProgressDialog(getActivity());
        // In search mode, the query comes from the hosting SearchListAct, which the cast requires.
        if (BaseApplication.isSearch) {
            flag = false;
            SearchListAct ac = (SearchListAct) getActivity();
            type = ac.type;
            vaule = ac.vaule;
            refreshCreative(true);
        } else {
            flag = true;
            refreshCreative(true);
        }


    }

    int type;
    String vaule;
    private boolean flag = true;
}
