/*
 * Shows the list of free parking spaces for the user's current community. onCreate reads the
 * community id from the UserInfor preferences and the tabtype extra, then sets up the title bar
 * and the pull-down list. It shows a centred loading toast and starts getWebService. That task
 * fetches the rows off the UI thread, then on the UI thread binds them to the list and cancels the
 * toast. The back button returns through the tab group that tabtype selects.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class KxCheweiList extends Activity implements
		PullDownListView.OnRefreshListioner {

	private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();
	private ListView myListView = null;
	private WyglAdapter adapter = null;

	private SharedPreferences sp;
	private String xid;
	private Toast toast;

	private TextView top_mid_title;
	private Button top_left_btn;
	private Button top_right_btn;

	/**
	 * Holds "1" when opened from the main tabs; any other value sends the back button through the
	 * home tab group.
	 */
	private String tabtype = "0";

	private PullDownListView mPullDownView;

	WebServiceUtils WebService = new WebServiceUtils();

	private Handler mHandler = new Handler();

	protected void onCreate(Bundle savedInstanceState) {
		ExitUtil.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 将标题栏去掉
		setContentView(R.layout.cheweilist);

		sp = getSharedPreferences("UserInfor", MODE_PRIVATE);
		try {
			xid = sp.getString("USER_XID_CURR", "0");
		} catch (Exception e) {
		}

		try {
			// If the extra is absent, getStringExtra returns null and toString throws, so tabtype
			// keeps its default "0".
			tabtype = this.getIntent().getStringExtra("tabtype").toString();
		} catch (Exception e) {
		}

		top_mid_title = (TextView) findViewById(R.id.top_mid_title);
		top_left_btn = (Button) findViewById(R.id.top_left_btn);
		top_right_btn = (Button) findViewById(R.id.top_right_btn);

		top_mid_title.setText("空闲车位");
		top_left_btn.setVisibility(View.VISIBLE);

		top_right_btn.setText("");
		top_right_btn.setVisibility(View.INVISIBLE);

		mPullDownView = (PullDownListView) findViewById(R.id.cheweireach_list);
		// Registers this activity so that pulling the list down calls onRefresh and loading more
		// calls onLoadMore.
		mPullDownView.setRefreshListioner(this);

		myListView = (ListView) findViewById(R.id.cheweilist);

		toast = Toast.makeText(getApplicationContext(),
				"加载中...", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);// 居中显示
		toast.show();
		new getWebService().execute();
	}

	public void top_left_btn_Click(View v) {
		// Only "1" goes back through the main tab group; every other value, including the default
		// "0", uses the home tab group.
		if (tabtype.equals("1")) {
			MainTabs.Main_GROUP.back();
		} else {
			HomeTabs.HOME_GROUP.back();
		}
	}

	public void top_right_btn_Click(View v) {

	}

	private class getWebService extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			// Replaces mlist with the list the web service returns for the current community;
			// onPostExecute reads it only after this returns.
			mlist = WebService.getKxCheweiList(xid, "Chewei_Xqlist",
					KxCheweiList.this);
			return null;
		}

		protected void onPostExecute(Void result) {
			// An empty result leaves the list without an adapter, but the loading toast is still
			// cancelled.
			if (mlist.size() > 0) {
				adapter = new WyglAdapter(KxCheweiList.this, mlist, 10);

				myListView.setAdapter(adapter);
			}
			toast.cancel();
		}
	}

	public void onRefresh() { // 刷新是调用

		toast = Toast.makeText(getApplicationContext(),
				"加载中...", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);// 居中显示
		toast.show();

		// No data is fetched here: after 1000 ms the pull-down view is told the refresh is
		// complete and load-more is turned off.
		mHandler.postDelayed(new Runnable() {

			public void run() {
				mPullDownView.onRefreshComplete();
				mPullDownView.setMore(false);
			}
		}, 1000);
	}

	public void onLoadMore() { // 加载更多时调用

	}

	protected void finalize() {

	}
}
