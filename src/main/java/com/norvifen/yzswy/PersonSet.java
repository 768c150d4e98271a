/*
 * Holds screen, title-bar and device values for use across screens. Every field is static, so the
 * instance getters and setters all read and write one shared copy, and a value set through any
 * PersonSet object is seen by every other. Values stay 0 or null until set.
 */
package com.norvifen.yzswy;

//个人设置信息记录
public class PersonSet {

	private static int title_height;
	private static int screenWidthPx; //屏幕宽度  
	private static int screenHeightPx;  //屏幕高度  
	private static int title_left_btn_width;  //顶部左边按钮宽度  
	private static int title_left_btn_height;  //顶部左边按钮高度  

	/**
	 * Public as well, so it can be read or assigned directly without the accessors.
	 */
	public static String DeviceId;  //设备编码

	public int getTitleHeight(){
		return title_height;
	}
	public void setTitleHeight(int t_height){
		title_height=t_height;
	}
	public int getScreenWidthPx(){
		return screenWidthPx;
	}
	public void setScreenWidthPx(int s_WidthPx){
		screenWidthPx=s_WidthPx;
	}
	public int getScreenHeightPx(){
		return screenHeightPx;
	}
	public void setScreenHeightPx(int s_HeightPx){
		screenHeightPx=s_HeightPx;
	}
	public int getTitleLeftBtnWidth() {  
		return title_left_btn_width;  
	}  
	public void setTitleLeftBtnWidth(int title_left_btn_width) {  
		PersonSet.title_left_btn_width = title_left_btn_width;  
	}  
	public int getTitleLeftBtnHeight() {  
		return title_left_btn_height;  
	}  
	public void setTitleLeftBtnHeight(int title_left_btn_height) {  
		PersonSet.title_left_btn_height = title_left_btn_height;  
	}  
	public String getDeviceId() {  
		return DeviceId;  
	}  
	public void setDeviceId(String DeviceId) {  
		PersonSet.DeviceId = DeviceId;  
	}  

}
