/*
 * Shows one guest book request passed in through intent extras, then loads its replies from a web
 * service and lists them. onCreate fills the header and detail views from the extras and starts a
 * background task, which fetches the replies off the UI thread and binds them to the list view
 * when done. The reply button forwards the same extras, with the id as "pid", to the reply screen.
 * Both buttons pick the hosting tab group from tabtype.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class Yz_GuestBookView extends Activity
{
    private TextView top_mid_title;
    private Button top_left_btn;
    private Button top_right_btn;
    private String guestbookid;
    private String title;
    private String content;
    private String truename;
    private String updatetime;
   
    View waitView ;
    private TextView tvtitle,tvcontent,tvupdatetime,tvname;
    /**
     * Chooses the hosting tab group: "1" means MainTabs.Main_GROUP and any other value means
     * HomeTabs.HOME_GROUP. It stays "0" when no tabtype extra is passed.
     */
    private String tabtype="0";
    private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();
    private ListView myListView = null;
    private WyglAdapter adapter = null;
    WebServiceUtils WebService = new WebServiceUtils();
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yzguestbookview);
        //传递的参数
        guestbookid=this.getIntent().getStringExtra("guestbookid").toString();
        title=this.getIntent().getStringExtra("title").toString();
        content=this.getIntent().getStringExtra("content").toString();
        updatetime=this.getIntent().getStringExtra("updatetime").toString();
        truename=this.getIntent().getStringExtra("truename").toString();
        
        top_mid_title = (TextView) findViewById(R.id.top_mid_title);
        top_left_btn = (Button) findViewById(R.id.top_left_btn);
        top_right_btn = (Button) findViewById(R.id.top_right_btn);
        top_mid_title.setText("诉求详情");
        top_left_btn.setVisibility(View.VISIBLE);
        top_right_btn.setText("回复");
        top_right_btn.setVisibility(View.VISIBLE);
        
        tvtitle =(TextView)findViewById(R.id.zxzxviewtoptitle);
        tvcontent =(TextView)findViewById(R.id.zxzxviewcontent);
        tvupdatetime = (TextView)findViewById(R.id.zxzxviewtoptimes);
        tvname = (TextView)findViewById(R.id.zxzxviewtooname);
        
        // The title is shown wrapped in square brackets, so a title X displays as [X].
        tvtitle.setText("["+title+"]");
        tvcontent.setText(content);
        tvupdatetime.setText(updatetime);
        tvname.setText(truename);
       
        // Unlike the extras above, tabtype is optional: if it is missing, the exception is
        // swallowed and the default "0" stays.
        try{tabtype=this.getIntent().getStringExtra("tabtype").toString(); }catch (Exception ex){}
        
        this.myListView = (ListView) this.findViewById(R.id.zxzxviewlistView);
        this.getIntent();
        // Started last, so myListView is already looked up by the time onPostExecute sets the
        // adapter on it.
        new getWebService().execute();
    }

    public void top_left_btn_Click(View view)
    {
        if (tabtype.equals("1"))
        {
            MainTabs.Main_GROUP.back();
        }else
        {
            HomeTabs.HOME_GROUP.back();
        }

    }

    public void top_right_btn_Click(View view)
    {

        Intent intent = new Intent();
        intent.setClass(this, Yz_GuestBookHf.class);
        intent.putExtra("tabtype", tabtype);
        intent.putExtra("pid", guestbookid);
        intent.putExtra("title", title);
        intent.putExtra("updatetime", updatetime);
        intent.putExtra("truename", truename);
        intent.putExtra("content", content);
       
        if (tabtype.equals("1"))
        {
            // Appending the current time to the id makes each click start a fresh reply screen
            // instead of reusing one started earlier under the same id. That screen's decor view
            // then replaces the group's content.
            View decorView = MainTabs.Main_GROUP.getLocalActivityManager().startActivity("ZXZXADD" + System.currentTimeMillis(), intent).getDecorView();
            MainTabs.Main_GROUP.replaceContentView(decorView);
        }
        else
        {
            View decorView = HomeTabs.HOME_GROUP.getLocalActivityManager().startActivity("ZXZXADD" + System.currentTimeMillis(), intent).getDecorView();
            HomeTabs.HOME_GROUP.replaceContentView(decorView);
            
        }
        
    }

    /**
     * doInBackground fetches replies keyed by guestbookid off the UI thread and replaces mlist as
     * a whole. onPostExecute then runs on the UI thread and binds that list.
     */
    private class getWebService extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... params)
        {
           

            mlist =  WebService.getZxzxListHf(guestbookid, "GuestBook_Repaly_List ", Yz_GuestBookView.this);
          
            

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            adapter = new WyglAdapter(Yz_GuestBookView.this, mlist, 19);
            myListView.setAdapter(adapter);
           
        }
    }
}
