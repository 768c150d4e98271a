/*
 * Lists per-entry figures for one xid. onCreate takes xname as the title and xid from the intent,
 * then a background task fetches rows through WebServiceUtils.getQySfList with "Statforz". Back on
 * the UI thread, the rows are handed to a WyglAdapter on the ListView.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class Qy_Cost_List extends Activity {
	private String title, xid;
	/**
	 * The web-service result replaces this list outright, so the empty initial list only matters
	 * before the task finishes.
	 */
	private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();
	private ListView myListView = null;
	private WyglAdapter adapter = null;
	WebServiceUtils WebService = new WebServiceUtils();
	private Button top_left_btn;
	private TextView top_mid_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.qy_cost_list);
		title = getIntent().getStringExtra("xname").toString();
		xid = getIntent().getStringExtra("xid").toString();
		top_mid_title = (TextView) findViewById(R.id.top_mid_title);
		top_left_btn = (Button) findViewById(R.id.top_left_btn);
		top_mid_title.setText(title);
		top_left_btn.setVisibility(View.VISIBLE);
		myListView = (ListView) findViewById(R.id.sftjlistView);
		new getWebService().execute();
	}

	public void top_left_btn_Click(View view) {
		MainTabs.Main_GROUP.back();
	}

	private class getWebService extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			mlist = WebService.getQySfList(xid, "Statforz", Qy_Cost_List.this);
			return null;
		}

		@Override
		protected void onPostExecute(final Void unused) {
			// The adapter is created only after the fetch, so the list stays empty until then; the
			// third argument is 23 here and 24 in Qy_Cw.
			adapter = new WyglAdapter(Qy_Cost_List.this, mlist, 23);
			myListView.setAdapter(adapter);
		}

	}

}
