/*
 * Screen for requesting a receipt. It reads sfid and a phone number from the launching intent,
 * then sizes its views to the screen width. It lets the user either call that number or submit a
 * request. Submitting stores the radio choice in sdfs, disables sjbtn and starts addService, which
 * calls WebServiceUtils.wysf_addPjxg off the main thread. Back on the main thread, a "0" reply
 * re-enables sjbtn for another try; any other reply closes the screen. init must find the views
 * before getDisplay_2 and the phone text touch them.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class CostSysj extends Activity implements View.OnClickListener {

	private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();
	private ListView myListView = null;
	private WyglAdapter adapter = null;
	private String tabtype = "0";
	WebServiceUtils WebService = new WebServiceUtils();
	private String ret = "";
	private Toast toast;
	private ProgressDialog pd;
	private Handler mHandler = new Handler();
	private SharedPreferences sp;
	private TextView top_mid_title;
	private Button top_left_btn;
	private Button top_right_btn;
	private String sfid = "";
	private String slh = "";
	private String kstime = "";
	private String jstime = "";
	private String tel = "";
	/**
	 * Fixed at "1" and sent unchanged with every request.
	 */
	private String ssfpj = "1";
	/**
	 * Rewritten on each submit: "1" when sjtype1 is checked, otherwise "0".
	 */
	private String sdfs="0";
	/**
	 * Written by addService on its worker thread and read in onPostExecute once the call has
	 * finished.
	 */
	private String addret="";
	
	private String hid;
	
	private LinearLayout lay5;
	private LinearLayout lay6;
	private LinearLayout lay7;
	private LinearLayout sjlay;
	private TextView sjbtn;
	private TextView sysj;
	private TextView lxdh;
	
	private RadioGroup sjtype;
	private RadioButton sjtype1;
	private RadioButton sjtype2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ExitUtil.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.costsysj);
		sp = getSharedPreferences("UserInfor", Context.MODE_PRIVATE);
		try{
			hid=sp.getString("USER_HID_CURR", "0");
		}catch(Exception ex){}
		
		try{
			// getStringExtra returns null when the extra is absent, so toString throws; the catch
			// swallows it and sfid keeps "", which makes the submit tap do nothing.
			sfid=getIntent().getStringExtra("sfid").toString(); 
		}catch(Exception ex){}
		
		try{
			// Same pattern as sfid: a missing extra leaves tel as "", so the number shown is empty
			// and tapping it does nothing.
			tel=getIntent().getStringExtra("tel").toString();
		}catch(Exception ex){}
		
		top_mid_title = (TextView) this.findViewById(R.id.top_mid_title);
		top_left_btn = (Button) this.findViewById(R.id.top_left_btn);
		top_right_btn = (Button) this.findViewById(R.id.top_right_btn);
		top_mid_title.setText("索要收据");
		top_left_btn.setVisibility(View.VISIBLE);
		top_right_btn.setText("");
		top_right_btn.setVisibility(View.INVISIBLE);
		init();
	}

	/**
	 * buttonClickBind must run first because getDisplay_2 and the setText below use the view
	 * fields it fills; otherwise they would be null.
	 */
	public void init() {

		buttonClickBind();

		getDisplay_2();
		
		lxdh.setText(tel);
	}

	public void top_left_btn_Click(View v) {
		finish();
	}

	public void top_right_btn_Click(View v) {

	}

	@SuppressWarnings("deprecation")
	public void changeBtnBackgroud(int titype, boolean isEnable) {
		if (isEnable == true) {
			sjbtn.setBackgroundResource(R.drawable.bg_mx_btn2);
			sjbtn.setTextColor(getResources().getColor(R.color.white)); // 字体颜色
		} else {
			sjbtn.setBackgroundResource(R.drawable.bg_mx_btn4);
			sjbtn.setTextColor(getResources().getColor(R.color.grey)); // 字体颜色
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lxdh:
			String tel1=tel;
			// Hyphens are removed before dialing, e.g. "010-123-45" becomes "01012345".
			if (!tel.equals("")) {
				if (tel1.indexOf('-') > -1)
					tel1 = tel1.replace("-", "");
				Common.callPhone(tel1, CostSysj.this);
			}
			break;
		case R.id.sjbtn:
			if(!sfid.equals("")){
				// Disabled before the task starts so a second tap cannot send a duplicate request;
				// it is re-enabled only when the reply is "0".
				sjbtn.setClickable(false);
				changeBtnBackgroud(2, false);
				if(sjtype1.isChecked())
					sdfs="1";
				else
					sdfs="0";
				pd = ProgressDialog.show(CostSysj.this, "", "数据处理中");
				new addService().execute();
			}
			break;
		
		}

	}

	/**
	 * Runs the submit request off the main thread; onPostExecute runs on the main thread, where it
	 * may touch views and the dialog.
	 */
	private class addService extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			addret = WebServiceUtils.wysf_addPjxg(sfid, ssfpj, sdfs, "Zxzf_Pjxg");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			pd.dismiss();
			// Only the exact reply "0" counts as failure; every other reply is reported as success
			// and closes the screen.
			if (addret.equals("0")) {
				sjbtn.setClickable(true);
				changeBtnBackgroud(2, true);
				Common.showToask(CostSysj.this, "提交失败，请检查网络");
			} else {
				Common.showToask(CostSysj.this, "提交成功");
				finish();
			}
		}
	}


	/**
	 * Converts design sizes, measured against a 1080-pixel-wide layout, to this screen's width
	 * through Common.getLengthDip, then applies them as margins and sizes.
	 */
	public void getDisplay_2() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		int designWidthPx = 1080;
		int screenWidthPx = dm.widthPixels;

		int lay5Margin1 = Common.getLengthDip(40, designWidthPx,
				screenWidthPx);
		int lay5Margin2 = Common.getLengthDip(10, designWidthPx,
				screenWidthPx);
		int lay5Margin3 = Common.getLengthDip(50, designWidthPx,
				screenWidthPx);
		int lay5Margin4 = Common.getLengthDip(70, designWidthPx,
				screenWidthPx);
		int lay5Margin5 = Common.getLengthDip(60, designWidthPx,
				screenWidthPx);

		int sysjWidth1 = Common.getLengthDip(920, designWidthPx,
				screenWidthPx);
		int sysjHeight1 = Common.getLengthDip(110, designWidthPx,
				screenWidthPx);
		int sysjWidth2 = Common.getLengthDip(356, designWidthPx,
				screenWidthPx);
		int sysjHeight2 = Common.getLengthDip(102, designWidthPx,
				screenWidthPx);

		int lay6Height1 = Common.getLengthDip(120, designWidthPx,
				screenWidthPx);
		int lay6Width2 = Common.getLengthDip(45, designWidthPx,
				screenWidthPx);
		int lay6Width3 = Common.getLengthDip(333, designWidthPx,
				screenWidthPx);
		int lay6Width4 = Common.getLengthDip(78, designWidthPx,
				screenWidthPx);

		LinearLayout.LayoutParams linearParams_lay5 = (LinearLayout.LayoutParams) lay5
				.getLayoutParams();
		linearParams_lay5
				.setMargins(lay5Margin5, lay5Margin1, lay5Margin5, lay5Margin1);
		lay5.setLayoutParams(linearParams_lay5);

		LinearLayout.LayoutParams linearParams_sysj = (LinearLayout.LayoutParams) sysj
				.getLayoutParams();
		linearParams_sysj.setMargins(0, 0, 0, lay5Margin1);
		sysj.setLayoutParams(linearParams_sysj);

		LinearLayout.LayoutParams linearParams_lay6 = (LinearLayout.LayoutParams) lay6
				.getLayoutParams();
		linearParams_lay6.setMargins(lay5Margin5, 0, lay5Margin5, 0);
		lay6.setLayoutParams(linearParams_lay6);
		// Mutates the params object just set on lay6, so the height takes effect together with
		// those margins.
		lay6.getLayoutParams().height = lay6Height1;

		LinearLayout.LayoutParams linearParams_sjtype1 = (LinearLayout.LayoutParams) sjtype1
				.getLayoutParams();
		linearParams_sjtype1.setMargins(0, 0, lay5Margin4, 0);
		sjtype1.setLayoutParams(linearParams_sjtype1);

		LinearLayout.LayoutParams linearParams_lay7 = (LinearLayout.LayoutParams) lay7
				.getLayoutParams();
		linearParams_lay7.setMargins(0, lay5Margin4, 0, lay5Margin4);
		lay7.setLayoutParams(linearParams_lay7);

		// Gives sjbtn a width of 920 and a height of 110 design pixels, both scaled like the
		// margins above.
		sjbtn.getLayoutParams().width = sysjWidth1;
		sjbtn.getLayoutParams().height = sysjHeight1;

	}

	public void buttonClickBind() {
		lay5 = (LinearLayout) findViewById(R.id.lay5);
		lay6 = (LinearLayout) findViewById(R.id.lay6);
		lay7 = (LinearLayout) findViewById(R.id.lay7);
		sjlay = (LinearLayout) findViewById(R.id.sjlay);
		sjbtn = (TextView) findViewById(R.id.sjbtn);
		sysj = (TextView) findViewById(R.id.sysj);
		lxdh = (TextView) findViewById(R.id.lxdh);
		
		sjtype = (RadioGroup) findViewById(R.id.sjtype);
		sjtype1 = (RadioButton) findViewById(R.id.sjtype1);
		sjtype2 = (RadioButton) findViewById(R.id.sjtype2);
		
		sjbtn.setOnClickListener(this);
		lxdh.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();

	}
}
