/*
 * Lets the user edit name, home phone, email and sex, and optionally change the password, then
 * submits all of them to a web service in an AsyncTask. The fields are prefilled from the
 * "UserInfor" preferences. The spinner listener keeps the field sex holding the chosen label, and
 * that label is turned into a "0"/"1"/"2" code both when it is sent and when it is saved. The
 * reply code decides the outcome. On "1", saveUserInfo either stores the profile and opens
 * MainIndex, or, after a password change, clears the stored user data and opens LoginActivity.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class YzInfoEdit extends Activity{
	
	String name,mobile,homephone,sex,oldpwd,email,pwd,repwd;
	private EditText nameView,homephoneView,emailView,oldpwdView,pwdView,repwdView;
	private Spinner sexView;
	private ArrayAdapter<String> adapter;
	/**
	 * Spinner positions are 0 for the no-choice prompt, 1 for male and 2 for female. The listener
	 * copies the chosen label into sex.
	 */
	private String[] sexname = {"请选择","男","女"};
    private Button top_left_btn,top_right_btn;
    private TextView top_mid_title;
    private SharedPreferences sp;
    /**
     * Reply code from the service. It is written on the background thread and read in
     * onPostExecute.
     */
    String ret = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		ExitUtil.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.yzinfoedit);
		
		top_mid_title = (TextView) this.findViewById(R.id.top_mid_title);
		top_left_btn = (Button) this.findViewById(R.id.top_left_btn);
		top_right_btn = (Button) this.findViewById(R.id.top_right_btn);		
		
		top_mid_title.setText("修改个人信息");
		top_left_btn.setVisibility(View.VISIBLE);
		
		top_right_btn.setText("提交");	
		top_right_btn.setVisibility(View.VISIBLE);
		
		sp = getSharedPreferences("UserInfor", MODE_PRIVATE);	
		try {
			name = sp.getString("USER_TRUENAME", "");
		} catch (Exception e) {}	
		try {
			mobile = sp.getString("USER_MOBILE", "");
		} catch (Exception e) {}	
		try {
			homephone = sp.getString("USER_HOMEPHONE", "");
		} catch (Exception e) {}	
		try {
			sex = sp.getString("USER_SEX", "");
		} catch (Exception e) {}			
		try {
			email = sp.getString("USER_EMAIL", "");
		} catch (Exception e) {}	

		
		nameView = (EditText) this.findViewById(R.id.yzname);
		sexView = (Spinner) this.findViewById(R.id.yzsex);
		homephoneView = (EditText) this.findViewById(R.id.yzhomephone);
		emailView = (EditText) this.findViewById(R.id.yzemail);
		oldpwdView = (EditText) this.findViewById(R.id.yzoldpwd);
		pwdView = (EditText) this.findViewById(R.id.yzpwd);
		repwdView = (EditText) this.findViewById(R.id.yzrepwd);
		
		homephoneView.setInputType(InputType.TYPE_CLASS_PHONE);
		emailView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		nameView.setText(name);
		homephoneView.setText(homephone);
		emailView.setText(email);
/*下拉框赋值*/
        adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,sexname);   
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sexView.setAdapter(adapter);
        // A Spinner normally reports its initial selection as well, so sex then holds a label from
        // sexname rather than the stored code.
        sexView.setOnItemSelectedListener(new sexSpinnerSelectedListener());
/*下拉框默认值*/
        if (sex.equals("0")) {	sexView.setSelection(1);	}
    	if (sex.equals("1")) {	sexView.setSelection(2);	}
    	if (sex.equals("2")) {	sexView.setSelection(0);	}
	}
	
	public void top_left_btn_Click(View v){
		finish();
	}
	
	public void top_right_btn_Click(View v){
		String msg = "";
		// Mobile has no input field here, so the value read from the preferences is sent
		// unchanged.
		oldpwd = oldpwdView.getText().toString();
		pwd = pwdView.getText().toString();
		repwd = repwdView.getText().toString();
		name = nameView.getText().toString();
		homephone = homephoneView.getText().toString();
		email = emailView.getText().toString();
		// The password checks run only if at least one of the three password fields has text. For
		// example, filling only the old password leaves pwd empty, which cannot pass the
		// minimum-length check.
		if(oldpwd.length()==0 && pwd.length()==0 && repwd.length()==0){
			msg = "";
		}else{
			// Each later check needs msg to be empty, so only the first failure is reported, on
			// the field it concerns. A true result from Common.checkInput counts as a rejected
			// password.
			if(Common.checkInput(pwd)){
				msg = "密码只能是英文和数字，不能有特殊字符";
				pwdView.setError(msg);
			}
			// Accepted lengths run from 6 to 20 characters inclusive: 6 and 20 pass, while 5 and
			// 21 fail.
			if(msg.length()==0 && pwd.length()<6){
				msg = "密码长度不能低于6位";
				pwdView.setError(msg);
			}
			if(msg.length()==0 && pwd.length()>20){
				msg = "密码长度不能超过20位";
				pwdView.setError(msg);
			}
			if(msg.length()==0 && !pwd.equals(repwd)){
				msg = "确认密码跟重置密码不一样";
				repwdView.setError(msg);
			}
		}
		if(msg.length()<=0){
			new getEditUserInfoService().execute();
		}
	}
	
	/**
	 * Runs only after the service replied "1". It repeats the submit-time test on the password
	 * fields to choose between keeping the session and forcing a new login.
	 */
	public void saveUserInfo(){

		if(oldpwd.length()==0 && pwd.length()==0 && repwd.length()==0){
			// At this point sex holds a spinner label. 男 becomes "0", 女 becomes "1", and anything
			// else, including the 请选择 prompt, becomes "2".
			if(sex.equals("男"))
			sex = "0";
		    else if(sex.equals("女"))
			sex = "1";
		    else
			sex = "2";
			// Mobile is not written because it cannot be edited here. commit writes synchronously,
			// so MainIndex, started next, reads the new values.
			Editor editor = sp.edit();
	        editor.putString("USER_TRUENAME",name);
	        editor.putString("USER_HOMEPHONE",homephone);
	        editor.putString("USER_EMAIL",email);
	        editor.putString("USER_SEX",sex);
	        editor.commit();     
	        Intent intent=new Intent();
            intent.setClass(this, MainIndex.class);
	        startActivity(intent);
		}else{
			showToast("修改密码后请重新登录");
			try{
				// Every key in UserInfor is removed, not only the profile fields, so the login
				// screen starts with no stored user.
				sp = getSharedPreferences("UserInfor",0 );
				sp.edit().clear().commit();
				}catch(Exception e){}	
			  Intent intent=new Intent();
			  intent.setClass(this, LoginActivity.class);
	          startActivity(intent);
		}
	}
	
	class sexSpinnerSelectedListener implements OnItemSelectedListener{
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
			// arg2 is the selected position. It indexes sexname directly, because sexname is the
			// adapter's data.
			sex = sexname[arg2];     

		}
		public void onNothingSelected(AdapterView<?> arg0) {

		}

	}
	
	public void showToast(String title) {
		 Toast toast = Toast.makeText(this, title, Toast.LENGTH_LONG);
		 toast.show();
	}
	
	   /**
	    * Sends the old and new passwords, the unchanged mobile, the edited fields and the sex code
	    * under the action name "YzUserUpdate".
	    */
	   private class getEditUserInfoService extends AsyncTask<Void, Void, Void>{
		    
	        @Override
	        protected Void doInBackground(Void... arg0) {
	        	//性别按代码提交：0-男 1-女 2-未选
	        	ret = WebServiceUtils.editYzUserInfo(oldpwd,pwd, mobile,name,email,homephone,
	        			sex.equals("男") ? "0" : sex.equals("女") ? "1" : "2","YzUserUpdate");
	            return null;
	        }
	        @Override
	        protected void onPostExecute(Void v) {
				// Reply "0" means failure, "1" means success followed by saveUserInfo, and "2"
				// marks the old-password field as wrong. Any other reply shows a generic failure
				// toast.
				if (ret.equals("0")) {	showToast("修改失败");}
				else if(ret.equals("1")){	showToast("修改成功");saveUserInfo();}				
				else if(ret.equals("2")){	oldpwdView.setError("旧密码不正确");}
				else{	showToast("绑定失败");	}
			}
	    }
}
