/*
 * Lets a signed-in user file a complaint or repair request and submit it to a web service.
 * onCreate pre-fills the reporter name, phone and address from the "UserInfor" SharedPreferences.
 * It then resizes the form to the screen width and starts getTypeService, which loads the request
 * types into the spinner. Picking a spinner item stores its index in typeid. Tapping the submit
 * view runs top_right_btn_Click, which validates the form and starts getWebService; a reply of "1"
 * closes the screen with RESULT_OK. Bind has to run before getDisplay_2, because getDisplay_2
 * reads the views that Bind looks up.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TsAdd extends Activity {
	private static final String[] CATEGORIES = { "房屋质量", "邻里纠纷", "服务质量",
			"收费投诉", "突发事件" };
	private TextView address = null;
	WebServiceUtils WebService = new WebServiceUtils();// 定义WebService工具类对象
	/**
	 * Holds the rows returned by the background type query; the whole list is replaced in
	 * doInBackground and read back in onPostExecute.
	 */
	private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();
	/**
	 * Parallel arrays, so typeids[i] is the id of the type whose label is typenames[i]; both stay
	 * null until the type list loads with at least one row.
	 */
	private String[] typeids = null;
	private String[] typenames = null;
	/**
	 * Working lists that onPostExecute appends each row's "id" and "title" to before turning them
	 * into typeids and typenames.
	 */
	List<String> listid = new ArrayList<String>();
	List<String> listname = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private Spinner spinner;
	// 返回值
	String addret, hname, zname, type, xname;
	// 数据变量
	String houseId, zoneId, communityId;
	String truename, mobile;
	/**
	 * Index of the selected spinner item, used to pick from typeids; it stays 0 until the listener
	 * fires.
	 */
	int typeid;
	String addtitle, addcontent, reporterName, contactPhone, contactAddress;
	// SharedPreferences相关设置
	private SharedPreferences sp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tsadd);
		// Any key missing from this private preferences file comes back as "", so a user who is
		// not signed in ends up with an empty houseId and is stopped at submit.
		sp = getSharedPreferences("UserInfor", MODE_PRIVATE);
		top_mid_title = ((TextView) findViewById(R.id.top_mid_title));
		top_left_btn = ((Button) findViewById(R.id.top_left_btn));
		top_right_btn = ((Button) findViewById(R.id.top_right_btn));
		top_mid_title.setText("我要投诉报修");
		top_left_btn.setVisibility(View.VISIBLE);
		bxrText = ((TextView) findViewById(R.id.tsaddbxr));
		lxfsText = ((TextView) findViewById(R.id.tsaddlxdh));
		content = ((TextView) findViewById(R.id.tsaddcontent));
		title_r = ((TextView) findViewById(R.id.tsaddtittle));
		address = (TextView) findViewById(R.id.tsaddlxdz);
		truename = sp.getString("USER_TRUENAME", "");
		mobile = sp.getString("USER_MOBILE", "");
		houseId = sp.getString("USER_HID_CURR", "");
		zoneId = sp.getString("USER_ZID_CURR", "");
		communityId = sp.getString("USER_XID_CURR", "");
		hname = sp.getString("USER_HNAME_CURR", "");
		zname = sp.getString("USER_ZNAME_CURR", "");
		xname = sp.getString("USER_XNAME_CURR", "");
		bxrText.setText(truename);
		lxfsText.setText(mobile);
		// Joins the community, zone and house names with the literal 幢 between zone and house; for
		// example "A", "3" and "101" give "A3幢101".
		address.setText(xname + zname + "幢" + hname);
		spinner = (Spinner) findViewById(R.id.tsaddly);
		// The same listener class serves both buttons and tells them apart by view id.
		top_left_btn.setOnClickListener(new myButtonListrnClick());
		// Bind must come first: getDisplay_2 dereferences layout1, ScrollView1 and the other views
		// it fills in, and would throw NullPointerException if they were still null.
		Bind();
		getDisplay_2();
		// Loads the type list off the UI thread; until it finishes the spinner has no adapter and
		// submitting is rejected for a missing type.
		new getTypeService().execute();
	}

	/**
	 * Width, in pixels, of the design that all the lengths passed to Common.getLengthDip below
	 * were measured against.
	 */
	int designWidthPx = 1080;

	/**
	 * Turns each design length into a length for this screen and applies it to margins, sizes and
	 * text sizes. This runs in onCreate before the first layout pass, so parameters edited in
	 * place without setLayoutParams still take effect.
	 */
	public void getDisplay_2() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidthPx = dm.widthPixels;
		int margintop = Common.getLengthDip(50, designWidthPx, screenWidthPx);
		// The cast needs the view's parent to be a LinearLayout; any other parent would cause a
		// ClassCastException.
		LinearLayout.LayoutParams rlscroll = (LinearLayout.LayoutParams) ScrollView1
				.getLayoutParams();
		rlscroll.setMargins(0, margintop, 0, 0);
		ScrollView1.setLayoutParams(rlscroll);

		int marginleft = Common.getLengthDip(64, designWidthPx, screenWidthPx);
		LinearLayout.LayoutParams rllayout = (LinearLayout.LayoutParams) layout1
				.getLayoutParams();
		rllayout.setMargins(marginleft, 0, marginleft, 0);
		layout1.setLayoutParams(rllayout);

		int buttomheight = Common
				.getLengthDip(154, designWidthPx, screenWidthPx);
		layout2.getLayoutParams().height = buttomheight;

		int buttonheight = Common
				.getLengthDip(94, designWidthPx, screenWidthPx);
		int buttonwidth = Common
				.getLengthDip(334, designWidthPx, screenWidthPx);

		textviewButton.getLayoutParams().height = buttonheight;
		textviewButton.getLayoutParams().width = buttonwidth;

		int layoutwidth1 = Common
				.getLengthDip(952, designWidthPx, screenWidthPx);
		int layoutheight1 = Common
				.getLengthDip(100, designWidthPx, screenWidthPx);
		layouttitle.getLayoutParams().width = layoutwidth1;
		layouttitle.getLayoutParams().height = layoutheight1;

		int textmarginleft = Common
				.getLengthDip(46, designWidthPx, screenWidthPx);
		int textmargintop = Common
				.getLengthDip(30, designWidthPx, screenWidthPx);
		int textheight = Common
				.getLengthDip(40, designWidthPx, screenWidthPx);
		LinearLayout.LayoutParams rltitle = (LinearLayout.LayoutParams) title_r
				.getLayoutParams();
		rltitle.setMargins(textmarginleft, textmargintop, textmarginleft,
				textmargintop);
		title_r.setLayoutParams(rltitle);
		title_r.getLayoutParams().height = textheight;
		// The text size is set in raw pixels equal to the row height, so the title text fills its
		// 40-design-pixel line.
		title_r.setTextSize(TypedValue.COMPLEX_UNIT_PX, textheight);

		int layoutheight2 = Common
				.getLengthDip(304, designWidthPx, screenWidthPx);
		// The content box is 244 design pixels tall inside a 304-pixel frame, which leaves 30
		// above and 30 below for the text margins; the text itself uses the normal 40-pixel size.
		int textheight2 = Common
				.getLengthDip(244, designWidthPx, screenWidthPx);
		layoutcontent.getLayoutParams().width = layoutwidth1;
		layoutcontent.getLayoutParams().height = layoutheight2;
		int laymargintop1 = Common.getLengthDip(60, designWidthPx,
				screenWidthPx);
		LinearLayout.LayoutParams rllayoutcontent = (LinearLayout.LayoutParams) layoutcontent
				.getLayoutParams();
		rllayoutcontent.setMargins(0, laymargintop1, 0, laymargintop1);
		layoutcontent.setLayoutParams(rllayoutcontent);

		LinearLayout.LayoutParams rlcontent = (LinearLayout.LayoutParams) content
				.getLayoutParams();
		rlcontent.setMargins(textmarginleft, textmargintop, textmarginleft,
				textmargintop);
		content.setLayoutParams(rlcontent);
		content.getLayoutParams().height = textheight2;
		content.setTextSize(TypedValue.COMPLEX_UNIT_PX, textheight);

		layoutbxr.getLayoutParams().width = layoutwidth1;
		layoutbxr.getLayoutParams().height = layoutheight1;
		LinearLayout.LayoutParams rllayouttsr = (LinearLayout.LayoutParams) layoutbxr
				.getLayoutParams();
		rllayouttsr.setMargins(0, textmargintop, 0, textmargintop);
		layoutbxr.setLayoutParams(rllayouttsr);

		// Label and value columns add up to the row width: a 46 left margin, 220 label, 640 value
		// and 46 right margin make 952 design pixels, matching layoutwidth1.
		int textviewwidth = Common.getLengthDip(220, designWidthPx,
				screenWidthPx);
		int textviewwidth2 = Common
				.getLengthDip(640, designWidthPx, screenWidthPx);
		LinearLayout.LayoutParams rltexttsr = (LinearLayout.LayoutParams) texttsr
				.getLayoutParams();
		rltexttsr.setMargins(textmarginleft, textmargintop, 0, textmargintop);
		texttsr.setLayoutParams(rltexttsr);
		texttsr.getLayoutParams().width = textviewwidth;
		texttsr.setTextSize(TypedValue.COMPLEX_UNIT_PX, textheight);

		LinearLayout.LayoutParams rlbxrText = (LinearLayout.LayoutParams) bxrText
				.getLayoutParams();
		rlbxrText.setMargins(0, textmargintop, textmarginleft, textmargintop);
		bxrText.setLayoutParams(rlbxrText);
		bxrText.getLayoutParams().width = textviewwidth2;
		bxrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textheight);

		layoutlxdh.getLayoutParams().width = layoutwidth1;
		layoutlxdh.getLayoutParams().height = layoutheight1;
		LinearLayout.LayoutParams rltextlxdh = (LinearLayout.LayoutParams) textlxdh
				.getLayoutParams();
		rltextlxdh.setMargins(textmarginleft, textmargintop, 0, textmargintop);
		textlxdh.setLayoutParams(rltextlxdh);
		textlxdh.getLayoutParams().width = textviewwidth;
		textlxdh.setTextSize(TypedValue.COMPLEX_UNIT_PX, textheight);

		LinearLayout.LayoutParams rllxfsText = (LinearLayout.LayoutParams) lxfsText
				.getLayoutParams();
		rllxfsText
				.setMargins(0, textmargintop, textmarginleft, textmargintop);
		lxfsText.setLayoutParams(rllxfsText);
		lxfsText.getLayoutParams().width = textviewwidth2;
		lxfsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textheight);

		int layoutheight3 = Common
				.getLengthDip(206, designWidthPx, screenWidthPx);
		// The address row is taller (146 text in a 206 frame) than the 100-pixel rows, to make
		// room for the longer joined address.
		int textheight3 = Common
				.getLengthDip(146, designWidthPx, screenWidthPx);
		layoutlxdz.getLayoutParams().width = layoutwidth1;
		layoutlxdz.getLayoutParams().height = layoutheight3;
		LinearLayout.LayoutParams rllayoutlxdz = (LinearLayout.LayoutParams) layoutlxdz
				.getLayoutParams();
		rllayoutlxdz.setMargins(0, textmargintop, 0, textmargintop);
		layoutlxdz.setLayoutParams(rllayoutlxdz);

		LinearLayout.LayoutParams rltextlxdz = (LinearLayout.LayoutParams) textlxdz
				.getLayoutParams();
		rltextlxdz.setMargins(textmarginleft, textmargintop, 0, textmargintop);
		textlxdz.setLayoutParams(rltextlxdz);
		textlxdz.getLayoutParams().width = textviewwidth;
		textlxdz.getLayoutParams().height = textheight3;
		textlxdz.setTextSize(TypedValue.COMPLEX_UNIT_PX, textheight);

		LinearLayout.LayoutParams rladdress = (LinearLayout.LayoutParams) address
				.getLayoutParams();
		rladdress.setMargins(0, textmargintop, textmarginleft, textmargintop);
		address.setLayoutParams(rladdress);
		address.getLayoutParams().height = textheight3;
		address.setTextSize(TypedValue.COMPLEX_UNIT_PX, textheight);

		layouttype.getLayoutParams().width = layoutwidth1;
		layouttype.getLayoutParams().height = layoutheight1;
		LinearLayout.LayoutParams rltexttype = (LinearLayout.LayoutParams) texttype
				.getLayoutParams();
		rltexttype.setMargins(textmarginleft, textmargintop, 0, textmargintop);
		texttype.setLayoutParams(rltexttype);
		texttype.getLayoutParams().width = textviewwidth;
		texttype.setTextSize(TypedValue.COMPLEX_UNIT_PX, textheight);

		LinearLayout.LayoutParams rlspinner = (LinearLayout.LayoutParams) spinner
				.getLayoutParams();
		rlspinner
				.setMargins(0, textmargintop, textmarginleft, textmargintop);
		spinner.setLayoutParams(rlspinner);
		spinner.getLayoutParams().width = textviewwidth2;
	}

	private Button top_left_btn, top_right_btn;
	private TextView top_mid_title;
	private TextView title;
	private RadioButton rb1;
	private TextView textviewButton, texttsr, textlxdh, textlxdz, texttype,
			lxfsText, bxrText, title_r, content;
	private LinearLayout layout1, layout2, layouttitle, layoutcontent,
			layoutbxr, layoutlxdh, layoutlxdz, layouttype;
	private ScrollView ScrollView1;

	public void Bind() {
		layout1 = (LinearLayout) this.findViewById(R.id.TopLayout);
		layout2 = (LinearLayout) this.findViewById(R.id.ButtomLayout);
		ScrollView1 = (ScrollView) this.findViewById(R.id.scrollView1);
		textviewButton = (TextView) findViewById(R.id.textviewButton);
		layouttitle = (LinearLayout) this.findViewById(R.id.layouttitle);
		layoutcontent = (LinearLayout) this.findViewById(R.id.layoutcontent);
		layoutbxr = (LinearLayout) this.findViewById(R.id.layoutbxr);
		layoutlxdh = (LinearLayout) this.findViewById(R.id.layoutlxdh);
		layoutlxdz = (LinearLayout) this.findViewById(R.id.layoutlxdz);
		layouttype = (LinearLayout) this.findViewById(R.id.layouttype);
		texttsr = (TextView) findViewById(R.id.texttsr);
		textlxdh = (TextView) findViewById(R.id.textlxdh);
		textlxdz = (TextView) findViewById(R.id.textlxdz);
		texttype = (TextView) findViewById(R.id.texttype);
		textviewButton.setOnClickListener(new myButtonListrnClick());
	}

	public void top_left_btn_Click(View view) {
		finish();
	}

	/**
	 * Reads every field, then checks first that a house is known and next that the title, content,
	 * reporter, phone and type are filled in; the contact address is not checked. Only when both
	 * checks pass does it start the upload, which reads these same fields.
	 */
	public void top_right_btn_Click(View view) {
		addtitle = title_r.getText().toString();
		addcontent = content.getText().toString();
		reporterName = bxrText.getText().toString();
		// A null typeids means the type list never loaded, so type becomes "" and the completeness
		// check rejects the form; otherwise, for example, typeid 2 picks the third id.
		type = typeids == null ? "" : typeids[typeid];
		contactPhone = lxfsText.getText().toString();
		contactAddress = address.getText().toString();
		if (houseId.equals("")) {
			Toast.makeText(TsAdd.this, "户信息不存在，请重新登录后再操作", Toast.LENGTH_LONG)
					.show();
		} else {
			if (addtitle.equals("") || addcontent.equals("")
					|| reporterName.equals("") || contactPhone.equals("")
					|| type.equals("")) {
				Toast.makeText(TsAdd.this, "请将表单内容填写完整", Toast.LENGTH_LONG)
						.show();
			} else {
				new getWebService().execute();
			}
		}
	}

	/**
	 * Sends RESULT_OK with no data back to the caller before closing.
	 */
	private void finishWithResult() {
		TsAdd.this.setResult(RESULT_OK, null);
		TsAdd.this.finish();
	}

	/**
	 * Records the chosen index and resizes the chosen item's text to the same 40-design-pixel size
	 * used by the other fields.
	 */
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			typeid = pos;
			// Assumes the item view made from the ts_spinner layout is a TextView.
			TextView tv = (TextView) view;
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidthPx = dm.widthPixels;
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					Common.getLengthDip(40, designWidthPx, screenWidthPx));
		}

		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	private class getTypeService extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Asks the service for the "Ts_Type" list; its rows are expected to carry "id" and
			// "title" keys.
			mlist = WebService.getCommonList("Ts_Type", TsAdd.this);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// With an empty result no adapter is set, typeids stays null, and every submit fails
			// the type check.
			if (mlist.size() > 0) {
				for (int i = 0; i < mlist.size(); i++) {
					HashMap<String, String> hashmap = mlist.get(i);
					listid.add(hashmap.get("id").toString());
					listname.add(hashmap.get("title").toString());
				}
				// The list has at least one element here, so toArray returns an array exactly as
				// long as the list whether or not the one-slot array is reused.
				typeids = listid.toArray(new String[1]);
				typenames = listname.toArray(new String[1]);
				adapter = new ArrayAdapter<String>(TsAdd.this,
						R.layout.ts_spinner, typenames);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(adapter);
				// The listener is attached after the adapter, and the spinner reports its initial
				// selection at position 0. That sets typeid to 0 and resizes the first item's text
				// without any tap.
				spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
			}

		}
	}

	private class getWebService extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Runs the blocking upload on a worker thread and uses "Ts_Add_New" as the operation
			// name; the reply string is kept in addret for onPostExecute.
			addret = WebServiceUtils.addts(addtitle, communityId, addcontent,
					type, reporterName, contactPhone, contactAddress, houseId,
					"Ts_Add_New");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Only an exact "1" counts as success; any other reply shows the failure toast and
			// leaves the form open so the user can try again.
			if (addret.equals("1")) {
				Toast.makeText(TsAdd.this, "提交成功", Toast.LENGTH_LONG).show();
				finishWithResult();
			} else {
				Toast.makeText(TsAdd.this, "提交失败", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Routes clicks by view id: the top-left button closes the screen and textviewButton submits
	 * the form. Any other id does nothing.
	 */
	class myButtonListrnClick implements View.OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.top_left_btn:
				TsAdd.this.top_left_btn_Click(v);
				break;
			case R.id.textviewButton:
				TsAdd.this.top_right_btn_Click(v);
				break;
			}
		}
	}
}
