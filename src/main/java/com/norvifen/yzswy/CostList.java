/*
 * Displays the user's current payment record and payment history, and lets the user open a
 * discount request, start a payment or view bill details. onCreate reads hid from preferences,
 * binds the views and sizes them to the screen width. Every onResume shows a progress dialog and
 * runs getService, which fetches data for hid on a background thread; back on the UI thread it
 * parses the JSON into the string fields and mlist, then calls initHisData and initData. initData
 * uses those fields to choose which rows are visible and whether text7 and text8 are enabled,
 * styling them through changeBtnBackgroud. Pressing text8 while sfid is empty first runs
 * addService to obtain one, then opens CostPay.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的缴费信息
 */
public class CostList extends Activity implements View.OnClickListener{  
	private LinearLayout lay1,lay2,lay2_1,lay2_2,lay2_3,lay2_4,lay2_5,lay2_6,lay2_7,lay3;
	private TextView text1,text2,text3,text4,text5,text6,text7,text8,text9;
	/**
	 * Holds one HashMap per history record, keyed by lowercase names. getService clears and
	 * refills it, the adapter built in initHisData reads it, and the item click handler indexes it
	 * by position.
	 */
	private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();// 结果
	private ListView myListView=null;//ListView对象
	private WyglAdapter adapter = null;//自定义的ListView显示适配器
	/**
	 * Stays "0" unless the launching Intent carries a tabtype extra.
	 */
	private String tabtype="0";
	WebServiceUtils WebService=new WebServiceUtils();
	
	
	private Handler mHandler=new Handler();
	
	
	Server server=new Server();
	private Toast toast;
	/**
	 * Written by getService on the background thread and read in onPostExecute. If the call
	 * throws, it keeps its last value; on the first load that is "", so parsing fails and the
	 * error toast is shown.
	 */
	private String ret="";
	/**
	 * Holds the result of addService. "0" is treated as failure, and any other value is passed to
	 * CostPay as sfid.
	 */
	private String addret="";
	
	//顶部浮动菜单
	private TextView top_mid_title=null;
	private Button top_left_btn=null;
	private Button top_right_btn=null;
	
	private SharedPreferences sp;
	private String hid;
	/**
	 * Shared by both tasks: onResume and the text8 click each assign a new dialog here, and the
	 * matching onPostExecute dismisses it.
	 */
	private ProgressDialog pd;


	/**
	 * Replaced by the server's iswsjf value. While it is "0", initData shows only the unavailable
	 * message and hides lay2.
	 */
	private String iswsjf = "0";
	
	//顶部浮动菜单
	public void top_left_btn_Click(View v){
		finish();
	}
	public void top_right_btn_Click(View v){
	}
	
	
	//缴费信息1
	private String zksq = "";
	private String xqdh = "";
	
	//缴费信息2
	private String sfinfo="",sfstauts="",sfid="",kstime="",jstime="",status="",ysje="",ssje="",sfqr="",lsh="",sfmxlist="";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//添加Activity到堆栈
		ExitUtil.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.costlist);
	
		sp=getSharedPreferences("UserInfor", Context.MODE_PRIVATE);
		try {
			// Falls back to "0" when no value is stored under USER_HID_CURR.
			hid=sp.getString("USER_HID_CURR", "0");
	   } catch (Exception e) {}
		
	   try {
		   // getStringExtra returns null when the extra is absent, so toString throws and the
		   // empty catch leaves tabtype at "0".
		   tabtype=getIntent().getStringExtra("tabtype").toString();      
	   } catch (Exception e) {}
	   
	
	   //顶部浮动菜单
		top_mid_title=(TextView)findViewById(R.id.top_mid_title);
		top_left_btn=(Button)findViewById(R.id.top_left_btn);
		top_right_btn=(Button)findViewById(R.id.top_right_btn); 
		//设置浮动菜单初始
		top_mid_title.setText("我的缴费信息");
		top_left_btn.setVisibility(Button.VISIBLE);
		top_right_btn.setText("");
		top_right_btn.setVisibility(Button.INVISIBLE);
	
	
		myListView=(ListView)findViewById(R.id.costlist);

		
	   init();
	}
	
	
	/**
	 * Must run after setContentView because it looks views up. Binding comes first because
	 * getDisplay_2 reads the bound views' layout params.
	 */
	public void init(){
		
		//初始化控件
		buttonClickBind();
		//获取分辨率
		getDisplay_2();
	}
	
	
	@Override
	public void onClick(View v) {

		switch(v.getId()){
			case R.id.text7://折扣申请
			{
				Intent it=new Intent();
				it.setClass(this, CostZk.class);
				it.putExtra("kstime", kstime);
				it.putExtra("jstime", jstime);
				it.putExtra("xqdh", xqdh);
				
				startActivity(it);
			}
			break;
			case R.id.text8://缴费
			{
				// Disabled at once so repeated taps do not start a second request. addService
				// re-enables it on failure, and initData may re-enable it after the reload in
				// onResume.
				text8.setClickable(false);
				changeBtnBackgroud(2, false);

				// When the server returned no sfid, addService requests one before CostPay opens;
				// otherwise CostPay receives the existing sfid directly.
				if(sfid.equals("")){
					//生成单号

					pd = ProgressDialog.show(CostList.this, "", "数据处理中");
					new addService().execute();
				}else{
					Intent it=new Intent();
					it.setClass(this, CostPay.class);
					it.putExtra("sfid", sfid);
					it.putExtra("kstime", kstime);
					it.putExtra("jstime", jstime);
					startActivity(it);
				}
				
			}
			break;
			case R.id.text3:
			{
				//查看账单
				
				Intent it=new Intent();
				it.setClass(this, CostMx.class);
				// Opens CostMx for the current period with sfid and the other per-record fields
				// left blank and the bill lines passed in sfmxlist. A history row does the
				// opposite: it sends its own fields and an empty sfmxlist.
				it.putExtra("sfid", "");
				it.putExtra("kstime", kstime);
				it.putExtra("jstime", jstime);
				it.putExtra("jftime", "");
				it.putExtra("status", "");
				it.putExtra("ysje", ysje);
				it.putExtra("ssje", ssje);
				it.putExtra("lsh", "");
				it.putExtra("sfmonths", "");
				it.putExtra("sfqr", "");
				
				it.putExtra("sfmxlist", sfmxlist);
				
				startActivity(it);
				
			}
			break;
		
		}
		
	}

	//初始化数据
	public void initData(){

		if(iswsjf.equals("0")){
			//不可用
			//标题
			text1.setText("您小区还没开通网上缴费功能，暂时不能使用");
			lay2.setVisibility(View.GONE);
			
		}else{
			//标题
			text1.setText(sfinfo);
			//缴费区间
			if(!kstime.equals(""))
			text2.setText("缴费区间："+kstime.split("-")[0]+"年"+kstime.split("-")[1]+"月"+"至"+jstime.split("-")[0]+"年"+jstime.split("-")[1]+"月");
			
			//金额
			if(ysje.indexOf(".")==-1){
				ysje+=".00";
			}
			if(ssje.indexOf(".")==-1){
				ssje+=".00";
			}

			// With sfstauts "1" and a non-empty status, this branch shows the status and amount
			// rows, hides the discount button and widens the payment button. If status is empty,
			// nothing in this branch changes.
			if(sfstauts.equals("1")){
				if(status.length()>0){


					lay2_4.setVisibility(View.VISIBLE);
					lay2_5.setVisibility(View.VISIBLE);

					text7.setVisibility(View.GONE);


					//缴费按钮大小
					int btnwidth=Common.getLengthDip(920, 1080, screenWidthPx);
					text8.getLayoutParams().width=btnwidth;


					//缴费状态信息
					String showstatus="";
					// Status "1" disables payment. Status "2" or "3", or "5" with sfqr "1" or "2",
					// enables it. Any other combination leaves showstatus empty and the button
					// state unchanged.
					if(status.equals("1")){
						showstatus="折扣申请中";
						text8.setClickable(false);
						changeBtnBackgroud(2, false);
					}else if(status.equals("2")){
						showstatus="折扣审批已通过";
						text8.setClickable(true);
						changeBtnBackgroud(2, true);
					}else if(status.equals("3")){
						showstatus="折扣申请未通过";
						text8.setClickable(true);
						changeBtnBackgroud(2, true);
					}else if(status.equals("5")&&sfqr.equals("1")){
						showstatus="定单待付款";
						text8.setClickable(true);
						changeBtnBackgroud(2, true);
					}else if(status.equals("5")&&sfqr.equals("2")){
						showstatus="定单待付款";
						text8.setClickable(true);
						changeBtnBackgroud(2, true);
					}

					text4.setText(showstatus);


					text5.setText(ysje+"元");
					text6.setText(ssje+"元");
					
				}
			}else{
				//正常缴费设置

				text6.setText(ysje+"元");
				// Outside that state the status rows are hidden, and only text6 is filled, here
				// with ysje.
				lay2_4.setVisibility(View.GONE);
				lay2_5.setVisibility(View.GONE);
				
				//判断截至还有没折扣设置
				if(kstime.equals("")){
					//缴费关闭了
					lay2.setVisibility(View.GONE);
				}
				else{
					// A zksq of "1" greys out and disables both buttons regardless of the period's
					// end.
					if(zksq.equals("1")){
						text7.setClickable(false);
						changeBtnBackgroud(1, false);
						text8.setClickable(false);
						changeBtnBackgroud(2, false);
						

					}else{


						//判断缴费时间
						int et=Integer.parseInt(jstime.split("-")[0].toString())*12+Integer.parseInt(jstime.split("-")[1].toString());

						Calendar c = Calendar.getInstance();


						int year = c.get(Calendar.YEAR);
						int month = c.get(Calendar.MONTH)+1;
						int nt=year*12+month;


						if(nt>et){
							//缴费关闭了
							lay2.setVisibility(View.GONE);
						}else{
							text7.setClickable(true);
							changeBtnBackgroud(1, true);
							text8.setClickable(true);
							changeBtnBackgroud(2, true);
						}

					}

				}
				
				
				
			}
			
			
			
		}
		
	
	}
	
	//折扣，缴费按钮状态
	public void changeBtnBackgroud(int type,boolean isShow){
		
		// Type 1 styles text7 and any other value styles text8; isShow picks either the enabled
		// drawable and colour or the greyed ones. Callers set clickability separately.
		if(type==1){
			if(isShow){
				text7.setBackgroundResource(R.drawable.bg_mx_btn1);
				text7.setTextColor(getResources().getColor(R.color.red));
			}else{
				text7.setBackgroundResource(R.drawable.bg_mx_btn5);
				text7.setTextColor(getResources().getColor(R.color.grey));
				
			}
		
		}else{
			if(isShow){
				text8.setBackgroundResource(R.drawable.bg_mx_btn2);
				text8.setTextColor(getResources().getColor(R.color.white));
			}else{
				text8.setBackgroundResource(R.drawable.bg_mx_btn4);
				text8.setTextColor(getResources().getColor(R.color.grey));
				
			}
		
		}
		
		
	}

	
	//显示数据信息 缴费历史记录
	public void initHisData(){

		// Builds a new WyglAdapter over mlist on each call, so the list shows the latest refill.
		myListView.setFocusable(false);

		adapter=new WyglAdapter(CostList.this,mlist,25);
		myListView.setAdapter(adapter);
		//返回点击事件
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				//position:点击的行数

				Intent it=new Intent();
				it.setClass(CostList.this, CostMx.class);
				// Each extra comes from the clicked row's map using the keys filled in getService;
				// for example, "jftime" holds SFQRTIME, and "sfmonths" is sent from "months".
				it.putExtra("sfid", mlist.get(position).get("id").toString());
				it.putExtra("kstime", mlist.get(position).get("stime").toString());
				it.putExtra("jstime", mlist.get(position).get("etime").toString());
				it.putExtra("jftime", mlist.get(position).get("jftime").toString());
				it.putExtra("status", mlist.get(position).get("status").toString());
				it.putExtra("ysje", mlist.get(position).get("ysje").toString());
				it.putExtra("ssje", mlist.get(position).get("ssje").toString());
				it.putExtra("lsh", mlist.get(position).get("lsh").toString());
				it.putExtra("sfmonths", mlist.get(position).get("months").toString());
				it.putExtra("sfqr", mlist.get(position).get("sfqr").toString());
				
				it.putExtra("sfmxlist", "");
				
				startActivity(it);
				
				
			}
		});	
	}
	
	
	/**
	 * Set by getDisplay_2 and reused by initData to widen text8. getDisplay_2 runs in onCreate,
	 * before the first load in onResume.
	 */
	private int screenWidthPx;
	//获取分辨率
	public void getDisplay_2(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);    
         
         //定义按钮位置
         screenWidthPx=dm.widthPixels;
         
         
         
         // Each size passes a design value, 1080 and the measured width to Common.getLengthDip.
         // margvalue sets side margins, margvalue1 vertical margins and margvalue2 the gap above
         // lay3.
         int margvalue1 = Common.getLengthDip(40, 1080, screenWidthPx);  
         int margvalue2 = Common.getLengthDip(10, 1080, screenWidthPx); 
         
         int margvalue=Common.getLengthDip(60, 1080, screenWidthPx); 
         
         int btnwidth=Common.getLengthDip(450, 1080, screenWidthPx); 
         int btnheight=Common.getLengthDip(114, 1080, screenWidthPx); 
         
         int btnwidth2=Common.getLengthDip(254, 1080, screenWidthPx); 
         int btnheight2=Common.getLengthDip(80, 1080, screenWidthPx); 
         
         
         //TextView参数定义
         LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) text1.getLayoutParams();
         lp1.setMargins(margvalue, margvalue1, margvalue, margvalue1);
         text1.setLayoutParams(lp1);
         LinearLayout.LayoutParams lp21 = (LinearLayout.LayoutParams) lay2_1.getLayoutParams();
         lp21.setMargins(margvalue, margvalue1, margvalue, margvalue1);
         lay2_1.setLayoutParams(lp21);
         LinearLayout.LayoutParams lp27 = (LinearLayout.LayoutParams) lay2_7.getLayoutParams();
         lp27.setMargins(margvalue, margvalue1, margvalue, margvalue1);
         lay2_7.setLayoutParams(lp27);
         
         LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) text2.getLayoutParams();
         lp2.setMargins(0, 0, 0, margvalue1);
         text2.setLayoutParams(lp2);
         
         LinearLayout.LayoutParams lp7 = (LinearLayout.LayoutParams) text7.getLayoutParams();
         lp7.setMargins(0, 0, margvalue, 0);
         text7.setLayoutParams(lp7);
         LinearLayout.LayoutParams lp9 = (LinearLayout.LayoutParams) text9.getLayoutParams();
         lp9.setMargins(margvalue, 0, margvalue, 0);
         text9.setLayoutParams(lp9);
         
         LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lay3.getLayoutParams();
         lp.setMargins(0, margvalue2, 0, 0);
         lay3.setLayoutParams(lp);
         
         // These writes change the existing params objects in place, so no setLayoutParams call
         // follows them.
         text9.getLayoutParams().height=btnheight; 
         text3.getLayoutParams().height=btnheight2; 
         text3.getLayoutParams().width=btnwidth2; 
         text7.getLayoutParams().height=btnheight; 
         text7.getLayoutParams().width=btnwidth; 
         text8.getLayoutParams().height=btnheight; 
         text8.getLayoutParams().width=btnwidth; 
        
	}
	
	
	
	//控件初始化
	public void buttonClickBind(){
		
		myListView=(ListView)findViewById(R.id.costlist);
		
		lay1=(LinearLayout)findViewById(R.id.lay1);
		lay2=(LinearLayout)findViewById(R.id.lay2);
		lay2_1=(LinearLayout)findViewById(R.id.lay2_1);
		lay2_2=(LinearLayout)findViewById(R.id.lay2_2);
		lay2_3=(LinearLayout)findViewById(R.id.lay2_3);
		lay2_4=(LinearLayout)findViewById(R.id.lay2_4);
		lay2_5=(LinearLayout)findViewById(R.id.lay2_5);
		lay2_6=(LinearLayout)findViewById(R.id.lay2_6);
		lay2_7=(LinearLayout)findViewById(R.id.lay2_7);
		lay3=(LinearLayout)findViewById(R.id.lay3);
		
		//文本
		text1=(TextView)findViewById(R.id.text1);
		text2=(TextView)findViewById(R.id.text2);
		text3=(TextView)findViewById(R.id.text3);
		// Only text3, text7 and text8 get this activity as their click listener, matching the
		// three cases in onClick.
		text3.setOnClickListener(this);
		
		
		
		text4=(TextView)findViewById(R.id.text4);
		text5=(TextView)findViewById(R.id.text5);
		text6=(TextView)findViewById(R.id.text6);

		text7=(TextView)findViewById(R.id.text7);
		text7.setOnClickListener(this);
		text8=(TextView)findViewById(R.id.text8);
		text8.setOnClickListener(this);
		text9=(TextView)findViewById(R.id.text9);
		
	
	}
	
	
	@Override
	public void onResume(){
		// Reloading here refreshes the screen on first start and again after returning from
		// CostZk, CostPay or CostMx.
		super.onResume();
		//加载历史缴费信息
		pd = ProgressDialog.show(CostList.this, "", "加载数据中");
		new getService().execute();
		
	}
	
	private class addService extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected Void doInBackground(Void... params) {

			// Runs off the UI thread; only the returned string is stored, and views are touched
			// only in onPostExecute.
			addret = WebServiceUtils.wysf_addCost(hid, kstime, jstime, "WYSF_ADD_COST");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			pd.dismiss();

			// On "0", the payment button is re-enabled and restyled so the user can retry.
			if(addret.equals("0")){

				text8.setClickable(true);
				changeBtnBackgroud(2, true);
				Common.showToask(CostList.this,"提交失败，请检查网络");
			}else{
				//调用缴费接口
				Intent it=new Intent();
				it.setClass(CostList.this, CostPay.class);
				it.putExtra("sfid", addret);
				it.putExtra("kstime", kstime);
				it.putExtra("jstime", jstime);
				startActivity(it);
			}
			
			
		}
	}
	
	//获取数据
	private class getService extends AsyncTask<Void, Void, Void> {
	 
		
		@Override
		protected Void doInBackground(Void... params) {

			try{
		
				// Exceptions are printed and swallowed, leaving ret with its previous value.
				ret=server.getCost(hid);//服务调用
				
				
			}catch(Exception e){
				
				e.printStackTrace();
				
				
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			try{

				//封装成JSONObject
				JSONObject jsonObject=new JSONObject(ret);
				String returnflag=jsonObject.optString("return");
				// Only a "return" of "true" updates anything. Any other value leaves the fields,
				// list and views as they were, though the dialog is still dismissed.
				if(returnflag.equals("true")){
					mlist.clear();

					sfinfo=jsonObject.optString("sfinfo");
					iswsjf=jsonObject.optString("iswsjf");
					sfstauts=jsonObject.optString("sfstauts");
					zksq=jsonObject.optString("zksq");
					xqdh=jsonObject.optString("xqdh");

					//缴费信息
					String sfjsonlist = jsonObject.optString("sflist");
					// sflist and sfhislist arrive as JSON text inside string fields and are parsed
					// a second time. optString gives "" for a missing key, and parsing "" throws
					// into the catch.
					JSONObject sfjsonObject=new JSONObject(sfjsonlist);
					sfid = sfjsonObject.optString("sfid");
					kstime=sfjsonObject.optString("kstime");
					jstime=sfjsonObject.optString("jstime");
					status=sfjsonObject.optString("status");
					ysje=sfjsonObject.optString("ysje");
					ssje=sfjsonObject.optString("ssje");
					sfqr=sfjsonObject.optString("sfqr");
					lsh=sfjsonObject.optString("lsh");
					sfmxlist=sfjsonObject.optString("sfmxlist");

					//缴费历史记录
					String hisjsonlist = jsonObject.optString("sfhislist");
					JSONObject hisjsonObject=new JSONObject(hisjsonlist);
					// When count is 0, the loop and initHisData are skipped and mlist stays empty
					// after the clear above.
					int c=Integer.parseInt(hisjsonObject.optString("count"));
					if(c>0){

						JSONArray listjsonArr=new JSONArray(hisjsonObject.optString("list").toString());


						for(int i=0;i<listjsonArr.length();i++){
							HashMap<String, String> map=new HashMap<String, String>();
							// Uppercase server keys are copied into lowercase map keys; "jftime"
							// takes SFQRTIME.
							map.put("id",listjsonArr.getJSONObject(i).optString("ID").toString());
							map.put("xid",listjsonArr.getJSONObject(i).optString("XID").toString());
							map.put("zid",listjsonArr.getJSONObject(i).optString("ZID").toString());
							map.put("hid",listjsonArr.getJSONObject(i).optString("HID").toString());
							map.put("ysje",listjsonArr.getJSONObject(i).optString("YSJE").toString());
							map.put("ssje",listjsonArr.getJSONObject(i).optString("SSJE").toString());
							map.put("jftime",listjsonArr.getJSONObject(i).optString("SFQRTIME").toString());
							map.put("zk",listjsonArr.getJSONObject(i).optString("ZK").toString());
							map.put("stime",listjsonArr.getJSONObject(i).optString("STIME").toString());
							map.put("etime",listjsonArr.getJSONObject(i).optString("ETIME").toString());
							map.put("months",listjsonArr.getJSONObject(i).optString("MONTHS").toString());
							map.put("czuid",listjsonArr.getJSONObject(i).optString("CZUID").toString());
							map.put("status",listjsonArr.getJSONObject(i).optString("STATUS").toString());
							map.put("huzhu",listjsonArr.getJSONObject(i).optString("HUZHU").toString());
							map.put("jzmj",listjsonArr.getJSONObject(i).optString("JZMJ").toString());
							map.put("sjhm",listjsonArr.getJSONObject(i).optString("SJHM").toString());
							map.put("lxdh",listjsonArr.getJSONObject(i).optString("LXDH").toString());
							map.put("zkje",listjsonArr.getJSONObject(i).optString("ZKJE").toString());
							map.put("qrczid",listjsonArr.getJSONObject(i).optString("QRCZID").toString());
							map.put("intro",listjsonArr.getJSONObject(i).optString("INTRO").toString());
							map.put("sfqr",listjsonArr.getJSONObject(i).optString("SFQR").toString());
							map.put("lsh",listjsonArr.getJSONObject(i).optString("LSH").toString());
							map.put("client",listjsonArr.getJSONObject(i).optString("CLIENT").toString());

							mlist.add(map);
						}

						initHisData();
					}

					//初始化数据
					initData();

				
				}



			}
			catch(Exception e){
				// Catches any failure in parsing or in initData, such as a non-numeric part of
				// jstime.
				Common.showToask(CostList.this, "加载的数据有误，请重试");
			}
			// Dismissal follows the try/catch, so the dialog closes on success, failure and a
			// non-"true" return alike.
			pd.dismiss();
		
		}
	}
	
	
}
