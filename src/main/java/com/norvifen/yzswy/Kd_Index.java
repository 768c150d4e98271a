/*
 * Entry screen for an express-delivery lookup. onCreate prefills the phone field from
 * "USER_MOBILE" in the "UserInfor" preferences and wires both title-bar buttons to one listener.
 * The right button checks that a number was entered, then starts Kd_List, passing the number and
 * tabtype, inside the tab group that tabtype selects. The left button goes back. getTypeService,
 * when executed, fills parallel id and name lists with a placeholder first and binds the names to
 * a spinner whose listener stores the chosen position in typeid.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Kd_Index extends Activity {
	// 标题
	private TextView top_mid_title;
	private Button top_left_btn;
	private Button top_right_btn;
	private EditText tvmobilekd;
	String mobilekd;
	String codekd;

		// 页内缓存
		
		private SharedPreferences sp;
		
	
	WebServiceUtils WebService = new WebServiceUtils();
	// 获取传入的参数
	private String thistitle = "快递查询";

	private ArrayAdapter<String> adapter;

	private Toast toast;
	String type;
	int typeid;
	TextView tvcodekd;
	private Spinner spinner;
	/**
	 * Filled by getKdgsList; each map is read for the keys "id" and "expressname".
	 */
	private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();

	/**
	 * kdid and kdname are parallel arrays: the same index gives the id and the display name of one
	 * company.
	 */
	private String[] kdid = null;
	private String[] kdname = null;
	List<String> listid = new ArrayList<String>();
	List<String> listname = new ArrayList<String>();

		String tabtype="0";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.kdindex);
		sp = getSharedPreferences("UserInfor", MODE_PRIVATE);
		String user_mobile = sp.getString("USER_MOBILE", "");
		top_mid_title = (TextView) findViewById(R.id.top_mid_title);
		top_left_btn = (Button) findViewById(R.id.top_left_btn);
		top_right_btn = (Button) findViewById(R.id.top_right_btn);
		// 获取传入的参数
		try {
			thistitle = getIntent().getStringExtra("title").toString();
		} catch (Exception e) {
		}
		try {
			tabtype = getIntent().getStringExtra("tabtype").toString();
		} catch (Exception e) {
		}
		top_mid_title.setText(thistitle);
		top_left_btn.setVisibility(View.VISIBLE);
		top_right_btn.setText("查询");
		top_right_btn.setVisibility(View.VISIBLE);
		tvmobilekd = (EditText) findViewById(R.id.mobilekd);
		tvmobilekd.setText(user_mobile);
		
		// Both buttons share one listener that dispatches on view id.
		top_left_btn.setOnClickListener(new myButtonListrnClick());
		top_right_btn.setOnClickListener(new myButtonListrnClick());

		// Created here but not shown by this method.
		toast = Toast.makeText(getApplicationContext(), "加载中...",
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);

	}

	public void top_left_btn_Click(View v) {
			if(tabtype.equals("1")){
				MainTabs.Main_GROUP.back();
			}else{
				HomeTabs.HOME_GROUP.back();
			}
	}

	public void top_right_btn_Click(View v) {
		mobilekd = tvmobilekd.getText().toString();
		// Only an exactly empty string is rejected; whitespace-only input is passed on.
		if (mobilekd.equals("")) {
			Toast.makeText(this, "请输入手机号码查询", Toast.LENGTH_LONG).show();
		} else {

			Intent it = new Intent();
			it.setClass(Kd_Index.this, Kd_List.class);
			it.putExtra("title", "快递查询列表");
			it.putExtra("mobile", mobilekd);
			it.putExtra("tabtype", tabtype);
			if(tabtype.equals("1")){
				// Appending the current time in milliseconds gives each launch a distinct id, so
				// the local activity manager starts a new Kd_List rather than reusing one
				// registered under the same id.
				View mview = MainTabs.Main_GROUP.getLocalActivityManager()
						.startActivity("KDLIST" + System.currentTimeMillis(),
								it).getDecorView();
				MainTabs.Main_GROUP.replaceContentView(mview);
			}else{
				View mview = HomeTabs.HOME_GROUP.getLocalActivityManager()
						.startActivity("KDLIST" + System.currentTimeMillis(),
								it).getDecorView();
				HomeTabs.HOME_GROUP.replaceContentView(mview);
			}
		}
	}

	private class getTypeService extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			mlist = WebService.getKdgsList("KDCX_Express", Kd_Index.this);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Placeholder at index 0 with an empty id keeps spinner positions aligned with listid.
			// With two companies, both arrays hold 3 entries and the companies sit at 1 and 2. The
			// placeholder is appended even when no companies arrive, but the adapter is only set
			// when some do.
			listid.add("");
			listname.add("选择快递公司");
			if (mlist.size() > 0) {
				for (int i = 0; i < mlist.size(); i++) {
					HashMap<String, String> map = mlist.get(i);
					listid.add(map.get("id").toString());
					listname.add(map.get("expressname").toString());
				}
				// The list always has at least the placeholder, so toArray returns an array sized
				// to the list.
				kdid = listid.toArray(new String[1]);
				kdname = listname.toArray(new String[1]);
				// 将可选内容与ArrayAdapter连接起来
				adapter = new ArrayAdapter<String>(Kd_Index.this,
						android.R.layout.simple_spinner_item, kdname);

				// 设置下拉列表的风格
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				// 将adapter 添加到spinner中
				spinner.setAdapter(adapter);

				// 添加事件Spinner事件监听
				spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
			}
		}

	}

	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Stores the raw spinner position, so 0 means the placeholder and n indexes kdid[n].
			typeid = arg2;

		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}

	}

	// 点击本类中的事件按钮
	class myButtonListrnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.top_left_btn:
				top_left_btn_Click(v);
				break;
			case R.id.top_right_btn:
				top_right_btn_Click(v);
				break;
			default:
				break;

			}
		}

	}
}
