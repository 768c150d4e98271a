/*
 * Displays a list fetched with WebService.getQYFCList under a header title supplied by the
 * launching intent. onCreate registers the activity with ExitUtil, reads the "tabtype" and "title"
 * extras, wires the back button and pull-down list, then shows a loading toast and runs
 * getWebService. The task loads rows in the background, binds them through a WyglAdapter on the UI
 * thread and cancels the toast. The back button returns through MainTabs.Main_GROUP when tabtype
 * is "1" and through HomeTabs.HOME_GROUP otherwise.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class CorporateStyle extends Activity implements
        PullDownListView.OnRefreshListioner {

    private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();
    private ListView myListView = null;
    private WyglAdapter adapter = null;
    private PullDownListView mPullDownView;
    private Toast toast;
    private SharedPreferences sp;

    private Button top_left_btn;
    private TextView top_mid_title;

    // 定义等到webserver变量
    WebServiceUtils WebService = new WebServiceUtils();

    private Handler mHandler = new Handler();

    private String thistitle = "";
    private String tabtype = "0";// 0:home 1:main

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called even before super.onCreate; what matters is that it precedes setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        ExitUtil.getInstance().addActivity(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.kdlist);

        top_mid_title = (TextView) findViewById(R.id.top_mid_title);
        top_left_btn = (Button) findViewById(R.id.top_left_btn);

        top_left_btn.setVisibility(View.VISIBLE);
        try {
            // A missing extra makes toString throw on null, so tabtype keeps "0" and back
            // navigation uses HomeTabs.
            tabtype = getIntent().getStringExtra("tabtype").toString();

        } catch (Exception e) {

        }
        try {
            // Without a "title" extra the same catch leaves thistitle empty, so the header shows
            // no text.
            thistitle = getIntent().getStringExtra("title").toString();
        } catch (Exception e) {

        }

        top_mid_title.setText(thistitle);

        mPullDownView = (PullDownListView) findViewById(R.id.kdPullDownlist);
        mPullDownView.setRefreshListioner(this);
        myListView = (ListView) findViewById(R.id.kdlistview);
        toast = Toast.makeText(getApplicationContext(), "加载中...",
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        new getWebService().execute();
    }

    // 响应函数--------------------------------------------------------------
    public void top_left_btn_Click(View v) {
        if (tabtype.equals("1")) {
            MainTabs.Main_GROUP.back();
        } else {
            HomeTabs.HOME_GROUP.back();
        }
    }

    // WebService调用函数-----------------------------------------------------------------------------
    private class getWebService extends AsyncTask<Void, Void, Void> {
        /**
         * The request name is fixed, so every opening fetches the same list; only mlist is changed
         * off the UI thread.
         */
        @Override
        protected Void doInBackground(Void... params) {
            // 网络数据加载
            mlist = WebService.getQYFCList("YZPROPERTYSERVICELTD_ListTj",
                    CorporateStyle.this);
            return null;
        }

        /**
         * Rows are bound only when at least one came back; otherwise no adapter is set, and the
         * toast is dismissed in both cases.
         */
        @Override
        protected void onPostExecute(Void result) {
            // 更新数据
            if (mlist.size() > 0) {
                adapter = new WyglAdapter(CorporateStyle.this, mlist, 21);
                myListView.setAdapter(adapter);
            }
            toast.cancel();
        }
    }

    @Override
    public void onRefresh() {
        toast = Toast.makeText(getApplicationContext(), "加载中...",
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // Closes the pull-down header after 1000 ms and disables load-more without sending a new
        // request.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullDownView.onRefreshComplete();
                mPullDownView.setMore(false);
            }
        }, 1000);

    }

    /**
     * Load-more is a no-op in this list.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    protected void finalize() {
    }
}
