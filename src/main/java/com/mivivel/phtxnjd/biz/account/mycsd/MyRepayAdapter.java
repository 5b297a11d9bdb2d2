/*
 * Adapts a list of repayment rows, each a string map, for a ListView. getView reuses row views
 * through a Holder filled by xUtils injection, copies six fields into text views, and passes the
 * row's REPAY_ID to the GoToDetail listener on click. setGoToDetailListener must be called before
 * any row is tapped.
 */
package com.mivivel.phtxnjd.biz.account.mycsd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyRepayAdapter extends BaseAdapter {


    private Context context;

    /**
     * The constructor and notifyDataSetChaged replace this reference with the caller's list. The
     * adapter reads that list directly.
     */
    private List<Map<String, String>> lists = new ArrayList<Map<String, String>>();

    private GoToDetail goToDetail;

    /**
     * 构造函数
     * @param mContext
     */
    public MyRepayAdapter(Context mContext,List<Map<String, String>> lists) {
        this.context = mContext;
        this.lists = lists;
    }

    /** @describe:刷新 */
    public void notifyDataSetChaged(List<Map<String, String>> mlists) {
        // Swaps the backing list reference, then calls BaseAdapter's notifyDataSetChanged so
        // getCount and getView read the new list.
        lists = mlists;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {


        Holder holder = null;
        // A new row is inflated without a parent. Its holder is stored in the view's tag so
        // recycled views skip inflation and injection.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.repay_prod_item, null);
            holder = new Holder();
            view.setTag(holder);
            ViewUtils.inject(holder, view);

        } else {
            holder = (Holder) view.getTag();
        }

        if(lists.size()>0){
            final Map<String, String> item = lists.get(position);

            holder.investMoneyTV.setText(item.get("BID_AMOUNT"));
            holder.prodNameTV.setText(item.get("PROJ_NAME"));
            holder.deadlineTV.setText(item.get("LOAN_LIMITTIME"));
            // Only the annual rate goes through StringUtil.getNumWith2Point. The other fields are
            // shown as received, and BUSI_DATE goes into the total-loan view.
            holder.yearRateTV.setText(StringUtil.getNumWith2Point(item.get("ANNUAL_RATE")));
            holder.totalLoanMoneyTV.setText(item.get("BUSI_DATE"));
            holder.stateTV.setText(item.get("STATUS_NAME"));

            // A new listener is attached on every bind and captures that row's map, so a recycled
            // view always reports the current row's REPAY_ID.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    goToDetail.toDetail(item.get("REPAY_ID"));
                }
            });


        }
        return view;
    }

    /**
     * Caches the six text views of one row, so findViewById-style lookups run only when a row is
     * first inflated.
     */
    class Holder {

        /** @describe: 项目名称 */
        @ViewInject(R.id.prod_name)
        public TextView prodNameTV;

        /** @describe: 投资金额 */
        @ViewInject(R.id.my_invest_money)
        public TextView investMoneyTV;

        /** @describe: 期限 */
        @ViewInject(R.id.deadline)
        public TextView deadlineTV;

        /** @describe: 年化率 */
        @ViewInject(R.id.year_rate)
        public TextView yearRateTV;

        @ViewInject(R.id.total_loan_money)
        public TextView totalLoanMoneyTV;

        @ViewInject(R.id.state)
        public TextView stateTV;


    }

    /**
     * 去详情的按钮点击事件
     * 
     */
    public interface GoToDetail {
        public void toDetail(String REPAY_ID);
    }

    public void setGoToDetailListener(GoToDetail goToDetail) {
        this.goToDetail = goToDetail;
    }
}
