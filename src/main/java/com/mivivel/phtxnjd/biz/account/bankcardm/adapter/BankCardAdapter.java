/*
 * Backs a list of bank cards, one row per map of string fields. Each row reuses a recycled layout
 * whose child views sit in an inner holder filled by xUtils injection. The row shows the bank
 * name, the signed-in user's real name, the card number passed through StringUtil, and two logos
 * looked up by bank code. The overloaded notifyDataSetChanged swaps the backing list before
 * redrawing.
 */
package com.mivivel.phtxnjd.biz.account.bankcardm.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BankCardAdapter extends BaseAdapter {

    private Activity context;
    private LayoutInflater layoutInflater;
    /**
     * Starts empty so getCount returns 0 when no data is given; a null argument in the constructor
     * keeps this list.
     */
    private List<Map<String, String>> data = new ArrayList<Map<String, String>>();


    public BankCardAdapter(Activity context, List<Map<String, String>> data) {
        this.context = context;
        if (data != null) {
            this.data = data;
        }
        layoutInflater = LayoutInflater.from(this.context);
    }

    /**
     * Takes the new list by reference and redraws; passing null keeps the current rows and only
     * redraws.
     */
    public void notifyDataSetChanged(List<Map<String, String>> data){
        if (data != null){
            this.data = data;
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHodler = null;
        // A new row inflates the layout once and keeps its holder in the tag, so recycled rows
        // skip the view lookup.
        if (convertView == null) {
            viewHodler = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.card_item, null);
            convertView.setTag(viewHodler);
            ViewUtils.inject(viewHodler, convertView);
        } else {
            viewHodler = (ViewHolder) convertView.getTag();
        }
        Map<String, String> item = data.get(position);
        viewHodler.bankNameTv.setText(item.get("BANK_NAME"));
        // The name comes from the user singleton, so every row shows the same name.
        viewHodler.userNameTv.setText(UserInfo.getInstance().getRealName());
        viewHodler.bank_cardTv.setText(StringUtil.getForXXForString(item.get("BANK_NO")));
        Resources res = context.getResources();
        // Drawables are found by name: a BANK_CODE of "ABC" looks up "abc" for the logo and "abc_"
        // for the watermark, and getIdentifier gives 0 when no such drawable exists.
        int logoDrawable = res.getIdentifier(item.get("BANK_CODE").toLowerCase(), "drawable", context.getPackageName());
        int logoWaterDrawable = res.getIdentifier((item.get("BANK_CODE") + "_").toLowerCase(), "drawable", context.getPackageName());

        viewHodler.imgLogo.setBackgroundResource(logoDrawable);
        viewHodler.imgLogoWater.setBackgroundResource(logoWaterDrawable);
        return convertView;
    }

    private class ViewHolder {

        @ViewInject(R.id.bankNameTv)
        private TextView bankNameTv;

        @ViewInject(R.id.userNameTv)
        private TextView userNameTv;
        @ViewInject(R.id.imgLogo)
        private ImageView imgLogo;
        @ViewInject(R.id.imgLogoWater)
        private ImageView imgLogoWater;
        @ViewInject(R.id.bank_cardTv)
        private TextView bank_cardTv;
    }
}
