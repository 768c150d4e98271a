/*
 * Shows the current household's repair requests in a pull-down list and routes taps to the detail
 * and add screens. onCreate reads the household id and the tabtype extra, shows a loading toast,
 * and fetches the first 20 records in the background. Once they arrive, the adapter and a click
 * handler are bound. A tap copies the chosen record's fields into an intent for RepairView and
 * swaps that screen into MainTabs' group. Pulling down only shows the toast and ends the refresh
 * state after one second.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Context;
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

public class RepairList extends Activity implements
		PullDownListView.OnRefreshListioner {
	/**
	 * Defaults to "0" when the preference is absent, unlike RepairAdd's "".
	 */
	private String hid;
	
	private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();// 数据源
	private PullDownListView mPullDownView;
	
	private ListView myListView = null;
	private WyglAdapter adapter = null;
	
	private Toast toast;
	
	private Handler mHandler;
	
	/**
	 * Stays "0" unless the opening intent carries a tabtype; RepairAdd passes "1".
	 */
	private String tabtype="0";

	private Button top_left_btn;
	private Button top_right_btn;
	private TextView top_mid_title;

	WebServiceUtils WebService = new WebServiceUtils();
	private SharedPreferences sp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ExitUtil.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.repairlist);
		sp = this.getSharedPreferences("UserInfor", Context.MODE_PRIVATE);
		
		mHandler = new Handler(); 
		
		try{
			hid = sp.getString("USER_HID_CURR", "0");
		} catch (Exception e) {
		}
		
		try{
			// A missing extra makes getStringExtra return null, so toString throws; the catch
			// keeps the default "0".
			tabtype = getIntent().getStringExtra("tabtype").toString();
		} catch (Exception e) {
		}
		
		this.top_mid_title = (TextView) findViewById(R.id.top_mid_title);
		this.top_left_btn = (Button) findViewById(R.id.top_left_btn);
		this.top_right_btn = (Button) findViewById(R.id.top_right_btn);
		this.top_mid_title.setText("我的报修");
		this.top_left_btn.setVisibility(Button.VISIBLE);
		this.top_right_btn.setText("我要报修");
		this.top_right_btn.setVisibility(Button.VISIBLE);
		
		mPullDownView = (PullDownListView) findViewById(R.id.repairreach_list);
		// Registers onRefresh and onLoadMore as the pull-down callbacks.
		mPullDownView.setRefreshListioner(this);
		
		myListView = (ListView) findViewById(R.id.repairlist);
		
		// Kept in a field so onPostExecute can cancel it once loading ends.
		toast = Toast.makeText(getApplicationContext(), "加载中...",
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		
		new getWebService().execute();
	}
	private class getWebService extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			// Asks for page 1 with 20 rows and an empty second argument, so later records past the
			// first 20 are not fetched here.
			mlist = WebService.getRepairList(hid, "", 1, 20,"Repair_List", RepairList.this);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// With no records, no adapter is set; the toast is still cancelled below.
			if (mlist.size() > 0) {
				adapter = new WyglAdapter(RepairList.this, mlist, 4);
				myListView.setAdapter(adapter);
				myListView.setOnItemClickListener(new ListView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
							long arg3) {
						// Reads the row at the clicked position minus one, so position 1 maps to
						// mlist.get(0).
						final String id = mlist.get(arg2 - 1).get("id") .toString();
						final String title = mlist.get(arg2 - 1).get("title") .toString();
						final String classname = mlist.get(arg2 - 1).get("classname") .toString();
						final String createtime = mlist.get(arg2 - 1).get("createtime") .toString();
						final String xname = mlist.get(arg2 - 1).get("xname") .toString();
						final String zname = mlist.get(arg2 - 1).get("zname") .toString();
						final String hname = mlist.get(arg2 - 1).get("hname") .toString();
						final String content = mlist.get(arg2 - 1).get("content") .toString();
						final String docontent = mlist.get(arg2 - 1).get("docontent") .toString();
						final String fkcontent = mlist.get(arg2 - 1).get("fkcontent") .toString();
						final String ly = mlist.get(arg2 - 1).get("ly") .toString();
						final String status = mlist.get(arg2 - 1).get("status") .toString();
						
						// Each record field travels as a string extra; the record id uses the key
						// "repairid".
						Intent intent = new Intent();
						intent.setClass(RepairList.this, RepairView.class);
						intent.putExtra("repairid", id);
						intent.putExtra("title", title);
						intent.putExtra("classname", classname);
						intent.putExtra("createtime", createtime);
						intent.putExtra("xname", xname);
						intent.putExtra("zname", zname);
						intent.putExtra("hname", hname);
						intent.putExtra("content", content);
						intent.putExtra("docontent", docontent);
						intent.putExtra("fkcontent", fkcontent);
						intent.putExtra("ly", ly);
						intent.putExtra("status", status);
						@SuppressWarnings("deprecation")
						Window window = MainTabs.Main_GROUP.getLocalActivityManager().startActivity(
								"SHOWREPAIR" + System.currentTimeMillis(), intent);
						View view = window.getDecorView();
						MainTabs.Main_GROUP.replaceContentView(view);
					}
				});
			}
			// Runs for both outcomes, so the loading toast never outlives the request.
			toast.cancel();
		}
	}
	public void top_left_btn_Click(View view) {
		// "1" means this list was opened from RepairAdd within MainTabs, so back goes to that
		// group; otherwise it goes to HomeTabs' group.
		if(tabtype.equals("1")){
			MainTabs.Main_GROUP.back();
		}else{
			HomeTabs.HOME_GROUP.back();
		}
    }
	/**
	 * Opens the add form in MainTabs' group with a fresh time-based id, replacing the visible
	 * content the same way the detail view does.
	 */
	public void top_right_btn_Click(View view) {
		Intent goto_add_repair_intent = new Intent();
		goto_add_repair_intent.setClass(RepairList.this,
				RepairAdd.class);
		Window window = MainTabs.Main_GROUP.getLocalActivityManager()
				.startActivity("ADDREPAIR" + System.currentTimeMillis(), goto_add_repair_intent);
		View view1 = window.getDecorView();
		MainTabs.Main_GROUP.replaceContentView(view1);
	}
	
	/**
	 * Shows a new loading toast and, one second later, ends the pull-down animation; the list data
	 * is not fetched again.
	 */
	public void onRefresh() {
		toast = Toast.makeText(getApplicationContext(), "加载中...",
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		
		mHandler.postDelayed(new Runnable() { 
			@Override 
			public void run() { 
				// 刷新下拉列表 
				mPullDownView.onRefreshComplete(); 
				// Turns off the load-more state after every refresh.
				mPullDownView.setMore(false);
			}},1000);
	}
	public void onLoadMore() {
	}
	@Override
	protected void finalize() {
	}
}
