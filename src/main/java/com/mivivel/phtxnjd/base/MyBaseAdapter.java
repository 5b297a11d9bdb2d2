/*
 * Adapter base whose defaults show no rows, for subclasses to override. It also has two helpers
 * that read a string from a map and return "" for a null map, a missing key, or a value that
 * StringUtil.isNull accepts.
 */
package com.mivivel.phtxnjd.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.Map;

public class MyBaseAdapter extends BaseAdapter{

    public String getStringInMap(Map<String, String> map,String key)
    {
        if(map  == null)
        {
            return "";
        }
        if(!map.containsKey(key))
        {
            return "";
        }
        if(StringUtil.isNull(map.get(key)))
        {
            return "";
        }
        return map.get(key);
    }
    
    /**
     * The value is cast to String, so a non-String value stored under the key throws
     * ClassCastException.
     */
    public String getStringInMapHaveObject(Map<String, Object> map,String key)
    {
        if(map  == null)
        {
            return "";
        }
        if(!map.containsKey(key))
        {
            return "";
        }
        if(StringUtil.isNull((String)map.get(key)))
        {
            return "";
        }
        return (String)map.get(key);
    }
    
    @Override
    public int getCount()
    {
        // A count of zero means an unextended adapter shows an empty list.
        return 0;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Returns the recycled view unchanged, which is null when there is none.
        return convertView;
    }

}
