/*
 * Static help screen built the same way as the about screen and reusing its layout: a title bar
 * with a back button and a fixed HTML text describing the registration and binding steps.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class help extends Activity
{
    private TextView top_mid_title;
    private Button top_left_btn;
    private TextView textcontent;

    @Override
    public void onCreate(Bundle savedInstanceState){
    	 requestWindowFeature(Window.FEATURE_NO_TITLE);
    	 ExitUtil.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        
        // Reuses the about layout, so that layout must provide top_mid_title, top_left_btn and
        // content.
        setContentView(R.layout.about);
        top_mid_title = (TextView) findViewById(R.id.top_mid_title);
        top_left_btn = (Button) findViewById(R.id.top_left_btn);
        top_mid_title.setText("常见问题");
        top_left_btn.setVisibility(View.VISIBLE);
        
        textcontent = (TextView) findViewById(R.id.content);
         String content="    本系统采用实名认证的方式: "
        		+"<br/>     第1步：业主用户用自己的手机注册账号，如手机已在开通服务的小区物业公司管理处登记，将自动绑定所在小区。一个账号可以绑定多个物业。 "
        		+"<br/>   第2步：如业主手机在业主资料库中不存在，或非业主本人申请,可手动绑定您关注的用户信息。手动绑定的信息，需要所在物业公司确认后，即可用注册信息通过“示例平台” 、“示例平台APP”。"
                +"<br/>    第3步：业主登录系统后，可通过设置页面维护用户资料，增加或解除绑定您的用户信息。"
                +"<br/>企业用户注册，请致电0514-00000000联系。更多资讯请关注微信号“example_wx”。";
        // Each <br/> becomes a line break, putting each step on its own line.
        textcontent.setText(Html.fromHtml(content, null,null));
        
    }

    public void top_left_btn_Click(View view)
    {
    	// Back only finishes this activity.
    	finish();
       
    }
}
