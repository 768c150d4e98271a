/*
 * Shows an electronic payment statement for one charge record. onCreate reads the current house
 * and user type from the "UserInfor" preferences and the record id from the Intent extra "sfid",
 * then init looks up the views, sizes their margins to the screen width, shows a progress dialog
 * and starts a background task. The task calls server.getDzzd off the UI thread. onPostExecute
 * parses the JSON reply into the string fields and the charge lines in mlist, then initData writes
 * them into the text views. The top right button appears only for an unpaid record; it passes sfid
 * and tel on to CostSysj and closes this screen.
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
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CostDzd extends Activity {

	// 变量
	private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();
	private ProgressDialog pd;
	private ListView myListView = null;
	private WyglAdapter adapter = null;
	private String tabtype = "0";
	private Toast toast;
	private SharedPreferences sp;
	WebServiceUtils WebService = new WebServiceUtils();
	Server server = new Server();
	/**
	 * Raw reply, written in doInBackground and read in onPostExecute after it ends; if the call
	 * throws it keeps its earlier value, so on first load parsing "" fails and the error toast
	 * appears.
	 */
	private String ret = "";
	private Handler mHandler = new Handler();
	private TextView text1, text2, text3,text4, text5, text6,text7, text8, text9,text10,text11,text12, top_mid_title,slh;
	private Button top_left_btn, top_right_btn;
	private String status="";// 用户类型，0居民用户，1物业用户
	private String hid;// 房屋ID
	private String lsh = "";// 流水号
	private String sfid = "";//实收ID
	private String jkr = "";//交款人
	private String sjzt = "";//实交状态
	private String jkrq = "";//交款日期
	private String xqmc = "";//小区名称
	private String zname = "";//楼幢编号
	private String hname = "";//房号
	private String sfmj = "";//收费面积 
	private String je = "";//金额
	private String stimg = "";//时间开始
	private String etimg = "";//时间结束
	private String wygs = "";//物业公司
	private String skr = "";//收款人
	private String sysj = "";//使用时间
	private String sdfs = "";
	private String tel = "";//联系电话
	private LinearLayout lay0,lay2,lay3,lay3_1,lay3_2,lay3_3,lay3_4,lay3_5,lay4;
	private RelativeLayout lay1;
	// 初始化
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ExitUtil.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.costdzd);
		sp = getSharedPreferences("UserInfor", MODE_PRIVATE);
		try {
			// Both default to "0" when the keys are absent, so an unknown user type is treated as
			// a resident and gets the masked payer name.
			hid = sp.getString("USER_HID_CURR", "0");
			status = sp.getString("USER_STATUS_CURR", "0");
		} catch (Exception e) {
		}
		try{
			// If the extra is missing, getStringExtra gives null and toString throws; the catch
			// leaves sfid as "" and the request still runs with it.
			sfid = getIntent().getStringExtra("sfid").toString();
		}catch(Exception e){
			
		}
		top_mid_title = (TextView) findViewById(R.id.top_mid_title);
		top_left_btn = (Button) findViewById(R.id.top_left_btn);
		top_right_btn = (Button) findViewById(R.id.top_right_btn);
		top_mid_title.setText("电子对账单");
		top_left_btn.setVisibility(View.VISIBLE);
		top_right_btn.setText("");
		top_right_btn.setVisibility(View.INVISIBLE);
		// init must follow setContentView, because buttonClickBind looks up views in this layout.
		init();
	}

	public void init() {
		// Views must be found before getDisplay_2 reads their layout params, or those calls hit
		// null fields.
		buttonClickBind();
		getDisplay_2();
		// Dismissed in onPostExecute whether or not parsing succeeds.
		pd = ProgressDialog.show(CostDzd.this, "", "加载数据中");
		new getService().execute();
	}
	
	// 点击顶部向左按钮执行
	public void top_left_btn_Click(View v) {
		this.finish();
	}
	
	// 点击顶部向右按钮执行
	public void top_right_btn_Click(View v) {
		Intent intent = new Intent();
		intent.setClass(CostDzd.this, CostSysj.class);
		intent.putExtra("sfid",sfid);//传入实收ID
		intent.putExtra("tel",tel);//传入联系电话
		startActivity(intent);
		// Finishing here means returning from CostSysj skips this statement and goes back to the
		// screen before it.
		this.finish();
	}
		
	/**
	 * Builds the charge summary from mlist, padding whole numbers with ".00" and leaving values
	 * that already contain a dot unchanged. For example, price "2", mjxg "1", ssje "150.5" and
	 * fname "F" give "F150.5元（标准：2.00元/平方米*月）"; a second line is joined with "、". Format errors
	 * here surface as the error toast in onPostExecute.
	 */
	public void initData(){
		String sf = "",sfbj="",sfje="",sfprice="";
		//实际单价赋值
		slh.setText("NO："+lsh);
		for(int i = 0 ;i< mlist.size() ;i++){
			sfprice = mlist.get(i).get("price").toString();
			if(sfprice.indexOf(".")==-1){
				sfprice+=".00";
			}
			//实际金额赋值
			sfje = mlist.get(i).get("ssje").toString();
			if(sfje.indexOf(".")==-1){
				sfje +=".00";
			}
			//判断是否经过面积计算
			if(mlist.get(i).get("mjxg").toString().equals("1")){
				sfbj = "（标准："+sfprice +"元/平方米*月）";
			}else{
				sfbj = "（标准："+sfprice +"元/月）";
			}
			sf +=mlist.get(i).get("fname").toString()+sfje +"元"+sfbj;
			if(i<mlist.size()-1){
				sf += "、";
			}	
		}
		// je must parse as a BigDecimal further down, so a non-numeric amount throws and shows the
		// error toast.
		if(je.indexOf(".")==-1){
			je += ".00";
		}
		// Keeps only the part before the first space, then splits on "-"; the date needs at least
		// three parts or the indexing below throws.
		jkrq = jkrq.split(" ")[0];
		String[] jkrqarr = jkrq.split("-");
		// For residents every character but the last becomes "*", so a three-character name shows
		// as two stars plus its last character; an empty jkr yields empty text.
		if(!status.equals("1")){ //当用户类别时为居民用户时
			String t = "";
			for(int i = 0 ;i< jkr.length() ; i++){
				if(i == jkr.length() -1){
					t += jkr.substring(jkr.length() - 1, jkr.length());
				}else{
					t += "*";
				}
			}
			text1.setText(t);
		}else{
			text1.setText(jkr);
		}
		text2.setText(jkrqarr[0] + "年" +jkrqarr[1]+"月"+ jkrqarr[2] + "日");
		text3.setText(xqmc);
		text4.setText(zname+"幢"+hname+"室");
		text5.setText(sfmj + "平方米");
		text7.setText(sf);
		// Only the year and month of each bound are shown, so each value needs at least one "-".
		String[] stimgarr = stimg.split("-");
		String[] etimgarr = etimg.split("-");
		text8.setText(stimgarr[0]+"年"+stimgarr[1]+"月至"+etimgarr[0]+"年"+etimgarr[1]+"月");
		BigDecimal numberOfMoney = new BigDecimal(je);
		text9.setText(RMB.number2CNMontrayUnit(numberOfMoney));
		text10.setText(Html.fromHtml("<u>"+je+"</u>"));
		text11.setText("收费单位："+wygs);
		text12.setText("收款人："+skr);
		// The receipt-request button is shown only when sjzt is exactly "0"; any other value hides
		// it.
		if(sjzt.equals("0")){//实际状态为未交
			top_right_btn.setText("索要收据");
			top_right_btn.setVisibility(View.VISIBLE);
		}else{
			top_right_btn.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Each margin is written as a pixel length on a 1080-pixel-wide design and passed with the
	 * real screen width to Common.getLengthDip, so spacing follows screen width. The casts require
	 * each view's parent to give it LinearLayout params; lay1 is a RelativeLayout but sits inside
	 * a LinearLayout.
	 */
	public void getDisplay_2() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		TelephonyManager telephonyManager =  (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		int pxw_f = 1080;// 标准分辨率宽度1080px
		int pxw_x = dm.widthPixels;
		//按屏幕宽度换算边距
		@SuppressWarnings("unused")
		int size0 = Common.getLengthDip(40, pxw_f, pxw_x);
		int dp = Common.getLengthDip(10, pxw_f, pxw_x);		
		int s2 = Common.getLengthDip(35, pxw_f, pxw_x);
		int s3 = Common.getLengthDip(32, pxw_f, pxw_x);
		int s4 = Common.getLengthDip(30, pxw_f, pxw_x);
		int s5 = Common.getLengthDip(25, pxw_f, pxw_x);
		int s6 = Common.getLengthDip(450, pxw_f, pxw_x);
		int s7 = Common.getLengthDip(114, pxw_f, pxw_x);
		int s8 = Common.getLengthDip(254, pxw_f, pxw_x);
		int s9 = Common.getLengthDip(80, pxw_f, pxw_x);
		//左，上，右，下边距设置
		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) lay0.getLayoutParams();
		params.setMargins(s4, s2, s4, s2);
		lay0.setLayoutParams(params);
		
		LinearLayout.LayoutParams paramR = (android.widget.LinearLayout.LayoutParams) lay1.getLayoutParams();
		paramR.setMargins(s5, 0, dp, s2);
		lay1.setLayoutParams(paramR);
		
		LinearLayout.LayoutParams params2 = (android.widget.LinearLayout.LayoutParams) lay2.getLayoutParams();
		params2.setMargins(s5, s2, s5, s2);
		lay2.setLayoutParams(params2);
		
		LinearLayout.LayoutParams params3_1 = (android.widget.LinearLayout.LayoutParams) lay3_1.getLayoutParams();
		params3_1.setMargins(s5, s3, s5, 0);
		lay3_1.setLayoutParams(params3_1);
		
		LinearLayout.LayoutParams params3_2 = (android.widget.LinearLayout.LayoutParams) lay3_2.getLayoutParams();
		params3_2.setMargins(s5, s3, s5, 0);
		lay3_2.setLayoutParams(params3_2);

		LinearLayout.LayoutParams params3_3 = (android.widget.LinearLayout.LayoutParams) lay3_3.getLayoutParams();
		params3_3.setMargins(s5, s3, s5, 0);
		lay3_3.setLayoutParams(params3_3);

		LinearLayout.LayoutParams params3_4 = (android.widget.LinearLayout.LayoutParams) lay3_4.getLayoutParams();
		params3_4.setMargins(s5, s3, s5, 0);
		lay3_4.setLayoutParams(params3_4);

		LinearLayout.LayoutParams params3_5= (android.widget.LinearLayout.LayoutParams) lay3_5.getLayoutParams();
		params3_5.setMargins(s5, s3, s5, s3);
		lay3_5.setLayoutParams(params3_5);

		LinearLayout.LayoutParams params4 = (android.widget.LinearLayout.LayoutParams) lay4.getLayoutParams();
		params4.setMargins(s5, s2, s5, 0);
		lay4.setLayoutParams(params4);
		
		LinearLayout.LayoutParams  params33= (android.widget.LinearLayout.LayoutParams) text3.getLayoutParams();
		params33.setMargins(0, 0, s5, 0);
		text3.setLayoutParams(params33);
	}
	
	/**
	 * Caches the view references that getDisplay_2 and initData use; no listeners are attached
	 * here.
	 */
	public void buttonClickBind() {
		lay0 = (LinearLayout)findViewById(R.id.lay0);
		lay1 = (RelativeLayout)findViewById(R.id.lay1);
		lay2 = (LinearLayout)findViewById(R.id.lay2);
		lay3_1 = (LinearLayout)findViewById(R.id.lay3_1);
		lay3_2 = (LinearLayout)findViewById(R.id.lay3_2);
		lay3_3 = (LinearLayout)findViewById(R.id.lay3_3);
		lay3_4 = (LinearLayout)findViewById(R.id.lay3_4);
		lay3_5 = (LinearLayout)findViewById(R.id.lay3_5);
		lay4 = (LinearLayout)findViewById(R.id.lay4);
		lay3 = (LinearLayout)findViewById(R.id.lay3);
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		text3 = (TextView) findViewById(R.id.text3);
		text4 = (TextView) findViewById(R.id.text4);
		text5 = (TextView) findViewById(R.id.text5);
		text6 = (TextView) findViewById(R.id.text6);
		text7 = (TextView) findViewById(R.id.text7);
		text8 = (TextView) findViewById(R.id.text8);
		text9 = (TextView) findViewById(R.id.text9);
		text10 = (TextView) findViewById(R.id.text10);
		text11 = (TextView) findViewById(R.id.text11);
		text12 = (TextView) findViewById(R.id.text12);
		slh = (TextView) findViewById(R.id.slh);
	}
	
	/**
	 * Runs the request on a worker thread and handles the reply on the UI thread.
	 */
	private class getService extends AsyncTask<Void, Void, Void> {
		protected Void doInBackground(Void... unused) {
			try {
				// Cleared before each fetch so a repeated load does not append duplicate lines.
				mlist.clear();
				ret = server.getDzzd(sfid);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return (null);
		}

		protected void onPostExecute(Void unused) {
			// Dismissed first so the dialog closes on every path, including a failed reply.
			pd.dismiss();
			try {
				JSONObject jsonObject = new JSONObject(ret);
				// When "return" is anything but "true", nothing is shown and no message appears.
				if (jsonObject.optString("return").equals("true")) {
					jkr = jsonObject.optString("jkr").toString();
					jkrq = jsonObject.optString("jkrq").toString();
					xqmc = jsonObject.optString("xqmc").toString();
					zname = jsonObject.optString("zname").toString();
					hname = jsonObject.optString("hname").toString();
					sfmj  = jsonObject.optString("sfmj").toString();
					je = jsonObject.optString("je").toString();
					stimg = jsonObject.optString("stimg").toString();
					etimg = jsonObject.optString("etimg").toString();
					wygs = jsonObject.optString("wygs").toString();
					skr = jsonObject.optString("skr").toString();
					sysj = jsonObject.optString("sysj").toString();
					sdfs = jsonObject.optString("sdfs").toString();
					sjzt = jsonObject.optString("sjzt").toString();
					tel = jsonObject.optString("tel").toString();
					lsh = jsonObject.optString("lsh").toString();
					
					// The charge lines come as a nested JSON string holding "count" and "list"; a
					// missing count makes parseInt throw and shows the error toast.
					String hisjsonlist = jsonObject.optString("sfmxlist").toString();
					JSONObject hisjsonObject = new JSONObject(hisjsonlist);
					int hiscount = Integer.parseInt(hisjsonObject.optString("count"));
					// A count of zero leaves mlist empty, so the charge summary in initData is an
					// empty string.
					if (hiscount > 0) {
						JSONArray listjsonArr = new JSONArray(hisjsonObject.optString("list").toString());
						for (int i = 0; i <listjsonArr.length(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("id", listjsonArr.getJSONObject(i).optString("ID").toString());
							map.put("sfid", listjsonArr.getJSONObject(i).optString("SFID").toString());
							map.put("flid", listjsonArr.getJSONObject(i).optString("FLID").toString());
							map.put("bzid", listjsonArr.getJSONObject(i).optString("BZID").toString());
							map.put("mjxg", listjsonArr.getJSONObject(i).optString("MJXG").toString());
							map.put("price", listjsonArr.getJSONObject(i).optString("PRICE").toString());
							map.put("bname", listjsonArr.getJSONObject(i).optString("BNAME").toString());
							map.put("fname", listjsonArr.getJSONObject(i).optString("FNAME").toString());
							map.put("ysje", listjsonArr.getJSONObject(i).optString("YSJE").toString());
							map.put("ssje", listjsonArr.getJSONObject(i).optString("SSJE").toString());
							map.put("ysjsfs", listjsonArr.getJSONObject(i).optString("YSJSFS").toString());
							map.put("ssjsfs", listjsonArr.getJSONObject(i).optString("SSJSFS").toString());
							map.put("zk", listjsonArr.getJSONObject(i).optString("ZK").toString());
							map.put("zkje", listjsonArr.getJSONObject(i).optString("ZKJE").toString());
							map.put("jfzt", listjsonArr.getJSONObject(i).optString("JFZT").toString());
							map.put("bjid", listjsonArr.getJSONObject(i).optString("BJID").toString());
							mlist.add(map);
						}
					}
					// Runs only after every header field and charge line is loaded, because it
					// reads them all.
					initData();
				}
			} catch (Exception e) {
				// Catches JSON errors from this method and any format or index error thrown inside
				// initData.
				pd.dismiss();
				Common.showToask(CostDzd.this, "加载的数据有误，请重试");
			}
		}
	}
}
