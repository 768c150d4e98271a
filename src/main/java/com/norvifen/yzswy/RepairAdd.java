/*
 * A form screen for filing a repair request while embedded in the MainTabs activity group.
 * onCreate builds the form and pre-fills the reporter's name and phone from the "UserInfor"
 * preferences. It also reads the current household ids and starts a background load of repair
 * types. When that load finishes, the type spinner is filled, and each selection stores its index
 * in typeid. Pressing submit copies the fields into the String fields, validates them, and runs
 * getWebService. A result of "1" replaces the group's content with RepairList.
 */
package com.norvifen.yzswy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RepairAdd extends Activity {
	
	private RadioButton rb1;
	private TextView bxrText;
	private TextView lxfsText;
	private TextView content;
	private TextView title_r;
	
	/**
	 * Household-level ids read from preferences in onCreate and sent with each submission; an
	 * empty hid blocks submitting.
	 */
	String hid;
	String zid;
	String xid;
	
	private TextView address = null;
	
	/**
	 * Filled from the form in top_right_btn_Click just before getWebService runs, so the
	 * background thread reads a snapshot rather than the views.
	 */
	String addtitle,addcontent,truename,bxr,lxfs,mobile,type,lxdz;
	
	String addret;
	
	WebServiceUtils WebService = new WebServiceUtils();
	
	private Button top_left_btn;
	private Button top_right_btn;
	private TextView top_mid_title;
	
	private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();// 数据源
	
	/**
	 * Both stay null until getTypeService gets a non-empty list; afterwards entry i of typeids is
	 * the id for the name at entry i of typenames.
	 */
	private String[] typeids=null;
	private String[] typenames=null;
	
	List<String> listid=new ArrayList<String>();
	List<String> listname=new ArrayList<String>(); 
	private Spinner spinner;  
	private ArrayAdapter<String> adapter;
	
	/**
	 * Spinner position of the chosen type; stays 0 if the listener never fires, which selects the
	 * first loaded type.
	 */
	int typeid;
	
	private SharedPreferences sp;
	private final static String[] ly = { "公用设备", "自用设备" };
	
	/**
	 * Sends the stored form values to the server off the UI thread and reports the outcome on the
	 * UI thread.
	 */
	private class getWebService extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			addret = WebServiceUtils.addrepair(addtitle,addcontent,xid,zid,hid,bxr,lxfs,lxdz,type,"Repair_Add ");
			return null;
		}
		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(Void result) {
			// Only the exact string "1" counts as success; any other reply shows the failure toast
			// and leaves the form filled in.
			if(addret.equals("1")){
				Toast.makeText(RepairAdd.this, "提交成功", Toast.LENGTH_LONG).show();
				toRepairList();
			}else{
				Toast.makeText(RepairAdd.this, "提交失败", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Opens the list inside MainTabs' group. The time-based id makes each call start a fresh
	 * activity, and its decor view replaces the current content. Setting tabtype to "1" makes
	 * RepairList's back button return through MainTabs.
	 */
	private void toRepairList() {
		Intent intent = new Intent();
		intent.setClass(RepairAdd.this, RepairList.class);
		intent.putExtra("tabtype", "1");
		@SuppressWarnings("deprecation")
		Window window = MainTabs.Main_GROUP.getLocalActivityManager().startActivity(
				"ADDREPAIR" + System.currentTimeMillis(), intent);
		View view = window.getDecorView();
		MainTabs.Main_GROUP.replaceContentView(view);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The inflater comes from the parent activity, so this screen expects to be hosted inside
		// an activity group.
		LayoutInflater inflate= LayoutInflater.from(getParent());
		View view = inflate.inflate(R.layout.repairadd, null);
		setContentView(view);
		
		sp = getSharedPreferences("UserInfor", Context.MODE_PRIVATE);

		this.top_mid_title = (TextView) findViewById(R.id.top_mid_title);
		this.top_left_btn = (Button) findViewById(R.id.top_left_btn);
		this.top_right_btn = (Button) findViewById(R.id.top_right_btn);
		this.top_mid_title.setText("报修");
		this.top_left_btn.setVisibility(Button.VISIBLE);
		this.top_right_btn.setText("提交");
		this.top_right_btn.setVisibility(Button.VISIBLE);
		
		
		this.bxrText = (TextView) findViewById(R.id.repairaddbxr);
		this.lxfsText = (TextView) findViewById(R.id.repairaddlxdh);
		this.content = (TextView) findViewById(R.id.repairaddcontent);
		this.title_r = (TextView) findViewById(R.id.repairaddtittle);
		this.address = (TextView) findViewById(R.id.repairaddlxdz);
		
		// Missing preferences default to "", which leaves the reporter and phone fields blank and
		// makes submission fail validation until the user fills them.
		truename = sp.getString("USER_TRUENAME", "");
		mobile = sp.getString("USER_MOBILE", "");
		hid = sp.getString("USER_HID_CURR", "");
		zid = sp.getString("USER_ZID_CURR", "");
		xid = sp.getString("USER_XID_CURR", "");
		
		this.bxrText.setText(truename);
		this.lxfsText.setText(mobile);
		
		spinner = (Spinner) findViewById(R.id.repairaddtype);
		
		this.top_right_btn.setOnClickListener(new myButtonListrnClick());
		this.top_left_btn.setOnClickListener(new myButtonListrnClick());
		
		// Until this finishes, typeids is null and submitting is rejected as incomplete.
		new getTypeService().execute();
	}
	class myButtonListrnClick implements View.OnClickListener {
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.top_left_btn:
				top_left_btn_Click(view);
				break;
			case R.id.top_right_btn:
				top_right_btn_Click(view);
				break;
			default:
				break;
			}
		}
	}
	public void top_left_btn_Click(View view) {
    	MainTabs.Main_GROUP.back();
    }
	public void top_right_btn_Click(View view) {
		// Example: with loaded ids {"3","7"} and the second item selected, typeid is 1 and type
		// becomes "7". Before the load, type is "", and the check below rejects the submission.
		type = typeids == null ? "" : typeids[typeid];
		addtitle = title_r.getText().toString();
		addcontent = content.getText().toString();
		bxr = bxrText.getText().toString();
		lxfs = lxfsText.getText().toString();
		lxdz = address.getText().toString();
		// Checked first, so a missing household gives the re-login message even when the form is
		// complete.
		if(hid.equals("")){
			Toast.makeText(this, "户信息不存在，请重新登录后再操作", Toast.LENGTH_LONG).show();
		}else{
			// Title, content, reporter, phone and type are required; the address (lxdz) may be
			// empty.
			if(addtitle.equals("")||addcontent.equals("")||bxr.equals("")||lxfs.equals("")||type.equals("")){
				Toast.makeText(this, "请将表单内容填写完整", Toast.LENGTH_LONG).show();
			}else{
				new getWebService().execute();
			}
		}
	}
	class SpinnerSelectedListener implements OnItemSelectedListener {
        public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                long id) {
        	typeid = position;
        }

        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }
	private class getTypeService extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			mlist = WebService.getCommonList("Repair_Type", RepairAdd.this);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// An empty result installs no adapter or listener, so typeids stays null.
			if (mlist.size() > 0) {
				for (int i = 0; i < mlist.size(); i++) {
					HashMap<String, String> hashmap = mlist.get(i);
					listid.add(hashmap.get("id").toString());
					listname.add(hashmap.get("title").toString());
					
				}
				// The list is non-empty here, so toArray returns an array sized to the list; three
				// types give arrays of length 3.
				typeids = listid.toArray(new String[1]);
				typenames = listname.toArray(new String[1]);
				adapter = new ArrayAdapter<String>(RepairAdd.this, android.R.layout.simple_spinner_item, typenames);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(adapter);
				spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
			}
		}
	}
}
