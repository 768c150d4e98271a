/*
 * A form for submitting a new complaint with a title and content. It posts to the "PY_Add" service
 * action together with the user id and the current xid from UserInfor. It runs inside the same tab
 * groups as Yz_GuestBook, choosing Main_GROUP for tabtype "1" and HOME_GROUP otherwise. An empty
 * title stops the submission with a toast. Otherwise an AsyncTask sends the form, and on reply "1"
 * the user is taken to a freshly loaded list.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class Yz_GuestBookAdd extends Activity {
	
	private TextView tvzxzxaddtittle;
	private TextView tvzxzxaddcontent;	

	String userid;
	String xid;
	String zxzxaddtittle;
	String zxzxaddcontent;
	/**
	 * Starts as "0", so any reply other than an explicit "1" from the service counts as a failure.
	 */
	String ret = "0";
    private Button top_left_btn,top_right_btn;
    private TextView top_mid_title;
    String tabtype = "0";
    private SharedPreferences sp;

	private View view_record;
	
    //解析webservice
	WebServiceUtils WebService = new WebServiceUtils();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
    	
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.yzguestbookadd);
		
		sp = getSharedPreferences("UserInfor", MODE_PRIVATE);		
		top_mid_title = (TextView) this.findViewById(R.id.top_mid_title);
		top_left_btn = (Button) this.findViewById(R.id.top_left_btn);
		top_right_btn = (Button) this.findViewById(R.id.top_right_btn);

		top_mid_title.setText("我的诉求");
		top_left_btn.setVisibility(View.VISIBLE);
		top_right_btn.setText("提交");	
		top_right_btn.setVisibility(View.VISIBLE);

		tvzxzxaddtittle =(TextView) findViewById(R.id.zxzxaddtittle);
		tvzxzxaddcontent =(TextView) findViewById(R.id.zxzxaddcontent);		
		userid = sp.getString("USER_ID","");
		xid = sp.getString("USER_XID_CURR","");
		
		
		// A missing extra makes toString throw, and tabtype then stays "0".
		try{
			tabtype = getIntent().getStringExtra("tabtype").toString();
		}catch(Exception e){}
		
	}
	
	public void top_left_btn_Click(View v){
		if(tabtype.equals("1")){
			MainTabs.Main_GROUP.back();
		}else{
			HomeTabs.HOME_GROUP.back();
		}
	}
	
	public void top_right_btn_Click(View v){
		zxzxaddtittle = tvzxzxaddtittle.getText().toString();//编辑框值
		zxzxaddcontent = tvzxzxaddcontent.getText().toString();//编辑框值
		// Only the title is required; empty content is still submitted.
		if(zxzxaddtittle.equals("")){
			Toast.makeText(this, "请输入诉求主题", Toast.LENGTH_LONG).show();
		}else{
		new getWebService().execute();//提交
		}
	}
	   /**
	    * Calls back twice on the group and then starts a new Yz_GuestBook, which reloads the list
	    * from the service in its onCreate. The timestamp suffix keeps each activity id unique.
	    */
	   private void toGuestBook() { 
		   Intent intent01=new Intent();
		   intent01.setClass(this, Yz_GuestBook.class);
		   intent01.putExtra("tabtype", tabtype);
		   intent01.putExtra("title", "我的诉求");
		   if(tabtype.equals("1")){
			   MainTabs.Main_GROUP.back();
			   MainTabs.Main_GROUP.back();
			   view_record = MainTabs.Main_GROUP.getLocalActivityManager()
  					.startActivity("TS"+System.currentTimeMillis(), intent01)
  			  	.getDecorView();
			   MainTabs.Main_GROUP.replaceContentView(view_record);
			}else{
				HomeTabs.HOME_GROUP.back();
				HomeTabs.HOME_GROUP.back();
				View view = HomeTabs.HOME_GROUP.getLocalActivityManager()
  					.startActivity("TS"+System.currentTimeMillis(), intent01)
  			  	.getDecorView();
			    HomeTabs.HOME_GROUP.replaceContentView(view);
			}
	   }
	   private class getWebService extends AsyncTask<Void,Void,Void>{
		   @Override
		   protected Void doInBackground(Void... params) {
			   ret = WebServiceUtils.Zxzx_Add(zxzxaddtittle, zxzxaddcontent, xid, userid,"PY_Add");
			   return null;
		   }
	 		//最后执行，执行完后调用，这里对下载的数据进行使用
	 		protected void onPostExecute(Void v){
	 			// Only a success reply leaves this screen; on failure the form stays filled so it
	 			// can be submitted again.
	 			if(ret.equals("1")){
	 				Toast.makeText(Yz_GuestBookAdd.this, "提交成功", Toast.LENGTH_LONG).show();
	 				toGuestBook();
	 			}else{
	 				Toast.makeText(Yz_GuestBookAdd.this, "提交失败", Toast.LENGTH_LONG).show();
	 			}
	 		}
	   } 
}
