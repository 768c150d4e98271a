/*
 * Handles account sign-up by phone number in three network steps. sendMessageClick asks the server
 * to text a verification code and, on success, starts a three-minute countdown on the code button.
 * The register button validates the inputs, then chains two tasks: first it checks the code, and
 * only if the server answers "1" it adds the user. A successful add opens AutoBinding with the
 * phone and password and closes this screen. user_phone, user_pwd and checkcode are written on the
 * UI thread before each task starts and are read by that task's background work.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

public class Register extends Activity  {
	private String username;
	private String user_phone;
	private String user_pwd;
	private String user_re_pwd;
	private String user_truename;
	private EditText u_pwd;
	private EditText u_phone;
	private EditText u_name;
	private EditText u_r_pwd;
	private EditText u_truename;
	private EditText u_code;
	private TextView r_btn_check;
	private Button top_left_btn;
	private TextView top_mid_title;
	private Button registerButton;
	private Button registerButtontest;
	private String checkcode;
	private String addret;
	private MyCount mc;
	private LinearLayout textlayout;
	private LinearLayout textlayout1;
	private LinearLayout textlayout2;
	private LinearLayout textlayout3;
	private LinearLayout textlayout4;
	private LinearLayout textlayout5;

	/**
	 * Every Common.getLengthDip call in getDisplay_2 receives this as its second argument,
	 * alongside the screen's pixel width.
	 */
	int px2 = 720;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView, which this order keeps.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ExitUtil.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuce);
		top_mid_title = (TextView) findViewById(R.id.top_mid_title);
		top_left_btn = (Button) findViewById(R.id.top_left_btn);

		top_mid_title.setText("注册");
		top_left_btn.setVisibility(View.VISIBLE);

		r_btn_check = (TextView) findViewById(R.id.r_btn_check);
		u_pwd = (EditText) findViewById(R.id.userpwd);
		u_phone = (EditText) findViewById(R.id.userphone);
		u_phone.setInputType(InputType.TYPE_CLASS_PHONE);
		u_code = (EditText) findViewById(R.id.check_code);
		u_code.setInputType(InputType.TYPE_CLASS_NUMBER);
		registerButton = (Button) findViewById(R.id.register_button);
		registerButton.setOnClickListener(new myButtonListrnClick());
		textlayout =(LinearLayout) findViewById(R.id.textlayout);
		textlayout1 =(LinearLayout) findViewById(R.id.textlayout1);
		textlayout2 =(LinearLayout) findViewById(R.id.textlayout2);
		textlayout3 =(LinearLayout) findViewById(R.id.textlayout3);
		textlayout4 =(LinearLayout) findViewById(R.id.textlayout4);
		textlayout5 =(LinearLayout) findViewById(R.id.textlayout5);
		getDisplay_2();
	
	}
	/**
	 * Sets margins and sizes for the form rows, code field, code button and register button from
	 * the screen width. Each existing params object is cast to LinearLayout.LayoutParams, so these
	 * views must sit in a LinearLayout or the cast throws. Widths and heights written straight
	 * into getLayoutParams still apply because this runs from onCreate, before the first layout
	 * pass.
	 */
	public void getDisplay_2() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 屏幕宽度（像素）
		int screenWidthPx = dm.widthPixels;

		int margin0 = Common.getLengthDip(60, px2,  screenWidthPx) ;
		int margin1 = Common.getLengthDip(62, px2,  screenWidthPx) ;
		int margin2 = Common.getLengthDip(26, px2,  screenWidthPx) ;
		int margin3 = Common.getLengthDip(10, px2,  screenWidthPx) ;
		
		int height =  Common.getLengthDip(96, px2,  screenWidthPx);
		int width =  Common.getLengthDip(318, px2,  screenWidthPx);
		int width1 =  Common.getLengthDip(260, px2,  screenWidthPx);

		int height2 =  Common.getLengthDip(87, px2,  screenWidthPx);
		int width2 =  Common.getLengthDip(590, px2,  screenWidthPx);
		LayoutParams rl ;

		rl=(LayoutParams) textlayout.getLayoutParams();
		rl.setMargins(margin1,margin0,margin1, 0); 
		textlayout.setLayoutParams(rl);

		rl=(LayoutParams) textlayout1.getLayoutParams();
		rl.setMargins(margin2,0,margin2, 0); 
		textlayout1.setLayoutParams(rl);
		textlayout1.getLayoutParams().height = height;

		rl=(LayoutParams) textlayout2.getLayoutParams();
		rl.setMargins(margin2,0,margin2, 0); 
		textlayout2.setLayoutParams(rl);
		textlayout2.getLayoutParams().height = height;
		
		rl=(LayoutParams) textlayout3.getLayoutParams();
		rl.setMargins(margin1,margin2,margin1, 0); 
		textlayout3.setLayoutParams(rl);
		textlayout3.getLayoutParams().height = height;

		textlayout4.getLayoutParams().width = width;
		textlayout4.getLayoutParams().height = height;

		rl=(LayoutParams) u_code.getLayoutParams();
		rl.setMargins(margin2,0, 0, 0); 
		u_code.setLayoutParams(rl);

		rl=(LayoutParams) r_btn_check.getLayoutParams();
		rl.setMargins(margin3,0, 0, 0); 
		r_btn_check.setLayoutParams(rl);
		r_btn_check.getLayoutParams().width = width1;
		r_btn_check.getLayoutParams().height = height;
		
		

		registerButton.getLayoutParams().height = height2;
		registerButton.getLayoutParams().width = width2;
	}
	public void top_left_btn_Click(View v) {
		finish();
	}

	/**
	 * The phone must be exactly 11 characters after trimming; otherwise only a toast is shown. The
	 * code button becomes unclickable as soon as the send task starts, so repeated taps cannot
	 * send again meanwhile. It is re-enabled by a failed send or when the countdown ends.
	 */
	public void sendMessageClick(View v) {
		user_phone = u_phone.getText().toString().trim();
		if(user_phone.length()!=11)
			showToast("手机号长度不是11位");
		else{
			new getSendMessageService().execute();
			r_btn_check.setClickable(false);
		}
	}

	public void showToast(String mes) {
		Toast.makeText(this, mes, Toast.LENGTH_LONG).show();
	}

	/**
	 * Hands the just-registered phone and password to AutoBinding and finishes, so Back does not
	 * return to the form.
	 */
	public void toBinding() {		
		Intent i = new Intent();
		i.setClass(Register.this, AutoBinding.class);
		i.putExtra("phone", user_phone);
		i.putExtra("pwd", user_pwd);
		startActivity(i);
		finish();
	}

	public void toBindingtest() {		
		Intent i = new Intent();
		i.setClass(Register.this, AutoBinding.class);
		i.putExtra("phone", "10000000000");
		i.putExtra("pwd", "TEST_PASSWORD");
		startActivity(i);
		finish();
	}
	class myButtonListrnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {       	
			switch (v.getId()) {
			case R.id.register_button:
				user_pwd = u_pwd.getText().toString().trim();
				user_phone = u_phone.getText().toString().trim();
				checkcode = u_code.getText().toString().trim();
				u_phone.setError(null);
				u_pwd.setError(null);
				u_code.setError(null);
				// Empty fields are caught first with one toast. The checks below stop at the first
				// failure because each one tests ret, so at most one field shows an error.
				if (user_pwd.equals("") || checkcode.equals("") || user_phone.equals("")) {
					showToast("请填全注册信息");

				} else {
					Boolean ret = true;
					if (ret && user_phone.length()!=11)
					{
						ret = false;
						u_phone.setError( "手机号长度不是11位");
					}

					// A true result from Common.checkInput rejects the password.
					if (ret && Common.checkInput(user_pwd)) {
						ret = false;
						u_pwd.setError("密码只能是英文和数字，不能有特殊字符");
					}
					// A valid password has 6 to 20 characters inclusive; for example, 5 fails here
					// and 21 fails at the next check.
					if (ret && user_pwd.length() < 6) {
						ret = false;
						u_pwd.setError("密码长度不能低于6位");
					}

					if (ret && user_pwd.length() > 20) {
						ret = false;
						u_pwd.setError("密码长度不能超过20位");
					}
					// The code must be exactly 6 characters long.
					if (ret && checkcode.length() != 6) {
						ret = false;
						u_code.setError("验证码长度不能低于6位");
					}
					if (ret)
						new getCheckCodeService().execute();
				}
				break;
			}
		}
	}

	private class getSendMessageService extends
	AsyncTask<Void, Void, Void> {

		String sendRet;
		protected void onPreExecute() {
			sendRet = "0";
		}
		@Override
		protected Void doInBackground(Void... params) {			
			sendRet = WebServiceUtils.sendMessage(user_phone,"YzUser_SendMessage");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Only "1" counts as sent; "0" and any other reply re-enable the button at once.
			if (sendRet.equals("0")) {
				showToast("验证码发送失败");
				r_btn_check.setClickable(true);

			} else if (sendRet.equals("1")) {
				showToast("验证码已发送");
				// 1000*60*3 is 180000 ms with a tick every 1000 ms, so the button label counts
				// down from 180.
				mc = new MyCount(1000*60*3, 1000);
				mc.start();
			} else{
				showToast("验证码发送失败");
				r_btn_check.setClickable(true);
			}
		}
	}

	private class getCheckCodeService extends
	AsyncTask<Void, Void, Void> {

		String checkRet;
		protected void onPreExecute() {
			checkRet = "0";
		}

		@Override
		protected Void doInBackground(Void... params) {
			checkRet = WebServiceUtils.checkMessageCode(user_phone, checkcode,"YzUser_MessageCheck");


			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The add task is started only here, so it runs only after the server answers "1" to
			// the code check.
			if (checkRet.equals("0")) {
				showToast("验证码验证失败");
			} else if (checkRet.equals("1")) {
				new addUserService().execute();			

			} else{
				showToast("验证码验证失败");
			}
		}
	}
	private class addUserService extends
	AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			// Sends the current username and user_truename field values along with the phone and
			// password.
			addret = WebServiceUtils.userAdd(username, user_pwd,user_truename,user_phone, "YzUserAdd");



			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// "1" means created and leads to binding, "2" means the phone is already registered,
			// and any other reply is reported as a failure.
			if (addret.equals("0")) {
				showToast("注册失败");
			} else if(addret.equals("2")){
				showToast("该号码已注册");

			} else if(addret.equals("1")){
				showToast("注册成功，请绑定小区");
				toBinding();

			} else
				showToast("注册失败");
		}
	}

	@Override
	protected void onDestroy() {
		//倒计时持有本界面，随界面结束
		if (mc != null) mc.cancel();
		super.onDestroy();
	}

	/**
	 * Drives the code button's label during the wait. onTick shows whole seconds left by integer
	 * division, so 179400 ms shows 179, and onFinish re-enables the button and sets its resend
	 * text.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		public void onFinish() {
			r_btn_check.setClickable(true);
			r_btn_check.setText("重发");

		}
		public void onTick(long millisUntilFinished) {
			r_btn_check.setText(Long.toString(millisUntilFinished / 1000));
		}
	}	
}
