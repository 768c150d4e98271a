/*
 * Builds the company-side home screen. onCreate reads the stored company name, address and phone
 * from the private "UserInfor" preferences into three text views and hides the login button. It
 * then calls buttonClickBind to look up every menu container and tile button, and getDisplay_2 to
 * size them from the screen width. getDisplay_2 dereferences the fields that buttonClickBind
 * fills, so that call order must hold. Qy_btn_onClick turns a tile's view id into an Intent for
 * Qy_Community carrying a title and a type string, starts it inside MainTabs.Main_GROUP's
 * LocalActivityManager and passes the resulting decor view to replaceContentView.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Qy_Main extends Activity{

	private Button qy_lpb;
	private Button qy_wcw;
	private Button qy_w1,qy_wxx;
	private Button qy_wtj,qy_wkd;
	private Button qy_wfy,qy_wqf,qy_wts,qy_w2,qy_w3;
	private Button login_btn;
	private SharedPreferences sp;
	private TextView qy_wymc,qy_wydz,qy_wydh;
	
    private LinearLayout menu_1,menu_1_1,menu_1_2,menu_1_2_1,menu_1_2_2;
    private LinearLayout menu_1_2_2_1,menu_1_2_2_2;
    private LinearLayout menu_2,menu_2_1,menu_2_1_1,menu_2_1_2,menu_2_1_2_1,menu_2_1_2_2,menu_2_2;
    private LinearLayout menu_3,menu_3_1,menu_3_2,menu_3_3;
    private LinearLayout menu_4,menu_4_1,menu_4_2;
    
    /**
     * Holds the decor view of the most recently started embedded activity; each handled click
     * overwrites it.
     */
    View view_record;
	/**
	 * Reference width against which every length in getDisplay_2 is given; each
	 * Common.getLengthDip call receives a length, this value and the screen's pixel width.
	 */
	private int px2=720;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because the window rejects feature requests once
		// content has been set and throws an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qy_home);
		
		sp = getSharedPreferences("UserInfor",MODE_PRIVATE);
		// The company name falls back to the string "0" when absent, while address and phone fall
		// back to null, which the concatenation below renders as the word null after the label.
		String qy_companyname = sp.getString("QY_COMPANYNAME", "0");
		String qy_address = sp.getString("QY_ADDRESS", null);
		String qy_lxdh = sp.getString("QY_LXDH", null);
		
		login_btn = (Button) findViewById(R.id.loginbtn);
		login_btn.setVisibility(View.GONE);
		
		qy_wymc=(TextView)findViewById(R.id.qy_wymc);
		qy_wymc.setText(qy_companyname);
		qy_wydz=(TextView)findViewById(R.id.qy_wydz);
		qy_wydz.setText("地址:"+qy_address);
		qy_wydh=(TextView)findViewById(R.id.qy_wydh);
		qy_wydh.setText("电话:"+qy_lxdh);
		
		buttonClickBind();
		getDisplay_2();

	}
	
	/**
	 * Lengths are given in units of the 720 reference: 16 for gaps, 336 for large tiles, 160 for
	 * small tiles and 720 for full rows, each converted once into the local variables below and
	 * reused.
	 */
	@SuppressWarnings("deprecation")
	public void getDisplay_2(){
		DisplayMetrics dm = new DisplayMetrics();  
		// Only widthPixels is read, so heights are derived from the width too and tiles keep their
		// proportions whatever the screen height.
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int d_marginlrlentgh=Common.getLengthDip(16,px2,dm.widthPixels);
		int d_wallwidth=Common.getLengthDip(720,px2,dm.widthPixels);
		int d_wlenth124=Common.getLengthDip(336,px2,dm.widthPixels);
		int d_wlenth5=Common.getLengthDip(160,px2,dm.widthPixels);
		
		// The cast requires each container to sit inside a LinearLayout in qy_home, or it throws
		// ClassCastException. Margins are set, the same params object is reassigned, then width
		// and height are written straight into it; this runs during onCreate before the first
		// layout pass, so the writes apply without a requestLayout call.
		LinearLayout.LayoutParams rl_1=(LinearLayout.LayoutParams)menu_1.getLayoutParams();
		rl_1.setMargins(0, d_marginlrlentgh, 0, 0);
		menu_1.setLayoutParams(rl_1);		
			menu_1.getLayoutParams().width=d_wallwidth;
			menu_1.getLayoutParams().height=d_wlenth124;
			
		LinearLayout.LayoutParams rl_1_1=(LinearLayout.LayoutParams)menu_1_1.getLayoutParams();
		rl_1_1.setMargins(d_marginlrlentgh, 0, d_marginlrlentgh, 0);
		menu_1_1.setLayoutParams(rl_1_1);	
			menu_1_1.getLayoutParams().width=d_wlenth124;
			menu_1_1.getLayoutParams().height=d_wlenth124;
			
				menu_1_2.getLayoutParams().width=d_wlenth124;
				menu_1_2.getLayoutParams().height=d_wlenth124;
			
				// menu_1_2_1 and menu_1_2_2 stack inside the 336-high menu_1_2: 160, plus the 16
				// top margin on menu_1_2_2, plus 160 gives 336.
				menu_1_2_1.getLayoutParams().width=d_wlenth124;
				menu_1_2_1.getLayoutParams().height=d_wlenth5;
				
			LinearLayout.LayoutParams rl_1_2_2=(LinearLayout.LayoutParams)menu_1_2_2.getLayoutParams();
			rl_1_2_2.setMargins(0,d_marginlrlentgh, 0, 0);
			menu_1_2_2.setLayoutParams(rl_1_2_2);
				menu_1_2_2.getLayoutParams().width=d_wlenth124;
				menu_1_2_2.getLayoutParams().height=d_wlenth5;
			
		//menu_2
		LinearLayout.LayoutParams rl_2=(LinearLayout.LayoutParams)menu_2.getLayoutParams();
		// menu_2 and menu_4 get both a top and a bottom gap, while menu_1 gets only a top gap.
		rl_2.setMargins(0, d_marginlrlentgh, 0, d_marginlrlentgh);
		menu_2.setLayoutParams(rl_2);
			menu_2.getLayoutParams().width=d_wallwidth;
			menu_2.getLayoutParams().height=d_wlenth124;
			
		LinearLayout.LayoutParams rl_2_1=(LinearLayout.LayoutParams)menu_2_1.getLayoutParams();
		rl_2_1.setMargins(d_marginlrlentgh, 0, d_marginlrlentgh, 0);
		menu_2_1.setLayoutParams(rl_2_1);
			menu_2_1.getLayoutParams().width=d_wlenth124;
			menu_2_1.getLayoutParams().height=d_wlenth124;
			
			LinearLayout.LayoutParams rl_2_1_2=(LinearLayout.LayoutParams)menu_2_1_2.getLayoutParams();
			rl_2_1_2.setMargins(0, d_marginlrlentgh, 0, 0);
			menu_2_1_2.setLayoutParams(rl_2_1_2);
				menu_2_1_2.getLayoutParams().width=d_wlenth124;
				menu_2_1_2.getLayoutParams().height=d_wlenth5;
			
			LinearLayout.LayoutParams rl_2_1_2_2=(LinearLayout.LayoutParams)menu_2_1_2_2.getLayoutParams();
			rl_2_1_2_2.setMargins(d_marginlrlentgh, 0, 0, 0);
			menu_2_1_2_2.setLayoutParams(rl_2_1_2_2);
				menu_2_1_2_2.getLayoutParams().width=d_wlenth5;
				menu_2_1_2_2.getLayoutParams().height=d_wlenth5;
			
		//menu_3
		menu_3.getLayoutParams().width=d_wallwidth;
		menu_3.getLayoutParams().height=d_wlenth5;
		
			LinearLayout.LayoutParams rl_3_1=(LinearLayout.LayoutParams)menu_3_1.getLayoutParams();
			rl_3_1.setMargins(d_marginlrlentgh, 0, 0, 0);
			menu_3_1.setLayoutParams(rl_3_1);
				menu_3_1.getLayoutParams().width=d_wlenth5;
				menu_3_1.getLayoutParams().height=d_wlenth5;
				
			LinearLayout.LayoutParams rl_3_2=(LinearLayout.LayoutParams)menu_3_2.getLayoutParams();
			rl_3_2.setMargins(d_marginlrlentgh, 0, d_marginlrlentgh, 0);
			menu_3_2.setLayoutParams(rl_3_2);
				menu_3_2.getLayoutParams().width=d_wlenth5;
				menu_3_2.getLayoutParams().height=d_wlenth5;
			
				menu_3_3.getLayoutParams().width=d_wlenth124;
				menu_3_3.getLayoutParams().height=d_wlenth5;
				
		LinearLayout.LayoutParams rl_4=(LinearLayout.LayoutParams)menu_4.getLayoutParams();
		rl_4.setMargins(0, d_marginlrlentgh, 0, d_marginlrlentgh);
		menu_4.setLayoutParams(rl_4);
			menu_4.getLayoutParams().width=d_wallwidth;
			menu_4.getLayoutParams().height=d_wlenth5;
			
			// menu_4_1 and menu_4_2 only get a left margin; their width and height stay as the
			// layout defines them.
			LinearLayout.LayoutParams rl_4_1=(LinearLayout.LayoutParams)menu_4_1.getLayoutParams();
			rl_4_1.setMargins(d_marginlrlentgh, 0, 0, 0);
			menu_4_1.setLayoutParams(rl_4_1);
			
			LinearLayout.LayoutParams rl_4_2=(LinearLayout.LayoutParams)menu_4_2.getLayoutParams();
			rl_4_2.setMargins(d_marginlrlentgh, 0, 0, 0);
			menu_4_2.setLayoutParams(rl_4_2);

			qy_lpb.getLayoutParams().width=d_wlenth124;
			qy_lpb.getLayoutParams().height=d_wlenth124;
			
			qy_lpb.getLayoutParams().width=d_wlenth124;
			qy_lpb.getLayoutParams().height=d_wlenth124;
			
		// Each button is sized after its container, with the same reference lengths as the cell it
		// fills.
		qy_wcw.getLayoutParams().width=d_wlenth124;
		qy_wcw.getLayoutParams().height=d_wlenth5;
		
		qy_w1.getLayoutParams().width=d_wlenth124;
		qy_w1.getLayoutParams().height=d_wlenth5;
		
		qy_wxx.getLayoutParams().width=d_wlenth5;
		qy_wxx.getLayoutParams().height=d_wlenth5;
		
		qy_wtj.getLayoutParams().width=d_wlenth5;
		qy_wtj.getLayoutParams().height=d_wlenth5;
		
		qy_wkd.getLayoutParams().width=d_wlenth124;
		qy_wkd.getLayoutParams().height=d_wlenth124;
		
		qy_wfy.getLayoutParams().width=d_wlenth5;
		qy_wfy.getLayoutParams().height=d_wlenth5;
		
		qy_wqf.getLayoutParams().width=d_wlenth5;
		qy_wqf.getLayoutParams().height=d_wlenth5;
		
		qy_wts.getLayoutParams().width=d_wlenth124;
		qy_wts.getLayoutParams().height=d_wlenth5;
		
		qy_w2.getLayoutParams().width=d_wlenth124;
		qy_w2.getLayoutParams().height=d_wlenth5;
		
		qy_w3.getLayoutParams().width=d_wlenth124;
		qy_w3.getLayoutParams().height=d_wlenth5;
		
	}
	
	/**
	 * Only looks up views and attaches no listeners.
	 */
	public void buttonClickBind(){
		
		//menu_1
		menu_1=(LinearLayout)findViewById(R.id.menu_1);
		menu_1_1=(LinearLayout)findViewById(R.id.menu_1_1);
		menu_1_2=(LinearLayout)findViewById(R.id.menu_1_2);
		menu_1_2_1=(LinearLayout)findViewById(R.id.menu_1_2_1);
		menu_1_2_2=(LinearLayout)findViewById(R.id.menu_1_2_2);
		//menu_2
		menu_2=(LinearLayout)findViewById(R.id.menu_2);
		menu_2_1=(LinearLayout)findViewById(R.id.menu_2_1);
		menu_2_1_1=(LinearLayout)findViewById(R.id.menu_2_1_1);
		menu_2_1_2=(LinearLayout)findViewById(R.id.menu_2_1_2);
		menu_2_1_2_1=(LinearLayout)findViewById(R.id.menu_2_1_2_1);
		menu_2_1_2_2=(LinearLayout)findViewById(R.id.menu_2_1_2_2);
		menu_2_2=(LinearLayout)findViewById(R.id.menu_1);
		//menu_3
		menu_3=(LinearLayout)findViewById(R.id.menu_3);
		menu_3_1=(LinearLayout)findViewById(R.id.menu_3_1);
		menu_3_2=(LinearLayout)findViewById(R.id.menu_3_2);
		menu_3_3=(LinearLayout)findViewById(R.id.menu_3_3);
		//menu_4
		menu_4=(LinearLayout)findViewById(R.id.menu_4);
		menu_4_1=(LinearLayout)findViewById(R.id.menu_4_1);
		menu_4_2=(LinearLayout)findViewById(R.id.menu_4_2);
		
		
		qy_lpb=(Button)findViewById(R.id.qy_lpb);
		qy_wcw=(Button)findViewById(R.id.qy_wcw);
		qy_w1=(Button)findViewById(R.id.qy_w1);
		qy_wxx=(Button)findViewById(R.id.qy_wxx);
		qy_wtj=(Button)findViewById(R.id.qy_wtj);
		qy_wkd=(Button)findViewById(R.id.qy_wkd);
		qy_wfy=(Button)findViewById(R.id.qy_wfy);
		qy_wqf=(Button)findViewById(R.id.qy_wqf);
		qy_wts=(Button)findViewById(R.id.qy_wts);
		qy_w2=(Button)findViewById(R.id.qy_w2);
		qy_w3=(Button)findViewById(R.id.qy_w3);
		
		
	}
	
	/**
	 * Opens LoginActivity as an ordinary standalone activity, not inside MainTabs.Main_GROUP like
	 * the menu tiles.
	 */
	public void login_btn_Click(View view){
		Intent intent =new Intent();
		intent.setClass(Qy_Main.this,LoginActivity.class);
		startActivity(intent);
	}
	/**
	 * Every matched case replaces the Intent created below with an explicit one for Qy_Community;
	 * qy_w1, qy_w2, qy_w3 or any other id match no case, and the click does nothing.
	 */
	public void Qy_btn_onClick(View v) {
		Intent intent =new Intent();
		  switch(v.getId()) { 
		    case R.id.qy_lpb:
		    	intent = new Intent(this,Qy_Community.class);
		    	intent.putExtra("title","小区楼盘表");
				// type is passed as a string, not an int; the values used here are 1, 2 and 5
				// through 10.
				intent.putExtra("type", "1");
				// The current time is appended to the id so the LocalActivityManager starts a
				// fresh Qy_Community on each click instead of reusing an activity already
				// registered under the same id.
				view_record=MainTabs.Main_GROUP.getLocalActivityManager().startActivity("Qy_Lpb"+ System.currentTimeMillis(), intent).getDecorView();
				MainTabs.Main_GROUP.replaceContentView(view_record);
	            break; 
		    case R.id.qy_wcw:
		    	intent = new Intent(this,Qy_Community.class);
		    	intent.putExtra("title","车位管理");
				intent.putExtra("type", "2");
				view_record=MainTabs.Main_GROUP.getLocalActivityManager().startActivity("Qy_WCW"+ System.currentTimeMillis(), intent).getDecorView();
				MainTabs.Main_GROUP.replaceContentView(view_record);
	            break; 
		    case R.id.qy_wxx:
		    	intent = new Intent(this,Qy_Community.class);
		    	intent.putExtra("title","消息管理");
				intent.putExtra("type", "5");
				view_record=MainTabs.Main_GROUP.getLocalActivityManager().startActivity("Qy_WXX"+ System.currentTimeMillis(), intent).getDecorView();
				MainTabs.Main_GROUP.replaceContentView(view_record);
	            break; 
		    case R.id.qy_wtj:
		    	intent = new Intent(this,Qy_Community.class);
		    	intent.putExtra("title","收费统计");
				intent.putExtra("type", "6");
				view_record=MainTabs.Main_GROUP.getLocalActivityManager().startActivity("Qy_WTJ"+ System.currentTimeMillis(), intent).getDecorView();
				MainTabs.Main_GROUP.replaceContentView(view_record);
	            break; 
		    case R.id.qy_wkd:
		    	intent = new Intent(this,Qy_Community.class);
		    	intent.putExtra("title","快递服务");
				intent.putExtra("type", "7");
				view_record=MainTabs.Main_GROUP.getLocalActivityManager().startActivity("Qy_WKD"+ System.currentTimeMillis(), intent).getDecorView();
				MainTabs.Main_GROUP.replaceContentView(view_record);
	            break; 
		    case R.id.qy_wfy:
		    	intent = new Intent(this,Qy_Community.class);
		    	intent.putExtra("title","费用统计");
				intent.putExtra("type", "8");
				view_record=MainTabs.Main_GROUP.getLocalActivityManager().startActivity("Qy_WFY"+ System.currentTimeMillis(), intent).getDecorView();
				MainTabs.Main_GROUP.replaceContentView(view_record);
	            break; 
		    case R.id.qy_wqf:
		    	intent = new Intent(this,Qy_Community.class);
		    	intent.putExtra("title","欠费详情");
				intent.putExtra("type", "9");
				view_record=MainTabs.Main_GROUP.getLocalActivityManager().startActivity("Qy_Wqf"+ System.currentTimeMillis(), intent).getDecorView();
				MainTabs.Main_GROUP.replaceContentView(view_record);
	            break; 
		    case R.id.qy_wts:
		    	intent = new Intent(this,Qy_Community.class);
		    	intent.putExtra("title","投诉报修");
				intent.putExtra("type", "10");
				view_record=MainTabs.Main_GROUP.getLocalActivityManager().startActivity("Qy_WTS"+ System.currentTimeMillis(), intent).getDecorView();
				MainTabs.Main_GROUP.replaceContentView(view_record);
	            break; 
		  } 
	}
	
	
}
