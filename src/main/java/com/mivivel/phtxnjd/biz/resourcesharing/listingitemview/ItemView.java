/*
 * Inflates the same comment row layout used by ListingHolder and fills it as a reply line with
 * fixed names, content and time. The map passed in is stored, but the shown code never reads it.
 * The built view is available through getRootView right after construction.
 */
package com.mivivel.phtxnjd.biz.resourcesharing.listingitemview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;

import java.util.Map;

public class ItemView {

    private Map<String,String> data;
    private View rootView;

    @ViewInject(R.id.comment_name1)
    private TextView comment_name1;

    @ViewInject(R.id.comment_return)
    private TextView comment_return;

    @ViewInject(R.id.comment_name2)
    private TextView comment_name2;

    @ViewInject(R.id.comment_content)
    private TextView comment_content;

    @ViewInject(R.id.comment_time)
    private TextView comment_time;

    @ViewInject(R.id.comment_view)
    private LinearLayout comment_view;

    private Context context;

    public ItemView(Context context,Map<String,String> data){
        this.context = context;
        this.data = data;
        initView();
    }

    /**
     * Called from the constructor, so rootView and the injected views are ready before getRootView
     * can be called.
     */
    public void initView(){
        rootView = View.inflate(context,R.layout.resource_comment_list_item,null);
        ViewUtils.inject(this,rootView);

        // These texts are fixed and do not come from the data map.
        comment_name1.setText("张三");
        comment_return.setVisibility(View.VISIBLE);
        comment_name2.setText("李四：");
        comment_name2.setVisibility(View.VISIBLE);
        comment_content.setText("别乱说话昂");
        comment_time.setText("2015-06-23");
    }


    public View getRootView(){
        return rootView;
    }


}
