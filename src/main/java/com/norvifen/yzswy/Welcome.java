/*
 * Shows a splash layout, starts push handling, and records the screen size, the derived title and
 * button sizes and the device ID in a new PersonSet. After a two-second delay it picks the next
 * screen from two stored preferences: the "v" flag in "First" and the saved "ver" in "VERSION". A
 * flag of "1" with a saved version equal to the installed versionName opens MainIndex. A flag of
 * "1" with any other saved version opens LoginActivity, and anything else opens Version. Push
 * pause and resume calls follow the activity lifecycle.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;

import cn.jpush.android.api.JPushInterface;

public class Welcome extends Activity {
    private SharedPreferences sp;
    private SharedPreferences sp1;
    private TelephonyManager tm;
    private String IsFirst="0",ver="";
    private PersonSet config=null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// 隐藏标题栏
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        
    	//取屏幕的宽、高
    	JPushInterface.setDebugMode(false);
    	JPushInterface.init(this);
  	    DisplayMetrics  dm=new DisplayMetrics();
  	    getWindowManager().getDefaultDisplay().getMetrics(dm);
        tm=(TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE); 
        //取手机的设备ID
    	String DeviceId =tm.getDeviceId();
    	int screenWidthPx=dm.widthPixels;
    	int screemHeightpx=dm.heightPixels;
    	// Common.getLengthDip computes the title and left-button sizes from the measured pixel
    	// width, with 1080 as the second argument, so these sizes follow the device's screen
    	// width.
    	int titleheight=Common.getLengthDip(132,1080,screenWidthPx);
    	int title_left_btn_width=Common.getLengthDip(40 ,1080,screenWidthPx);
    	int title_left_btn_height=Common.getLengthDip(60 ,1080,screenWidthPx);

    	config = new PersonSet(); 
        config.setTitleHeight(titleheight);
        config.setScreenWidthPx(screenWidthPx);
        config.setScreenHeightPx(screemHeightpx);
        config.setTitleLeftBtnWidth(title_left_btn_width);
        config.setTitleLeftBtnHeight(title_left_btn_height);
        config.setDeviceId(DeviceId); 
      
		// The handler is created on the main thread, so the routing runs there after 2000 ms;
		// every branch finishes this activity, so back navigation does not return to the splash
		// screen.
		new Handler().postDelayed(new Runnable(){   
            public void run() {   
              sp = getSharedPreferences("First", Context.MODE_PRIVATE);
              sp1 = getSharedPreferences("VERSION", Context.MODE_PRIVATE);
              // The defaults of "0" mean that a missing key sends the user to Version or
              // LoginActivity, never to MainIndex.
              try{
          	    IsFirst=sp.getString("v","0");
              	}catch(Exception e){}
              try{
              	ver=sp1.getString("ver","0");
                }catch(Exception e){}
              String localversion=getVersionName(Welcome.this);
              if(IsFirst.equals("1")){
              // If getVersionName failed and returned null, equals returns false and the user goes
              // to LoginActivity.
              if(ver.equals(localversion)){
            	Intent mainIntent = new Intent(Welcome.this, MainIndex.class);   
            	Welcome.this.startActivity(mainIntent);   
                Welcome.this.finish();
                }else{
                	
            	Intent mainIntent = new Intent(Welcome.this, LoginActivity.class);   
                Welcome.this.startActivity(mainIntent);   
                Welcome.this.finish(); 
                  }
              }else{
            	Intent mainIntent = new Intent(Welcome.this, Version.class);   
                Welcome.this.startActivity(mainIntent);   
                Welcome.this.finish();	
              }
            }
           }, 2000);
    }
    @Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this); 
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
 	
    /**
     * Reads this package's versionName; any lookup failure is logged and null is returned.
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

}
