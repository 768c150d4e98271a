/*
 * Shows the result of the GetCwListByx web call for one xid in a grid. onCreate sets the title
 * from xname, then a background task fetches the rows and, on the UI thread, installs a
 * WyglAdapter over them on cwgridView1.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class Qy_Cw extends Activity {
	/**
	 * onCreate overwrites these initial empty strings; both extras must be present, or the
	 * toString call on a null extra throws.
	 */
	private String xid = "";
	private String xname = "";
	private Button top_left_btn;
	private TextView top_mid_title;
	private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();
	private WyglAdapter adapter = null;
	private GridView gridview = null;
	WebServiceUtils WebService = new WebServiceUtils();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.qy_chewei);
		xid = getIntent().getStringExtra("xid").toString();
		xname = getIntent().getStringExtra("xname").toString();
		top_mid_title = (TextView) findViewById(R.id.top_mid_title);
		top_mid_title.setText("车位管理 " + xname);
		top_left_btn = (Button) findViewById(R.id.top_left_btn);
		top_left_btn.setVisibility(View.VISIBLE);
		gridview = (GridView) findViewById(R.id.cwgridView1);
		new getWebService().execute();
	}

	public void top_left_btn_Click(View view) {
		MainTabs.Main_GROUP.back();
	}

	private class getWebService extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			mlist = WebService.getQyCwList(xid, "GetCwListByx", Qy_Cw.this);
			return null;
		}

		@Override
		protected void onPostExecute(final Void unused) {
			// This uses the same adapter class as Qy_Cost_List with a different third argument,
			// and a GridView in place of a ListView.
			adapter = new WyglAdapter(Qy_Cw.this, mlist, 24);
			gridview.setAdapter(adapter);
		}

	}

}
