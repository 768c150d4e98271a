/*
 * Lists the rows that the "GetZlist" web call returns for the "xid" passed in, shown as a grid,
 * and on a tap opens either Qy_Lpb_Hlist or Qy_QfList, depending on the mode. onCreate reads
 * "xname", "type" and "xid" from the Intent, shows a loading toast and runs getWebService. Its
 * background step replaces mlist, and onPostExecute binds each row's "zname" to the grid. The
 * click listener passes the tapped row's id and name, plus xname and type, to the next screen,
 * which is started in MainTabs.Main_GROUP and swapped into the content area.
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

public class Qy_Lpb_Zlist extends Activity implements PullDownListView.OnRefreshListioner{
	 private TextView top_mid_title;
	 private Button top_left_btn;

	 //主程序相关
	 private GridView gridviewlist=null;
	 private PullDownListView mPullDownView;
	 /**
	  * Reassigned by the fetch before the adapter is built; the adapter and the listener both
	  * index this list by grid position.
	  */
	 private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();	 
	 private String xid=""; 
	    /**
	     * Mode forwarded unchanged to the next screen; 0 and 1 choose the target, and any other
	     * number does nothing on a tap.
	     */
	    private String type="0";
	    WebServiceUtils  WebService =new WebServiceUtils();
	    private SharedPreferences sp;
	    // Toast组件
    	private Toast toast; 
    	private Handler mHandler = new Handler();
    	
    	private String xname="幢列表";

	    
	    @Override
	    protected void onCreate(Bundle savedInstanceState) 
	    { 
	    	  this.requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题 
	    	  ExitUtil.getInstance().addActivity(Qy_Lpb_Zlist.this);
	          super.onCreate(savedInstanceState);  
	          setContentView(R.layout.qy_lpb_zlist);
	          top_mid_title=(TextView)findViewById(R.id.top_mid_title);
				top_left_btn=(Button)findViewById(R.id.top_left_btn);
				top_left_btn.setVisibility(View.VISIBLE);
				
				
				// A missing extra makes toString throw on null; the exception is caught, so a
				// missing "xname" also leaves type at "0".
				try{
					xname=getIntent().getStringExtra("xname").toString();
					type=getIntent().getStringExtra("type").toString();
				}catch(Exception ex){
				}
				
				top_mid_title.setText(xname);
				// This read is outside the try, so "xid" must be present.
				xid=getIntent().getStringExtra("xid").toString();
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
 				mlist = WebService.getLpbZList(xid, "GetZlist",Qy_Lpb_Zlist.this);
				return null;
			} 				 
			@Override
			protected void onPostExecute(Void result) {
				// With no rows, no adapter or listener is set, so the grid stays empty, though the
				// toast is still cancelled.
				if (mlist.size()>0){
					SimpleAdapter saMenubutton= new SimpleAdapter(
		    				Qy_Lpb_Zlist.this,mlist,R.layout.qy_lpb_item,
		                    new String[] {"zname"},
		                    new int[] {R.id.qy_lpbitem}   //添加并且显示
		            );
		    		gridviewlist  .setAdapter(saMenubutton);//添加适配器
	
		    		//点击后的事件监听
			    	  //绑定监听器
			    	 gridviewlist.setOnItemClickListener(new OnItemClickListener(){

			    	  @Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {  
			    		  // The row's "id" becomes the "zid" extra that Qy_Lpb_Hlist requires.
			    		  String zid=mlist.get(position).get("id").toString();
			    		  String zname=mlist.get(position).get("zname").toString();	
			    		  //带上本幢信息，进某个页面
			    		  Intent intent=new Intent();
		 				   // Text that is not a number throws NumberFormatException when the tap
		 				   // is handled.
		 				   switch (Integer.parseInt(type)){
		 					  case 0:{//用于走户列表界面
		 						  intent.setClass(Qy_Lpb_Zlist.this, Qy_Lpb_Hlist.class);
		 						  intent.putExtra("zid",zid);
		 						  intent.putExtra("zname",zname);
		 						  intent.putExtra("xname",xname);
		 						  intent.putExtra("type",type);
		 							// Appending the current time gives each start a distinct
		 							// activity id, so the group creates a new instance instead of
		 							// reusing one.
		 							View decorView= MainTabs.Main_GROUP.getLocalActivityManager().startActivity
		 							("QYLpbHlist"+System.currentTimeMillis(),intent).getDecorView();
		 					    	MainTabs.Main_GROUP.replaceContentView(decorView);	 
		 						  break;
		 					  }
		 					  case 1:{//用于走QfList列表界面
		 						  intent.setClass(Qy_Lpb_Zlist.this, Qy_QfList.class);
		 						  intent.putExtra("zid",zid);
		 						  intent.putExtra("zname",zname);
		 						  intent.putExtra("xname",xname);
					 			  intent.putExtra("type",type);
						    	  View decorView= MainTabs.Main_GROUP.getLocalActivityManager().startActivity
								 ("QYQFlist"+System.currentTimeMillis(),intent).getDecorView();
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
			// After one second the pull-down is marked complete with no more items; the list
			// itself is not fetched again.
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
