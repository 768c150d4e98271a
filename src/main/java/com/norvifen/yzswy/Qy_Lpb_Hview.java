/*
 * Shows one household's details and four tabbed lists of its records, loading each list on a
 * background thread. onCreate reads the household ids and display strings from the launching
 * Intent, fills the title and info labels, shows a "loading" toast and starts the first load.
 * Tapping a tab sets curtab, recolours the tabs and starts another load. Each getWebService task
 * captures curtab when created, fetches with hid in the background, and back on the UI thread
 * installs its list into mlist with a fresh adapter only if curtab still matches.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class Qy_Lpb_Hview extends Activity {
//--------------初始化相关--------------
	  //标题
	  private TextView top_mid_title;
	  private Button top_left_btn;
	  //选项栏目的设置部分
	  TextView tvhuzhu;
	  TextView tvsfmj;
	  TextView tvsjhm;
	  TextView tvxname;
	  TextView tvzname;
	  TextView tvhname;
      //主程序相关
	  private String hname;
	  private String xname;
	  private String zname;
      private String hid;
      private String xid;
      private String zid;
      
      private String huzhu;
      private String sfmj;
      private String sjhm;
      
      //底下四个切换Tab的属性
     private TextView lpb_tab1;
     private TextView lpb_tab2;
     private TextView lpb_tab3;
     private TextView lpb_tab4;  
      
    private ListView myListView;
    /**
     * Replaced by reference in onPostExecute, so the row click handler always reads the list
     * currently shown.
     */
    private ArrayList<HashMap<String, String>> mlist =new   ArrayList<HashMap<String, String>>();
    private WyglAdapter adapter = null;
    //当前切换显示的选项卡，1到4
    private int curtab =1;	   
    
  // Toast组件
   	private Toast toast; 
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    { 
    	ExitUtil.getInstance().addActivity(Qy_Lpb_Hview.this);
          // Must come before setContentView, otherwise the window feature request fails.
          this.requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题  
          super.onCreate(savedInstanceState);
          setContentView(R.layout.qy_lpb_hview);          
          myListView =(ListView)findViewById(R.id.lpb_listview);
          
          top_mid_title=(TextView)findViewById(R.id.top_mid_title);
  		  top_left_btn=(Button)findViewById(R.id.top_left_btn);
  		  top_left_btn.setVisibility(View.VISIBLE);
  		  
        //获取参数  
		  try{
			  // A missing extra makes getStringExtra return null, and toString then throws. The
			  // empty catch leaves that field and every later one null, and string concatenation
			  // prints them as "null".
			  hid=getIntent().getStringExtra("hid").toString();
			  xid=getIntent().getStringExtra("xid").toString();
			  zid=getIntent().getStringExtra("zid").toString();
			  hname=getIntent().getStringExtra("hname").toString();
			  xname=getIntent().getStringExtra("xname").toString();			  
			  zname=getIntent().getStringExtra("zname").toString();
			  huzhu=getIntent().getStringExtra("huzhu").toString();
			  sfmj=getIntent().getStringExtra("sfmj").toString();
			  sjhm=getIntent().getStringExtra("sjhm").toString();
		  }catch(Exception ex){
		  }
		  top_mid_title.setText(xname+zname+hname);
		  
          tvhname =(TextView)findViewById(R.id.tvhname);
          tvhuzhu =(TextView)findViewById(R.id.tvhuzhu);
          tvsfmj =(TextView)findViewById(R.id.tvsfmj);
          tvsjhm =(TextView)findViewById(R.id.tvsjhm);
          
          tvhname.setText("户号："+hname);
          tvhuzhu.setText("户主："+huzhu);
          tvsfmj.setText("收费面积："+sfmj);
          tvsjhm.setText("电话："+sjhm);
          
           //四个主要tab
           lpb_tab1 =(TextView)findViewById(R.id.lpb_tab1);
           lpb_tab2 =(TextView)findViewById(R.id.lpb_tab2);
           lpb_tab3 =(TextView)findViewById(R.id.lpb_tab3);
          lpb_tab4 =(TextView)findViewById(R.id.lpb_tab4);
           
          toast = Toast.makeText(getApplicationContext(),"加载中...",Toast.LENGTH_SHORT);
  		  toast.setGravity(Gravity.CENTER, 0, 0);
  		  toast.show();	
  		  
  		 // curtab is still 1 here, so the first load fetches tab 1.
  		 new getWebService().execute();

    } 
    
  //标题监听事件
	public void top_left_btn_Click(View view){
		MainTabs.Main_GROUP.back();
	}
	
	//选项卡切换按钮的监听事件	
	public void Tab_Cont_Click(View v){
		// The selected tab is red. All four are reset to black first so only one stays
		// highlighted.
		int scolor=Color.parseColor("#ff0000");
		int scolor2=Color.parseColor("#000000");

		//将切换按钮的所有颜色全部变成黑色
		lpb_tab1.setTextColor(scolor2);	
	    lpb_tab2.setTextColor(scolor2);	
	    lpb_tab3.setTextColor(scolor2);
	    lpb_tab4.setTextColor(scolor2);
	     // An id outside the four tabs leaves curtab unchanged, so the reload below repeats the
	     // current tab.
	     switch(v.getId()){
		  case R.id.lpb_tab1:
			curtab=1;
			lpb_tab1.setTextColor(scolor);
			break;
		  case R.id.lpb_tab2:
			curtab=2;
			lpb_tab2.setTextColor(scolor);
			break;
		  case R.id.lpb_tab3:
			curtab=3;
			lpb_tab3.setTextColor(scolor);
			break;
		  case R.id.lpb_tab4:
			curtab=4;
			lpb_tab4.setTextColor(scolor);
			break;
	   }		
		  toast = Toast.makeText(getApplicationContext(),"加载中...",Toast.LENGTH_SHORT);
		  toast.setGravity(Gravity.CENTER, 0, 0);
		  toast.show();
		  // Earlier tasks are not cancelled; they drop their results through the tab check in
		  // onPostExecute.
		  new getWebService().execute();		  
	}    
	
	//异步任务
    private class getWebService extends AsyncTask<Void, Void, Void>{		          		
    	//发起时的选项卡和它取到的记录；取记录用新的列表，不动界面正显示的
    	private int tab = curtab;
    	private ArrayList<HashMap<String, String>> list;
    	private WebServiceUtils loader = new WebServiceUtils();
		@Override
		protected Void doInBackground(Void... params) {
			//获得记录  
 			  switch (tab){
 			  case 1:
 				list = loader.getCostList(hid,"Costs_Jclist",Qy_Lpb_Hview.this);
 				break;
 			  case 2:
 				list = loader.getHKzList("","","",hid,"Kz_List",Qy_Lpb_Hview.this);
 				break;
			  case 3:
				list = loader.getCheweiList(hid,"Chewei_Mylist",Qy_Lpb_Hview.this);
 				break;
 			  case 4:
 				list = loader.getHZxList("","","",hid,"GetZxlist",Qy_Lpb_Hview.this);
 				break;
 			  default:
 				break;
 			  }
			return null;
		} 				 
		@Override
		protected void onPostExecute(Void result) {
			//已切换到别的选项卡，由那次加载显示
			if (tab != curtab) return;
			try{
				mlist.clear();
			}catch(Exception ex){
				
			}	
			try{
				myListView.removeAllViews();
			}catch(Exception ex){
				
			}
			mlist = list;
			// Clears the previous tab's listener so rows open a detail view only on tab 1.
			myListView.setOnItemClickListener(null);
			switch (curtab){
			  case 1:
				// Each tab passes its own int to WyglAdapter along with the same mlist.
				adapter = new WyglAdapter(Qy_Lpb_Hview.this,mlist,7);
		    	myListView.setAdapter(adapter);			
		    	//点击后的事件监听
		    	 //绑定监听器
		    	myListView.setOnItemClickListener(
		    			new OnItemClickListener(){
                      @Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
	                    	  // Position 0 opens nothing; any other row opens the cost detail for
	                    	  // that row's "id" value.
	                    	  if (position!=0){
		                    	  String costid=mlist.get(position).get("id");
				 				  Intent intent=new Intent();
			 				   	  intent.setClass(Qy_Lpb_Hview.this, CostMxList.class);
			 				      intent.putExtra("costid",costid);
			 				      intent.putExtra("tabtype","1");

						 		  // Appending the current time gives each start a new id, so every
						 		  // tap launches its own CostMxList view inside the Main_GROUP
						 		  // container.
						 		  View decorView= MainTabs.Main_GROUP.getLocalActivityManager().startActivity
								 ("SHOWCOST"+System.currentTimeMillis(),intent).getDecorView();
						    	 MainTabs.Main_GROUP.replaceContentView(decorView);			
	                    	  }
		                      }
		    			});
				
				 break;
			  case 2:
				adapter = new WyglAdapter(Qy_Lpb_Hview.this,mlist,16);
		    	myListView.setAdapter(adapter);					
		    	break;
			  case 3:
					adapter = new WyglAdapter(Qy_Lpb_Hview.this,mlist,9);
			    	myListView.setAdapter(adapter);							
				 break;
			  case 4:
					adapter = new WyglAdapter(Qy_Lpb_Hview.this,mlist,15);
			    	myListView.setAdapter(adapter);					
			    	break;
			  default:
				break;
		    	}
		    	// Reached only by the task whose tab is still current; a stale task returns before
		    	// this and leaves the toast showing.
		    	toast.cancel();
			}
		} 
}
