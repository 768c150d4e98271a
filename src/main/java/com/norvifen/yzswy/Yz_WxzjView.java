/*
 * Shows maintenance fund details for one house id: a summary from one web service call goes into
 * five text views, and a list of entries from a second call fills the list view. onCreate resolves
 * the house id from the intent, or failing that from the "UserInfor" preferences. It then shows a
 * loading toast and starts both background tasks, which run independently and each update only
 * their own views. The back button returns through the tab group picked by tabtype.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class Yz_WxzjView extends Activity
{
    private TextView top_mid_title;
    private Button top_left_btn;
    TextView tvyzwxzjlzh ;
    TextView tvyzwxzjhz ;
    TextView tvyzwxzjfh ;
    TextView tvyzwxzjjzmj ;
    TextView tvyzwxzjye;
    /**
     * House id used as the key for both web service calls; an empty string means none was passed
     * in the intent.
     */
    private String hid="";
    private String tabtype="0";
    private String truename="";
    WebServiceUtils WebService = new WebServiceUtils();
    private String[] content = null;
    private ListView myListView = null;
    private SharedPreferences sp;
    private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();
    private WyglAdapter adapter = null;
    private Toast toast;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        ExitUtil.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.yzwxzjview);
         top_mid_title = (TextView) findViewById(R.id.top_mid_title);
         top_left_btn = (Button) findViewById(R.id.top_left_btn);
         top_left_btn.setVisibility(View.VISIBLE);
        top_mid_title.setText("维修资金详情");

     
        
       tvyzwxzjlzh=(TextView)this.findViewById(R.id.yzwxzjlzh);
       tvyzwxzjhz=(TextView)this.findViewById(R.id.yzwxzjhzxm);
       tvyzwxzjfh=(TextView)this.findViewById(R.id.yzwxzjfh);
       tvyzwxzjjzmj=(TextView)this.findViewById(R.id.yzwxzjjzmj);
       tvyzwxzjye=(TextView)this.findViewById(R.id.yzwxzjye);
       
       this.myListView = (ListView) this.findViewById(R.id.wwzjlist);
        
        
        // These extras are optional: a missing key throws on toString, the exception is swallowed,
        // and the defaults "" and "0" stay.
        try{hid=this.getIntent().getStringExtra("hid").toString(); }catch (Exception ex){}   
        sp = getSharedPreferences("UserInfor", MODE_PRIVATE);
       
        // The owner name shown in the summary comes from stored user info, not from the service
        // response.
        try{truename=sp.getString("USER_TRUENAME","");}catch (Exception ex){} 
        
        try{tabtype=this.getIntent().getStringExtra("tabtype").toString(); }catch (Exception ex){}   
        // Falls back to the current house stored in preferences; getString returns null here if
        // that key is absent too.
        if(hid.equals(""))
        { sp = getSharedPreferences("UserInfor", MODE_PRIVATE);
            hid = sp.getString("USER_HID_CURR", null);
        }
        
       
        // Shared by both tasks: each one cancels it when it finishes, so it hides as soon as the
        // first call returns.
        toast = Toast.makeText(getApplicationContext(), "加载中...", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        new getWebService().execute();
        
        new getListService().execute();
        
    }

    public void top_left_btn_Click(View view)
    {
        if (tabtype.equals("1"))
        {
            MainTabs.Main_GROUP.back();
        }
        else
        {
            HomeTabs.HOME_GROUP.back();
        }
    }
    
    private class getListService extends AsyncTask<Void, Void, Void>
    {   

        @Override
        protected Void doInBackground(Void... params)
        {
            mlist = WebService.getWxzjList(hid, "Wxjj_Detail_By_HID", Yz_WxzjView.this);
           
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            // An empty result leaves the list view without any adapter.
            if(mlist.size()>0){
                 adapter = new WyglAdapter(Yz_WxzjView.this, mlist, 22);
                myListView.setAdapter(adapter);
            }
          toast.cancel();
        }
    }
    private class getWebService extends AsyncTask<Void, Void, Void>
    {

        @Override
        protected Void doInBackground(Void... params)
        {
            content=WebService.getWxzjContent(hid, "Wxjj_HZ_By_HID", Yz_WxzjView.this);

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            // A null or empty result leaves the views unchanged. Otherwise the first four entries
            // fill the detail views in order, while the name comes from preferences.
            if (content != null && content.length > 0)
            {
                
                tvyzwxzjhz.setText(truename);
                tvyzwxzjlzh.setText(content[0]);
                tvyzwxzjfh.setText(content[1]);
                tvyzwxzjjzmj.setText(content[2]);
                tvyzwxzjye.setText(content[3]);
               
            }
            toast.cancel();

        }
    }
}
