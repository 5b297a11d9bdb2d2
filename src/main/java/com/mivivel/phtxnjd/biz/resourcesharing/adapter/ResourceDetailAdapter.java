/*
 * Lists a resource's detail followed by its comments: position 0 is rendered by one cached
 * DetailHolder, later positions by ListingHolders. getDataListing appends a placeholder map when
 * the list holds only the detail item, so a no-reviews row appears. Clicks from any holder are
 * forwarded to the OpenCommentListener set by the caller.
 */
package com.mivivel.phtxnjd.biz.resourcesharing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mivivel.phtxnjd.base.MyBaseAdapter;
import com.mivivel.phtxnjd.biz.resourcesharing.holder.BaseHolder;
import com.mivivel.phtxnjd.biz.resourcesharing.holder.DetailHolder;
import com.mivivel.phtxnjd.biz.resourcesharing.holder.ListingHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceDetailAdapter extends MyBaseAdapter {
	private Context context;
	private List<Map<String, Object>> data;
	private BaseHolder holder;
	private OpenCommentListener ocl;
	private boolean isData = false;
	private boolean isList = false;

	private int tag = -1;

	private static final int DETAILS = 0;
	private static final int LISTING = 1;

	public ResourceDetailAdapter(Context context, List<Map<String, Object>> data) {
		this.context = context;

		// Without data the list holds only the placeholder map, which then sits at position 0 and
		// is passed to the detail holder.
		if (data == null) {
			this.data = new ArrayList<Map<String, Object>>();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ZZY_DATA_NULL", "暂无评价");
			this.data.add(map);
			isData = false;
		} else {
			getDataListing(data);
			this.data = data;
			isData = true;
		}
	}

	/**
	 * Changes the caller's list in place: a list of size 1 becomes size 2 with the placeholder map
	 * added at the end; any other size is left as is.
	 */
	public void getDataListing(List<Map<String, Object>> data) {
		if (data.size() == 1) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ZZY_DATA_NULL", "暂无评价");
			data.add(map);
			isData = false;
		} else {
			isList = true;
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		if (view == null) {
			
			// A new holder is made only when there is no view to reuse; otherwise the holder comes
			// from the recycled view's tag.
			if (getItemViewType(position) == DETAILS) {
				holder = getDetailHolder();
				
			} else {
				holder = getListingHolder();
				
			}
		} else {
			holder = (BaseHolder) view.getTag();
			 
		}

		if (getItemViewType(position) == DETAILS) {
			holder.setData(data.get(position));

		} else {
			holder.setData(data.get(position));

		}
		
		// The listener is reset on every bind and ignores clicks while no OpenCommentListener is
		// set.
		holder.setOnClickListener(new BaseHolder.ListingHolderListener() {

			@Override
			public void onClick(Map<String, Object> data) {
				if (ocl != null) {
					ocl.open(data);
				}
			}
		});

		return holder.getRootView();

	}

	@Override
	public int getItemViewType(int position) {

		return position == 0 ? DETAILS : LISTING;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	private DetailHolder detailHolder;

	/**
	 * Only one detail holder is ever created and reused, since only position 0 has the detail
	 * type.
	 */
	public BaseHolder getDetailHolder() {
		if (detailHolder == null) {
			detailHolder = new DetailHolder(context, this);
		}
		return detailHolder;
	}

	private ListingHolder listingHolder;

	public BaseHolder getListingHolder() {
		listingHolder = new ListingHolder(context);
		return listingHolder;
	}

	public void notifyDataSetChange(List<Map<String, Object>> data) {
		if (data != null) {
			getDataListing(data);
			this.data = data;
		}

		notifyDataSetChanged();
	}

	public void setOpenCommentListener(OpenCommentListener ocl) {
		this.ocl = ocl;
	}

	public interface OpenCommentListener {
		void open(Map<String, Object> data);
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}
}
