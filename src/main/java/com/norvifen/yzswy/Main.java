/*
 * Builds the resident home screen: it reads the signed-in user's saved profile, sizes a column of
 * ten menu rows against the screen width, and routes taps on those rows to other screens. onCreate
 * reads SharedPreferences first, then calls buttonClickBind to look up and wire every view, then
 * getDisplay_2 and hideWxjjLayout, which both use the views that binding stored in fields. When a
 * current house id was saved, an AsyncTask asks WebServiceUtils for community settings and shows
 * the sixth menu row only if the server and the saved status both allow it. Taps either start a
 * standalone activity or swap a new embedded activity into MainTabs.Main_GROUP.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Activity whose fields carry the saved user values and the view references from onCreate to the
 * layout code, the background task and the click listener.
 */
public class Main extends Activity {
	private GridView gridview = null;
	private LinearLayout textlayout1;
	private LinearLayout textlayout2;
	private SharedPreferences sp;
	/**
	 * Saved user type; "1" takes the resident branch, "2" the property-management branch and
	 * anything else the guest branch.
	 */
	private String usertype = "0";
	private TextView top_mid_title;
	private String thistitle = "物业管理";
	/**
	 * Stays empty unless the user type is "1", so the title text set from it is blank for other
	 * users.
	 */
	private String username = "";
	/**
	 * Current house id; left empty for non-resident users, and the community lookup only runs when
	 * it is non-empty.
	 */
	private String hid = "";
	private String hids ;
	/**
	 * Community id sent to the web service; only assigned in the resident branch, so it is null if
	 * that branch or its read fails.
	 */
	private String xid ;
	/**
	 * Must equal "1", together with the first server value, for the sixth menu row to be shown.
	 */
	private String status = "";
	/**
	 * Passed as the second argument to every Common.getLengthDip call in getDisplay_2, next to the
	 * measured screen width.
	 */
	int px2 = 720;
	private LinearLayout menu1;
	private LinearLayout menu2;
	private LinearLayout menu3;
	private LinearLayout menu4;
	private LinearLayout menu5;
	private LinearLayout menu6;
	private LinearLayout menu7;
	private LinearLayout menu8;
	private LinearLayout menu9;
	private LinearLayout menu10;
	private ImageView tximageView1;
	/**
	 * Decor view of the most recently embedded activity, handed to
	 * MainTabs.Main_GROUP.replaceContentView after a tap.
	 */
	private View view_record;
	private View linewxzj;
	private TextView u_name_text;
	private ScrollView ScrollView1;
	private TextView myfc;
	private TextView menu1_img;
	private TextView menu1_text;
	private TextView menu1_btn;
	private TextView menu2_img;
	private TextView menu2_text;
	private TextView menu2_btn;
	private TextView menu3_img;
	private TextView menu3_text;
	private TextView menu3_btn;
	private TextView menu4_img;
	private TextView menu4_text;
	private TextView menu4_btn;
	private TextView menu5_img;
	private TextView menu5_text;
	private TextView menu5_btn;
	private TextView menu6_img;
	private TextView menu6_text;
	private TextView menu6_btn;
	private TextView menu7_img;
	private TextView menu7_text;
	private TextView menu7_btn;
	private TextView menu8_img;
	private TextView menu8_text;
	private TextView menu8_btn;
	private TextView menu9_img;
	private TextView menu9_text;
	private TextView menu9_btn;
	private TextView menu10_img;
	private TextView menu10_text;
	private TextView menu10_btn;
	/**
	 * Written by the background task and read in onPostExecute; null until the task has run.
	 */
	private String[] content = null; 
	WebServiceUtils WebService = new WebServiceUtils();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers this activity with the ExitUtil singleton before any other setup.
		ExitUtil.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android rejects window feature requests once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.n_community_new);
		// Every profile value below comes from this private "UserInfor" preferences file, which
		// other screens must have filled in.
		sp = this.getSharedPreferences("UserInfor", MODE_PRIVATE);
		
		// getString throws ClassCastException if a key holds a non-String value; catching it keeps
		// the "0" defaults for type and status.
		try {
			usertype = sp.getString("USER_TYPE", "0");
			status = sp.getString("USER_STATUS_CURR", "0");
		} catch (Exception e) {
		}
		
		gridview = (GridView) findViewById(R.id.gridView1);
		// A transparent selector stops the grid from drawing its default highlight behind a
		// pressed or selected item.
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		top_mid_title = (TextView) findViewById(R.id.fc_name);
		// Resident branch: only here are username, hid and xid read, so only residents can trigger
		// the community lookup at the end of onCreate.
		if (usertype.equals("1")) {
			thistitle = "我的小区";
			try {
				 hids = sp.getString("USER_HID", "");
				 sp.getString("USER_ID", "");
				 // An empty USER_HID means no house has been bound, so the user is told to bind
				 // one in settings; loading goes on regardless.
				 if(hids.equals("")){
					showToast("您目前还没有绑定小区，请到设置里面绑定");
				 }else{
					 sp.getString("USER_XNAME_CURR", "");
					 sp.getString("USER_ZNAME_CURR", "");
					 sp.getString("USER_HNAME_CURR", "");	
				 }
				username = sp.getString("USER_TRUENAME", ""); //姓名
				// Separate try blocks let hid be read even if xid fails, and the other way round,
				// while a failure keeps the field's earlier value.
				try {
					hid = sp.getString("USER_HID_CURR", ""); //正在使用的那套房
				} catch (Exception e) {
				}
				try {
					xid = sp.getString("USER_XID_CURR", ""); //正在使用的那套房所在的小区
				} catch (Exception e) {
				}
			} catch (Exception e) {
			}
		} else if(usertype.equals("2")){
			// Property-management users get no toast and no profile reads, so username and hid
			// stay empty.
			thistitle = "物业管理";
		}else{
			thistitle = "游客，欢迎您！";
			// Guest branch: duration 1 equals Toast.LENGTH_LONG, the same length showToast uses.
			Toast
					.makeText(
							Main.this,
							"实名认证登录后可使用更多为您量身定制的功能", 1)
					.show();
		}
		
		// Shows the saved real name; for non-residents this sets an empty string.
		top_mid_title.setText(username);	
		// Must run before getDisplay_2 and hideWxjjLayout: they dereference view fields that are
		// null until this call assigns them.
		buttonClickBind();
        getDisplay_2();
        // The sixth row starts hidden so it only appears after the server check in getWebService
        // grants it.
        hideWxjjLayout();
        // Only a saved current house starts the network task; otherwise the sixth row simply stays
        // hidden.
        if(!hid.equals("") ){
        	new getWebService().execute();
        }
	}

	
	/**
	 * Sets pixel sizes and margins on the header, scroll area and all ten menu rows, each computed
	 * by Common.getLengthDip from a fixed value, px2 and the screen width. Requires
	 * buttonClickBind to have run first, because every view touched here is a field assigned
	 * there.
	 */
	public void getDisplay_2() { 
		DisplayMetrics dm = new DisplayMetrics();  
	    // Only widthPixels is used; the screen height plays no part in any size here.
	    getWindowManager().getDefaultDisplay().getMetrics(dm);  
	    int screenWidthPx = dm.widthPixels; 
	    
	    int imgheight = Common.getLengthDip(260, px2, screenWidthPx);
	    int imgwidth1 = Common.getLengthDip(70, px2, screenWidthPx);
	    int imgheight1 = Common.getLengthDip(72, px2, screenWidthPx);
	    // Writing straight into the existing LayoutParams object changes the size without calling
	    // setLayoutParams; the views are not laid out yet in onCreate, so the value is used at
	    // first layout.
	    textlayout1.getLayoutParams().height = imgheight;
	    tximageView1.getLayoutParams().width = imgwidth1;
	    tximageView1.getLayoutParams().height = imgheight1;
	    
	    int marginleft = Common.getLengthDip(20, px2, screenWidthPx);
	    // The cast requires textlayout2's parent to be a LinearLayout; a different parent type in
	    // the XML would throw ClassCastException here.
	    LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams)textlayout2.getLayoutParams(); 
	    rl.setMargins(marginleft,0,0,0); 
	    textlayout2.setLayoutParams(rl);
	    
	    int imgwidth2 = Common.getLengthDip(175, px2, screenWidthPx);
	    int imgheight2 = Common.getLengthDip(63, px2, screenWidthPx);
	    int fcmargintop = Common.getLengthDip(53, px2, screenWidthPx);
	    // The result of this call is discarded and changes no view.
	    Common.getLengthDip(28, px2, screenWidthPx);
	    // Left and top margins place myfc inside the header; both come from the same scaling call
	    // as its width and height.
	    int fcmarginleft = Common.getLengthDip(230, px2, screenWidthPx);
	    myfc.getLayoutParams().width = imgwidth2;
	    myfc.getLayoutParams().height = imgheight2;
	    LinearLayout.LayoutParams r2 = (LinearLayout.LayoutParams)myfc.getLayoutParams(); 
	    r2.setMargins(fcmarginleft,fcmargintop,0,0); 
	    myfc.setLayoutParams(r2);


	    int scrllmargintop = Common.getLengthDip(20, px2, screenWidthPx);
	    int scrllmarginleft = Common.getLengthDip(27, px2, screenWidthPx);
	    LinearLayout.LayoutParams r3 = (LinearLayout.LayoutParams)ScrollView1.getLayoutParams();
	    // Equal margins on opposite sides keep the scroll area centred horizontally and padded the
	    // same at top and bottom.
	    r3.setMargins(scrllmarginleft,scrllmargintop,scrllmarginleft,scrllmargintop);
	    ScrollView1.setLayoutParams(r3);
	    

	    // Eight values shared by all ten menu rows, so every row gets the same height, icon size,
	    // text width and arrow size.
	    int menumarginleft = Common.getLengthDip(30, px2, screenWidthPx);
	    int menumarginright = Common.getLengthDip(20, px2, screenWidthPx);
	    int menuheight = Common.getLengthDip(100, px2, screenWidthPx);
	    int menumarginleft1 = Common.getLengthDip(33, px2, screenWidthPx);
	    int menuicowidth = Common.getLengthDip(86, px2, screenWidthPx);
	    int menutextwidth = Common.getLengthDip(465, px2, screenWidthPx);
	    int menugowidth = Common.getLengthDip(32, px2, screenWidthPx);
	    int menugoheight = Common.getLengthDip(49, px2, screenWidthPx);
	    
	    // Each block that follows repeats one pattern for menuN: set outer margins, set row
	    // height, make the icon square, indent the label and fix its width, then size the arrow.
	    LinearLayout.LayoutParams m1 = (LinearLayout.LayoutParams)menu1.getLayoutParams(); 
	    m1.setMargins(menumarginleft,0,menumarginright,0);
	    menu1.setLayoutParams(m1);
	    menu1.getLayoutParams().height = menuheight;
	    menu1_img.getLayoutParams().width = menuicowidth;
	    // The icon uses menuicowidth for height as well as width, so it stays square.
	    menu1_img.getLayoutParams().height = menuicowidth;
	    LinearLayout.LayoutParams m1_text = (LinearLayout.LayoutParams)menu1_text.getLayoutParams(); 
	    // Only the left margin is set, putting a fixed gap between icon and label.
	    m1_text.setMargins(menumarginleft1,0,0,0); 
	    menu1_text.setLayoutParams(m1_text);
	    menu1_text.getLayoutParams().width = menutextwidth;
	    menu1_btn.getLayoutParams().width = menugowidth;
	    menu1_btn.getLayoutParams().height = menugoheight;
	    
	    LinearLayout.LayoutParams m2 = (LinearLayout.LayoutParams)menu2.getLayoutParams(); 
	    m2.setMargins(menumarginleft,0,menumarginright,0);
	    menu2.setLayoutParams(m2);
	    menu2.getLayoutParams().height = menuheight;
	    menu2_img.getLayoutParams().width = menuicowidth;
	    menu2_img.getLayoutParams().height = menuicowidth;
	    LinearLayout.LayoutParams m2_text = (LinearLayout.LayoutParams)menu2_text.getLayoutParams(); 
	    m2_text.setMargins(menumarginleft1,0,0,0); 
	    menu2_text.setLayoutParams(m2_text);
	    menu2_text.getLayoutParams().width = menutextwidth;
	    menu2_btn.getLayoutParams().width = menugowidth;
	    menu2_btn.getLayoutParams().height = menugoheight;
	    
	    LinearLayout.LayoutParams m3 = (LinearLayout.LayoutParams)menu3.getLayoutParams(); 
	    m3.setMargins(menumarginleft,0,menumarginright,0);
	    menu3.setLayoutParams(m3);	    
	    menu3.getLayoutParams().height = menuheight;
	    menu3_img.getLayoutParams().width = menuicowidth;
	    menu3_img.getLayoutParams().height = menuicowidth;
	    LinearLayout.LayoutParams m3_text = (LinearLayout.LayoutParams)menu3_text.getLayoutParams(); 
	    m3_text.setMargins(menumarginleft1,0,0,0); 
	    menu3_text.setLayoutParams(m3_text);
	    menu3_text.getLayoutParams().width = menutextwidth;
	    menu3_btn.getLayoutParams().width = menugowidth;
	    menu3_btn.getLayoutParams().height = menugoheight;
	    
	    LinearLayout.LayoutParams m4 = (LinearLayout.LayoutParams)menu4.getLayoutParams(); 
	    m4.setMargins(menumarginleft,0,menumarginright,0);
	    menu4.setLayoutParams(m4);
	    menu4.getLayoutParams().height = menuheight;
	    menu4_img.getLayoutParams().width = menuicowidth;
	    menu4_img.getLayoutParams().height = menuicowidth;
	    LinearLayout.LayoutParams m4_text = (LinearLayout.LayoutParams)menu4_text.getLayoutParams(); 
	    m4_text.setMargins(menumarginleft1,0,0,0); 
	    menu4_text.setLayoutParams(m4_text);
	    menu4_text.getLayoutParams().width = menutextwidth;
	    menu4_btn.getLayoutParams().width = menugowidth;
	    menu4_btn.getLayoutParams().height = menugoheight;
	    
	    LinearLayout.LayoutParams m5 = (LinearLayout.LayoutParams)menu5.getLayoutParams(); 
	    m5.setMargins(menumarginleft,0,menumarginright,0);	    
	    menu5.setLayoutParams(m5);
	    menu5.getLayoutParams().height = menuheight;
	    menu5_img.getLayoutParams().width = menuicowidth;
	    menu5_img.getLayoutParams().height = menuicowidth;
	    LinearLayout.LayoutParams m5_text = (LinearLayout.LayoutParams)menu5_text.getLayoutParams(); 
	    m5_text.setMargins(menumarginleft1,0,0,0); 
	    menu5_text.setLayoutParams(m5_text);
	    menu5_text.getLayoutParams().width = menutextwidth;
	    menu5_btn.getLayoutParams().width = menugowidth;
	    menu5_btn.getLayoutParams().height = menugoheight;
	    
	    LinearLayout.LayoutParams m6 = (LinearLayout.LayoutParams)menu6.getLayoutParams(); 
	    m6.setMargins(menumarginleft,0,menumarginright,0);	    
	    menu6.setLayoutParams(m6);
	    menu6.getLayoutParams().height = menuheight;
	    menu6_img.getLayoutParams().width = menuicowidth;
	    menu6_img.getLayoutParams().height = menuicowidth;
	    LinearLayout.LayoutParams m6_text = (LinearLayout.LayoutParams)menu6_text.getLayoutParams(); 
	    m6_text.setMargins(menumarginleft1,0,0,0); 
	    menu6_text.setLayoutParams(m6_text);
	    menu6_text.getLayoutParams().width = menutextwidth;
	    menu6_btn.getLayoutParams().width = menugowidth;
	    menu6_btn.getLayoutParams().height = menugoheight;

	    LinearLayout.LayoutParams m7 = (LinearLayout.LayoutParams)menu7.getLayoutParams(); 
	    m7.setMargins(menumarginleft,0,menumarginright,0);	    
	    menu7.setLayoutParams(m7);
	    menu7.getLayoutParams().height = menuheight;
	    menu7_img.getLayoutParams().width = menuicowidth;
	    menu7_img.getLayoutParams().height = menuicowidth;
	    LinearLayout.LayoutParams m7_text = (LinearLayout.LayoutParams)menu7_text.getLayoutParams(); 
	    m7_text.setMargins(menumarginleft1,0,0,0); 
	    menu7_text.setLayoutParams(m7_text);
	    menu7_text.getLayoutParams().width = menutextwidth;
	    menu7_btn.getLayoutParams().width = menugowidth;
	    menu7_btn.getLayoutParams().height = menugoheight;
	    
	    LinearLayout.LayoutParams m8 = (LinearLayout.LayoutParams)menu8.getLayoutParams(); 
	    m8.setMargins(menumarginleft,0,menumarginright,0);	    
	    menu8.setLayoutParams(m8);
	    menu8.getLayoutParams().height = menuheight;
	    menu8_img.getLayoutParams().width = menuicowidth;
	    menu8_img.getLayoutParams().height = menuicowidth;
	    LinearLayout.LayoutParams m8_text = (LinearLayout.LayoutParams)menu8_text.getLayoutParams(); 
	    m8_text.setMargins(menumarginleft1,0,0,0); 
	    menu8_text.setLayoutParams(m8_text);
	    menu8_text.getLayoutParams().width = menutextwidth;
	    menu8_btn.getLayoutParams().width = menugowidth;
	    menu8_btn.getLayoutParams().height = menugoheight;
	    
	    LinearLayout.LayoutParams m9 = (LinearLayout.LayoutParams)menu9.getLayoutParams(); 
	    m9.setMargins(menumarginleft,0,menumarginright,0);	    
	    menu9.setLayoutParams(m9);
	    menu9.getLayoutParams().height = menuheight;
	    menu9_img.getLayoutParams().width = menuicowidth;
	    menu9_img.getLayoutParams().height = menuicowidth;
	    LinearLayout.LayoutParams m9_text = (LinearLayout.LayoutParams)menu9_text.getLayoutParams(); 
	    m9_text.setMargins(menumarginleft1,0,0,0); 
	    menu9_text.setLayoutParams(m9_text);
	    menu9_text.getLayoutParams().width = menutextwidth;
	    menu9_btn.getLayoutParams().width = menugowidth;
	    menu9_btn.getLayoutParams().height = menugoheight;
	    
	    // The tenth row completes the pattern; a new row added to the layout would need its own
	    // block here and in buttonClickBind.
	    LinearLayout.LayoutParams m10 = (LinearLayout.LayoutParams)menu10.getLayoutParams(); 
	    m10.setMargins(menumarginleft,0,menumarginright,0);	    
	    menu10.setLayoutParams(m10);
	    menu10.getLayoutParams().height = menuheight;
	    menu10_img.getLayoutParams().width = menuicowidth;
	    menu10_img.getLayoutParams().height = menuicowidth;
	    LinearLayout.LayoutParams m10_text = (LinearLayout.LayoutParams)menu10_text.getLayoutParams(); 
	    m10_text.setMargins(menumarginleft1,0,0,0); 
	    menu10_text.setLayoutParams(m10_text);
	    menu10_text.getLayoutParams().width = menutextwidth;
	    menu10_btn.getLayoutParams().width = menugowidth;
	    menu10_btn.getLayoutParams().height = menugoheight;
	}

	/**
	 * Looks up every view the other methods use and stores it in a field, then gives myfc and each
	 * of the thirty menu icon, label and arrow views its own myButtonListrnClick. The menu
	 * container rows themselves get no listener, so only these child views respond to taps.
	 */
	public void buttonClickBind() {
		// The separator line toggled together with menu6 by hideWxjjLayout and showWxjjLayout.
		linewxzj = findViewById(R.id.viewlinewxzj);
		tximageView1 = (ImageView) findViewById(R.id.tximageView1);
		textlayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		textlayout2 = (LinearLayout) findViewById(R.id.linearLayout2);
		menu1 = (LinearLayout) findViewById(R.id.menu1);
		menu2 = (LinearLayout) findViewById(R.id.menu2);
		menu3 = (LinearLayout) findViewById(R.id.menu3);
		menu4 = (LinearLayout) findViewById(R.id.menu4);
		menu5 = (LinearLayout) findViewById(R.id.menu5);
		menu6 = (LinearLayout) findViewById(R.id.menu6);
		menu7 = (LinearLayout) findViewById(R.id.menu7);
		menu8 = (LinearLayout) findViewById(R.id.menu8);
		menu9 = (LinearLayout) findViewById(R.id.menu9);
		menu10 = (LinearLayout) findViewById(R.id.menu10);
		ScrollView1 = (ScrollView) findViewById(R.id.scrollview1);
		
		myfc = (TextView) findViewById(R.id.myfc);
		// A fresh listener per view means each holds its own Intent field and no intent state is
		// shared between views.
		myfc.setOnClickListener(new myButtonListrnClick());
		menu1_img = (TextView) findViewById(R.id.menu1_img);
		menu1_img.setOnClickListener(new myButtonListrnClick());
		menu1_text = (TextView) findViewById(R.id.menu1_text);
		menu1_text.setOnClickListener(new myButtonListrnClick());
		menu1_btn = (TextView) findViewById(R.id.menu1_btn);
		menu1_btn.setOnClickListener(new myButtonListrnClick());
		menu2_img = (TextView) findViewById(R.id.menu2_img);
		menu2_img.setOnClickListener(new myButtonListrnClick());
		menu2_text = (TextView) findViewById(R.id.menu2_text);
		menu2_text.setOnClickListener(new myButtonListrnClick());
		menu2_btn = (TextView) findViewById(R.id.menu2_btn);
		menu2_btn.setOnClickListener(new myButtonListrnClick());
		menu3_img = (TextView) findViewById(R.id.menu3_img);
		menu3_img.setOnClickListener(new myButtonListrnClick());
		menu3_text = (TextView) findViewById(R.id.menu3_text);
		menu3_text.setOnClickListener(new myButtonListrnClick());
		menu3_btn = (TextView) findViewById(R.id.menu3_btn);
		menu3_btn.setOnClickListener(new myButtonListrnClick());
		menu4_img = (TextView) findViewById(R.id.menu4_img);
		menu4_img.setOnClickListener(new myButtonListrnClick());
		menu4_text = (TextView) findViewById(R.id.menu4_text);
		menu4_text.setOnClickListener(new myButtonListrnClick());
		menu4_btn = (TextView) findViewById(R.id.menu4_btn);
		menu4_btn.setOnClickListener(new myButtonListrnClick());
		menu5_img = (TextView) findViewById(R.id.menu5_img);
		menu5_img.setOnClickListener(new myButtonListrnClick());
		menu5_text = (TextView) findViewById(R.id.menu5_text);
		menu5_text.setOnClickListener(new myButtonListrnClick());
		menu5_btn = (TextView) findViewById(R.id.menu5_btn);
		menu5_btn.setOnClickListener(new myButtonListrnClick());
		menu6_img = (TextView) findViewById(R.id.menu6_img);
		menu6_img.setOnClickListener(new myButtonListrnClick());
		menu6_text = (TextView) findViewById(R.id.menu6_text);
		menu6_text.setOnClickListener(new myButtonListrnClick());
		menu6_btn = (TextView) findViewById(R.id.menu6_btn);
		menu6_btn.setOnClickListener(new myButtonListrnClick());
		menu7_img = (TextView) findViewById(R.id.menu7_img);
		menu7_img.setOnClickListener(new myButtonListrnClick());
		menu7_text = (TextView) findViewById(R.id.menu7_text);
		menu7_text.setOnClickListener(new myButtonListrnClick());
		menu7_btn = (TextView) findViewById(R.id.menu7_btn);
		menu7_btn.setOnClickListener(new myButtonListrnClick());
		menu8_img = (TextView) findViewById(R.id.menu8_img);
		menu8_img.setOnClickListener(new myButtonListrnClick());
		menu8_text = (TextView) findViewById(R.id.menu8_text);
		menu8_text.setOnClickListener(new myButtonListrnClick());
		menu8_btn = (TextView) findViewById(R.id.menu8_btn);
		menu8_btn.setOnClickListener(new myButtonListrnClick());
		menu9_img = (TextView) findViewById(R.id.menu9_img);
		menu9_img.setOnClickListener(new myButtonListrnClick());
		menu9_text = (TextView) findViewById(R.id.menu9_text);
		menu9_text.setOnClickListener(new myButtonListrnClick());
		menu9_btn = (TextView) findViewById(R.id.menu9_btn);
		menu9_btn.setOnClickListener(new myButtonListrnClick());
		menu10_img = (TextView) findViewById(R.id.menu10_img);
		menu10_img.setOnClickListener(new myButtonListrnClick());
		menu10_text = (TextView) findViewById(R.id.menu10_text);
		menu10_text.setOnClickListener(new myButtonListrnClick());
		menu10_btn = (TextView) findViewById(R.id.menu10_btn);
		menu10_btn.setOnClickListener(new myButtonListrnClick());
	}
	/**
	 * 查询小区配置，决定是否显示维修资金菜单
	 */
	private class getWebService extends AsyncTask<Void, Void, Void> {
		/**
		 * Runs the blocking web-service call on a background thread so the UI thread is not held
		 * up by the network.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			// Passes xid, the fixed key "YZCOMMUNITY_View" and this activity; the result lands in
			// the shared content field for onPostExecute to read.
			content = WebService.getCommunityContent(xid,"YZCOMMUNITY_View",Main.this);
			return null;
		}

		/**
		 * Runs on the UI thread after doInBackground returns, so it may change view visibility
		 * directly.
		 */
		@Override
		protected void onPostExecute(Void result) {
			if(content != null && content.length>0 ){
				// Both the first server value and the saved status must be "1"; for example,
				// content[0]="1" with status "0" still hides the row.
				if(content[0].equals("1") && status.equals("1")){
					showWxjjLayout();
				}else{
					hideWxjjLayout();
				}
			}else{
				// A null or empty response takes the same path as a refusal, so a failed lookup
				// leaves the row hidden.
				hideWxjjLayout();
			}
		}
	}
	/**
	 * Here is a method to show toast widget.
	 * 提示消息的窗口
	 * @param title
	 */
	public void showToast(String title) {
		// Always uses the long toast duration.
		Toast.makeText(Main.this, title, Toast.LENGTH_LONG).show();
	}
	/**
	 * Hides the sixth menu row and its separator together; GONE also removes the space they take
	 * in the layout.
	 */
	public void hideWxjjLayout() {
		linewxzj.setVisibility(View.GONE);
		menu6.setVisibility(View.GONE);
	}
	/**
	 * Reverses hideWxjjLayout; only getWebService's onPostExecute calls it.
	 */
	public void showWxjjLayout() {
		linewxzj.setVisibility(View.VISIBLE);
		menu6.setVisibility(View.VISIBLE);
	}

	/**
	 * Maps the id of the tapped view to a destination. Each menu row's icon, label and arrow share
	 * one case body, so any one of the three opens the same screen with the same extras.
	 */
	class myButtonListrnClick implements View.OnClickListener {
		/**
		 * Only the myfc case reuses this instance via setClass; every menu case replaces it with a
		 * new Intent first.
		 */
		Intent intent = new Intent();

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.myfc:
				intent.setClass(Main.this, XzhList.class);
				// Starts XzhList inside the Main_GROUP host under an id made of a prefix plus the
				// current milliseconds; a new id each time makes the LocalActivityManager start a
				// fresh activity rather than return one already running under that id.
				view_record = MainTabs.Main_GROUP.getLocalActivityManager()
						.startActivity("TS" + System.currentTimeMillis(), intent).getDecorView();
				MainTabs.Main_GROUP.replaceContentView(view_record);
				break;
			// Rows 1 and 3 use startActivity, which opens a separate full-screen activity instead
			// of swapping content inside Main_GROUP.
			case R.id.menu1_img:
				intent = new Intent(Main.this, TsList.class);
				intent.putExtra("tabtype", "1");
				intent.putExtra("title", "投诉报修");
				Main.this.startActivity(intent);
				break;
			case R.id.menu1_text:
				intent = new Intent(Main.this, TsList.class);
				intent.putExtra("tabtype", "1");
				intent.putExtra("title", "投诉报修");
				Main.this.startActivity(intent);
				break;
			case R.id.menu1_btn:
				intent = new Intent(Main.this, TsList.class);
				intent.putExtra("tabtype", "1");
				intent.putExtra("title", "投诉报修");
				Main.this.startActivity(intent);
				break;	
			// The express-lookup row passes tabtype "1" and its title, then embeds Kd_Index in the
			// tab host.
			case R.id.menu2_img:
				intent = new Intent(Main.this, Kd_Index.class);
				intent.putExtra("tabtype", "1");
				intent.putExtra("title", "快递查询");
				view_record = MainTabs.Main_GROUP.getLocalActivityManager()
			    				.startActivity("PROLIST" + System.currentTimeMillis(), intent).getDecorView();
			    MainTabs.Main_GROUP.replaceContentView(view_record);
				break;
			case R.id.menu2_text:
				intent = new Intent(Main.this, Kd_Index.class);
				intent.putExtra("tabtype", "1");
				intent.putExtra("title", "快递查询");
				view_record = MainTabs.Main_GROUP.getLocalActivityManager()
			    				.startActivity("PROLIST" + System.currentTimeMillis(), intent).getDecorView();
			    MainTabs.Main_GROUP.replaceContentView(view_record);
				break;
			case R.id.menu2_btn:
				intent = new Intent(Main.this, Kd_Index.class);
				intent.putExtra("tabtype", "1");
				intent.putExtra("title", "快递查询");
				view_record = MainTabs.Main_GROUP.getLocalActivityManager()
			    				.startActivity("PROLIST" + System.currentTimeMillis(), intent).getDecorView();
			    MainTabs.Main_GROUP.replaceContentView(view_record);
				break;
			case R.id.menu3_img:
				// CostList receives only tabtype; unlike the other rows, no title extra is sent.
				intent = new Intent(Main.this, CostList.class);
				intent.putExtra("tabtype", "1");
				Main.this.startActivity(intent);
				break;
			case R.id.menu3_text:
				intent = new Intent(Main.this, CostList.class);
				intent.putExtra("tabtype", "1");
				Main.this.startActivity(intent);
				break;
			case R.id.menu3_btn:
				intent = new Intent(Main.this, CostList.class);
				intent.putExtra("tabtype", "1");
				Main.this.startActivity(intent);
				break;
			// Car-space screen, embedded in the tab host under the "CHEWEI" id prefix.
			case R.id.menu4_img:
				intent = new Intent(Main.this, CheweiList.class);
				intent.putExtra("tabtype", "1");
				intent.putExtra("title", "我的车位");
				view_record = MainTabs.Main_GROUP.getLocalActivityManager()
	    				.startActivity("CHEWEI" + System.currentTimeMillis(), intent).getDecorView();
			    MainTabs.Main_GROUP.replaceContentView(view_record);
				break;
			case R.id.menu4_text:
				intent = new Intent(Main.this, CheweiList.class);
				intent.putExtra("tabtype", "1");
				intent.putExtra("title", "我的车位");
				view_record = MainTabs.Main_GROUP.getLocalActivityManager()
	    				.startActivity("CHEWEI" + System.currentTimeMillis(), intent).getDecorView();
			    MainTabs.Main_GROUP.replaceContentView(view_record);
				break;
			case R.id.menu4_btn:
				intent = new Intent(Main.this, CheweiList.class);
				intent.putExtra("tabtype", "1");
				intent.putExtra("title", "我的车位");
				view_record = MainTabs.Main_GROUP.getLocalActivityManager()
	    				.startActivity("CHEWEI" + System.currentTimeMillis(), intent).getDecorView();
			    MainTabs.Main_GROUP.replaceContentView(view_record);
				break;
			// Notice list, embedded in the tab host under the "NOTICE" id prefix.
			case R.id.menu5_img:
				intent = new Intent(Main.this, NoticeList.class);
				intent.putExtra("tabtype", "1");
				intent.putExtra("title", "小区公告");
				view_record = MainTabs.Main_GROUP.getLocalActivityManager()
	    				.startActivity("NOTICE" + System.currentTimeMillis(), intent).getDecorView();
			    MainTabs.Main_GROUP.replaceContentView(view_record);
				break;
			case R.id.menu5_text:
				intent = new Intent(Main.this, NoticeList.class);
				intent.putExtra("tabtype", "1");
				intent.putExtra("title", "小区公告");
				view_record = MainTabs.Main_GROUP.getLocalActivityManager()
	    				.startActivity("NOTICE" + System.currentTimeMillis(), intent).getDecorView();
			    MainTabs.Main_GROUP.replaceContentView(view_record);
				break;	
			case R.id.menu5_btn:
				intent = new Intent(Main.this, NoticeList.class);
				intent.putExtra("tabtype", "1");
				intent.putExtra("title", "小区公告");
				view_record = MainTabs.Main_GROUP.getLocalActivityManager()
	    				.startActivity("NOTICE" + System.currentTimeMillis(), intent).getDecorView();
			    MainTabs.Main_GROUP.replaceContentView(view_record);
				break;	
			// Only reachable while the sixth row is visible, which getWebService allows only after
			// both checks return "1".
			case R.id.menu6_img:
				intent = new Intent(Main.this, Yz_WxzjView.class);
				intent.putExtra("tabtype", "1");
				intent.putExtra("title", "维修资金");
				view_record = MainTabs.Main_GROUP.getLocalActivityManager()
	    				.startActivity("INFOBZ" + System.currentTimeMillis(), intent).getDecorView();
			    MainTabs.Main_GROUP.replaceContentView(view_record);
				break;
			case R.id.menu6_text:
				intent = new Intent(Main.this, Yz_WxzjView.class);
				intent.putExtra("tabtype", "1");
				intent.putExtra("title", "维修资金");
				view_record = MainTabs.Main_GROUP.getLocalActivityManager()
	    				.startActivity("INFOBZ" + System.currentTimeMillis(), intent).getDecorView();
			    MainTabs.Main_GROUP.replaceContentView(view_record);
				break;
			case R.id.menu6_btn:
				intent = new Intent(Main.this, Yz_WxzjView.class);
				intent.putExtra("tabtype", "1");
				intent.putExtra("title", "维修资金");
				view_record = MainTabs.Main_GROUP.getLocalActivityManager()
	    				.startActivity("INFOBZ" + System.currentTimeMillis(), intent).getDecorView();
			    MainTabs.Main_GROUP.replaceContentView(view_record);
				break;
			case R.id.menu7_img:
				intent = new Intent(Main.this, NewsList.class);
				intent.putExtra("tabtype", "1");
				intent.putExtra("title", "小区新闻");
				// The classid value is passed through unchanged to NewsList.
				intent.putExtra("classid", "201306262038583413");
				view_record = MainTabs.Main_GROUP.getLocalActivityManager()
	    				.startActivity("XQXW" + System.currentTimeMillis(), intent).getDecorView();
			    MainTabs.Main_GROUP.replaceContentView(view_record);
				break;
			case R.id.menu7_text:
				intent = new Intent(Main.this, NewsList.class);
				intent.putExtra("tabtype", "1");
				intent.putExtra("title", "小区新闻");
				intent.putExtra("classid", "201306262038583413");
				view_record = MainTabs.Main_GROUP.getLocalActivityManager()
	    				.startActivity("XQXW" + System.currentTimeMillis(), intent).getDecorView();
			    MainTabs.Main_GROUP.replaceContentView(view_record);
				break;	
			case R.id.menu7_btn:
				intent = new Intent(Main.this, NewsList.class);
				intent.putExtra("tabtype", "1");
				intent.putExtra("title", "小区新闻");
				intent.putExtra("classid", "201306262038583413");
				view_record = MainTabs.Main_GROUP.getLocalActivityManager()
	    				.startActivity("XQXW" + System.currentTimeMillis(), intent).getDecorView();
			    MainTabs.Main_GROUP.replaceContentView(view_record);
				break;	
			case R.id.menu8_img:
				intent = new Intent(Main.this, Info.class);
				intent.putExtra("tabtype", "1");
				// Rows 8 and 9 both open Info and differ only in classid ("1" and "2"), title and
				// id prefix.
				intent.putExtra("classid", "1");
				intent.putExtra("title", "小区简介");
				view_record = MainTabs.Main_GROUP.getLocalActivityManager()
	    				.startActivity("INFO" + System.currentTimeMillis(), intent).getDecorView();
			    MainTabs.Main_GROUP.replaceContentView(view_record);
				break;
			case R.id.menu8_text:
				intent = new Intent(Main.this, Info.class);
				intent.putExtra("tabtype", "1");
				intent.putExtra("classid", "1");
				intent.putExtra("title", "小区简介");
				view_record = MainTabs.Main_GROUP.getLocalActivityManager()
	    				.startActivity("INFO" + System.currentTimeMillis(), intent).getDecorView();
			    MainTabs.Main_GROUP.replaceContentView(view_record);
				break;	
			case R.id.menu8_btn:
				intent = new Intent(Main.this, Info.class);
				intent.putExtra("tabtype", "1");
				intent.putExtra("classid", "1");
				intent.putExtra("title", "小区简介");
				view_record = MainTabs.Main_GROUP.getLocalActivityManager()
	    				.startActivity("INFO" + System.currentTimeMillis(), intent).getDecorView();
			    MainTabs.Main_GROUP.replaceContentView(view_record);
				break;	
			case R.id.menu9_img:
				intent = new Intent(Main.this, Info.class);
				intent.putExtra("tabtype", "1");
				// Same Info screen as row 8, distinguished only by classid "2" and its title.
				intent.putExtra("classid", "2");
				intent.putExtra("title", "服务标准");
				view_record = MainTabs.Main_GROUP.getLocalActivityManager()
	    				.startActivity("INFOBZ" + System.currentTimeMillis(), intent).getDecorView();
			    MainTabs.Main_GROUP.replaceContentView(view_record);
				break;
			case R.id.menu9_text:
				intent = new Intent(Main.this, Info.class);
				intent.putExtra("tabtype", "1");
				intent.putExtra("classid", "2");
				intent.putExtra("title", "服务标准");
				view_record = MainTabs.Main_GROUP.getLocalActivityManager()
	    				.startActivity("INFOBZ" + System.currentTimeMillis(), intent).getDecorView();
			    MainTabs.Main_GROUP.replaceContentView(view_record);
				break;	
			case R.id.menu9_btn:
				intent = new Intent(Main.this, Info.class);
				intent.putExtra("tabtype", "1");
				intent.putExtra("classid", "2");
				intent.putExtra("title", "服务标准");
				view_record = MainTabs.Main_GROUP.getLocalActivityManager()
	    				.startActivity("INFOBZ" + System.currentTimeMillis(), intent).getDecorView();
			    MainTabs.Main_GROUP.replaceContentView(view_record);
				break;	
				
			case R.id.menu10_img:
				// Phone-directory screen, embedded in the tab host under the "INFOTEL" id prefix.
				intent = new Intent(Main.this, CommonPhone.class);
				intent.putExtra("tabtype", "1");
				intent.putExtra("title", "小区电话");
				view_record = MainTabs.Main_GROUP.getLocalActivityManager()
	    				.startActivity("INFOTEL" + System.currentTimeMillis(), intent).getDecorView();
			    MainTabs.Main_GROUP.replaceContentView(view_record);
				break;
			case R.id.menu10_text:
				intent = new Intent(Main.this, CommonPhone.class);
				intent.putExtra("tabtype", "1");
				intent.putExtra("title", "小区电话");
				view_record = MainTabs.Main_GROUP.getLocalActivityManager()
	    				.startActivity("INFOTEL" + System.currentTimeMillis(), intent).getDecorView();
			    MainTabs.Main_GROUP.replaceContentView(view_record);
				break;	
			case R.id.menu10_btn:
				intent = new Intent(Main.this, CommonPhone.class);
				intent.putExtra("tabtype", "1");
				intent.putExtra("title", "小区电话");
				view_record = MainTabs.Main_GROUP.getLocalActivityManager()
	    				.startActivity("INFOTEL" + System.currentTimeMillis(), intent).getDecorView();
			    MainTabs.Main_GROUP.replaceContentView(view_record);
				break;	
			// Ids not listed here do nothing; no other view in this file is given this listener.
			default:
				break;
			}
		}
	}
	

}
