/*
 * Lists the replies to one complaint. onCreate reads the complaint id from the "tsid" extra, which
 * must be present, and starts a background task that calls WebServiceUtils.getTsHf. When the task
 * finishes, the returned rows are wrapped in a WyglAdapter and shown in the list. The back button
 * hands navigation to MainTabs.Main_GROUP, and showWaiting and hideWaiting share the waitView
 * field to add and remove a loading overlay.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class Qy_TsHfList extends Activity {
	private Button top_left_btn;
	private TextView top_mid_title;

	private String tsid;
	private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();
	private ListView myListView = null;
	private WyglAdapter adapter = null;
	private Cursor cursor = null;
	WebServiceUtils WebService = new WebServiceUtils(); 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tshflist);	

		Intent getintent = getIntent();

		tsid = getintent.getStringExtra("tsid").toString();
		top_mid_title = (TextView) findViewById(R.id.top_mid_title);
		top_left_btn = (Button) findViewById(R.id.top_left_btn);

		top_mid_title.setText("投诉回复");
		top_left_btn.setVisibility(View.VISIBLE);
		myListView = (ListView) findViewById(R.id.tshflistView);
		new getWebService().execute();

		Intent intent = getIntent();
	}	
	public void top_left_btn_Click(View v) {
		MainTabs.Main_GROUP.back();
	}
	View waitView ;
	/**
	 * Adds the loading layout as its own window. With mask true, the window blurs what is behind
	 * it and goes fullscreen; otherwise it takes no focus or touches, so the screen underneath
	 * stays usable. The inflated view is kept in waitView and reused, and any Throwable raised by
	 * the window manager is swallowed.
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
	 * Removes the overlay and clears waitView, so the next showWaiting inflates a fresh view. Does
	 * nothing when no overlay exists.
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

	/**
	 * mlist is replaced on the worker thread and read only in onPostExecute on the UI thread,
	 * which AsyncTask runs after doInBackground returns.
	 */
	private class getWebService extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			mlist = WebService.getTsHf(tsid,"getTsHf", Qy_TsHfList.this);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Passes 3 as the adapter's third argument, where the complaint list passes 2.
			adapter = new WyglAdapter(Qy_TsHfList.this, mlist,3);
			myListView.setAdapter(adapter);
		}
	}

}
