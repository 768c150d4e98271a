/*
 * Logs a user in by phone number (type 1) or by account name (type 2) and stores the returned
 * profile. onCreate can first wipe the UserInfor preferences, then binds the views and scales the
 * layout to the screen width. One shared click listener either switches the login type or starts
 * getWebService with the typed credentials. The task checks them off the UI thread and stores the
 * result in the user field. On the UI thread it then reports a failure, offers to bind a
 * community, or saves the profile and app version and hands off to LoginIntent.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class LoginActivity extends Activity {
	private EditText mUserNameAuto;

	private EditText mPasswordEt;

	private Button loginButton;
	private Button UnloginButton;

	private ImageButton YzLogin;
	private TextView YzLogintxt;
	private ImageButton QyLogin;
	private TextView QyLogintxt;

	private SharedPreferences sp;
	private SharedPreferences sp1;
	/**
	 * Set from the "clear" extra; "1" makes onCreate wipe all stored user data before the screen
	 * is built.
	 */
	private String clear = "0";

	private User user;
	private String userId;
	private String userPwd;

	/**
	 * 1 selects phone-number login and 2 selects account login; the click listener changes it, and
	 * getWebService takes a copy when it is created.
	 */
	private int logintype = 1;

	private TextView u_text;
	private TextView u_pwd;

	int screenWidthPx;
	int screenWidthDip;

	private LinearLayout logolayout;
	
	private LinearLayout logintextbg ;
	
	private LinearLayout select1 ;
	private LinearLayout select2 ;
	private LinearLayout buttonlayout ;

	private String ver;
	private LinearLayout selectlyaout;
	private float density;
	/**
	 * Passed together with the measured screen width to Common.getLengthDip for every size
	 * computed in getDisplay_2.
	 */
	int px2 = 720;

	/**
	 * Inflated on the first showWaiting call and cached; hideWaiting removes it and resets it to
	 * null, so the next showWaiting inflates a new one.
	 */
	View waitView;

	String localversion;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 将标题栏去掉
		ExitUtil.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_new);

		sp = getSharedPreferences("UserInfor", MODE_PRIVATE);
		sp1 = getSharedPreferences("VERSION", MODE_PRIVATE);

		try {
			// A missing extra makes toString throw on null, and the catch leaves clear at "0".
			clear = this.getIntent().getStringExtra("clear").toString();
		} catch (Exception e) {
		}

		if (clear.equals("1")) {
			logout();
		}

		try {
			ver = sp1.getString("ver", "0");
		} catch (Exception e) {
		}

		// Kept so that it can be stored under "ver" in the VERSION preferences, which happens only
		// after a successful login.
		localversion = getVersionName(LoginActivity.this);

		mUserNameAuto = (EditText) findViewById(R.id.username);
		mPasswordEt = (EditText) findViewById(R.id.userpwd);
		loginButton = (Button) findViewById(R.id.login);
		UnloginButton = (Button) findViewById(R.id.unlogin);
		YzLogin = (ImageButton) findViewById(R.id.yzbt);
		YzLogintxt = (TextView) findViewById(R.id.yztxt);
		QyLogin = (ImageButton) findViewById(R.id.qybt);
		QyLogintxt = (TextView) findViewById(R.id.qytxt);

		u_text = (TextView) findViewById(R.id.utext);
		u_pwd = (TextView) findViewById(R.id.upwd);

		u_text.setText("手机号：");
		// Phone-number login is the starting mode, which matches the default logintype of 1.
		mUserNameAuto.setInputType(InputType.TYPE_CLASS_PHONE);

		loginButton.setOnClickListener(new myButtonListrnClick());
		UnloginButton.setOnClickListener(new myButtonListrnClick());
		YzLogin.setOnClickListener(new myButtonListrnClick());
		YzLogintxt.setOnClickListener(new myButtonListrnClick());
		QyLogin.setOnClickListener(new myButtonListrnClick());
		QyLogintxt.setOnClickListener(new myButtonListrnClick());

		logintextbg = (LinearLayout) findViewById(R.id.loginrelative); //登录输入框背景 
		
		selectlyaout = (LinearLayout) findViewById(R.id.selectlayout); 
		select1 = (LinearLayout) findViewById(R.id.select1);
		select2 = (LinearLayout) findViewById(R.id.select2);
		buttonlayout = (LinearLayout) findViewById(R.id.buttonlayout);
		
		logolayout = (LinearLayout) findViewById(R.id.logo);  //logo
		// Must run after the views above are found, because it resizes them.
		getDisplay_2();
	}

	

	protected String getDeviceId_2() {
		TelephonyManager telephonemanage = (TelephonyManager) getWindow()
				.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		return telephonemanage.getDeviceId();
	}

	/**
	 * The icon and the label of each login type act the same. Switching type clears both fields
	 * and changes the keyboard: a phone keypad for type 1, plain text for type 2.
	 */
	class myButtonListrnClick implements OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.yzbt:
				logintype = 1;
				u_text.setText("手机号：");
				mUserNameAuto.setText("");
				mPasswordEt.setText("");
				mUserNameAuto.setInputType(InputType.TYPE_CLASS_PHONE);
				YzLogin.setImageResource(R.drawable.selectstatus);
				QyLogin.setImageResource(R.drawable.unselect);
				break;
			case R.id.yztxt:
				logintype = 1;
				u_text.setText("手机号：");
				mUserNameAuto.setText("");
				mPasswordEt.setText("");
				mUserNameAuto.setInputType(InputType.TYPE_CLASS_PHONE);
				YzLogin.setImageResource(R.drawable.selectstatus);
				QyLogin.setImageResource(R.drawable.unselect);
				break;
			case R.id.qybt:
				logintype = 2;
				u_text.setText("账    号："); 
				mUserNameAuto.setText("");
				mPasswordEt.setText("");
				mUserNameAuto.setInputType(InputType.TYPE_CLASS_TEXT);
				YzLogin.setImageResource(R.drawable.unselect);
				QyLogin.setImageResource(R.drawable.selectstatus);
				break;
			case R.id.qytxt:
				logintype = 2;
				u_text.setText("账    号："); 
				mUserNameAuto.setText("");
				mPasswordEt.setText("");
				mUserNameAuto.setInputType(InputType.TYPE_CLASS_TEXT);
				YzLogin.setImageResource(R.drawable.unselect);
				QyLogin.setImageResource(R.drawable.selectstatus);
				break;
			case R.id.login:
				// The fields are read here on the UI thread; the background task then uses userId
				// and userPwd rather than the views.
				userId = mUserNameAuto.getText().toString();
				userPwd = mPasswordEt.getText().toString();
				new getWebService().execute();
				break;
			case R.id.unlogin:
				Register();
				break;
			}
		}
	}
	
	private void Register() {
		Intent intent = new Intent();
		intent.setClass(this, Register.class);
		this.startActivity(intent);
	}

	/**
	 * 用户登陆后跳转处理
	 * 
	 * @param user
	 */
	private void LoginIntent(User user) {
		// Index of the community entry made current; it is always 0 here.
		int flage = 0;
		Intent intent = new Intent();

		// Each profile string is a comma-separated list, and the lists are read in parallel by
		// index. For hids "12,15" and xids "3,4", the current house id becomes "12" and the
		// current community id becomes "3".
		String[] hidarr = user.getHids().split(",");
		String[] zidarr = user.getZids().split(",");
		String[] xidarr = user.getXids().split(",");
		String[] hnamearr = user.getHnames().split(",");
		String[] znamearr = user.getZnames().split(",");
		String[] xnamearr = user.getXnames().split(",");
		String[] statusarr = user.getStatus().split(",");
		if (hidarr.length >= 1) {
			flage = 0;
			// 写入用户的默认室ID
			Editor editor = sp.edit();
			editor.putString("USER_HID_CURR", hidarr[flage]);
			editor.putString("USER_ZID_CURR", zidarr[flage]);
			editor.putString("USER_XID_CURR", xidarr[flage]);
			editor.putString("USER_HNAME_CURR", hnamearr[flage]);
			editor.putString("USER_ZNAME_CURR", znamearr[flage]);
			editor.putString("USER_XNAME_CURR", xnamearr[flage]);
			editor.putString("USER_STATUS_CURR", statusarr[flage]);
			// commit writes synchronously, so the current entry is stored before MainIndex is
			// started and this screen finishes.
			editor.commit();
			intent.setClass(LoginActivity.this, MainIndex.class);
			LoginActivity.this.startActivity(intent);
			finish();
		} else {
			// Reached only when the house list splits into no entries.
			dialog("该账号下暂无绑定的小区,如您还未绑定户室信息，请绑定小区。");
		}
	}

	protected void dialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				LoginActivity.this);
		builder.setTitle("提示");
		builder.setMessage(message);
		// Binding opens with the typed user id as "phone", and the login screen is finished;
		// cancel only closes the dialog.
		builder.setPositiveButton("绑定小区",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						goBinding();
					}
				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private void goBinding() {
		Intent intent = new Intent();
		intent.setClass(LoginActivity.this, Binding.class);
		intent.putExtra("phone", userId);
		startActivity(intent);
		finish();
	}

	/**
	 * 显示操作等待窗口
	 */
	protected final void showWaiting(boolean isBlur) {
		try {
			WindowManager.LayoutParams lp;
			// With blur, the window is full-screen and blurs what lies behind it. Without blur,
			// the window takes no touch or focus, so input still reaches the activity underneath.
			if (isBlur) {
				lp = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.TYPE_APPLICATION,
						WindowManager.LayoutParams.FLAG_FULLSCREEN
								| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
								| WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
						PixelFormat.TRANSLUCENT);
			} else {
				lp = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.TYPE_APPLICATION,
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
								| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
								| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
						PixelFormat.TRANSLUCENT);
			}

			WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

			if (waitView == null) {
				LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				waitView = mInflater.inflate(R.layout.activity_loading, null);
			}
			// Any failure while inflating or adding the view is absorbed by the catch, and no
			// indicator appears.
			mWindowManager.addView(waitView, lp);
		} catch (Throwable e) {
		}
	}

	/**
	 * 隐藏操作等待窗口
	 */
	protected final void hideWaiting() {
		try {
			// Does nothing when no indicator is showing; after removal waitView is null, so a
			// second call is a no-op.
			if (waitView != null) {
				WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				mWindowManager.removeView(waitView);
				waitView = null;
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * 清空变量，重新登录
	 */
	private void logout() {
		try {
			// Clears every key in UserInfor, not only the login keys, including the current
			// community and AUTO_ISCHECK.
			sp.edit().clear().commit();
		} catch (Exception e) {
		}
	}
	
	 /**
	  * Resizes and repositions the logo, the input box, the labels, the fields, the type selectors
	  * and the buttons from the screen width in pixels. Each length is a literal passed with px2
	  * and screenWidthPx to Common.getLengthDip.
	  */
	 public void getDisplay_2(){   
	      DisplayMetrics dm = new DisplayMetrics();  
	   getWindowManager().getDefaultDisplay().getMetrics(dm); 
	   screenWidthPx =dm.widthPixels;// 宽度（PX）
	   
	   int logotop = Common.getLengthDip(110, px2, screenWidthPx);
	   LinearLayout.LayoutParams rl4 = (LinearLayout.LayoutParams) logolayout
				.getLayoutParams();
		rl4.setMargins(0, logotop, 0, 0);
		logolayout.setLayoutParams(rl4);

	   int textblogwidht = Common.getLengthDip(564, px2, screenWidthPx);
	   int textblogheight = Common.getLengthDip(176, px2, screenWidthPx);
	   int textblogtop = Common.getLengthDip(88, px2, screenWidthPx);
	   
	   LinearLayout.LayoutParams rl0 = (LinearLayout.LayoutParams) logintextbg
				.getLayoutParams(); 
	   rl0.setMargins(0, textblogtop, 0, 0);
	   logintextbg.setLayoutParams(rl0);
	   
	   // Width and height are written into the params object already set on the view; this runs in
	   // onCreate, before the first layout.
	   logintextbg.getLayoutParams().width = textblogwidht;
	   logintextbg.getLayoutParams().height = textblogheight;
	   
	   
	   
	   int textwidth1 = Common.getLengthDip(132, px2, screenWidthPx);
	   int textwidth2 = Common.getLengthDip(380, px2, screenWidthPx);
	   // Both labels share one width and both fields share another, so the user-name and password
	   // rows line up.
	   u_text.getLayoutParams().width = textwidth1;
	   u_pwd.getLayoutParams().width = textwidth1;
	   
	   mUserNameAuto.getLayoutParams().width = textwidth2;
	   mPasswordEt.getLayoutParams().width = textwidth2;
	   
	   int selectmarginleft = Common.getLengthDip(80, px2, screenWidthPx);
	   int selectmargintop = Common.getLengthDip(60, px2, screenWidthPx);
	   LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams)selectlyaout.getLayoutParams();
		rl.setMargins(selectmarginleft, selectmargintop, selectmarginleft, 0);
		selectlyaout.setLayoutParams(rl);
		
	   int selectwidth = Common.getLengthDip(255, px2, screenWidthPx);
	   int selectleftmargin = Common.getLengthDip(50, px2, screenWidthPx);
	   int buttonheight= Common.getLengthDip(79, px2, screenWidthPx);
	   int buttontopmargin = Common.getLengthDip(46, px2, screenWidthPx);
	   
	   LinearLayout.LayoutParams rl1 = (LinearLayout.LayoutParams) select2.getLayoutParams();
		rl1.setMargins(selectleftmargin, 0, 0, 0);
		select2.setLayoutParams(rl1);
		
		// The two selectors get the same width; only select2 has a left margin, which puts the gap
		// between them.
		select2.getLayoutParams().width = selectwidth;
		select1.getLayoutParams().width = selectwidth;
   
	   LinearLayout.LayoutParams rl2 = (LinearLayout.LayoutParams) buttonlayout
				.getLayoutParams(); 
		rl2.setMargins(selectmarginleft,buttontopmargin, selectmarginleft, 0);
		buttonlayout.setLayoutParams(rl2);
	   
	   loginButton.getLayoutParams().width = selectwidth;
	   loginButton.getLayoutParams().height = buttonheight;
	   
	   LinearLayout.LayoutParams rl3 = (LinearLayout.LayoutParams) UnloginButton
				.getLayoutParams(); 
	   rl3.setMargins(selectleftmargin, 0, 0, 0);
	   UnloginButton.setLayoutParams(rl3);  
	  
	   UnloginButton.getLayoutParams().width = selectwidth;
	   UnloginButton.getLayoutParams().height = buttonheight;
	 }
	 
		/** 
	     * 获取版本号名称 
	     *  
	     * @param context 上下文 
	     */  
	    private static String getVersionName(Context context) {  
	        // Stays null if the package info cannot be read; the exception is logged under the
	        // VersionInfo tag.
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

	private class getWebService extends AsyncTask<Void, Void, Void> {
		//发起登录时的登录方式，登录中切换也不变
		private int logintype = LoginActivity.this.logintype;
		@Override
		protected Void doInBackground(Void... arg0) {
			// Only one of the two checks runs, chosen by the copied type. The result goes into the
			// activity's user field, which onPostExecute reads after this returns.
			if (logintype == 1)
				user = WebServiceUtils.checkLogin1(userId, userPwd,
						"checkLogin1");
			if (logintype == 2)
				user = WebServiceUtils.checkLogin2(userId, userPwd,
						"QycheckLogin");
			return null;
		}

		protected void onPostExecute(Void result) {
			String msg = "";
			int isSave = 0;
			int isIntent = 0;
			int isDialog = 0;
			// A null user is reported as a wrong user name or password.
			if (user == null) {
				msg = "用户名或密码错误";
			} else {
				// Only phone-number logins need a bound community. An account login with empty
				// hids still goes on to save the profile and call LoginIntent.
				if (logintype == 1 && user.getHids().equals("")) {
					
					msg = "该账号下暂无绑定的小区,如您还未绑定户室信息，请绑定小区。";
					isDialog = 1;
				} else {
					
					msg = "登录成功";
					isSave = 1;
					isIntent = 1;
				}
			}

			// Saves every profile field in UserInfor with USER_TYPE set to the login type used, so
			// later screens can tell phone-number and account users apart.
			if (isSave == 1) {
				Editor editor = sp.edit();
				editor.putString("USER_TYPE", String.valueOf(logintype));

				// 写入用户的id到内存
				editor.putString("USER_ID", user.getUserid());
				editor.putString("USER_NAME", user.getUsername());
				editor.putString("USER_TRUENAME", user.getTruename());
				editor.putString("USER_HID", user.getHids());
				editor.putString("USER_ZID", user.getZids());
				editor.putString("USER_XID", user.getXids());
				editor.putString("USER_HNAME", user.getHnames());
				editor.putString("USER_ZNAME", user.getZnames());
				editor.putString("USER_XNAME", user.getXnames());
				editor.putString("USER_EMAIL", user.getEmail());
				editor.putString("USER_HOMEPHONE", user.getHomephone());
				editor.putString("USER_SEX", user.getSex());
				editor.putString("FLAG", user.getFlag());
				editor.putString("QY_GLXM", user.getGlxm());
				editor.putString("QY_GLXMMC", user.getGlxmmc());
				editor.putString("QY_DEPTID", user.getDeptid());
				editor.putString("QY_GROUPID", user.getGroupid());
				editor.putString("QY_GROUPNAME", user.getGroupname());
				editor.putString("QY_COMID", user.getComid());
				editor.putString("QY_COMPANYNAME", user.getCompanyname());
				editor.putString("QY_LXDH", user.getLxdh());
				editor.putString("QY_ADDRESS", user.getAddress());
				editor.putString("USER_MOBILE", user.getMobile());
				editor.putString("USER_STATUS", user.getStatus());

				// Set to true on every successful login; logout clears it together with the rest
				// of UserInfor.
				editor.putBoolean("AUTO_ISCHECK", true);
				editor.commit();
				// The running app version is written to the separate VERSION preferences, which
				// logout does not clear.
				SharedPreferences.Editor editor1 = sp1.edit();
				editor1.putString("ver", localversion);
				editor1.commit();
				
			}

			// The binding dialog replaces the toast. Otherwise the message is shown as a toast,
			// and only a successful login then calls LoginIntent.
			if (isDialog == 1) {
				dialog(msg);
			} else {
				Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_LONG).show();
				if (isIntent == 1) {
					LoginIntent(user);
				}
			}
		}
	}
}
