/*
 * Hosts the home module in an activity group. It publishes itself in the static HOME_GROUP, starts
 * HomeActivity and shows that activity's decor view as its content.
 */
package com.norvifen.yzswy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

/**
 * 进入系统后TAB，旗下包括各个模块
 */
public class HomeTabs extends AbstractActivityGroup {

	public static HomeTabs HOME_GROUP;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		viewHistory = new ArrayList<View>();
		
		HOME_GROUP = this;

		// The timestamp gives each launch a distinct id.
		View view = getLocalActivityManager()
				.startActivity("HOME" + System.currentTimeMillis(),
						new Intent(this, HomeActivity.class)).getDecorView();// 启动首页activity

		replaceContentView(view);

	}

}
