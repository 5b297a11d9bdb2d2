/*
 * Shows one shared resource with its paged comment thread in a pull-to-refresh list, and posts new
 * comments or replies to a comment. The resource map is looked up in RfDataCenter by the "ID"
 * extra and kept as the list's first row. refreshData asks for one page of comments, and doSucess
 * either rebuilds allList from it or appends to it. Posting starts in onClick, which routes the
 * user to login or real-name validation when needed before addCommend sends content. to_id is
 * shared by the reply listener and the post: it holds the resource id unless a reply has been
 * opened.
 */
package com.mivivel.phtxnjd.biz.resourcesharing;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.biz.login.LoginAct;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.more.safe.RealeNameValidateAct;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.biz.resourcesharing.adapter.ResourceDetailAdapter;
import com.mivivel.phtxnjd.biz.resourcesharing.datacenter.RfDataCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 资源详情页
 */
public class ResourceDetailsActivity extends BizBaseAct implements
		View.OnClickListener {

	/**
	 * Pages start at 1. page_num is moved forward before a request and moved back when that page
	 * comes back empty or fails, so after a response it names the last page that returned rows.
	 */
	private int page_num = 1;
	private int page_size = 10;
	@ViewInject(R.id.resource_listview)
	private PullToRefreshListView resource_listview;

	private ResourceDetailAdapter rda;
	private Map<String, Object> detailsMap;
	private InputMethodManager imm;

	@ViewInject(R.id.input_comment_ll)
	private LinearLayout input_comment_ll;
	@ViewInject(R.id.input_comment_et)
	private EditText input_comment_et;
	@ViewInject(R.id.input_comment_but)
	private Button input_comment_but;

	private List<Map<String, Object>> allList = new ArrayList<>();
	/**
	 * to_id is the target of the next comment: resource_id by default, or the FROM_ID of the
	 * comment whose reply was opened.
	 */
	private String to_id, content, resource_id, id;
	// 是否匿名 0否 1是
	private String is_hidden_name;
	private String[] type = { "资源提供", "资源需求", "资源共享" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resource_details_layout);
		ViewUtils.inject(this);

		initView();
		refreshData(true);
	}

	@SuppressWarnings("deprecation")
	public void initView() {

		id = getIntent().getStringExtra("ID");
		// tag is -1 when the intent has no "TAG" extra; it is only passed on to the adapter.
		int tag = getIntent().getIntExtra("TAG", -1);
		detailsMap = RfDataCenter.getInstance().getItemMap(id);

		getTopbar().setTitle(getStringInMapHaveObject(detailsMap, "TITLE"));
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setLeftImageListener(this);

		// 保存文章id,用于评论的时候取得restrouceId
		resource_id = getStringInMapHaveObject(detailsMap, "ID");
		to_id = resource_id;

		// The resource itself is row 0 of allList, so the adapter draws it above the comments;
		// doSucess puts it back whenever page 1 is reloaded.
		allList.add(detailsMap);
		rda = new ResourceDetailAdapter(this, allList);
		rda.setTag(tag);
		rda.setOpenCommentListener(new ResourceDetailAdapter.OpenCommentListener() {

			@Override
			public void open(Map<String, Object> data) {
				input_comment_et.setHint("回复"
						+ getStringInMapHaveObject(data, "REAL_NAME"));
				input_comment_et.requestFocus();
				imm = (InputMethodManager) input_comment_et.getContext()
						.getSystemService(INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the keyboard's visibility, showing it here when it is
				// hidden; doSucess uses the same call to close it after a post.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				// The reply target stays on this comment's author until a successful post resets
				// it to resource_id.
				to_id = getStringInMapHaveObject(data, "FROM_ID");
			}
		});
		resource_listview.setAdapter(rda);
		resource_listview.setMode(PullToRefreshBase.Mode.BOTH);
		resource_listview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						LogUtils.i("--------onPullDownToRefresh");
						refreshData(true);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						LogUtils.i("--------onPullUpToRefresh");
						refreshData(false);
					}
				});

		input_comment_but.setOnClickListener(this);
	}

	@Override
	public boolean doSucess(CSDResponse response, String method) {
		resource_listview.onRefreshComplete();
		if ("Comment!getComment.action".equals(method)) {
			DialogManager.getInstance().dissMissProgressDialog();
			List<Map<String, Object>> commentList = response
					.getCommonListDate2();
			// Page 1 means a full reload, so the list is cleared and the header row re-added to
			// keep it at index 0.
			if (page_num == 1) {
				allList.clear();
				allList.add(detailsMap);
			}
			if (commentList == null || commentList.size() == 0) {
				// An empty page undoes refreshData's increment, e.g. asking for page 3 with no
				// rows leaves page_num at 2 so the next pull-up asks for 3 again; an empty page 1
				// leaves 0, and the next pull-up asks for 1.
				page_num--;
			} else {
				allList.addAll(commentList);
			}
			// 设置是否加载更多
			if (response.getCommonMainListPageCount() <= page_num) {
				// Pull-up is switched off once page_num reaches the server's page count, e.g. a
				// count of 3 with page_num 3 leaves only pull-down.
				LogUtils.i("--------pagecount----"
						+ response.getCommonMainListPageCount()
						+ "--------page_num---" + page_num);
				resource_listview.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
			} else {
				resource_listview.setMode(PullToRefreshBase.Mode.BOTH);
			}
			rda.notifyDataSetChange(allList);

		} else if ("Comment!postComment.action".equals(method)) {
			DialogManager.getInstance().dissMissProgressDialog();
			String status = response.getStatus();
			String message = response.getMessage();
			// Only status "00000000" counts as success; any other status shows the server's
			// message and keeps the typed text.
			if ("00000000".equals(status)) {
				ToastUtil.getInstance().toastInCenter(this, "成功");
				input_comment_et.setText("");
				input_comment_et.setHint("发表评论");
				// Resetting to_id makes the next comment go to the resource instead of the last
				// opened reply.
				to_id = resource_id;
				content = "";
				// 关闭软键盘
				imm = (InputMethodManager) input_comment_et.getContext()
						.getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

				// Page 1 is reloaded so the new comment appears.
				refreshData(true);

			} else {
				ToastUtil.getInstance().toastInCenter(this, "失败：错误" + message);
			}
		}
		return true;
	}

	@Override
	public boolean doFailure(HttpException error, String msg, String method) {
		resource_listview.onRefreshComplete();
		// Only comment-list failures roll back page_num, and never below 1, because
		// refreshData(true) has already set it to 1.
		if ("Comment!getComment.action".equals(method) && page_num > 1) {
			page_num--;
		}
		return super.doFailure(error, msg, method);
	}

	@Override
	public boolean httpCallBackPreFilter(String result, String method) {
		// onRefreshComplete is called here too, so the pull indicator stops whichever callback the
		// response takes.
		resource_listview.onRefreshComplete();
		return super.httpCallBackPreFilter(result, method);
	}

	// 获取评论列表
	public void refreshData(boolean isRefresh) {
		// Pull-up pre-increments, e.g. page_num 2 becomes 3 and page 3 is requested; pull-down
		// resets to 1.
		page_num = isRefresh ? 1 : ++page_num;
		RequestCenter.getComment("", "", "", page_num + "", page_size + "", id,
				this);
	}

	// 发表评论
	public void addCommend() {
		// content is set in onClick before this call; if StringUtil.isNull reports it empty, a
		// toast is shown and nothing is sent.
		if (StringUtil.isNull(content)) {
			Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
		} else {
			// Anonymity follows UserInfo's hidden flag and is sent as "1" or "0".
			is_hidden_name = UserInfo.getInstance().getHidden() ? "1" : "0";
			RequestCenter.postComment(UserInfo.getInstance().getUserId(),
					content, to_id, is_hidden_name, resource_id, this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.topbar_leftimage:
			finish();
			break;
		case R.id.input_comment_but:
			// The text is read and trimmed before the login checks, so addCommend sees the current
			// input.
			content = input_comment_et.getText().toString().trim();
			// 判断是否登录
			if (StringUtil.isNull(UserInfo.getInstance().getUserId())) {
				Intent i = new Intent(this, LoginAct.class);
				startActivity(i);
				// This page finishes when the user is sent to login or validation, so it is not on
				// the back stack when they return.
				finish();
			} else {
				// 判断是否实名认证
				if (!UserInfo.getInstance().getBooleanState()) {
					Intent intent = new Intent(this, RealeNameValidateAct.class);
					startActivity(intent);
					finish();
				} else {
					addCommend();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);

	}

}
