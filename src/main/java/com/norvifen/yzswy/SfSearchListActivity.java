/*
 * Runs the date-range search passed in by the launching intent and shows the results in a list.
 * onCreate reads "sdate" and "edate", places a loading view over the screen through the
 * WindowManager and starts getWebService. Its background step fetches mlist with
 * WebServiceUtils.getSrarchList. Its post step, on the UI thread, wraps mlist in a WyglAdapter,
 * attaches it to the list and removes the loading view. onDestroy also removes the view, so the
 * view does not outlive the screen if the activity ends first.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

public class SfSearchListActivity extends Activity{
	View waitView;
	private String sdate = null, edate = null;
	/**
	 * Fixed comma-separated list of four codes, passed as the first argument of every search.
	 */
	private String glxm="32100104090002,32100624120003,32100101010101,32100103010045";
	private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();
	private ListView myListView = null;
	private WyglAdapter adapter = null;
	WebServiceUtils WebService = new WebServiceUtils();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_list);
		myListView = (ListView) findViewById(R.id.listView1);

		Intent intent = getIntent();
		sdate = intent.getStringExtra("sdate");
		edate = intent.getStringExtra("edate");
		showWaiting(true);
		new getWebService().execute();


	}

	/**
	 * isBlur true gives a full-screen overlay that blurs what is behind it; false gives one that
	 * takes no touches or focus. The view is inflated once and kept in waitView. Any error while
	 * inflating or adding it is swallowed, and the screen then shows no loading view.
	 */
	protected final void showWaiting(boolean isBlur) {
		try {
			LayoutParams lp;
			if (isBlur) {
				lp = new LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.TYPE_APPLICATION,
						WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_BLUR_BEHIND, PixelFormat.TRANSLUCENT);
			} else {
				lp = new LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.TYPE_APPLICATION,
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
			}
			WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			if (waitView == null) {
				waitView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.activity_loading, null);
			}
			mWindowManager.addView(waitView, lp);
		} catch (Throwable e) {
		}
	}

	/**
	 * waitView is cleared after removal, so a second call does nothing and the next showWaiting
	 * inflates a fresh view.
	 */
	protected final void hideWaiting() {
		try {
			if (waitView != null) {
				WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				mWindowManager.removeView(waitView);
				waitView=null;
			}
		} catch (Throwable e) {
		}
	}

	private class getWebService extends AsyncTask<Void, Void, Void> 
	{
		@Override
		protected Void doInBackground(Void... p) 
		{
			// Runs off the UI thread; mlist is replaced rather than filled in place, and is read
			// again only in onPostExecute, which runs after this returns.
			mlist =	WebService.getSrarchList(glxm,sdate, edate, "statfyforx", SfSearchListActivity.this);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) 
		{
			adapter=new WyglAdapter(SfSearchListActivity.this,mlist,1);
			myListView.setAdapter(adapter);

			hideWaiting();
		}

	}

	@Override
	protected void onDestroy() {
		//离开时加载中的浮层随界面移除
		hideWaiting();
		super.onDestroy();
	}

}
