/*
 * Shows the bindings found for a phone number and signs that user in when the finish button is
 * pressed. onCreate reads the phone and pwd extras, scales the layout to the screen width, then
 * starts a background fetch of the bindings. If the fetch returns rows they fill the list; if it
 * returns none, control passes to the Binding screen with only the phone. The button runs a login
 * check in the background; a returned user is stored in the UserInfor preferences and MainIndex is
 * opened. The background tasks write the mlist and user fields, which their onPostExecute steps
 * read on the UI thread.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class AutoBinding extends Activity {

	private TextView top_mid_title;
	private String userphone;
	private String userpwd;
	private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();
	private ListView myListView = null;
	private WyglAdapter adapter = null;
	private Button bButton;
	private LinearLayout textlayout1, textlayout2, textlayout3, textlayout4;
	private SharedPreferences sp;
	private User user;
	/**
	 * Design width in pixels; each layout length in getDisplay_2 is given against this width and
	 * passed with the real screen width to Common.getLengthDip.
	 */
	int px2 = 720;
	WebServiceUtils WebService = new WebServiceUtils();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView adds content, so this stays
		// ahead of that call.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ExitUtil.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.autobinding);
		sp = getSharedPreferences("UserInfor", MODE_PRIVATE);
		top_mid_title = (TextView) findViewById(R.id.top_mid_title);
		top_mid_title.setText("小区绑定");
		// Requires the launching intent to carry both the phone and pwd extras; if one is absent,
		// getStringExtra gives null and toString throws.
		userphone = getIntent().getStringExtra("phone").toString();
		userpwd = getIntent().getStringExtra("pwd").toString();
		myListView = (ListView) findViewById(R.id.bindinglist);
		bButton = (Button) findViewById(R.id.finist_button);
		bButton.setOnClickListener(new myButtonListrnClick());
		textlayout1 = (LinearLayout) findViewById(R.id.textlayout1);
		textlayout2 = (LinearLayout) findViewById(R.id.textlayout2);
		textlayout3 = (LinearLayout) findViewById(R.id.textlayout3);
		textlayout4 = (LinearLayout) findViewById(R.id.textlayout4);
		// Runs only after every view it resizes has been looked up above.
		getDisplay_2();
		new getWebService().execute();
	}

	public void getDisplay_2() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidthPx = dm.widthPixels; // 屏幕分辨率：宽
		LinearLayout.LayoutParams params1 = null;
		LinearLayout.LayoutParams params2 = null;
		LinearLayout.LayoutParams params3 = null;
		LinearLayout.LayoutParams params4 = null;
		int margin0 = Common.getLengthDip(36, px2, screenWidthPx);
		int margin1 = Common.getLengthDip(46, px2, screenWidthPx);
		int margin2 = Common.getLengthDip(14, px2, screenWidthPx);
		int margin3 = Common.getLengthDip(30, px2, screenWidthPx);
		int margin4 = Common.getLengthDip(76, px2, screenWidthPx);
		int height = Common.getLengthDip(290, px2, screenWidthPx);
		int bwidth = Common.getLengthDip(594, px2, screenWidthPx);
		int bheight = Common.getLengthDip(89, px2, screenWidthPx);

		params1 = (LinearLayout.LayoutParams) textlayout1.getLayoutParams();
		params1.setMargins(margin0, margin1, margin0, 0);
		textlayout1.setLayoutParams(params1);

		params2 = (LinearLayout.LayoutParams) textlayout2.getLayoutParams();
		params2.setMargins(margin0, margin2, margin0, 0);
		textlayout2.setLayoutParams(params2);
		// The list height is written straight into the view's existing layout params object.
		myListView.getLayoutParams().height = height;
		params3 = (LinearLayout.LayoutParams) textlayout3.getLayoutParams();
		params3.setMargins(margin0, margin3, margin0, 0);
		textlayout3.setLayoutParams(params3);
		params4 = (LinearLayout.LayoutParams) textlayout4.getLayoutParams();
		// Unlike the other blocks, the button row gets only a top margin and no side margins.
		params4.setMargins(0, margin4, 0, 0);
		textlayout4.setLayoutParams(params4);
		bButton.getLayoutParams().height = bheight;
		bButton.getLayoutParams().width = bwidth;
	}

	/**
	 * Hands over only the phone, not the password, and finishes so Back does not return to this
	 * empty screen.
	 */
	public void toBinding() {
		Intent intent = new Intent();
		intent.setClass(AutoBinding.this, Binding.class);
		intent.putExtra("phone", userphone);
		startActivity(intent);
		finish();
	}

	public void showToast(String title) {
		Toast.makeText(AutoBinding.this, title, Toast.LENGTH_LONG).show();
	}

	/**
	 * finish removes this screen, so Back from MainIndex does not come back to the binding list.
	 */
	public void toMainIndex() {
		Intent mainIntent = new Intent(AutoBinding.this, MainIndex.class);
		startActivity(mainIntent);
		finish();
	}

	private class getLoginService extends AsyncTask<Void, Void, Void> {
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread and only sets the user field; onPostExecute reads it after
			// this returns.
			user = WebServiceUtils.checkLogin1(userphone, userpwd,
					"checkLogin1");
			return null;
		}

		@SuppressWarnings("deprecation")
		protected void onPostExecute(Void result) {
			Boolean isSave = false;
			Boolean isIntent = false;
			// Both flags are true only when a user came back; on null, nothing is saved, no
			// message is shown and the screen stays open.
			if (user != null) {
				isSave = true;
				isIntent = true;
			}
			if (isSave) {
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("USER_TYPE", "1");
				editor.putString("USER_ID", user.getUserid());
				editor.putString("USER_NAME", user.getUsername());
				editor.putString("USER_TRUENAME", user.getTruename());
				editor.putString("USER_HID", user.getHids());
				editor.putString("USER_ZID", user.getZids());
				editor.putString("USER_XID", user.getXids());
				editor.putString("USER_HNAME", user.getHnames());
				editor.putString("USER_ZNAME", user.getZnames());
				editor.putString("USER_XNAME", user.getXnames());
				editor.putString("QY_GLXM", user.getGlxm());
				editor.putString("QY_GLXMMC", user.getGlxmmc());
				editor.putString("QY_DEPTID", user.getDeptid());
				editor.putString("QY_GROUPID", user.getGroupid());
				editor.putString("QY_GROUPNAME", user.getGroupname());
				editor.putString("QY_COMID", user.getComid());
				editor.putString("QY_COMPANYNAME", user.getCompanyname());
				editor.putString("QY_LXDH", user.getLxdh());
				editor.putString("QY_ADDRESS", user.getAddress());
				editor.putString("USER_MOBILE", user.getMobile());
				editor.putString("USER_STATUS", user.getStatus());
				// Marks the saved account for automatic use; commit writes synchronously, so the
				// values are stored before MainIndex starts.
				editor.putBoolean("AUTO_ISCHECK", true);
				editor.commit();

			}
			if (isIntent) {
				toMainIndex();
			}
		}
	}

	private class getWebService extends AsyncTask<Void, Void, Void> {
		protected Void doInBackground(Void... params) {
			// Replaces the initial empty list with the fetched rows, which onPostExecute then
			// checks.
			mlist = WebService.autoBindHs(userphone, "1", "YzUserBdHid",
					AutoBinding.this);
			return null;
		}

		protected void onPostExecute(Void result) {
			// An empty result means there is nothing to show here, so the user is sent on to
			// manual binding instead.
			if (mlist.size() > 0) {
				adapter = new WyglAdapter(AutoBinding.this, mlist, 20);
				myListView.setAdapter(adapter);
			} else {
				toBinding();
			}
		}
	}

	class myButtonListrnClick implements View.OnClickListener {
		public void onClick(View v) {
			// Only the finish button is handled; each click starts a new login task.
			switch (v.getId()) {
			case R.id.finist_button:
				new getLoginService().execute();
				break;

			default:
				break;
			}

		}
	};
}
