/*
 * Shows one news item. Title, category and time come straight from the extras set by the list,
 * while the body is fetched by id on a background task and converted from HTML there. Inline
 * images are downloaded during that same background conversion. The back button returns within the
 * tab group chosen by tabtype, as in the list.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;

public class NewsView extends Activity {
	private Button top_left_btn;
	private TextView top_mid_title;
	private String newsid;
	private String title;
	private String classname;
	private String createtime;
	TextView newsviewtitle;
	TextView newsviewclassname;
	TextView newsviewcreatetime;
	TextView newsviewcontent;
	private String content;
	private Spanned html;
	WebServiceUtils WebService = new WebServiceUtils();
	private Toast toast;
	private String tabtype = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ExitUtil.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsview);

		top_mid_title = (TextView) findViewById(R.id.top_mid_title);
		top_left_btn = (Button) findViewById(R.id.top_left_btn);
		top_left_btn.setVisibility(View.VISIBLE);
		top_mid_title.setText("新闻内容");

		try {
			tabtype = getIntent().getStringExtra("tabtype").toString();
		} catch (Exception e) {

		}
		// Unlike tabtype, these four extras have no guard, so a missing one throws in onCreate.
		newsid = getIntent().getStringExtra("newsid").toString();
		title = getIntent().getStringExtra("title").toString();
		classname = getIntent().getStringExtra("classname").toString();
		createtime = getIntent().getStringExtra("createtime").toString();

		newsviewtitle = (TextView) findViewById(R.id.newsviewtitle);
		newsviewclassname = (TextView) findViewById(R.id.newsviewclassname);
		newsviewcreatetime = (TextView) findViewById(R.id.newsviewcreatetime);
		newsviewcontent = (TextView) findViewById(R.id.newsviewcontent);

		newsviewtitle.setText(title);
		newsviewclassname.setText(classname);
		newsviewcreatetime.setText(createtime);

		toast = Toast.makeText(getApplicationContext(), "加载中...",
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		new getWebService().execute();
	}

	private class getWebService extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// Fetched by news id through the "News_Content" method.
			content = WebService.getNewsContent(newsid, "News_Content",
					NewsView.this);
			// 内容中的图片在后台线程取
			html = Html.fromHtml(content, imgGetter, null);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Back on the UI thread, the already-built Spanned is set, so no network work happens
			// here.
			newsviewcontent.setText(html);
			toast.cancel();
		}
	}

	// 用来自动获取网络图片
	Html.ImageGetter imgGetter = new Html.ImageGetter() {
		// Html.fromHtml calls this once per image source. Bounds are set to the image's intrinsic
		// size, so it appears at natural size. Any failure returns null, including a bad URL, a
		// network error, or a stream that does not decode (null drawable).
		public Drawable getDrawable(String source) {
			Drawable drawable = null;
			try {
				URL url = new URL(source);
				InputStream is = (InputStream) url.getContent();
				drawable = Drawable.createFromStream(is, "src");
				is.close();
				int width = drawable.getIntrinsicWidth();
				int height = drawable.getIntrinsicHeight();
				drawable.setBounds(0, 0, width, height); // 设置图片的显示位置
			} catch (Exception e) {
				return null;
			}
			return drawable;
		}
	};

	public void top_left_btn_Click(View v) {
		if (tabtype.equals("1")) {// 小区用户列表
			MainTabs.Main_GROUP.back();
		} else {
			HomeTabs.HOME_GROUP.back();
		}
	}
}
