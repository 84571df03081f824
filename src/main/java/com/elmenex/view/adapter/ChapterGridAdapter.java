/*
 * Shows each chapter entry as a coloured text cell in a grid, choosing its label and background
 * from the entry's nested "data" object. The adapter owns a copy of the entries, filled by the
 * constructor and replaced by clearAndSetList. getView reads each entry's price and a stored
 * per-chapter flag to choose between total, free, subscribed and paid cells, and records the flag
 * for free chapters.
 */
package com.elmenex.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmenex.R;
import com.elmenex.app.IComicApp;
import com.elmenex.model.PayConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChapterGridAdapter extends BaseAdapter {

	private Context mContext;
	private List<JSONObject> mJson;

	public ChapterGridAdapter(Context context, List<JSONObject> json) {
		// Copying into a new list means later changes to the caller's list do not reach the
		// adapter.
		this.mJson = new ArrayList<JSONObject>();
		this.mContext = context;
		this.mJson.addAll(json);
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must call it for the grid to redraw.
	 */
	public void clearAndSetList(List<JSONObject> json) {
		this.mJson.clear();
		this.mJson.addAll(json);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.chapter_grid_item, null);
			viewHolder.tv = (TextView) view.findViewById(R.id.tips);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// A missing "title", "data", "id" or "bid" throws and is only logged, so a recycled cell
		// keeps the text and colour it last showed.
		try {
			JSONObject tmpJSON = mJson.get(position);
			String title = tmpJSON.getString("title");
			JSONObject json = tmpJSON.getJSONObject("data");
			String type = json.optString("type");

			// Entries of type "total" show only the title on red and skip the price and flag
			// checks.
			if ("total".equals(type)) {
				viewHolder.tv.setText(title);
				viewHolder.tv.setBackgroundResource(R.color.red3);
			} else {
				String price = json.optString("price");
				Log.e("ChapterGrid", "price = " + price);
				String intPrice = json.optString("price");
				String cid = json.getString("id");
				String bid = json.getString("bid");
				// A price whose lease code is "0" is free, and the flag under "bid_cid" is set
				// true (bid 12, cid 5 gives key "12_5").
				if ("0".equals(PayConstants.getLeaseCode(intPrice))) {
					viewHolder.tv.setText(title + "免费");
					viewHolder.tv.setBackgroundResource(R.color.green1);
					IComicApp.mConfig.putBoolean(bid + "_" + cid, true);
				} else {

					// For a non-free chapter, that same flag chooses between the subscribed label
					// on yellow and the paid label on red.
					if (IComicApp.mConfig.getBoolean(bid + "_" + cid, false)) {
						viewHolder.tv.setText(title + "已订阅");
						viewHolder.tv.setBackgroundResource(R.color.yellow2);
					} else {
						viewHolder.tv.setText(title + "收费");
						viewHolder.tv.setBackgroundResource(R.color.red3);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public int getCount() {
		return mJson == null ? 0 : mJson.size();
	}

	@Override
	public Object getItem(int position) {
		return mJson == null ? null : mJson.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView tv;
	}

}
