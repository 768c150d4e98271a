/*
 * Shows a grid of products for the user id stored in the "UserInfor" preferences. onCreate sets
 * the title from the intent, shows a loading toast and starts a background task, and the task's
 * result is bound to the grid through an adapter. The back button picks its tab group from the
 * intent's type.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class ProList extends Activity{
	
	private SharedPreferences sp;
	private String xqid="";
	
    private Button top_left_btn;  
	private TextView top_mid_title;
    private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();
	private WyglAdapter adapter=null;
	private GridView gridview=null;
	private Toast toast; 
	WebServiceUtils WebService=new WebServiceUtils();
	private String thistitle="产品列表";
	private String type="";

	
	@Override  
	protected void onCreate(final Bundle savedInstanceState) { 
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		ExitUtil.getInstance().addActivity(this);
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.prolist);
		
		top_mid_title=(TextView)findViewById(R.id.top_mid_title);
		top_left_btn = (Button) findViewById(R.id.top_left_btn);
		top_left_btn.setVisibility(View.VISIBLE);
		// Both extras share one try: if "type" is absent, its null makes toString throw before the
		// title is read, so the default title stays even when "title" was sent.
		try{
			type=getIntent().getStringExtra("type").toString();
			thistitle=getIntent().getStringExtra("title").toString();
		}catch (Exception e) {}
		top_mid_title.setText(thistitle);
	
		sp=getSharedPreferences("UserInfor", Context.MODE_PRIVATE);
		try{
			xqid=sp.getString("USER_XID_CURR", "");
		}catch (Exception e) {}
		
		gridview =(GridView) findViewById(R.id.progridView);
		toast = Toast.makeText(getApplicationContext(), "加载中...", Toast.LENGTH_SHORT); 
	    toast.setGravity(Gravity.CENTER, 0, 0);
	    toast.show();  
	    new getWebService().execute();
	}
	
	public void top_left_btn_Click(View view){
	     // Only "main" and "home" navigate; the default empty type, or any other value, leaves the
	     // button doing nothing.
	     if(type.equals("main")){
	    	 MainTabs.Main_GROUP.back();
	     }else if(type.equals("home")){
	    		HomeTabs.HOME_GROUP.back();
	     }
     }
	
	private class getWebService extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... unused){
        	// Every argument except the id is a fixed literal, so each open sends the same request
        	// for the stored id.
        	mlist = WebService.getProList(xqid,"",1,20,"TG_List",ProList.this);
        	return null;
        }

        @Override
        protected void onPostExecute(Void unused)
        {
        	// An empty result leaves the grid without an adapter; the toast is cancelled either
        	// way.
        	if(mlist.size()>0){
        		adapter=new WyglAdapter(ProList.this,mlist, 11);
        		gridview.setAdapter(adapter);
        	}
        	toast.cancel();
        }
    }
	@Override
    protected void finalize() {}
	
}
