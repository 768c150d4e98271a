/*
 * Activity that shows the payment detail rows for one cost id. onCreate reads the intent extras,
 * sets up the title bar and the pull-down list, shows a loading toast and starts getWebService.
 * That task fills mlist in the background, then binds it to the list on the UI thread and cancels
 * the toast. Pull-to-refresh only shows the toast and closes the header; it does not fetch again.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class CostMxList extends Activity implements PullDownListView.OnRefreshListioner {
	private PullDownListView mPullDownView;
	private ArrayList<HashMap<String,String>> mlist = new ArrayList<HashMap<String,String>>();

	private ListView myListView = null;
	private WyglAdapter adapter = null;
	private Button top_left_btn,top_right_btn;
	private TextView top_mid_title;

	/**
	 * costid has no initial value, so it stays null until onCreate sets it; tabtype starts as "0".
	 */
	private String costid,tabtype = "0";
	private Toast toast;
	WebServiceUtils WebService = new WebServiceUtils();

	private Handler mHandler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ExitUtil.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.costmxlist);
        try{
        // If the tabtype extra is absent, toString throws, and the empty catch keeps the default
        // "0".
        this.tabtype = this.getIntent().getStringExtra("tabtype").toString();
        }catch(Exception e){}
        this.costid = this.getIntent().getStringExtra("costid").toString();
        top_mid_title=(TextView)findViewById(R.id.top_mid_title);    
    	top_left_btn=(Button)findViewById(R.id.top_left_btn);
    	top_right_btn=(Button)findViewById(R.id.top_right_btn);
    	top_mid_title.setText("缴费明细信息");    
    	top_left_btn.setVisibility(View.VISIBLE);  
    	top_right_btn.setText("");
    	top_right_btn.setVisibility(View.INVISIBLE);
    	mPullDownView = (PullDownListView) findViewById(R.id.costmxreach_list);
    	mPullDownView.setRefreshListioner(this);
    	myListView = (ListView)findViewById(R.id.costmxlist);
        toast = Toast.makeText(getApplicationContext(), "加载中...", Toast.LENGTH_SHORT);     	
        toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL , 0, 0);
        toast.show();    		
    	new getWebService().execute();
	}
	public void top_left_btn_Click(View v){
	// Only "1" goes back through MainTabs; any other value, including the default "0", goes back
	// through HomeTabs.
	if(this.tabtype.equals("1"))
		MainTabs.Main_GROUP.back();
	else
        HomeTabs.HOME_GROUP.back();	
	}
	public void top_right_btn_Click(View v){}
	
	@Override
	public void onRefresh() {
        toast = Toast.makeText(getApplicationContext(), "加载中...", Toast.LENGTH_SHORT);     	
        toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL , 0, 0);
        toast.show();
		// After 1000 ms the refresh header is hidden, but no getWebService task is started, so the
		// rows stay as they were.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				//将下拉刷新的控件隐藏
				mPullDownView.onRefreshComplete();
				mPullDownView.setMore(false);
			}
		}, 1000);
	}
	@Override
	public void onLoadMore() {
	}
	@Override
	protected void finalize() {
	}

	private class getWebService extends AsyncTask<Void,Void,Void>{

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread and replaces mlist, which onPostExecute then reads on the UI
			// thread.
			mlist = WebService.getCostMxList(costid, "Costs_Mxlist", CostMxList.this);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// With an empty result no adapter is set and the list stays blank, but the toast is
			// still cancelled.
			if(mlist.size()>0){
			adapter = new WyglAdapter(CostMxList.this,mlist,8);
			myListView.setAdapter(adapter);
			}
			toast.cancel();
    	}
	}
}
