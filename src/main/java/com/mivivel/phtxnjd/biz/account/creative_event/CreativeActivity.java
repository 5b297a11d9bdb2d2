/*
 * Shows a pull-to-refresh list of creative items for the current user, fetched ten per page
 * through RequestCenter.getCreativeEventList. refreshCreative sets page_num and sends the request.
 * doSucess, doFailure and httpCallBackPreFilter stop the refresh animation, and the first two
 * adjust page_num and the list mode from the reply. Each page is appended to myCreativeList, which
 * backs the adapter and is also copied into CreativeDataCenter.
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
import com.mivivel.phtxnjd.biz.account.creative_event.adapter.CreativeAdapter;
import com.mivivel.phtxnjd.biz.account.creative_event.datacenter.CreativeDataCenter;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreativeActivity extends AccountBaseAct implements View.OnClickListener  {
    private static int currentFragmentIndex = -1;
    /**
     * Last requested page, counted from 1; refreshCreative moves it before each request, and the
     * reply handlers move it back when that page brings nothing.
     */
    private int page_num =1;
    private int page_size =10;
    @ViewInject(R.id.my_project_list)
    private PullToRefreshListView my_project_list ;
    @ViewInject(R.id.add_event)
    private Button add_my_project;
    CreativeAdapter creativeAdapter;
    /**
     * Rows of all loaded pages; cleared only when a page-1 reply arrives.
     */
    List<Map<String,Object>> myCreativeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creative_layout);
        ViewUtils.inject(this);
        initView();
        refreshCreative(true);
    }

    @Override
    public void onClick(View v) {
        if (null != v.getTag()) {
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
            Intent intent = new Intent(this, AddCreativeActivity.class);
            startActivity(intent);
            break;
        default:
            break;
        }
    }


    @Override
    public boolean doSucess(CSDResponse response, String method) {
        // The refresh animation is stopped for every successful reply, whatever its method.
        my_project_list.onRefreshComplete();
        if ("Master!getMaster.action".equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();
            List<Map<String, Object>> myProjects;
            myProjects = response.getCommonListDate2();
            // A page-1 reply replaces the whole list; an empty first page also shows the "no data"
            // toast.
            if (page_num == 1) {
                myCreativeList.clear();
                if (myProjects == null || myProjects.size() == 0) {
                    ToastUtil.getInstance().toastInCenter(this, "暂无数据");
                }
            }
            // An empty page undoes the increment, so the next pull-up asks for the same page
            // again. Example: page_num 3 with no rows becomes 2.
            if (myProjects == null || myProjects.size() == 0) {
                page_num--;
            } else {
                myCreativeList.addAll(myProjects);
            }

            // Every accumulated row, not just the new page, is passed to putCreatesItem on each
            // reply.
            for (int i = 0;  i <myCreativeList.size(); i++){
                CreativeDataCenter.getInstance().putCreatesItem(myCreativeList.get(i));
            }
                // Pull-up is turned off once page_num reaches the server's page count. Example: 3
                // pages with page_num 3 leaves only pull-down.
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
        // A failed load-more returns page_num to the last loaded page; page 1 stays at 1.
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
        getTopbar().setTitle("校友故事");
        getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
        getTopbar().setLeftImageListener(this);
        // The adapter starts with no data; rows reach it through notifyDataSetChanged with the
        // list.
        creativeAdapter=new CreativeAdapter(this,null);
        creativeAdapter.setGoToDetail(new CreativeAdapter.GoToDetail() {
            @Override
            public void goDetail(String masterID) {
                Intent intent=new Intent(CreativeActivity.this,CreativeDetailActivity.class);

                intent.putExtra("TAG",masterID);
                startActivity(intent);
            }
        });
        my_project_list.setAdapter(creativeAdapter);
        my_project_list.setMode(PullToRefreshBase.Mode.BOTH);
        my_project_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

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

    private void refreshCreative(boolean isRefresh){
        // Pull-down always asks for page 1; pull-up asks for the next one. Example: page_num 2 and
        // a pull-up sends page 3.
        page_num = isRefresh ? 1 : page_num+1;
        RequestCenter.getCreativeEventList("", UserInfo.getInstance().getUserId(), page_num+"",page_size+"",
          "1", "", "", "", "", "", this);
    }

    @Override
    protected void onStart() {
        // onStart runs after onCreate and again whenever the screen returns to the front. So on
        // launch page 1 is requested twice, and it is reloaded after coming back from the add or
        // detail screens.
        super.onStart();
        refreshCreative(true);

    }
}
