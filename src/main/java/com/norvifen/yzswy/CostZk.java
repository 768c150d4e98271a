/*
 * Screen for applying for a discount, or vacant-unit status, over a chosen period. The intent
 * supplies kstime, jstime and xqdh, and the user picks a start date and an end date in two
 * DatePickerDialogs. Each pick writes a zero-padded date into text4 or text5 and a month index
 * into kzs or kze. Submitting checks those indexes, copies the two texts into kzstime and kzetime,
 * and runs getService, which calls WebServiceUtils.wysf_zksq off the main thread. A reply of "1"
 * closes the screen; any other reply re-enables text6. text2 dials xqdh and text3 opens a fixed
 * web page through Common.openURL.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class CostZk extends Activity implements View.OnClickListener {

	private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();
	private ListView myListView = null;
	private WyglAdapter adapter = null;
	private String tabtype = "0";
	WebServiceUtils WebService = new WebServiceUtils();
	Server server = new Server();
	private String ret = "";
	private Toast toast;
	private ProgressDialog pd;
	private Handler mHandler = new Handler();
	private SharedPreferences sp;
	private TextView top_mid_title;
	private Button top_left_btn;
	private Button top_right_btn;
	private Dialog mdialog;
	private String kstime = "";
	private String jstime = "";
	/**
	 * Snapshot of the text4 and text5 text taken at submit time; getService reads it on its worker
	 * thread.
	 */
	private String kzstime = "";
	private String kzetime = "";
	private String xqdh = "";
	private String hid;
	private Calendar calendar = null;

	private LinearLayout lay1;
	private LinearLayout lay1_1;
	private LinearLayout lay2;
	private LinearLayout lay2_1;
	private LinearLayout lay2_2;
	private LinearLayout lay3;
	private TextView text1;
	private TextView text2;
	private TextView text3;
	private TextView text4;
	private TextView text5;
	private TextView text6;

	/**
	 * Month indexes computed as year*12 + month; 0 means that date has not been picked yet.
	 */
	private int kzs = 0;
	private int kze = 0;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ExitUtil.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.costzk);
		sp = getSharedPreferences("UserInfor", Context.MODE_PRIVATE);

		try {
			hid = sp.getString("USER_HID_CURR", "0");
		} catch (Exception ex) {
		}

		try {
			// A missing extra makes getStringExtra return null and toString throw; the empty catch
			// keeps the "" default.
			kstime = getIntent().getStringExtra("kstime").toString();
		} catch (Exception ex) {
		}

		try {
			jstime = getIntent().getStringExtra("jstime").toString();
		} catch (Exception ex) {
		}

		try {
			// If xqdh stays "", text2 shows nothing and tapping it does nothing.
			xqdh = getIntent().getStringExtra("xqdh").toString();
		} catch (Exception ex) {
		}

		top_mid_title = (TextView) this.findViewById(R.id.top_mid_title);
		top_left_btn = (Button) this.findViewById(R.id.top_left_btn);
		top_right_btn = (Button) this.findViewById(R.id.top_right_btn);
		top_mid_title.setText("折扣申请");
		top_left_btn.setVisibility(View.VISIBLE);
		top_right_btn.setText("");
		top_right_btn.setVisibility(View.INVISIBLE);
		init();
	}

	public void init() {

		buttonClickBind();

		getDisplay_2();

		initData();
	}
	
	public void top_left_btn_Click(View v) {
		finish();
	}

	public void top_right_btn_Click(View v) {

	}

	public void initData() {
		text2.setText(xqdh);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.text2:
			String tel1=xqdh;
			if (!xqdh.equals("")) {
				// Hyphens are stripped before dialing, e.g. "0371-88" becomes "037188".
				if (tel1.indexOf('-') > -1)
					tel1 = tel1.replace("-", "");
				Common.callPhone(tel1, CostZk.this);
			}
			break;
		case R.id.text3:
			Common.openURL("http://test.service.example/fgview.aspx", CostZk.this);
			break;
		case R.id.text4:
			showDate(0);
			break;
		case R.id.text5:
			showDate(1);
			break;
		case R.id.text6:
			// Disabled and greyed first, then restored below if validation fails, so a double tap
			// cannot submit twice.
			text6.setClickable(false);
			changeBtnBackgroud(2, false);
			// Both dates must be picked, and the start month must be strictly earlier than the end
			// month. Only months are compared, so 2024-03-05 to 2024-03-20 gives 24291 for both
			// and is rejected.
			if(kzs==0 || kze==0 || kzs>=kze){
				text6.setClickable(true);
				changeBtnBackgroud(2, true);
				Common.showToask(CostZk.this, "请检查输入的日期项是否正确");
			}else{
				kzstime=text4.getText().toString();
				kzetime=text5.getText().toString();
				pd = ProgressDialog.show(CostZk.this, "", "加载提交中");
				new getService().execute();
			}
			break;
		}
	}

	private class getService extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			// Sends hid from preferences, the two picked dates, and kstime and jstime from the
			// intent.
			ret = WebServiceUtils.wysf_zksq(hid, kzstime, kzetime, kstime, jstime, "Zxzf_Sqkz");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			pd.dismiss();
			// Only the exact reply "1" counts as success; anything else re-enables text6 and shows
			// the failure toast.
			if (ret.equals("1")) {
				Common.showToask(CostZk.this, "空置房申请成功，请耐心等待审核");
				finish();
			} else {
				text6.setClickable(true);
				changeBtnBackgroud(2, true);
				Common.showToask(CostZk.this, "空置房申请失败，请重试或检查网络");
			}
		}
	}

	@SuppressWarnings("deprecation")
	public void changeBtnBackgroud(int titype, boolean isEnable) {
		if (isEnable == true) {
			text6.setBackgroundResource(R.drawable.bg_mx_btn2);
			text6.setTextColor(getResources().getColor(R.color.white)); // 字体颜色
		} else {
			text6.setBackgroundResource(R.drawable.bg_mx_btn4);
			text6.setTextColor(getResources().getColor(R.color.grey)); // 字体颜色
		}
	}

	/**
	 * Scales design sizes, measured against a 1080-pixel-wide layout, to the screen width through
	 * Common.getLengthDip, then applies them as margins and as text4, text5 and text6 sizes.
	 */
	public void getDisplay_2() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		int designWidthPx = 1080;
		int screenWidthPx = dm.widthPixels;

		int lay1Margin1 = Common.getLengthDip(40, designWidthPx,
				screenWidthPx);
		int lay1Margin2 = Common.getLengthDip(10, designWidthPx,
				screenWidthPx);
		int lay1Margin3 = Common.getLengthDip(50, designWidthPx,
				screenWidthPx);
		int lay1Margin4 = Common.getLengthDip(70, designWidthPx,
				screenWidthPx);
		int lay1Margin5 = Common.getLengthDip(60, designWidthPx,
				screenWidthPx);

		int btnWidth1 = Common.getLengthDip(450, designWidthPx,
				screenWidthPx);
		int btnHeight1 = Common.getLengthDip(114, designWidthPx,
				screenWidthPx);

		int lay1Width2 = Common.getLengthDip(920, designWidthPx,
				screenWidthPx);
		int lay1Height2 = Common.getLengthDip(110, designWidthPx,
				screenWidthPx);
		int lay1Width3 = Common.getLengthDip(356, designWidthPx,
				screenWidthPx);
		int lay1Height3 = Common.getLengthDip(102, designWidthPx,
				screenWidthPx);

		LinearLayout.LayoutParams linearParams_lay1 = (LinearLayout.LayoutParams) lay1
				.getLayoutParams();
		linearParams_lay1.setMargins(lay1Margin5, lay1Margin1, lay1Margin5,
				lay1Margin1);
		lay1.setLayoutParams(linearParams_lay1);

		LinearLayout.LayoutParams linearParams_lay2 = (LinearLayout.LayoutParams) lay2
				.getLayoutParams();
		linearParams_lay2.setMargins(lay1Margin5, lay1Margin1, lay1Margin5,
				lay1Margin1);
		lay2.setLayoutParams(linearParams_lay2);

		LinearLayout.LayoutParams linearParams_text3 = (LinearLayout.LayoutParams) text3
				.getLayoutParams();
		linearParams_text3.setMargins(0, lay1Margin3, 0, lay1Margin2);
		text3.setLayoutParams(linearParams_text3);

		LinearLayout.LayoutParams linearParams_lay3 = (LinearLayout.LayoutParams) lay3
				.getLayoutParams();
		linearParams_lay3.setMargins(0, lay1Margin4, 0, 0);
		lay3.setLayoutParams(linearParams_lay3);

		LinearLayout.LayoutParams linearParams_lay2_2 = (LinearLayout.LayoutParams) lay2_2
				.getLayoutParams();
		linearParams_lay2_2.setMargins(0, lay1Margin2, 0, 0);
		lay2_2.setLayoutParams(linearParams_lay2_2);

		text4.getLayoutParams().width = lay1Width3;
		text4.getLayoutParams().height = lay1Height3;

		text5.getLayoutParams().width = lay1Width3;
		text5.getLayoutParams().height = lay1Height3;

		// text6 is given a width of 920 and a height of 110 design pixels; text4 and text5 are
		// each 356 by 102.
		text6.getLayoutParams().width = lay1Width2;
		text6.getLayoutParams().height = lay1Height2;

	}

	public void buttonClickBind() {
		// 初始化各按键组件
		myListView = (ListView) findViewById(R.id.costlist);

		lay1 = (LinearLayout) findViewById(R.id.lay1);
		lay1_1 = (LinearLayout) findViewById(R.id.lay1_1);
		lay2 = (LinearLayout) findViewById(R.id.lay2);
		lay2_1 = (LinearLayout) findViewById(R.id.lay2_1);
		lay2_2 = (LinearLayout) findViewById(R.id.lay2_2);
		lay3 = (LinearLayout) findViewById(R.id.lay3);
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		text2.setOnClickListener(this);
		text3 = (TextView) findViewById(R.id.text3);
		text3.setOnClickListener(this);
		text4 = (TextView) findViewById(R.id.text4);
		text4.setOnClickListener(this);
		text5 = (TextView) findViewById(R.id.text5);
		text5.setOnClickListener(this);
		text6 = (TextView) findViewById(R.id.text6);
		text6.setOnClickListener(this);

	}

	public void showDate(int opt) {
		// showDialog calls onCreateDialog only the first time a given id is shown and reuses that
		// dialog afterwards. mdialog therefore holds the most recently created dialog, not
		// necessarily the one now showing.
		showDialog(opt);
		int iSDKVersion;

		iSDKVersion = getSDKVersionNumber();
		System.out.println("SDKVersion = " + iSDKVersion);
		findDatePicker((ViewGroup) mdialog
				.getWindow().getDecorView());
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int nId) {

		// Cleared first so an id other than 0 or 1 returns null and no dialog is shown.
		mdialog = null;
		switch (nId) {
		// 日期
		case 0:
			// 获取日历对象
			calendar = Calendar.getInstance();
			mdialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker dp, int year, int month,
						int dayOfMonth) {
					// DatePicker months are 0-based, hence the +1. For example, March 2024 arrives
					// as month 2 and gives 2024*12+3 = 24291.
					kzs = year * 12 + (month + 1);

					// Pads month and day to two digits, e.g. year 2024, month 2, day 5 becomes
					// "2024-03-05".
					if (month + 1 > 9) {
						if (dayOfMonth > 9) {
							text4.setText("" + year + "-" + (month + 1) + "-"
									+ dayOfMonth);
						} else {
							text4.setText("" + year + "-" + (month + 1) + "-0"
									+ dayOfMonth);
						}
					} else {
						if (dayOfMonth > 9) {
							text4.setText("" + year + "-0" + (month + 1) + "-"
									+ dayOfMonth);
						} else {
							text4.setText("" + year + "-0" + (month + 1) + "-0"
									+ dayOfMonth);
						}
					}

				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			break;
		case 1:
			// 获取日历对象
			calendar = Calendar.getInstance();
			mdialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker dp, int year, int month,
						int dayOfMonth) {
					// Same index as kzs; the submit check requires it to be greater than kzs.
					kze = year * 12 + (month + 1);
					if (month + 1 > 9) {

						if (dayOfMonth > 9) {
							text5.setText("" + year + "-" + (month + 1) + "-"
									+ dayOfMonth);
						} else {
							text5.setText("" + year + "-" + (month + 1) + "-0"
									+ dayOfMonth);
						}
					} else {
						if (dayOfMonth > 9) {
							text5.setText("" + year + "-0" + (month + 1) + "-"
									+ dayOfMonth);
						} else {
							text5.setText("" + year + "-0" + (month + 1) + "-0"
									+ dayOfMonth);
						}
					}

				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			break;
		}
		return mdialog;
	}

	/**
	 * Depth-first search of the view tree. It returns the first DatePicker found, or null when the
	 * group is null or contains none.
	 */
	DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}

	public static int getSDKVersionNumber() {
		int sdkVersion;
		try {
			// Build.VERSION.SDK is a string; a value that does not parse as an integer yields 0.
			sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			sdkVersion = 0;
		}
		return sdkVersion;
	}
}
