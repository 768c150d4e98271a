/*
 * Shows one child activity inside this activity group, chosen by the user type saved in the
 * private "UserInfor" preferences. Type "1" starts Main and type "2" starts Qy_Main, and the
 * child's decor view replaces the group's content.
 */
package com.norvifen.yzswy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

public class MainTabs extends AbstractActivityGroup {
	public static MainTabs Main_GROUP = null;
	View decorView;

	private SharedPreferences sp;
	private String usertype = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewHistory = new ArrayList<View>();
		Main_GROUP = this;

		sp = getSharedPreferences("UserInfor", MODE_PRIVATE);
		usertype = sp.getString("USER_TYPE", "0");
		// Any other value, including the default "0", starts no child and leaves the content
		// empty.
		if (usertype.equals("1")) {
			// The current time in the id keeps each launch's id distinct.
			decorView = getLocalActivityManager()
					.startActivity(
							"MYXQ" + System.currentTimeMillis(),
							new Intent(this, Main.class)).getDecorView();
			replaceContentView(decorView);
		} else if (usertype.equals("2")) {
			decorView = getLocalActivityManager()
					.startActivity(
							"MYQY" + System.currentTimeMillis(),
							new Intent(this, Qy_Main.class)).getDecorView();
			replaceContentView(decorView);
		}
	}
}
