/*
 * Lists owner complaints for one xid, loaded from the "GuestBook_List" web service in an AsyncTask
 * and shown through WyglAdapter. The screen runs inside a tab activity group. A tabtype of "1"
 * selects MainTabs.Main_GROUP, and any other value selects HomeTabs.HOME_GROUP. Going back, adding
 * and opening an item all go through that group's local activity manager. The xid comes from the
 * intent or, when the intent has none, from the current xid in UserInfor. Only USER_TYPE "1" users
 * get the button that opens Yz_GuestBookAdd.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class Yz_GuestBook extends Activity {
	
	private SharedPreferences sp;
	/**
	 * Defaults are used when the intent lacks these extras. An empty xid triggers the preferences
	 * lookup, and a tabtype of "0" selects the home group.
	 */
	private String xid = "",tabtype = "0",usertype;
	View waitView;
	
	private Button top_left_btn,top_right_btn;
	private TextView top_mid_title;
	private Toast toast;
	
	//接受返回结果
	private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();
	private ListView myListView = null;
	
	private WyglAdapter adapter = null;//定义adapter
	
	//解析webservice
	WebServiceUtils WebService = new WebServiceUtils();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yzguestbook);
		
		
		
		
		// getStringExtra returns null for a missing extra, and the toString call then throws. The
		// empty catch keeps the default value.
		try{
			xid = getIntent().getStringExtra("xid").toString();
		}catch(Exception e){}
		
		try{
			tabtype = getIntent().getStringExtra("tabtype").toString();
		}catch(Exception e){}
 		
		sp = getSharedPreferences("UserInfor", MODE_PRIVATE);	
		
 		if(xid.equals("")){
 			xid = sp.getString("USER_XID_CURR", null);
 		}
 		usertype = sp.getString("USER_TYPE", "0");
		
		top_mid_title = (TextView) this.findViewById(R.id.top_mid_title);
		top_left_btn = (Button) this.findViewById(R.id.top_left_btn);
		top_right_btn = (Button) this.findViewById(R.id.top_right_btn);
		
		
		top_mid_title.setText("业主诉求");
		top_left_btn.setVisibility(View.VISIBLE);
		
		// Only type "1" users get the add button label and visibility set here.
		if(usertype.equals("1")){
			top_right_btn.setText("我要诉求");	
			top_right_btn.setVisibility(View.VISIBLE);
		}
		
		//空间id,界面element
		myListView = (ListView) this.findViewById(R.id.zxzxlistView);
		getIntent();
		
		// The loading toast appears before the request starts and is never cancelled; it fades
		// after its short duration.
		toast = Toast.makeText(getApplicationContext(), "加载中...", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);		
		toast.show();
        
		
		new getWebService().execute();
	   }
	
	 	public void top_left_btn_Click(View v){
	 		if(tabtype.equals("1")){
	 			MainTabs.Main_GROUP.back();
	 		}else{
	 			HomeTabs.HOME_GROUP.back();
	 		}
	 	}
	 
	 	public void top_right_btn_Click(View v){
	 		Intent intent = new Intent();
    	
			intent.setClass(this, Yz_GuestBookAdd.class);
			intent.putExtra("tabtype", tabtype);
    	
			if(tabtype.equals("1")){
				// The current time is appended to the activity id so that each launch gets a new
				// id instead of reusing an earlier activity with the same id.
				View view = MainTabs.Main_GROUP.getLocalActivityManager().startActivity("ZXZXADD"+System.currentTimeMillis(), intent)
                  .getDecorView();
          		MainTabs.Main_GROUP.replaceContentView(view);
			}else{
				View view = HomeTabs.HOME_GROUP.getLocalActivityManager().startActivity("ZXZXADD"+System.currentTimeMillis(), intent)
                  .getDecorView();
          		HomeTabs.HOME_GROUP.replaceContentView(view);
			}
	 	}
	    
	 	//获取web服务数据
	 	private class getWebService extends AsyncTask<Void,Void,Void>{
	 		@Override
	 		protected Void doInBackground(Void... params) {
	 			// Runs off the UI thread. mlist is replaced as a whole and read again only in
	 			// onPostExecute.
	 			mlist = WebService.getZxzxList(xid,"GuestBook_List",Yz_GuestBook.this);
	 			return null;
	 		}
	 		
	 		//最后执行，执行完后调用，这里对下载的数据进行使用
	 		protected void onPostExecute(Void v){
	 			// The adapter and click listener are attached only once the data has arrived, so
	 			// until then the list has no rows.
	 			adapter = new WyglAdapter(Yz_GuestBook.this,mlist,19);//填充数据

	 			myListView.setAdapter(adapter);	 			

	           myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
	         	  
	             @Override  
	             public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {  
	            
	               // position indexes mlist directly, which matches the rows because the adapter
	               // was built from the same list. Each row map is read for the keys id, title,
	               // content, updatetime and username.
	               String guestbookid = mlist.get(position).get("id").toString();
	               String title = mlist.get(position).get("title").toString();
	               String content = mlist.get(position).get("content").toString();
	               String updatetime = mlist.get(position).get("updatetime").toString();
	               String truename = mlist.get(position).get("username").toString();	
	               
   					Intent intent = new Intent(); 

   					intent.putExtra("guestbookid", guestbookid);
   					intent.putExtra("title", title);
   					intent.putExtra("content", content);
   					intent.putExtra("updatetime", updatetime);
   					intent.putExtra("truename", truename);
   					intent.putExtra("tabtype", tabtype);

   					intent.setClass(Yz_GuestBook.this, Yz_GuestBookView.class);
   					
   					if(tabtype.equals("1")){
   						View view_record = MainTabs.Main_GROUP.getLocalActivityManager().startActivity("ZXZXVIEW"+System.currentTimeMillis(), intent)
   							.getDecorView();
   						MainTabs.Main_GROUP.replaceContentView(view_record);
   					}else{
   						View view_record = HomeTabs.HOME_GROUP.getLocalActivityManager().startActivity("ZXZXVIEW"+System.currentTimeMillis(), intent)
   							.getDecorView();
   						HomeTabs.HOME_GROUP.replaceContentView(view_record);
   					}	             
	             }  
	               
	           });  
	 			
	 		}
	 	}
	     
}
