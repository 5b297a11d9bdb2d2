/*
 * Shows one project's details and lets a logged-in user enter an amount and go on to payment.
 * onCreate reads the project id and type from the intent, and initView fills the fields from the
 * map cached in ProductDataCenter before requesting fresh details. doSucess routes each response
 * by its method name: a detail response updates the cache and refreshProdView recomputes the
 * progress ring, record pages build up in historyLists, and subject entries fill subjectMap. A
 * two-tab bar swaps the view shown in viewParent and is moved on scroll so it stays pinned, while
 * pull-to-refresh reloads data according to the current tab.
 */
package com.mivivel.phtxnjd.biz.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.PayActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.MyRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.account.AccountBaseAct;
import com.mivivel.phtxnjd.biz.home.detial.ProdHistoryView;
import com.mivivel.phtxnjd.biz.home.detial.ProdPromisView;
import com.mivivel.phtxnjd.biz.login.LoginAct;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.log.LogGloble;
import com.mivivel.phtxnjd.lib.regexp.RegexpUtils;
import com.mivivel.phtxnjd.lib.utils.DateUtils;
import com.mivivel.phtxnjd.lib.utils.StringUtil;
import com.mivivel.phtxnjd.lib.widget.MyScrollView;
import com.mivivel.phtxnjd.lib.widget.RoundProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProdDetialActivity extends AccountBaseAct implements View.OnClickListener, MyRefreshScrollView.OnScrollListener {

	String PSD;
	
	@ViewInject(R.id.hsv_hScrollview)
	private HorizontalScrollView acc_centerBar;
	@ViewInject(R.id.headView)
	private View headView;
	/**
	 * Pixel width of the display, read once in initView and split evenly between the tabs.
	 */
	private int mScreenWidth;
	private LinearLayout mLinearLayout;
	/**
	 * Width of each tab item, rounded to the nearest pixel; on a 1080 px screen with two labels it
	 * is 540.
	 */
	private int item_width ;

	@ViewInject(R.id.prod_name)
	private TextView prod_name;
	@ViewInject(R.id.prod_detail_progress)
	private TextView prod_detail_progress;
	@ViewInject(R.id.prod_detail_amount)
	private TextView prod_detail_amount;
	@ViewInject(R.id.prod_detail_min_amount)
	private TextView prod_detail_min_amount;
	@ViewInject(R.id.prod_detail_publisher)
	private TextView prod_detail_publisher;
	@ViewInject(R.id.prod_detail_count)
	private TextView prod_detail_count;
	@ViewInject(R.id.prod_detail_round_bar)
	private RoundProgressBar prod_detail_round_bar;
	@ViewInject(R.id.prod_is_enrolled)
	private TextView prod_is_enrolled;
	@ViewInject(R.id.prod_money_got)
	private TextView prod_money_got;
	@ViewInject(R.id.prod_period)
	private TextView prod_period;
	@ViewInject(R.id.prod_pay_input) 
	private EditText prod_pay_input;
	@ViewInject(R.id.prod_pay) 
	private TextView prod_pay;
	@ViewInject(R.id.prod_is_hide_name) 
	private CheckBox prod_is_hide_name;
	@ViewInject(R.id.viewOcc) 
	private View viewOcc;
	@ViewInject(R.id.viewParent)
	private RelativeLayout viewParent;
	
	private View [] views;
	/**
	 * Stays -1 until initNav selects tab 0; onClick compares tab tags against it to ignore repeat
	 * taps, and the pull-down listener switches on it.
	 */
	private int currentFragmentIndex = -1;
	/**
	 * True once the scroll offset has passed viewOcc's top, meaning the tab bar is pinned;
	 * changeMenuStatus and handler both read it.
	 */
	private boolean listOuted = false;

	private String[] menuStrs = { "项目简介", "募集记录" };
	private LinearLayout[] menus;
	@ViewInject(R.id.scrollview) 
	private MyScrollView scrollView; 

	/**
	 * Last offset reported by onScroll, used by changeMenuStatus to nudge the scroll.
	 */
	private int mScrollY = 0;
	private String isNameHidden ="";
	private String isEnrolledText = "未参与";
	/**
	 * Set after the first successful record page, so later switches to the records tab do not
	 * request again.
	 */
	private boolean getInvestHistory = false;
	/**
	 * Page of records to ask for next; requestProHistory and doFailure keep it in step with the
	 * requests.
	 */
	private int historyPage = 1;
	
	/**
	 * Records from every page loaded so far; cleared when page 1 arrives.
	 */
	List<Map<String,String>> historyLists = new ArrayList<Map<String,String>>();
	/**
	 * Request codes matched in onActivityResult; startPay launches payment with STARTINVESTIN.
	 */
	private final int REALNAME_FOR_FINC = 100;
	private final int SETtRADE_PSD_FOR_FINC = 101;
	private final int FINC_RESULT = 102;

	private final int STARTINVESTIN_FIR = 103;
	private final int STARTINVESTIN = 104;
	private String prodCode;
	private String prodType;
	private Map<String,String> prodInf;
	ProdPromisView prodPromisView;
	ProdHistoryView prodHistoryView;
	/**
	 * Maps subject ID to COLL_NAME from the subject response, passed to ProdHistoryView next to
	 * the records.
	 */
	private Map<String,String> subjectMap = new HashMap<String,String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detial_layout);
		ViewUtils.inject(this);
		
		getTopbar().setTitle("感恩母校详情");
		getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
		getTopbar().setLeftImageListener(this);
		
		scrollView.getRefreshableView().setOnScrollListener(this);
		prodCode = getIntent().getStringExtra("PROJECT_ID");
		prodType = getIntent().getStringExtra("PROJ_TYPE");
		// Before the first layout every view top is 0, so the bar is aligned with viewOcc through
		// delayed messages, at 300 ms and again at 500 ms.
		handlerMar.sendEmptyMessageDelayed(1, 300);
		handlerMar.sendEmptyMessageDelayed(1, 500);
		
		initView();
	}
	
	private void initView(){
		
		// Fills the screen from the cached map first; refreshProdView fills it again once the
		// detail request returns.
		prodInf = ProductDataCenter.getInstance().getProdItem(prodCode);

		LogUtils.i("ProdDetialActivity----" + prodInf + "----------------");
		getStringInMap(prodInf,"STS");
		
		prod_name.setText(getStringInMap(prodInf,"PROJ_NAME"));
		prod_detail_amount.setText(StringUtil.getKibolitDivisionStr(getStringInMap(prodInf,"AMOUNT"),0));
		prod_detail_min_amount.setText(StringUtil.getKibolitDivisionStr(getStringInMap(prodInf,"INVEST_MONEY_MIN"),0));
		prod_period.setText(DateUtils.getFormateDataformAllTimeStrData(getStringInMap(prodInf,"INVEST_TIME_BEGIN")) 
				+ " ~ " +DateUtils.getFormateDataformAllTimeStrData(getStringInMap(prodInf,"INVEST_TIME_END")));
		LogUtils.i("--------Prod_prodType---"+prodType);
		// Type "2" hides the publisher line; any other type shows the promoter, or fallback text
		// when it is empty.
		if ("2".equals(prodType)) {
			prod_detail_publisher.setVisibility(View.GONE);
		} else {
			String Prod = getStringInMap(prodInf,"PROJ_PROMOTER");
			LogUtils.i("--------Prod---"+Prod);
			prod_detail_publisher.setText(StringUtil.isNull(Prod) ? "未知" : Prod);
		}
		prod_detail_count.setText(getStringInMap(prodInf,"MAIN_COUNT"));
		
		// Indexed in step with menuStrs, so tab i shows views[i].
		views = new View[menuStrs.length];
		prodPromisView = new ProdPromisView(this);
		prodHistoryView = new ProdHistoryView(this);
		prodPromisView.setProdCode(prodCode);
		prodPromisView.setProdType(prodType);
		views[0] = prodPromisView.getView();
		views[1] = prodHistoryView.getView();
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		
		mLinearLayout = (LinearLayout) findViewById(R.id.hsv_content);
		item_width = (int) (mScreenWidth/menuStrs.length + 0.5f);
		initNav();
		findViewById(R.id.img1).setVisibility(View.GONE);
		
		// Pull down on tab 0 reloads the details, and on tab 1 reloads record page 1 as well; pull
		// up loads the next record page.
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MyRefreshScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<MyRefreshScrollView> refreshView) {
				switch (currentFragmentIndex) {
				case 0:
					RequestCenter.requestProdDetial(prodCode, ProdDetialActivity.this);
					break;
				case 1:
					requestProHistory(true);
					RequestCenter.requestProdDetial(prodCode, ProdDetialActivity.this);
					break;

				default:
					break;
				}

			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<MyRefreshScrollView> refreshView) {
			
				requestProHistory(false);
			}
			
		});

		prod_name.requestFocus();
		prod_pay.setOnClickListener(this);
		
		// The progress dialog is dismissed in doSucess when the response arrives.
		DialogManager.getInstance().showProgressDialog(this);RequestCenter.requestProdDetial(prodCode, ProdDetialActivity.this);
	}
	
	/**
	 * Computes the raised share as INVEST_AMOUNT / AMOUNT. If 2500 of 10000 gives the text "0.25",
	 * substring(2) yields "25", so the ring and label show 25%.
	 */
	private void refreshProdView(){
		prodInf = ProductDataCenter.getInstance().getProdItem(prodCode);
		prod_pay.setOnClickListener(this);
	
		String invest_amount = getStringInMap(prodInf,"INVEST_AMOUNT");
		
		String total_amount = getStringInMap(prodInf,"AMOUNT");
		String userCount = getStringInMap(prodInf,"COUNTS");
		Float progress_rate_float = StringUtil.getFloatFromStr(invest_amount)/StringUtil.getFloatFromStr(total_amount); 
		String progress_rate_text = StringUtil.getNumWith2Point(""+progress_rate_float);
		String progress_part_text = "0";
		int progress_rate_integer;
		// Text shorter than four characters leaves the part at "0", so the progress shows 0.
		if (progress_rate_text.length() >= 4)
		 progress_part_text = progress_rate_text.substring(2);
		
		// Anything at or over the goal is capped at 100 so the ring never goes past full.
		if (progress_rate_float > 1 || progress_rate_text.startsWith("1.")) {
			progress_rate_integer = 100;
		} else {
			progress_rate_integer = StringUtil.getIntFromStr(progress_part_text);
		}
		// COUNTS of "0" or empty selects the not-enrolled text; any other value selects the
		// enrolled one.
		isEnrolledText = ("0".equals(userCount) || userCount.isEmpty()) ? "未参与" : "已参与" ;
		prod_is_enrolled.setText(isEnrolledText);

		prod_money_got.setText(StringUtil.getKibolitDivisionStr(invest_amount, 0));
		prod_detail_round_bar.setProgress(progress_rate_integer);
		prod_detail_progress.setText(progress_rate_integer + "%");
		
	}

	@Override
	public void onResume(){
		super.onResume();
		// Asks for subject "1000" on every resume; the answer fills subjectMap.
		getSubject("1000");
	}
	
	@Override
	public void onClick(View v) {
		// Only tab labels carry an Integer tag; a tap on the tab already shown returns at once,
		// and any other tap goes on to the id switch.
		if (v.getTag() != null) {
			int index = (Integer) v.getTag();

			if (index == currentFragmentIndex) {
				return;
			}
			changeMenuStatus(index);
		}
		switch (v.getId()) {
		case R.id.topbar_leftimage: 
			finish();
			break;
		case R.id.prod_pay:
			// After RegexpUtils accepts the input and the user is logged in, the amount must lie
			// within [min, max], bounds included. With min 100 and max 5000, 50 and 6000 each show
			// a toast, while 100 opens payment.
			if (RegexpUtils.regexEdttext(this,prod_pay_input)) {
				try {
					// An empty user id sends the user to the login screen and stops here.
					if (UserInfo.getInstance().getUserId().isEmpty()) {
						ToastUtil.getInstance().toastInCenter(this, "请先登录");
						startActivity(new Intent(this,LoginAct.class));
						return;
					}
					//get data for proj
					String INVEST_MONEY_MIN = getStringInMap(prodInf,"INVEST_MONEY_MIN");
					String INVEST_MONEY_MAX = getStringInMap(prodInf,"INVEST_MONEY_MAX");
						
					String amountStr = prod_pay_input.getText().toString();
					float minInvest  = StringUtil.getFloatFromStr(INVEST_MONEY_MIN);
					float maxInvest  = StringUtil.getFloatFromStr(INVEST_MONEY_MAX);
					float amount  = StringUtil.getFloatFromStr(amountStr);
					if (amount >= minInvest) {
						if (amount <= maxInvest) {
							startPay();
						} else {
							ToastUtil.getInstance().toastInCenter(ProdDetialActivity.this,"最大缴费为" + INVEST_MONEY_MAX+"元,如有疑问请联系:电话:000-00000000");
						}
					} else {
						ToastUtil.getInstance().toastInCenter(ProdDetialActivity.this,"最小缴费为" + INVEST_MONEY_MIN+"元");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		default:
			break;
		}
	}
	private void startPay(){
		 // Sends "1" when the box is checked, otherwise "0", along with the project code and the
		 // amount as typed.
		 isNameHidden = prod_is_hide_name.isChecked() ? "1":"0";
	      Intent intent= new Intent(this, PayActivity.class);
	      intent.putExtra("PROJ_CODE",prodCode );
	      intent.putExtra("INVEST_AMOUNT", ""+ prod_pay_input.getText().toString());
	      intent.putExtra("IS_NAME_HIDDEN",isNameHidden);
	      // A RESULT_OK reply for this code closes the detail screen in onActivityResult.
	      startActivityForResult(intent, STARTINVESTIN);
	}
	
	// Keeps the menu bar pinned at the top once it has scrolled past its place
	@Override
	public void onScroll(final int y) {
		mScrollY = y;

		if (viewOcc.getTop() < y) {
			listOuted  = true;
			
		}else{
			listOuted  = false;
		}
		LogGloble.d("info", "mScrollY  =  " + mScrollY + "  viewOcc.getTop() =  "
				+ viewOcc.getTop());
		// The bar's top is the greater of the scroll offset and viewOcc's top. With viewOcc at
		// 600, y = 200 keeps it at 600, and y = 800 moves it to 800, the top of the visible area.
		int mBuyLayout2ParentTop = Math.max(y, viewOcc.getTop());
		acc_centerBar.layout(0, mBuyLayout2ParentTop, acc_centerBar.getWidth(),
				mBuyLayout2ParentTop + acc_centerBar.getHeight());
		
	
	}

	
	/**
	 * Measures viewOcc, then sets the tab bar's top margin and layout to viewOcc's top.
	 */
	Handler handlerMar = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LogGloble.d("info" , "handlerMar  viewOcc.getTop() = before  " + viewOcc.getTop());
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			viewOcc.measure(w, h);

			LogGloble.d("info", "handlerMar  viewOcc.getTop() =  after " + viewOcc.getTop());
			LogGloble.d("info", "handlerMar  headView.getMeasuredHeight()) =  "	+ headView.getMeasuredHeight());
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) acc_centerBar.getLayoutParams();
			lp.setMargins(0, viewOcc.getTop(), 0, 0);
			acc_centerBar.layout(0, viewOcc.getTop(), acc_centerBar.getWidth(),viewOcc.getTop() + acc_centerBar.getHeight());

		}
		
	};
	/**
	 * Inflates one item per label at item_width, tags each label with its index so onClick can
	 * tell the tabs apart, then selects tab 0.
	 */
	private void initNav() {
		menus = new LinearLayout[menuStrs.length];
		for (int i = 0; i < menuStrs.length; i++) {
			LinearLayout item = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.gudi_center_bar,null);
			TextView textView = (TextView) item.findViewById(R.id.tvInBar);
			textView.setText(menuStrs[i]);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
			lp.width = item_width;
			item.setLayoutParams(lp);
			mLinearLayout.addView(item);
			textView.setOnClickListener(this);
			textView.setTag(i);
			menus[i] = item;
		}
	
		changeMenuStatus(0);
	}

	
	/**
	 * Swaps the content in viewParent, recolours the labels, shows the marker only under the
	 * chosen tab and sets the refresh mode.
	 */
	private void changeMenuStatus(int index) {
		// If the bar is pinned, handler lays it out at the top before the content changes.
		handler.sendEmptyMessage(0);
		currentFragmentIndex = index;
		viewParent.removeAllViews();
		viewParent.addView(views[index]);

		for (int i = 0; i < menus.length; i++) {
			if (index == i) {
				((TextView) menus[i].findViewById(R.id.tvInBar))
						.setTextColor(getResources().getColor(R.color.menu_tv_selected));
				((ImageView) menus[i].findViewById(R.id.imgInBar)).setVisibility(View.VISIBLE);
			} else {
				((TextView) menus[i].findViewById(R.id.tvInBar))
						.setTextColor(getResources().getColor(R.color.menu_tv_normal));
				((ImageView) menus[i].findViewById(R.id.imgInBar)).setVisibility(View.INVISIBLE);
			}
		}
		
		// When pinned, scrolls back to viewOcc's top so the new tab's content starts just under
		// the bar.
		if (listOuted) {
			scrollView.getRefreshableView().smoothScrollTo(0, viewOcc.getTop());
		}
		// Moves one pixel from the last recorded offset so the scroll changes and onScroll places
		// the bar again.
		scrollView.getRefreshableView().smoothScrollTo(0, mScrollY + 1);
		// The last tab is the records list; only its first visit shows the header and a progress
		// dialog and requests page 1, 150 ms later.
		if (index == menus.length - 1) {
			scrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
			if (getInvestHistory) {
				return;
			}
			scrollView.setHeaderShow();
			DialogManager.getInstance().showProgressDialog(this);
			requestProHistoryHandler.sendEmptyMessageDelayed(0, 150);
		} else {
			scrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		}
	}
	
	/**
	 * Sends the delayed first request for the records list.
	 */
	private Handler requestProHistoryHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			requestProHistory(true);
		}
	};
	
	/**
	 * A refresh resets to page 1; otherwise the page number goes up before the request, and
	 * doFailure takes it back down if that request fails.
	 */
	private void requestProHistory(boolean isRefresh){
		if (isRefresh) {
			historyPage = 1;
		}else{
			historyPage += 1;
		}
		RequestCenter.getProjRec(prodType,prodCode,historyPage,this);
	}
	/**
	 * Every response closes the progress dialog and ends any refresh, then the method name chooses
	 * the branch.
	 */
	@Override
	public boolean doSucess(CSDResponse response, String method) {
		DialogManager.getInstance().dissMissProgressDialog();
		scrollView.onRefreshComplete();
		if ("McCustomHandler!getProjRec.action".equals(method)) {
			List<Map<String, String>> responseLists = response.getCommonListDate();
			// Page 1 replaces the list, and later pages are appended.
			if (historyPage == 1) {
				historyLists.clear();
			}
			historyLists.addAll(responseLists);
			// An empty page leaves only pull-down, so no further page is asked for; a non-empty
			// one turns pull-up on again.
			if (StringUtil.isNullOrEmpty(responseLists)) {
				scrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
			}else{
				scrollView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			prodHistoryView.refreshView(historyLists,subjectMap);
			scrollView.invalidate();
			getInvestHistory = true;
		
		} else if ("McCustomHandler!getProjDetail.action".equals(method)) {//项目
			DialogManager.getInstance().dissMissProgressDialog();
			// Stores the fresh details in the cache, which refreshProdView then reads back.
			ProductDataCenter.getInstance().putProdItemInId(response.getCommonMapDate());
			refreshProdView();
		}else if ("McPaidHandler!bindDeposit.action".equals(method)) {
		
		}else if ("SubjectHandler!getDetail.action".equals(method)) {
			DialogManager.getInstance().dissMissProgressDialog();
			List<Map<String, String>> list = response.getCommonListDate();
			// Each entry maps ID to COLL_NAME, and a repeated ID overwrites the earlier name.
			for(Map<String, String> m : list){
				subjectMap.put(m.get("ID"),m.get("COLL_NAME"));
			}
			prodHistoryView.refreshView(historyLists,subjectMap);
		}
		return super.doSucess(response, method);
	}



	/**
	 * When pinned, lays the tab bar out at the very top of its parent.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (listOuted) {
				acc_centerBar.invalidate();
				acc_centerBar.layout(0, 0, acc_centerBar.getWidth(), 0
						+ acc_centerBar.getHeight());
			}
		}
		
	};

	Handler handlerGoFInc = new Handler(){
		@Override
		public void handleMessage(Message msg) {
		}
	};
	
	/**
	 * Only RESULT_OK is acted on; a finished payment or FINC_RESULT closes this screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case REALNAME_FOR_FINC:
				if (isSetTradePsdDo(SETtRADE_PSD_FOR_FINC)) {
					handlerGoFInc.sendEmptyMessageDelayed(0, 500);
				}
				break;
			case SETtRADE_PSD_FOR_FINC:
				handlerGoFInc.sendEmptyMessageDelayed(0, 500);
				break;
			case FINC_RESULT:
				finish();
				break;
			case STARTINVESTIN:
				finish();
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean doFailure(HttpException error, String msg, String method) {
		scrollView.onRefreshComplete();
		// Undoes the page step of a failed record request, so after page 3 fails historyPage
		// returns to 2 and the next pull-up asks for 3 again.
		if ("McCustomHandler!getProjRec.action".equals(method) && historyPage > 1) {
			historyPage--;
		}
		return super.doFailure(error, msg, method);
	}
	
	/**
	 * The response comes back through doSucess under the subject method name.
	 */
	public void getSubject(String id){
		RequestCenter.requestSpecialty(id, this);
	}
}
