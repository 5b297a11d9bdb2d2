/*
 * Lists events with pull-down refresh and pull-up paging. In normal mode it requests the user's
 * own event list; when BaseApplication.isSearch is set it requests search results from
 * SearchListAct instead. Each successful reply is merged into myEventList, and every item is
 * registered with EventDataCenter, where EventDetailActivity looks it up by the ID passed when an
 * item is tapped. The fragment's target request code is sent as typeStr with the own-list request
 * and hides the add button when it is 1.
 */
package com.mivivel.phtxnjd.biz.account.creative_event;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.base.BizBaseFragment;
import com.mivivel.phtxnjd.biz.account.creative_event.adapter.EventAdapter;
import com.mivivel.phtxnjd.biz.account.creative_event.datacenter.EventDataCenter;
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

/**
 * 描述： 我的竟业活动   Fragment界面
 */
public class EventFragment extends BizBaseFragment implements View.OnClickListener {

    @ViewInject(R.id.my_event_list)
    private PullToRefreshListView my_event_list;
    @ViewInject(R.id.add_event)
    private Button add_my_project;
    // 当前界面索引
    private static int currentFragmentIndex = -1;
    private int page_num = 1;
    private int page_size = 10;
    List<Map<String, Object>> myEventList = new ArrayList<>();
    EventAdapter eventAdapter;
    int typeCode = 0;         //判断是哪个的Fragment  SearchListAct  中的切换Fragment

    String typeStr = "";

    //-----------------------------搜索 用到的
    int type;
    String vaule;
    /**
     * true requests the user's own list; initView sets it to false in search mode, so every later
     * refresh keeps searching.
     */
    private boolean flag = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        addContentView(inflater.inflate(R.layout.event_layout, null));
        // The inflated view is added through addContentView, and injection then runs on mMainView,
        // the base class's root, not on the inflated view itself.
        ViewUtils.inject(this, mMainView);
        // The request code doubles as the list variant: it is sent as typeStr with the own-list
        // request and checked in initView.
        typeCode = getTargetRequestCode();
        typeStr = "" + typeCode;
        initView();

        return mMainView;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            int index = (Integer) v.getTag();
            if (index == currentFragmentIndex) {
                return;
            }
        }

        switch (v.getId()) {
            case R.id.add_event:
                // With no logged-in user, the login screen opens and the host activity is
                // finished.
                if (StringUtil.isNull(UserInfo.getInstance().getUserId())) {
                    startActivity(new Intent(getActivity(), LoginAct.class));
                    getActivity().finish();
                } else {
                    Intent intent = new Intent(getActivity(), AddEventActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean doSucess(CSDResponse response, String method) {
        my_event_list.onRefreshComplete();
        // Replies from the own-list request and the search request are merged the same way.
        if ("Master!getMaster.action".equals(method) || "Select!getAll.action".equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();
            List<Map<String, Object>> allList = response.getCommonListDate2();
            // Page 1 replaces the list; an empty first page also shows "暂无数据".
            if (page_num == 1) {  //如果是第一页时，清除全部数据
                myEventList.clear();
                if (allList == null || allList.size() == 0) {
                    ToastUtil.getInstance().toastInCenter(getActivity(), "暂无数据");
                }
            }
            if (allList == null || allList.size() == 0) {
                // An empty page steps page_num back. After an empty page 1 it is 0, so the next
                // pull-up asks for page 1 again.
                page_num--;
            } else {
                myEventList.addAll(allList);
            }
            // Registers every accumulated item, not just the new page, so all listed events can be
            // opened in the detail screen.
            for (int i = 0; i < myEventList.size(); i++) {
                EventDataCenter.getInstance().putEventItem(myEventList.get(i));
            }

            int pagecount = response.getCommonMainListPageCount();
            // Once the reply's page count is not above page_num, only pull-down stays available.
            if (pagecount <= page_num) {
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
        // A failed page-up request rolls the page back; page 1 stays at 1.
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
        eventAdapter = new EventAdapter(getActivity(), null);
        // Tapping an item opens the detail screen with the event's ID, which must already be
        // registered in EventDataCenter by doSucess.
        eventAdapter.setGoToDetail(new EventAdapter.GoToDetail() {

            @Override
            public void goDetail(String id) {
                Intent intent = new Intent(getActivity(), EventDetailActivity.class);
                intent.putExtra("ID", id);  //传递活动ID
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

        // typeCode 1 hides and disables the add button; any other value wires it to onClick.
        if (typeCode == 1) {  //隐藏添加竟业活动按钮
            add_my_project.setVisibility(View.GONE);
            add_my_project.setEnabled(false);
            add_my_project.setClickable(false);
        } else {
            add_my_project.setOnClickListener(this);
        }

        // The list-reply branch of doSucess dismisses this dialog.
        DialogManager.getInstance().showProgressDialog(getActivity());
        //判断为搜索时调用的Fragment
        if (BaseApplication.isSearch) {
            flag = false;
            // Search mode reads type and vaule from the host, which must be a SearchListAct. The
            // first search asks for page "1" with size "10" directly, leaving page_num at 1.
            SearchListAct ac = (SearchListAct) getActivity();
            type = ac.type;
            vaule = ac.vaule;
            RequestCenter.getSearchList(type+"", vaule, "1", "10", this);
        } else {
            refreshEvent(true);
        }

    }

    /**
     * 查询竟业活动
     *
     * @param isRefresh
     */
    private void refreshEvent(boolean isRefresh) {
        LogUtils.i("-----refreshEvent-----");
        // Pull-down resets to page 1; pull-up increments from the current page.
        page_num = isRefresh ? 1 : page_num + 1;
        if (flag) {
            // The own-list request carries the user's id, the page, the page size and typeStr,
            // with the other arguments fixed.
            RequestCenter.getCreativeEventList("", UserInfo.getInstance().getUserId(), page_num + "", page_size + "",
                    "1", "", "", "", typeStr, "0", this);
        } else {
            RequestCenter.getSearchList(type + "", vaule, page_num + "", page_size + "", EventFragment.this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.i("-----onStart-----");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i("-----onResume-----");
    }


}
