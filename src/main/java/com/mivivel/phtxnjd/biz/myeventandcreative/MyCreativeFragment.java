/*
 * Shows the signed-in user's creative entries in a pull-to-refresh list that pages through the
 * server. refreshCreative resets or advances page_num and sends the request. doSucess, doFailure
 * and httpCallBackPreFilter each stop the refresh animation, and the first two also correct
 * page_num. Fetched pages build up in myCreativeList, which is copied into CreativeDataCenter
 * before the adapter is given the list. The add button sends a user with no user id to the login
 * screen and finishes the host activity; everyone else goes to the add screen.
 */
package com.mivivel.phtxnjd.biz.myeventandcreative;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.base.BizBaseFragment;
import com.mivivel.phtxnjd.biz.account.creative_event.AddCreativeActivity;
import com.mivivel.phtxnjd.biz.account.creative_event.CreativeDetailActivity;
import com.mivivel.phtxnjd.biz.account.creative_event.adapter.CreativeAdapter;
import com.mivivel.phtxnjd.biz.account.creative_event.datacenter.CreativeDataCenter;
import com.mivivel.phtxnjd.biz.login.LoginAct;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * description：创创界面
 */
public class MyCreativeFragment extends BizBaseFragment implements View.OnClickListener {


    /**
     * Static, so every instance shares it. onClick ignores any view whose Integer tag equals this
     * value.
     */
    private static int currentFragmentIndex = -1;
    @ViewInject(R.id.add_event)
    private Button add_my_project;
    CreativeAdapter creativeAdapter;
    @ViewInject(R.id.my_project_list)
    private PullToRefreshListView my_project_list;
    /**
     * The 1-based page that was last requested. It is raised before a pull-up request and lowered
     * again when that page comes back empty or fails.
     */
    private int page_num = 1;
    private int page_size = 10;
    List<Map<String, Object>> myCreativeList = new ArrayList<Map<String, Object>>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        addContentView(R.layout.creative_layout);
        // Injection has to come after addContentView so the @ViewInject fields bind to the
        // inflated layout, which initView then uses.
        ViewUtils.inject(this, mContentVg);
        initView();
        //我的创创
        refreshCreative(true);
    }


    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // A tag that is not an Integer would throw ClassCastException here.
            int index = (Integer) v.getTag();
            if (index == currentFragmentIndex) {
                return;
            }
        }

        switch (v.getId()) {

            case R.id.add_event:
                //如果未登录，则跳到登录界面
                if (StringUtil.isNull(UserInfo.getInstance().getUserId())) {
                    startActivity(new Intent(getActivity(), LoginAct.class));
                    getActivity().finish();
                    return;
                }
                Intent intent = new Intent(getActivity(), AddCreativeActivity.class);
                startActivity((intent));
                break;
        }
    }

    @Override
    public boolean doSucess(CSDResponse response, String method) {
        // The refresh indicator is stopped for every response, before the method name is checked.
        my_project_list.onRefreshComplete();

        if ("Master!getAlumnusStoryList.action".equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();
            List<Map<String, Object>> myProjects = response.getCommonListDate2();
            if (page_num == 1) {
                //初次加载，清除数据集
                myCreativeList.clear();
                //数据为空时的提示
                if (myProjects == null || myProjects.size() == 0) {
                    Toast.makeText(BaseApplication.getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                }
            }

            // Example: a pull-up moves page_num from 2 to 3, and page 3 comes back empty, so
            // page_num returns to 2 and the next pull-up asks for page 3 again. An empty page 1
            // leaves page_num at 0, so the next pull-up requests page 1.
            if (myProjects == null || myProjects.size() == 0) {
                //无数据时回退页码
                page_num--;
            } else {
                myCreativeList.addAll(myProjects);
            }
            // The whole accumulated list is stored again, not only the new page, so items from
            // earlier pages are put in a second time.
            for (int i = 0; i < myCreativeList.size(); i++) {
                CreativeDataCenter.getInstance().putCreatesItem(myCreativeList.get(i));
            }
            // Example: with a page count of 3, page 3 allows only pull-down, while page 2 keeps
            // both directions.
            if (response.getCommonMainListPageCount() <= page_num) {
                my_project_list.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
            } else {
                my_project_list.setMode(PullToRefreshBase.Mode.BOTH);
            }
            creativeAdapter.notifyDataSetChanged(myCreativeList);
        }
        return true;
    }

    @Override
    public boolean doFailure(HttpException error, String msg, String method) {
        my_project_list.onRefreshComplete();
        // Only pages after the first are rolled back, so a failed first load leaves page_num at 1.
        if (page_num > 1) {
            page_num--;
        }
        return super.doFailure(error, msg, method);
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        my_project_list.onRefreshComplete();
        return super.httpCallBackPreFilter(result, method);
    }

    private void initView() {
        // The adapter starts with no data. doSucess fills it through notifyDataSetChanged(list).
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
        // Both directions start enabled. doSucess narrows this to pull-down once the last page is
        // reached.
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
        if (isRefresh) {
            page_num = 1;
        } else {
            page_num++;
        }
        // page_num and page_size are sent as strings. The reply comes back to this fragment's
        // doSucess under the method name it checks.
        RequestCenter.getAlumniStory(UserInfo.getInstance().getUserId(), page_num + "", page_size + "", "", "10", this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list reloads from page one every time the fragment starts again, for example after
        // returning from the add screen.
        refreshCreative(true);
    }
}
