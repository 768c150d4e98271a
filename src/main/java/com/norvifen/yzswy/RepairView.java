/*
 * Shows the details of one repair request that the caller passes in as Intent string extras.
 * onCreate sets up the top bar, copies the extras into fields and fills the text views. It renders
 * the three content fields as HTML and turns the status and source codes into labels through
 * changeStatus and changeLy. The inner AsyncTask can reload the content text from WebServiceUtils
 * by the repair id.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class RepairView extends Activity {

	/**
	 * These fields hold the Intent extras; content is also overwritten by the background task.
	 */
	private String id,title,classname,createtime,content,fkcontent,docontent,ly,ststus;
	
	TextView repairviewtitle;
	
	TextView repairviewclassname;
	
	TextView repairviewcreatetime;
	
	TextView repairviewcontent;
	
	TextView repairviewfkcontent;
	
	TextView repairviewdocontent;
	
	TextView repairviewly;
	
	TextView repairviewstatus;
	
	WebServiceUtils WebService = new WebServiceUtils();
	
	private Toast toast;
	
	private Button top_left_btn;
	private Button top_right_btn;
	private TextView top_mid_title;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ExitUtil.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		// Android requires this before setContentView, otherwise it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.repairview);
		
		this.top_mid_title = (TextView) findViewById(R.id.top_mid_title);
		this.top_left_btn = (Button) findViewById(R.id.top_left_btn);
		this.top_right_btn = (Button) findViewById(R.id.top_right_btn);
		this.top_mid_title.setText("我的报修");
		this.top_left_btn.setVisibility(Button.VISIBLE);
		this.top_right_btn.setText("");
		this.top_right_btn.setVisibility(Button.INVISIBLE);
		
		// A missing extra makes getStringExtra return null, so the toString call throws a
		// NullPointerException and the activity fails to start.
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
		// These fields are parsed as HTML, so tags render as formatting rather than showing as raw
		// text.
		repairviewcontent.setText(Html.fromHtml(content));
		repairviewfkcontent.setText(Html.fromHtml(fkcontent));
		repairviewdocontent.setText(Html.fromHtml(docontent));
		repairviewly.setText(changeLy(ly));
		repairviewstatus.setText(changeStatus(ststus));
	}
	/**
	 * Back navigation goes through MainTabs.Main_GROUP instead of finishing this activity.
	 */
	public void top_left_btn_Click(View view) {
    	MainTabs.Main_GROUP.back();
    }
	 /**
	  * Maps status codes "0", "1" and "2" to labels; any other code yields an empty string, so the
	  * view stays blank, while null throws on equals.
	  */
	 public String changeStatus(String sta){
	    	String ret="";
	    	if(sta.equals("1")){
	    		ret="处理中";
	    	}
	    	if(sta.equals("0")){
	    		ret="已登记";
	    	}
	    	if(sta.equals("2")){
	    		ret="已办结";
	    	}
	    	return ret;
	    }
	    /**
	     * Works like changeStatus for the source codes "1", "2" and "3".
	     */
	    public String changeLy(String zl){
	    	String ret="";
	    	if(zl.equals("1")){
	    		ret="企业登记";
	    	}
	    	if(zl.equals("2")){
	    		ret="网站报修";
	    	}
	    	if(zl.equals("3")){
	    		ret="手机报修";
	    	}
	    	return ret;
	    }
	/**
	 * Splits the work so the network fetch runs off the UI thread and the view update runs back on
	 * it, since views may only be touched from the UI thread.
	 */
	private class getWebService extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			// Fetches the text for the current id under the "News_Content" key, replacing the
			// Intent-supplied content.
			content = WebService.getNewsContent(id, "News_Content", RepairView.this);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			repairviewcontent.setText(Html.fromHtml(content));
			toast.cancel();
		}
	}
}
