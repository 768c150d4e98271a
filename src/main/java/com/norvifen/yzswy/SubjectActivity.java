/*
 * Shows a promotion page with two levels of tabs, sized to the screen width, and a pay button.
 * onCreate registers the activity with ExitUtil, reads the user id hid from the "UserInfor"
 * preferences with a default of "0", and sets up the header. init then binds views, sizes them in
 * getDisplay_2, starts getWebService to load four images, and shows the second top tab with its
 * first sub-tab. onClick changes which rows and content panels are visible and which label is
 * highlighted. The pay button opens CostList only when hid is not "0".
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SubjectActivity extends Activity implements View.OnClickListener {
	
	//top
	private Button top_left_btn, top_right_btn;
	private TextView top_mid_title;
	
	private ImageView ad,xnyimg2,xnyimg3,xnyimg4,xnyimg5,xnyimg6,xnyimg7;
	private LinearLayout lay1,lay2_1,lay2_2,lay2_3,lay2_3_0,lay5,lay3,lay4,lay6,wypay;
	private RelativeLayout lay2;
	private TextView text1,text2,text3,text4,text5,text6,text7,paybtn;
	/**
	 * hid holds "0" when no user id is stored, and onClick treats that value as not logged in.
	 */
	private String tabtype="0",hid;
	/**
	 * Created in onCreate before init, because getWebService's post step uses it.
	 */
	public ImageLoader imageLoader;
	private SharedPreferences sp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ExitUtil.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.subject);
		
		sp = getSharedPreferences("UserInfor", MODE_PRIVATE); 
		try {
			hid=sp.getString("USER_HID_CURR", "0");
		} catch (Exception e) {
		}
		imageLoader=new ImageLoader(SubjectActivity.this);
		
		top_mid_title = (TextView)findViewById(R.id.top_mid_title);
		top_left_btn = (Button) findViewById(R.id.top_left_btn);
		top_right_btn = (Button) findViewById(R.id.top_right_btn);
		
		// The right header button is blanked and made INVISIBLE, which unlike GONE still keeps its
		// space in the header row.
		top_mid_title.setText("活动说明");
		top_left_btn.setVisibility(View.VISIBLE);
		top_right_btn.setText("");
		top_right_btn.setVisibility(View.INVISIBLE);
		
		init();
	}
	/**
	 * Order matters: buttonClickBind fills the view fields that getDisplay_2, the task and the tab
	 * setup below all use, so they would meet null views without it.
	 */
	public void init() {
		
		buttonClickBind();
		getDisplay_2();
		
		// The task's background step does nothing, so this only defers the image loads to
		// onPostExecute on the UI thread, after init and onCreate finish.
		new getWebService().execute();

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

			// dm_w is fixed at 1080, and every size in this class is passed to Common.getLengthDip
			// together with dm_w and the display's pixel width.
			int dm_w = 1080, screenDisplay = dm.widthPixels;
			//lay_1高度
			int lay_1height = Common.getLengthDip(110, dm_w, screenDisplay); 
			//lay_2高度
			int lay_2height = Common.getLengthDip(418, dm_w, screenDisplay); 
			// Starting state, the same as clicking text2 or text5: lay2_2 and lay2_3 shown at
			// lay_2height on the bg_az background, text5 highlighted, and lay5 the only content
			// panel shown.
			lay2.setVisibility(View.VISIBLE);
			lay2_1.setVisibility(View.GONE);
			lay2_2.setVisibility(View.VISIBLE);
			lay2_3.setVisibility(View.VISIBLE);
			lay2.getLayoutParams().height = lay_2height;
			lay2.setBackgroundResource(R.drawable.bg_az);
				text5.setBackgroundResource(R.drawable.lab1);
				text6.setBackgroundResource(R.drawable.lab);
				text7.setText("江南一品、西郡188");
				text5.setTextColor(getResources().getColor(R.color.Orange1));
				text6.setTextColor(getResources().getColor(R.color.grey));
				lay3.setVisibility(View.GONE);
				lay4.setVisibility(View.GONE);
				lay5.setVisibility(View.VISIBLE);
				lay6.setVisibility(View.GONE);

	}
	// 点击
	public void top_left_btn_Click(View view) {
		finish();
	}
	/**
	 * Each click recomputes the two tab-area heights from the current display width. It then sets
	 * one of four states: the short row at lay_1height with lay3 or lay4, or the tall area at
	 * lay_2height with lay5 or lay6.
	 */
	@Override
	public void onClick(View v) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		int dm_w = 1080, screenDisplay = dm.widthPixels;
		//lay_1高度
		int lay_1height = Common.getLengthDip(110, dm_w, screenDisplay); 
		//lay_2高度
		int lay_2height = Common.getLengthDip(418, dm_w, screenDisplay); 
		
		switch (v.getId()) {
			// text1 and text3 give the same state, so choosing the first top tab always resets to
			// its first sub-tab text3 and lay3.
			case R.id.text1:
				lay2.setVisibility(View.VISIBLE);
				lay2_1.setVisibility(View.VISIBLE);
				lay2_2.setVisibility(View.GONE);
				lay2_3.setVisibility(View.GONE);
				// This is the same lay_1height that getDisplay_2 gives lay2_1, so the one visible
				// row fills lay2.
				lay2.getLayoutParams().height = lay_1height;
				// setBackground needs API level 16 or later; null removes the bg_az background
				// that the tall state sets.
				lay2.setBackground(null);
					// The highlight is made by swapping drawables: the selected label gets
					// lab_blue1 and blue text, the other lab_blue and grey.
					text3.setBackgroundResource(R.drawable.lab_blue1);
					text4.setBackgroundResource(R.drawable.lab_blue);
					text3.setTextColor(getResources().getColor(R.color.blue));
					text4.setTextColor(getResources().getColor(R.color.grey));
					lay3.setVisibility(View.VISIBLE);
					lay4.setVisibility(View.GONE);
					lay5.setVisibility(View.GONE);
					lay6.setVisibility(View.GONE);
			break;
			// text2 and text5 give the same state, so choosing the second top tab always resets to
			// its first sub-tab text5 and lay5.
			case R.id.text2:
				lay2.setVisibility(View.VISIBLE);
				lay2_1.setVisibility(View.GONE);
				lay2_2.setVisibility(View.VISIBLE);
				lay2_3.setVisibility(View.VISIBLE);
				lay2.getLayoutParams().height = lay_2height;
				lay2.setBackgroundResource(R.drawable.bg_az);
					text5.setBackgroundResource(R.drawable.lab1);
					text6.setBackgroundResource(R.drawable.lab);
					text7.setText("江南一品、西郡188");
					text5.setTextColor(getResources().getColor(R.color.Orange1));
					text6.setTextColor(getResources().getColor(R.color.grey));
					lay3.setVisibility(View.GONE);
					lay4.setVisibility(View.GONE);
					lay5.setVisibility(View.VISIBLE);
					lay6.setVisibility(View.GONE);
			break;
			case R.id.text3:
				lay2.setVisibility(View.VISIBLE);
				lay2_1.setVisibility(View.VISIBLE);
				lay2_2.setVisibility(View.GONE);
				lay2_3.setVisibility(View.GONE);
				lay2.getLayoutParams().height = lay_1height;
				lay2.setBackground(null);
					text3.setBackgroundResource(R.drawable.lab_blue1);
					text4.setBackgroundResource(R.drawable.lab_blue);
					text3.setTextColor(getResources().getColor(R.color.blue));
					text4.setTextColor(getResources().getColor(R.color.grey));
					lay3.setVisibility(View.VISIBLE);
					lay4.setVisibility(View.GONE);
					lay5.setVisibility(View.GONE);
					lay6.setVisibility(View.GONE);
			break;
			case R.id.text4:
				lay2.setVisibility(View.VISIBLE);
				lay2_1.setVisibility(View.VISIBLE);
				lay2_2.setVisibility(View.GONE);
				lay2_3.setVisibility(View.GONE);
				lay2.getLayoutParams().height = lay_1height;
				lay2.setBackground(null);
					// text4 reverses the two drawables and colours so that it is the highlighted
					// label, and it shows lay4 instead of lay3.
					text3.setBackgroundResource(R.drawable.lab_blue);
					text4.setBackgroundResource(R.drawable.lab_blue1);
					text3.setTextColor(getResources().getColor(R.color.grey));
					text4.setTextColor(getResources().getColor(R.color.blue));
					lay4.setVisibility(View.VISIBLE);
					lay3.setVisibility(View.GONE);
					lay5.setVisibility(View.GONE);
					lay6.setVisibility(View.GONE);
			break;
			case R.id.text5:
				lay2.setVisibility(View.VISIBLE);
				lay2_1.setVisibility(View.GONE);
				lay2_2.setVisibility(View.VISIBLE);
				lay2_3.setVisibility(View.VISIBLE);
				lay2.getLayoutParams().height = lay_2height;
				lay2.setBackgroundResource(R.drawable.bg_az);
					text5.setBackgroundResource(R.drawable.lab1);
					text6.setBackgroundResource(R.drawable.lab);
					text7.setText("江南一品、西郡188");
					text5.setTextColor(getResources().getColor(R.color.Orange1));
					text6.setTextColor(getResources().getColor(R.color.grey));
					lay3.setVisibility(View.GONE);
					lay4.setVisibility(View.GONE);
					lay5.setVisibility(View.VISIBLE);
					lay6.setVisibility(View.GONE);
			break;
			// text6 mirrors text5 with the orange highlight on text6, a different caption in
			// text7, and lay6 shown instead of lay5.
			case R.id.text6:
				lay2.setVisibility(View.VISIBLE);
				lay2_1.setVisibility(View.GONE);
				lay2_2.setVisibility(View.VISIBLE);
				lay2_3.setVisibility(View.VISIBLE);
				lay2.getLayoutParams().height = lay_2height;
				lay2.setBackgroundResource(R.drawable.bg_az);
					text6.setBackgroundResource(R.drawable.lab1);
					text5.setBackgroundResource(R.drawable.lab);
					text7.setText("栖月苑、阳光美第 奥都花城");
					text6.setTextColor(getResources().getColor(R.color.Orange1));
					text5.setTextColor(getResources().getColor(R.color.grey));
					lay3.setVisibility(View.GONE);
					lay4.setVisibility(View.GONE);
					lay5.setVisibility(View.GONE);
					lay6.setVisibility(View.VISIBLE);
			break;
			// "0" is the preference default when no user id is stored, so a toast asks for login
			// instead of opening CostList. CostList is always opened with tabtype "0".
			case R.id.paybtn:
				if(hid.equals("0")){
					Common.showToask(SubjectActivity.this, "请先登录再缴费。");
				}else{
					Intent it=new Intent(SubjectActivity.this,CostList.class);
					it.putExtra("tabtype", "0");
					startActivity(it);
				}
				break;
		}
	}
	/**
	 * Sizes the fixed parts of the page once, after buttonClickBind. tab_w2 starts from 540, half
	 * of dm_w, and tab_w3 from 270, a quarter, so two top tabs or two sub-tabs side by side each
	 * get their share. ad_w starts from the full 1080.
	 */
	public void getDisplay_2() {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		int dm_w = 1080, screenDisplay = dm.widthPixels;
		
		//充值按钮右边距50
		int paybtn_lm = Common.getLengthDip(50, dm_w, screenDisplay); 
		//充值按钮右边距10
		int wypay_rm = Common.getLengthDip(10, dm_w, screenDisplay); 
		//semiCircle左边距
		int s_leftmargin = Common.getLengthDip(230, dm_w, screenDisplay); 
		//tab内容栏宽度2
		int tab_w2 = Common.getLengthDip(540, dm_w, screenDisplay); 
		//tab内容栏宽度3
		int tab_w3 = Common.getLengthDip(270, dm_w, screenDisplay); 
		//活动说明相应宽
		int ad_w = Common.getLengthDip(1080, dm_w, screenDisplay); 
		//活动说明相应高
		int ad_h = Common.getLengthDip(697, dm_w, screenDisplay); 
				
		//lay_1高度
		int lay_1height = Common.getLengthDip(110, dm_w, screenDisplay); 
		//wypay高度
		int wypay_height = Common.getLengthDip(168, dm_w, screenDisplay); 
		//充值按钮宽度
		int paybtn_width=Common.getLengthDip(266, dm_w, screenDisplay);
		int paybtn_height=Common.getLengthDip(98, dm_w, screenDisplay);

		// The cast only works if paybtn's parent gives it LinearLayout.LayoutParams, the
		// LayoutParams imported here; any other type throws ClassCastException. The same holds for
		// lay2_3_0 below.
		LayoutParams lp = (LayoutParams) paybtn.getLayoutParams();
		lp.setMargins(0, 0, paybtn_lm, 0);
		paybtn.setLayoutParams(lp);
		
		paybtn.getLayoutParams().width=paybtn_width;
		paybtn.getLayoutParams().height=paybtn_height;


		lay1.getLayoutParams().height = lay_1height;
		
		wypay.getLayoutParams().height = wypay_height;
		
		ad.getLayoutParams().width = ad_w;
		ad.getLayoutParams().height = ad_h;

		text1.getLayoutParams().width = tab_w2;
		text2.getLayoutParams().width = tab_w2;
		lay2_1.getLayoutParams().width = tab_w2;
		lay2_1.getLayoutParams().height = lay_1height;
		lay2_2.getLayoutParams().width = tab_w2;
		lay2_2.getLayoutParams().height = lay_1height;
		
		text3.getLayoutParams().width = tab_w3;
		text3.getLayoutParams().height = lay_1height;
		text4.getLayoutParams().width = tab_w3;
		text4.getLayoutParams().height = lay_1height;
		
		text5.getLayoutParams().width = tab_w3;
		text5.getLayoutParams().height = lay_1height;
		text6.getLayoutParams().width = tab_w3;
		text6.getLayoutParams().height = lay_1height;
		
		// lay2_3_0 is pushed right by s_leftmargin, which starts from 230 of the 1080 width.
		LayoutParams pl = (LayoutParams) lay2_3_0.getLayoutParams();
		pl.setMargins(s_leftmargin, 0, 0, 0);
		lay2_3_0.setLayoutParams(pl);
	}
	/**
	 * Also looks up every view field, so it must run before any code that touches them. Only the
	 * six tab labels and paybtn get this activity as their listener, which is why onClick switches
	 * on just those ids.
	 */
	public void buttonClickBind() {

		lay1 = (LinearLayout) findViewById(R.id.lay1);
		lay2 = (RelativeLayout) findViewById(R.id.lay2);
		lay2_1 = (LinearLayout) findViewById(R.id.lay2_1);
		lay2_2 = (LinearLayout) findViewById(R.id.lay2_2);
		lay2_3 = (LinearLayout) findViewById(R.id.lay2_3);
		lay2_3_0 = (LinearLayout) findViewById(R.id.lay2_3_0);
		lay3 = (LinearLayout) findViewById(R.id.lay3);
		lay4 = (LinearLayout) findViewById(R.id.lay4);
		lay5 = (LinearLayout) findViewById(R.id.lay5);
		lay6 = (LinearLayout) findViewById(R.id.lay6);
		wypay = (LinearLayout) findViewById(R.id.wypay);
		
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		text3 = (TextView) findViewById(R.id.text3);
		text4 = (TextView) findViewById(R.id.text4);
		text5 = (TextView) findViewById(R.id.text5);
		text6 = (TextView) findViewById(R.id.text6);
		text7 = (TextView) findViewById(R.id.text7);
		
		text1.setOnClickListener(this);
		text2.setOnClickListener(this);
		text3.setOnClickListener(this);
		text4.setOnClickListener(this);
		text5.setOnClickListener(this);
		text6.setOnClickListener(this);
		
		paybtn = (TextView) findViewById(R.id.paybtn);
		paybtn.setOnClickListener(this);
		
		ad = (ImageView) findViewById(R.id.ad);
		xnyimg2 = (ImageView) findViewById(R.id.xnyimg2);
		xnyimg3 = (ImageView) findViewById(R.id.xnyimg3);
		xnyimg4 = (ImageView) findViewById(R.id.xnyimg4);
		xnyimg5 = (ImageView) findViewById(R.id.xnyimg5);
		xnyimg6 = (ImageView) findViewById(R.id.xnyimg6);
		xnyimg7 = (ImageView) findViewById(R.id.xnyimg7);

	}

	/**
	 * doInBackground returns at once; the real work happens in onPostExecute on the UI thread.
	 */
	private class getWebService extends AsyncTask<Void, Void, Void> 
	{
		@Override
		protected Void doInBackground(Void... p) {
			return null;
		}

		@Override
		protected void onPostExecute(Void dat) 
		{
			// The image base is the yzswy.images.url system property, or the built-in default if
			// it is unset. The same path prefix is used for xny4 to xny7, and each image goes into
			// the ImageView with the matching number.
			imageLoader.DisplayImage(System.getProperty("yzswy.images.url", "http://promo.example") + "/20150818/xny4.jpg", xnyimg4);
			imageLoader.DisplayImage(System.getProperty("yzswy.images.url", "http://promo.example") + "/20150818/xny5.jpg", xnyimg5);
			imageLoader.DisplayImage(System.getProperty("yzswy.images.url", "http://promo.example") + "/20150818/xny6.jpg", xnyimg6);
			imageLoader.DisplayImage(System.getProperty("yzswy.images.url", "http://promo.example") + "/20150818/xny7.jpg", xnyimg7);
		
		}

	}

}
