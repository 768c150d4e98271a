/*
 * Screen for writing a reply to one entry. onCreate reads the user's id and type from the
 * "UserInfor" preferences and reads the entry's fields from the launching intent. Submit sends the
 * reply through WebServiceUtils.Zxzx_Hf_Add on a background task. A result of "1" swaps the
 * hosting tab group's content to Yz_GuestBookView for the same entry, and any other result shows a
 * failure toast. tabtype chooses whether MainTabs or HomeTabs handles going back and replacing the
 * view.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class Yz_GuestBookHf extends Activity
{
    private TextView top_mid_title;
    private Button top_left_btn;
    private Button top_right_btn;
    private TextView Tvzxzxhfcontent;
    private View view_record;
    
    private SharedPreferences sp;
    String usertype;
    String userid;
    
    WebServiceUtils WebService = new WebServiceUtils();
    /**
     * Written in doInBackground and read in onPostExecute; any value other than "1" is treated as
     * failure.
     */
    String ret="0";
    String zxzxhfcontent;
    String pid ;
    String title ;
    String content ;
    String updatetime;
    String truename;
    String tabtype="0";
    @Override
    public void onCreate(Bundle savedInstanceState)
    { super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
   
        setContentView(R.layout.yzguestbookhf);
        sp = getSharedPreferences("UserInfor", MODE_PRIVATE);
        top_mid_title = (TextView) findViewById(R.id.top_mid_title);
        top_left_btn = (Button) findViewById(R.id.top_left_btn);
        top_right_btn = (Button) findViewById(R.id.top_right_btn);
        top_mid_title.setText("回复诉求");
        top_left_btn.setVisibility(View.VISIBLE);
        top_right_btn.setText("提交");
        top_right_btn.setVisibility(View.VISIBLE);
        Tvzxzxhfcontent=(TextView)findViewById(R.id.zxzxhfcontent);
        
        userid=sp.getString("USER_ID", "");
        usertype=sp.getString("USER_TYPE", "0");
        
        try{tabtype=this.getIntent().getStringExtra("tabtype").toString(); } catch(Exception ex){}
        
        // The launching intent must carry pid, title, content, updatetime and truename;
        // toGuestBookView forwards them so the detail screen can be rebuilt.
        pid = this.getIntent().getStringExtra("pid").toString();
        title = this.getIntent().getStringExtra("title").toString();
        content = this.getIntent().getStringExtra("content").toString();
        updatetime = this.getIntent().getStringExtra("updatetime").toString();
        truename = this.getIntent().getStringExtra("truename").toString();
       

    }

    /**
     * Goes back through the same group that toGuestBookView would use, chosen by tabtype.
     */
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

    public void top_right_btn_Click(View view)
    {   zxzxhfcontent=Tvzxzxhfcontent.getText().toString();
        // Only exactly empty text is rejected, so whitespace-only replies are still sent.
        if(zxzxhfcontent.equals("")){
            Toast.makeText(this, "请输入回复内容", Toast.LENGTH_LONG).show();
        }else{
           new getWebService().execute();
        }

    }

    private class getWebService extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... params)
        {   if(usertype.equals("1")){
            // For user type "1" the user id goes in the third argument with the fourth empty; for
            // every other type the two are swapped.
            ret=WebServiceUtils.Zxzx_Hf_Add(pid, zxzxhfcontent,userid,"", "PY_HF_Add");
        
        }else{
            ret=WebServiceUtils.Zxzx_Hf_Add(pid, zxzxhfcontent,"", userid,"PY_HF_Add");
        
        }  
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
           
           if(ret.equals("1"))
           {  Toast.makeText(Yz_GuestBookHf.this, "提交成功", Toast.LENGTH_LONG).show();
               toGuestBookView();
               
           }else{
               Toast.makeText(Yz_GuestBookHf.this, "提交失败", Toast.LENGTH_LONG).show();
           }

        }
    }
    
    private void toGuestBookView()
    {
        Intent intent = new Intent();
        intent.setClass(this, Yz_GuestBookView.class);
        intent.putExtra("tabtype", tabtype);
        intent.putExtra("guestbookid", pid);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("truename", truename);
        intent.putExtra("updatetime", updatetime);
   
       
        // back() is called twice on the group before the detail view starts. The current time
        // makes the activity id unique, so LocalActivityManager starts a fresh instance instead of
        // reusing one.
        if (tabtype.equals("1"))
        {
        	MainTabs.Main_GROUP.back();
        	MainTabs.Main_GROUP.back();
            view_record = MainTabs.Main_GROUP.getLocalActivityManager().startActivity("ZXZXVIEW" + System.currentTimeMillis(), intent).getDecorView();
            MainTabs.Main_GROUP.replaceContentView(view_record);
        }
        else
        {
            HomeTabs.HOME_GROUP.back();
            HomeTabs.HOME_GROUP.back();
            View view = HomeTabs.HOME_GROUP.getLocalActivityManager().startActivity("ZXZXVIEW" + System.currentTimeMillis(), intent).getDecorView();
            HomeTabs.HOME_GROUP.replaceContentView(view);
            
        }
        
        
    }
}
