/*
 * Fetches a list of comics for a keyword from the server and shows each as a cover image with its
 * name in a grid. The constructor starts the request through initData. The response is parsed in
 * the callback, which appends its entries to the adapter's list and calls notifyDataSetChanged. A
 * progress dialog opened when the request starts is cancelled on both success and failure.
 */
package com.elmenex.view.adapter;

import android.app.ProgressDialog;
import android.content.Context;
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

public class ComicGridAdapter extends BaseAdapter {

	private Context mContext;
	private List<JSONObject> mJson;

	public ComicGridAdapter(Context context, String keyWord) {
		this.mContext = context;
		initData(keyWord);
	}

	public void initData(String keyword) {
		// The list is replaced before the request, so getCount drops to zero on the grid's next
		// refresh. Results arrive only through the callback below.
		this.mJson = new ArrayList<JSONObject>();
		IComicApp.mFHttp.post("http://www.comic-server.example:8000/wai/getcartoonlist", NetConstants.getComicListParams(keyword),
				new AjaxCallBack<Object>() {
					// One dialog per request, shown in onStart and read again in onSuccess or
					// onFailure.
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
							// getJSONArray throws when "data" is missing. The catch then shows the
							// load-failure toast, and notifyDataSetChanged is skipped even if some
							// entries were already added.
							JSONArray array = json.getJSONArray("data");
							for (int i = 0; i < array.length(); i++) {
								mJson.add(array.getJSONObject(i));
							}
							notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(mContext, "加载失败", Toast.LENGTH_LONG).show();
						}
						// Runs after both the parsed and the failed path, so the dialog closes
						// either way.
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
			view = LayoutInflater.from(mContext).inflate(R.layout.comic_grid_item, null);
			viewHolder.cover = (ImageView) view.findViewById(R.id.cover);
			viewHolder.name = (TextView) view.findViewById(R.id.name);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		try {
			JSONObject json = mJson.get(position);
			// Hands the entry's cover URL and this cell's ImageView to the shared image loader.
			IComicApp.mFBmap.display(viewHolder.cover, json.getString("cover"));
			viewHolder.name.setText(json.getString("name"));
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
		// Positions double as ids, so an id only means something while the list is unchanged.
		return position;
	}

	class ViewHolder {
		ImageView cover;
		TextView name;
	}

}
