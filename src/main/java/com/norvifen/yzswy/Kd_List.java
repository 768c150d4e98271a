/*
 * Loads a list from a web service and shows it in a pull-down list screen. onCreate reads the
 * title, the tab type and four search values from the launching Intent, then starts getWebService.
 * That task calls WebServiceUtils.getKdList with the "ExpressList" name in the background, and
 * onPostExecute binds the result to the ListView. A centered loading toast stays up from onCreate
 * until onPostExecute cancels it. A pull-down shows the toast again and ends the refresh after one
 * second without fetching again.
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

public class Kd_List extends Activity implements PullDownListView.OnRefreshListioner{
	// 标题
	private TextView top_mid_title;
	private PullDownListView mPullDownView;

	// 页内缓存
	private SharedPreferences sp;
	private ArrayList<HashMap<String, String>> mlist = new ArrayList<>();

	private ListView myListView = null;
	private WyglAdapter adapter = null;
	// 获取传入的检索条件

	private Button top_left_btn;
	private String mobile = "";
	private String code = "";
	private String xid = "";
	private String expressid = "";
	WebServiceUtils WebService = new WebServiceUtils();
	private Toast toast;
	private Handler mHandler = new Handler();

	private String tabtype = "0";
	// 获取传入的参数
	private String  thistitle = "快递查询列表";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This has to run before setContentView, or Android throws when the feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ExitUtil.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kdlist);

		top_mid_title = (TextView) findViewById(R.id.top_mid_title);
		top_left_btn = (Button) findViewById(R.id.top_left_btn);
		top_left_btn.setVisibility(View.VISIBLE);
		// 获取传入的参数
		try {
			// getStringExtra returns null when the extra is missing, so toString throws and the
			// catch keeps the default "0".
			tabtype = getIntent().getStringExtra("tabtype").toString();
		} catch (Exception e) {
		}

		// 获取传入的参数
		try {
			thistitle = getIntent().getStringExtra("title").toString();
		} catch (Exception e) {
		}
		
		top_mid_title.setText(thistitle);

		// 获取传入的检索条件
		try {
			// Each missing search value stays an empty string and is passed to the query that way.
			mobile = getIntent().getStringExtra("mobile").toString();
		} catch (Exception e) {
		}
		try {
			code = getIntent().getStringExtra("code").toString();
		} catch (Exception e) {
		}
		try {
			xid = getIntent().getStringExtra("xid").toString();
		} catch (Exception e) {
		}
		try {
			expressid = getIntent().getStringExtra("expressid").toString();
		} catch (Exception e) {
		}
		mPullDownView=(PullDownListView) this.findViewById(R.id.kdPullDownlist);
		// Registering this activity makes a pull gesture call onRefresh and onLoadMore below.
		mPullDownView.setRefreshListioner(this);
		myListView = (ListView) findViewById(R.id.kdlistview);

		toast = Toast.makeText(getApplicationContext(), "加载中...",
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

		new getWebService().execute();
	}

	public void top_left_btn_Click(View v) {
		// Only "1" goes back through MainTabs; "0" or any other value goes back through HomeTabs.
		if (tabtype.equals("1")) {
			MainTabs.Main_GROUP.back();
		} else {
			HomeTabs.HOME_GROUP.back();
		}
	}


	private class getWebService extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// This runs off the UI thread and replaces mlist, which onPostExecute then reads on
			// the UI thread.
			mlist = WebService.getKdList(mobile, code, xid, expressid,
					"ExpressList", Kd_List.this);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
			// An adapter is set only for a non-empty result, so an empty list leaves the view
			// unchanged.
			if (mlist.size() > 0) {
				adapter = new WyglAdapter(Kd_List.this, mlist, 17);
				// 执行适配器
				myListView.setAdapter(adapter);
			} 
			toast.cancel();
		}

	}

	@Override
	public void onRefresh() {
		
		toast = Toast.makeText(getApplicationContext(), "加载中...",Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		
		// mHandler was created on the main thread, so after 1000 ms this ends the refresh and
		// turns off loading more on the UI thread.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullDownView.onRefreshComplete();
				mPullDownView.setMore(false);
			}
			}, 1000);
		
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	protected void finalize() {
	}
}
