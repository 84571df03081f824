/*
 * Shows one chapter's pages in a list and opens a page image over it on tap: jump passes the
 * chapter JSON as an Intent extra, onCreate copies its pages array into mPages, and that same list
 * backs both the adapter and the click handler.
 */
package com.elmenex.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elmenex.R;
import com.elmenex.view.adapter.ReaderListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComicReaderActivity extends Activity {

	private List<JSONObject> mPages = new ArrayList<JSONObject>();

	/**
	 * @param chapterJson 章节（getchapterlist 的一项，pages 为各页 {"fileurl"}）
	 */
	public static void jump(Context context, String chapterJson) {
		Intent it = new Intent(context, ComicReaderActivity.class);
		it.putExtra("chapter", chapterJson);
		context.startActivity(it);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comic_reader);

		// On a parse error the trace is printed and the list shows whatever pages were added
		// before the error.
		try {
			JSONArray pages = new JSONObject(getIntent().getStringExtra("chapter")).getJSONArray("pages");
			for (int i = 0; i < pages.length(); i++) {
				mPages.add(pages.getJSONObject(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		ListView list = (ListView) findViewById(R.id.vlist1);
		list.setAdapter(new ReaderListAdapter(this, mPages));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle args = new Bundle();
				// optString gives an empty string when a page has no fileurl.
				args.putString("imageUrl", mPages.get(position).optString("fileurl"));
				DownloadImage fragment = new DownloadImage();
				fragment.setArguments(args);
				// Adding to the back stack lets Back remove the image fragment and return to the
				// list.
				getFragmentManager().beginTransaction().add(R.id.realtabcontent, fragment)
						.addToBackStack(null).commit();
			}
		});
	}

}
