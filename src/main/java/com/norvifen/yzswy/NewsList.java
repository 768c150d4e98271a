/*
 * Shows one page of news items in a pull-down list. It reads title, category id, tab type and an
 * own-community flag from the launching intent, and takes the current community id from
 * preferences only when the flag is "1". The first 20 items are fetched on a background task.
 * Tapping an item opens NewsView inside the tab group chosen by tabtype ("1" uses MainTabs' group,
 * anything else HomeTabs'), and the top-left button goes back in that same group.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsList extends Activity implements PullDownListView.OnRefreshListioner {
	private Button top_left_btn;
	private TextView top_mid_title;
	private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();
	private ListView myListView = null;
	private WyglAdapter adapter = null;
	private String classid = "";// 传递的新闻的分类
	private String xqid = "";// 传递的小区的id
	private String isxq = "0";// 是否是本小区新闻，默认为0，否则为1
	private Toast toast;
	private String tabtype = "0";

	private SharedPreferences sp;

	WebServiceUtils WebService = new WebServiceUtils();

	// 下拉刷新变量---begin
	private PullDownListView mPullDownView;
	private Handler mHandler = new Handler();
	private String thistitle = "新闻列表";

	// 下拉刷新变量---end

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题
		ExitUtil.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newslist);

		top_mid_title = (TextView) findViewById(R.id.top_mid_title);
		top_left_btn = (Button) findViewById(R.id.top_left_btn);
		top_left_btn.setVisibility(View.VISIBLE);

		// Each extra is read in its own try, so a missing one (toString on null throws) keeps that
		// field's default, such as the default title.
		try {
			thistitle = getIntent().getStringExtra("title").toString();
		} catch (Exception e) {

		}
		top_mid_title.setText(thistitle);

		try {
			classid = getIntent().getStringExtra("classid").toString();
		} catch (Exception e) {

		}
		try {
			tabtype = getIntent().getStringExtra("tabtype").toString();
		} catch (Exception e) {

		}

		try {
			isxq = getIntent().getStringExtra("isxq").toString();
			// xqid stays empty unless the flag is exactly "1", and the empty value is still passed
			// to the web service.
			if (isxq.equals("1")) {
				sp = getSharedPreferences("UserInfor", MODE_PRIVATE);
				xqid = sp.getString("USER_XID_CURR", "");
			}
		} catch (Exception e) {

		}

		// 下拉刷新设置
		mPullDownView = (PullDownListView) findViewById(R.id.newsreach_list);
		mPullDownView.setRefreshListioner(this);

		myListView = (ListView) findViewById(R.id.newslist);

		toast = Toast.makeText(getApplicationContext(), "加载中...",
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		new getWebService().execute();
	}

	private class getWebService extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// Requests page 1 with 20 items through the "News_List" method, replacing mlist as a
			// whole.
			mlist = WebService.getNewsList(classid, xqid, 1, 20, "News_List",
					NewsList.this);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// An empty result sets no adapter or click listener, and only the loading toast is
			// cancelled.
			if (mlist.size() > 0) {
				adapter = new WyglAdapter(NewsList.this, mlist, 4);
				myListView.setAdapter(adapter);

				myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Clicked positions are one ahead of mlist, so position 1 reads index 0.
						String newsid = mlist
								.get(position - 1).get("id").toString();
						String title = mlist
								.get(position - 1).get("title").toString();
						String classname = mlist
								.get(position - 1).get("classname").toString();
						String createtime = mlist
								.get(position - 1).get("createtime")
								.toString();
						Intent intent = new Intent();
						intent.setClass(NewsList.this, NewsView.class);
						intent.putExtra("newsid", newsid);
						intent.putExtra("title", title);
						intent.putExtra("classname", classname);
						intent.putExtra("createtime", createtime);
						intent.putExtra("tabtype", tabtype);// 传递过去，显示不同界面

						if (tabtype.equals("1")) {
							// Appending the current time gives each opened item its own id in the
							// group's local activity manager. The item's view then replaces the
							// group's content.
							View decorView = MainTabs.Main_GROUP
									.getLocalActivityManager()
									.startActivity(
											"SHOWNEWSYZ"
													+ System
															.currentTimeMillis(),
											intent).getDecorView();
							MainTabs.Main_GROUP.replaceContentView(decorView);
						} else {
							View decorView = HomeTabs.HOME_GROUP
									.getLocalActivityManager()
									.startActivity(
											"SHOWNEWS"
													+ System
															.currentTimeMillis(),
											intent).getDecorView();
							HomeTabs.HOME_GROUP.replaceContentView(decorView);
						}
					}
				});
			}
			toast.cancel();
		}
	}

	public void top_left_btn_Click(View v) {
		if (tabtype.equals("1")) {// 小区用户列表
			MainTabs.Main_GROUP.back();
		} else {
			HomeTabs.HOME_GROUP.back();
		}
	}

	@Override
	// 下拉刷新
	public void onRefresh() {
		toast = Toast.makeText(getApplicationContext(), "加载中...",
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

		// Nothing is fetched again; after one second the refresh state is closed and load-more is
		// turned off.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				// Call onRefreshComplete when the list has been refreshed.
				mPullDownView.onRefreshComplete();
				mPullDownView.setMore(false);
			}
		}, 1000);
	}

	@Override
	protected void finalize() {

	}

	@Override
	public void onLoadMore() {

	}
}
