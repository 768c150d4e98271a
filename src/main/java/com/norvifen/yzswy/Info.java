/*
 * Shows one content page as rendered HTML. onCreate reads the title, tabtype and classid extras
 * and the current user's xid from the "UserInfor" preferences, then shows a loading toast. It
 * starts getWebService, which fetches the HTML through WebServiceUtils.getOtherContent off the UI
 * thread and renders it into infocontent once done. The back button returns through whichever tab
 * group tabtype selects.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class Info extends Activity {
	// 标题
	private TextView top_mid_title;
	// 页内缓存
	private SharedPreferences sp;
	private Button top_left_btn;
	private String xid;
	private TextView infocontent;

	WebServiceUtils WebService = new WebServiceUtils();

	private Toast toast;
	// 获取传入的参数
	private String classid = "0";
	private String thistitle = "内容";
	private String htmlinfo = "";
	private String tabtype = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ExitUtil.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);

		top_mid_title = (TextView) findViewById(R.id.top_mid_title);
		top_left_btn = (Button) findViewById(R.id.top_left_btn);
		top_left_btn.setVisibility(View.VISIBLE);

		// 获取传入的参数
		try {
			// getStringExtra returns null when the extra is absent, so toString throws and the
			// empty catch keeps the default title "内容"; the same pattern keeps tabtype "0" and
			// classid "0".
			thistitle = getIntent().getStringExtra("title").toString();
		} catch (Exception e) {
		}
		try {
			tabtype = getIntent().getStringExtra("tabtype").toString();
		} catch (Exception e) {
		}
		top_mid_title.setText(thistitle);

		try {
			classid = getIntent().getStringExtra("classid").toString();
		} catch (Exception e) {
		}

		// 页内缓存
		sp = getSharedPreferences("UserInfor", MODE_PRIVATE);
		// Empty string when no current user has been stored.
		xid = sp.getString("USER_XID_CURR", "");

		infocontent = (TextView) findViewById(R.id.infocontent);

		toast = Toast.makeText(getApplicationContext(), "加载中...",
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

		new getWebService().execute();
	}

	public void top_left_btn_Click(View v) {
		// Only "1" goes back through MainTabs; any other value, including the default "0", goes
		// back through HomeTabs.
		if (tabtype.equals("1")) {
			MainTabs.Main_GROUP.back();
		} else {
			HomeTabs.HOME_GROUP.back();
		}
	}

	private class getWebService extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a background thread; the result is kept in the htmlinfo field so
			// onPostExecute can read it on the UI thread.
			htmlinfo = WebService.getOtherContent(classid, xid, "Other_Content",
					Info.this);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// Any exception thrown while converting or setting the text is swallowed, leaving
				// the view as it was.
				infocontent.setText(Html.fromHtml(htmlinfo));
			} catch (Exception e) {
			}
		}
	}
}
