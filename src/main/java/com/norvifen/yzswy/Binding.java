/*
 * Lets the user with the phone number passed in the Intent pick an xq entry by auto-complete, then
 * a z entry and an h entry from two spinners, and send the binding to the web service. Each level
 * is loaded by its own AsyncTask through WebServiceUtils: getXQService runs at start, an xq pick
 * starts getZService, and a z pick starts getHService. Each onPostExecute rebuilds the id and name
 * arrays that the listeners index. The chosen ids live in select_xid, select_zid and select_hid,
 * where an empty string means not chosen. bindingClick checks all of them before getbingingService
 * sends the phone, the xq id and the h id.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Binding extends Activity {
	private TextView top_mid_title;
	private Button top_left_btn;
	private AutoCompleteTextView actv;
	private ArrayAdapter<String> adapter;
	private static final String[] autoStrs = { "a", "abc", "abcd", "abcde",
			"ba" };
	private Button bindbtn, cbindbtn;
	private LinearLayout linearLayout1, linearLayout2, linearLayout3,
			linearLayout4, linearLayout5;
	private TextView textview1, textview2, textview3;

	/**
	 * Raw rows from the web service; each map is read for its "id" key plus "xname", "zname" or
	 * "hname" respectively.
	 */
	private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> zmlist = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> hmlist = new ArrayList<HashMap<String, String>>();
	List<String> xlistid = new ArrayList<String>();
	List<String> xlistname = new ArrayList<String>();
	List<String> zlistid = new ArrayList<String>();
	List<String> zlistname = new ArrayList<String>();
	List<String> hlistid = new ArrayList<String>();
	List<String> hlistname = new ArrayList<String>();

	/**
	 * Parallel arrays: index i of an id array pairs with index i of its name array. For z and h,
	 * index 0 is a blank entry, so the arrays line up with spinner positions.
	 */
	private String[] xqid = null;
	private String[] xqname = null;
	private String[] zid = null;
	private String[] zname = null;
	private String[] hid = null;
	private String[] hname = null;
	private String[] tepname = null;
	/**
	 * Set by bindingClick: "0" for bindbtn, which goes to login after a successful bind, and "1"
	 * for cbindbtn, which clears the form for another bind.
	 */
	private String bindflg = "0";
	private Spinner z_spinner;
	private Spinner h_spinner;
	private ArrayAdapter<String> z_adapter;
	private ArrayAdapter<String> h_adapter;
	private String ret;
	private String phone;
	private SharedPreferences sp;
	/**
	 * Empty means not chosen; bindingClick refuses to send while any of these, or the text box, is
	 * empty.
	 */
	private String select_xid="";
	private String select_zid="";
	private String select_hid="";

	/**
	 * Reference width handed to Common.getLengthDip, together with the real screen width, for
	 * every size in getDisplay_2.
	 */
	int px2 = 720;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ExitUtil.getInstance().addActivity(this); // activity加入list
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind);
		top_mid_title = (TextView) findViewById(R.id.top_mid_title);
		top_left_btn = (Button) findViewById(R.id.top_left_btn);
		top_mid_title.setText("绑定");
		top_left_btn.setVisibility(Button.VISIBLE);
		actv = (AutoCompleteTextView) findViewById(R.id.xname);

		z_spinner = (Spinner) findViewById(R.id.z_select);
		h_spinner = (Spinner) findViewById(R.id.h_select);
		h_spinner.setOnItemSelectedListener(null);
		z_spinner.setOnItemSelectedListener(null);
		// The starting Intent must carry a "phone" extra; if it is absent, getStringExtra returns
		// null and toString throws.
		phone = getIntent().getStringExtra("phone").toString();
		

		// 设置数据适配器
	
		new getXQService().execute();
		// Picking a suggestion maps the box's text back to its id by name. With duplicate names
		// the first match wins, and with no match select_xid keeps its earlier value; getZService
		// then reloads the z list for that id.
		actv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				String s_xq = actv.getText().toString();
				for (int i = 0; i < xqname.length; i++) {
					if (xqname[i].equals(s_xq)) {
						select_xid = xqid[i];
						break;
					}

				}
				//换了小区，原先选的幢和户不再有效
				select_zid = "";
				select_hid = "";
				new getZService().execute();

			}
		});
		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		linearLayout2 = (LinearLayout) findViewById(R.id.linearLayout2);
		linearLayout3 = (LinearLayout) findViewById(R.id.linearLayout3);
		linearLayout4 = (LinearLayout) findViewById(R.id.linearLayout4);
		linearLayout5 = (LinearLayout) findViewById(R.id.linearLayout5);

		textview1 = (TextView) findViewById(R.id.textview1);
		textview2 = (TextView) findViewById(R.id.textview2);
		textview3 = (TextView) findViewById(R.id.textview3);

		bindbtn = (Button) findViewById(R.id.bindbtn);
		cbindbtn = (Button) findViewById(R.id.cbindbtn);
		getDisplay_2();
	}

	public void getDisplay_2() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidthPx = dm.widthPixels; // 屏幕分辨率：宽
		int margin = Common.getLengthDip(40, px2, screenWidthPx);
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) linearLayout1
				.getLayoutParams();
		params1.setMargins(margin, margin, margin, 0);
		linearLayout1.setLayoutParams(params1);

		margin = Common.getLengthDip(22, px2, screenWidthPx);
		int height = Common.getLengthDip(100, px2, screenWidthPx);
		int textwidth = Common.getLengthDip(176, px2, screenWidthPx);
		int textheight = Common.getLengthDip(50, px2, screenWidthPx);
		int selectwidth = Common.getLengthDip(360, px2, screenWidthPx);

		// 布局2
		linearLayout2.getLayoutParams().height = height;
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) linearLayout2
				.getLayoutParams();
		params2.setMargins(margin, 0, margin, 0);
		linearLayout2.setLayoutParams(params2);
		textview1.getLayoutParams().height = textheight;
		textview1.getLayoutParams().width = textwidth;

		linearLayout3.getLayoutParams().height = height;
		LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) linearLayout3
				.getLayoutParams();
		params3.setMargins(margin, 0, margin, 0);
		linearLayout3.setLayoutParams(params3);
		textview2.getLayoutParams().height = textheight;
		textview2.getLayoutParams().width = textwidth;

		linearLayout4.getLayoutParams().height = height;
		LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) linearLayout4
				.getLayoutParams();
		params4.setMargins(margin, 0, margin, 0);
		linearLayout4.setLayoutParams(params4);
		textview3.getLayoutParams().height = textheight;
		textview3.getLayoutParams().width = textwidth;

		actv.getLayoutParams().height = textheight;
		z_spinner.getLayoutParams().height = textheight;
		h_spinner.getLayoutParams().height = textheight;
		int margin3 = Common.getLengthDip(70, px2, screenWidthPx);
		int margintop3 = Common.getLengthDip(100, px2, screenWidthPx);
		LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) linearLayout5
				.getLayoutParams();
		params5.setMargins(margin3, margintop3, margin3, 0);
		linearLayout5.setLayoutParams(params5);

		int btnwidth = Common.getLengthDip(265, px2, screenWidthPx);
		int btnheight = Common.getLengthDip(91, px2, screenWidthPx);
		int btnmargin = Common.getLengthDip(50, px2, screenWidthPx);
		// The spinners stay unclickable until getZService or getHService receives a non-empty
		// list.
		z_spinner.setClickable(false);
		h_spinner.setClickable(false);
		bindbtn.getLayoutParams().width = btnwidth;
		bindbtn.getLayoutParams().height = btnheight;
		cbindbtn.getLayoutParams().width = btnwidth;
		cbindbtn.getLayoutParams().height = btnheight;
		LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) cbindbtn
				.getLayoutParams();
		params6.setMargins(btnmargin, 0, 0, 0);
		cbindbtn.setLayoutParams(params6);
	}

	public void top_left_btn_Click(View view) {

		finish();
	}

	public void showToast(String title) {
		Toast.makeText(Binding.this, title, Toast.LENGTH_LONG).show();
	}
    /*
     * 绑定
     */
	public void bindingClick(View view) {
		
		
		// The pressed button decides what happens after a successful bind; any other view leaves
		// bindflg as it was.
		switch (view.getId())

		{

		case R.id.bindbtn:
			bindflg="0";
			break;
		case R.id.cbindbtn:
			bindflg="1";
			break;
		default:
			break;

		}
		// Validation uses the stored ids, not only the text: typing an xq name without picking a
		// suggestion leaves select_xid empty, unless an earlier pick set it.
		if (actv.getText().toString().equals("") || select_xid.equals("")|| select_hid.equals("") || select_zid.equals("")) {
			showToast("绑定信息不全");
		} else {
			new getbingingService().execute();
		}

	}
	/**
	 * Resets the form after a successful bind from cbindbtn. Listeners are detached before
	 * setSelection(0), so returning to the blank entry neither fires them nor starts getHService;
	 * they are attached again only when the next z or h list arrives.
	 */
	public void refresh(){
		actv.setText("");
		select_xid="";
		select_hid="";
		select_zid="";
		h_spinner.setOnItemSelectedListener(null);
		h_spinner.setSelection(0);
		z_spinner.setOnItemSelectedListener(null);
		z_spinner.setSelection(0);
	
		
	}
	public void goLogin() {
		showToast("绑定成功，请重新登录");
		Intent intent = new Intent(Binding.this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Loads the h list for select_zid. doInBackground only stores the rows; the spinner, the
	 * arrays and the listener are changed in onPostExecute on the UI thread.
	 */
	private class getHService extends AsyncTask<Void, Void, Void> {
		protected Void doInBackground(Void... params) {
			hmlist.clear();
			WebServiceUtils WebService = new WebServiceUtils();
			hmlist = WebService.getLpbHList(select_zid, "GetHlist",Binding.this);
			return null;
		}

		protected void onPostExecute(Void result) {
			hlistid.clear();
			hlistname.clear();

			// An empty result leaves the old adapter, arrays and listener in place and shows no
			// prompt.
			if (hmlist.size() > 0) {
				h_spinner.setClickable(true);
				// The blank entry at position 0 pairs with an empty id, so selecting it, including
				// the spinner's initial selection, leaves select_hid empty.
				hlistid.add("");
				hlistname.add("");
				for (int i = 0; i < hmlist.size(); i++) {
					HashMap<String, String> hashmap = hmlist.get(i);
					hlistid.add(hashmap.get("id").toString());
					hlistname.add(hashmap.get("hname").toString());
				}

				// With at least one element, toArray returns a new array of exact size. The
				// one-element seed is never used here, because the list holds the blank entry plus
				// the rows.
				hid = hlistid.toArray(new String[1]);
				hname = hlistname.toArray(new String[1]);
				h_adapter = new ArrayAdapter<String>(Binding.this,
						R.layout.select_item, hname);
				h_adapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				h_spinner.setAdapter(h_adapter);
				h_spinner.setOnItemSelectedListener(new hSpinnerSelectedListener());
                showToast("请选择所在户");
			}
		}
	}
	/**
	 * Loads the xq list once, at start. Unlike the spinner lists, no blank entry is added, so xqid
	 * and xqname line up one to one with the suggestions.
	 */
	private class getXQService extends AsyncTask<Void, Void, Void> {
		protected Void doInBackground(Void... params) {
			WebServiceUtils WebService = new WebServiceUtils();
			mlist = WebService.getAllXlist("GetXlist",Binding.this);
			return null;
		}

		protected void onPostExecute(Void result) {
			xlistid.clear();
			xlistname.clear();

			if (mlist.size() > 0) {
				

				for (int i = 0; i < mlist.size(); i++) {
					HashMap<String, String> hashmap = mlist.get(i);
					xlistid.add(hashmap.get("id").toString());
					xlistname.add(hashmap.get("xname").toString());
				}

				xqid = xlistid.toArray(new String[1]);
				xqname = xlistname.toArray(new String[1]);
				adapter = new ArrayAdapter<String>(Binding.this,
						R.layout.bind_auto_list, xqname);
				// A threshold of 1 makes suggestions appear after the first typed character.
				actv.setThreshold(1);
				actv.setAdapter(adapter);

			}
		}
	}

	/**
	 * Follows the same pattern as getHService one level up: it loads the z list for select_xid and
	 * attaches zSpinnerSelectedListener, whose picks drive getHService.
	 */
	private class getZService extends AsyncTask<Void, Void, Void> {
		protected Void doInBackground(Void... params) {
			zmlist.clear();
			WebServiceUtils WebService = new WebServiceUtils();
			zmlist = WebService.getLpbZList(select_xid, "GetZlist",Binding.this);
			return null;
		}

		protected void onPostExecute(Void result) {
			zlistid.clear();
			zlistname.clear();

			if (zmlist.size() > 0) {
				z_spinner.setClickable(true);
				zlistid.add("");
				zlistname.add("");
				for (int i = 0; i < zmlist.size(); i++) {
					HashMap<String, String> hashmap = zmlist.get(i);
					zlistid.add(hashmap.get("id").toString());
					zlistname.add(hashmap.get("zname").toString());
				}

				zid = zlistid.toArray(new String[1]);
				zname = zlistname.toArray(new String[1]);
				z_adapter = new ArrayAdapter<String>(Binding.this,
						android.R.layout.simple_spinner_item, zname);
				z_adapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				z_spinner.setAdapter(z_adapter);
				z_spinner.setOnItemSelectedListener(new zSpinnerSelectedListener());
                showToast("请选择所在幢");

			}
		}
	}
	/**
	 * Sends phone, select_xid and select_hid through the static bindHs; ret holds the service's
	 * reply code, which onPostExecute reads.
	 */
	private class getbingingService extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			ret = WebServiceUtils.bindHs(phone, select_xid,select_hid,
					"YzUserBdHs");
			return null;	
		}
		@Override
		protected void onPostExecute(Void result) {
				// Reply codes: "1" is success, "2" means the h entry is already bound, and "3"
				// means the phone is not registered. "0" and any other value are shown as failure,
				// and only success branches on bindflg.
				if (ret.equals("0")) {
					showToast("绑定失败");
				} else if (ret.equals("1")) {
					showToast("绑定成功");
					if(bindflg.equals("1")){
					
						refresh();
					}else{
					goLogin();
					}

				} else if (ret.equals("2")) {
					showToast("该户已绑定");
				} else if (ret.equals("3")) {
					showToast("手机号未注册");
				}else {
					showToast("绑定失败");
				}

		}
	}

	class hSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

			// The position indexes hid directly, because hid was built in the same order as the
			// adapter's names, blank entry first.
			select_hid = hid[arg2];
		}
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}
	class zSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Each z pick, including the blank entry at position 0, starts a new h load with the
			// chosen id.
			select_zid = zid[arg2];
			

			/*
			 * 调用户数据
			 */
			new getHService().execute();
		}
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}
}
