/*
 * Fetches comics for a keyword from the server and shows each as a list row with cover, name,
 * author, serial status and update time. The constructor calls initData, which resets the list and
 * posts the request. The callback appends parsed entries and calls notifyDataSetChanged, and a
 * progress dialog spans the request. Unlike the grid version, a missing "data" array is tolerated.
 * A "nothing found" toast appears only when a search keyword returned no entries, and parse errors
 * are only logged.
 */
package com.elmenex.view.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elmenex.R;
import com.elmenex.app.IComicApp;
import com.elmenex.model.NetConstants;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComicListAdapter extends BaseAdapter {

	private Context mContext;

	private List<JSONObject> mJson;

	public ComicListAdapter(Context context, String keyWord) {
		this.mContext = context;
		initData(keyWord);
	}

	public void initData(String keyword) {
		this.mJson = new ArrayList<JSONObject>();
		IComicApp.mFHttp.post("http://www.comic-server.example:8000/wai/getcartoonlist", NetConstants.getComicListParams(keyword),
				new AjaxCallBack<Object>() {
					ProgressDialog mPrgsDialog;

					@Override
					public void onStart() {
						super.onStart();
						mPrgsDialog = ProgressDialog.show(mContext, null, "加载中，请稍候...", true, true);
					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						try {
							JSONObject json = new JSONObject(t.toString());
							// optJSONArray returns null rather than throwing, and the loop guard
							// then adds nothing.
							JSONArray array = json.optJSONArray("data");
							for (int i = 0; array != null && i < array.length(); i++) {
								mJson.add(array.getJSONObject(i));
							}
							// Keyword "abc" with "data": [] shows the not-found toast. An empty
							// keyword with no results just leaves the list empty.
							if (!TextUtils.isEmpty(keyword) && (array == null || array.length() == 0)) {
								Toast.makeText(mContext, "对不起，没有找到您搜索的内容！！！", Toast.LENGTH_SHORT).show();
							}
							notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
						mPrgsDialog.cancel();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						mPrgsDialog.cancel();
						Toast.makeText(mContext, strMsg, Toast.LENGTH_LONG).show();
					}

				});
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			// Each row inflates one layout holding all five views, looked up once and kept in the
			// holder.
			view = LayoutInflater.from(mContext).inflate(R.layout.comm_comic_info, null);
			viewHolder.cover = (ImageView) view.findViewById(R.id.cover);
			viewHolder.name = (TextView) view.findViewById(R.id.name);

			viewHolder.author = (TextView) view.findViewById(R.id.author);
			viewHolder.mode = (TextView) view.findViewById(R.id.mode);
			viewHolder.updateTime = (TextView) view.findViewById(R.id.updateTime);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		try {
			JSONObject json = mJson.get(position);
			IComicApp.mFBmap.display(viewHolder.cover, json.getString("cover"));
			viewHolder.name.setText(json.getString("name"));
			String author = json.getString("author");
			// getString throws if "author" is absent. Only a present but empty value gets the
			// unknown-author placeholder.
			if (TextUtils.isEmpty(author)) {
				viewHolder.author.setText("未知");
			} else {
				viewHolder.author.setText(author);
			}
			// Mode 1 shows the serialising label and any other integer the finished label. A
			// non-numeric "mode" throws, and the update time is then left unset.
			viewHolder.mode.setText("漫画状态：".concat(json.getInt("mode") == 1 ? "连载中" : "已完结"));
			viewHolder.updateTime.setText("更新：".concat(json.getString("update")));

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
		ImageView cover;
		TextView name;
		TextView author;
		TextView mode;
		TextView updateTime;
	}

}
