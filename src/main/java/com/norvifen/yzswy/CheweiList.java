/*
 * Shows the signed-in user's own parking-space list and lets the user open the free-space list.
 * onCreate reads the user id from the "UserInfor" preferences and the tab type from the launching
 * intent, then wires the header and pull-down list, shows a loading toast and starts
 * getWebService. That task fetches rows with WebService.getCheweiList off the UI thread, then
 * binds them through a WyglAdapter and hides the toast. tabtype decides whether navigation, both
 * back and into KxCheweiList, goes through MainTabs.Main_GROUP ("1") or HomeTabs.HOME_GROUP
 * (anything else).
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public class CheweiList extends Activity implements
        PullDownListView.OnRefreshListioner {
    private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();
    private ListView myListView = null;
    private WyglAdapter adapter = null;
    private SharedPreferences sp;
    /**
     * User id sent with the list request; read once in onCreate and "0" when the preference is
     * absent.
     */
    private String hid;
    /**
     * Stays "0" when the launching intent carries no "tabtype" extra, which sends navigation
     * through HomeTabs.
     */
    private String tabtype = "0";

    private PullDownListView mPullDownView;
    private Toast toast;

    // 定义等到webserver变量
    WebServiceUtils WebService = new WebServiceUtils();

    private Handler mHandler = new Handler();

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ExitUtil.getInstance().addActivity(this);

        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cheweilist);

        sp = getSharedPreferences("UserInfor", Context.MODE_PRIVATE);

        try {
            hid = sp.getString("USER_HID_CURR", "0");

        } catch (Exception e) {

        }
        try {
            // getStringExtra returns null for a missing extra, so toString throws and the empty
            // catch keeps the default "0".
            tabtype = getIntent().getStringExtra("tabtype").toString();
        } catch (Exception e) {

        }

        top_mid_title = (TextView) findViewById(R.id.top_mid_title);
        top_left_btn = (Button) findViewById(R.id.top_left_btn);
        top_right_btn = (Button) findViewById(R.id.top_right_btn);

        top_mid_title.setText("我的车位信息");
        top_left_btn.setVisibility(View.VISIBLE);
        top_right_btn.setText("空闲车位");
        top_right_btn.setVisibility(View.VISIBLE);

        mPullDownView = (PullDownListView) findViewById(R.id.cheweireach_list);
        mPullDownView.setRefreshListioner(this);
        myListView = (ListView) findViewById(R.id.cheweilist);
        toast = Toast.makeText(getApplicationContext(), "加载中...",
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // The toast shown above stays up until the task's onPostExecute cancels it.
        new getWebService().execute();
    }

    // 控件实例化-------------------------------------------------------------
    private Button top_left_btn;
    private TextView top_mid_title;
    private Button top_right_btn;

    // 响应函数--------------------------------------------------------------
    public void top_left_btn_Click(View v) {
        if (tabtype.equals("1")) {
            MainTabs.Main_GROUP.back();
        } else {
            HomeTabs.HOME_GROUP.back();
        }
    }

    public void top_right_btn_Click(View v) {
        Intent intent = new Intent();
        intent.setClass(CheweiList.this, KxCheweiList.class);
        // Forwards tabtype so KxCheweiList navigates inside the same tab group.
        intent.putExtra("tabtype", tabtype);

        // The chosen group's LocalActivityManager hosts the new activity and its decor view
        // replaces the group's content; the timestamp suffix gives each tap a fresh id, so an
        // earlier embedded instance under an old id is not reused.
        if (tabtype.equals("1")) {
            final Window subActivity = MainTabs.Main_GROUP
                    .getLocalActivityManager().startActivity(
                            "KXCW" + System.currentTimeMillis(), intent);
            // 获得该Activity的顶层View
            final View subActivityView = subActivity.getDecorView();
            // 为容器视图设置该View
            MainTabs.Main_GROUP.replaceContentView(subActivityView);
        } else {
            final Window subActivity = HomeTabs.HOME_GROUP
                    .getLocalActivityManager().startActivity(
                            "KXCW" + System.currentTimeMillis(), intent);
            // 获得该Activity的顶层View
            final View subActivityView = subActivity.getDecorView();
            // 为容器视图设置该View
            HomeTabs.HOME_GROUP.replaceContentView(subActivityView);
        }

    }

    // WebService调用函数-----------------------------------------------------------------------------
    private class getWebService extends AsyncTask<Void, Void, Void> {
        /**
         * Runs on a background thread and only reassigns mlist; views are touched later in
         * onPostExecute.
         */
        @Override
        protected Void doInBackground(Void... params) {
            // 网络数据加载
            mlist = WebService.getCheweiList(hid, "Chewei_Mylist",
                    CheweiList.this);
            return null;
        }

        /**
         * With an empty result no adapter is set and the list keeps what it showed; the toast is
         * cancelled either way.
         */
        @Override
        protected void onPostExecute(Void result) {
            // 更新数据
            if (mlist.size() > 0) {
                adapter = new WyglAdapter(CheweiList.this, mlist, 9);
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
        // After 1000 ms the pull-down header is closed and load-more is switched off; this path
        // issues no new getWebService request, so the rows stay as loaded in onCreate.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullDownView.onRefreshComplete();
                mPullDownView.setMore(false);
            }
        }, 1000);

    }

    /**
     * Load-more requests from the pull-down list do nothing here.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    protected void finalize() {
    }
}
