/*
 * Shows the signed-in user's complaint and repair records as a list and opens a detail screen for
 * the tapped row. onCreate reads the user type from the "UserInfor" preferences. For type "1" it
 * takes the stored hid and shows the add button; for type "2" it takes xid from the launching
 * intent and changes the title. It then starts the background task getWebService. That task
 * fetches rows from WebServiceUtils.getTsList, swaps them into mlist and rebuilds the adapter and
 * the row click handler. Any child screen that returns RESULT_OK triggers the same reload.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class TsList extends Activity {
	private Button top_left_btn,top_right_btn;
	private TextView top_mid_title;
	/**
	 * For type "1", hid is the stored value (default "0") and xid is empty; for type "2", hid is
	 * empty and xid comes from the intent; for any other type both stay null.
	 */
	private String hid,xid,usertype;
	/**
	 * Rows currently bound to the list view; the click handler reads tapped rows from here, so it
	 * must always be the list the adapter was built on.
	 */
	private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();
	private ListView myListView = null;
	private WyglAdapter adapter = null;
	private Toast toast;
	private SharedPreferences sp;
    private Cursor cursor=null;
    /**
     * Overlay view attached through WindowManager by showWaiting; hideWaiting sets it back to null
     * after removing it.
     */
    View waitView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tslist);
		sp=getSharedPreferences("UserInfor", Context.MODE_PRIVATE);
		String midtittle = "我的投诉报修";
		top_mid_title=(TextView)findViewById(R.id.top_mid_title);
		top_left_btn=(Button)findViewById(R.id.top_left_btn);
		top_right_btn=(Button)findViewById(R.id.top_right_btn);
		// Any exception in this block is swallowed, leaving the default title and whatever fields
		// were set before the failure.
		try{  		
			usertype=sp.getString("USER_TYPE", "1");
			if(usertype.equals("1")){
				hid = sp.getString("USER_HID_CURR", "0");
				xid="";
				top_right_btn.setText("添加");
				top_right_btn.setVisibility(View.VISIBLE);
				}else{
				if(usertype.equals("2")){
					hid="";
					// getStringExtra returns null when the extra is absent, so toString throws
					// here and the catch below keeps the default title.
					xid = getIntent().getStringExtra("xid").toString();
					midtittle = "投诉报修列表";;
					}
			   }

			}catch(Exception e){}
      top_mid_title.setText(midtittle);
      top_left_btn.setVisibility(View.VISIBLE);
    //初始化控件
      myListView = (ListView) findViewById(R.id.tslistView);
      myListView.setDivider(null);
    
	 getIntent();

	    // The toast is never cancelled when loading ends; it simply expires after LENGTH_SHORT.
	    toast = Toast.makeText(getApplicationContext(), "加载中...", Toast.LENGTH_SHORT);
	    toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		 new getWebService().execute();
	}
	@Override 
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TsAdd and TsHfList are both started with request code 0, so only the result code
        // decides; any RESULT_OK from either reloads the list.
        switch(resultCode){       	
        case RESULT_OK:
            new getWebService().execute();
            break;
        default:
        	    break;
        }
    }
	public void top_left_btn_Click(View view){
		this.finish();
		
	}
	/**
	 * Opens TsAdd for a result, so a successful add refreshes the list through onActivityResult.
	 */
	public void top_right_btn_Click(View view){
		Intent intent=new Intent();
		intent.setClass(TsList.this, TsAdd.class);
		startActivityForResult(intent,0);
	}
	private class getWebService extends AsyncTask<Void, Void, Void>
	{
			//取到的记录，在界面线程换上；取记录用新的列表，不动界面正显示的
			private ArrayList<HashMap<String, String>> list;
			@Override
			protected Void doInBackground(Void... arg0) {
					// Runs off the main thread; exactly one of hid and xid is non-empty for types
					// "1" and "2", which selects whose records "Ts_List_New" returns.
					list=new WebServiceUtils().getTsList(hid,xid,"Ts_List_New",TsList.this);	
					return null;
			}
			protected void onPostExecute(Void result) {
				// Clearing the old list does not touch the new one, because the task always
				// receives a freshly built list.
				mlist.clear();
				mlist=list;
				// The adapter and click listener are rebuilt on every load so they refer to the
				// new mlist instance.
				adapter = new WyglAdapter(TsList.this,mlist,2);
				myListView.setAdapter(adapter);
				myListView.setOnItemClickListener(new OnItemClickListener() {
		            @Override  
		            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		            	// Every key read below must exist in the row map; a missing key makes
		            	// toString throw inside the click handler.
		            	String tsid = mlist.get(position).get("tsid").toString();
		            	String tstitle = mlist.get(position).get("title").toString();
		            	String tscontent = mlist.get(position).get("content").toString();
		            	String tstsr = mlist.get(position).get("tsr").toString();
		            	String lsid = mlist.get(position).get("lsid").toString();
		            	String tslxfs = mlist.get(position).get("lxfs").toString();
		            	String tslxdz = mlist.get(position).get("lxdz").toString();
		            	String status = mlist.get(position).get("status").toString();
		            	String lxtitle = mlist.get(position).get("lxtitle").toString();
		            	String djs = mlist.get(position).get("djs").toString();
		            	Intent intent=new Intent();
		            	// The user type is passed along so the detail screen can tell which kind
		            	// of user opened it.
		            	intent.putExtra("tstype", usertype);
		    			intent.putExtra("tsid",tsid);
		    			intent.putExtra("tstitle",tstitle);
		    			intent.putExtra("tscontent",tscontent);
		    			intent.putExtra("tstsr",tstsr);
		    			intent.putExtra("lsid",lsid);
		    			intent.putExtra("tslxfs",tslxfs);
		    			intent.putExtra("tslxdz",tslxdz);
		    			intent.putExtra("lxtitle",lxtitle);
		    			intent.putExtra("status",status);
		    			intent.putExtra("djs",djs);
		    			intent.setClass(TsList.this, TsHfList.class);
		    			startActivityForResult(intent,0);
		            }
		        });
			}
			
	}
	/**
	 * With isBlur true, the overlay is fullscreen, blurs what is behind it and takes touches;
	 * otherwise it is neither touchable nor focusable, so input reaches the activity. Errors are
	 * swallowed, including the one WindowManager throws when the same view is added twice.
	 */
	protected final void showWaiting(boolean isBlur) {
	    try {
	        LayoutParams lp;
	        if(isBlur){
	            lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
	                    LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_APPLICATION,
	                    LayoutParams.FLAG_FULLSCREEN
	                    | LayoutParams.FLAG_KEEP_SCREEN_ON
	                    | LayoutParams.FLAG_BLUR_BEHIND,
	                    PixelFormat.TRANSLUCENT);
	        }else{
	            lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
	                    LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_APPLICATION,
	                    LayoutParams.FLAG_KEEP_SCREEN_ON
	                    | LayoutParams.FLAG_NOT_TOUCHABLE
	                    | LayoutParams.FLAG_NOT_FOCUSABLE,
	                    PixelFormat.TRANSLUCENT);
	        }
	        WindowManager mWindowManager = (WindowManager) this
	                .getSystemService(Context.WINDOW_SERVICE);
	        if (waitView == null) {
	            LayoutInflater mInflater = (LayoutInflater) this
	                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            waitView = mInflater.inflate(R.layout.activity_loading, null);
	        }
	        mWindowManager.addView(waitView, lp);
	    } catch (Throwable e) {
	    }
	}
	
	/**
	 * Removes the overlay and clears waitView so the next showWaiting inflates a fresh view.
	 */
	protected final void hideWaiting() {
	    try {
	        if (waitView != null) {
	            WindowManager mWindowManager = (WindowManager) this
	                    .getSystemService(Context.WINDOW_SERVICE);
	            mWindowManager.removeView(waitView);
	            waitView = null;
	        }
	    } catch (Throwable e) {
	    }
	}

}
