/*
 * Builds a home screen with a banner carousel and a grid of shortcut buttons, all sized from the
 * measured screen width against a 720-pixel design width. onCreate must run in this order: it
 * caches views, resizes them, shows a local placeholder banner, and only then starts a background
 * fetch that replaces the banner with downloaded images. While the activity is started, a
 * scheduled executor advances the carousel every five seconds by posting to a main-thread Handler.
 * Each onResume re-reads the stored user type, toggles the login button, and for logged-in users
 * binds push alias and tags and reports the registration to a web service. Shortcut clicks are
 * gated on that user type and open target screens either as normal activities or embedded inside
 * the HomeTabs group.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HomeActivity extends Activity {
	 /**
	  * Instance used only for the ad list call; the push report in updatePushService calls a
	  * static method of the same class instead.
	  */
	 WebServiceUtils WebService = new WebServiceUtils();
	 //图片ID
	 private  String[] imageUrlId;
	 //返回图片数组
	 private volatile List<ImageView> imageViews; 
	 /**
	  * Holds the single bundled placeholder banner shown before the fetched images arrive; only
	  * MyAdapterfirstImg reads it.
	  */
	 private List<ImageView> firstimageViews; 
	 //定点图片的下标
	 private volatile int currentItem  = 0;
	 /**
	  * Indicator views, one per fetched image up to five (v_dot0 to v_dot4), indexed by page
	  * position in MyPageChangeListener.
	  */
	 private List<View> dots; 
	 private ViewPager viewPager;  
	 /**
	  * A new executor is created in every onStart because the one shut down in onStop cannot
	  * accept new tasks.
	  */
	 private ScheduledExecutorService scheduledExecutorService; 
	 /**
	  * The "UserInfor" preferences supply the user type, bound estate id, names and ids that drive
	  * button visibility, click gating and push binding.
	  */
	 private SharedPreferences sp;  
	 /**
	  * Read in onResume with default "0"; "0" means not logged in, while "1" and "2" choose
	  * different alias and tag sources in pushbind and different click rules.
	  */
	 private String usertype; 
	 private Button zhucebtn;
	 private Button login_btn;
	 private LinearLayout  imglayout1;
	 private FrameLayout imglayout;
	 private LinearLayout  wlayout;
	 private LinearLayout  linlayout;
	 
	 private  LinearLayout  layoutlin1;
	 private  LinearLayout  layoutlin11;
	 private  Button ykkdcx;
	 
	 private  LinearLayout  layoutlin12;
	 private  Button ykshxx;
	 
	 private  LinearLayout  layoutlin13;
	 private  Button ykshcs;
	 
	 private  LinearLayout  layoutlin2;
	 private  LinearLayout  layoutlin21;
	 private  Button ykzcfg;
	 
	 private  LinearLayout  layoutlin22;
	 private  Button ykxqxw;
	 
	 private  LinearLayout  layoutlin23;
	 private  Button yktjsp;
	 
	 private  LinearLayout  layoutlin3;
	 private  LinearLayout  layoutlin31;
	 private  Button ykzbgg;
	 
	 private  LinearLayout  layoutlin32;
	 private  Button ykzbgg2;
	 public ImageLoader imageLoader  ;
	 private TelephonyManager tm; //获取IMEI明  
	 /**
	  * Filled in pushbind only when a network is connected, then sent by updatePushService.
	  */
	 private String DeviceId = null;//IMEI明 
	 private String pushret;
	 /**
	  * USER_HID with default ""; an empty value blocks type "1" users from most shortcuts.
	  */
	 private String hid;
	 private String alias;
	 private String registrationid;
	 private String tags;
	 private String flag;
	 private String yzname = "";
	 private String qyname = "";
	 private Set<String> lTAG = null;
	 /**
	  * Decor view of the child activity most recently started inside HomeTabs.HOME_GROUP, handed
	  * to replaceContentView.
	  */
	 View view_record;
	 // 轮播退分辨率适配******
	 int screenWidthPx;
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		 // The no-title feature has to be requested before setContentView adds content, otherwise
		 // the framework throws.
		 requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ykhome);
		tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE); 
		sp = getSharedPreferences("UserInfor", MODE_PRIVATE);
		imageLoader  = new ImageLoader(getApplicationContext());   //图像加载器
		// databind has to fill the view fields first because getDisplay_2 dereferences every one
		// of them.
		databind();
		getDisplay_2();
		// Installing the placeholder here also assigns viewPager, which ScrollTask locks on once
		// onStart schedules it.
		showfirstImg();
		new getAdvService().execute();
	}
	@Override
	protected void onStart() {
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first run comes after 1 second, then every 5 seconds; runs keep firing before the
		// ads arrive, but ScrollTask returns early while imageViews is null or empty.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5, TimeUnit.SECONDS);
		super.onStart();
	}
	@Override
	protected void onStop() {
		// Stops further scheduled runs while the activity is invisible; onStart makes a fresh
		// executor.
		scheduledExecutorService.shutdown();
		super.onStop();
	}
	 /**
	 JPush
	 */
	 public void pushbind(){
		 // Called from onResume only when the user type is not "0", so usertype is always set by
		 // the time this runs.
		 if(isNetworkAvailable()){
			 DeviceId = tm.getDeviceId(); 
			 if(usertype.equals("1")){
				 alias = sp.getString("USER_ID","");
				 // Tags are one comma-joined string; for example type "2" with QY_COMID "12" and
				 // QY_GLXM "A" gives "企业,12,A", which Common.getTAGS turns into the set sent to
				 // the push library.
				 tags = "业主,"+sp.getString("USER_XID", "");
			 }else if(usertype.equals("2")){
				 alias = sp.getString("USER_NAME","");
				 tags = "企业,"+sp.getString("QY_COMID", "")+","+sp.getString("QY_GLXM", "");
			 }
			 lTAG =Common.getTAGS(tags); 
			 registrationid = JPushInterface.getRegistrationID(HomeActivity.this);
			// The alias and tag result comes back later through tagAliasCallback; the web report
			// on the next line is started without waiting for it.
			JPushInterface.setAliasAndTags(getApplicationContext(), alias, lTAG, new tagAliasCallback()); 
			new updatePushService().execute();}
		 else{
			 Toast.makeText(HomeActivity.this, "请在设置中打开网络", Toast.LENGTH_LONG).show();
		 }
	 }
	 
   /** 
     * 判断当前网络是否可用    
     */    
  public boolean isNetworkAvailable() {   
      // Scans every network the ConnectivityManager reports and returns true as soon as any is
      // CONNECTED; it stays false if the manager or its array is null.
      boolean result = false;
      ConnectivityManager connect = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);   
      if (connect != null) {     
      NetworkInfo[] info = connect.getAllNetworkInfo(); 
      if (info != null) {                
          for (int i = 0; i < info.length; i++) {                   
              if (info[i].getState() == NetworkInfo.State.CONNECTED) {                       
                  result = true;                       
                  break;                  
              }               
          }           
      } 
	    }
      return result;
   
  }
	
	/**
	 * Must run after setContentView, since findViewById returns null until the layout is inflated.
	 */
	public void databind(){
		//最外层一层布局
		linlayout = (LinearLayout)findViewById(R.id.linlayout);
		
		imglayout1 = (LinearLayout)findViewById(R.id.imglayout1);
		imglayout = (FrameLayout)findViewById(R.id.imageFrame);
		wlayout = (LinearLayout)findViewById(R.id.wlayout);
		
		layoutlin1 = (LinearLayout)findViewById(R.id.layoutlin1);
		layoutlin11 = (LinearLayout)findViewById(R.id.layoutlin11);
		ykkdcx = (Button)findViewById(R.id.ykkdcx);
	
		layoutlin12 = (LinearLayout)findViewById(R.id.layoutlin12);
		ykshxx = (Button)findViewById(R.id.ykshxx); 
		 
		layoutlin13 = (LinearLayout)findViewById(R.id.layoutlin13);
		ykshcs = (Button)findViewById(R.id.ykshcs);
		 
		layoutlin2 = (LinearLayout)findViewById(R.id.layoutlin2);
		layoutlin21 = (LinearLayout)findViewById(R.id.layoutlin21);
		ykzcfg = (Button)findViewById(R.id.ykzcfg);
		 
		layoutlin22 = (LinearLayout)findViewById(R.id.layoutlin22);
		ykxqxw= (Button)findViewById(R.id.ykxqxw);
		
		layoutlin23 = (LinearLayout)findViewById(R.id.layoutlin23);
		yktjsp= (Button)findViewById(R.id.yktjsp);
		 
		layoutlin3 = (LinearLayout)findViewById(R.id.layoutlin3);
		layoutlin31 = (LinearLayout)findViewById(R.id.layoutlin31);
		ykzbgg= (Button)findViewById(R.id.ykzbgg);
		
		layoutlin32 = (LinearLayout)findViewById(R.id.layoutlin32);
		ykzbgg2= (Button)findViewById(R.id.ykzbgg2);
	}

	/**
	 * Each design length is passed to Common.getLengthDip with the 720 base and the screen width.
	 * Each row adds up to the same design width: row one is 264 + 15 + 198 + 15 + 198, row two is
	 * 198 + 15 + 264 + 15 + 198, and row three is 406 + 20 + 264.
	 */
	public void getDisplay_2(){
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 屏幕宽度（像素）
		screenWidthPx = dm.widthPixels;
		
		int x = 15;
		int y = 20;
		int w1 = 264;
		int w2 = 198;
		int w3 = 406;
		int imgw = 680;
		int imgh = 301;
		int margin1 = Common.getLengthDip(x, 720,screenWidthPx);
		int margin2 = Common.getLengthDip(y, 720,screenWidthPx);
		int width1 = Common.getLengthDip(w1, 720,screenWidthPx);
		int width2 = Common.getLengthDip(w2, 720,screenWidthPx);
		int width3 = Common.getLengthDip(w3, 720,screenWidthPx);
		
		int imgwidth = Common.getLengthDip(imgw, 720,screenWidthPx);
		int imgheight = Common.getLengthDip(imgh, 720,screenWidthPx);
		
		
		LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) imglayout1.getLayoutParams();		
		// Margins are set on the params object and then reassigned with setLayoutParams. Plain
		// width and height edits elsewhere mutate the params in place, which works because this
		// runs in onCreate before the first layout pass.
		rl.setMargins(0, margin1, 0, 0);
		imglayout1.setLayoutParams(rl);	
		imglayout1.getLayoutParams().width = imgwidth;
		
		imglayout.getLayoutParams().width = imgwidth;
		imglayout.getLayoutParams().height = imgheight;
		
		wlayout.getLayoutParams().width = imgwidth;
		LinearLayout.LayoutParams rl1 = (LinearLayout.LayoutParams) wlayout.getLayoutParams();		
		rl1.setMargins(0, margin1, 0, 0);
		wlayout.setLayoutParams(rl1);	
		
		
		layoutlin1.getLayoutParams().width = imgwidth;
		
		// Row one has one wide cell (width1 by width2), followed by two square cells of width2,
		// each with a left margin of margin1.
		layoutlin11.getLayoutParams().width = width1;
		layoutlin11.getLayoutParams().height = width2;
		ykkdcx.getLayoutParams().width = width1;
		ykkdcx.getLayoutParams().height = width2;
		
		layoutlin12.getLayoutParams().width = width2;
		layoutlin12.getLayoutParams().height = width2;
		LinearLayout.LayoutParams rl12 = (LinearLayout.LayoutParams) layoutlin12.getLayoutParams();		
		rl12.setMargins(margin1, 0, 0, 0);
		layoutlin12.setLayoutParams(rl12);	
		ykshxx.getLayoutParams().width = width2;
		ykshxx.getLayoutParams().height = width2;
		
		layoutlin13.getLayoutParams().width = width2;
		layoutlin13.getLayoutParams().height = width2;
		LinearLayout.LayoutParams rl13 = (LinearLayout.LayoutParams) layoutlin13.getLayoutParams();		
		rl13.setMargins(margin1, 0, 0, 0);
		layoutlin13.setLayoutParams(rl13);	
		ykshcs.getLayoutParams().width = width2;
		ykshcs.getLayoutParams().height = width2;
		
		// Row two is width1 tall with top and bottom margin1; it is laid out as narrow, square,
		// narrow (width2, width1, width2).
		layoutlin2.getLayoutParams().width = imgwidth;
		layoutlin2.getLayoutParams().height = width1;
		LinearLayout.LayoutParams rl2 = (LinearLayout.LayoutParams) layoutlin2.getLayoutParams();		
		rl2.setMargins(0, margin1, 0, margin1);
		layoutlin2.setLayoutParams(rl2);	
		
		layoutlin21.getLayoutParams().width = width2;
		layoutlin21.getLayoutParams().height = width1;
		ykzcfg.getLayoutParams().width = width2;
		ykzcfg.getLayoutParams().height = width1;
		
		layoutlin22.getLayoutParams().width = width1;
		layoutlin22.getLayoutParams().height = width1;
		LinearLayout.LayoutParams rl22 = (LinearLayout.LayoutParams) layoutlin22.getLayoutParams();		
		rl22.setMargins(margin1, 0, 0, 0);
		layoutlin22.setLayoutParams(rl22);	
		ykxqxw.getLayoutParams().width = width1;
		ykxqxw.getLayoutParams().height = width1;
		
		layoutlin23.getLayoutParams().width = width2;
		layoutlin23.getLayoutParams().height = width1;
		LinearLayout.LayoutParams rl23 = (LinearLayout.LayoutParams) layoutlin23.getLayoutParams();		
		rl23.setMargins(margin1, 0, 0, 0);
		layoutlin23.setLayoutParams(rl23);	
		yktjsp.getLayoutParams().width = width2;
		yktjsp.getLayoutParams().height = width1;
		
		// Row three is width2 tall, with a width3 cell and a width1 cell separated by margin2.
		layoutlin3.getLayoutParams().width = imgwidth;
		layoutlin3.getLayoutParams().height = width2;
		
		layoutlin31.getLayoutParams().width = width3;
		layoutlin31.getLayoutParams().height = width2;
		ykzbgg.getLayoutParams().width = width3;
		ykzbgg.getLayoutParams().height = width2;
		
		LinearLayout.LayoutParams rl32 = (LinearLayout.LayoutParams) layoutlin32.getLayoutParams();		
		rl32.setMargins(margin2, 0, 0, 0);
		layoutlin32.setLayoutParams(rl32);	
		layoutlin32.getLayoutParams().width = width1;
		layoutlin32.getLayoutParams().height = width2;
		ykzbgg2.getLayoutParams().width = width1;
		ykzbgg2.getLayoutParams().height = width2;
	}
	
	
	
	
	/**
	 * Shows the one bundled drawable through a fixed one-page adapter, so the carousel is not
	 * blank while the ad list loads.
	 */
	public void showfirstImg(){
		//图片集合

		firstimageViews = new ArrayList<ImageView>();

		ImageView imageView = new ImageView(this);

		imageView.setImageResource(R.drawable.banner4);

		imageView.setScaleType(ScaleType.CENTER_CROP);

		firstimageViews.add(imageView);
 
		viewPager = (ViewPager) findViewById(R.id.vp);  
	
		viewPager.setAdapter(new MyAdapterfirstImg());
 
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
	}
	
	//高频轮播图广告
	private class getAdvService extends AsyncTask<Void, Void, Void>{	
		@Override
		protected Void doInBackground(Void... params) {
			imageUrlId=WebService.getAdvList("Adv_List2",HomeActivity.this);		
			return null;
		} 
	protected void onPostExecute(Void result) {
	 // Assigned an empty list before the loop, so ScrollTask keeps skipping until views exist. If
	 // imageUrlId is null, the loop throws inside the try, the exception is swallowed, and the
	 // placeholder adapter stays.
	 imageViews = new ArrayList<ImageView>();
	 try{
		 for(int i = 0;i<imageUrlId.length; i++){
			 ImageView imageView = new ImageView(HomeActivity.this);
		 	 imageLoader.DisplayImage(imageUrlId[i], imageView);
		 	 imageView.setScaleType(ScaleType.CENTER_CROP);
		 	 // Every banner opens SubjectActivity, whichever image was tapped.
		 	 imageView.setOnClickListener(new View.OnClickListener() {
	
		 		 public void onClick(View v) {
		 		 Intent intent = new Intent();
		 		 intent.setClass(HomeActivity.this, SubjectActivity.class);
		 		 startActivity(intent);	
		 		 }
		 	   });
		 	 imageViews.add(imageView);
		 }
		
		 	 dots = new ArrayList<View>();
		 	 // Each check adds one more dot; for example, three URLs make v_dot0 to v_dot2 visible
		 	 // and leave dots with size 3.
		 	 if ( imageUrlId.length > 0){
			 dots.add(findViewById(R.id.v_dot0));
			 findViewById(R.id.v_dot0).setVisibility(View.VISIBLE);
		 	 } 
		 	 if ( imageUrlId.length > 1){
		 		dots.add(findViewById(R.id.v_dot1));
		 		findViewById(R.id.v_dot1).setVisibility(View.VISIBLE);
		 	 }
		 	 if ( imageUrlId.length > 2){
			 dots.add(findViewById(R.id.v_dot2));
			 findViewById(R.id.v_dot2).setVisibility(View.VISIBLE);
		 	 }
		 	 if ( imageUrlId.length > 3){
			 dots.add(findViewById(R.id.v_dot3));
			 findViewById(R.id.v_dot3).setVisibility(View.VISIBLE);
		 	 }
		 	 if ( imageUrlId.length > 4){
			 dots.add(findViewById(R.id.v_dot4));
			 findViewById(R.id.v_dot4).setVisibility(View.VISIBLE);
		 	 }
		 	 viewPager = (ViewPager) findViewById(R.id.vp);  
		 	 // Swapping adapters replaces the placeholder page, and the new listener starts with
		 	 // oldPosition 0 against the new dots list.
		 	 viewPager.setAdapter(new MyAdapter());
		 	 viewPager.setOnPageChangeListener(new MyPageChangeListener());
		 	}catch(Exception e){}
	   }
	}

	/**
	 * Uses the older View-container PagerAdapter overloads; each page object is the ImageView
	 * itself, which is why isViewFromObject compares by identity.
	 */
	private class MyAdapterfirstImg extends PagerAdapter {

		@Override
		public int getCount() {
			// Fixed at one page, matching the single view in firstimageViews.
			return  1;
		}

		@Override
		public Object instantiateItem(View container, int position) {

			((ViewPager) container).addView(firstimageViews.get(position));
			return firstimageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}
	}
	
	/**
	 * Page count comes from imageUrlId.length, which equals the size of imageViews once the loop
	 * in onPostExecute finishes.
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return  imageUrlId.length;
		}

		@Override
		public Object instantiateItem(View container, int position) {

			((ViewPager) container).addView(imageViews.get(position));
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}
	}
	
	//切换页面时更新指示点
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Kept per listener instance so that the previously focused dot can be reset when the page
		 * changes.
		 */
		private int oldPosition = 0;

		@Override
		public void onPageSelected(int position) {
			// Writing currentItem here keeps ScrollTask counting from the page the user swiped to,
			// not from its own last value.
			currentItem = position;
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
	}
	
	/**
	 * Runs on the executor thread, where views cannot be touched. It only computes the next index
	 * and posts a message, so the page change itself happens on the main thread.
	 */
	private class ScrollTask implements Runnable {

		public void run() {
			synchronized (viewPager) {
				System.out.println("currentItem: " + currentItem);
				//广告未取到时不轮播，任务保留
				if (imageViews == null || imageViews.size() == 0) return;
				// Wraps around to the start; for example, with 4 images and currentItem 3, the
				// next index is (3 + 1) % 4 = 0.
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget();
			}
		}

	}
	
	/**
	 * Created during construction on the main thread, so it is bound to the main looper.
	 * setCurrentItem then fires onPageSelected, which updates the dots and currentItem.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(currentItem);
		}

		};
	
	/**
	 * 登录
	 */
	public void login_btn_Click(View view){
		// Opens the login screen as a normal activity, outside the tab group.
		Intent intent = new Intent();
		intent.setClass(HomeActivity.this, LoginActivity.class);
		startActivity(intent);	
	}
	
	/**
	注册
	 */
	public void zhuce_btn_Click(View view){
		Intent intent = new Intent();
		intent.setClass(HomeActivity.this, Register.class);
		startActivity(intent);	
	}
	
	
	/**
	 * Dispatches on the clicked view id. Gated shortcuts refuse type "0", and refuse type "1"
	 * while hid is empty; some also refuse type "2". Targets are either started normally or
	 * started inside HomeTabs.HOME_GROUP with an id that includes the current time, so each click
	 * gets a new embedded activity instead of reusing one.
	 */
	public void View_btn_onClick(View v){
		Intent intent = new Intent();
		switch (v.getId()){
		case R.id.ykkdcx:
			if(usertype.equals("0")){
				showToast("需要您登录后才能操作");
			}	
			else{
				if(usertype.equals("1") && hid.equals("")){
					showToast("您目前还没有绑定小区，请到设置里面绑定");
				}else{
					// Both branches build the same intent, so types "1" (with a bound estate) and
					// "2" reach the same screen.
					if(usertype.equals("2")){
						intent = new Intent(HomeActivity.this, Kd_Index.class);//跳转到企业查询
						intent.putExtra("tabtype", "0");
						intent.putExtra("title", "快递查询");
						view_record = HomeTabs.HOME_GROUP.getLocalActivityManager().startActivity("KD"+System.currentTimeMillis(), intent).getDecorView();
						HomeTabs.HOME_GROUP.replaceContentView(view_record);
					}else{
						intent = new Intent(HomeActivity.this, Kd_Index.class);//跳转到业主查询
						intent.putExtra("tabtype", "0");
						intent.putExtra("title", "快递查询");
						view_record = HomeTabs.HOME_GROUP.getLocalActivityManager().startActivity("KD"+System.currentTimeMillis(), intent).getDecorView();
						HomeTabs.HOME_GROUP.replaceContentView(view_record);
					}
				}
	    	
			}
			break;
	case R.id.ykshxx:
		if(usertype.equals("0")){
			showToast("需要您通过业主登录后才能操作");
		}else if(usertype.equals("1") && hid.equals("")){
			showToast("您目前还没有绑定小区，请到设置里面绑定");
		}else{
			// Only a type "1" user with a non-empty hid reaches CostList; type "2" gets the
			// owner-login message.
			if(usertype.equals("2")){
				showToast("需要您通过业主登录后才能操作");
	    	}else{
	    		intent = new Intent(HomeActivity.this, CostList.class);
		    	intent.putExtra("tabtype", "0");
		    	startActivity(intent);
	    	}
		}
		break;
	case R.id.ykshcs:
		if(usertype.equals("0")){
			showToast("需要您通过业主登录后才能操作");
		}else if(usertype.equals("1") && hid.equals("")){
			showToast("您目前还没有绑定小区，请到设置里面绑定");
		}else{
			// Same gate as the previous case; the parking list opens inside the tab group rather
			// than as a separate activity.
			if(usertype.equals("2")){
				showToast("需要您通过业主登录后才能操作");
	    	}else{
	    		intent = new Intent(HomeActivity.this, CheweiList.class);//跳转到车位查询
		    	intent.putExtra("tabtype", "0");
		    	intent.putExtra("title", "我的车位");
		    	view_record = HomeTabs.HOME_GROUP.getLocalActivityManager().startActivity("CHEWEI"+System.currentTimeMillis(), intent).getDecorView();
				 HomeTabs.HOME_GROUP.replaceContentView(view_record);
	    	}
		}
		break;
	case R.id.ykzcfg:
		if(usertype.equals("0")){
			showToast("需要您通过业主登录后才能操作");
		}else if(usertype.equals("1") && hid.equals("")){
			showToast("您目前还没有绑定小区，请到设置里面绑定");
		}else{
			// Same gate again; the request list opens as a normal activity.
			if(usertype.equals("2")){
				showToast("需要您通过业主登录后才能操作");
			}else{
				intent = new Intent(HomeActivity.this, TsList.class);
				intent.putExtra("tabtype", "0");
				intent.putExtra("title", "我的诉求");
				startActivity(intent);
			}
		}
		break;
	case R.id.ykxqxw:		
			// News, common phone, company profile and knowledge shortcuts have no user-type gate,
			// so they also work when logged out.
			intent = new Intent(HomeActivity.this, NewsList.class);
	    	intent.putExtra("title", "城市热点");
	    	// The classid extra is a comma-separated list of ids passed as-is to NewsList.
	    	intent.putExtra("classid", "201305051736244813,201305051736426957,201306262038583413");
	    	intent.putExtra("tabtype", "0");
	    	view_record = HomeTabs.HOME_GROUP.getLocalActivityManager().startActivity("XQXW"+System.currentTimeMillis(), intent).getDecorView();
			 HomeTabs.HOME_GROUP.replaceContentView(view_record);
		break;
	case R.id.yktjsp:
		intent = new Intent(HomeActivity.this, CommonPhone.class);
    	intent.putExtra("title", "常用电话");
    	intent.putExtra("tabtype", "0");
    	 view_record = HomeTabs.HOME_GROUP.getLocalActivityManager().startActivity("Comphone"+System.currentTimeMillis(), intent).getDecorView();
		 HomeTabs.HOME_GROUP.replaceContentView(view_record);
		break;
	case R.id.ykzbgg:
		intent = new Intent(HomeActivity.this, CorporateStyle.class);//跳转到企业风采
    	intent.putExtra("title", "企业风采");
    	intent.putExtra("tabtype", "0");
    	 view_record = HomeTabs.HOME_GROUP.getLocalActivityManager().startActivity("BSZN"+System.currentTimeMillis(), intent).getDecorView();
		 HomeTabs.HOME_GROUP.replaceContentView(view_record);
		break;
	case R.id.ykzbgg2:
		intent = new Intent(HomeActivity.this, NewsList.class);
    	intent.putExtra("title", "物业小知识");
    	intent.putExtra("classid", "201403111425183759");//物业小知识
		view_record = HomeTabs.HOME_GROUP.getLocalActivityManager().startActivity("WYXZS"+System.currentTimeMillis(), intent).getDecorView();
		HomeTabs.HOME_GROUP.replaceContentView(view_record);
	break;
	}
	}
	public void showToast(String title)
    {
		Toast.makeText(HomeActivity.this, title, Toast.LENGTH_LONG)
                      .show();  
    }
	@Override
	public void onResume() { 
		super.onResume();
		// Preferences are re-read on every resume, so a login or logout done on another screen
		// updates the buttons and gates on return.
		usertype=sp.getString("USER_TYPE","0");
		hid=sp.getString("USER_HID","");
		String hid1=sp.getString("USER_HID", null);//得到注册的小区
    	String hid2 = sp.getString("USER_HID_CURR", null);//当前所在小区
		
		login_btn = (Button)findViewById(R.id.loginbtn);
		zhucebtn = (Button)findViewById(R.id.zhucebtn);
		// A logged-out user sees only the login button; in both branches the register button ends
		// up hidden.
		if(usertype.equals("0")){
			login_btn.setVisibility(View.VISIBLE);
			zhucebtn.setText("注册");
			zhucebtn.setVisibility(View.GONE);
		}else{
			login_btn.setVisibility(View.GONE);
			zhucebtn.setVisibility(View.GONE);
			if(usertype.equals("1")){
				yzname=sp.getString("USER_MOBILE","");
		    }		
			if(usertype.equals("2")){
				qyname=sp.getString("USER_NAME","");
			}
			flag=sp.getString("FLAG","1");
			// Runs on every resume of a logged-in user, so alias, tags and the web report are sent
			// again each time.
			pushbind();
		}	
	} 
	
	 /**
     * JPush Alias Callback Interface
     */
    class tagAliasCallback implements TagAliasCallback {
        /**
         * Receives the outcome of setAliasAndTags. No status code, including 0, changes any state
         * here.
         */
        @Override
        public void gotResult(int statusCode,
                String alias, Set<String> tags) {
            switch (statusCode) {
                case 0:
                    break;
            }
        }
    }
    
	/**
	 * Sends the device id, push registration id, alias, tag string, names and flag to the push
	 * update web method on a worker thread.
	 */
	private class updatePushService extends AsyncTask<Void, Void, Void>{
		@Override
		protected Void doInBackground(Void... params) {
			pushret=WebServiceUtils.android_push_update(DeviceId,registrationid,alias,tags,yzname,qyname,flag,"1","android_push_update");
			return null;
		} 
	protected void onPostExecute(Void result) {		
		 try{
			// Neither result changes anything. A null pushret throws inside the try and is
			// swallowed.
			if(pushret.equals("1"))
			{
				
			}
		 		 	 
		}catch(Exception e){}
		}
	}
	
}
