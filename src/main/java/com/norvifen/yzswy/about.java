/*
 * Static about screen: onCreate sets up a title bar with a back button and renders a fixed HTML
 * text into the content view. The back button just finishes the activity.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class about extends Activity
{
    private TextView top_mid_title;
    private Button top_left_btn;
    private TextView textcontent;

    @Override
    public void onCreate(Bundle savedInstanceState){
    	 // requestWindowFeature has to run before setContentView, which is why it comes first
    	 // here.
    	 requestWindowFeature(Window.FEATURE_NO_TITLE);
    	 ExitUtil.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.about);
        top_mid_title = (TextView) findViewById(R.id.top_mid_title);
        top_left_btn = (Button) findViewById(R.id.top_left_btn);
        top_mid_title.setText("关于");
        top_left_btn.setVisibility(View.VISIBLE);
        
        textcontent = (TextView) findViewById(R.id.content);
         String content="    扬州物业手机版，是扬州地区第一款专为物业小区定制的智能手机应用！其功能包括三个方面："
        		+"<br/> 1：公共端 " 
        		+"<br/>   主要有城市热点，常用电话，企业风采，等信息发布平台。"
        		+"<br/> 2:业主端 " 
                +"<br/>  主要功能有，小区诉求（咨询，报修，投诉），物业费缴交情况查询，停车位查询，本小区的公示公告信息，在线与物业企业进行交流，自己房屋的维修资金查询，本小区的新闻动态，物业公司的联系电话查询，物业服务企业介绍等一系列功能，小区业主可以在业主端查询到自己所居住的小区相关情况."
                +"<br/> 3:企业端"
        		+"<br/>   物管通平台主要有物业企业收费的详情介绍及报表台账，小区楼盘表叠加的与房屋相关的情况展示，小区停车位情况一览，业主投诉情况的查看，小区业主的报修情况查询，小区快递情况的统计查询 ，物管通平台与业主端平台紧密结合，为业主与物业企业交流搭建平台。 <br/><br/>"
        		+"  示例平台网址：http://www.property.example <br/> "
                + " 解释权归示例平台所有。<br/> "
        		+" 服务电话：0514-00000000  <br/> "
                +" 更多资讯请关注微信号“example_wx”";
        // Html.fromHtml turns each <br/> tag into a line break; the string holds no other markup.
        textcontent.setText(Html.fromHtml(content, null,null));
        
    }

    public void top_left_btn_Click(View view)
    {
    	// Closes only this activity, returning to whatever started it.
    	finish();
       
    }
}
