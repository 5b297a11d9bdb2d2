/*
 * Shows one product's details with its paged participation records, and starts a payment for it.
 * initData reads PROJ_CODE from the intent, takes the product type from the ProductDataCenter
 * cache and requests page 1 of records. Each records reply in doSucess merges the page into
 * prodCurRecords and then runs initView to fill the header from the cached product map. The pay
 * button runs startPay, which checks real name, trade password and bank card in turn. A
 * bindDeposit reply opens the SMS confirmation screen, and an OK result from either follow-up
 * screen closes this one.
 */
package com.mivivel.phtxnjd.biz.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollViewContaionViewPager;
import com.handmark.pulltorefresh.library.ScrollViewContainViewPager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.biz.account.AccountBaseAct;
import com.mivivel.phtxnjd.biz.account.bankcardm.AddCardActivity;
import com.mivivel.phtxnjd.biz.account.bankcardm.InvestInMoneySmsActivity;
import com.mivivel.phtxnjd.biz.home.adapter.ProductRecordAdapter;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.constant.LayoutValue;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.log.LogGloble;
import com.mivivel.phtxnjd.lib.utils.DateUtils;
import com.mivivel.phtxnjd.lib.utils.DeviceInfo;
import com.mivivel.phtxnjd.lib.utils.MD5;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * description: 详情信息
 */

public class ProductDetailActivity extends AccountBaseAct implements View.OnClickListener {

    /**
     * Starts at -1 and is never reassigned here, so onClick only skips a tagged view whose Integer
     * tag is -1.
     */
    private int currentFragmentIndex = -1;

    //***************************************基本框架*************************************//

    @ViewInject(R.id.prod_name)
    private TextView prod_name;
    @ViewInject(R.id.prod_period)
    private TextView prod_period;

    /**
     * Bound by findViewById in initData rather than by injection; every network callback calls
     * onRefreshComplete on it, so it must be set before the first request goes out.
     */
    private PullToRefreshScrollViewContaionViewPager prod_rec_scroll_view;
    @ViewInject(R.id.prod_pay)
    private TextView prod_pay;

    @ViewInject(R.id.prod_is_hide_name)
    private CheckBox prod_is_hide_name;


    //***************************************基金项目*************************************//

    @ViewInject(R.id.prod_intro_fund_name)
    private TextView prod_intro_fund_name;
    @ViewInject(R.id.prod_intro_fund_indus)
    private TextView prod_intro_fund_indus;



    //***************************************纳投记录*************************************//

    @ViewInject(R.id.prod_pay_input)
    private EditText prod_pay_input;

    @ViewInject(R.id.prod_rec_list)
    private ListView prod_rec_list;
    private ProductRecordAdapter adapter;

    @ViewInject(R.id.prod_record)
    private LinearLayout prod_record;

    /**
     * One-based page of records last requested; requestProds moves it forward, and doSucess or
     * doFailure step it back when a page comes back empty or fails.
     */
    private int prodRecordCurrentPage = 1;
    private int prodRecordPageSize = 10;
    /**
     * Parsed from USER_COUNT in initView; 0 means nobody has taken part yet.
     */
    private int userCount;

    private String prodID;
    private String prodType;
    private String prodSTS;
    private Map<String, String> prodInf;
    /**
     * Request code for AddCardActivity when the user has no bank card; an OK result under it
     * finishes this screen.
     */
    private final int STARTINVESTIN_FIR = 103;
    /**
     * Request code for InvestInMoneySmsActivity after the deposit reply; an OK result under it
     * also finishes this screen.
     */
    private final int STARTINVESTIN = 102;

    /**
     * MD5 of the payment password, set in the password dialog callback and read later in doSucess
     * so the SMS screen receives the same hash.
     */
    String PSD;



    //***************************************基本框架*************************************//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prod_detail_layout);
        // Must follow setContentView, because the @ViewInject fields are looked up in the inflated
        // layout.
        ViewUtils.inject(ProductDetailActivity.this);
        initData();
    }

    private void startPay() {
        // Each guard that returns false ends the flow here; any prompt for the missing step is
        // left to the base methods, called with codes 100 and 101.
        if (isRealNameDo(100)) {//是否实名认证

            if (isSetTradePsdDo(101)) {//是否设置支付密码

                if (UserInfo.getInstance().hasSetedBankCard()) {//是否设置银行卡

                    showPayInputDialog(new BizBaseAct.PayPsdCallBack() {

                        @Override
                        public void payPsdCallBack(String payPsd) {
                            // Only the hash is kept; the plain password is not stored in a field.
                            PSD = MD5.getMyMd5(payPsd);
                            // Not cancelable by the user; doSucess dismisses it when a reply comes
                            // back.
                            DialogManager.getInstance().showProgressDialogNotCancelbale(ProductDetailActivity.this);
                            // "1" hides the payer's name and "0" shows it; the same rule is
                            // applied again when the SMS screen is opened.
                            String isNameHidden = prod_is_hide_name.isChecked() ? "1" : "0";

                            // The amount is sent exactly as typed, with no check in this class,
                            // and this activity is passed as the callback for the reply.
                            RequestCenter.requestDepositUrl(prod_pay_input.getText().toString(), PSD, prodID, isNameHidden, ProductDetailActivity.this);
                        }
                    });

                } else {
                    // With no bank card, the user adds one first; the project code and amount
                    // travel along so the card screen can carry on with the first investment.
                    Intent intent = new Intent(ProductDetailActivity.this, AddCardActivity.class);
                    intent.putExtra("isFirstInvest", true);
                    intent.putExtra("PROJ_CODE", prodID);
                    intent.putExtra("AMOUNT", "" + prod_pay_input.getText().toString());
                    startActivityForResult(intent, STARTINVESTIN_FIR);

                }

            }

        }

    }

    @Override
    public void onClick(View v) {

        // Tagged views must carry an Integer tag, otherwise the cast throws.
        if (v.getTag() != null) {
            int clickIndex = ((Integer) v.getTag()).intValue();
            if (clickIndex == currentFragmentIndex) {
                return;
            }
        }
        switch (v.getId()) {
            case R.id.topbar_leftimage:
                finish();
                break;
            case R.id.prod_pay:
                startPay();
                break;

        }
    }

    //***********************************************************网络请求*********************************
    @Override
    public boolean doSucess(CSDResponse res, String tag) {
        // Runs for every reply, whatever its tag, so neither the pull indicator nor the progress
        // dialog stays on screen after a payment reply.
        prod_rec_scroll_view.onRefreshComplete();
        DialogManager.getInstance().dissMissProgressDialog();

        if ("McCustomHandler!getProjRec.action".equals(tag)) {
            List<Map<String, String>> tempRice = res.getCommonListDate();
            // Page 1 comes from the first load or a pull-down, so it replaces the list rather than
            // appending to it.
            if (prodRecordCurrentPage == 1) {//第一页数据需要清空
                prodCurRecords.clear();
                if (tempRice == null || tempRice.size() <= 0) {
                    ToastUtil.getInstance().toastInCenter(this, "暂无数据");
                }
            }


            // An empty page steps the counter back so the next pull-up asks for the same page
            // again: an empty page 3 leaves the counter at 2, and the next pull-up requests 3. An
            // empty page 1 drops it to 0, and the next pull-up requests page 1.
            if (tempRice == null || tempRice.size() == 0) {
                //页码回退
                prodRecordCurrentPage--;
            } else {
                prodCurRecords.addAll(tempRice);

            }
            // Pull-up stays enabled only while pages remain: with a page count of 3, page 3 allows
            // only pull-down, while page 2 allows both.
            if (res.getCommonMainListPageCount() <= prodRecordCurrentPage) {
                prod_rec_scroll_view.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);//禁止上拉刷新
            } else {
                prod_rec_scroll_view.setMode(PullToRefreshBase.Mode.BOTH);//允许上拉刷新
            }
            adapter.notifyDataSetChanged(prodCurRecords, null);
            // The list sits inside a scroll view, so its height is recomputed from its rows to
            // show them all.
            DeviceInfo.setListViewHeightBasedOnChildren(prod_rec_list);
            // The header is rebuilt after every records page, which also rebinds the adapter and
            // the refresh listener.
            initView();
        }else if("McPaidHandler!bindDeposit.action".equals(tag)){
            Intent intent=new Intent(this,InvestInMoneySmsActivity.class);
            intent.putExtra("PROJ_CODE",prodID);
            intent.putExtra("AMOUNT",""+prod_pay_input.getText().toString());
            intent.putExtra("TRADER_PWD",PSD);
            // ORDER_NO and TICKET come from the reply's map and are passed on unchanged with the
            // amount, the hash and the user's bank and phone numbers.
            String ORDER_NO=res.getCommonMapDate().get("ORDER_NO");
            String TICKET=res.getCommonMapDate().get("TICKET");
            intent.putExtra("ORDER_NO",ORDER_NO);
            intent.putExtra("TICKET",TICKET);
            intent.putExtra("BANK_NO", UserInfo.getInstance().getBankNo());
            intent.putExtra("PHONE_NO", UserInfo.getInstance().getPhone());
            intent.putExtra("IS_NAME_HIDDEN", prod_is_hide_name.isChecked() ? "1" : "0");
            startActivityForResult(intent,STARTINVESTIN);
        }


        return true;
    }


    @Override
    public boolean doFailure(HttpException error, String msg, String tag) {
        prod_rec_scroll_view.onRefreshComplete();
        // A failed pull-up undoes its page increment; page 1 is never rolled back below 1 here.
        if ("McCustomHandler!getProjRec.action".equals(tag) && prodRecordCurrentPage > 1) {
            prodRecordCurrentPage--;
        }
        return super.doFailure(error, msg, tag);
    }

    @Override
    public boolean httpCallBackPreFilter(String str, String tag) {
        prod_rec_scroll_view.onRefreshComplete();
        return super.httpCallBackPreFilter(str, tag);//判断是不是可以继续
    }
    //***********************************************************网络请求*********************************

    //***********************************************************基本框架**************************************
    private void initData() {

        // Created with no data; doSucess later hands it prodCurRecords.
        adapter = new ProductRecordAdapter(this, null);
        prodID = getIntent().getStringExtra("PROJ_CODE");

        LogGloble.d("info", "prodID = " + prodID);

        // The type is read from the cache before any request, because requestProds sends it with
        // every records request.
        prodType = getStringInMap(ProductDataCenter.getInstance().getProdItem(prodID), "PROJ_TYPE");
        // Assigned before requestProds so the callbacks can call onRefreshComplete on it.
        prod_rec_scroll_view = (PullToRefreshScrollViewContaionViewPager) findViewById(R.id.prod_detail_scroll_view);
        requestProds(true);
    }

//***********************************************************基本框架**************************************

    //***********************************************************更新UI***********************************
    private void initView() {


        // Re-read on every call, so a map the cache updates in the meantime is picked up.
        prodInf = ProductDataCenter.getInstance().getProdItem(prodID);

        //参与人数，为0表示尚无参与记录
        userCount = StringUtil.getIntFromStr(getStringInMap(prodInf, "USER_COUNT"));

        // Type "2" is a donation, and "1" or "4" is a fund; any other type keeps the default title
        // and enrolled text.
        if ("2".equals(prodType)) {
            pageTitle = "捐款项目详情";
            prod_pay.setText("缴纳");
            isEnrolledText = userCount != 0 ? "已捐款" : "未捐款";
        } else if ("1".equals(prodType)||"4".equals(prodType)) {
            pageTitle = "基金项目详情";
            prod_intro_fund_name.setText(getStringInMap(prodInf, "PROJ_NAME"));
            prod_intro_fund_indus.setText("考古");

            prod_pay.setText("投入");

            isEnrolledText = userCount != 0 ? "已参与" : "未参与";
        }


        getTopbar().setTitle(pageTitle);
        getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
        getTopbar().setLeftImageListener(ProductDetailActivity.this);
        prod_name.setText(getStringInMap(prodInf, "PROJ_NAME"));

        prod_period.setText(DateUtils.getFormateDataformAllTimeStrData(getStringInMap(prodInf, "INVEST_TIME_BEGIN")) + " ~ " + DateUtils.getFormateDataformAllTimeStrData(getStringInMap(prodInf, "INVEST_TIME_END")));

        // Unknown status codes leave prodSTSText at its previous value.
        prodSTS = getStringInMap(prodInf, "STS");
        if ("sts_un".equals(prodSTS)) {
            prodSTSText = "未开始";
        } else if ("sts_ov".equals(prodSTS)) {
            prodSTSText = "已完成";
        } else if ("sts_pr".equals(prodSTS)) {
            prodSTSText = "募集中";
        }


        // The pay listener is bound only here, so the pay button does nothing until the first
        // records page has loaded.
        prod_pay.setOnClickListener(ProductDetailActivity.this);

        initRecordListView();
    }


    /**
     * Defaults kept when the type or status matches no branch in initView.
     */
    private String pageTitle = "未知详情";
    private String prodSTSText = "未知始";
    private String isEnrolledText = "未参与";

    //***********************************************************更新UI***********************************


    //***********************************************************交易记录 *********************************
    //项目纳投记录
    List<Map<String, String>> prodCurRecords = new ArrayList<Map<String, String>>();

    private void initRecordListView() {
        prod_rec_list.setAdapter(adapter);
        prod_rec_scroll_view.getRefreshableView().setFillViewport(true);
        prod_rec_scroll_view.setMode(PullToRefreshBase.Mode.BOTH);
        // The scroll view's height is set to the screen height minus 100 px.
        prod_rec_scroll_view.getLayoutParams().height = (LayoutValue.SCREEN_HEIGHT - 100);

        // Set again on each initView call; the new listener replaces the old one.
        prod_rec_scroll_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollViewContainViewPager>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollViewContainViewPager> refreshView) {
                //下拉刷新，从第一页开始
                requestProds(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollViewContainViewPager> refreshView) {
                requestProds(false);
            }

        });
    }

    //无论哪种方式的刷新都来改变这个PAGE信息
    private void requestProds(boolean isRefresh) {
        // A refresh resets the page to 1, and a load-more advances it: at page 2 a pull-up asks
        // for page 3.
        prodRecordCurrentPage = isRefresh ? 1 : (prodRecordCurrentPage + 1);
        RequestCenter.getProjRec(prodType, prodID, prodRecordCurrentPage, this);
    }
//***********************************************************交易记录 *********************************

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Only RESULT_OK is handled; any other result leaves this screen open.
        switch (resultCode) {

            case RESULT_OK:
                switch (requestCode) {

                    case STARTINVESTIN_FIR:
                        finish();
                        break;
                    case STARTINVESTIN:
                        finish();
                        break;

                }

                break;

        }
    }

}
