/*
 * Shows one notice: onCreate fills the title, class name and creation time from the launching
 * intent, shows a loading toast and starts a background task. That task fetches the notice body
 * through WebServiceUtils off the UI thread, stores it in the shared content field, then renders
 * it as HTML and cancels the toast. The back button hands navigation to MainTabs.Main_GROUP.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class NoticeView extends Activity{
	  private String noticeid;
	  private String title;
	  private String classname;
	  private String createtime;
	  private Toast toast;
	  private String content;
	  private Button top_left_btn;  
	  private TextView top_mid_title;
	  WebServiceUtils WebService=new WebServiceUtils();
	  TextView noticeviewtitle; 
	  TextView noticeviewclassname;
	  TextView noticeviewcreatetime;
	  TextView noticeviewcontent;
	  
	@Override
	protected void onCreate(final Bundle savedInstanceState) { 
		ExitUtil.getInstance().addActivity(this);
		// requestWindowFeature has to run before setContentView below, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.noticeview); 
		top_mid_title=(TextView)findViewById(R.id.top_mid_title);
		top_left_btn = (Button) findViewById(R.id.top_left_btn);
		top_left_btn.setVisibility(View.VISIBLE);
		top_mid_title.setText("公告内容");
	  	// Each of these four extras must be present, since toString is called on the returned
	  	// value.
	  	noticeid=getIntent().getStringExtra("newsid").toString();
	  	title=getIntent().getStringExtra("title").toString();
	  	classname=getIntent().getStringExtra("classname").toString();
	  	createtime=getIntent().getStringExtra("createtime").toString();
	  	noticeviewtitle=(TextView)findViewById(R.id.noticeviewtitle);
	  	noticeviewclassname=(TextView)findViewById(R.id.noticeviewclassname);
	  	noticeviewcreatetime=(TextView)findViewById(R.id.noticeviewcreatetime);
	  	noticeviewcontent=(TextView)findViewById(R.id.noticeviewcontent);
	  	noticeviewtitle.setText(title);
	  	noticeviewclassname.setText(classname);
	  	noticeviewcreatetime.setText(createtime);

  	    // Kept in a field so onPostExecute can cancel it once the body has loaded.
  	    toast = Toast.makeText(getApplicationContext(), "加载中...", Toast.LENGTH_SHORT); 
  	    toast.setGravity(Gravity.CENTER, 0, 0);
  	    toast.show(); 
	  	new getWebService().execute();
	}
	
	private class getWebService extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... unused){
        	// Runs on a worker thread; onPostExecute reads content only after this method returns.
        	content=WebService.getNoticeContent(noticeid,"Notice_Content",NoticeView.this);
        	return null;
        }

        @Override
        protected void onPostExecute(Void unused)
        {
	      	// Html.fromHtml turns the fetched markup into styled text for the TextView.
	      	noticeviewcontent.setText(Html.fromHtml(content));
	      	toast.cancel();
        }
    }
	
	public void top_left_btn_Click(View view){
    	MainTabs.Main_GROUP.back();
    }

}
