/*
 * Shows a list of images, one per entry, loaded from each entry's "fileurl". All rows share one
 * display configuration, created on the first getView with no animation and a square target size
 * of four fifths of the screen width. The adapter keeps the caller's list itself rather than a
 * copy.
 */
package com.elmenex.view.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elmenex.R;
import com.elmenex.app.IComicApp;

import java.util.List;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

import org.json.JSONObject;

public class ReaderListAdapter extends BaseAdapter {

	private Context mContext;
	private List<JSONObject> mJson;
	private BitmapDisplayConfig mDisplayConfig = null;

	public ReaderListAdapter(Context context, List<JSONObject> json) {
		this.mContext = context;
		// The list is stored as given, so the caller's later edits show after
		// notifyDataSetChanged.
		this.mJson = json;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.reader_list_item, null);
			viewHolder.iv = (ImageView) view.findViewById(R.id.image1);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		try {
			// Built once and then reused. On a 1080-pixel-wide screen, 1080 * 4 / 5 gives 864, so
			// images are requested at 864 by 864.
			if (mDisplayConfig == null) {
				mDisplayConfig = new BitmapDisplayConfig();
				mDisplayConfig.setAnimation(null);
				mDisplayConfig.setAnimationType(1);
				DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
				int defaultWidth = dm.widthPixels * 4 / 5;
				mDisplayConfig.setBitmapHeight(defaultWidth);
				mDisplayConfig.setBitmapWidth(defaultWidth);
			}
			JSONObject json = mJson.get(position);
			IComicApp.mFBmap.display(viewHolder.iv, json.getString("fileurl"), mDisplayConfig);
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
	public JSONObject getItem(int position) {
		return mJson == null ? null : mJson.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		ImageView iv;
	}

}
