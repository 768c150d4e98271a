/*
 * Shows the signed-in user's profile, read once in onCreate from the "UserInfor" shared
 * preferences, so edits made elsewhere appear only when this screen is created again. The stored
 * sex code is turned into a label before display. The left button closes the screen and the right
 * button opens YzInfoEdit, unless USER_TYPE is "2".
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class YzInfo extends Activity{
	
	String mobile,name,homephone,sex,email,usertype;
	
	private TextView nameView,mobileView,sexView,homephoneView,emailView;
	private Button top_left_btn,top_right_btn;
	private TextView top_mid_title;
	private SharedPreferences sp;


	@Override
	public void onCreate(Bundle savedInstanceState) {
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ExitUtil.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.yzinfo);
		
		top_mid_title = (TextView) this.findViewById(R.id.top_mid_title);
		top_left_btn = (Button) this.findViewById(R.id.top_left_btn);
		top_right_btn = (Button) this.findViewById(R.id.top_right_btn);
		
		
		top_mid_title.setText("个人信息");
		top_left_btn.setVisibility(View.VISIBLE);
		
		top_right_btn.setText("编辑");	
		top_right_btn.setVisibility(View.VISIBLE);
        
		nameView = (TextView) this.findViewById(R.id.yzname);
		mobileView = (TextView) this.findViewById(R.id.yzmobile);
		sexView = (TextView) this.findViewById(R.id.yzsex);
		homephoneView = (TextView) this.findViewById(R.id.yzhomephone);
		emailView = (TextView) this.findViewById(R.id.yzemail);
		// Each key falls back to a default when it is absent: "0" for the user type and empty text
		// for the other fields.
		sp = getSharedPreferences("UserInfor", MODE_PRIVATE);	
		try{
			usertype = sp.getString("USER_TYPE", "0");
		}catch(Exception e){}	
		try{
			name = sp.getString("USER_TRUENAME", "");
		}catch(Exception e){}
		try{
			mobile = sp.getString("USER_MOBILE", "");
		}catch(Exception e){}
		try{
			homephone = sp.getString("USER_HOMEPHONE", "");
		}catch(Exception e){}
		try{
			sex = sp.getString("USER_SEX", "");
		}catch(Exception e){}
		try{
			email = sp.getString("USER_EMAIL", "");
		}catch(Exception e){}	
		// Code "0" shows 男 and "1" shows 女. Any other code, including the "2" that YzInfoEdit
		// stores when no sex was chosen, shows as empty text.
		if(sex.equals("0"))
			sex = "男";
		else if(sex.equals("1"))
			sex = "女";
		else
			sex = "";
		// Type "2" users cannot open the edit screen. The button was made visible above, so this
		// check must come after that step.
		if(usertype.equals("2"))
			top_right_btn.setVisibility(View.GONE);
		nameView.setText(name);
		mobileView.setText(mobile);
		sexView.setText(sex);
		homephoneView.setText(homephone);		
		emailView.setText(email);
	}
	
	public void top_left_btn_Click(View v){
		finish();
	}
	
	public void top_right_btn_Click(View v){
		Intent intent = new Intent(this, YzInfoEdit.class);
		startActivity(intent);
	}
}
