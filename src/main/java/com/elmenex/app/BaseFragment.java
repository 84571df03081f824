/*
 * Lets a fragment close itself by popping the top back-stack entry, asynchronously.
 */
package com.elmenex.app;

import android.app.Fragment;

public class BaseFragment extends Fragment {

	/**
	 * 关闭本页（退出返回栈）
	 */
	public void popSelf() {
		getFragmentManager().popBackStack();
	}

}
