/*
 * Binds project maps to home-list rows: a name, a type label, the amount and minimum in yuan, the
 * investment period, the promoter name, and a status icon with a new label and an arrow. getView
 * picks the label from PROJ_TYPE and the colors and icons from STS. It uses makeTextActivated to
 * switch nine text views between two colors. A row click goes to whichever detail callback is set.
 */
package com.mivivel.phtxnjd.biz.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.MyBaseAdapter;
import com.mivivel.phtxnjd.biz.home.ProductDataCenter;
import com.mivivel.phtxnjd.lib.log.LogGloble;
import com.mivivel.phtxnjd.lib.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductAdapter extends MyBaseAdapter {

    private Context context;
    private List<Map<String, String>> data;
    private LayoutInflater layoutInflater;

    /**
     * All three callbacks are optional and set after construction. Every call site checks for null
     * first, so any callback left null is skipped.
     */
    private GoToDetial goToDetial;
    private GoToFincInput goToFincInput;
    private GoToDetail goToDetail;

    public void setGoToDetial(GoToDetial goToDetial) {
        this.goToDetial = goToDetial;
    }

    public interface GoToDetial {
        void goDetial(String id);
    }

    public void setGoToDetail(GoToDetail goToDetail) {
        this.goToDetail = goToDetail;
    }

    /**
     * Takes the type first and the id second, the reverse order of ProdListAdapter.GoToDetail.
     */
    public interface GoToDetail {
        void goDetail(String PROJ_TYPE,String PROJECT_ID);
    }

    public void setGoToFincInput(GoToFincInput goToFincInput) {
        this.goToFincInput = goToFincInput;
    }

    public interface GoToFincInput {
        void goToFincInput(String id);
    }

    public ProductAdapter(Context context, List<Map<String, String>> data) {
        this.context = context;
        if (data == null) {
            this.data = new ArrayList<Map<String, String>>();
        } else {
            this.data = data;
        }
        this.layoutInflater = LayoutInflater.from(this.context);
    }

    /**
     * A null list keeps the current data instead of clearing it, unlike the constructor; the list
     * is refreshed either way.
     */
    public void notifyDataSetChanged(List<Map<String, String>> data) {
        if (data != null) {
            this.data = data;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public Object getItem(int position) {
        return this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHodler;
        if (convertView == null) {
            viewHodler = new ViewHolder();
            convertView = this.layoutInflater
                    .inflate(R.layout.product_item, null);
            convertView.setTag(viewHodler);
            ViewUtils.inject(viewHodler, convertView);

        } else {
            viewHodler = (ViewHolder) convertView.getTag();
        }

        final Map<String, String> item = this.data.get(position);

        viewHodler.prod_name.setText(this.getStringInMap(item, "PROJ_NAME"));// 产品名称
        viewHodler.prod_item_view.setVisibility(View.VISIBLE);
        // PROJ_TYPE values 1 to 4 each set a label and one of two backgrounds. Any other value
        // leaves the label text and background as the reused view had them.
        if ("1".equals(getStringInMap(item, "PROJ_TYPE"))) {
            viewHodler.tvPROJ_TYPE.setText("创业基金");
            viewHodler.tvPROJ_TYPE
                    .setBackgroundResource(R.drawable.home_proj_type_1_2);
        } else if ("2".equals(getStringInMap(item, "PROJ_TYPE"))) {
            viewHodler.tvPROJ_TYPE.setText("慈善捐款");
            viewHodler.tvPROJ_TYPE
                    .setBackgroundResource(R.drawable.home_proj_type_1_2);
            // Types 2 and 3 hide prod_item_view; it is made visible above first, so a recycled
            // row of type 1 or 4 shows it again.
            viewHodler.prod_item_view.setVisibility(View.GONE);
        } else if ("3".equals(getStringInMap(item, "PROJ_TYPE"))) {
            viewHodler.tvPROJ_TYPE.setText("会员缴费");
            viewHodler.tvPROJ_TYPE
                    .setBackgroundResource(R.drawable.home_proj_type_3_4);
            viewHodler.prod_item_view.setVisibility(View.GONE);
        } else if ("4".equals(getStringInMap(item, "PROJ_TYPE"))) {
            viewHodler.tvPROJ_TYPE.setText("人才基金");
            viewHodler.tvPROJ_TYPE
                    .setBackgroundResource(R.drawable.home_proj_type_3_4);
        }

        // The amount and minimum are shown as stored, with 元 appended and no number formatting.
        viewHodler.tvAmount.setText(this.getStringInMap(item, "TOTALAMOUNT")
                + "元");// 筹款金额(元)
        viewHodler.tvMin.setText(this.getStringInMap(item, "INVEST_MONEY_MIN")
                + "元");// 最低投资
        viewHodler.tvTime_during
                .setText(DateUtils
                        .getFormateDataformAllTimeStrData(this.getStringInMap(
                                item, "INVEST_TIME_BEGIN"))
                        + "~"
                        + DateUtils
                                .getFormateDataformAllTimeStrData(this
                                        .getStringInMap(item,
                                                "INVEST_TIME_END")));// 投资时间
        if (getStringInMap(item, "REAL_NAME").isEmpty()) {
            viewHodler.tvPROJ_PROMOTER.setText("未知");// 姓名
        } else {
            viewHodler.tvPROJ_PROMOTER.setText(getStringInMap(item, "REAL_NAME"));
        }

        String status = this.getStringInMap(item, "STS");
        String user_count = this.getStringInMap(item, "USER_COUNT");
        // Made visible before the status check so that a reused row whose icon was hidden for a
        // project with no participants shows it again.
        viewHodler.home_list_status_iv.setVisibility(View.VISIBLE);
        // For sts_pr, a USER_COUNT that is empty or "0" shows the new label and hides the icon.
        // Any other count shows the join icon and hides the label. The arrow is shown only for
        // sts_pr.
        if ("sts_pr".equals(status)) {
            // 募集中
            makeTextActivated(true, viewHodler);
            viewHodler.home_list_arrow.setVisibility(View.VISIBLE);
            if (user_count.isEmpty() || "0".equals(user_count)) {
                viewHodler.tv_label_new.setVisibility(View.VISIBLE);
                viewHodler.home_list_status_iv.setVisibility(View.INVISIBLE);
            } else {
                viewHodler.tv_label_new.setVisibility(View.INVISIBLE);
                viewHodler.home_list_status_iv
                        .setBackgroundResource(R.drawable.home_list_join);
            }
        } else if ("sts_un".equals(status)) {
            // 未开始
            makeTextActivated(true, viewHodler);
            // sts_un keeps the active colors but shows the new label with the start icon and no
            // arrow.
            viewHodler.home_list_arrow.setVisibility(View.INVISIBLE);
            viewHodler.tv_label_new.setVisibility(View.VISIBLE);
            viewHodler.home_list_status_iv
                    .setBackgroundResource(R.drawable.home_list_start);
        } else {
            // Any other status, including an empty one, greys the text and shows the end icon with
            // no label and no arrow.
            makeTextActivated(false, viewHodler);
            viewHodler.home_list_arrow.setVisibility(View.INVISIBLE);
            viewHodler.tv_label_new.setVisibility(View.INVISIBLE);
            viewHodler.home_list_status_iv
                    .setBackgroundResource(R.drawable.home_list_end);
        }

        // goToDetail is used on click when set, otherwise goToDetial; goToFincInput is reached only
        // through goToDetialOrFinc.
        viewHodler.prodContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goToDetail != null) {
                    // Values are read with item.get, so a missing key passes null to the callback
                    // instead of going through getStringInMap. item is the map captured when the
                    // row was bound.
                    goToDetail.goDetail(item.get("PROJ_TYPE"),item.get("PROJECT_ID"));
                } else if (goToDetial != null) {
                    goToDetial.goDetial(item.get("PROJECT_ID"));
                }
            }
        });
        return convertView;
    }

    /**
     * Sets one color on nine text views: name, amount, minimum, promoter and period, plus their
     * labels. The type label, new label and arrow keep their own colors.
     */
    private void makeTextActivated(boolean isActivated, ViewHolder viewHodler) {
        if (isActivated) {
            viewHodler.prod_name.setTextColor(context.getResources().getColor(
                    R.color.product_list_activated));
            viewHodler.tvAmount_label.setTextColor(context.getResources()
                    .getColor(R.color.product_list_activated));
            viewHodler.tvAmount.setTextColor(context.getResources().getColor(
                    R.color.product_list_activated));
            viewHodler.tvMin_label.setTextColor(context.getResources()
                    .getColor(R.color.product_list_activated));
            viewHodler.tvMin.setTextColor(context.getResources().getColor(
                    R.color.product_list_activated));
            viewHodler.tvPROJ_PROMOTER_label.setTextColor(context.getResources()
                    .getColor(R.color.product_list_activated));
            viewHodler.tvPROJ_PROMOTER.setTextColor(context.getResources()
                    .getColor(R.color.product_list_activated));
            viewHodler.tvTime_during_label.setTextColor(context.getResources()
                    .getColor(R.color.product_list_activated));
            viewHodler.tvTime_during.setTextColor(context.getResources()
                    .getColor(R.color.product_list_activated));

        } else {
            viewHodler.prod_name.setTextColor(context.getResources().getColor(
                    R.color.product_list_inactivated));
            viewHodler.tvAmount_label.setTextColor(context.getResources()
                    .getColor(R.color.product_list_inactivated));
            viewHodler.tvAmount.setTextColor(context.getResources().getColor(
                    R.color.product_list_inactivated));
            viewHodler.tvMin_label.setTextColor(context.getResources()
                    .getColor(R.color.product_list_inactivated));
            viewHodler.tvMin.setTextColor(context.getResources().getColor(
                    R.color.product_list_inactivated));
            viewHodler.tvPROJ_PROMOTER_label.setTextColor(context.getResources()
                    .getColor(R.color.product_list_inactivated));
            viewHodler.tvPROJ_PROMOTER.setTextColor(context.getResources()
                    .getColor(R.color.product_list_inactivated));
            viewHodler.tvTime_during_label.setTextColor(context.getResources()
                    .getColor(R.color.product_list_inactivated));
            viewHodler.tvTime_during.setTextColor(context.getResources()
                    .getColor(R.color.product_list_inactivated));
        }

    }

    /**
     * Status "2" stores the whole item in ProductDataCenter and then passes its PROJECT_ID to
     * goToFincInput; the item is stored only when that callback is set. Any other status sends the
     * id to goToDetial. If the needed callback is null, nothing happens.
     */
    private void goToDetialOrFinc(String status, Map<String, String> item) {
        if ("2".equals(status)) {
            if (goToFincInput != null) {
                ProductDataCenter.getInstance().putProdItem(item);
                goToFincInput.goToFincInput(item.get("PROJECT_ID"));
            }
        } else {
            if (goToDetial != null) {
                goToDetial.goDetial(item.get("PROJECT_ID"));
            }
        }

    }

    /**
     * Converts a yuan amount to whole ten-thousands: "123456.7" parses to 123456.7, truncates to
     * 123456, and 123456 / 10000 gives "12". Any parse failure, including null input, is caught
     * and returns an empty string. Amounts above the int range saturate at Integer.MAX_VALUE and
     * give 214748.
     */
    public String getWanString(String cellString) {
        String result = "";
        try {
            LogGloble.d("info", "nativeString == " + cellString);
            double s = Double.valueOf(cellString);
            int s2 = (int) s;
            result = String.valueOf(s2 / 10000);
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * ViewUtils.inject fills these fields once from the ids in product_item when a row is
     * inflated; after that they are reached through the row's tag on reuse.
     */
    private class ViewHolder {
        @ViewInject(R.id.prod_item_view)
        private RelativeLayout prod_item_view;

        @ViewInject(R.id.prod_name)
        private TextView prod_name;// 产品名

        @ViewInject(R.id.tvPROJ_TYPE)
        private TextView tvPROJ_TYPE;// 类型

        @ViewInject(R.id.tvAmount_label)
        private TextView tvAmount_label;// 筹款金额（元）

        @ViewInject(R.id.tvAmount)
        private TextView tvAmount;// 筹款金额（元）

        @ViewInject(R.id.tvMin_label)
        private TextView tvMin_label;// 最低投资

        @ViewInject(R.id.tvMin)
        private TextView tvMin;// 最低投资

        @ViewInject(R.id.tvPROJ_PROMOTER_label)
        private TextView tvPROJ_PROMOTER_label;// 姓名（标签）

        @ViewInject(R.id.tvPROJ_PROMOTER)
        private TextView tvPROJ_PROMOTER;// 姓名

        @ViewInject(R.id.tvTime_during_label)
        private TextView tvTime_during_label;// 投资时间（标签）

        @ViewInject(R.id.tvTime_during)
        private TextView tvTime_during;// 投资时间

        @ViewInject(R.id.prodContentView)
        private RelativeLayout prodContentView;// item_view

        @ViewInject(R.id.tv_label_new)
        private TextView tv_label_new;// new标签

        /**
         * Its background switches between the join, start and end drawables by status. It is
         * hidden only for sts_pr rows with no participants.
         */
        @ViewInject(R.id.home_list_status_iv)
        private ImageView home_list_status_iv;// 标签（加入、开始、结束）

        @ViewInject(R.id.home_list_arrow)
        private TextView home_list_arrow;
    }
}
