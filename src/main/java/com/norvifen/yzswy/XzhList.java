/*
 * Lists the user's bound properties from comma-separated lists in the "UserInfor" preferences and
 * lets the user pick one. onCreate splits each list into an array and, when any house IDs exist,
 * fills a grid with one cell per entry. Choosing a cell copies that entry's fields into the
 * matching *_CURR keys. It then shows Main inside MainTabs.Main_GROUP in place of this screen. The
 * screen also registers itself with ExitUtil.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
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

public class XzhList extends Activity {
	private Button top_left_btn;
	private TextView top_mid_title;
	private String hids,hnames,zids,znames,xids,xnames,status;
	private SharedPreferences sp;
	private GridView  gridview=null;
	/**
	 * These arrays are parallel: index i in each one describes the same property entry, so getData
	 * and the click handler both rely on every list having at least as many entries as hidarr.
	 */
	private String[] hidarr,hnamearr,zidarr,znamearr,xidarr,xnamearr,statusarr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ExitUtil.getInstance().addActivity(this);	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzhlist);
		top_mid_title=(TextView)findViewById(R.id.top_mid_title);
		top_mid_title.setText("我的房产");
		top_left_btn=(Button)findViewById(R.id.top_left_btn);
		top_left_btn.setVisibility(View.VISIBLE);
		sp=getSharedPreferences("UserInfor", Context.MODE_PRIVATE);
		hids = sp.getString("USER_HID", "");
		zids = sp.getString("USER_ZID", "");
		xids = sp.getString("USER_XID", "");
		hnames = sp.getString("USER_HNAME", "");
		znames = sp.getString("USER_ZNAME", "");
		xnames = sp.getString("USER_XNAME", "");
		status = sp.getString("USER_STATUS", "");
		hidarr=hids.split(",");
		zidarr=zids.split(","); 
		xidarr=xids.split(",");
		hnamearr=hnames.split(",");
		znamearr=znames.split(","); 
		xnamearr=xnames.split(",");
		statusarr=status.split(",");
		// Splitting an empty string yields one empty element, so without this check the grid would
		// show a single blank entry; instead a toast asks the user to bind a community in
		// settings.
		if(hids.equals("")){
			Toast.makeText(this, "您目前还没有绑定小区，请到设置里面绑定", Toast.LENGTH_LONG).show();
		}else{
			gridview=(GridView)findViewById(R.id.xzhgridView1);
			showmenu();
		}
	}
	/**
	 * Back navigation is handed to the tab group that hosts this screen rather than finishing the
	 * activity.
	 */
	public void top_left_btn_Click(View view){
		MainTabs.Main_GROUP.back();
	}
	private void showmenu(){ 
        SimpleAdapter saMenuItem = new SimpleAdapter(this, getData(),  R.layout.house_simple,          
        		new String[] { "ItemXNAME"},  new int[] { R.id.textxmmc });      
        gridview.setAdapter(saMenuItem); 
        gridview.setOnItemClickListener(new OnItemClickListener(){ 
                @Override 
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
                	@SuppressWarnings("unused")
					Intent intent=new Intent();
                  	intent=new Intent(XzhList.this, Main.class);
                  	Editor et=sp.edit();
                  	// position is the grid index, which matches the list index built in getData,
                  	// so it selects the same entry in each parallel array.
                  	et.putString("USER_HID_CURR", hidarr[position]); 
                 	et.putString("USER_ZID_CURR", zidarr[position]); 
                 	et.putString("USER_XID_CURR", xidarr[position]); 
                 	et.putString("USER_HNAME_CURR", hnamearr[position]); 
                 	et.putString("USER_ZNAME_CURR", znamearr[position]); 
                 	et.putString("USER_XNAME_CURR", xnamearr[position]); 
                 	et.putString("USER_STATUS_CURR", statusarr[position]); 
             		// commit writes synchronously, so the _CURR values are stored before Main is
             		// started.
             		et.commit();
                  	// Appending the current time gives each launch a distinct id, so the local
                  	// activity manager starts a new Main instead of reusing one stored under the
                  	// same id.
                  	View view_record = MainTabs.Main_GROUP.getLocalActivityManager().
    	      			startActivity("Main" + System.currentTimeMillis(), intent).getDecorView();
	    	        MainTabs.Main_GROUP.replaceContentView(view_record);
                } 
        }); 
  }
	public ArrayList<HashMap<String, Object>> getData()  { 
		  ArrayList<HashMap<String, Object>> memuList = new ArrayList<HashMap<String, Object>>();  
          for(int i=0;i<hidarr.length;i++){  
              HashMap<String, Object> map = new HashMap<String, Object>();  
              // The label joins xname and zname, then a dash and hname; for example "A", "3" and
              // "101" become "A3-101".
              map.put("ItemXNAME", xnamearr[i]+znamearr[i]+"-"+hnamearr[i]); 
              memuList.add(map);
          }
          return memuList;
		}  
}
