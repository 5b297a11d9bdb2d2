/*
 * Screen that shows the strings from the "list" extra as a column of buttons, with the title from
 * "selectedtitle". A tap returns that row's position and string as RESULT_OK. When the title is
 * the province prompt, the tap instead reads the province ID and NAME for that row from
 * LocalDataCenter. For the four names held in one string, it returns at once with the city name
 * set to the province name. For any other province, it requests the city list, opens a city picker
 * with the names from the response, and returns province and city IDs and names when the picker
 * gives back a position.
 */
package com.mivivel.phtxnjd.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.loan.LocalDataCenter;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.log.LogGloble;

public class ListSelecterActivity extends BizBaseAct implements View.OnClickListener
{

    /**
     * Row positions are used as indexes into LocalDataCenter's province and city lists, so this
     * array's order must match theirs.
     */
    private String[] showStrs;

    @ViewInject(R.id.listview)
    private ListView listview;
    
    /**
     * Request code for the nested city picker; it is matched in onActivityResult.
     */
    private final int RQUEST_CITY = 100;
    private String PROVINCE_ID;
    private String PROVINCE_NAME;
    private String CITY_ID;
    /**
     * CITY_ID is still null when a province returns through the municipality path.
     */
    private String CITY_NAME;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_seleceter_layout);
        ViewUtils.inject(ListSelecterActivity.this);

        showStrs = getIntent().getStringArrayExtra("list");

        listview.setAdapter(new ListSelecterAdapter());

        getTopbar().setTitle(getIntent().getStringExtra("selectedtitle"));
        getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
        getTopbar().setLeftImageListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.topbar_leftimage:
                finish();
                break;
            default:
                break;
        }
    }

    class ListSelecterAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return showStrs.length;
        }

        @Override
        public Object getItem(int i)
        {
            // Returns the position itself, not the string.
            return i;
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup)
        {
            // A new row is inflated on every call; the view passed in is not reused.
            view = LayoutInflater.from(ListSelecterActivity.this).inflate(R.layout.list_seleceter_item, null);

            Button item = (Button) view.findViewById(R.id.listSelecterTv);
            item.setText(showStrs[position]);
            item.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View clickedView)
                {
                    // The title decides the mode; calling equals on the constant means a null
                    // title falls through to a plain selection.
                    if ("选择省份".equals(getIntent().getStringExtra("selectedtitle"))) {
                        PROVINCE_ID  = getPositioinValueInMap(LocalDataCenter.getInstance()
                                .getProvinceLists(), "ID", position);
                        PROVINCE_NAME  = getPositioinValueInMap(LocalDataCenter.getInstance()
                                .getProvinceLists(), "NAME", position);
                        LogGloble.d("info", "  PROVINCE_ID =  " + PROVINCE_ID);
                        String zhixiaStr = "北京市上海市重庆市天津市";
                        // This is a substring test on the joined names, so it also matches any
                        // part of the string that a NAME happens to equal.
                        if(zhixiaStr.contains(PROVINCE_NAME))
                        {
                            CITY_NAME = PROVINCE_NAME;
                            finishWithCityResult();
                        }else
                        {
                            DialogManager.getInstance().showProgressDialog(ListSelecterActivity.this);
                            // The response comes back through doSucess under the method name
                            // "AreaHandler!selectCity.action".
                            RequestCenter.requestCitys(PROVINCE_ID, ListSelecterActivity.this);
                        }
                    } else {
                        finishWithResult(position);
                    }
                }
            });

            return view;
        }
    }

    private void finishWithResult(int position)
    {
        Intent intent = new Intent();
        // The caller reads the result under "position" and "str".
        intent.putExtra("position", position);
        intent.putExtra("str", showStrs[position]);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void finishWithCityResult()
    {
        Intent intent = new Intent();
        intent.putExtra("PROVINCE_ID", PROVINCE_ID);
        intent.putExtra("PROVINCE_NAME", PROVINCE_NAME);
        intent.putExtra("CITY_ID", CITY_ID);
        intent.putExtra("CITY_NAME", CITY_NAME);
        setResult(RESULT_OK, intent);
        finish();
    }
    
    @Override
    public boolean doSucess(CSDResponse response, String method)
    {
        // The progress dialog is dismissed for every response, whatever the method.
        DialogManager.getInstance().dissMissProgressDialog();
        if ("AreaHandler!selectCity.action".equals(method)) {
            if (response.getCommonListDate() == null
                    || response.getCommonListDate().size() == 0) {
                ToastUtil.getInstance().toastInCenter(ListSelecterActivity.this, "该省份下没有合作城市");
            } else {
                // 保存城市列表到本地
                LocalDataCenter.getInstance().setCitysLists(
                        response.getCommonListDate());
                // 取出城市名称保存到数组中
                String[] citysShows = getValuesInMap(LocalDataCenter
                        .getInstance().getCitysLists(), "NAME");
                // The picker's result comes back to onActivityResult with request code
                // RQUEST_CITY.
                goToListSelecter("选择城市", citysShows, RQUEST_CITY);
            }
        }
        return super.doSucess(response, method);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data)
    {
        // Results that are not RESULT_OK, such as the user going back, are ignored and this screen
        // stays open.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case RQUEST_CITY:

                    // The position defaults to 0 if missing; the province fields still hold the
                    // values from the earlier tap on this same instance.
                    CITY_ID = getPositioinValueInMap(LocalDataCenter.getInstance().getCitysLists(), "ID", data.getIntExtra("position", 0));
                    CITY_NAME = getPositioinValueInMap(LocalDataCenter.getInstance().getCitysLists(), "NAME", data.getIntExtra("position", 0));
                    finishWithCityResult();
                    break;
            }
        }
    }
}
