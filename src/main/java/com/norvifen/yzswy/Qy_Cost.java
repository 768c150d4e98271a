/*
 * Shows summary figures for one xid. onCreate reads xid and xname from the intent, wires three tap
 * targets, then starts a background request whose result array fills eight TextViews once it
 * returns. Any of those tap targets opens Qy_Cost_List inside MainTabs.Main_GROUP with the same
 * xid and xname.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Qy_Cost extends Activity {
	private String xid = "";
	private String xname = "";
	private LinearLayout menu, xq_menu;
	private TextView jfhs, yjhs, qfhs, zzxhs, yzxhs, cwzs, cwycz, kzfhs, xq;
	/**
	 * The background task fills this and onPostExecute reads it; AsyncTask runs onPostExecute on
	 * the UI thread after doInBackground finishes, and the field stays null until then.
	 */
	private String[] content = null;
	WebServiceUtils WebService = new WebServiceUtils();
	private Button top_left_btn;
	private TextView top_mid_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.qy_cost);
		xid = getIntent().getStringExtra("xid").toString();
		xname = getIntent().getStringExtra("xname").toString();
		top_mid_title = (TextView) findViewById(R.id.top_mid_title);
		top_mid_title.setText("收费统计 " + xname);
		top_left_btn = (Button) findViewById(R.id.top_left_btn);
		top_left_btn.setVisibility(View.VISIBLE);
		bind();
		new getWebService().execute();
	}

	public void top_left_btn_Click(View view) {
		MainTabs.Main_GROUP.back();
	}

	public void bind() {
		menu = (LinearLayout) findViewById(R.id.menu);
		xq_menu = (LinearLayout) findViewById(R.id.xqmenu);
		jfhs = (TextView) findViewById(R.id.jfhs);
		yjhs = (TextView) findViewById(R.id.yjhs);
		qfhs = (TextView) findViewById(R.id.qfhs);
		zzxhs = (TextView) findViewById(R.id.zzxhs);
		yzxhs = (TextView) findViewById(R.id.yzxhs);
		cwzs = (TextView) findViewById(R.id.cwzs);
		cwycz = (TextView) findViewById(R.id.cwycz);
		kzfhs = (TextView) findViewById(R.id.kzfhs);
		xq = (TextView) findViewById(R.id.xq);

		// All three views share the same behaviour, so each gets a listener that just calls
		// intentList.
		menu.setOnClickListener(new myButtonListrnClick());
		xq_menu.setOnClickListener(new myButtonListrnClick());
		xq.setOnClickListener(new myButtonListrnClick());
	}

	class myButtonListrnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			intentList();
		}

	}

	public void intentList() {
		Intent intent = new Intent();
		intent.setClass(Qy_Cost.this, Qy_Cost_List.class);
		intent.putExtra("xid", xid);
		intent.putExtra("xname", xname);
		// The timestamp makes each launch id unique, so a new list activity is started every time,
		// even for repeated taps.
		View QYSFLIST = MainTabs.Main_GROUP.getLocalActivityManager()
				.startActivity("QYSFLIST" + System.currentTimeMillis(), intent)
				.getDecorView();
		MainTabs.Main_GROUP.replaceContentView(QYSFLIST);
	}

	private class getWebService extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtils WebService = new WebServiceUtils();
			content = WebService.getQySfContent(xid, "Statforx", Qy_Cost.this);
			return null;
		}

		@Override
		protected void onPostExecute(final Void unused) {
			// Indexes 3 to 10 are read, so a non-null result must hold at least 11 elements.
			// Entries 0 to 2 are not shown, and a null or empty result leaves the views as the
			// layout set them.
			if (content != null && content.length > 0) {
				jfhs.setText("缴费户数："+content[3]);
				yjhs.setText("已交户数(截至本月)："+content[4]);
				qfhs.setText("欠费户数(截至本月)："+content[5]);
				zzxhs.setText("正装修户数："+content[6]);
				yzxhs.setText("已装修户数："+content[7]);
				cwzs.setText("车位总数："+content[8]);
				cwycz.setText("车位已出租："+content[9]);
				kzfhs.setText("空置房户数："+content[10]);
			}
		}

	}

}
