/*
 * Base for view holders that build their view once and redraw it whenever new data arrives. The
 * constructor calls the subclass's initView before the subclass constructor body runs, and tags
 * the view with the holder so the holder can be recovered from the view. setData stores the item
 * and then calls refreshView, which reads it back through getData.
 */
package com.mivivel.phtxnjd.biz.resourcesharing.holder;

import android.content.Context;
import android.view.View;

import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.Map;

public abstract class BaseHolder<T> {

    protected Context context;
    private View view;
    private T data;
    protected ListingHolderListener listingHolderListener;



    public BaseHolder(Context context) {
        this.context = context;
        this.view=initView();
        view.setTag(this);
    }

    public void setData(T data) {
        this.data = data;

        refreshView();
    }

    public T getData() {
        return this.data;
    }

    public View getRootView() {

        return this.view;
    }

    public interface ListingHolderListener {

        public void onClick(Map<String, Object> map);

    }

    public abstract View initView();

    public abstract void refreshView();

    public void setOnClickListener(ListingHolderListener listingHolderListener) {
        this.listingHolderListener = listingHolderListener;
    }

    /**
     * Returns "" for a null map, a missing key or a value StringUtil.isNull treats as empty, so
     * callers never get null; a non-String value throws ClassCastException.
     */
    public String getStringInMapHaveObject(Map<String, Object> map, String key) {
        if (map == null) {
            return "";
        }
        if (!map.containsKey(key)) {
            return "";
        }
        if (StringUtil.isNull((String) map.get(key))) {
            return "";
        }
        return (String) map.get(key);
    }





}
