/*
 * Home screen: a comic grid and a search result list share one click handler that opens the comic
 * info screen, and the query button swaps the grid for a fresh list built from the search text.
 */
package com.elmenex.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.elmenex.R;
import com.elmenex.view.adapter.ComicGridAdapter;
import com.elmenex.view.adapter.ComicListAdapter;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		AdapterView.OnItemClickListener openComic = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the clicked item's toString() as the comic data.
				ComicInfoActivity.jump(MainActivity.this, parent.getItemAtPosition(position).toString());
			}
		};
		final GridView grid = (GridView) findViewById(R.id.grid1);
		grid.setAdapter(new ComicGridAdapter(this, null));
		grid.setOnItemClickListener(openComic);

		final EditText stext = (EditText) findViewById(R.id.stext);
		final ListView list = (ListView) findViewById(R.id.alist1);
		list.setOnItemClickListener(openComic);
		findViewById(R.id.query).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed first, so leading and trailing spaces never reach the
				// adapter; a new adapter is built on every tap.
				list.setAdapter(new ComicListAdapter(MainActivity.this, stext.getText().toString().trim()));
				list.setVisibility(View.VISIBLE);
				grid.setVisibility(View.GONE);
			}
		});
	}

}
