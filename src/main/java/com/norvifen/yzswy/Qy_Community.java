/*
 * Shows a grid of entries read from the UserInfor preferences and, on a tap, opens a screen picked
 * by the type extra for that entry. onCreate splits the comma-separated QY_GLXM and QY_GLXMMC
 * strings into parallel arrays. getData turns the second array into grid labels, and the click
 * handler indexes both arrays by the tapped position, so the two lists must line up entry for
 * entry. Most targets are started inside MainTabs.Main_GROUP and their decor view is swapped in as
 * the group's content; type 10 instead starts its activity normally.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class Qy_Community extends Activity {
	/**
	 * Parallel arrays split from the preference strings: for grid cell i, glxmarr[i] is sent as
	 * xid and glxmmcarr[i] is both the label shown and the xname sent.
	 */
	private String[] glxmarr, glxmmcarr;
	private String glxm, glxmmc;
	private SharedPreferences sp;
	private GridView gridviewbutton = null;
	private String title, type;
	private Button top_left_btn;
	private TextView top_mid_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must run before setContentView, because Android rejects window feature requests
		// once content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ExitUtil.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.xzhlist);
		// Both extras are required: getStringExtra returns null for a missing key, and the
		// toString call would then throw.
		title = getIntent().getStringExtra("title").toString();
		type = getIntent().getStringExtra("type").toString();
		top_mid_title = (TextView) findViewById(R.id.top_mid_title);
		top_mid_title.setText(title);
		top_left_btn = (Button) findViewById(R.id.top_left_btn);
		top_left_btn.setVisibility(View.VISIBLE);
		gridviewbutton = (GridView) findViewById(R.id.xzhgridView1);
		sp = getSharedPreferences("UserInfor", MODE_PRIVATE);
		glxm = sp.getString("QY_GLXM", "");
		glxmmc = sp.getString("QY_GLXMMC", "");
		// When a preference is missing, the empty default splits into a one-element array holding
		// an empty string, so the grid still shows one blank cell; split also drops trailing empty
		// fields, so "a,b," gives two entries.
		glxmarr = glxm.split(",");
		glxmmcarr = glxmmc.split(",");
		showmenu();
	}

	public void top_left_btn_Click(View view) {
		MainTabs.Main_GROUP.back();
	}

	private void showmenu() {
		SimpleAdapter saMenubutton = new SimpleAdapter(this, getData(),
				R.layout.qy_community, new String[] { "ItemXNAME" },
				new int[] { R.id.qy_cmbtn });
		gridviewbutton.setAdapter(saMenubutton);
		gridviewbutton.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// A type with no case here, such as 4, makes the tap do nothing, and a non-numeric
				// type throws NumberFormatException on every tap.
				switch (Integer.parseInt(type)) {
				case 9:
					intent = new Intent(Qy_Community.this, Qy_Lpb_Zlist.class);
					intent.putExtra("xid", glxmarr[position]);
					intent.putExtra("xname", glxmmcarr[position]);
					intent.putExtra("type", "1");
					// The timestamp suffix gives each launch its own id in the local activity
					// manager, so a fresh instance is created rather than one already registered
					// under that id being returned.
					View view_QYQFLpb = MainTabs.Main_GROUP
							.getLocalActivityManager()
							.startActivity(
									"QYQFLpb" + System.currentTimeMillis(),
									intent).getDecorView();
					MainTabs.Main_GROUP.replaceContentView(view_QYQFLpb);
					break;
				case 1:
					intent = new Intent(Qy_Community.this, Qy_Lpb_Zlist.class);
					intent.putExtra("xid", glxmarr[position]);
					intent.putExtra("xname", glxmmcarr[position]);
					View view_QYLpbZlist = MainTabs.Main_GROUP
							.getLocalActivityManager()
							.startActivity(
									"QYLpbZlist" + System.currentTimeMillis(),
									intent).getDecorView();
					MainTabs.Main_GROUP.replaceContentView(view_QYLpbZlist);
					break;
				case 2:
					intent = new Intent(Qy_Community.this, Qy_Cw.class);
					intent.putExtra("xid", glxmarr[position]);
					intent.putExtra("xname", glxmmcarr[position]);
					View view_QYCW = MainTabs.Main_GROUP
							.getLocalActivityManager()
							.startActivity("QYCW" + System.currentTimeMillis(),
									intent).getDecorView();
					MainTabs.Main_GROUP.replaceContentView(view_QYCW);
					break;
				case 3:
					intent = new Intent(Qy_Community.this, Qy_BxList.class);
					intent.putExtra("xid", glxmarr[position]);
					intent.putExtra("xname", glxmmcarr[position]);
					View view_QYBX = MainTabs.Main_GROUP
							.getLocalActivityManager()
							.startActivity("QYBX" + System.currentTimeMillis(),
									intent).getDecorView();
					MainTabs.Main_GROUP.replaceContentView(view_QYBX);
					break;
				case 6:
					intent = new Intent(Qy_Community.this, Qy_Cost.class);
					intent.putExtra("xid", glxmarr[position]);
					intent.putExtra("xname", glxmmcarr[position]);
					intent.putExtra("type", "1");
					View view_QYCOST = MainTabs.Main_GROUP
							.getLocalActivityManager()
							.startActivity(
									"QYCOST" + System.currentTimeMillis(),
									intent).getDecorView();
					MainTabs.Main_GROUP.replaceContentView(view_QYCOST);
					break;
				case 7:
					intent = new Intent(Qy_Community.this, Qy_Kd.class);
					intent.putExtra("xid", glxmarr[position]);
					intent.putExtra("xname", glxmmcarr[position]);
					View view_QYKD = MainTabs.Main_GROUP
							.getLocalActivityManager()
							.startActivity(
									"QYKD" + System.currentTimeMillis(), intent)
							.getDecorView();
					MainTabs.Main_GROUP.replaceContentView(view_QYKD);
					break;
				case 8:
					intent = new Intent(Qy_Community.this, Qy_Charges.class);
					intent.putExtra("xid", glxmarr[position]);
					intent.putExtra("xname", glxmmcarr[position]);
					intent.putExtra("type", "1");
					View view_QYCHARGES = MainTabs.Main_GROUP
							.getLocalActivityManager()
							.startActivity(
									"QYCHARGES" + System.currentTimeMillis(),
									intent).getDecorView();
					MainTabs.Main_GROUP.replaceContentView(view_QYCHARGES);
					break;
				// Unlike the other cases, this one starts the activity outside the group and sends
				// tabtype instead of xname.
				case 10:
					intent = new Intent(Qy_Community.this, TsList.class);
					intent.putExtra("xid", glxmarr[position]);
					intent.putExtra("tabtype", "1");
					startActivity(intent);
					break;
				case 5:// 布告消息
					intent = new Intent(Qy_Community.this, Qy_MessageList.class);
					intent.putExtra("xid", glxmarr[position]);
					intent.putExtra("xname", glxmmcarr[position]);
					View view_QYMESSAGE = MainTabs.Main_GROUP
							.getLocalActivityManager()
							.startActivity(
									"QYMESSAGE" + System.currentTimeMillis(),
									intent).getDecorView();
					MainTabs.Main_GROUP.replaceContentView(view_QYMESSAGE);
					break;
				}
			}

		});

	}

	/**
	 * Builds one map per glxmarr entry under the key ItemXNAME, which showmenu binds to qy_cmbtn.
	 * It reads glxmmcarr at the same index, so a shorter name list throws
	 * ArrayIndexOutOfBoundsException here. For glxmmc "A,B" the result is
	 * [{ItemXNAME=A},{ItemXNAME=B}].
	 */
	public ArrayList<HashMap<String, Object>> getData() {
		ArrayList<HashMap<String, Object>> memuList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < glxmarr.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemXNAME", glxmmcarr[i]);
			memuList.add(map);
		}
		return memuList;
	}

}
