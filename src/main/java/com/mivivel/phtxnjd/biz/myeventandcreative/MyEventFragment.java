/*
 * Shows events in a pull-to-refresh list that pages through the server, much like the creative
 * list but with local filtering by category. typeCode comes from getTargetRequestCode in
 * onCreateView. When it is non-zero, only entries whose ACTIVITY_TYPE string matches it are kept;
 * when it is 0, every entry is kept. refreshEvent resets or advances page_num and sends the
 * request. The success and failure callbacks stop the refresh animation, correct page_num, and
 * push the accumulated myEventList into EventDataCenter and the adapter. Loading starts in
 * onResume, so page one is fetched again every time the fragment resumes.
 */
package com.mivivel.phtxnjd.biz.myeventandcreative;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.base.BizBaseFragment;
import com.mivivel.phtxnjd.biz.account.creative_event.AddEventActivity;
import com.mivivel.phtxnjd.biz.account.creative_event.EventDetailActivity;
import com.mivivel.phtxnjd.biz.account.creative_event.adapter.EventAdapter;
import com.mivivel.phtxnjd.biz.account.creative_event.datacenter.EventDataCenter;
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
 * description：活动界面
 */
public class MyEventFragment extends BizBaseFragment implements View.OnClickListener {


    /**
     * Static and shared by every instance. onClick ignores any view whose Integer tag equals this
     * value.
     */
    private static int currentFragmentIndex = -1;
    @ViewInject(R.id.add_event)
    private Button add_my_project;
    EventAdapter eventAdapter;
    @ViewInject(R.id.my_event_list)
    private PullToRefreshListView my_event_list;
    /**
     * The 1-based page that was last requested. refreshEvent raises it, and it is lowered on an
     * empty server page or a failure.
     */
    private int page_num = 1;
    private int page_size = 10;
    List<Map<String, Object>> myEventList = new ArrayList<Map<String, Object>>();
    /**
     * Stays -1 until onCreateView reads the target request code.
     */
    int typeCode = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View event = inflater.inflate(R.layout.event_layout, null);
        addContentView(event);
        // Fields are injected from mMainView after the inflated layout has been added, so initView
        // can use them.
        ViewUtils.inject(this, mMainView);
        //获取活动类别
        typeCode = getTargetRequestCode();
        LogUtils.i("---------------" + typeCode);
        initView();

        return mMainView;
    }


    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // A tag that is not an Integer would throw ClassCastException.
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
                Intent intent = new Intent(getActivity(), AddEventActivity.class);
                startActivity((intent));
                break;
        }
    }

    @Override
    public boolean doSucess(CSDResponse response, String method) {
        // The indicator is stopped for every response, whatever the method.
        my_event_list.onRefreshComplete();

        if ("Master!getMaster.action".equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();
            List<Map<String, Object>> myProjects = new ArrayList<Map<String, Object>>();

            List<Map<String, Object>> allList = response.getCommonListDate2();

            //服务器返回所有数据，本地考虑进行分类
            if (typeCode!=0){
                for (int i = 0; i < allList.size(); i++) {
                    // The int is turned into a string and compared with equals. Example: typeCode
                    // 2 keeps entries whose ACTIVITY_TYPE is the String "2", but an Integer 2
                    // would not match.
                    if (("" + typeCode).equals(allList.get(i).get("ACTIVITY_TYPE"))){
                        myProjects.add(allList.get(i));
                    }
                }
            }else {
                myProjects.addAll(allList);
            }


            if (page_num == 1) {
                //初次加载，清除数据集
                myEventList.clear();
                //数据为空时的提示
                if (myProjects == null || myProjects.size() == 0) {
                    // This also fires when page one has data but none of it passes the category
                    // filter.
                    Toast.makeText(BaseApplication.getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                }
            }

            // An empty server page undoes the increment from refreshEvent. A page emptied only
            // by the filter keeps its page number, so the next pull-up moves on.
            if (allList == null || allList.size() == 0) {
                //无数据时回退页码
                page_num--;
            } else {
                myEventList.addAll(myProjects);
            }
            // The full accumulated list is stored again on each success, including earlier pages.
            for (int i = 0; i < myEventList.size(); i++) {
                EventDataCenter.getInstance().putEventItem(myEventList.get(i));
            }
            // Example: with a page count of 4, page 4 allows only pull-down and page 3 allows both
            // directions.
            if (response.getCommonMainListPageCount() <= page_num) {
                my_event_list.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
            } else {
                my_event_list.setMode(PullToRefreshBase.Mode.BOTH);
            }
            eventAdapter.notifyDataSetChanged(myEventList);
        }
        return true;
    }

    @Override
    public boolean doFailure(HttpException error, String msg, String method) {
        my_event_list.onRefreshComplete();
        // A failed first page leaves page_num at 1. Later pages are rolled back so the same page
        // is asked for again.
        if (page_num > 1) {
            page_num--;
        }
        return super.doFailure(error, msg, method);
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        my_event_list.onRefreshComplete();
        return super.httpCallBackPreFilter(result, method);
    }

    private void initView() {
        // Created with no data. The list is supplied later through notifyDataSetChanged.
        eventAdapter = new EventAdapter(getActivity(), null);
        eventAdapter.setGoToDetail(new EventAdapter.GoToDetail() {
            @Override
            public void goDetail(String id) {
                Intent intent = new Intent(getActivity(), EventDetailActivity.class);
                // The detail screen gets the event id under the "ID" extra.
                intent.putExtra("ID", id);
                startActivity(intent);
            }
        });
        my_event_list.setAdapter(eventAdapter);
        // Both directions start enabled until doSucess finds the last page.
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


    //获取活动列表
    private void refreshEvent(boolean isRefresh) {
        if (isRefresh) {
            page_num = 1;
        } else {
            page_num++;
        }
        LogUtils.i("-----------userId:" +UserInfo.getInstance().getUserId());
        // page_num and page_size go out as strings. doSucess only handles the reply whose method
        // is "Master!getMaster.action".
        RequestCenter.getCreativeEventList("", UserInfo.getInstance().getUserId(), page_num + "", page_size + "", "1", "", "", "", "", "1", this);
    }

    @Override
    public void onStart() {
        // No load happens here. onResume does it instead.
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume resets to page one and replaces the list.
        refreshEvent(true);

    }
}
