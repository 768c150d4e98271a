/*
 * Lists the rows that the "GetHlist" web call returns for the "zid" passed in, shown as a grid,
 * and on a tap opens Qy_Lpb_Hview for the tapped row. onCreate reads the names, mode and id from
 * the Intent, shows a loading toast and starts getWebService. Its background step replaces mlist,
 * and onPostExecute binds each row's "hname" to the grid and installs the click listener. The next
 * screen is started inside MainTabs.Main_GROUP, and its view replaces the current content.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class Qy_Lpb_Hlist extends Activity implements PullDownListView.OnRefreshListioner{
	 private TextView top_mid_title;
	 private Button top_left_btn;

	 //主程序相关
	 private GridView gridviewlist=null;
	 private PullDownListView mPullDownView;
	 /**
	  * Reassigned by the background fetch before the adapter is built; the adapter and the click
	  * listener both read this list, so a grid position is also a list index.
	  */
	 private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();	 
	 private String zid=""; 
	    /**
	     * Mode passed through from the previous screen; it is parsed as an int on each tap, and
	     * only 0 leads anywhere.
	     */
	    private String type="0";
	    WebServiceUtils  WebService =new WebServiceUtils();
	    private SharedPreferences sp;
	    // Toast组件
    	private Toast toast; 
    	private Handler mHandler = new Handler();
    	
    	private String xname="幢列表";
    	private String zname="户列表";

	    
	    @Override
	    protected void onCreate(Bundle savedInstanceState) 
	    { 
	    	  this.requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题 
	    	  ExitUtil.getInstance().addActivity(Qy_Lpb_Hlist.this);
	          super.onCreate(savedInstanceState);  
	          setContentView(R.layout.qy_lpb_zlist);
	          top_mid_title=(TextView)findViewById(R.id.top_mid_title);
				top_left_btn=(Button)findViewById(R.id.top_left_btn);
				top_left_btn.setVisibility(View.VISIBLE);	
				// getStringExtra gives null for a missing key, so toString throws and the
				// exception is caught; the assignments after the failing one are skipped, so a
				// missing "xname" also leaves zname and type at their defaults.
				try{
					xname=getIntent().getStringExtra("xname").toString();
					zname=getIntent().getStringExtra("zname").toString();
					type=getIntent().getStringExtra("type").toString();
				}catch(Exception ex){
				}
					
				// The two parts are joined with no separator, e.g. "A" and "B" give "AB".
				top_mid_title.setText(xname+zname);
				// This read is outside the try, so the "zid" extra is required.
				zid=getIntent().getStringExtra("zid").toString();

				gridviewlist =(GridView) findViewById(R.id.lpbgridView);
				
				 //加载中...的提示词
				toast = Toast.makeText(getApplicationContext(),"加载中...",Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();	
				new getWebService().execute();

	    } 
	  //标题监听事件
		public void top_left_btn_Click(View view){
			MainTabs.Main_GROUP.back();
		}
	    
	  
	  //异步任务	 
	   private class getWebService extends AsyncTask<Void, Void, Void>{		          		
			@Override
			protected Void doInBackground(Void... params) {
				//获得记录
 				mlist = WebService.getLpbHList(zid, "GetHlist",Qy_Lpb_Hlist.this);
				return null;
			} 				 
			@Override
			protected void onPostExecute(Void result) {
				// An empty result leaves the grid with no adapter and no listener, but the toast
				// below is still cancelled.
				if (mlist.size()>0){
					SimpleAdapter saMenubutton= new SimpleAdapter(
		    				Qy_Lpb_Hlist.this,mlist,R.layout.qy_lpb_item,
		                    new String[] {"hname"},
		                    new int[] {R.id.qy_lpbitem}   //添加并且显示
		            );
		    		gridviewlist  .setAdapter(saMenubutton);//添加适配器
	
		    		//点击后的事件监听
			    	  //绑定监听器
			    	 gridviewlist.setOnItemClickListener(new OnItemClickListener(){

			    	  @Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {  
			    		  // Each row must carry id, xid, zid, hname, huzhu, sfmj and sjhm; a
			    		  // missing key makes toString throw.
			    		  String hid=mlist.get(position).get("id").toString();
			    		  String xid=mlist.get(position).get("xid").toString();
			    		  String zid=mlist.get(position).get("zid").toString();
			    		  String hname=mlist.get(position).get("hname").toString();
			    		  
			    		  String huzhu=mlist.get(position).get("huzhu").toString();
			    		  String sfmj=mlist.get(position).get("sfmj").toString();
			    		  String sjhm=mlist.get(position).get("sjhm").toString();
			    		  //带上本户信息，进某个页面
			    		  Intent intent=new Intent();
		 				   // Any number other than 0 does nothing, and text that is not a number
		 				   // throws NumberFormatException.
		 				   switch (Integer.parseInt(type)){
		 					  case 0:{//用于走显示界面
		 						  intent.setClass(Qy_Lpb_Hlist.this, Qy_Lpb_Hview.class);
		 						  intent.putExtra("hid",hid);
		 						  intent.putExtra("xid",xid);
		 						  intent.putExtra("zid",zid);
		 						  intent.putExtra("hname",hname);
		 						  intent.putExtra("xname",xname);
		 						  intent.putExtra("zname",zname);
			 					  intent.putExtra("huzhu",huzhu);
			 					  intent.putExtra("sfmj",sfmj);
			 					  intent.putExtra("sjhm",sjhm);
			 					  intent.putExtra("type",type);
		 							// The timestamp makes each activity id unique, so a new
		 							// instance starts each time instead of one being reused.
		 							View decorView= MainTabs.Main_GROUP.getLocalActivityManager().startActivity
		 							("QYLpbHview"+System.currentTimeMillis(),intent).getDecorView();
		 					    	MainTabs.Main_GROUP.replaceContentView(decorView);	 
		 						  break;
		 					  }
		 				   }
			  }});
				}
		    	toast.cancel();
			}
		}   
		

		     
	     
	    //下拉刷新
		@Override
		public void onRefresh() {
			toast = Toast.makeText(getApplicationContext(),"加载中...",Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();			
			// After one second on the UI thread, the refresh is marked finished with no more
			// items; no data is reloaded.
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					mPullDownView.onRefreshComplete();//通知主动加载完成
					mPullDownView.setMore(false);		//通知没有更多的项目

				}
			}, 1000);			
		}

	@Override
	public void onLoadMore() {
		
	}

	//销毁事件
	protected void finalize(){
		
	}
	    
}
