/*
 * Dialog with a fixed theme whose content is an inflated layout, exposed so callers can find and
 * wire its child views.
 */
package com.elmenex.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.elmenex.R;

public class CustomDialog extends Dialog {

	private View mView;

	public CustomDialog(Context context, int layoutId) {
		super(context, R.style.CustomDialogTheme);
		mView = LayoutInflater.from(context).inflate(layoutId, null);
		setContentView(mView);
	}

	public View getCustomView() {
		return mView;
	}

}
