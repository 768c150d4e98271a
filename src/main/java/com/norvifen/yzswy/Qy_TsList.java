/*
 * Shows the complaint list for one entry chosen by the caller, which passes its id and name as the
 * "xid" and "xname" extras. onCreate puts the name into the title, shows a loading toast and
 * starts a task that fetches rows through WebServiceUtils.getQyTsList. Once the rows arrive they
 * feed a WyglAdapter, and tapping a row opens Qy_TsHfList for that row's "tsid" inside
 * MainTabs.Main_GROUP. The top-right button opens TsAdd the same way.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class Qy_TsList extends Activity {
	private Button top_left_btn;
	private TextView top_mid_title;

	private String xid;
	private String xname;
	private String title;
	private Toast toast;
	private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();
	private ListView myListView = null;
	private WyglAdapter adapter = null;
	private Cursor cursor = null;
	WebServiceUtils WebService = new WebServiceUtils(); 
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tslist);	

		Intent getintent = getIntent();

		// Both extras must be present; toString on a missing one makes onCreate throw.
		xid = getintent.getStringExtra("xid").toString();
		xname = getintent.getStringExtra("xname").toString();

		top_mid_title = (TextView) findViewById(R.id.top_mid_title);
		top_mid_title.setText("投诉列表-"+xname);
		top_left_btn = (Button) findViewById(R.id.top_left_btn);
		top_left_btn.setVisibility(View.VISIBLE);

		myListView = (ListView)findViewById(R.id.tslistView);
		// The toast is the only loading cue here; the overlay helpers below are not called from
		// this class.
		toast = Toast.makeText(getApplicationContext(),"加载中...", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		new getWebService().execute();
	}	
	public void top_left_btn_Click(View v) {
		MainTabs.Main_GROUP.back();
	}
	/**
	 * Starts TsAdd in the group's LocalActivityManager under an id ending in the current time.
	 * Because of that suffix, each tap starts a new activity rather than reusing one kept under
	 * the same id. Its decor view then replaces the group's content.
	 */
	public void top_right_btn_Click(View v){
		Intent i = new Intent(); 
		i.setClass(Qy_TsList.this,TsAdd.class);

		View view = MainTabs.Main_GROUP.getLocalActivityManager()
				.startActivity("ADDTS"+System.currentTimeMillis(),i)
				.getDecorView();
		MainTabs.Main_GROUP.replaceContentView(view);
	}
	View waitView ;
	/**
	 * Same overlay logic as the reply list: mask true blurs the background and goes fullscreen,
	 * mask false leaves touches to the screen below, and all errors are swallowed.
	 */
	protected final void showWaiting(boolean mask) {
		try {
			LayoutParams wmp  ;
			if (mask )
				wmp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_APPLICATION, LayoutParams.FLAG_BLUR_BEHIND | LayoutParams.FLAG_KEEP_SCREEN_ON | LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT);
			else 
				wmp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_APPLICATION, LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_KEEP_SCREEN_ON, PixelFormat.TRANSLUCENT);

			WindowManager mWindowManager =
					(WindowManager)this.getSystemService(Context.WINDOW_SERVICE);

			if (waitView == null)
				waitView= ((LayoutInflater) this.getSystemService(
						Context.LAYOUT_INFLATER_SERVICE)).inflate(
								R.layout.activity_loading, null);
			mWindowManager.addView (waitView, wmp);			
		} catch (Throwable e) {
		}
	}
	
	/**
	 * Removes the overlay only if one was added, then clears waitView so a later showWaiting
	 * inflates anew.
	 */
	protected final void hideWaiting() {
		try {
			if (waitView != null) {
				WindowManager mWindowManager =
						(WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
				mWindowManager.removeView(waitView);
				waitView = null;
			}
		} catch (Throwable e) {
		}
	}

	private class getWebService extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			mlist = WebService.getQyTsList(xid,"Ts_List", Qy_TsList.this);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			adapter = new WyglAdapter(Qy_TsList.this, mlist,2);
			myListView.setAdapter(adapter);
			// The click listener is attached only after the rows exist, so a tap always indexes
			// the same mlist that the adapter shows.
			myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					
					// Each row map must carry a "tsid" key. It becomes the extra that Qy_TsHfList
					// reads without a null check.
					String tsid = mlist.get(position).get("tsid").toString();

					Intent i = new Intent(); 
					i.putExtra("tsid", tsid);
					i.setClass(Qy_TsList.this,Qy_TsHfList.class);
					// Uses the same time-suffixed id scheme as top_right_btn_Click, so each tap
					// opens a new reply screen inside the group.
					View itemview = MainTabs.Main_GROUP.getLocalActivityManager()
							.startActivity("QYTSHF"+System.currentTimeMillis(),i)
							.getDecorView();
					MainTabs.Main_GROUP.replaceContentView(itemview);
				}
			});
		}
	}

}
