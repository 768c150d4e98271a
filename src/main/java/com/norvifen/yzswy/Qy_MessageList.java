/*
 * Fetches a list of messages for the item named by the intent extras "xid" and "xname" and shows
 * it in a ListView, with a title bar and a back button. onCreate reads the extras, sets the title,
 * shows a loading toast and starts the getWebService task. That task calls
 * WebServiceUtils.getMessageList on a background thread, then builds a WyglAdapter over the result
 * on the UI thread. mlist is the state the two threads share: it is written in doInBackground and
 * read in onPostExecute.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Context;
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class Qy_MessageList extends Activity{

	private SharedPreferences sp;
	private String title;
	private String xname,xid;
	private Toast toast;
	private TextView top_mid_title;
	private Button top_left_btn;	
	View waitView;
	
	private ArrayList<HashMap<String, String>> mlist=new ArrayList<HashMap<String,String>>() ;
	private ListView  myListView = null;
	private WyglAdapter adapter=null;
	
	private Cursor cursor = null;
	WebServiceUtils WebService=new WebServiceUtils();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.qy_qflist);
		
		// Both extras must be present: getStringExtra returns null for a missing key, and calling
		// toString on it throws NullPointerException before the screen is built.
		xid=getIntent().getStringExtra("xid").toString();
		xname=getIntent().getStringExtra("xname").toString();
		
		top_mid_title=(TextView)findViewById(R.id.top_mid_title);
		top_mid_title.setText("消息列表"+"-"+xname);
		
		top_left_btn = (Button)findViewById(R.id.top_left_btn);
		top_left_btn.setVisibility(View.VISIBLE);
		
		
		myListView = (ListView) findViewById(R.id.qy_qflist);
		
		toast = Toast.makeText(getApplicationContext(), "加载中...", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		
		// The fetch runs off the UI thread; the toast is not tied to it, so it simply times out
		// and is not dismissed when the list arrives.
		new getWebService().execute();
		
	}
	
	public void top_left_btn_Click(View view){
		// Navigates back through the shared tab group rather than finishing this activity.
		MainTabs.Main_GROUP.back();
	}
	@SuppressWarnings("deprecation")
	protected final void showWaiting(boolean pIsHideEdit) {
		try {
			WindowManager.LayoutParams lWindowParams;
			// When true, the overlay is fullscreen with blur behind; otherwise it is not touchable
			// or focusable, so touches pass through to the screen underneath.
			if (pIsHideEdit) {
				lWindowParams = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.TYPE_APPLICATION,
						WindowManager.LayoutParams.FLAG_FULLSCREEN
								| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
								| WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
						PixelFormat.TRANSLUCENT);
			} else {
				lWindowParams = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.TYPE_APPLICATION,
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
								| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
								| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
						PixelFormat.TRANSLUCENT);
			}

			WindowManager lWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			// The overlay view is inflated once and reused until hideWaiting clears it; any
			// failure while adding it is ignored.
			if (waitView == null)
				waitView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.activity_loading, null);
			lWindowManager.addView(waitView, lWindowParams);
		} catch (Throwable e) {
		}
	}
	
	protected final void hideWaiting() {
		try {
			if (waitView != null) {
				WindowManager lWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				lWindowManager.removeView(waitView);
				// Clearing the reference makes the next showWaiting inflate a fresh view.
				waitView = null;
			}
		} catch (Throwable e) {
		}
	}
	//*************************** 获取消息列表
		private class getWebService extends AsyncTask<Void, Void, Void>{

			protected Void doInBackground(Void... params) {
				// Replaces mlist as a whole rather than filling the existing list.
				mlist=WebService.getMessageList(xid,"CQNotice_List",Qy_MessageList.this);
				return null;
			}
			
			protected void onPostExecute(Void result) {
				// onPostExecute runs on the UI thread after doInBackground returns, so mlist
				// already holds the fetched result when the adapter is built.
				adapter = new WyglAdapter(Qy_MessageList.this, mlist,14);  
				myListView.setAdapter(adapter);
				
			}
		}

}
