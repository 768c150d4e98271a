/*
 * Shows notices for the user id stored in the "UserInfor" preferences. onCreate reads the title
 * and tab type from the intent, wires up the pull-down list, shows a loading toast and starts a
 * background task. The task replaces mlist off the UI thread. Back on the UI thread, it binds an
 * adapter and a click handler that opens the chosen notice inside the main tab group.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class NoticeList extends Activity implements PullDownListView.OnRefreshListioner{
	
	private SharedPreferences sp;
	private String xid;
	private Toast toast;
	private Button top_left_btn;  
	private TextView top_mid_title;
	private PullDownListView mPullDownView;
    private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();
	private ListView myListView=null;
	private WyglAdapter adapter=null;
	private String tabtype="0";
	WebServiceUtils WebService=new WebServiceUtils();
	private Handler mHandler=new Handler();
	private String thistitle="新闻列表";
	@Override  
	protected void onCreate(final Bundle savedInstanceState) { 
		// Has to come before setContentView, because requesting a window feature after the content
		// is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		ExitUtil.getInstance().addActivity(this);
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.noticelist);
		top_mid_title=(TextView)findViewById(R.id.top_mid_title);
		top_left_btn = (Button) findViewById(R.id.top_left_btn);
		top_left_btn.setVisibility(View.VISIBLE);
		// getStringExtra returns null when the extra is absent, so toString throws and the catch
		// keeps the default title; tabtype falls back to "0" in the same way.
		try{
			thistitle=getIntent().getStringExtra("title").toString();
		}catch (Exception e) {}
		try{
			tabtype=getIntent().getStringExtra("tabtype").toString();
		}catch (Exception e) {}
		top_mid_title.setText(thistitle);
		sp=getSharedPreferences("UserInfor", Context.MODE_PRIVATE);
		xid=sp.getString("USER_XID_CURR", "");
		mPullDownView = (PullDownListView) findViewById(R.id.noticereach_list);
		mPullDownView.setRefreshListioner(this);
		myListView=(android.widget.ListView) findViewById(R.id.noticelist);
		toast = Toast.makeText(getApplicationContext(), "加载中...", Toast.LENGTH_SHORT); 
	    toast.setGravity(Gravity.CENTER, 0, 0);
	    toast.show();     
	    new getWebService().execute();
		
	}
	
	private class getWebService extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... unused){
        	// Runs on a worker thread and swaps in a new list reference; onPostExecute reads it
        	// only after this returns.
        	mlist = WebService.getNoticeList(xid,"Notice_List",NoticeList.this);
        	return null;
        }

        @Override
        protected void onPostExecute(Void unused)
        {   
        	// With an empty result no adapter or click handler is set, and only the loading toast
        	// is cancelled.
        	if(mlist.size()>0){
        		adapter=new WyglAdapter(NoticeList.this,mlist, 6);
    			myListView.setAdapter(adapter); 
    			myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
    				@Override  
    				public void onItemClick(AdapterView<?> parent, View view,int position, long id)
    				{
    					// Rows are read at position-1, so tapping position 1 opens mlist entry 0.
    					String newsid=mlist.get(position-1).get("id").toString();
    					String title=mlist.get(position-1).get("title").toString();
    					String classname="小区公告";
    					String createtime=mlist.get(position-1).get("createtime").toString();
    					Intent intent = new Intent();
    					intent.setClass(NoticeList.this,NoticeView.class);
	  		    		intent.putExtra("newsid", newsid);
	  		    		intent.putExtra("title", title);
	  		    		intent.putExtra("classname", classname);
	  		    		intent.putExtra("createtime", createtime);
	    		    	// The time suffix gives each tap a distinct id in the group's activity
	    		    	// manager, and the started window's view then replaces the shown content.
	    		    	Window w=MainTabs.Main_GROUP.getLocalActivityManager().startActivity("SHOWNOTICE"+System.currentTimeMillis(), intent);
	    		    	View view2=w.getDecorView();
	    		    	MainTabs.Main_GROUP.replaceContentView(view2);
    				}
    			});
        	}
        	toast.cancel();
        }
    }
	
	public void top_left_btn_Click(View view){
    	// Tab type "1" goes back through the main tab group; any other value, including the
    	// default "0", goes back through the home group.
    	if(tabtype.equals("1")){
    		MainTabs.Main_GROUP.back();
    	}else{
    		HomeTabs.HOME_GROUP.back();
    	}
      } 
	 @Override
    public void onRefresh() {
         toast = Toast.makeText(getApplicationContext(), "加载中...", Toast.LENGTH_SHORT); 
  	     toast.setGravity(Gravity.CENTER, 0, 0);
  	     toast.show();
         // Nothing is fetched again: after 1000 ms the pull view is only told that the refresh is
         // done and that no more items follow.
         mHandler.postDelayed(new Runnable() {
         @Override
         public void run() {
        	 mPullDownView.onRefreshComplete();
         	 mPullDownView.setMore(false);
        	 
         }
         }, 1000);
    }

    @Override
    public void onLoadMore() {}
    
    @Override
    protected void finalize() { }  

}
