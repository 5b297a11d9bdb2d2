/*
 * Wraps one inflated category card with an icon, a label, a main text and a container for extra
 * paragraphs. The constructor inflates and injects the layout, so the setters can be called right
 * after construction. Callers read the finished view through getView.
 */
package com.mivivel.phtxnjd.biz.account.creative_event;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreativeDetailView {

    @ViewInject(R.id.iv_type_photo)
    private ImageView iv_type_photo;
    @ViewInject(R.id.tv_type_text)
    private TextView tv_type_text;

    @ViewInject(R.id.tv_content)
    private TextView tv_content;
    @ViewInject(R.id.ll_content)
    private LinearLayout ll_content;

    private LinearLayout llview;
    private View v;
    private Context context;
    private List<String> list = new ArrayList<>();
    private List<Map<String, String>> data;

    public View getView() {
        return v;
    }


    public CreativeDetailView(Context context) {
        this.context = context;
        initItemView();

    }


    public void initItemView() {
        v = View.inflate(context, R.layout.creativedetailitemview, null);
        // Injection binds the annotated fields to views inside v, so every setter depends on this
        // step having run.
        ViewUtils.inject(this, v);
    }

    public void setTypeImage(int imageId) {
        iv_type_photo.setBackgroundResource(imageId);
    }

    public void setTypeText(String text) {
        tv_type_text.setText(text);
    }

    /**
     * When i is 1, the card's main text is replaced. Any other value inflates item_creative and
     * appends its text view to ll_content, so each call adds one more paragraph.
     */
    public void setContent(String content, int i) {
        if (i == 1) {
            tv_content.setText(content);
        } else {
            View childV = View.inflate(context, R.layout.item_creative, null);
            TextView tv = (TextView) childV.findViewById(R.id.tv_content);
            tv.setText(content);
            ll_content.addView(tv);
        }
    }

}
