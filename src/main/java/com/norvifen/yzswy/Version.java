/*
 * Runs a first-launch guide that pages through four drawable images and then hands off to
 * MainIndex. onCreate checks key "v" in the "First" preferences and starts MainIndex at once when
 * it is "1". It then builds one ImageView and one indicator dot per image behind a ViewPager.
 * onStart schedules ScrollTask on a single background thread. That task advances currentItem and
 * posts to a main-thread Handler that turns the page. At the last page it stores "1" under "v" and
 * finishes. onStop shuts the executor down, and the next onStart creates a new one.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Version extends Activity {
    private SharedPreferences ft;
    private ViewPager viewPager; 
    private List<ImageView> imageViews;
    private String IsFirst="0";
    private List<View> dots; 
    /**
     * Written by the page listener on the UI thread and by ScrollTask on the executor thread,
     * hence volatile.
     */
    private volatile int currentItem = 0; 
    //异步加载图片
    public ImageLoader imageLoader;
    private int[] imageResId; // 图片ID
    private ScheduledExecutorService scheduledExecutorService;
    WebServiceUtils WebService=new WebServiceUtils();
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version);
        ft=getSharedPreferences("First", Context.MODE_PRIVATE);
        try{
        	IsFirst=ft.getString("v","0");
        	}catch(Exception e){}
        // startActivity and finish do not return early, so the rest of onCreate still builds the
        // pager.
        if(IsFirst.equals("1")){
            Intent mainIntent = new Intent(this, MainIndex.class);   
            this.startActivity(mainIntent);   
            this.finish(); 	
        	}
        imageLoader=new ImageLoader(getApplicationContext());
 		imageResId = new int[] { R.drawable.guide01,R.drawable.guide02, R.drawable.guide03,R.drawable.guide04};
 		imageViews = new ArrayList<ImageView>(); 
 		ImageView imageView;
 			for (int i = 0; i < imageResId.length; i++) { 
 			imageView = new ImageView(this); 
 			imageView.setImageResource(imageResId[i]); 
 			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP); 
 			imageViews.add(imageView);
 			}
 		//底部导航小圆点
 		dots = new ArrayList<View>();
 		// The layout provides five dots, so at most five images get indicators; with four images
 		// dots 0 to 3 are shown.
 		if(imageResId.length>0){
			dots.add(findViewById(R.id.wv_dot0));
		    findViewById(R.id.wv_dot0).setVisibility(View.VISIBLE);
 		} 
 		if(imageResId.length>1){
	    dots.add(findViewById(R.id.wv_dot1));
	    findViewById(R.id.wv_dot1).setVisibility(View.VISIBLE);
 		}
 		if(imageResId.length>2){
		dots.add(findViewById(R.id.wv_dot2));
		findViewById(R.id.wv_dot2).setVisibility(View.VISIBLE);
 		}
 		if(imageResId.length>3){
		dots.add(findViewById(R.id.wv_dot3));
		findViewById(R.id.wv_dot3).setVisibility(View.VISIBLE);
 		}
 		if(imageResId.length>4){
		dots.add(findViewById(R.id.wv_dot4));
		findViewById(R.id.wv_dot4).setVisibility(View.VISIBLE);
 		}
 		viewPager = (ViewPager) findViewById(R.id.wcvp); 
 		viewPager.setAdapter(new MyAdapter());
 		viewPager.setOnPageChangeListener(new MyPageChangeListener());
    }
    @Override  
    protected void onStart() {  
    	scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
    	// The first tick comes 1 second after start, then one every 5 seconds.
    	scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5, TimeUnit.SECONDS);
    	super.onStart();
    }
    @Override  
    protected void onStop() {  
    	 // shutdown stops further ticks while the activity is hidden; the new executor made in
    	 // onStart resumes from the current currentItem.
    	 scheduledExecutorService.shutdown();
    	 super.onStop();
    }
    //引导页图片适配器
    private class MyAdapter extends PagerAdapter {  
    	 
            @Override 
            public int getCount() { 
                return imageResId.length;
            } 
            @Override 
            public boolean isViewFromObject(View arg0, Object arg1) { 
                // instantiateItem returns the view itself as the page key, so identity comparison
                // is enough.
                return arg0 == arg1;
            } 
            @Override 
            public void destroyItem(View container, int position, Object object) { 
                ((ViewPager) container).removeView((View) object);
            } 
            @Override 
            public Object instantiateItem(View container, int position) { 
           	    ((ViewPager)container).addView(imageViews.get(position)); 
                return imageViews.get(position);
    		} 
        
            @Override 
            public void finishUpdate(View arg0) { 
            } 
            @Override 
            public void restoreState(Parcelable arg0, ClassLoader arg1) {  
            } 
            @Override 
            public Parcelable saveState() { 
                return null;
            } 
            @Override 
            public void startUpdate(View arg0) { 
            } 
     
        }

    //换页效果
   	private class MyPageChangeListener implements OnPageChangeListener {  
        /**
         * Starts at 0 to match the pager's initial page.
         */
        private int oldPosition = 0;  
   	@Override 
        public void onPageSelected(int position) { 
   	            currentItem = position; 
   	            dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal); 
   	            dots.get(position).setBackgroundResource(R.drawable.dot_focused); 
   	            oldPosition = position;
   	    }  
   	        
   	    @Override 
   	    public void onPageScrolled(int arg0, float arg1, int arg2) { 
   	    } 
   	        
   	    @Override 
   	    public void onPageScrollStateChanged(int arg0) { 
   	    } 
   }
   	// 切换当前显示的图片
 	private Handler handler = new Handler() { 
 	public void handleMessage(Message msg) { 
 			viewPager.setCurrentItem(currentItem);
 			}  
 	};                         
    private class ScrollTask implements Runnable { 
    @Override 
    public void run() { 
    	synchronized (viewPager) { 
    	System.out.println("currentItem: " + currentItem);
    	System.out.println("size: " + imageViews.size()); 
    	// With four images, ticks move the page 0 to 1 to 2 to 3, and the tick after index 3 ends
    	// the guide, so the last page stays up one full period. A user swipe to the last page also
    	// ends it on the next tick.
    	if(currentItem==imageViews.size()-1){
    		IsFirst="1";
    		Editor et=ft.edit(); 
    		et.putString("v", "1"); 
    		// commit writes synchronously before MainIndex starts, so the next launch already
    		// reads "1".
    		et.commit();
            Intent mainIntent = new Intent(Version.this, MainIndex.class);   
            Version.this.startActivity(mainIntent);   
            Version.this.finish(); 	
    	}else{
    		currentItem = (currentItem + 1) % imageViews.size(); 
    		handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
    	}
    }  
    }  
    }
}
