/*
 * Builds the settings screen: it shows the saved user name and mobile number, lets the user open
 * the info, help, about and account-binding screens, switch push messages on or off, log out, or
 * exit. onCreate binds every view first, then reads values from the "UserInfor" preferences, then
 * sizes the layout from the screen width, because the later steps use the fields the binding fills
 * in. The push flag is shared by the toggle, the button image and the background task that reports
 * it to the server. Logout and the push toggle both start updatePushService, which reads the
 * current fields when it runs.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * Activity for the settings menu; one myButtonListrnClick instance per clickable view routes each
 * tap to the click method for its row.
 */
public class SettingActivity extends Activity {
	
	private static final String TAG = null;
	
	//用户信息显示
	private TextView uname;
	private TextView umobile;
	private LinearLayout linearLayout1;
	private LinearLayout linearLayout2;
	private LinearLayout linearLayout3;
	/**
	 * Starts as "0" so a failed preference read keeps a value that hides the binding row in
	 * onCreate.
	 */
	private String usertype = "0";
    /**
     * Reference width paired with every design size in getDisplay_2; each size and this value go
     * to Common.getLengthDip together with the real screen width.
     */
    int px2=720;
    private SharedPreferences sp;
    private String name;
    private String mobile;
    /**
     * Push switch state as a string: "1" shows the pushon image and means push is resumed, and any
     * other value is treated as off.
     */
    private String flag;
	private Button top_left_btn;
	private Button top_right_btn;
	private TextView top_mid_title;
	private TelephonyManager tm;
	/**
	 * Read once in onCreate and sent as the device identifier in every push update call.
	 */
	private String DeviceId = null;
	
    private ScrollView ScrollView1;
    private LinearLayout set_menu1;
    private LinearLayout set_menu2;
    private LinearLayout set_menu3;
    private LinearLayout set_menu4;
    private LinearLayout set_menu7;
     
    //设置导航 btn
 	private TextView menu0_btn;
 	//设置导航 text
 	private LinearLayout menu0_text;
 	//设置导航 图标
 	private ImageView menu0_img;
    private TextView menu1_text;
    private TextView menu1_img;
    private TextView menu1_btn;
    private TextView menu2_text;
    private TextView menu2_img;
    private TextView menu2_btn;
    private TextView menu3_text;
    private TextView menu3_img;
    private TextView menu3_btn;
    private TextView menu4_text;
    private TextView menu4_img;
    private TextView menu4_btn;
    private TextView menu5_text;
    private TextView menu6_text;
    private TextView menu7_text;
    private TextView menu7_img;
    private TextView menu7_btn;
    private View viewline1;
    private View viewline2;
    private View viewline3;
    private View viewline4;
    
    /**
     * Second code sent with each push update: logout sets it to "1" and the toggle sets it to
     * "901" before starting the task.
     */
    private String flagtype = "1";
    /**
     * Written on the background thread by updatePushService and read back in its onPostExecute.
     */
    private String pushret;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		// Registers this screen with the ExitUtil instance whose exit() is called from exit_Click.
		ExitUtil.getInstance().addActivity(this);
		
		
		setContentView(R.layout.setting_new);
		
		// Must run before any use of a view field below; setText, changeFlagBtn and getDisplay_2
		// would otherwise hit null fields.
		buttonClickBind();
		// If the package lookup fails getVersionName returns null, and the concatenation then
		// shows the text "null" after the label.
		String localversion = SettingActivity.getVersionName(SettingActivity.this);
		menu4_text.setText("版本："+localversion);

		//获取IMEI码
		tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		// Requires the phone-state permission on the platform; the value may be null on devices
		// without telephony.
		DeviceId = tm.getDeviceId();
		
		sp = getSharedPreferences("UserInfor", MODE_PRIVATE);
		
		// Each read has its own try so one failed key leaves the others and their field defaults
		// intact.
		try{
			usertype = sp.getString("USER_TYPE","0");
		}catch(Exception e){}
	    try{
	    	name = sp.getString("USER_TRUENAME", "");
	    }catch(Exception e){}

	    try{
	    	mobile = sp.getString("USER_MOBILE", "");
	    }catch(Exception e){}
	    
	    try{
	    	// Defaults to "1", so a user with no saved choice sees the switch on.
	    	flag = sp.getString("FLAG", "1");
	    }catch(Exception e){}
	    
	    // Needs both flag from the read above and menu7_btn from buttonClickBind.
	    changeFlagBtn();
	    
	    // For user types "2" and "0" the binding row and the divider above it are hidden; any
	    // other type keeps them.
	    if(usertype.equals("2") || usertype.equals("0")){
	    	viewline4.setVisibility(View.GONE);
	     	set_menu1.setVisibility(View.GONE);
	    }
	     
	    uname=(TextView)findViewById(R.id.u_name);
	    umobile=(TextView)findViewById(R.id.u_phone);
	    uname.setText(name);
		umobile.setText(mobile);
		
		// Runs last because it resizes views that buttonClickBind looked up, including set_menu1
		// even when hidden.
		getDisplay_2();
		
		
	}
	
	/**
	 * Sets the switch image from flag; called at start and after every toggle so the image follows
	 * the stored value.
	 */
	public void changeFlagBtn(){
	    if(flag.equals("1")){
	 		menu7_btn.setBackgroundResource(R.drawable.pushon);
	 	 }else{
	 		menu7_btn.setBackgroundResource(R.drawable.pushoff);
	 	 }
	}
	
	/**
	 * Resizes the header, the five menu rows and the logout and exit blocks from the real screen
	 * width, using the reference width px2 for every size; it runs from onCreate before first
	 * layout, so direct changes to height and width take effect at the first layout pass.
	 */
	public void getDisplay_2() { 
		//屏幕宽度
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidthPx = dm.widthPixels;
		//滚动区域设置外边距
		int scrolltop = Common.getLengthDip(28, px2, screenWidthPx);
		// Cast assumes the scroll view sits in a LinearLayout; another parent type would throw
		// ClassCastException here and at each similar cast below.
		android.widget.LinearLayout.LayoutParams rl =
			(android.widget.LinearLayout.LayoutParams) ScrollView1.getLayoutParams();
		// Same 28-unit margin above and below the scroll area.
		rl.setMargins(0, scrolltop, 0, scrolltop);
		ScrollView1.setLayoutParams(rl);
		
		//导航居中容器
		int linheight = Common.getLengthDip(156, px2, screenWidthPx);
		// Assigned straight on the layout params without setLayoutParams, which works because no
		// layout has happened yet.
		linearLayout1.getLayoutParams().height = linheight;
		
		//头像宽度
		int imgwidth = Common.getLengthDip(70, px2, screenWidthPx);
		//高度
		int imgheight = Common.getLengthDip(72, px2, screenWidthPx);
		//头像左边距
		int imgleft = Common.getLengthDip(40, px2, screenWidthPx);
	    menu0_img.getLayoutParams().width = imgwidth;
	    menu0_img.getLayoutParams().height = imgheight;
	    android.widget.LinearLayout.LayoutParams img =
			(android.widget.LinearLayout.LayoutParams) menu0_img.getLayoutParams();						
		img.setMargins(imgleft, 0, 0, 0);
		
		menu0_img.setLayoutParams(img);
		
		int textleft = Common.getLengthDip(20, px2, screenWidthPx);
		//文本框所占长度
		int textwidth = Common.getLengthDip(538, px2, screenWidthPx);
		// Header widths add up to 700 of the 720 design units: 40 image margin, 70 image, 20 text
		// margin, 538 text and 32 arrow.
		menu0_text.getLayoutParams().width = textwidth;
		android.widget.LinearLayout.LayoutParams text =
			(android.widget.LinearLayout.LayoutParams) menu0_text.getLayoutParams();						
		text.setMargins(textleft, 0, 0, 0);
		menu0_text.setLayoutParams(text);
		
		//箭头所占长度
		int btnwidth = Common.getLengthDip(32, px2, screenWidthPx);
		//高
		int btnheight = Common.getLengthDip(49, px2, screenWidthPx);
		menu0_btn.getLayoutParams().width = btnwidth;
		menu0_btn.getLayoutParams().height = btnheight;
		
		
		//第一条黑线外边距
		int viewmargintop = Common.getLengthDip(28, px2, screenWidthPx);
		// Fetch, change, then set the params back so the view requests a new layout with the new
		// margin.
		android.widget.LinearLayout.LayoutParams line =
			(android.widget.LinearLayout.LayoutParams) viewline1.getLayoutParams();
		
		line.setMargins(0, viewmargintop, 0, 0);
		viewline1.setLayoutParams(line);
		
		//导航菜单高度
		int menuheight = Common.getLengthDip(94, px2, screenWidthPx);
		//图标宽高
		int menuiconwidth = Common.getLengthDip(80, px2, screenWidthPx);
		//文本框左边距
		int menutextmarginleft = Common.getLengthDip(50, px2, screenWidthPx);
		//文本框长度
		int menutextwidth = Common.getLengthDip(498, px2, screenWidthPx);
		
		//=============================set_menu1===============================
		set_menu1.getLayoutParams().height = menuheight;
		//图标宽度
		menu1_img.getLayoutParams().width = menuiconwidth;
		//高度
		menu1_img.getLayoutParams().height = menuiconwidth;
		
		android.widget.LinearLayout.LayoutParams menu1img =
			(android.widget.LinearLayout.LayoutParams) menu1_img.getLayoutParams();						
		// Icons reuse the header image's 40-unit left margin so all rows line up on the left.
		menu1img.setMargins(imgleft, 0, 0, 0);
		
		menu1_img.setLayoutParams(menu1img);
		//文本框所占长度
		menu1_text.getLayoutParams().width = menutextwidth;
		android.widget.LinearLayout.LayoutParams menu1text =
			(android.widget.LinearLayout.LayoutParams) menu1_text.getLayoutParams();						
		menu1text.setMargins(menutextmarginleft, 0, 0, 0);
		menu1_text.setLayoutParams(menu1text);
		//箭头		
		menu1_btn.getLayoutParams().width = btnwidth;
		//高
		menu1_btn.getLayoutParams().height = btnheight;
		//=============================set_menu1===============================
		
		//=============================set_menu2===============================
		set_menu2.getLayoutParams().height = menuheight;
		//图标宽度
		menu2_img.getLayoutParams().width = menuiconwidth;
		//高度
		menu2_img.getLayoutParams().height = menuiconwidth;
		
		android.widget.LinearLayout.LayoutParams menu2img =
			(android.widget.LinearLayout.LayoutParams) menu2_img.getLayoutParams();						
		menu2img.setMargins(imgleft, 0, 0, 0);
		
		menu2_img.setLayoutParams(menu2img);
		//文本框所占长度
		menu2_text.getLayoutParams().width = menutextwidth;
		android.widget.LinearLayout.LayoutParams menu2text =
			(android.widget.LinearLayout.LayoutParams) menu2_text.getLayoutParams();						
		menu2text.setMargins(menutextmarginleft, 0, 0, 0);
		menu2_text.setLayoutParams(menu2text);
		//箭头		
		menu2_btn.getLayoutParams().width = btnwidth;
		//高
		menu2_btn.getLayoutParams().height = btnheight;
		//=============================set_menu2===============================
		
		//=============================set_menu3===============================
		set_menu3.getLayoutParams().height = menuheight;
		//图标宽度
		menu3_img.getLayoutParams().width = menuiconwidth;
		//高度
		menu3_img.getLayoutParams().height = menuiconwidth;
		
		android.widget.LinearLayout.LayoutParams menu3img =
			(android.widget.LinearLayout.LayoutParams) menu3_img.getLayoutParams();						
		menu3img.setMargins(imgleft, 0, 0, 0);
		
		menu3_img.setLayoutParams(menu3img);
		//文本框所占长度
		menu3_text.getLayoutParams().width = menutextwidth;
		android.widget.LinearLayout.LayoutParams menu3text =
			(android.widget.LinearLayout.LayoutParams) menu3_text.getLayoutParams();						
		menu3text.setMargins(menutextmarginleft, 0, 0, 0);
		menu3_text.setLayoutParams(menu3text);
		//箭头		
		menu3_btn.getLayoutParams().width = btnwidth;
		menu3_btn.getLayoutParams().height = btnheight;
		//=============================set_menu3===============================
		
		//=============================set_menu4===============================
		set_menu4.getLayoutParams().height = menuheight;
		//图标宽度
		menu4_img.getLayoutParams().width = menuiconwidth;
		//高度
		menu4_img.getLayoutParams().height = menuiconwidth;
		
		android.widget.LinearLayout.LayoutParams menu4img =
			(android.widget.LinearLayout.LayoutParams) menu4_img.getLayoutParams();						
		menu4img.setMargins(imgleft, 0, 0, 0);
		
		menu4_img.setLayoutParams(menu4img);
		//文本框所占长度
		menu4_text.getLayoutParams().width = menutextwidth;
		android.widget.LinearLayout.LayoutParams menu4text =
			(android.widget.LinearLayout.LayoutParams) menu4_text.getLayoutParams();						
		menu4text.setMargins(menutextmarginleft, 0, 0, 0);
		menu4_text.setLayoutParams(menu4text);
		//箭头		
		menu4_btn.getLayoutParams().width = btnwidth;
		menu4_btn.getLayoutParams().height = btnheight;
		//=============================set_menu4===============================
		
		//=============================set_menu7===============================
		//推送开关按钮的长宽与箭头不一样，长度比箭头要多点
		int btnwidth1 = Common.getLengthDip(106, px2, screenWidthPx);
		//推送开关按钮的长宽与箭头不一样，高度比箭头要低一点
		int btnheight1 = Common.getLengthDip(56, px2, screenWidthPx);
		//文本框长度
		int menutextwidth1 = Common.getLengthDip(424, px2, screenWidthPx);
		// Rows 1 to 4 add up to 700 units: 40 margin, 80 icon, 50 text margin, 498 text and 32
		// arrow.
		set_menu7.getLayoutParams().height = menuheight;
		//图标宽度
		menu7_img.getLayoutParams().width = menuiconwidth;
		//高度
		menu7_img.getLayoutParams().height = menuiconwidth;
		
		android.widget.LinearLayout.LayoutParams menu7img =
			(android.widget.LinearLayout.LayoutParams) menu7_img.getLayoutParams();						
		menu7img.setMargins(imgleft, 0, 0, 0);
		
		menu7_img.setLayoutParams(menu7img);
		//文本框所占长度
		menu7_text.getLayoutParams().width = menutextwidth1;
		android.widget.LinearLayout.LayoutParams menu7text =
			(android.widget.LinearLayout.LayoutParams) menu7_text.getLayoutParams();						
		menu7text.setMargins(menutextmarginleft, 0, 0, 0);
		menu7_text.setLayoutParams(menu7text);
		//推送开关按钮		
		menu7_btn.getLayoutParams().width = btnwidth1;
		//高
		menu7_btn.getLayoutParams().height = btnheight1;
		//=============================set_menu7===============================
		
		//设置注销、退出按钮设置容器外边距
		int viewmargintop2 = Common.getLengthDip(44, px2, screenWidthPx);
		// Margin above the divider that opens the logout and exit block.
		android.widget.LinearLayout.LayoutParams line2 =
			(android.widget.LinearLayout.LayoutParams) viewline2.getLayoutParams();
		
		line2.setMargins(0, viewmargintop2, 0, 0);
		viewline2.setLayoutParams(line2);
		
		//注销菜单按钮容器高度
		linearLayout2.getLayoutParams().height = menuheight;
		
		//退出菜单按钮容器外边距
		int viewmargintop3 = Common.getLengthDip(14, px2, screenWidthPx);
		android.widget.LinearLayout.LayoutParams line3 =
			(android.widget.LinearLayout.LayoutParams) viewline3.getLayoutParams();
		
		line3.setMargins(0, viewmargintop3, 0, 0);
		viewline3.setLayoutParams(line3);
		
		//退出菜单按钮容器高度
		linearLayout3.getLayoutParams().height = menuheight;
	}
	
	/**
	 * Looks up every view used by the class and attaches a click listener to the views that lead
	 * somewhere; it must run after setContentView, since findViewById searches the set layout.
	 */
	public void buttonClickBind(){
		
		viewline1 = this.findViewById(R.id.yk_viewline);
		viewline2 = this.findViewById(R.id.yk_viewline1);
		viewline3=this.findViewById(R.id.yk_viewline2);
		viewline4=this.findViewById(R.id.yk_viewline4);
		
		//滚动父容器
		ScrollView1 = (ScrollView)this.findViewById(R.id.scrollview1);
		linearLayout1 = (LinearLayout)this.findViewById(R.id.linearLayout1);
		linearLayout2= (LinearLayout)this.findViewById(R.id.linearLayout2);
		linearLayout3= (LinearLayout)this.findViewById(R.id.linearLayout3);
		//菜单容器
		set_menu1 = (LinearLayout)this.findViewById(R.id.set_menu1);
		set_menu2 = (LinearLayout)this.findViewById(R.id.set_menu2);
		set_menu3 = (LinearLayout)this.findViewById(R.id.set_menu3);
		set_menu4 = (LinearLayout)this.findViewById(R.id.set_menu4);
		
		//初始化与添加监听操作
		//头像图片
		menu0_img = (ImageView)this.findViewById(R.id.set_menu0_img);
		// The image, text block and arrow of the header each get a listener so a tap anywhere on
		// the row opens the info screen.
		menu0_img.setOnClickListener(new myButtonListrnClick());
		//文本框
	    menu0_text = (LinearLayout)this.findViewById(R.id.set_menu0_text);
	    menu0_text.setOnClickListener(new myButtonListrnClick());
		//跳转
		menu0_btn = (TextView)this.findViewById(R.id.set_menu0_btn);
		menu0_btn.setOnClickListener(new myButtonListrnClick());
	    
		 menu1_img = (TextView)this.findViewById(R.id.set_menu1_img);
		 menu1_img.setOnClickListener(new myButtonListrnClick());
		 menu1_text = (TextView)this.findViewById(R.id.set_menu1_text);
		 menu1_text.setOnClickListener(new myButtonListrnClick());
		 menu1_btn = (TextView)this.findViewById(R.id.set_menu1_btn);
		 menu1_btn.setOnClickListener(new myButtonListrnClick());
		 
		 menu2_img = (TextView)this.findViewById(R.id.set_menu2_img);
		 menu2_img.setOnClickListener(new myButtonListrnClick());
		 menu2_text = (TextView)this.findViewById(R.id.set_menu2_text);
		 menu2_text.setOnClickListener(new myButtonListrnClick());
		 menu2_btn = (TextView)this.findViewById(R.id.set_menu2_btn);
		 menu2_btn.setOnClickListener(new myButtonListrnClick());
		 
		 menu3_img = (TextView)this.findViewById(R.id.set_menu3_img);
		 menu3_img.setOnClickListener(new myButtonListrnClick());
		 menu3_text = (TextView)this.findViewById(R.id.set_menu3_text);
		 menu3_text.setOnClickListener(new myButtonListrnClick());
		 menu3_btn = (TextView)this.findViewById(R.id.set_menu3_btn);
		 menu3_btn.setOnClickListener(new myButtonListrnClick());
		 
		 // The version row's views are only looked up here; onCreate writes the version text into
		 // menu4_text.
		 menu4_img = (TextView)this.findViewById(R.id.set_menu4_img);
		 menu4_text = (TextView)this.findViewById(R.id.set_menu4_text);
		 menu4_btn = (TextView)this.findViewById(R.id.set_menu4_btn);
		 
		 menu5_text = (TextView)this.findViewById(R.id.set_menu5_text);
		 menu5_text.setOnClickListener(new myButtonListrnClick());
		 
		 menu6_text = (TextView)this.findViewById(R.id.set_menu6_text);
		 menu6_text.setOnClickListener(new myButtonListrnClick());
		 
		 //业主app消息推送
		 set_menu7 = (LinearLayout)this.findViewById(R.id.set_menu7);
		 menu7_img = (TextView)this.findViewById(R.id.set_menu7_img);
		 menu7_text = (TextView)this.findViewById(R.id.set_menu7_text);
		 menu7_btn = (TextView)this.findViewById(R.id.set_menu7_btn);
		 // Only the switch button of the push row gets a listener; its icon and label do not
		 // respond.
		 menu7_btn.setOnClickListener(new myButtonListrnClick());
		
	}
	
	/**
	 * Reads the versionName of this app's own package; any failure is logged and null is returned.
	 */
	private static String getVersionName(Context context) {
		
	        String ret = null;
	        try {
	            PackageManager packageManager = context.getPackageManager();
	            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
	            ret = packInfo.versionName;
	        } catch (Exception e) {
	            Log.e("VersionInfo", "Exception", e);
	        }
	        return ret;
	    }

	
	
	//退出系统
		public void exit_Click(View view)
		{
			
			// Clears every key in the "First" preferences before asking ExitUtil to close the
			// registered screens.
			sp= getSharedPreferences("First", MODE_PRIVATE);
			sp.edit().clear().commit();
			
			ExitUtil.getInstance().exit();
			
		}
		
		//绑定户号
		public void bind_Click(View view)
		{
			// Starts empty so the binding screen still gets a "phone" extra when the read fails.
			String phone="";
			try{
				sp= getSharedPreferences("UserInfor", MODE_PRIVATE);
				phone = sp.getString("USER_MOBILE", "");
			}catch(Exception e){}
			
			Intent intent= new Intent();
			
			intent.setClass(SettingActivity.this, Binding.class);
			
			intent.putExtra("phone", phone);
			
			startActivity(intent);
			
		}
		
		//注销用户
		public void logout_Click(View view)
		{
			
			// Removes all keys in "UserInfor", including the saved push flag, but the in-memory
			// flag field keeps its value for the update task below.
			try{
					sp= getSharedPreferences("UserInfor", MODE_PRIVATE);
					
					sp.edit().clear().commit();
			}catch(Exception e){}
			
			// Without a connected network the alias and tag reset is skipped and only the server
			// update and navigation happen.
			if (isNetworkAvailable()) {
				final Set<String> lTAGc = Common.getTAGS("");
				JPushInterface.setAliasAndTags(getApplicationContext(),
						"", lTAGc, new tagAliasCallback());
			}
			
			// Set before execute so the task, which reads the field later on its own thread, sends
			// "1" with the current flag.
			this.flagtype = "1";
			new updatePushService().execute();
			
			// Goes to MainIndex without finishing this screen, so it stays on the back stack.
			Intent intent= new Intent();
			
			intent.setClass(SettingActivity.this, MainIndex.class);
			
			startActivity(intent);
		}

        //基础信息
		public void infoClick(View view)
		{
			Intent intent= new Intent();
			intent.setClass(SettingActivity.this,YzInfo.class);
			startActivity(intent);
		}
		
		//关于
		public void aboutClick(View view)
		{
			Intent intent= new Intent();
			intent.setClass(SettingActivity.this,about.class);
			startActivity(intent);
		}
		
		//帮助
		public void helpClick(View view)
		{
			Intent intent= new Intent();
			intent.setClass(SettingActivity.this,help.class);
			startActivity(intent);
		}
		
		 /** 
	     * 判断网络情况 
	     * @return false：表示没有网络 true：表示有网络 
	     */  
	    public boolean isNetworkAvailable() {  
		        // Returns true as soon as any network the connectivity service lists is in the
		        // CONNECTED state; a missing service or a null list gives false.
		        boolean bRet = false;  
		        ConnectivityManager connect = (ConnectivityManager) this  
		        	                .getApplicationContext().getSystemService(  
				                        Context.CONNECTIVITY_SERVICE);  
		        if (connect == null) {  
			           
		        } else {  
			                // 获取网络连接信息  
			                NetworkInfo[] info = connect.getAllNetworkInfo();  
			                if (info != null) {  
			                    // 判断当前网络是否已经连接  
			                    for (int i = 0; i < info.length; i++) {  
			                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {  
			                            bRet = true;  
			                            break;  
			                        }  
			                    }  
			                }  
		        }  
		        return bRet;  
	    }
	    
	    /**
	     * Receives the result of setAliasAndTags; no status, including 0, leads to any action.
	     */
	    class tagAliasCallback implements TagAliasCallback {
			@Override
			public void gotResult(int status, String alias, Set<String> tags) {
				switch (status) {
				case 0:
					break;
				}
			}
		}
	    
	    //apk消息推送开关
	    public void openOrClosePush(View view)
	    {
	    	// Marks the server call as a toggle, then flips flag: "1" becomes "0" and push is
	    	// stopped, anything else becomes "1" and push resumes.
	    	this.flagtype="901";
	    	SharedPreferences.Editor editor = sp.edit();
	    	if(this.flag.equals("1")){
				 this.flag="0";
				 editor.putString("FLAG", this.flag);
				 //暂停推送消息
				 JPushInterface.stopPush(getApplicationContext());
			}else{
				this.flag="1";
				editor.putString("FLAG", flag);
				//重启推送服务
				JPushInterface.resumePush(getApplicationContext());
			}
			// commit writes synchronously, so the new flag is saved before the image changes and
			// the task starts.
			editor.commit();
			changeFlagBtn();
		    
			// The task reads flag and flagtype when it runs, so it sends the value just saved.
			new updatePushService().execute();
	    }
	    
	    //toast的封装
	    public void showToast(String str) {
			// LENGTH_LONG keeps each message on screen for the platform's long duration.
			Toast toast = Toast.makeText(SettingActivity.this, str, Toast.LENGTH_LONG);
			toast.show();
		}
	    
	    /**
	     * Reads the display metrics and shows density, dpi values, the screen width converted from
	     * pixels with px2dip and the screen height in raw pixels in one toast.
	     */
	    public void getDisplay1() { 
			DisplayMetrics dm = new DisplayMetrics(); 
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			/** 
			* 得到设备的密度 
			*/ 
			float density = dm.density; 

			/** 
			* 把密度按照一定的规则转化成DPI 
			*/ 
			int densityDpi = dm.densityDpi;
			
			float xdpi = dm.xdpi; 
			float ydpi = dm.ydpi; 
			
			/*density（逻辑密度）= densityDpi（逻辑像素密度）/  160 
			逻辑密度是DisplayMetrics中用来将dip转换为像素的公式中的乘数 
			dip到像素的转换 px = dp * (dpi / 160)*/ 

			float ndensity; 
			
			int ndensityDPI;  
							  
			float nxdpi;  
							 
			float nydpi; 
			
			ndensity  = dm.density;  
			ndensityDPI = dm.densityDpi;  
			nxdpi = dm.xdpi;  
		    nydpi = dm.ydpi; 
			
			int screenWidthDip = dm.widthPixels;// 屏幕宽（像素） 
	        int  screenHeightDip = dm.heightPixels;// 屏幕高（像素） 

			//绘图默认取宽度
	        int screenWidthDip1 = px2dip(SettingActivity.this,screenWidthDip);
	        showToast("xdpi:" + nxdpi + ";ydpi:"+nydpi+";density:"+ndensity+";densityDPI:"+ndensityDPI
	        		+ ";screenWidthDip="+screenWidthDip1+"; screenHeightDip="+screenHeightDip
	        );
		} 
		
		/**
		 * Multiplies by the display density and adds 0.5 so the int cast rounds to nearest: 10 dp
		 * at density 2.0 gives 20.5, cast to 20, while 10.3 dp gives 21.1, cast to 21.
		 */
		public int dip2px(Context context, float dpValue) {
		    final float scale = context.getResources().getDisplayMetrics().density;
		    return (int) (dpValue * scale + 0.5f);
		}
		
		/**
		 * Inverse of dip2px, with the same +0.5 before the cast so the result rounds to the
		 * nearest whole dip.
		 */
		public int px2dip(Context context, float pxValue) {
		    final float scale = context.getResources().getDisplayMetrics().density;
		    return (int) (pxValue / scale + 0.5f);
		}
		
		/**
		 * One handler for all rows: it picks the action from the id of the tapped view, so the
		 * image, text and arrow of a row share one target.
		 */
		class myButtonListrnClick implements View.OnClickListener{
			
			@Override
			public void onClick(View v) {
				// Ids with no case, including any view not bound in buttonClickBind, fall to
				// default and do nothing.
				switch (v.getId())
				{
					case R.id.set_menu0_img:
						infoClick(v);break;//基础信息
					case R.id.set_menu0_text:
						infoClick(v);break;//基础信息
					case R.id.set_menu0_btn:
						infoClick(v);break;//基础信息
						
					case R.id.set_menu1_img:
						bind_Click(v);break;//绑定户号
					case R.id.set_menu1_text:
						bind_Click(v);break;//绑定户号
					case R.id.set_menu1_btn:
						bind_Click(v);break;//绑定户号
							
					case R.id.set_menu7_btn:
						openOrClosePush(v);break;//apk消息推送开关
							
					case R.id.set_menu2_img:
						helpClick(v);break;//帮助
					case R.id.set_menu2_text:
						helpClick(v);break;//帮助
					case R.id.set_menu2_btn:
						helpClick(v);break;//帮助
						
					case R.id.set_menu3_img:
						aboutClick(v);break;//关于
					case R.id.set_menu3_text:
						aboutClick(v);break;//关于
					case R.id.set_menu3_btn:
						aboutClick(v);break;//关于
						
					case R.id.set_menu4_img:
						showToast("版本");break;//版本
					case R.id.set_menu4_text:
						showToast("版本");break;//版本
					case R.id.set_menu4_btn:
						showToast("版本");break;//版本
	
					case R.id.set_menu5_text:
						logout_Click(v);break;//注销
					case R.id.set_menu6_text:
						exit_Click(v);break;//退出系统
	
					default:
						break;
				}
			}
		}
		
		
	/**
	 * Sends the push settings to the server off the main thread so the network call does not block
	 * the screen.
	 */
	private class  updatePushService extends AsyncTask<Void , Void, Void >{

		@Override
		protected Void doInBackground(Void... arg0) {
			
			// Fields are read here on the worker thread, so values changed before it starts are
			// the ones sent; the result string replaces pushret.
			pushret=WebServiceUtils.android_push_update(DeviceId, "", "", "", "", "", flag, flagtype, "android_push_update");
		
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A null pushret makes the call below throw NullPointerException, which the empty
			// catch absorbs.
			try{
					pushret.equals("1");
			}catch(Exception e){
			}
		}		
	}	
	
}
