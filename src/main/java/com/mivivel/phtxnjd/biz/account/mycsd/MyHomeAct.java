/*
 * Builds an account home screen with a looping image banner above a pull-to-refresh scroll area
 * that holds a four-page fragment pager driven by three radio tabs and a sliding underline. During
 * onCreate, views are injected, the banner and pager are wired up, and a stored auto-login may be
 * started. Server replies come back through doSucess, keyed by the request method string, and they
 * open detail screens, rebuild the banner or record the login. The tab bar stays pinned to the top
 * while scrolling because onScroll moves it, and the back key needs two presses to quit.
 */
package com.mivivel.phtxnjd.biz.account.mycsd;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.MyRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.WebViewLoadWithMarqueeActivity;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.biz.LoopViewPagerAdapter;
import com.mivivel.phtxnjd.biz.account.AccountBaseAct;
import com.mivivel.phtxnjd.biz.finc.IncomeFrag;
import com.mivivel.phtxnjd.biz.home.ProductDataCenter;
import com.mivivel.phtxnjd.biz.home.ProductDetailActivity;
import com.mivivel.phtxnjd.biz.home.ViewPagerScheduler;
import com.mivivel.phtxnjd.biz.loan.LoanAllListFrag;
import com.mivivel.phtxnjd.biz.loan.LoaningListFrag;
import com.mivivel.phtxnjd.biz.loan.LookingListFrag;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.more.MoreMainView;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.constant.LayoutValue;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.log.LogGloble;
import com.mivivel.phtxnjd.lib.utils.SharedPreferencesUtil;
import com.mivivel.phtxnjd.lib.utils.StringUtil;
import com.mivivel.phtxnjd.lib.widget.MyScrollView;
import com.mivivel.phtxnjd.lib.widget.ViewPageWithIndicator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyHomeAct extends AccountBaseAct implements OnClickListener, MyRefreshScrollView.OnScrollListener {
    /**
     * Scheduler for the banner pager; it is told the page count at setup and again when a server
     * banner list replaces the local images.
     */
    ViewPagerScheduler vps;
    ImageView mImageView;
    @ViewInject(R.id.acc_centerBar)
    private View acc_centerBar;
    @ViewInject(R.id.viewOcc)
    private View viewOcc;
    @ViewInject(R.id.scrollview)
    private MyScrollView scrollView;
    private LookingListFrag lookingListFrag;//投资中
    private LoanAllListFrag loanAllListFrag;//所有项目
    private LoaningListFrag loaningListFrag;//收益
    private IncomeFrag incomeFrag;
    private ViewPager pager;
    /**
     * Only three tab buttons exist, although the pager has four pages, so page 3 has no button of
     * its own.
     */
    private RadioButton[] rbs = new RadioButton[3];
    /**
     * Index of the page currently shown; it is updated only after setRadioChecked has used the old
     * value as the animation start point.
     */
    private int currentFragmentIndex = 0;
    /**
     * One third of the screen width, the horizontal step of the underline per tab; for example a
     * 1080 px screen gives 360.
     */
    int item_width;
    /**
     * True once the page has scrolled past the top of viewOcc; setRadioChecked reads it to scroll
     * back up to the tab bar.
     */
    private boolean listOuted = false;
    private String[] menuStrs = {"所有项目", "投资中", "已收益", "收益查询",};
    private TextView[] menus;
    private boolean loginFinished = true;
    private LoopViewPagerAdapter loopViewPagerAdapter;
    private ImageView[] imageViews;
    /**
     * The banner URL for each slot, or null where neither a cache entry nor a server reply has
     * supplied one.
     */
    private String[] bannerUrls;
    private int[] resIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mymoney_layout);
        ViewUtils.inject(this);
        initData();
        initView();
        // The delay lets the layout pass finish first, because viewOcc.getTop() is still 0 before
        // layout.
        handlerMar.sendEmptyMessageDelayed(0, 10);

        /**
         * 读取配置文件中的自动登录标示，如果为真就进行自动登录
         */
        boolean isAutoLogin = SharedPreferencesUtil.getBooleanValueOfFile(this, "is_auto_login", false, "user_info_file");
        if (isAutoLogin) {
            LogGloble.d("info", "MainView 自动登录");
            // The name is kept in a field because the login success branch in doSucess stores it
            // as the login code.
            user_name = SharedPreferencesUtil.getStringValueOfFile(this, "login+user_name", "", "user_info_file");
            String password = SharedPreferencesUtil.getStringValueOfFile(this, "login_password", "", "user_info_file");
            String userType = SharedPreferencesUtil.getStringValueOfFile(this, "login_user_type", "", "user_info_file");
            // The reply arrives in doSucess under the login method string, or in doFailure if the
            // request fails.
            RequestCenter.requestCompanyLogin(user_name, password, userType, this);
            loginFinished = false;
        } else {
            loginFinished = true;

        }
    }

    private void initView() {
        ViewPageWithIndicator viewPager = (ViewPageWithIndicator) findViewById(R.id.viewPager);
        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        viewPager.requestFocus();
        // Bundled drawables act as placeholders, so the banner always has four pages even before
        // any network reply.
        resIds = new int[]{
                R.drawable.home_barnner_one,
                R.drawable.home_barnner_two,
                R.drawable.home_barnner_three,
                R.drawable.home_barnner_four
        };
        imageViews = new ImageView[resIds.length];
        bannerUrls = new String[resIds.length];
        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = new ImageView(this);
            imageViews[i] = imageView;
            imageView.setScaleType(ScaleType.FIT_XY);
            imageView.setBackgroundResource(resIds[i]);
            // URLs cached by an earlier getBanner reply are read back by slot index; only the
            // first four keys are read because the loop follows resIds.length.
            if (!StringUtil.isNull(SharedPreferencesUtil.getStringValue(this, "home_barnner" + i, ""))) {
                bannerUrls[i] = SharedPreferencesUtil.getStringValue(this, "home_barnner" + i, "");
                loadImageView(imageViews[i], bannerUrls[i]);
            }
        }
        loopViewPagerAdapter = new LoopViewPagerAdapter(imageViews);
        vps = new ViewPagerScheduler(viewPager.getViewPager());
        loopViewPagerAdapter.setVps(vps);
        vps.updateCount(resIds.length);
        // This starts the banner scheduler after it has been given the count, using a 4000
        // interval.
        vps.restart(4000);
        viewPager.setAdapter(loopViewPagerAdapter, resIds.length);
        scrollView.setHeaderShow();
        scrollView.getRefreshableView().setFillViewport(true);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setFocusable(false);
        pager.setFocusableInTouchMode(false);
        DialogManager.getInstance().showProgressDialog(this);
        getTopbar().setTitle("示例社区");
        getTopbar().setRightText("我的账户");
        getTopbar().setRightTextListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyHomeAct.this, MoreMainView.class));
            }
        });
        getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
        getTopbar().setLeftImageListener(this);
        scrollView.getRefreshableView().setOnScrollListener(this);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MyRefreshScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MyRefreshScrollView> refreshView) {
                // Only pages 0 to 2 have a case here, so a refresh on page 3 sends no request from
                // this listener.
                switch (currentFragmentIndex) {
                    case 0:
                        // Pull-down passes true to requestProds and pull-up passes false, so each
                        // page's list fragment is asked for data in two different ways.
                        loanAllListFrag.requestProds(true);
                        break;
                    case 1:
                        lookingListFrag.requestProds(true);
                        break;
                    case 2:
                        loaningListFrag.requestProds(true);
                        break;

                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MyRefreshScrollView> refreshView) {
                switch (currentFragmentIndex) {
                    case 0:
                        loanAllListFrag.requestProds(false);
                        break;
                    case 1:
                        lookingListFrag.requestProds(false);
                        break;
                    case 2:
                        loaningListFrag.requestProds(false);
                        break;
                }
            }
        });
        // BOTH is the default; onPageSelected narrows it to pull-down only for page 3.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        rbs[0] = (RadioButton) findViewById(R.id.product_info_detail_tab_one);
        rbs[1] = (RadioButton) findViewById(R.id.product_info_detail_tab_two);
        rbs[2] = (RadioButton) findViewById(R.id.product_info_detail_tab_three);
        rbs[0].setChecked(true);
        for (int i = 0; i < rbs.length; i++) {
            final RadioButton item = rbs[i];
            // The tag holds the button's index so that one listener body serves all three buttons.
            item.setTag(i);
            item.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    int index = (Integer) view.getTag();
                    // setRadioChecked must run before currentFragmentIndex changes because it
                    // animates from the old index; setCurrentItem then fires onPageSelected, which
                    // calls it again with equal old and new indexes, so the underline stays where
                    // it is.
                    setRadioChecked(index);
                    if (index != currentFragmentIndex) {
                        currentFragmentIndex = index;
                        pager.setCurrentItem(index);
                    }
                }
            });
        }
        mImageView = (ImageView) findViewById(R.id.img1);

        item_width = (int) ((double) (LayoutValue.SCREEN_WIDTH) / 3);
        // A 10 px margin on each side and a width of item_width minus 20 centre the underline
        // inside its third; at 360 px per tab it is 340 px wide.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
        lp.setMargins(10, 0, 10, 0);
        mImageView.getLayoutParams().width = item_width - 20;
        mImageView.setLayoutParams(lp);
        // Each page fragment gets the pager and the shared scroll view, so the lists can interact
        // with the outer scrolling.
        loanAllListFrag = (LoanAllListFrag) findPagerFragment(0, new LoanAllListFrag());
        loanAllListFrag.setViewPager(pager);
        loanAllListFrag.setScrollView(scrollView);
        lookingListFrag = (LookingListFrag) findPagerFragment(1, new LookingListFrag());
        lookingListFrag.setScrollView(scrollView);
        lookingListFrag.setViewPager(pager);
        loaningListFrag = (LoaningListFrag) findPagerFragment(2, new LoaningListFrag());
        loaningListFrag.setScrollView(scrollView);
        loaningListFrag.setViewPager(pager);
        incomeFrag = (IncomeFrag) findPagerFragment(3, new IncomeFrag());
        incomeFrag.setViewPager(pager);
        // The list order sets the page index that both refresh listeners and onPageSelected switch
        // on: 0 all, 1 looking, 2 loaning, 3 income.
        fragments = new ArrayList<Fragment>();
        fragments.add(loanAllListFrag);
        fragments.add(lookingListFrag);
        fragments.add(loaningListFrag);
        fragments.add(incomeFrag);
        initViewPager();

    }


    private void initData() {
    }

    Handler handlerMar = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The pinned tab bar starts at the top edge of the viewOcc placeholder, the same
            // position onScroll uses while the page has not yet scrolled past it.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) acc_centerBar.getLayoutParams();
            layoutParams.setMargins(0, viewOcc.getTop(), 0, 0);
        }
    };

    private boolean isfirst = true;

    @Override
    public void onResume() {
        super.onResume();
        // The reset to the top happens only on the first resume, so that later returns to this
        // screen keep the user's scroll position.
        if (isfirst) {
            scrollView.getRefreshableView().smoothScrollTo(0, 0);
            isfirst = false;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_leftimage:
                finish();
                break;

        }
    }


    @Override
    public void onScroll(int scrollY) {
        // This acts as a sticky header. With viewOcc at 600 and scrollY 200 the bar stays at 600;
        // at scrollY 900 it is drawn at 900 and listOuted becomes true.
        int centerY = viewOcc.getTop();
        if (centerY < scrollY) {
            listOuted = true;
        } else {
            listOuted = false;
        }
        int mBuyLayout2ParentTop = Math.max(scrollY, centerY);

        // layout() moves the bar directly, without a layout request, so its size stays the same
        // and only its top edge follows the scroll.
        acc_centerBar.layout(0, mBuyLayout2ParentTop, acc_centerBar.getWidth(),
                mBuyLayout2ParentTop + acc_centerBar.getHeight());
    }

    private ArrayList<Fragment> fragments;



    private void setRadioChecked(int position) {
        for (int i = 0; i < rbs.length; i++) {
            // For position 3 no button matches, so all three are unchecked.
            rbs[i].setChecked(i == position);
        }
        if (listOuted) {
            // If the user had scrolled past the tab bar, the view goes back so the new page's list
            // starts right below it.
            scrollView.getRefreshableView().smoothScrollTo(0, viewOcc.getTop());
        }
        //下划线对应TextView的x轴
        Animation animation = new TranslateAnimation(currentFragmentIndex * item_width, item_width * position, 0, 0);
        if (animation != null) {
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(100);
            mImageView.startAnimation(animation);
        }
    }

    @Override
    public boolean doSucess(CSDResponse response, String method) {
        // The progress dialog shown in initView is closed on any successful reply, whatever the
        // method.
        DialogManager.getInstance().dissMissProgressDialog();
        // Each method string is checked in its own if, not a chain, and every reply still ends in
        // super.doSucess.
        if (("AccountHandler!addDeposit.action").equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();
            String url = response.getCommonMapDate().get("url");
            Intent intent = new Intent(this, WebViewLoadWithMarqueeActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "金梧桐充值");
            // Request code 100 is passed, but onActivityResult adds nothing beyond the base class.
            startActivityForResult(intent, 100);

        }



        if (("McCustomHandler!getProjDetail.action").equals(method)) {
            // The full project map goes into ProductDataCenter, and only PROJ_CODE goes in the
            // intent, so the detail screen reads the item from there.
            ProductDataCenter.getInstance().putProdItem(response.getCommonMapDate());
            Intent intent = new Intent(this, ProductDetailActivity.class);
            intent.putExtra("PROJ_CODE", response.getCommonMapDate().get("PROJ_CODE"));
            startActivity(intent);
        }



        if (("RepayHandler!yzzTradeCreatePoolReverse.action").equals(method)) {
            Map<String, String> map = response.getCommonMapDate();
            Intent intent = new Intent(this, MyRepayDetailAct.class);
            intent.putExtra("CUST_NAME", map.get("CUST_NAME"));
            intent.putExtra("PROJ_CODE", map.get("PROJ_CODE"));
            intent.putExtra("PROJ_NAME", map.get("PROJ_NAME"));
            intent.putExtra("SHOULDPAY_PRINCIPAL", map.get("SHOULDPAY_PRINCIPAL"));
            intent.putExtra("SHOULDPAY_INTEREST", map.get("SHOULDPAY_INTEREST"));
            intent.putExtra("REPAY_ID", map.get("REPAY_ID"));
            startActivity(intent);
        }
        if (("WebMgmHandler!getBanner.action").equals(method)) {
            List<Map<String, String>> pics = response.getCommonListDate();
            // The server list replaces the four placeholders, so the page count follows the reply;
            // an empty list leaves zero banners.
            bannerUrls = new String[pics.size()];
            imageViews = new ImageView[pics.size()];
            for (int i = 0; i < bannerUrls.length; i++) {
                ImageView imageView = new ImageView(this);
                imageViews[i] = imageView;
                imageView.setScaleType(ScaleType.FIT_XY);
                bannerUrls[i] = pics.get(i).get("FILE_PATH");
                loadImageView(imageViews[i], bannerUrls[i]);
                // Each URL is cached under its slot index, so the next initView can show it over
                // the matching placeholder.
                SharedPreferencesUtil.saveValue(this, "home_barnner" + i, bannerUrls[i]);
            }
            loopViewPagerAdapter.notifyChangeData(imageViews);
            vps.updateCount(bannerUrls.length);
        }

        /**
         * 判断是否为登录
         */
        if (("LoginHandler!login.action").equals(method)) {
            LogGloble.d("info", "MainView 登录成功");
            // This marks the application as logged in and keeps the reply map and the name read
            // during onCreate.
            BaseApplication.getContext().setLogin(true);
            UserInfo.getInstance().setUserInfoMap(response.getCommonMapDate());
            UserInfo.getInstance().setLoginCode(user_name);
        }
        return super.doSucess(response, method);
    }

    String user_name;

    /**
     * This animates a number in target from start to end over duration ms and shows scale decimal
     * places with comma grouping.
     */
    public void autoIncrement(final TextView target, final float start, final float end, long duration, final int scale) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The pattern is rebuilt on every frame. With scale 2 it ends in "##0.00", and
                // with scale 0 or less it has no decimal part.
                String pattern = "###,###,###,###,###,###,###,##0";

                if (scale > 0) {
                    pattern += ".";
                }

                for (int i = 0; i < scale; i++) {
                    pattern += "0";
                }
                FloatEvaluator evalutor = new FloatEvaluator();
                DecimalFormat format = new DecimalFormat(pattern);
                float fraction = valueAnimator.getAnimatedFraction();
                // evaluate returns start plus fraction times (end minus start); going from 0 to
                // 1000 at fraction 0.5 shows "500.00" when scale is 2.
                float currentValue = evalutor.evaluate(fraction, start, end);
                target.setText(format.format(currentValue));
            }
        });
        animator.setDuration(duration);
        animator.start();
    }


    @Override
    public boolean doFailure(HttpException error, String msg, String method) {
        // Any failed request ends the pull-to-refresh spinner, so the list is not left in its
        // refreshing state.
        scrollView.onRefreshComplete();
        return super.doFailure(error, msg, method);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    private void initViewPager() {
        MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(fragmentPagerAdapter);
        pager.setOnPageChangeListener(new MyOnPageChangeListener());
        pager.setCurrentItem(0);
        // Page 0 is loaded directly here, and later page changes load data through
        // MyOnPageChangeListener.
        if (pager.getCurrentItem() == 0) {
            loanAllListFrag.requestProds(true);
        }
    }

    /**
     * This pager adapter serves a fixed, caller-supplied list of fragments; getItem returns the
     * existing instance and does not create one.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragments;
        private FragmentManager fm;


        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fm = fm;
            this.fragments = fragments;
        }


        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {

            return this.fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE; //返回POSITION_NONE使notifyDataSetChanged时重建所有页面
        }

        public void setFragments(ArrayList<Fragment> fragments) {
            // The old fragments are removed and the transaction runs at once, so the manager no
            // longer holds them when notifyDataSetChanged rebuilds every page.
            if (this.fragments != null) {
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : this.fragments) {
                    ft.remove(f);
                }
                ft.commit();
                fm.executePendingTransactions();
            }
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // As in the tab click handler, the underline is animated before the index is updated,
            // so the old index is the start point.
            setRadioChecked(position);
            currentFragmentIndex = position;
            scrollView.setMode(PullToRefreshBase.Mode.BOTH);
            switch (position) {
                case 0:
                    // The first visit to a page makes a full requestProds(true) and clears the
                    // flag; later visits only call refreshDate.
                    if (loanAllListFrag.isFirst()) {
                        loanAllListFrag.requestProds(true);
                        loanAllListFrag.setFirst(false);
                    } else {
                        loanAllListFrag.refreshDate();
                    }
                    break;
                case 1:

                    if (lookingListFrag.isFirst()) {
                        lookingListFrag.requestProds(true);
                        lookingListFrag.setFirst(false);
                    } else {
                        lookingListFrag.refreshDate();
                    }
                    break;
                case 2:
                    if (loaningListFrag.isFirst()) {
                        loaningListFrag.requestProds(true);
                        loaningListFrag.setFirst(false);
                    } else {
                        loaningListFrag.refreshDate();
                    }
                    break;
                case 3:
                    if (incomeFrag.isFirst()) {
                        incomeFrag.requestIncomeData();
                        incomeFrag.setFirst(false);
                    } else {
                        incomeFrag.refreshDate();
                    }
                    // The income page allows only pull-down, and the refresh listener has no case
                    // for index 3.
                    scrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    public void dealAppBack() {
        // The first press sets the shared flag and schedules a message to the application handler
        // after 3000 ms; a second press while the flag is still true finishes and ends the
        // process.
        if (!BaseApplication.isExit) {
            BaseApplication.isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
            BaseApplication.getContext().mHandlerExit.sendEmptyMessageDelayed(0,
                    3000);
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    public void onBackPressed() {
        dealAppBack();
    }

}
