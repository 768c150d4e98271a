/*
 * Shows one fee bill, picked by the sfid intent extra, and lets the user either pay it through a
 * bank web gateway or submit the option chosen with the sjtype radio buttons. onCreate reads a
 * status flag from shared preferences and the extras, then binds the views and sizes them for the
 * screen width. Every onResume shows a progress dialog and runs getService, which fetches the bill
 * rows off the UI thread. initData takes the first row, fills the text views, picks the visible
 * panels from status and sfqr, and builds banklink, which the pay button opens. The submit button
 * runs addService, which closes the page on success.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class CostPay extends Activity implements View.OnClickListener {
	/**
	 * Holds the bill rows from the last fetch; getService replaces the whole list, and initData
	 * reads only index 0.
	 */
	private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();
	private ListView myListView = null;
	private Button top_left_btn, top_right_btn;
	private TextView top_mid_title, text1, text2, text3, text4, text5, text6,
			text7, text8, text9, sjbtn, sysj, jfbtn, lxdh, ddxx, zffs, jhtext;
	private WyglAdapter adapter = null;

	private RadioGroup sjtype;
	private RadioButton sjtype1, sjtype2;
	private ProgressDialog pd;
	private LinearLayout lay1, lay1_1, lay1_2, lay1_2_1, lay1_3, lay2, lay2_0,
			lay2_1, lay2_2, lay2_3, lay2_4, lay2_5, lay2_6, lay2_7, lay2_8,
			lay2_9, lay3, lay3_1, lay4, lay5, lay6, lay7, zflay, sjlay;
	private ImageView cg, sb, zfyh, select;

	private SharedPreferences sp;
	private String hid, tabtype = "0";

	WebServiceUtils WebService = new WebServiceUtils();

	/**
	 * sstatus decides in initData whether the name in text2 is masked: "1" shows it in full,
	 * anything else masks it.
	 */
	private String ret = "", sstatus = "";

	private Handler mHandler = new Handler();

	private Toast toast;

	/**
	 * sfid picks the bill for both web service calls; it stays "" when the extra is missing, which
	 * the submit button checks before sending.
	 */
	private String sfid = "";
	private String lsh = "";
	private String kstime = "";
	private String banklink = "";
	private String jstime = "";
	private String ssje = "";
	private String pid = "";
	private String bankkey = "";
	private String bank32key = "";
	/**
	 * ssfpj is always sent as "1"; sdfs is set to "1" or "0" from the radio buttons just before
	 * each submit.
	 */
	private String ssfpj = "1";
	private String sdfs = "0";
	private String addret = "";
	/**
	 * Base of the gateway address; initData appends the filled linkTobank query to it.
	 */
	private String linkHead = "https://ibsbjstar.ccb.com.cn/app/ccbMain?";
	/**
	 * MAC input template: initData swaps PID, LSH, JE and PUBKEY for the position id, serial
	 * number, amount and the last 30 key characters, then hashes the result; this string itself is
	 * never sent.
	 */
	private String linkkey = "MERCHANTID=YOUR_MERCHANT_ID&POSID=PID&BRANCHID=320000000&"
			+ "ORDERID=LSH&PAYMENT=JE&CURCODE=01&TXCODE=520100&"
			+ "REMARK1=&REMARK2=&TYPE=1&"
			+ "PUB=PUBKEY&"
			+ "GATEWAY=&CLIENTIP=&REGINFO=WYF&PROINFO=&REFERER=";

	/**
	 * Query that is actually sent: the same fields as linkkey but without PUB and with MACKEY
	 * replaced by the digest, so the key tail is covered by the MAC without appearing in the
	 * address.
	 */
	private String linkTobank = "MERCHANTID=YOUR_MERCHANT_ID&POSID=PID&BRANCHID=320000000&"
			+ "ORDERID=LSH&PAYMENT=JE&CURCODE=01&TXCODE=520100&"
			+ "REMARK1=&REMARK2=&TYPE=1&"
			+ "GATEWAY=&CLIENTIP=&REGINFO=WYF&PROINFO=&REFERER=&MAC=MACKEY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ExitUtil.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView; Android throws if it is called
		// after the content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.costpay);

		sp = getSharedPreferences("UserInfor", MODE_PRIVATE);

		try {
			hid = sp.getString("USER_HID_CURR", "0");
			sstatus = sp.getString("USER_STATUS_CURR", "0");
		} catch (Exception e) {
		}

		// getStringExtra returns null for a missing extra, so toString throws and the catch leaves
		// the field at its "" default.
		try {
			sfid = getIntent().getStringExtra("sfid").toString();
		} catch (Exception e) {
		}
		try {
			kstime = getIntent().getStringExtra("kstime").toString();
		} catch (Exception e) {
		}

		try {
			jstime = getIntent().getStringExtra("jstime").toString();
		} catch (Exception e) {
		}

		top_mid_title = (TextView) this.findViewById(R.id.top_mid_title);
		top_left_btn = (Button) this.findViewById(R.id.top_left_btn);
		top_right_btn = (Button) this.findViewById(R.id.top_right_btn);

		top_mid_title.setText("支付页面");
		top_left_btn.setVisibility(View.VISIBLE);
		top_right_btn.setText("");
		top_right_btn.setVisibility(View.INVISIBLE);
		myListView = (ListView) findViewById(R.id.costlist);

		// init must follow setContentView because it looks up the views inflated there.
		init();
	}

	public void init() {

		// Binding has to come first: getDisplay_2 reads the view fields that buttonClickBind
		// assigns and would hit nulls otherwise.
		buttonClickBind();
		getDisplay_2();

	}

	/**
	 * Only flag matters and type is ignored; true gives the white active look used when the submit
	 * button can be tapped, false the grey look used while a submit is pending.
	 */
	public void changeBtnBackgroud(int type, boolean flag) {
		if (flag) {
			sjbtn.setBackgroundResource(R.drawable.bg_mx_btn2);
			sjbtn.setTextColor(getResources().getColor(R.color.white));
		} else {
			sjbtn.setBackgroundResource(R.drawable.bg_mx_btn4);
			sjbtn.setTextColor(getResources().getColor(R.color.grey));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the return from the browser after paying, so the bill
		// and its status are reloaded each time the page comes back.
		pd = ProgressDialog.show(this, "", "加载数据中");
		new getService().execute();
	}

	/**
	 * Fetches the bill for sfid in the background and hands the result to initData on the UI
	 * thread; an empty result only shows a toast, leaving banklink empty so the pay button opens
	 * nothing.
	 */
	private class getService extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			mlist.clear();
			mlist = WebService.wysf_getDzzd(sfid, "Zxzf_Dzzd",
					CostPay.this);
			return null;
		}

		@Override
		protected void onPostExecute(Void pResult) {
			pd.dismiss();

			if (mlist.size() > 0) {
				initData();
			} else {
				Common.showToask(CostPay.this, "没有这条缴费记录，请重试");
			}

		}
	}

	public void top_left_btn_Click(View v) {
		this.finish();
	}

	public void top_right_btn_Click(View v) {
	}

	/**
	 * Every key read here must exist in the first row, because a missing one makes toString throw
	 * on null.
	 */
	public void initData() {

		lsh = mlist.get(0).get("lsh").toString();
		String huzhu = mlist.get(0).get("huzhu").toString();
		String companyname = mlist.get(0).get("companyname").toString();
		String jzmj = mlist.get(0).get("jzmj").toString();
		ssje = mlist.get(0).get("ssje").toString();
		String sfqrje = mlist.get(0).get("sfqrje").toString();
		String sysj = mlist.get(0).get("sysj").toString();
		String sfqr = mlist.get(0).get("sfqr").toString();

		String status = mlist.get(0).get("status").toString();

		String stime = mlist.get(0).get("stime").toString();
		String etime = mlist.get(0).get("etime").toString();
		String jftime = mlist.get(0).get("jftime").toString();

		String xname = mlist.get(0).get("xname").toString();
		String zname = mlist.get(0).get("zname").toString();
		String hname = mlist.get(0).get("hname").toString();

		// Amounts without a decimal point get two zeros so the gateway always receives a decimal
		// amount: "120" becomes "120.00", while "120.5" is left as it is.
		if (ssje.indexOf(".") == -1) {
			ssje += ".00";
		}

		pid = mlist.get(0).get("ccbposid").toString();
		bankkey = mlist.get(0).get("ccbpubkey").toString();
		// The public key must be at least 30 characters long or substring throws; for a
		// 256-character key this keeps indices 226 to 255.
		bank32key = bankkey.substring(bankkey.length() - 30, bankkey.length());

		// The MAC is the MD5 of the parameters including the last 30 characters of the public key
		String key = linkkey.replace("PID", pid).replace("LSH", lsh)
				.replace("JE", ssje).replace("PUBKEY", bank32key);

		banklink = "";

		key = Common.MD5(key);

		// Uses the same pid, lsh and ssje values as the hashed string, so the MAC matches the
		// values sent; changing one replacement without the other breaks that match.
		banklink = linkHead
				+ linkTobank.replace("PID", pid).replace("LSH", lsh)
						.replace("JE", ssje).replace("MACKEY", key);

		text1.setText(lsh);
		if (!sstatus.equals("1")) {
			// Mask all but the last character of the owner name
			String tmp = "";
			// For "ABC" the loop adds "*" at indices 0 and 1 and the real character at index 2,
			// giving "**C"; an empty name gives "".
			for (int i = 0; i < huzhu.length(); i++) {
				if (i == huzhu.length() - 1) {
					tmp += huzhu.substring(huzhu.length() - 1, huzhu.length());
				} else {
					tmp += "*";
				}
			}
			text2.setText(tmp);
		} else {
			text2.setText(huzhu);
		}
		text3.setText(companyname);
		text4.setText(jzmj + "平方米");

		text5.setText("￥" + ssje + "元");

		text6.setText(xname);
		text7.setText(zname + "幢-" + hname + "室");

		// stime and etime must have the form YYYY-MM with at least two dash-separated parts, and
		// jftime YYYY-MM-DD with three; fewer parts throw ArrayIndexOutOfBoundsException.
		text8.setText(stime.split("-")[0] + "年" + stime.split("-")[1] + "月至"
				+ etime.split("-")[0] + "年" + etime.split("-")[1] + "月");

		text9.setText(jftime.split("-")[0] + "年" + jftime.split("-")[1] + "月"
				+ jftime.split("-")[2] + "日");

		// Status "0" shows lay1 with lay1_1 and hides the payment panel zflay; for "2", "3" or "5"
		// the payment panel shows with sjlay hidden, and sfqr "2" also shows lay1 with lay1_2
		// while "1" hides lay1. Any other status or sfqr keeps the visibility set in the layout
		// file.
		if (status.equals("0")) {
			lay1.setVisibility(View.VISIBLE);
			lay1_1.setVisibility(View.VISIBLE);
			zflay.setVisibility(View.GONE);
		} else if (status.equals("5") || status.equals("2")
				|| status.equals("3")) {
			if (sfqr.equals("2")) {
				lay1.setVisibility(View.VISIBLE);
				lay1_2.setVisibility(View.VISIBLE);

				zflay.setVisibility(View.VISIBLE);
				sjlay.setVisibility(View.GONE);
			} else if (sfqr.equals("1")) {
				lay1.setVisibility(View.GONE);
				zflay.setVisibility(View.VISIBLE);
				sjlay.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.jfbtn:

			// banklink stays "" until initData has run, so tapping pay before the bill has loaded
			// only shows a toast.
			if (!banklink.equals("")) {
				Common.openURL(banklink, this);

			} else {
				Common.showToask(CostPay.this, "加载的数据有误，请重试");
			}

			break;
		case R.id.sjbtn:
			// The button is disabled and greyed before the request so repeated taps cannot start a
			// second addService; addService enables it again only on failure.
			if (!sfid.equals("")) {
				sjbtn.setClickable(false);
				changeBtnBackgroud(2, false);

				if (sjtype1.isChecked()) {
					sdfs = "1";
				} else {
					sdfs = "0";
				}

				// pd is shared by both tasks; each onPostExecute dismisses whichever dialog was
				// shown last.
				pd = ProgressDialog.show(this, "", "数据处理中");
				new addService().execute();
			}

			break;
		default:
			break;
		}

	}

	/**
	 * Sizes are given against a 1080-pixel reference width and passed to Common.getLengthDip with
	 * the real screen width, so margins, heights and button sizes follow the display.
	 */
	public void getDisplay_2() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);

		int startdp = 1080;

		int lay1_1_mar = Common.getLengthDip(40, startdp, dm.widthPixels);
		int cgsb_mar = Common.getLengthDip(10, startdp, dm.widthPixels);
		int listtitle_mar = Common.getLengthDip(50, startdp, dm.widthPixels);
		int listtitle2_mar = Common.getLengthDip(70, startdp, dm.widthPixels);
		int btn_mar = Common.getLengthDip(60, startdp, dm.widthPixels);
		int btn_width = Common.getLengthDip(920, startdp, dm.widthPixels);
		int btn_hight = Common.getLengthDip(110, startdp, dm.widthPixels);

		int jh_mar = Common.getLengthDip(356, startdp, dm.widthPixels);

		int zffs_hight = Common.getLengthDip(102, startdp, dm.widthPixels);
		int listbtn_hight = Common.getLengthDip(120, startdp, dm.widthPixels);
		int zffslay_hight = Common.getLengthDip(128, startdp, dm.widthPixels);

		int cgimg = Common.getLengthDip(45, startdp, dm.widthPixels);
		int zfyhimg = Common.getLengthDip(60, startdp, dm.widthPixels);

		int emoney_w = Common.getLengthDip(333, startdp, dm.widthPixels);
		int emoney_Height = Common.getLengthDip(78, startdp, dm.widthPixels);

		LinearLayout.LayoutParams lpa = (LinearLayout.LayoutParams) lay1_1
				.getLayoutParams();
		lpa.setMargins(btn_mar, 0, btn_mar, 0);
		lay1_1.setLayoutParams(lpa);
		// Setting height after setLayoutParams still takes effect because it changes the same
		// params object the view now holds.
		lay1_1.getLayoutParams().height = listbtn_hight;

		LinearLayout.LayoutParams lpb = (LinearLayout.LayoutParams) lay1_2
				.getLayoutParams();
		lpb.setMargins(btn_mar, lay1_1_mar, btn_mar, lay1_1_mar);
		lay1_2.setLayoutParams(lpb);

		LinearLayout.LayoutParams lpb_0 = (LinearLayout.LayoutParams) lay2_0
				.getLayoutParams();
		lpb_0.setMargins(btn_mar, lay1_1_mar, btn_mar, lay1_1_mar);
		lay2_0.setLayoutParams(lpb_0);

		LinearLayout.LayoutParams lpd = (LinearLayout.LayoutParams) ddxx
				.getLayoutParams();
		lpd.setMargins(btn_mar, 0, 0, 0);
		ddxx.setLayoutParams(lpd);
		ddxx.getLayoutParams().height = listbtn_hight;

		LinearLayout.LayoutParams lpd4 = (LinearLayout.LayoutParams) lay4
				.getLayoutParams();
		lpd4.setMargins(0, listtitle2_mar, 0, listtitle2_mar);
		lay4.setLayoutParams(lpd4);

		LinearLayout.LayoutParams lpe = (LinearLayout.LayoutParams) lay5
				.getLayoutParams();
		lpe.setMargins(btn_mar, lay1_1_mar, btn_mar, lay1_1_mar);
		lay5.setLayoutParams(lpe);

		LinearLayout.LayoutParams lpe2 = (LinearLayout.LayoutParams) sysj
				.getLayoutParams();
		lpe2.setMargins(0, 0, 0, lay1_1_mar);
		sysj.setLayoutParams(lpe2);

		LinearLayout.LayoutParams lpe6 = (LinearLayout.LayoutParams) lay6
				.getLayoutParams();
		lpe6.setMargins(btn_mar, 0, btn_mar, 0);
		lay6.setLayoutParams(lpe6);
		lay6.getLayoutParams().height = listbtn_hight;

		LinearLayout.LayoutParams pjfs1 = (LinearLayout.LayoutParams) sjtype1
				.getLayoutParams();
		pjfs1.setMargins(0, 0, listtitle2_mar, 0);
		sjtype1.setLayoutParams(pjfs1);

		LinearLayout.LayoutParams lpe7 = (LinearLayout.LayoutParams) lay7
				.getLayoutParams();
		lpe7.setMargins(0, listtitle2_mar, 0, listtitle2_mar);
		lay7.setLayoutParams(lpe7);

		jfbtn.getLayoutParams().width = btn_width;
		jfbtn.getLayoutParams().height = btn_hight;

		sjbtn.getLayoutParams().width = btn_width;
		sjbtn.getLayoutParams().height = btn_hight;

		cg.getLayoutParams().width = cgimg;
		cg.getLayoutParams().height = cgimg;

		select.getLayoutParams().width = cgimg;
		select.getLayoutParams().height = cgimg;

		zfyh.getLayoutParams().width = zfyhimg;
		zfyh.getLayoutParams().height = zfyhimg;

		LinearLayout.LayoutParams lpcg = (LinearLayout.LayoutParams) cg
				.getLayoutParams();
		lpcg.setMargins(cgsb_mar, 0, cgsb_mar, 0);
		cg.setLayoutParams(lpcg);

		LinearLayout.LayoutParams lpzfyh = (LinearLayout.LayoutParams) zfyh
				.getLayoutParams();
		lpzfyh.setMargins(cgsb_mar, 0, cgsb_mar, 0);
		zfyh.setLayoutParams(lpzfyh);

		lay3_1.getLayoutParams().height = zffslay_hight;
		zffs.getLayoutParams().height = zffs_hight;

		LinearLayout.LayoutParams lplay3_1 = (LinearLayout.LayoutParams) lay3_1
				.getLayoutParams();
		lplay3_1.setMargins(btn_mar, 0, btn_mar, 0);
		lay3_1.setLayoutParams(lplay3_1);

		LinearLayout.LayoutParams lpzffs = (LinearLayout.LayoutParams) zffs
				.getLayoutParams();
		lpzffs.setMargins(btn_mar, 0, btn_mar, 0);
		zffs.setLayoutParams(lpzffs);

		LinearLayout.LayoutParams lpsb = (LinearLayout.LayoutParams) sb
				.getLayoutParams();
		lpsb.setMargins(cgsb_mar, 0, cgsb_mar, 0);
		sb.setLayoutParams(lpsb);

	}

	/**
	 * Sends sfid, ssfpj and sdfs to the Zxzf_Pjxg service; only the reply "0" counts as failure,
	 * which restores the button, and any other reply shows success and closes the page.
	 */
	private class addService extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			addret = WebServiceUtils.wysf_addPjxg(sfid, ssfpj, sdfs, "Zxzf_Pjxg");
			return null;
		}

		@Override
		protected void onPostExecute(Void pResult) {
			pd.dismiss();

			if (addret.equals("0")) {// 提交失败
				sjbtn.setClickable(true);
				changeBtnBackgroud(2, true);
				Common.showToask(CostPay.this, "提交失败，请检查网络");
			} else {
				Common.showToask(CostPay.this, "提交成功");
				finish();
			}
		}

	}

	/**
	 * Looks up every view the other methods use; only sjbtn and jfbtn are routed to onClick here.
	 */
	public void buttonClickBind() {
		lay1 = (LinearLayout) findViewById(R.id.lay1);
		lay1_1 = (LinearLayout) findViewById(R.id.lay1_1);

		lay1_2 = (LinearLayout) findViewById(R.id.lay1_2);
		lay1_2_1 = (LinearLayout) findViewById(R.id.lay1_2_1);
		lay1_3 = (LinearLayout) findViewById(R.id.lay1_3);

		lay2 = (LinearLayout) findViewById(R.id.lay2);
		lay2_0 = (LinearLayout) findViewById(R.id.lay2_0);
		lay2_1 = (LinearLayout) findViewById(R.id.lay2_1);
		lay2_2 = (LinearLayout) findViewById(R.id.lay2_2);
		lay2_3 = (LinearLayout) findViewById(R.id.lay2_3);
		lay2_4 = (LinearLayout) findViewById(R.id.lay2_4);
		lay2_5 = (LinearLayout) findViewById(R.id.lay2_5);
		lay2_6 = (LinearLayout) findViewById(R.id.lay2_6);
		lay2_7 = (LinearLayout) findViewById(R.id.lay2_7);
		lay2_8 = (LinearLayout) findViewById(R.id.lay2_8);
		lay2_9 = (LinearLayout) findViewById(R.id.lay2_9);

		lay3 = (LinearLayout) findViewById(R.id.lay3);
		lay3_1 = (LinearLayout) findViewById(R.id.lay3_1);

		lay4 = (LinearLayout) findViewById(R.id.lay4);

		lay5 = (LinearLayout) findViewById(R.id.lay5);

		lay6 = (LinearLayout) findViewById(R.id.lay6);

		lay7 = (LinearLayout) findViewById(R.id.lay7);
		zflay = (LinearLayout) findViewById(R.id.zflay);
		sjlay = (LinearLayout) findViewById(R.id.sjlay);

		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		text3 = (TextView) findViewById(R.id.text3);
		text4 = (TextView) findViewById(R.id.text4);
		text5 = (TextView) findViewById(R.id.text5);
		text6 = (TextView) findViewById(R.id.text6);
		text7 = (TextView) findViewById(R.id.text7);
		text8 = (TextView) findViewById(R.id.text8);
		text9 = (TextView) findViewById(R.id.text9);

		sjbtn = (TextView) findViewById(R.id.sjbtn);
		sysj = (TextView) findViewById(R.id.sysj);

		jfbtn = (TextView) findViewById(R.id.jfbtn);

		zffs = (TextView) findViewById(R.id.zffs);
		lxdh = (TextView) findViewById(R.id.lxdh);
		ddxx = (TextView) findViewById(R.id.ddxx);

		sjtype = (RadioGroup) findViewById(R.id.sjtype);
		sjtype1 = (RadioButton) findViewById(R.id.sjtype1);
		sjtype2 = (RadioButton) findViewById(R.id.sjtype2);

		cg = (ImageView) findViewById(R.id.cg);
		sb = (ImageView) findViewById(R.id.sb);
		zfyh = (ImageView) findViewById(R.id.zfyh);
		select = (ImageView) findViewById(R.id.select);

		jhtext = (TextView) findViewById(R.id.jhtext);

		sjbtn.setOnClickListener(this);
		jfbtn.setOnClickListener(this);
	}
}
