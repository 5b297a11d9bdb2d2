/*
 * Shows the account fragment: three totals read from the cached UserInfo, six tiles that open
 * account screens, and a pull-down scroll view that reloads the account data. Tile clicks first
 * require login, then run a chain of gate checks whose request codes match the cases of
 * resultHandler. When a gated step returns RESULT_OK, onFragmentResult posts its request code to
 * that handler 400 ms later, and the handler resumes the deposit or withdrawal flow from the next
 * check. Account data is requested on each resume and each pull-down, and a successful reply is
 * merged into UserInfo before the totals are redrawn.
 */
package com.mivivel.phtxnjd.biz.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.internal.MyRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.WebViewLoadWithMarqueeActivity;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.base.BizBaseFragment;
import com.mivivel.phtxnjd.biz.account.bankcardm.AddCardActivity;
import com.mivivel.phtxnjd.biz.account.for_perple.FourPeopleInAHouse;
import com.mivivel.phtxnjd.biz.account.inout.InOutHistoryActivity;
import com.mivivel.phtxnjd.biz.account.mount.DepositMoneyActivity;
import com.mivivel.phtxnjd.biz.account.mount.WithdrawMoneyActivity;
import com.mivivel.phtxnjd.biz.account.mycsd.MyHomeAct;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.more.MoreMainView;
import com.mivivel.phtxnjd.biz.more.safe.SafeCenterAct;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.constant.LayoutValue;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

/**
 * 账户管理
 *
 * @ClassName: AccManagerView
 */
public class AccManagerView extends BizBaseFragment implements View.OnClickListener {

    @ViewInject(R.id.accOut)
    private LinearLayout accOut;
    @ViewInject(R.id.accIn)
    private LinearLayout accIn;
    @ViewInject(R.id.myAccount)
    private LinearLayout myAccount;
    @ViewInject(R.id.acc_top_image)
    private LinearLayout acc_top_image;
    @ViewInject(R.id.acc_top_image_b)
    private LinearLayout acc_top_image_b;
    @ViewInject(R.id.inoutItem)
    private LinearLayout inoutItem;
    @ViewInject(R.id.myzjr)
    private LinearLayout my_zjr;
    @ViewInject(R.id.more_safe_center)
    private LinearLayout more_safe_center;
    /**
     * Pull-down on this view re-requests account info; httpCallBackPreFilter ends its refreshing
     * state on every HTTP callback.
     */
    @ViewInject(R.id.scrollview)
    private PullToRefreshScrollView scrollview;
    @ViewInject(R.id.tvLJ)
    private TextView tvLJ;

    /**
     * Request codes checked on RESULT_OK in onFragmentResult; neither value is a resultHandler
     * case, so the delayed message also posted for them matches nothing there.
     */
    private static final int REQ_BANK_FLAG = 2;
    private static final int REQ_INVEST_RECORD = 4;
    @ViewInject(R.id.tvTotal)
    private TextView tvTotal;
    @ViewInject(R.id.tvJL)
    private TextView tvJL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base call must run before addContentView, and injection must follow addContentView
        // so the @ViewInject fields resolve against the inflated layout inside mMainView; initView
        // reads those fields, so it comes last.
        super.onCreateView(inflater, container, savedInstanceState);
        addContentView(R.layout.account_list_layout);
        ViewUtils.inject(this, mMainView);
        initView();
        return mMainView;
    }

    private void initView() {
        getTopbar().setTitle("账户管理");
        getTopbar().setRightImage(R.drawable.acc_right_more_img);
        getTopbar().setRightImageListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),
                        MoreMainView.class));

            }
        });
        // Header heights keep a fixed ratio to screen width, with integer division: on a 1080 px
        // screen this gives 1080 * 222 / 640 = 374 px, and the second header gives 1080 * 122 /
        // 640 = 205 px.
        ViewGroup.LayoutParams lp = acc_top_image
                .getLayoutParams();
        lp.height = LayoutValue.SCREEN_WIDTH * 222 / 640;
        acc_top_image.setLayoutParams(lp);

        ViewGroup.LayoutParams lpB = acc_top_image_b
                .getLayoutParams();
        lpB.height = LayoutValue.SCREEN_WIDTH * 122 / 640;
        acc_top_image_b.setLayoutParams(lpB);

        // Each tile is one third of the screen width tall, e.g. 1080 / 3 = 360 px, written into
        // the view's existing layout params.
        LinearLayout.LayoutParams lpmyAccount = (android.widget.LinearLayout.LayoutParams) myAccount
                .getLayoutParams();
        lpmyAccount.height = LayoutValue.SCREEN_WIDTH / 3;
        myAccount.setOnClickListener(this);
        LinearLayout.LayoutParams lpaccOut = (android.widget.LinearLayout.LayoutParams) accOut
                .getLayoutParams();
        lpaccOut.height = LayoutValue.SCREEN_WIDTH / 3;
        accOut.setOnClickListener(this);
        LinearLayout.LayoutParams lpaccIn = (android.widget.LinearLayout.LayoutParams) accIn
                .getLayoutParams();
        lpaccIn.height = LayoutValue.SCREEN_WIDTH / 3;
        accIn.setOnClickListener(this);
        LinearLayout.LayoutParams lpinoutItem = (android.widget.LinearLayout.LayoutParams) inoutItem
                .getLayoutParams();
        lpinoutItem.height = LayoutValue.SCREEN_WIDTH / 3;
        inoutItem.setOnClickListener(this);
        LinearLayout.LayoutParams lpmy_zjr = (android.widget.LinearLayout.LayoutParams) my_zjr
                .getLayoutParams();
        lpmy_zjr.height = LayoutValue.SCREEN_WIDTH / 3;
        my_zjr.setOnClickListener(this);
        LinearLayout.LayoutParams lpmore_safe_center = (android.widget.LinearLayout.LayoutParams) more_safe_center
                .getLayoutParams();
        lpmore_safe_center.height = LayoutValue.SCREEN_WIDTH / 3;
        more_safe_center.setOnClickListener(this);
        // Fills the totals from whatever UserInfo already holds, so values show before any account
        // request returns.
        refreshAccoutnView();

        // Only pulling down does anything: it asks for account info with this fragment as
        // callback, and doSucess stores the reply and redraws.
        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MyRefreshScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MyRefreshScrollView> refreshView) {
                //刷新账户信息
                RequestCenter.requestAcountInfo(AccManagerView.this);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MyRefreshScrollView> refreshView) {

            }
        });

        scrollview.setHeaderShow();
    }

    private void refreshBankCardState() {
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Object data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // The inner switch acts only on RESULT_OK; codes other than REQ_BANK_FLAG and
        // REQ_INVEST_RECORD pass through it untouched.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQ_BANK_FLAG:
                        refreshBankCardState();
                        break;
                    case REQ_INVEST_RECORD:
                        this.changeStack(1);
                        break;
                }
        }
        // Every successful result, whatever its request code, is re-posted to resultHandler 400 ms
        // later, which is how the REALNAME_ and SETTRADE_ codes resume their flows.
        if (resultCode == Activity.RESULT_OK) {
            resultHandler.sendEmptyMessageDelayed(requestCode, 400);
        }
    }

    /**
     * Each of these codes is a case in resultHandler, naming the step just passed and so where the
     * flow picks up again.
     */
    private final int REALNAME_FOR_INMONY = 102;
    private final int REALNAME_FOR_OUTMONY = 103;
    private final int REALNAME_FOR_CARD = 100;
    private final int SETTRADE_FOR_CARD = 101;
    private final int SETTRADE_FOR_INMONEY = 104;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        int tag = v.getId();
        // Login is checked before any tile branch; when isLoginDo returns false the click ends
        // here.
        if (!BaseApplication.getContext().isLoginDo(getActivity())) {
            return;
        }
        switch (tag) {
            case R.id.myAccount:
                // The && short-circuits, so the trade-password check runs only after the real-name
                // check passes; code 0 matches no resultHandler case, so these four tiles do not
                // reopen on their own afterwards.
                if (isRealNameDo(0) && isSetTradePsdDo(0)) {
                    intent.setClass(getActivity(), MyHomeAct.class);
                    getActivity().startActivity(intent);
                }

                break;

            case R.id.myzjr:
                if (isRealNameDo(0) && isSetTradePsdDo(0)) {
                    intent.setClass(getActivity(), FourPeopleInAHouse.class);
                    getActivity().startActivity(intent);
                }

                break;
            case R.id.more_safe_center:
                if (isRealNameDo(0) && isSetTradePsdDo(0)) {
                    Intent safeIntent = new Intent(getActivity(), SafeCenterAct.class);
                    startActivity(safeIntent);
                }

                break;
            case R.id.inoutItem:/** 出入账 */
                if (isRealNameDo(0) && isSetTradePsdDo(0)) {
                    intent.setClass(getActivity(), InOutHistoryActivity.class);
                    getActivity().startActivity(intent);
                }
                break;


            // Deposit checks only real name here; the trade-password check happens in
            // gotoInMoneyView, and only when no bank card is set.
            case R.id.accIn:/** 充值 */
                if (isRealNameDo(REALNAME_FOR_INMONY)) {
                    gotoInMoneyView();
                }
                break;
            case R.id.accOut:/** 提现 */
                // Withdraw needs real name, trade password and bank card, checked in that order;
                // each code lets resultHandler continue from the step after the one that returned.
                if (isRealNameDo(REALNAME_FOR_CARD)
                        && isSetTradePsdDo(SETTRADE_FOR_CARD)
                        && isSetBankCardDo(REALNAME_FOR_OUTMONY)) {
                    Intent withdrawIntent = new Intent(getActivity(), WithdrawMoneyActivity.class);
                    startActivity(withdrawIntent);
                }
                break;

            default:
                break;
        }
    }

    /**
     * With a bank card set this opens deposit directly; otherwise it requires a trade password and
     * opens AddCardActivity with inType true. Example: no card and password already set opens card
     * binding at once, while a missing password passes code 104, whose handler case opens card
     * binding.
     */
    public void gotoInMoneyView() {

        if (UserInfo.getInstance().hasSetedBankCard()) {
            Intent depositIntent = new Intent(getActivity(), DepositMoneyActivity.class);
            startActivity(depositIntent);
        } else {
            if (isSetTradePsdDo(SETTRADE_FOR_INMONEY)) {
                Intent addCardIntent = new Intent(getActivity(), AddCardActivity.class);
                addCardIntent.putExtra("inType", true);
                startActivity(addCardIntent);
            }

        }
    }

    /**
     * Request code for the deposit web page; its value equals REALNAME_FOR_CARD.
     */
    private final static int RESULT_BANK_FORWORD_FLAG = 100;

    @Override
    public boolean doSucess(CSDResponse response, String method) {
        // Branches on the request's method string; methods not listed here get only the super
        // handling below.
        if ("RegisHandler!forwordAuthorize.action".equals(method)) {
            String url = response.getCommonMapDate().get("url");
            gotoWebView(url, "易极付");
        } else if ("AccountHandler!myAccountFundForApp.action".equals(method)) {
            // Ends the pull-down spinner, merges the returned map into the shared UserInfo, then
            // redraws the three totals from it.
            scrollview.onRefreshComplete();
            UserInfo.getInstance().putMap(response.getCommonMapDate());
            refreshAccoutnView();
        } else if ("AccountHandler!addDeposit.action".equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();
            String url = response.getCommonMapDate().get("url");
            Intent intent = new Intent(getActivity(), WebViewLoadWithMarqueeActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "青松充值");
            // The deposit web page receives the url from the response map plus a fixed title, and
            // is opened for a result.
            startActivityForResult(intent, RESULT_BANK_FORWORD_FLAG);


        }
        // Every reply, handled above or not, is also passed to the base class, and its return
        // value is returned.
        return super.doSucess(response, method);
    }

    /**
     * All three labels are formatted by StringUtil.getKibolitDivisionStr with 2 as second argument
     * from the current UserInfo values, so they show stale data until a reply is stored.
     */
    private void refreshAccoutnView() {
        tvTotal.setText(StringUtil.getKibolitDivisionStr(UserInfo.getInstance().getTOTAL_ASSET(), 2));
        tvLJ.setText(StringUtil.getKibolitDivisionStr(UserInfo.getInstance().getLJ_AMOUNT_COUNT(), 2));
        tvJL.setText(StringUtil.getKibolitDivisionStr(UserInfo.getInstance().getLJ_COUNT_TJ_RATE(), 2));
    }

    @Override
    public void onResume() {
        super.onResume();
        //账户信息
        if (BaseApplication.getContext().isLogin()) {
            RequestCenter.requestAcountInfo(this);

            refreshAccoutnView();
        }

    }

    // 实名认证、交易密码、绑卡完成后，按请求码继续原先的充值或提现流程
    private Handler resultHandler = new Handler() {
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case REALNAME_FOR_INMONY:
                    gotoInMoneyView();
                    break;
                case REALNAME_FOR_OUTMONY:
                    Intent withdrawIntent = new Intent(getActivity(), WithdrawMoneyActivity.class);
                    startActivity(withdrawIntent);
                    break;
                // After real name: both later withdraw checks still run, and each stops here if it
                // returns false, passing its own code so the flow can resume again.
                case REALNAME_FOR_CARD:
                    if (!isSetTradePsdDo(SETTRADE_FOR_CARD)) {
                        return;
                    }
                    if (!isSetBankCardDo(REALNAME_FOR_OUTMONY)) {
                        return;
                    }
                    Intent withdrawIntent2 = new Intent(getActivity(), WithdrawMoneyActivity.class);
                    startActivity(withdrawIntent2);
                    break;
                // After the trade password only the bank-card check is left before withdraw opens.
                case SETTRADE_FOR_CARD:
                    if (!isSetBankCardDo(REALNAME_FOR_OUTMONY)) {
                        return;
                    }
                    Intent withdrawIntent3 = new Intent(getActivity(), WithdrawMoneyActivity.class);
                    startActivity(withdrawIntent3);
                    break;
                // The trade password is now set, so card binding opens without checking
                // hasSetedBankCard again.
                case SETTRADE_FOR_INMONEY:
                    Intent addCardIntent = new Intent(getActivity(), AddCardActivity.class);
                    addCardIntent.putExtra("inType", true);
                    startActivity(addCardIntent);
                    break;
            }
        }
    };

    @Override
    public boolean doFailure(HttpException error, String msg, String method) {
        // A failed account-info request returns true here without reaching the base class; other
        // methods fall through to super.
        if ("AccountHandler!myAccountFundForApp.action".equals(method)) {
            return true;
        }

        return super.doFailure(error, msg, method);
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        // Runs for every HTTP callback, so the pull-down spinner stops whatever request came back.
        scrollview.onRefreshComplete();
        return super.httpCallBackPreFilter(result, method);
    }

}
