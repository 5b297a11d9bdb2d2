/*
 * Fills the header view of a resource's detail page from one item map: an image pager with a page
 * counter, the poster's name, class, photo and phone, the content, the price and time, and labels
 * for the main type and resource type. initView inflates the layout and injects the annotated
 * fields, and refreshView runs on every setData. Clicking the phone icon opens the dialer with the
 * number captured during the last refresh.
 */
package com.mivivel.phtxnjd.biz.resourcesharing.holder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.jiaodarelease.news_details.MyViewPagerAdapter;
import com.mivivel.phtxnjd.biz.resourcesharing.ResourceShareMenu;
import com.mivivel.phtxnjd.biz.resourcesharing.adapter.ResourceDetailAdapter;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.List;
import java.util.Map;

public class DetailHolder extends BaseHolder<Map<String,Object>> implements View.OnClickListener{

    private View rootView;
    /**
     * Labels indexed by MAIN_TYPE minus one, so MAIN_TYPE must be "1" to "3".
     */
    private String[] type = {"提供", "需求", "共享"};
    private String phone;
    private MyViewPagerAdapter viewPagerAdapter;
    private ResourceDetailAdapter resourceDetailAdapter;

    @ViewInject(R.id.resource_details_ll)
    private LinearLayout resource_details_ll;

    @ViewInject(R.id.resource_details_vp)
    private ViewPager resource_details_vp;

    @ViewInject(R.id.resource_details_count_single)
    private TextView resource_details_count_single;

    @ViewInject(R.id.resource_details_count_all)
    private TextView resource_details_count_all;


    @ViewInject(R.id.resource_details_name)
    private TextView resource_details_name;

    @ViewInject(R.id.resource_details_grade)
    private TextView resource_details_grade;

    @ViewInject(R.id.resource_details_phone)
    private ImageView resource_details_phone;

    @ViewInject(R.id.resource_details_content)
    private TextView resource_details_content;

    @ViewInject(R.id.resource_details_image)
    private ImageView resource_details_image;

    @ViewInject(R.id.resource_details_buy)
    private Button resource_details_buy;

    @ViewInject(R.id.resource_details_time)
    private TextView resource_details_time;

    @ViewInject(R.id.resource_details_type)
    private TextView resource_details_type;

    @ViewInject(R.id.resource_details_bid)
    private TextView resource_details_bid;

    @ViewInject(R.id.resource_details_price)
    private TextView resource_details_price;

    public DetailHolder(Context context,ResourceDetailAdapter resourceDetailAdapter) {
       super(context);
       this.resourceDetailAdapter = resourceDetailAdapter;
    }

    @Override
    public View initView() {
        rootView =  View.inflate(context, R.layout.resource_details_head,null);
        // Binds every @ViewInject field to its view inside rootView; the fields stay null until
        // this runs.
        ViewUtils.inject(this, rootView);
        return rootView;
    }

    @Override
    public void refreshView() {

        final Map<String,Object> map = getData();
        if (map != null){
            // URL_LIST must be present, because list.size() is called right after the adapter is
            // built.
            List<Map<String,String>> list = (List<Map<String, String>>) map.get("URL_LIST");
            viewPagerAdapter = new MyViewPagerAdapter(context,list);
            // With no images the whole pager block is hidden, and no page listener or total count
            // is set.
            if(list.size()==0){
                resource_details_ll.setVisibility(View.GONE);
            }else{
                resource_details_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i2) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Pages are zero-based, so page index 0 shows "1", and with four images
                        // the two views together read "1 / 4".
                        resource_details_count_single.setText(""+(i+1));

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                resource_details_count_all.setText(" / " + list.size());
            }
            // The adapter is attached even when the list is empty.
            resource_details_vp.setAdapter(viewPagerAdapter);
            resource_details_vp.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Stops the enclosing parent from intercepting the touch, so horizontal swipes
                    // reach the pager; returning false still lets the pager handle the event
                    // itself.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });

            // A missing MAIN_TYPE gives "", which makes parseInt throw; MAIN_TYPE "2" gives index
            // 2 and picks type[1].
            int index = Integer.parseInt(getStringInMapHaveObject(map , "MAIN_TYPE"));
            resource_details_bid.setText(type[index-1] + "：");
            resource_details_price.setText(getStringInMapHaveObject(map,"DEMAND"));
            resource_details_time.setText(getStringInMapHaveObject(map , "CREATE_TIME"));
            String real_name = getStringInMapHaveObject(map,"REAL_NAME");
            if (StringUtil.isNull(real_name)){
                resource_details_name.setText("未填写");
            }else{
                resource_details_name.setText(real_name);
            }
            resource_details_content.setText(getStringInMapHaveObject(map,"CONTENT"));
            // This local int shadows the label array field for the rest of the method;
            // RESOURCE_TYPE "3" gives 2 and selects resourceType[2].
            int type = Integer.parseInt(getStringInMapHaveObject(map , "RESOURCE_TYPE")) - 1;
            // The shared static menu array may not be filled yet, and then the type shows a fixed
            // fallback label.
            if (ResourceShareMenu.resourceType == null){
                resource_details_type.setText("未知");
            }else{
                resource_details_type.setText(ResourceShareMenu.resourceType[type]);
            }
            // A new BitmapUtils is created on each refresh to load the PHOTO address into the
            // avatar.
            BitmapUtils bitmapUtils = new BitmapUtils(context);
            bitmapUtils.display(resource_details_image,getStringInMapHaveObject(map,"PHOTO"));
            String guardu = getStringInMapHaveObject(map,"GUARDU_CLASS");
            if (StringUtil.isNull(guardu)){
                resource_details_grade.setText("");
            }else{
                resource_details_grade.setText(guardu + "班");
            }
            // The number is kept in a field so onClick can dial it later; with no number the icon
            // gets no listener, so tapping it does nothing.
            phone = getStringInMapHaveObject(map,"MOBILE");
            if (StringUtil.isNull(phone)){
                resource_details_phone.setOnClickListener(null);
            }else{
                resource_details_phone.setOnClickListener(this);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.resource_details_phone:
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                Uri uri = Uri.parse("tel:" + phone);
                Intent it = new Intent(Intent.ACTION_DIAL, uri);
                context.startActivity(it);
                break;
            default:
                break;
        }

    }
}
