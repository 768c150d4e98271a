/*
 * Lists repair reports for the xid and xname passed in the intent, and opens a chosen report
 * inside the main tab group. onCreate titles the screen with xname, shows a loading toast and
 * starts a background task that replaces mlist off the UI thread. When the task finishes, the list
 * gets an adapter and a click handler that copies the row's fields into extras for the detail
 * screen. The back button returns through the main tab group, and pull-to-refresh only closes the
 * refresh indicator after a delay.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Intent;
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

public class Qy_BxList extends Activity implements PullDownListView.OnRefreshListioner{

	private String xid;
	private String title;
	private String xname;
	private Toast toast;
	private Button top_left_btn;  
	private TextView top_mid_title;
	private PullDownListView mPullDownView;
    private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();
	private ListView myListView=null;
	private WyglAdapter adapter=null;
	WebServiceUtils WebService=new WebServiceUtils();
	private Handler mHandler=new Handler();
	@Override  
	protected void onCreate(final Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
		// Has to precede setContentView, because a feature request made after the content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.qy_repairlist);
		// Unlike the other lists, there is no catch here: both extras must be sent, since a
		// missing one is null and toString throws, which stops onCreate.
		xid=getIntent().getStringExtra("xid").toString();
		xname=getIntent().getStringExtra("xname").toString();
		top_mid_title=(TextView)findViewById(R.id.top_mid_title);
		top_mid_title.setText("报修列表-"+xname);
		top_left_btn = (Button) findViewById(R.id.top_left_btn);
		top_left_btn.setVisibility(View.VISIBLE);
		mPullDownView = (PullDownListView) findViewById(R.id.qy_repairreach_list);
		mPullDownView.setRefreshListioner(this);
		myListView=(android.widget.ListView) findViewById(R.id.qy_repairlist);
		toast = Toast.makeText(getApplicationContext(), "加载中...", Toast.LENGTH_SHORT); 
	    toast.setGravity(Gravity.CENTER, 0, 0);
	    toast.show();  
	    new getWebService().execute();
		
	}
	
	private class getWebService extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... unused){
        	// The arguments after xid are fixed, so each open sends the same request, and the
        	// result replaces mlist rather than being appended to it.
        	mlist = WebService.getQyRepairList(xid,1,20,"Bx_List",Qy_BxList.this);
        	return null;
        }

        @Override
        protected void onPostExecute(Void unused)
        {
        	// Nothing is bound for an empty result, so the list stays blank and taps do nothing.
        	if(mlist.size()>0){
        		adapter=new WyglAdapter(Qy_BxList.this,mlist, 12);
    			myListView.setAdapter(adapter); 
    			myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
    				@Override  
    				public void onItemClick(AdapterView<?> parent, View view,int position, long id)
    				{
    					// The index is position-1, so the row at position 1 maps to mlist entry 0.
    					// Every key read below must be present in that row's map, since a missing
    					// one gives null and toString throws.
    					String repairid=mlist.get(position-1).get("id").toString();
    					String title=mlist.get(position-1).get("title").toString();
    					String classname=mlist.get(position-1).get("classname").toString();
    					String createtime=mlist.get(position-1).get("createtime").toString();
    					String xname=mlist.get(position-1).get("xname").toString();
    					String zname=mlist.get(position-1).get("zname").toString();
    					String hname=mlist.get(position-1).get("hname").toString();
    					String content=mlist.get(position-1).get("content").toString();
    					String docontent=mlist.get(position-1).get("docontent").toString();
    					String fkcontent=mlist.get(position-1).get("fkcontent").toString();
    					String ly=mlist.get(position-1).get("ly").toString();
    					String status=mlist.get(position-1).get("status").toString();
    					
    					Intent intent = new Intent();
    					intent.setClass(Qy_BxList.this, Qy_RepairView.class);
	  		    		intent.putExtra("repairid", repairid);
	  		    		intent.putExtra("title", title);
	  		    		intent.putExtra("classname", classname);
	  		    		intent.putExtra("createtime", createtime);
	  		    		intent.putExtra("xname", xname);
	  		    		intent.putExtra("zname", zname);
	  		    		intent.putExtra("hname", hname);
	  		    		intent.putExtra("content", content);
	  		    		intent.putExtra("docontent", docontent);
	  		    		intent.putExtra("fkcontent", fkcontent);
	  		    		intent.putExtra("ly", ly);
	  		    		intent.putExtra("status", status);
	    		    	// The time suffix makes each id distinct, so every tap starts its own
	    		    	// detail activity in the group's manager, and that activity's decor view
	    		    	// is swapped in as the shown content.
	    		    	Window w=MainTabs.Main_GROUP.getLocalActivityManager().startActivity("QYSHOWREPAIR"+System.currentTimeMillis(), intent);
	    		    	View view2=w.getDecorView();
	    		    	MainTabs.Main_GROUP.replaceContentView(view2);
    				}
    			});
        	}
        	toast.cancel();
        }
    }
	
	public void top_left_btn_Click(View view){
    	MainTabs.Main_GROUP.back();
      } 
	 @Override
    public void onRefresh() {
         toast = Toast.makeText(getApplicationContext(), "加载中...", Toast.LENGTH_SHORT); 
  	     toast.setGravity(Gravity.CENTER, 0, 0);
  	     toast.show();
         // Nothing is fetched again; after 1000 ms the view is marked done and told there is
         // nothing more to load.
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
	
}
