/*
 * Shows a screen of common phone numbers. Six sections are filled at once from fixed HTML text,
 * and the first section is loaded in the background from a web service for the current user's xid.
 * The AsyncTask fetches the list off the UI thread, then onPostExecute joins it into HTML. If that
 * list is empty, onPostExecute hides the first section and its divider. The back button returns
 * through one of two tab groups, chosen by the "tabtype" intent extra.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class CommonPhone extends Activity {
    // 控件绑定----------------------------------------
    private Button top_left_btn;
    private TextView top_mid_title;
    private TextView title1, title2, title3, title4, title5, title6, title7;
    private TextView content1, content2, content3, content4, content5,
            content6, content7;
    private LinearLayout linearlayout;
    private SharedPreferences sp;

    private String xid, commonphone;
    /**
     * Starts empty so that onPostExecute sees size 0 when the background call is skipped. Each map
     * is read by the keys "tname" and "tel".
     */
    private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();

    // 定义等到webserver变量
    WebServiceUtils WebService = new WebServiceUtils();
    private Toast toast;
    private LinearLayout linearlayout1, linearlayout2, linearlayout3,
            linearlayout4, linearlayout5, linearlayout6, linearlayout7;
    private TextView r_btn_check;
    /**
     * Stays "0" unless the intent supplies a value; only "1" sends the back button to the MainTabs
     * group.
     */
    private String tabtype = "0";
    private View line1;

    @Override
    public void onCreate(Bundle icicle) {
        // Window features must be requested before setContentView adds content, so this has to
        // come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ExitUtil.getInstance().addActivity(this);

        super.onCreate(icicle);

        setContentView(R.layout.commonphone);

        top_mid_title = (TextView) findViewById(R.id.top_mid_title);
        top_left_btn = (Button) findViewById(R.id.top_left_btn);

        top_mid_title.setText("常用电话");
        top_left_btn.setVisibility(View.VISIBLE);
        sp = getSharedPreferences("UserInfor", Context.MODE_PRIVATE);
        try {
            // When the extra is missing, getStringExtra gives null and toString throws. The empty
            // catch then keeps tabtype at "0".
            tabtype = getIntent().getStringExtra("tabtype").toString();
        } catch (Exception e) {

        }
        try {
            // "0" is the default when no user xid has been stored, and doInBackground treats it as
            // "no user".
            xid = sp.getString("USER_XID_CURR", "0");

        } catch (Exception e) {

        }

        content1 = (TextView) findViewById(R.id.content1);
        content2 = (TextView) findViewById(R.id.content2);
        content3 = (TextView) findViewById(R.id.content3);
        content4 = (TextView) findViewById(R.id.content4);
        content5 = (TextView) findViewById(R.id.content5);
        content6 = (TextView) findViewById(R.id.content6);
        content7 = (TextView) findViewById(R.id.content7);

        title1 = (TextView) findViewById(R.id.title1);
        title2 = (TextView) findViewById(R.id.title2);
        title3 = (TextView) findViewById(R.id.title3);
        title4 = (TextView) findViewById(R.id.title4);
        title5 = (TextView) findViewById(R.id.title5);
        title6 = (TextView) findViewById(R.id.title6);
        title7 = (TextView) findViewById(R.id.title7);

        linearlayout = (LinearLayout) findViewById(R.id.linearlayout);
        linearlayout1 = (LinearLayout) findViewById(R.id.linearlayout1);
        linearlayout2 = (LinearLayout) findViewById(R.id.linearlayout2);
        linearlayout3 = (LinearLayout) findViewById(R.id.linearlayout3);
        linearlayout4 = (LinearLayout) findViewById(R.id.linearlayout4);
        linearlayout5 = (LinearLayout) findViewById(R.id.linearlayout5);
        linearlayout6 = (LinearLayout) findViewById(R.id.linearlayout6);
        linearlayout7 = (LinearLayout) findViewById(R.id.linearlayout7);

        line1 = findViewById(R.id.line1);

        title1.setText("本小区常用电话");
        // 默认电话
        title2.setText("水电气报修电话");
        // Html.fromHtml turns each <br/> into a line break. No image getter or tag handler is
        // passed.
        content2.setText(Html.fromHtml(
                "供电：95598<br/>供水：87229911<br/>供气：87342342", null, null));
        title3.setText("监督电话");

        content3.setText(Html
                .fromHtml(
                        "市价格举报中心：12358<br/>市环保投诉热线：12369<br/>市质量投诉监督：12365<br/>市消费者投诉举报中心：12315<br/>车租车（客管处）：87871669",
                        null, null));
        title4.setText("服务电话");
        content4.setText(Html
                .fromHtml(
                        "查询号码：114<br/>天气预报台：96121<br/>长途汽车查询<br/>东站：87204092<br/>西站：87963658<br/>铁路问讯：85546222<br/>机票预订：87333398<br/>旅游服务投诉热线：87325601",
                        null, null));
        title5.setText("医院急诊室电话");
        content5.setText(Html
                .fromHtml(
                        "苏北医院急诊室：87343506<br/>市人民医院急诊室：87222545<br/>市二院急诊室：87617103<br/>市四院急诊室：87329899<br/>市中医院急诊室：87369312",
                        null, null));

        title6.setText("机场直通车");
        content6.setText(Html
                .fromHtml(
                        "扬州－南京禄口机场直通车<br/>时间：6：30、10：30、14：30、16：30<br/>票价：66元<br/>乘车地点：市区友好会馆<br/>咨询电话：87333398",
                        null, null));

        title7.setText("扬州－镇江城际公交");
        content7.setText(Html
                .fromHtml(
                        "时间：6：30－19：00（20分钟一班）<br/>始发地点：扬州平山堂、镇江焦山<br/>咨询电话:85105160/85105168",
                        null, null));

        // The toast is cancelled in onPostExecute once loading ends. LENGTH_SHORT may let it
        // vanish earlier on a slow call.
        toast = Toast.makeText(getApplicationContext(), "加载中...",
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // Runs doInBackground on a worker thread, then onPostExecute on the UI thread.
        new getWebService().execute();

    }

    // 响应函数------------------------------------

    public void top_left_btn_Click(View v) {
        // Any value other than "1", including the default "0", goes back through HomeTabs.
        if (tabtype.equals("1")) {
            MainTabs.Main_GROUP.back();
        } else {
            HomeTabs.HOME_GROUP.back();
        }
    }

    // WebService调用函数-----------------------------------------------------------------------------
    private class getWebService extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // 网络数据加载
            if (!"0".equals(xid) && !"".equals(xid)) {
                // The list is replaced on the worker thread. AsyncTask makes it visible to
                // onPostExecute, which reads it afterwards.
                mlist = WebService.getPhoneContent(xid, "YzCommunity_Tel_View",
                        CommonPhone.this);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // 更新数据
            commonphone = "";
            if (mlist.size() > 0) {
                for (int i = 0; i < mlist.size(); i++) {
                    // <br/> is added only between entries, not after the last. For example,
                    // entries (A, 1) and (B, 2) give "A：1<br/>B：2".
                    if (i < mlist.size() - 1) {
                        commonphone += mlist.get(i).get("tname") + "："
                                + mlist.get(i).get("tel") + "<br/>";
                    } else {
                        commonphone += mlist.get(i).get("tname") + "："
                                + mlist.get(i).get("tel");
                    }
                }
            }

            // An empty string means no entries were loaded. The first section's layout and its
            // divider line1 are then hidden rather than left blank.
            if (commonphone.length() > 0) {
                content1.setText(Html.fromHtml(commonphone, null, null));
            } else {
                linearlayout1.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
            }
            // Ends the loading toast whether or not any entries were shown.
            toast.cancel();
        }
    }

}
