/*
 * Keeps a back stack of child views for an ActivityGroup. replaceContentView pushes a view and
 * shows it, and back pops the top view and shows the one below it. dispatchKeyEvent turns the Back
 * key into back while more than one view is stacked. The list is created on the first push, so
 * until then back and the Back key do nothing here.
 */
package com.norvifen.yzswy;

import java.util.ArrayList;

import android.app.ActivityGroup;
import android.view.KeyEvent;
import android.view.View;

/**
 * 带返回栈的 ActivityGroup：子界面压栈显示，back() 回到上一个界面（HomeTabs、MainTabs 的基类）
 */
public abstract class AbstractActivityGroup extends ActivityGroup {

	/** 已显示过的界面，最后一个为当前界面，第一个为根界面 */
	@SuppressWarnings("rawtypes")
	protected ArrayList viewHistory;

	/**
	 * 显示新的子界面并记入返回栈
	 */
	@SuppressWarnings("unchecked")
	public void replaceContentView(View view) {
		if (viewHistory == null) {
			viewHistory = new ArrayList<View>();
		}
		viewHistory.add(view);
		setContentView(view);
	}

	/**
	 * 返回上一个界面；已在根界面时不做任何事
	 */
	public void back() {
		if (viewHistory != null && viewHistory.size() > 1) {
			viewHistory.remove(viewHistory.size() - 1);
			// Removal leaves at least one view, so the new last index is valid; e.g. [A, B]
			// becomes [A] and A is shown again.
			setContentView((View) viewHistory.get(viewHistory.size() - 1));
		}
	}

	/**
	 * 返回键：组内还有上一个界面时回到上一个界面，在根界面时按默认处理
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && viewHistory != null
				&& viewHistory.size() > 1) {
			// Back is consumed on both ACTION_DOWN and ACTION_UP, but back runs only on ACTION_UP,
			// so one press pops exactly one view and the default Back handling never sees it.
			if (event.getAction() == KeyEvent.ACTION_UP) {
				back();
			}
			return true;
		}
		// At the root view (or before any push) Back falls through to the default handling.
		return super.dispatchKeyEvent(event);
	}
}
