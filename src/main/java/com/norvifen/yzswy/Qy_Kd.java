/*
 * Shows a grid of eleven tiles with sending and delivery counts: one wide tile holds totals and
 * ten square tiles hold one fetched row each. Tapping a tile opens a list screen for that tile's
 * row id. onCreate reads the xid and xname extras and the QY_COMID preference, looks up the tiles,
 * sizes them from the screen width, then starts getWebService. That task fetches rows in the
 * background; back on the main thread, each row goes to a tile through settext, which also stores
 * the row id in the matching KDID field and attaches click listeners. A click maps the view id to
 * its KDID field and passes it to intentList, which swaps the tab group's content for Kd_List.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class Qy_Kd extends Activity {
	private TextView top_mid_title;
	private Button top_left_btn;
	/**
	 * xid and xname come from the launching intent and cid from the QY_COMID preference; the empty
	 * defaults only last until onCreate assigns them.
	 */
	private String xid = "";
	private String cid = "";
	private String xname = "";

	/**
	 * Tile containers named row_column: row 1 has two tiles and rows 2 to 4 have three, each
	 * paired by suffix with a text_ view below in sizing and click handling.
	 */
	private LinearLayout menu_1_1;
	private LinearLayout menu_1_2;
	private LinearLayout menu_2_1;
	private LinearLayout menu_2_2;
	private LinearLayout menu_2_3;
	private LinearLayout menu_3_1;
	private LinearLayout menu_3_2;
	private LinearLayout menu_3_3;
	private LinearLayout menu_4_1;
	private LinearLayout menu_4_2;
	private LinearLayout menu_4_3;

	private TextView text_1_1;
	private TextView text_1_2;
	private TextView text_2_1;
	private TextView text_2_2;
	private TextView text_2_3;
	private TextView text_3_1;
	private TextView text_3_2;
	private TextView text_3_3;
	private TextView text_4_1;
	private TextView text_4_2;
	private TextView text_4_3;
	private SharedPreferences sp;

	/**
	 * Row id behind each tile, filled by settext; KDID_1_1 is the totals tile and gets the empty
	 * string, while a tile that receives no row keeps null.
	 */
	private String KDID_1_1;
	private String KDID_1_2;
	private String KDID_2_1;
	private String KDID_2_2;
	private String KDID_2_3;
	private String KDID_3_1;
	private String KDID_3_2;
	private String KDID_3_3;
	private String KDID_4_1;
	private String KDID_4_2;
	private String KDID_4_3;

	/**
	 * Reference width handed to Common.getLengthDip together with each design length and the real
	 * screen width.
	 */
	int px2 = 1080;

	WebServiceUtils WebService = new WebServiceUtils();
	/**
	 * Rows from the web service; each map needs the keys id, kname and six count keys, because
	 * onPostExecute calls toString on every one of them.
	 */
	private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before setContentView adds content, otherwise Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.qy_kd);

		// Both extras are required, since calling toString on a missing one throws
		// NullPointerException.
		xid = getIntent().getStringExtra("xid").toString();
		xname = getIntent().getStringExtra("xname").toString();

		top_mid_title = (TextView) findViewById(R.id.top_mid_title);
		top_mid_title.setText("快递统计 " + xname);

		top_left_btn = (Button) findViewById(R.id.top_left_btn);
		top_left_btn.setVisibility(View.VISIBLE);

		sp = getSharedPreferences("UserInfor", Activity.MODE_PRIVATE);
		// Company id, empty when the preference was never saved; passed unchanged to the web
		// service.
		cid = sp.getString("QY_COMID", "");

		// UiBind has to run first because getDisplay_2, settext and bindClick all use the view
		// fields it fills.
		UiBind();
		getDisplay_2();
		// 获取数据
		getWebService mget = new getWebService();
		// Until this task finishes the tiles show no counts and react to no taps, since only
		// settext attaches the click listeners.
		mget.execute();
	}

	public void top_left_btn_Click(View view) {
		// Leaves through the same tab group that intentList pushes Kd_List into.
		MainTabs.Main_GROUP.back();
	}

	/**
	 * Builds two lines from the counts and writes them to the tile picked by index. For example,
	 * zpsjr 3, zpszr 4, zps 12, zjsjr 1, zjszr 2 and zjs 7 give "派:今3 昨4 总12" and "寄:今1 昨2 总7".
	 * Note that the parameter order lists zjsjr before zpsjr.
	 */
	public void settext(int index, String zps, String zjs, String zjsjr,
			String zpsjr, String zjszr, String zpszr, String kdid) {
		String settext = "派:今" + zpsjr + " 昨" + zpszr + " 总" + zps + "\n寄:今"
				+ zjsjr + " 昨" + zjszr + " 总" + zjs;
		// Indexes 0 to 9 fill the square tiles in reading order starting at text_1_2, and 99 fills
		// the wide totals tile. Any other index matches no case, so an eleventh row or later still
		// adds to the totals but appears on no tile.
		switch (index) {
		case 0:
			text_1_2.setText(settext);
			KDID_1_2 = kdid;
			break;
		case 1:
			text_2_1.setText(settext);
			KDID_2_1 = kdid;
			break;
		case 2:
			text_2_2.setText(settext);
			KDID_2_2 = kdid;
			break;
		case 3:
			text_2_3.setText(settext);
			KDID_2_3 = kdid;
			break;
		case 4:
			text_3_1.setText(settext);
			KDID_3_1 = kdid;
			break;
		case 5:
			text_3_2.setText(settext);
			KDID_3_2 = kdid;
			break;
		case 6:
			text_3_3.setText(settext);
			KDID_3_3 = kdid;
			break;
		case 7:
			text_4_1.setText(settext);
			KDID_4_1 = kdid;
			break;
		case 8:
			text_4_2.setText(settext);
			KDID_4_2 = kdid;
			break;
		case 9:
			text_4_3.setText(settext);
			KDID_4_3 = kdid;
			break;
		case 99:
			text_1_1.setText(settext);
			KDID_1_1 = kdid;
			break;
		}

		// Runs after every tile update; setOnClickListener replaces the previous listener, so
		// repeated calls leave one listener per view.
		bindClick();
	}

	/**
	 * Opens Kd_List inside MainTabs.Main_GROUP instead of as a separate activity, filtered by the
	 * tile's row id and the current xid.
	 */
	public void intentList(String kdid) {

		Intent intent = new Intent();
		intent.setClass(Qy_Kd.this, Kd_List.class);

		intent.putExtra("title", "快递查询列表");
		// code and mobile are sent empty and tabtype is "1", so the list is driven by expressid
		// and xid.
		intent.putExtra("code", "");
		intent.putExtra("mobile", "");
		intent.putExtra("expressid", kdid);
		intent.putExtra("tabtype", "1");
		intent.putExtra("xid", xid);

		// 如果要在子Activity中开启子Activity
		View subActivityView = MainTabs.Main_GROUP.getLocalActivityManager()
				.startActivity(
						"KDLIST" + System.currentTimeMillis(),
						intent).getDecorView();
		// Replaces what the tab group shows with the started list's window, so this screen stays
		// in the group's local activity manager.
		MainTabs.Main_GROUP.replaceContentView(subActivityView);

	}

	/**
	 * Gives every tile container and its text view a separate listener instance, so tapping either
	 * part of a tile opens the same list.
	 */
	public void bindClick() {
		text_1_1.setOnClickListener(new myButtonListrnClick());
		text_1_2.setOnClickListener(new myButtonListrnClick());
		text_2_1.setOnClickListener(new myButtonListrnClick());
		text_2_2.setOnClickListener(new myButtonListrnClick());
		text_2_3.setOnClickListener(new myButtonListrnClick());
		text_3_1.setOnClickListener(new myButtonListrnClick());
		text_3_2.setOnClickListener(new myButtonListrnClick());
		text_3_3.setOnClickListener(new myButtonListrnClick());
		text_4_1.setOnClickListener(new myButtonListrnClick());
		text_4_2.setOnClickListener(new myButtonListrnClick());
		text_4_3.setOnClickListener(new myButtonListrnClick());

		menu_1_1.setOnClickListener(new myButtonListrnClick());
		menu_1_2.setOnClickListener(new myButtonListrnClick());
		menu_2_1.setOnClickListener(new myButtonListrnClick());
		menu_2_2.setOnClickListener(new myButtonListrnClick());
		menu_2_3.setOnClickListener(new myButtonListrnClick());
		menu_3_1.setOnClickListener(new myButtonListrnClick());
		menu_3_2.setOnClickListener(new myButtonListrnClick());
		menu_3_3.setOnClickListener(new myButtonListrnClick());
		menu_4_1.setOnClickListener(new myButtonListrnClick());
		menu_4_2.setOnClickListener(new myButtonListrnClick());
		menu_4_3.setOnClickListener(new myButtonListrnClick());

	}

	class myButtonListrnClick implements OnClickListener {
		/**
		 * Keeps its last value if a click comes from a view id that no case matches.
		 */
		String kdid = "";

		public void onClick(View v) {
			// Each menu_ id and its text_ id resolve to the same KDID field, read at click time,
			// so the value is whatever settext stored last.
			switch (v.getId()) {
			case R.id.menu_1_1:
				kdid = KDID_1_1;
				break;
			case R.id.menu_1_2:
				kdid = KDID_1_2;
				break;
			case R.id.menu_2_1:
				kdid = KDID_2_1;
				break;
			case R.id.menu_2_2:
				kdid = KDID_2_2;
				break;
			case R.id.menu_3_1:
				kdid = KDID_3_1;
				break;
			case R.id.menu_3_2:
				kdid = KDID_3_2;
				break;
			case R.id.menu_3_3:
				kdid = KDID_3_3;
				break;
			case R.id.menu_4_1:
				kdid = KDID_4_1;
				break;
			case R.id.menu_4_2:
				kdid = KDID_4_2;
				break;
			case R.id.text_1_1:
				kdid = KDID_1_1;
				break;
			case R.id.text_1_2:
				kdid = KDID_1_2;
				break;
			case R.id.text_2_1:
				kdid = KDID_2_1;
				break;
			case R.id.text_2_2:
				kdid = KDID_2_2;
				break;
			case R.id.menu_2_3:
				kdid = KDID_2_3;
				break;
			case R.id.text_2_3:
				kdid = KDID_2_3;
				break;
			case R.id.text_3_1:
				kdid = KDID_3_1;
				break;
			case R.id.text_3_2:
				kdid = KDID_3_2;
				break;
			case R.id.text_3_3:
				kdid = KDID_3_3;
				break;
			case R.id.text_4_1:
				kdid = KDID_4_1;
				break;
			case R.id.text_4_2:
				kdid = KDID_4_2;
				break;
			case R.id.menu_4_3:
				kdid = KDID_4_3;
				break;
			case R.id.text_4_3:
				kdid = KDID_4_3;
				break;
			}

			// For the totals tile this passes the empty string, and for a tile that never received
			// a row it passes null.
			intentList(kdid);
		}
	}

	/**
	 * Sizes and spaces the tiles from design lengths given against the 1080 reference width. In
	 * design units, row 1 spans 30 + 670 + 30 + 320 = 1050, and each three-tile row spans 30 + 320
	 * + 30 + 320 + 30 + 320 = 1050. The top and row margins all use the same margin value.
	 */
	public void getDisplay_2() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidthPx = dm.widthPixels; // 获取分辨率宽度

		// width1 is the width of the wide totals tile; width2 is both the height of that tile and
		// the side of each square tile.
		int width1 = Common.getLengthDip(670, px2, screenWidthPx);
		int width2 = Common.getLengthDip(320, px2, screenWidthPx);

		int margin = Common.getLengthDip(30, px2, screenWidthPx);
		int text1marginleft = Common.getLengthDip(282, px2, screenWidthPx);
		int text2margintop = Common.getLengthDip(190, px2, screenWidthPx);
		int text2marginleft = Common.getLengthDip(50, px2, screenWidthPx);

		LinearLayout.LayoutParams rl_1_1 = (android.widget.LinearLayout.LayoutParams) menu_1_1
				.getLayoutParams();
		// The first tile in every row gets margin on the left, top and right; row 1's second tile
		// then only needs a top margin.
		rl_1_1.setMargins(margin, margin, margin, 0);
		menu_1_1.setLayoutParams(rl_1_1);
		menu_1_1.getLayoutParams().width = width1;
		menu_1_1.getLayoutParams().height = width2;
		android.widget.LinearLayout.LayoutParams t_1_1 = (android.widget.LinearLayout.LayoutParams) text_1_1
				.getLayoutParams();
		// The totals text is pushed 282 design units from the left, while square tile texts below
		// sit 50 in and 190 down.
		t_1_1.setMargins(text1marginleft, 0, 0, 0);
		text_1_1.setLayoutParams(t_1_1);

		LinearLayout.LayoutParams rl_1_2 = (android.widget.LinearLayout.LayoutParams) menu_1_2
				.getLayoutParams();
		rl_1_2.setMargins(0, margin, 0, 0);
		menu_1_2.setLayoutParams(rl_1_2);
		menu_1_2.getLayoutParams().width = width2;
		menu_1_2.getLayoutParams().height = width2;
		android.widget.LinearLayout.LayoutParams t_1_2 = (android.widget.LinearLayout.LayoutParams) text_1_2
				.getLayoutParams();
		t_1_2.setMargins(text2marginleft, text2margintop, 0, 0);
		text_1_2.setLayoutParams(t_1_2);

		LinearLayout.LayoutParams rl_2_1 = (android.widget.LinearLayout.LayoutParams) menu_2_1
				.getLayoutParams();
		rl_2_1.setMargins(margin, margin, margin, 0);
		menu_2_1.setLayoutParams(rl_2_1);
		menu_2_1.getLayoutParams().width = width2;
		menu_2_1.getLayoutParams().height = width2;
		android.widget.LinearLayout.LayoutParams t_2_1 = (android.widget.LinearLayout.LayoutParams) text_2_1
				.getLayoutParams();
		t_2_1.setMargins(text2marginleft, text2margintop, 0, 0);
		text_2_1.setLayoutParams(t_2_1);

		LinearLayout.LayoutParams rl_2_2 = (android.widget.LinearLayout.LayoutParams) menu_2_2
				.getLayoutParams();
		// Middle tiles add only top and right margin because the first tile's right margin already
		// separates them; third tiles get top margin only.
		rl_2_2.setMargins(0, margin, margin, 0);
		menu_2_2.setLayoutParams(rl_2_2);
		menu_2_2.getLayoutParams().width = width2;
		menu_2_2.getLayoutParams().height = width2;
		android.widget.LinearLayout.LayoutParams t_2_2 = (android.widget.LinearLayout.LayoutParams) text_2_2
				.getLayoutParams();
		t_2_2.setMargins(text2marginleft, text2margintop, 0, 0);
		text_2_2.setLayoutParams(t_2_2);

		LinearLayout.LayoutParams rl_2_3 = (android.widget.LinearLayout.LayoutParams) menu_2_3
				.getLayoutParams();
		rl_2_3.setMargins(0, margin, 0, 0);
		menu_2_3.setLayoutParams(rl_2_3);
		menu_2_3.getLayoutParams().width = width2;
		menu_2_3.getLayoutParams().height = width2;
		android.widget.LinearLayout.LayoutParams t_2_3 = (android.widget.LinearLayout.LayoutParams) text_2_3
				.getLayoutParams();
		t_2_3.setMargins(text2marginleft, text2margintop, 0, 0);
		text_2_3.setLayoutParams(t_2_3);

		LinearLayout.LayoutParams rl_3_1 = (android.widget.LinearLayout.LayoutParams) menu_3_1
				.getLayoutParams();
		rl_3_1.setMargins(margin, margin, margin, 0);
		menu_3_1.setLayoutParams(rl_3_1);
		menu_3_1.getLayoutParams().width = width2;
		menu_3_1.getLayoutParams().height = width2;
		android.widget.LinearLayout.LayoutParams t_3_1 = (android.widget.LinearLayout.LayoutParams) text_3_1
				.getLayoutParams();
		t_3_1.setMargins(text2marginleft, text2margintop, 0, 0);
		text_3_1.setLayoutParams(t_3_1);

		LinearLayout.LayoutParams rl_3_2 = (android.widget.LinearLayout.LayoutParams) menu_3_2
				.getLayoutParams();
		rl_3_2.setMargins(0, margin, margin, 0);
		menu_3_2.setLayoutParams(rl_3_2);
		menu_3_2.getLayoutParams().width = width2;
		menu_3_2.getLayoutParams().height = width2;
		android.widget.LinearLayout.LayoutParams t_3_2 = (android.widget.LinearLayout.LayoutParams) text_3_2
				.getLayoutParams();
		t_3_2.setMargins(text2marginleft, text2margintop, 0, 0);
		text_3_2.setLayoutParams(t_3_2);

		LinearLayout.LayoutParams rl_3_3 = (android.widget.LinearLayout.LayoutParams) menu_3_3
				.getLayoutParams();
		rl_3_3.setMargins(0, margin, 0, 0);
		menu_3_3.setLayoutParams(rl_3_3);
		menu_3_3.getLayoutParams().width = width2;
		menu_3_3.getLayoutParams().height = width2;
		android.widget.LinearLayout.LayoutParams t_3_3 = (android.widget.LinearLayout.LayoutParams) text_3_3
				.getLayoutParams();
		t_3_3.setMargins(text2marginleft, text2margintop, 0, 0);
		text_3_3.setLayoutParams(t_3_3);

		LinearLayout.LayoutParams rl_4_1 = (android.widget.LinearLayout.LayoutParams) menu_4_1
				.getLayoutParams();
		rl_4_1.setMargins(margin, margin, margin, 0);
		menu_4_1.setLayoutParams(rl_4_1);
		menu_4_1.getLayoutParams().width = width2;
		menu_4_1.getLayoutParams().height = width2;
		android.widget.LinearLayout.LayoutParams t_4_1 = (android.widget.LinearLayout.LayoutParams) text_4_1
				.getLayoutParams();
		t_4_1.setMargins(text2marginleft, text2margintop, 0, 0);
		text_4_1.setLayoutParams(t_4_1);

		LinearLayout.LayoutParams rl_4_2 = (android.widget.LinearLayout.LayoutParams) menu_4_2
				.getLayoutParams();
		rl_4_2.setMargins(0, margin, margin, 0);
		menu_4_2.setLayoutParams(rl_4_2);
		menu_4_2.getLayoutParams().width = width2;
		menu_4_2.getLayoutParams().height = width2;
		android.widget.LinearLayout.LayoutParams t_4_2 = (android.widget.LinearLayout.LayoutParams) text_4_2
				.getLayoutParams();
		t_4_2.setMargins(text2marginleft, text2margintop, 0, 0);
		text_4_2.setLayoutParams(t_4_2);

		LinearLayout.LayoutParams rl_4_3 = (android.widget.LinearLayout.LayoutParams) menu_4_3
				.getLayoutParams();
		rl_4_3.setMargins(0, margin, 0, 0);
		menu_4_3.setLayoutParams(rl_4_3);
		menu_4_3.getLayoutParams().width = width2;
		menu_4_3.getLayoutParams().height = width2;
		android.widget.LinearLayout.LayoutParams t_4_3 = (android.widget.LinearLayout.LayoutParams) text_4_3
				.getLayoutParams();
		t_4_3.setMargins(text2marginleft, text2margintop, 0, 0);
		text_4_3.setLayoutParams(t_4_3);
	}

	/**
	 * Fills the view fields from the qy_kd layout; it must follow setContentView or each lookup
	 * finds nothing.
	 */
	public void UiBind() {
		menu_1_1 = (LinearLayout) findViewById(R.id.menu_1_1);
		menu_1_2 = (LinearLayout) findViewById(R.id.menu_1_2);
		menu_2_1 = (LinearLayout) findViewById(R.id.menu_2_1);
		menu_2_2 = (LinearLayout) findViewById(R.id.menu_2_2);
		menu_2_3 = (LinearLayout) findViewById(R.id.menu_2_3);
		menu_3_1 = (LinearLayout) findViewById(R.id.menu_3_1);
		menu_3_2 = (LinearLayout) findViewById(R.id.menu_3_2);
		menu_3_3 = (LinearLayout) findViewById(R.id.menu_3_3);
		menu_4_1 = (LinearLayout) findViewById(R.id.menu_4_1);
		menu_4_2 = (LinearLayout) findViewById(R.id.menu_4_2);
		menu_4_3 = (LinearLayout) findViewById(R.id.menu_4_3);

		text_1_1 = (TextView) findViewById(R.id.text_1_1);
		text_1_2 = (TextView) findViewById(R.id.text_1_2);
		text_2_1 = (TextView) findViewById(R.id.text_2_1);
		text_2_2 = (TextView) findViewById(R.id.text_2_2);
		text_2_3 = (TextView) findViewById(R.id.text_2_3);
		text_3_1 = (TextView) findViewById(R.id.text_3_1);
		text_3_2 = (TextView) findViewById(R.id.text_3_2);
		text_3_3 = (TextView) findViewById(R.id.text_3_3);
		text_4_1 = (TextView) findViewById(R.id.text_4_1);
		text_4_2 = (TextView) findViewById(R.id.text_4_2);
		text_4_3 = (TextView) findViewById(R.id.text_4_3);
	}

	/**
	 * Fetches the rows off the main thread, then fills the tiles on it.
	 */
	private class getWebService extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {

			// The query type "KDTJ_HP" is sent with xid and cid; the new list replaces mlist,
			// which onPostExecute reads after this step returns.
			mlist = WebService.getQyKdList(xid, cid, "KDTJ_HP", Qy_Kd.this);
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			// Running totals across all rows, shown on the wide tile after the loop.
			int all_zps=0;
			int all_zjs=0;
			int all_zjsjr=0;
			int all_zpsjr=0;
			int all_zjszr=0;
			int all_zpszr=0;
			// The row position is passed as the tile index, so the list order decides which tile
			// shows which row.
			for (int i = 0; i < mlist.size(); i++) {
				String kdid = mlist.get(i).get("id").toString();
				String kname = mlist.get(i).get("kname").toString();
				String zps = mlist.get(i).get("zps").toString();
				String zjs = mlist.get(i).get("zjs").toString();
				String zjsjr = mlist.get(i).get("zjsjr").toString();
				String zpsjr = mlist.get(i).get("zpsjr").toString();
				String zjszr = mlist.get(i).get("zjszr").toString();
				String zpszr = mlist.get(i).get("zpszr").toString();
				// 计算总数
				all_zps+=Integer.parseInt(zps);
				all_zjs+=Integer.parseInt(zjs);
				all_zjsjr+=Integer.parseInt(zjsjr);
				all_zpsjr+=Integer.parseInt(zpsjr);
				all_zjszr+=Integer.parseInt(zjszr);
				all_zpszr+=Integer.parseInt(zpszr);
				settext(i, zps, zjs, zjsjr, zpsjr, zjszr, zpszr, kdid);
			}
			// Writes the sums to the totals tile with an empty id. For example, two rows with zps
			// 5 and 7 show "总12" on the send line, and an empty list shows zero for every count.
			settext(99, String.valueOf(all_zps), String.valueOf(all_zjs), String.valueOf(all_zjsjr), String.valueOf(all_zpsjr),
					String.valueOf(all_zjszr), String.valueOf(all_zpszr), "");
		}
	}
}
