/*
 * Shows the fee details of one payment record, with an optional gift section for that payment. The
 * record's fields arrive as intent extras. When an sfid is given, getService fetches the fee rows
 * and gift state from the server; otherwise the rows are parsed from the sfmxlist extra. Both
 * paths fill mlist, which initMxData binds to the cost list. For a gift code of 1, a tap on text11
 * reads the row ticked in the gift list and submits it through addService. buttonClickBind must
 * run before getDisplay_2 and initData, because both of those use the views it looks up.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the click listener for text11, which is the only view bound to it in
 * buttonClickBind.
 */
public class CostMx extends Activity implements View.OnClickListener{
	private Button top_left_btn, top_right_btn;
	private TextView top_mid_title, text1, text2, text3, text4, text5, text6, text7, text8, text9, text10, text11, text12;
	private TextView text_mc,text_sj,text_zt;
	private LinearLayout lay2,lay2_1,lay2_2, lay2_3, lay2_4, lay2_5, lay2_6, lay3,lay4,lay4_1,lay4_2;
	/**
	 * Fee rows for the cost list, filled by init on the local path or by getService on the network
	 * path.
	 */
	private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();
	/**
	 * Gift choices, filled only by getService when the gift code is 1; onClick reads rows from it
	 * by the same index the gift adapter uses.
	 */
	private ArrayList<HashMap<String, String>> mlist1 = new ArrayList<HashMap<String, String>>();
	private ListView myListView = null;
	private ListView giftlist = null;
	private WyglAdapter adapter = null;
	private String tabtype = "0";
	WebServiceUtils WebService = new WebServiceUtils();
	Server server = new Server();
	/**
	 * Raw server response, written by getService on the background thread and parsed later in its
	 * onPostExecute on the UI thread.
	 */
	private String ret = "";
	private Handler mHandler = new Handler();
	private Toast toast;

	//定义进度条
	private ProgressDialog pd;
	//定义缓存存储器
	private SharedPreferences sp;
	//定义用户参数
	private String hid;
	
	/**
	 * The record fields come from intent extras; the gift fields come from getService, and giftid
	 * to goodsid are set by onClick from the selected gift row.
	 */
	private String sfid = "", kstime = "", jstime = "",jftime = "", status = "", ysje = "", ssje = "",sfqr = "",lsh = "",
			sfmonths = "", sfmxlist = "" ,giftcode = "",giftmsg = "",giftname = "",gifttime = "",giftintro = "",giftid = "",ruleid = "",relationid = "",goodsid="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ExitUtil.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android rejects the window
		// feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.costmx);

		// 读取缓存中参数
		sp = getSharedPreferences("UserInfor", MODE_PRIVATE);
		
		try {
			hid = sp.getString("USER_HID_CURR", "0");
		} catch (Exception e) {}
		
		// 上个页面返回的参数
		try {
			// getStringExtra returns null for a missing extra, so toString throws and the catch
			// sets the field to ""; every extra below follows the same pattern.
			sfid = getIntent().getStringExtra("sfid").toString();
		} catch (Exception e) {sfid = "";}

		// 上个页面返回的参数
		try {
			kstime = getIntent().getStringExtra("kstime").toString();
		} catch (Exception e) {kstime = "";}

		// 上个页面返回的参数
		try {
			jftime = getIntent().getStringExtra("jftime").toString();
		} catch (Exception e) {jftime = "";}

		// 上个页面返回的参数
		try {
			jstime = getIntent().getStringExtra("jstime").toString();
		} catch (Exception e) {jstime = "";}

		// 上个页面返回的参数
		try {
			status = getIntent().getStringExtra("status").toString();
		} catch (Exception e) {status = "";}

		// 上个页面返回的参数
		try {
			ysje = getIntent().getStringExtra("ysje").toString();
		} catch (Exception e) {ysje = "";}

		// 上个页面返回的参数
		try {
			ssje = getIntent().getStringExtra("ssje").toString();
		} catch (Exception e) {ssje = "";}

		// 上个页面返回的参数
		try {
			sfmonths = getIntent().getStringExtra("sfmonths").toString();
		} catch (Exception e) {sfmonths = "";}

		// 上个页面返回的参数
		try {
			lsh = getIntent().getStringExtra("lsh").toString();
		} catch (Exception e) {lsh = "";}

		// 上个页面返回的参数
		try {
			sfqr = getIntent().getStringExtra("sfqr").toString();
		} catch (Exception e) {sfqr = "";}

		// 上个页面返回的参数
		try {
			sfmxlist = getIntent().getStringExtra("sfmxlist").toString();
		} catch (Exception e) {sfmxlist = "";}

		
		// 顶部标题
		top_mid_title = (TextView) findViewById(R.id.top_mid_title);
		top_left_btn = (Button) findViewById(R.id.top_left_btn);
		top_right_btn = (Button) findViewById(R.id.top_right_btn);
		top_mid_title.setText("费用明细");
		top_left_btn.setVisibility(View.VISIBLE);
		top_right_btn.setText("");
		// The statement button stays hidden unless init finds a non-empty sfid.
		top_right_btn.setVisibility(View.INVISIBLE);
		
		// 列表控件
		myListView = (ListView) findViewById(R.id.costlist);
		init();
	}

	// 公共初始化函数
	public void init() {
		// 按钮绑定
		buttonClickBind();
		// 获取显示相关数据
		getDisplay_2();
		// 初始化控件数据
		initData();
		// 调用网络请求费用明细列表
		mlist.clear();
		
		// A non-empty sfid selects the network path; an empty one parses the detail JSON that the
		// previous screen passed in.
		if (!sfid.equals("")){
			// 展示请求窗
			pd = ProgressDialog.show(this, "", "加载数据中");
			// 列表数据,网络加载,加载下拉列表
			new getService().execute();
			top_right_btn.setText("电子对账单");
			top_right_btn.setVisibility(View.VISIBLE);
		}else{
			try {
				JSONObject jsonObject = new JSONObject(sfmxlist);
				// The rows are read only when count parses to a number above zero; a count of 0
				// leaves mlist empty and the list unbound.
				int totalCount = Integer.parseInt(jsonObject.optString("count"));
				if (totalCount > 0){
					// The list is read back as a string and parsed again as an array, so it must
					// be stored under "list" as a JSON array.
					JSONArray listjsonArr = new JSONArray(jsonObject.optString("list").toString());
					for (int i = 0; i < listjsonArr.length(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("id", listjsonArr.getJSONObject(i).optString("ID").toString());
						map.put("bzid", listjsonArr.getJSONObject(i).optString("BZID").toString());
						map.put("flid", listjsonArr.getJSONObject(i).optString("FLID").toString());
						map.put("bname", listjsonArr.getJSONObject(i).optString("BNAME").toString());
						map.put("price", listjsonArr.getJSONObject(i).optString("PRICE").toString());
						map.put("mjxg", listjsonArr.getJSONObject(i).optString("MJXG").toString());
						map.put("kzxg", listjsonArr.getJSONObject(i).optString("KZXG").toString());
						map.put("sfxg", listjsonArr.getJSONObject(i).optString("SFXG").toString());
						map.put("fname", listjsonArr.getJSONObject(i).optString("FNAME").toString());
						map.put("ysje", listjsonArr.getJSONObject(i).optString("ysje").toString());
						map.put("ssje", listjsonArr.getJSONObject(i).optString("ssje").toString());
						map.put("ysjsfs", listjsonArr.getJSONObject(i).optString("ysjsfs").toString());
						map.put("ssjsfs", listjsonArr.getJSONObject(i).optString("ssjsfs").toString());
						map.put("sfmonth", listjsonArr.getJSONObject(i).optString("kzmonth").toString());
						map.put("sfmonth", listjsonArr.getJSONObject(i).optString("sfmonth").toString());
						mlist.add(map);
					}
					// 显示明细内容
					initMxData();
				}
			} catch (JSONException e) {e.printStackTrace();}
		}
	}

	// 返回键点击处理函数
	public void top_left_btn_Click(View view) {
		finish();
	}
	
	// 电子对账单按钮点击处理函数
	public void top_right_btn_Click(View view) {
		// 界面跳转至电子对账单界面
		Intent intent = new Intent();
		// Only sfid is handed to CostDzd; the statement screen gets nothing else from this record.
		intent.setClass(this, CostDzd.class);
		intent.putExtra("sfid", sfid);
		startActivity(intent);
	}
	
	// 初始化控件数据
	public void initData() {
		// 费用明细最下方显示金额
		if (ssje.indexOf(".") == -1){
			ssje = ssje + ".00";
		}
		
		// A non-empty status marks a paid record. jftime must then hold a date and a time
		// separated by a space, with "-" in the date and ":" in the time, and jstime needs a year
		// and a month separated by "-".
		if (status.length() > 0){
			String jftime1 = jftime.split(" ")[0];
			String jftime2 = jftime.split(" ")[1];	
			text2.setText("缴费时间："+jftime1.split("-")[0]+"年"+jftime1.split("-")[1]+"月"+jftime1.split("-")[2]+"日"+jftime2.split(":")[0]+"点"+jftime2.split(":")[1]+"分");
			lay2_3.setVisibility(View.VISIBLE);
			lay2_4.setVisibility(View.VISIBLE);
			lay2_5.setVisibility(View.VISIBLE);
			String showStatus = "";
			// Status 1 to 3 describe a discount request (pending, approved, rejected), status 5
			// splits on sfqr into confirming or failed, and 0 means done. Any other combination
			// leaves the status text empty.
			if (status.equals("1")) {
				showStatus = "折扣已申请，待审批";
			} else if (status.equals("2")) {
				showStatus = "折扣申请已通过";
			} else if (status.equals("3")) {
				showStatus = "折扣申请不通过";
			} else if (status.equals("5") && sfqr.equals("1")) {
				showStatus = "缴费确认中";
			} else if (status.equals("5") && sfqr.equals("2")) {
				showStatus = "缴费失败";
			} else if (status.equals("0")) {
				showStatus = "已完成";
			}
			
			text3.setText(sfmonths+"个月");
			text4.setText(jstime.split("-")[0]+"年" + jstime.split("-")[1]+"月");
			text5.setText(showStatus);
			text6.setText(ssje+"元");
		}else{
			// For an unpaid record the text shows the range from kstime to jstime as year and
			// month. The amount label becomes amount due, and the three paid-only rows are hidden.
			text2.setText("缴费区间："+kstime.split("-")[0]+"年"+ kstime.split("-")[1]+"月至"+jstime.split("-")[0]+"年"+jstime.split("-")[1]+"月");
			text6.setText(ssje+"元");
			text7.setText("应缴金额：");
			lay2_3.setVisibility(View.GONE);
			lay2_4.setVisibility(View.GONE);
			lay2_5.setVisibility(View.GONE);
		}
		
		// giftcode is set only by getService, so on the local path this section keeps whatever
		// visibility the layout gives it.
		if(giftcode.equals("2")||giftcode.equals("1")){
			lay4.setVisibility(View.VISIBLE);
			if(giftcode.equals("2")){
				text10.setText("礼品领取情况");
				lay4_1.setVisibility(View.VISIBLE);
				lay4_2.setVisibility(View.GONE);
				// Only the date part before the space is shown; it is split on "-" into year,
				// month and day.
				String[] s = gifttime.split(" ");
				text_mc.setText(giftname);
				text_sj.setText(s[0].split("-")[0]+"年"+s[0].split("-")[1]+"月"+s[0].split("-")[2]+"日");
				text_zt.setText(giftmsg);
			}else if(giftcode.equals("1")){
				text10.setText("选择礼品");
				text12.setText(giftintro);
				lay4_1.setVisibility(View.GONE);
				lay4_2.setVisibility(View.VISIBLE);
				// This replaces the shared adapter field, and initMxData replaces it again later.
				// onClick therefore reads the adapter from giftlist, not from this field.
				adapter = new WyglAdapter(CostMx.this, mlist1, 27);
				giftlist.setAdapter(adapter);
				
				
			}
		}
	}
	
	// 加载费用明细布局数据
	public void initMxData() {
		adapter = new WyglAdapter(this, mlist, 26);
		myListView.setAdapter(adapter);
	}
	
	// 设置按钮边框背景色
	public void changeBtnBackgroud(int type, boolean isShow) {
			// Only isShow matters here. true gives the active background with white text, false
			// gives the greyed background used while a submit is blocked.
			if (isShow) {
				text11.setBackgroundResource(R.drawable.bg_mx_btn2);
				text11.setTextColor(this.getResources().getColor(R.color.white));
			} else {
				text11.setBackgroundResource(R.drawable.bg_mx_btn4);
				text11.setTextColor(this.getResources().getColor(R.color.grey));
			}
	}
	
	// 获取当前屏幕信息，布局层面进行处理
	public void getDisplay_2() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		TelephonyManager mTeleManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// 设计稿宽度（像素）
		int w = 1080;
		int w_now = dm.widthPixels;

		// Each call passes a design measure, the design width and the real screen width to
		// Common.getLengthDip, and the returned sizes are used as margins, widths and heights.
		int d40 = Common.getLengthDip(40, w, w_now);
		int d10 = Common.getLengthDip(10, w, w_now);
		int d35 = Common.getLengthDip(35, w, w_now);
		int d60 = Common.getLengthDip(60, w, w_now);
		int d450 = Common.getLengthDip(450, w, w_now);
		int d114 = Common.getLengthDip(114, w, w_now);
		int d254 = Common.getLengthDip(254, w, w_now);
		int d80 = Common.getLengthDip(80, w, w_now);
		int d214 = Common.getLengthDip(214, w, w_now);
		int d98 = Common.getLengthDip(98, w, w_now);

		// These casts need each view's parent to be a LinearLayout; any other parent type would
		// throw ClassCastException here.
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) lay2_1
				.getLayoutParams();
		param.setMargins(d60, d40, d60, d40);
		lay2_1.setLayoutParams(param);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) text2
				.getLayoutParams();
		layoutParams.setMargins(0, 0, 0, d40);
		LinearLayout.LayoutParams param9 = (LinearLayout.LayoutParams) text9
				.getLayoutParams();
		param9.setMargins(d60, 0, d60, 0);
		text9.setLayoutParams(param9);
		// The height is written straight into the params object that text9 already holds.
		text9.getLayoutParams().height = d114;
		LinearLayout.LayoutParams param3 = (LinearLayout.LayoutParams) lay3
				.getLayoutParams();
		param3.setMargins(0, d10, 0, 0);
		lay3.setLayoutParams(param3);
		
		LinearLayout.LayoutParams param4_1 = (LinearLayout.LayoutParams) lay4_1
				.getLayoutParams();
		param4_1.setMargins(d60, d40, d60, d40);
		lay4_1.setLayoutParams(param4_1);

		text10.getLayoutParams().height = d114;
		
		LinearLayout.LayoutParams param10 = (LinearLayout.LayoutParams) text10
				.getLayoutParams();
		param10.setMargins(d60, 0, d60, 0);
		text10.setLayoutParams(param10);
		
		LinearLayout.LayoutParams param11 = (LinearLayout.LayoutParams) text11
				.getLayoutParams();
		param11.setMargins(0, d35, d60, d35);
		text11.setLayoutParams(param11);
		text11.getLayoutParams().width = d214;
		text11.getLayoutParams().height = d98;
		
		LinearLayout.LayoutParams param12 = (LinearLayout.LayoutParams) text12
				.getLayoutParams();
		param12.setMargins(d60, 0, d60, 0);
		text12.setLayoutParams(param12);
		text12.getLayoutParams().height = d114;
	}

	// 点击事件绑定
	public void buttonClickBind() {
		myListView = (ListView) findViewById(R.id.costlist);
		
		giftlist = (ListView) findViewById(R.id.giftlist);
	
		lay2 = (LinearLayout) findViewById(R.id.lay2);
		lay2_1 = (LinearLayout) findViewById(R.id.lay2_1);
		lay2_2 = (LinearLayout) findViewById(R.id.lay2_2);
		lay2_3 = (LinearLayout) findViewById(R.id.lay2_3);
		lay2_4 = (LinearLayout) findViewById(R.id.lay2_4);
		lay2_5 = (LinearLayout) findViewById(R.id.lay2_5);
		lay2_6 = (LinearLayout) findViewById(R.id.lay2_6);
		
		lay3 = (LinearLayout) findViewById(R.id.lay3);
		lay4 = (LinearLayout) findViewById(R.id.lay4);
		lay4_1 = (LinearLayout) findViewById(R.id.lay4_1);
		lay4_2 = (LinearLayout) findViewById(R.id.lay4_2);
		
		text2 = (TextView) findViewById(R.id.text2);
		text3 = (TextView) findViewById(R.id.text3);
		text4 = (TextView) findViewById(R.id.text4);
		text5 = (TextView) findViewById(R.id.text5);
		text6 = (TextView) findViewById(R.id.text6);
		text7 = (TextView) findViewById(R.id.text7);
		text9 = (TextView) findViewById(R.id.text9);
		text10 = (TextView) findViewById(R.id.text10);
		text11 = (TextView) findViewById(R.id.text11);
		// text11 is the submit control for the gift choice; its clicks reach onClick below.
		text11.setOnClickListener(this);

		text12 = (TextView) findViewById(R.id.text12);

		text_mc =(TextView) findViewById(R.id.text_mc);
		text_sj =(TextView) findViewById(R.id.text_sj);
		text_zt =(TextView) findViewById(R.id.text_zt);
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text11:
			// The button is disabled and greyed first, so a second tap cannot start another check
			// or submit.
			text11.setClickable(false);
			changeBtnBackgroud(2,false);
			// getCount covers every row, including rows scrolled off screen. If more than one row
			// is marked in states, the last marked index sets the four ids.
			int j=giftlist.getCount();
			for (int i = 0; i < j; i++) {
				//不在屏幕上的行没有视图，选中状态以适配器记录的为准
				if(Boolean.TRUE.equals(((WyglAdapter) giftlist.getAdapter()).states.get(String.valueOf(i)))){
					giftid=mlist1.get(i).get("giftid");
					ruleid=mlist1.get(i).get("ruleid");
					relationid=mlist1.get(i).get("relationid");
					goodsid=mlist1.get(i).get("goodsid");
				}
			}
			// An empty goodsid means no row was found selected. The button is then re-enabled with
			// the prompt toast.
			if(goodsid.equals("")){
				Common.showToask(CostMx.this, "请选择要领取的礼品");
				text11.setClickable(true);
				changeBtnBackgroud(2,true);
			}else{
				text11.setClickable(false);
				// 提交赠送
				new addService().execute();
			}
		
			break;
		default:
			break;
		}
	}
	
	// 请求网络提交礼品领取
	private String addret = "";
	/**
	 * Submits the chosen gift for this payment; its result code decides whether the screen stays
	 * open or closes.
	 */
	private class addService extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
		addret = WebServiceUtils.giftReceive(sfid, giftid, ruleid,relationid,goodsid,
					"Gift_Receive");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {		
			// pd was shown by init on the network path, which is also the only path that can fill
			// the gift list.
			pd.dismiss();
			// "0" reports a network failure and re-enables the button for a retry. "1" to "4" show
			// the matching message (submitted, already received, no active campaign, order not
			// eligible) and close the screen.
			if (addret.equals("0")) {
				Common.showToask(CostMx.this, "提交失败，请检查网络");
				text11.setClickable(true);
				changeBtnBackgroud(2,true);
			} else if (addret.equals("1")) {
				Common.showToask(CostMx.this, "提交成功");
				finish();
			} else if (addret.equals("2")) {
				Common.showToask(CostMx.this, "已领取");
				finish();
			}else if (addret.equals("3")) {
				Common.showToask(CostMx.this, "当前小区无礼品兑换活动，或者缴费不在活动周期内，或者活动已过期");
				finish();
			}else if (addret.equals("4")) {
				Common.showToask(CostMx.this, "订单不满足兑换条件(可能订单非在线缴费、未完成付款、已作废、不存在)");
				finish();
			}
		}
	}
	// 请求网络加载费用明细
	private class getService extends AsyncTask<Void, Void, Void> {
		// 获取费用明细数据
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// If the call throws, ret keeps its earlier value, which is "" on the first load.
				// Parsing that in onPostExecute then throws, and the error toast is shown.
				ret = server.getCostMx(sfid);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		// 界面显示
		@Override
		protected void onPostExecute(Void result) {
			pd.dismiss();
			try {
				JSONObject jsonObject = new JSONObject(ret);
				// Nothing is read unless "return" is the string "true". In that case the dialog is
				// dismissed, and the list is bound only if mlist already has rows.
				String returnFlag = jsonObject.optString("return");
				if (returnFlag.equals("true")) {		
					// 联网获取明细内容
					String gift = jsonObject.optString("gift");		
					String mx = jsonObject.optString("sfmxlist");
					
					// The "gift" value must be a JSON object string. If it is missing, optString
					// gives "", parsing throws, and the fee rows below are skipped as well.
					JSONObject giftjsonObject = new JSONObject(gift);
					giftcode = giftjsonObject.optString("code");
					giftmsg = giftjsonObject.optString("smg");
					if(giftcode.equals("2")){
						JSONArray listjsonArr = new JSONArray(giftjsonObject.optString("result").toString());	
						// For code 2 only the first result entry is read, giving the gift name and
						// the time it was received.
						giftname = listjsonArr.getJSONObject(0).optString("GOODSNAME").toString();
						gifttime = listjsonArr.getJSONObject(0).optString("TIMES").toString();
					}else if(giftcode.equals("1")){
						JSONArray listjsonArr = new JSONArray(giftjsonObject.optString("result").toString());
						for (int i = 0; i < listjsonArr.length(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("giftid", listjsonArr.getJSONObject(i).optString("GIFTID").toString());
							map.put("ruleid", listjsonArr.getJSONObject(i).optString("RULEID").toString());
							map.put("relationid", listjsonArr.getJSONObject(i).optString("RELATIONID").toString());
							map.put("goodsid", listjsonArr.getJSONObject(i).optString("GOODSID").toString());
							map.put("sprice", listjsonArr.getJSONObject(i).optString("SPRICE").toString());
							map.put("eprice", listjsonArr.getJSONObject(i).optString("EPRICE").toString());
							map.put("title", listjsonArr.getJSONObject(i).optString("TITLE").toString());
							map.put("intro", listjsonArr.getJSONObject(i).optString("INTRO").toString());
							// The image path is prefixed with the base read from the
							// yzswy.images.url system property, which falls back to a built-in
							// base.
							map.put("img", System.getProperty("yzswy.images.url", "http://203.0.113.10:81")+listjsonArr.getJSONObject(i).optString("IMG").toString());
							// giftintro is overwritten on each pass, so the text shows the last
							// gift's range. For example, SPRICE 100 and EPRICE 200 give a range
							// from 100 yuan to 200 yuan that excludes 200.
							giftintro = listjsonArr.getJSONObject(i).optString("SPRICE").toString()+"元-"+listjsonArr.getJSONObject(i).optString("EPRICE").toString()
												+"元（不含"+listjsonArr.getJSONObject(i).optString("EPRICE").toString()+"元）";
							mlist1.add(map);
						}
					}
					
					JSONObject sfjsonObject = new JSONObject(mx);
					int totalCount = Integer.parseInt(sfjsonObject.optString("count"));
					if (totalCount > 0){
						JSONArray listjsonArr = new JSONArray(sfjsonObject.optString("list").toString());
						for (int i = 0; i < listjsonArr.length(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("id", listjsonArr.getJSONObject(i).optString("ID").toString());
							map.put("bzid", listjsonArr.getJSONObject(i).optString("BZID").toString());
							map.put("flid", listjsonArr.getJSONObject(i).optString("FLID").toString());
							map.put("bname", listjsonArr.getJSONObject(i).optString("BNAME").toString());
							map.put("price", listjsonArr.getJSONObject(i).optString("PRICE").toString());
							map.put("mjxg", listjsonArr.getJSONObject(i).optString("MJXG").toString());
							map.put("kzxg", listjsonArr.getJSONObject(i).optString("KZXG").toString());
							map.put("sfxg", listjsonArr.getJSONObject(i).optString("SFXG").toString());
							map.put("fname", listjsonArr.getJSONObject(i).optString("FNAME").toString());
							// This path reads upper-case amount keys, while the local path in init
							// reads lower-case ysje, ssje, ysjsfs and ssjsfs.
							map.put("ysje", listjsonArr.getJSONObject(i).optString("YSJE").toString());
							map.put("ssje", listjsonArr.getJSONObject(i).optString("SSJE").toString());
							map.put("ysjsfs", listjsonArr.getJSONObject(i).optString("YSJSFS").toString());
							map.put("ssjsfs", listjsonArr.getJSONObject(i).optString("SSJSFS").toString());
							mlist.add(map);
						}
					}
					
					// 初始化控件数据
					initData();
					pd.dismiss();
				}
			} catch (Exception e) {
				pd.dismiss();
				Common.showToask(CostMx.this, "加载的数据有误，请重试");
			}
			// This runs outside the try, so rows added before a parse failure are still shown.
			if (mlist.size() > 0) {
				// 显示明细内容
				initMxData();
			}
		}
	}
}
