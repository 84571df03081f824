/*
 * Holds static view-layout helpers.
 */
package com.elmenex.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

public class Utility {

	/**
	 * 按子项高度设置 GridView 的高度，使其在 ScrollView 中显示全部子项
	 */
	public static void setGridViewHeightBasedOnChildren(GridView gridView, int numColumns) {
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null || numColumns <= 0) {
			return;
		}
		int count = adapter.getCount();
		// Ceiling division: 7 items in 3 columns give 3 rows, so the height is 3 item heights plus
		// 2 spacings plus padding; 0 items leave only the padding.
		int rows = (count + numColumns - 1) / numColumns;
		int totalHeight = 0;
		if (rows > 0) {
			View item = adapter.getView(0, null, gridView);
			// Measured with unspecified specs; the first item's height stands for every row.
			item.measure(0, 0);
			totalHeight = rows * item.getMeasuredHeight() + (rows - 1) * gridView.getVerticalSpacing();
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = totalHeight + gridView.getPaddingTop() + gridView.getPaddingBottom();
		gridView.setLayoutParams(params);
	}

}
