/*
 * Shows a loan-management screen with five pages in a ViewPager: all loans, plus one page per
 * status. A row of tab labels sits in a horizontal scroll view, with an indicator image beneath
 * it. Tab clicks and page swipes both end in onPageSelected, which moves the indicator, recolours
 * the labels and loads a page's data the first time it is shown. The page listener tracks the
 * indicator's x offset in beginPosition and endPosition across drag and settle states, using
 * zero-length translate animations that stay at their end point. The first page is loaded directly
 * at start-up.
 */
package com.mivivel.phtxnjd.biz.loan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.lib.constant.LayoutValue;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;

import java.util.ArrayList;

/**
 * 融资服务列表
 *
 */
public class LoanManagerActivity extends LoanBaseAct implements View.OnClickListener {

    /**
     * Labels are matched to fragments by index, and initNav reads one label per fragment, so this
     * array needs at least as many entries as the fragment list.
     */
    private String[] menuStrs = {"所有融资", "审核中", "融资中", "还款中", "已完成"};
    private TextView[] menus;
    private HorizontalScrollView mHorizontalScrollView;
    private LinearLayout mLinearLayout;
    private ImageView mImageView;
    private ViewPager pager;
    /**
     * Width of one tab slot and of the indicator; with five tabs at a quarter of the screen each,
     * the tab row is wider than the screen and scrolls.
     */
    private int item_width;
    /**
     * X offsets of the indicator, used as the from and to values of each TranslateAnimation so
     * that every step continues where the last one stopped.
     */
    private int beginPosition;
    private int endPosition;
    /**
     * Index of the selected page, set by tab clicks and by onPageSelected; onPageScrolled compares
     * it with the scroll position to work out the drag direction.
     */
    private int currentFragmentIndex;
    /**
     * True while the pager is settling, which stops onPageScrolled from moving the indicator.
     */
    private boolean isEnd;
    private LoanManagerAllListFrag loanAllListFrag;
    private LoanManagerLoanListFrag loanInCheckFrag, loaningkFrag, loanSuccessListFrag;
    private ArrayList<Fragment> fragments;
    private LoanManagerRepayingtFrag repayFrag;
    private int mScreenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_manager);
        initView();
    }

    private void initView() {
        getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
        getTopbar().setLeftImageListener(this);
        getTopbar().setTitle("融资管理");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.hsv_hScrollview);
        mLinearLayout = (LinearLayout) findViewById(R.id.hsv_content);
        mImageView = (ImageView) findViewById(R.id.img1);
        // Quarter of the screen width, rounded half up: 1080 px gives 270.0 + 0.5, which truncates
        // to 270, and 1082 px gives 270.5 + 0.5 = 271.
        item_width = (int) ((double) mScreenWidth / 4 + 0.5);
        mImageView.getLayoutParams().width = item_width;
        pager = (ViewPager) findViewById(R.id.pager);
        // Each page fragment comes from findPagerFragment, given its index and a fresh instance,
        // and is cast to the type expected at that index.
        loanAllListFrag = (LoanManagerAllListFrag) findPagerFragment(0, new LoanManagerAllListFrag());
        loanInCheckFrag = (LoanManagerLoanListFrag) findPagerFragment(1, new LoanManagerLoanListFrag());
        loaningkFrag = (LoanManagerLoanListFrag) findPagerFragment(2, new LoanManagerLoanListFrag());
        repayFrag = (LoanManagerRepayingtFrag) findPagerFragment(3, new LoanManagerRepayingtFrag());
        loanSuccessListFrag = (LoanManagerLoanListFrag) findPagerFragment(4, new LoanManagerLoanListFrag());
        fragments = new ArrayList<Fragment>();
        fragments.add(loanAllListFrag);
        fragments.add(loanInCheckFrag);
        fragments.add(loaningkFrag);
        fragments.add(repayFrag);
        fragments.add(loanSuccessListFrag);
        // Both steps read the fragment list, so it must be filled first; initNav also creates the
        // labels that the page listener recolours.
        initNav();
        initViewPager();
    }

    //加载数据
    private void initViewPager() {
        MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(fragmentPagerAdapter);
        pager.setOnPageChangeListener(new MyOnPageChangeListener());
        // 设置当前页面
        pager.setCurrentItem(0);
        // The first page gets its data here with a progress dialog, because the lazy loading in
        // onPageSelected covers pages that are swiped or clicked to.
        if (pager.getCurrentItem() == 0) {
            DialogManager.getInstance().showProgressDialog(this);
            loanAllListFrag.requestAllInvestPro("", false);
        }
    }

    private void initNav() {
        // One label per fragment; tags 0 to 4 record the page index that onClick reads back.
        menus = new TextView[fragments.size()];
        for (int i = 0; i < fragments.size(); i++) {
            TextView textView = new TextView(this);
            textView.setText(menuStrs[i]);
            textView.setTextAppearance(this, R.style.tab_finc_top);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setLayoutParams(lp);
            mLinearLayout.addView(textView);
            textView.setOnClickListener(this);
            textView.setTag(i);
            // Width is set on the params object after it is attached, giving each label a
            // quarter-screen slot centred in the row.
            lp.width = LayoutValue.SCREEN_WIDTH/4;
            lp.gravity = Gravity.CENTER;
            textView.setGravity(Gravity.CENTER); // 文字居中
            menus[i] = textView;

        }
        // Highlights the first label to match the pager's starting page.
        menus[0].setTextColor(getResources().getColor(R.color.menu_tv_selected));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu items.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the tab labels are checked here: a tag holding a page index.
        if (v.getTag() != null) {
            int index=(Integer) v.getTag();
            // Clicking the tab that is already selected does nothing, so it does not reset the
            // page.
            if(index==currentFragmentIndex){
                return;
            }
            currentFragmentIndex = index;
            // setCurrentItem goes on to call onPageSelected, which moves the indicator and loads
            // the page; the labels are recoloured here as well.
            pager.setCurrentItem(currentFragmentIndex);
            changeMenuStatus(currentFragmentIndex);
        }
        // The top-bar back image closes the screen.
        switch (v.getId()) {
            case R.id.topbar_leftimage:
                finish();
                break;
        }

    }

    /**
     * 改变个菜单的颜色
     *
     */
    private void changeMenuStatus(int index) {
        // Every label is reset on each call, so exactly one label carries the selected colour.
        for (int i = 0; i < menus.length; i++) {
            if (index == i) {
                menus[i].setTextColor(getResources().getColor(R.color.menu_tv_selected));
            } else {
                menus[i]
                        .setTextColor(getResources().getColor(R.color.menu_tv_normal));
            }
        }
    }

    /**
     * Serves the fixed fragment list built in initView, in tab order.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {


        private FragmentManager fm;
        private ArrayList<Fragment> fragments;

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
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // 数据变化时让所有页面重新创建
            return PagerAdapter.POSITION_NONE;
        }

        public void setFragments(ArrayList<Fragment> fragments) {
            if (this.fragments != null) {
                // Old fragments are removed from the FragmentManager before the list is swapped,
                // so pages no longer in the list stop being attached.
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : this.fragments) {
                    ft.remove(f);
                }
                ft.commit();
                // Runs the removal at once, so it completes before notifyDataSetChanged makes the
                // pager rebuild its pages.
                fm.executePendingTransactions();
            }

            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup vg, int position) {
            return super.instantiateItem(vg, position);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageSelected(int position) {
            //ImageView图片偏移
            Animation animation = new TranslateAnimation(endPosition, item_width * position, 0, 0);
            beginPosition = item_width * position;

            currentFragmentIndex = position;
            //利用animation进行图片的偏移
            if (animation != null) {
                animation.setFillAfter(true);// true表示图片停在动画结束位置
                animation.setDuration(0);//动画时间
                mImageView.startAnimation(animation);

                //让ScrollView跟随着PagerAdapter滚动
                mHorizontalScrollView.smoothScrollTo((currentFragmentIndex - 1) * item_width, 0);

            }
            changeMenuStatus(position);
            // Each page loads once, on its first selection, and the isFirst flag is then cleared;
            // the all-loans page passes an empty string, and each other page passes its own status
            // code.
            switch (position) {//当滑动到某个页面时，判断该页面中是否存在数据
                case 0:
                    if (loanAllListFrag.isFirst()) {
                        loanAllListFrag.requestAllInvestPro("", true);
                        loanAllListFrag.setFirst(false);
                        loanAllListFrag.setFragmentTAG(0);

                    }
                    break;
                case 1:
                    if (loanInCheckFrag.isFirst()) {
                        loanInCheckFrag.requestAllInvestPro("1", true);
                        loanInCheckFrag.setFirst(false);
                        loanInCheckFrag.setFragmentTAG(1);

                    }
                    break;
                case 2:
                    if (loaningkFrag.isFirst()) {
                        loaningkFrag.requestAllInvestPro("2", true);
                        loaningkFrag.setFirst(false);
                        loaningkFrag.setFragmentTAG(2);

                    }
                    break;
                case 3:
                    if (repayFrag.isFirst()) {
                        // The repayment page uses a one-argument request and sets no fragment tag,
                        // unlike the other list pages.
                        repayFrag.requestAllInvestPro("4");
                        repayFrag.setFirst(false);
                    }
                    break;
                case 4:
                    if (loanSuccessListFrag.isFirst()) {
                        loanSuccessListFrag.requestAllInvestPro("5", true);
                        loanSuccessListFrag.setFirst(false);
                        loanSuccessListFrag.setFragmentTAG(4);
                    }
                    break;
            }
        }


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // While settling, the indicator is moved by onPageScrollStateChanged instead, so drag
            // updates are skipped.
            if (!isEnd) {
                if (currentFragmentIndex == position) {
                    // Dragging toward the next page: with page 1 selected, 270 px slots and offset
                    // 0.25, endPosition becomes 270 + 67 = 337.
                    endPosition = item_width * currentFragmentIndex + (int) (item_width * positionOffset);
                }
                if (currentFragmentIndex == position + 1) {
                    // Dragging toward the previous page: with page 2 selected, position 1 and
                    // offset 0.75, endPosition becomes 540 − (int)(270 × 0.25) = 540 − 67 = 473.
                    endPosition = item_width * currentFragmentIndex - (int) (item_width * (1 - positionOffset));
                }
                Animation mAnimation = new TranslateAnimation(beginPosition, endPosition, 0, 0);
                mAnimation.setFillAfter(true);// True:图片停在动画结束位置
                mAnimation.setDuration(0);
                mImageView.startAnimation(mAnimation);
                mHorizontalScrollView.invalidate();
                // The next frame's animation starts from here, so the indicator moves smoothly
                // across the callbacks of one drag.
                beginPosition = endPosition;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // State 1 is dragging, which re-enables indicator tracking; state 2 is settling, which
            // freezes tracking and snaps the indicator to the selected slot.
            if (state == 1) {
                isEnd = false;
            } else if (state == 2) {
                isEnd = true;
                beginPosition = currentFragmentIndex * item_width;
                // The snap runs only when the pager's item matches currentFragmentIndex, and then
                // endPosition is reset to that slot so the next animation starts from it.
                if (pager.getCurrentItem() == currentFragmentIndex) {
                    mImageView.clearAnimation();
                    Animation animation = new TranslateAnimation(endPosition, item_width * currentFragmentIndex, 0, 0);
                    animation.setFillAfter(true);// True:图片停在动画结束位置
                    animation.setDuration(1);
                    mImageView.startAnimation(animation);
                    mHorizontalScrollView.invalidate();
                    endPosition = item_width * (currentFragmentIndex);
                }
            }
        }
    }

}
