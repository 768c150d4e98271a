/*
 * Shows one repair record read entirely from the launching Intent's string extras, with no network
 * call. onCreate copies nine extras into fields, binds them to the layout's text views, renders
 * the three body fields as HTML, and turns the source and status codes into labels through
 * changeLy and changeStatus. Every extra must be present, because each is dereferenced with
 * toString and a missing one makes onCreate throw.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class Qy_RepairView extends Activity{
	private Toast toast;
	private Button top_left_btn;
	private TextView top_mid_title;
	private Button top_right_btn;
	WebServiceUtils WebService = new WebServiceUtils();
	
	private String id;
	private String title;
	private String classname;
	private String createtime;
	private String content;
	private String docontent;
	private String fkcontent;
	private String ly;
	private String ststus; 
	
	TextView repairviewtitle;
	TextView repairviewclassname;
	TextView repairviewcreatetime;
	TextView repairviewcontent;
	TextView repairviewfkcontent;
	TextView repairviewdocontent;
	TextView repairviewly;
	TextView repairviewstatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers the activity with ExitUtil's shared instance first, even before
		// super.onCreate.
		ExitUtil.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, because the window rejects feature
		// requests once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.qy_repairview);

		top_mid_title = (TextView) findViewById(R.id.top_mid_title);
		top_left_btn = (Button) findViewById(R.id.top_left_btn);

		top_mid_title.setText("报修详情");	
		top_left_btn.setVisibility(View.VISIBLE);

		id = getIntent().getStringExtra("repairid").toString();
		title = getIntent().getStringExtra("title").toString();
		classname = getIntent().getStringExtra("classname").toString();
		createtime = getIntent().getStringExtra("createtime").toString();
		content = getIntent().getStringExtra("content").toString();
		docontent = getIntent().getStringExtra("docontent").toString();
		fkcontent = getIntent().getStringExtra("fkcontent").toString();
		ly = getIntent().getStringExtra("ly").toString();
		ststus = getIntent().getStringExtra("status").toString();
		
		repairviewtitle = (TextView) findViewById(R.id.repairviewtitle);
		repairviewclassname = (TextView) findViewById(R.id.repairviewclassname);
		repairviewcreatetime = (TextView) findViewById(R.id.repairviewcreatetime);
		repairviewcontent = (TextView) findViewById(R.id.repairviewcontent);
		repairviewfkcontent = (TextView) findViewById(R.id.repairviewfkcontent);
		repairviewdocontent = (TextView) findViewById(R.id.repairviewdocontent);
		repairviewly = (TextView) findViewById(R.id.repairly);
		repairviewstatus = (TextView) findViewById(R.id.repairstatus);

		repairviewtitle.setText(title);
		repairviewclassname.setText(classname);
		repairviewcreatetime.setText(createtime);
		// Only the three body fields go through Html.fromHtml, so markup in them is rendered;
		// title, category and time are shown as plain text.
		repairviewcontent.setText(Html.fromHtml(content));
		repairviewfkcontent.setText(Html.fromHtml(fkcontent));
		repairviewdocontent.setText(Html.fromHtml(docontent));
		repairviewly.setText(changeLy(ly));
		repairviewstatus.setText(changeStatus(ststus));
	}
	public void top_left_btn_Click(View v) {
		MainTabs.Main_GROUP.back();
	}

	/**
	 * Maps status "0", "1" or "2" to its label. Any other code, for example "5", fails all three
	 * checks and returns an empty string. A null status would throw, but onCreate only passes the
	 * non-null result of toString.
	 */
	public String  changeStatus(String status){
		String ret= "";
		if(status.equals("1")){
			ret = "处理中" ;
			
		}
		if(status.equals("0")){
			ret = "已登记" ;	
		}
		if(status.equals("2")){
			ret = "已办结" ;	
		}
		
		return ret;
	}
	/**
	 * Maps source code "1", "2" or "3" to its label in the same way; an unknown code gives an
	 * empty string.
	 */
	public String changeLy(String ly){
		String ret= "";
		if(ly.equals("1")){
			ret = "企业登记" ;
		}
		if(ly.equals("2")){
			ret = "网站报修" ;
		}
		if(ly.equals("3")){
			ret = "手机报修" ;
		}
		
		return ret;
	}
}
