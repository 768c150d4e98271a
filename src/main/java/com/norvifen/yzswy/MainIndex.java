/*
 * Builds the main tab screen from the stored user type, with a home tab, an optional middle tab
 * and a settings tab on the TabHost, and switches tabs and icon highlights from the bottom
 * RadioGroup. On creation it also starts a background version check. The check downloads an XML
 * descriptor and compares its version with the installed version name. On a mismatch a dialog
 * offers to download the package to external storage behind a progress bar, and the installer
 * opens only if the archive's signatures match this app's. The fields info and isup carry the
 * check's results from the worker thread to the UI thread.
 */
package com.norvifen.yzswy;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;

public class MainIndex extends TabActivity implements RadioGroup.OnCheckedChangeListener {
	private static final String TAB_TAG_HOME = "tab_tag_home";
	private static final String TAB_TAG_XQ = "tab_tag_xq";
	private static final String TAB_TAG_SET = "tab_tag_set";

	private RadioGroup mainTab;
	private RadioButton homeradio;// 首页图标
	private RadioButton myradio;// 我的小区图标
	private RadioButton setradio;// 设置图标

	private Intent mHomeIntent;
	private Intent mMyIntent;
	private Intent mSetIntent;
	private TabHost mTabHost;
	private SharedPreferences sp;
	/**
	 * Read from preferences in onCreate. "0" hides the tab bar, and "1" or "2" add a middle tab
	 * with different label and icons. Any other value adds no middle tab and leaves the bar as
	 * laid out.
	 */
	private String usertype = "";

	/**
	 * Filled by the background check. The dialog and the download thread read it later, so it is
	 * only meaningful once isup has become 1.
	 */
	private UpdataInfo info;// 升级
	/**
	 * Result code: 0 means no result or same version, 1 a different version, 2 a failed check, 3 a
	 * failed download.
	 */
	private int isup = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.n_main);

		mainTab = (RadioGroup) findViewById(R.id.main_tab);
		homeradio = (RadioButton) findViewById(R.id.radio_button0);
		myradio = (RadioButton) findViewById(R.id.radio_button1);
		setradio = (RadioButton) findViewById(R.id.radio_button2);

		// 此处从sp中获取用户信息，此处页面显示数据
		sp = getSharedPreferences("UserInfor", MODE_PRIVATE);
		// With nothing stored the default "0" applies, so a first launch shows no tab bar.
		usertype = sp.getString("USER_TYPE", "0");

		mainTab.setOnCheckedChangeListener(this);

		// The intents must exist before setupIntent, because each tab spec is built with one of
		// them as its content.
		prepareIntent();
		setupIntent();
		init();// 根据usertype队底部按钮状态修改

		// Runs off the UI thread, and its outcome is acted on in onPostExecute.
		new checkUpdate().execute();// 检查版本升级
	}

	private void prepareIntent() {
		mHomeIntent = new Intent(this, HomeTabs.class);
		mHomeIntent.putExtra("type", "1");
		mMyIntent = new Intent(this, MainTabs.class);
		mMyIntent.putExtra("type", "2");
		mSetIntent = new Intent(this, SettingActivity.class);
	}

	private void setupIntent() {
		this.mTabHost = getTabHost();
		this.mTabHost.addTab(buildTabSpec(TAB_TAG_HOME, R.string.main_home,
				R.drawable.sy_now, mHomeIntent));
		// Both user types register the middle tab under the same tag, so onCheckedChanged can
		// select it by TAB_TAG_XQ whatever the type.
		if (usertype.equals("1")) {// 居住户登陆
			this.mTabHost.addTab(buildTabSpec(TAB_TAG_XQ, R.string.main_xq,
					R.drawable.mycommunity_now, mMyIntent));

		} else if (usertype.equals("2")) {// 居委会或物业登陆
			this.mTabHost.addTab(buildTabSpec(TAB_TAG_XQ, R.string.main_qy,
					R.drawable.property, mMyIntent));
		}
		this.mTabHost.addTab(buildTabSpec(TAB_TAG_SET, R.string.main_set,
				R.drawable.set_now, mSetIntent));
	}

	/**
	 * Starts with the home icon highlighted and the others plain, matching the home tab, which is
	 * added first and shown first. The highlighted variants are sy2, wdxq2, property_light and
	 * sz2.
	 */
	private void init() {
		if (usertype.equals("0")) {
			mainTab.setVisibility(View.GONE);
		} else if (usertype.equals("1")) {
			mainTab.setVisibility(View.VISIBLE);
			homeradio.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.sy2, 0, 0);
			myradio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.wdxq,
					0, 0);
			setradio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sz,
					0, 0);
		} else if (usertype.equals("2")) {
			mainTab.setVisibility(View.VISIBLE);
			homeradio.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.sy2, 0, 0);
			myradio.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.property, 0, 0);
			setradio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sz,
					0, 0);
		}
	}

	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			Intent content) {
		return this.mTabHost
				.newTabSpec(tag)
				.setIndicator(getString(resLabel),
						getResources().getDrawable(resIcon))
				.setContent(content);
	}

	/**
	 * Each case selects the tab by tag, then gives the chosen button its highlighted icon and the
	 * other two their plain ones. For example, radio_button1 with usertype "2" ends up showing sy,
	 * property_light and sz.
	 */
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_button0:
			this.mTabHost.setCurrentTabByTag(TAB_TAG_HOME);
			homeradio.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.sy2, 0, 0);
			if (usertype.equals("1")) {
				myradio.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.wdxq, 0, 0);
			} else if (usertype.equals("2")) {
				myradio.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.property, 0, 0);
			}
			setradio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sz,
					0, 0);
			break;
		case R.id.radio_button1:
			this.mTabHost.setCurrentTabByTag(TAB_TAG_XQ);

			homeradio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sy,
					0, 0);
			if (usertype.equals("1")) {
				myradio.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.wdxq2, 0, 0);
			} else if (usertype.equals("2")) {
				myradio.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.property_light, 0, 0);
			}
			setradio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sz,
					0, 0);
			break;
		case R.id.radio_button2:
			this.mTabHost.setCurrentTabByTag(TAB_TAG_SET);

			homeradio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sy,
					0, 0);
			if (usertype.equals("1")) {
				myradio.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.wdxq, 0, 0);
			} else if (usertype.equals("2")) {
				myradio.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.property, 0, 0);
			}
			setradio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sz2,
					0, 0);
			break;
		}
	}

	/**
	 * Gives the installed versionName, or null if the package lookup throws; the exception is
	 * logged, not rethrown.
	 */
	private static String getVersionName(Context context) {
		String ret = null;

		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			ret = packInfo.versionName;
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}

		return ret;

	}

	/**
	 * Walks pull events until END_DOCUMENT and takes the element text via nextText for start tags
	 * named version, url or description, ignoring all other tags. A missing tag leaves that field
	 * unset, and a repeated tag keeps the last value.
	 */
	public static UpdataInfo getUpdataInfo(InputStream is) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "utf-8");
		int type = parser.getEventType();
		UpdataInfo info = new UpdataInfo();
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				if ("version".equals(parser.getName())) {
					info.setVersion(parser.nextText());
				} else if ("url".equals(parser.getName())) {
					info.setUrl(parser.nextText());
				} else if ("description".equals(parser.getName())) {
					info.setDescription(parser.nextText());
				}
				break;
			}
			type = parser.next();
		}
		return info;
	}

	protected void showUpdataDialog() {
		AlertDialog.Builder builer = new AlertDialog.Builder(this);
		builer.setTitle("版本升级");
		// Literal backslash-n sequences from the server become real line breaks, so a multi-line
		// message fits in one element.
		String smsg = info.getDescription().replace("\\n", "\n");
		builer.setMessage(smsg);
		builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				System.out.print("下载apk,更新");
				downLoadApk();
			}

		});
		builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				return;
			}
		});
		AlertDialog dialog = builer.create();
		dialog.show();
	}

	private class checkUpdate extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The descriptor address comes from the serverurl string resource, with a 5-second
				// connect timeout.
				String localversion = getVersionName(MainIndex.this);
				String path = getResources().getString(R.string.serverurl);
				URL url = new URL(path);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setConnectTimeout(5000);
				InputStream is = conn.getInputStream();
				info = getUpdataInfo(is);
				is.close();
				conn.disconnect();
				// Any difference sets isup to 1, not only a higher version. A descriptor without a
				// version tag throws here and is reported like a connection failure.
				if (info.getVersion().equals(localversion)) {
				} else {
					isup = 1;
				}
			} catch (Exception e) {
				isup = 2;
				e.printStackTrace();

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread. A value of 0 shows nothing.
			switch (isup) {
			case 1:
				showUpdataDialog();
				break;
			case 2:
				Toast.makeText(MainIndex.this.getApplicationContext(), "网络无法连接",
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(MainIndex.this.getApplicationContext(), "下载新版本失败",
						Toast.LENGTH_SHORT).show();
				break;
			}

		}
	}

	/**
	 * The progress dialog is shown on the UI thread, and the download and install run on a new
	 * thread. A failure there sets isup to 3 and reports through runOnUiThread, because
	 * onPostExecute has already run.
	 */
	protected void downLoadApk() {
		final ProgressDialog pd;
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 进度条的样式。
		pd.setMessage("正在下载更新");
		pd.show();
		new Thread() {
			@Override
			public void run() {
				try {
					File file = getFileFromServer(info.getUrl(), pd);
					sleep(3000);
					installApk(file);
					pd.dismiss(); //结束掉进度条对话框
				} catch (Exception e) {
					isup = 3;
					e.printStackTrace();
					//检查更新的结果早已显示，在界面线程提示并关掉进度条
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							Toast.makeText(MainIndex.this.getApplicationContext(), "下载新版本失败",
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			};
		}.start();
	}

	/**
	 * A null archive info, null signatures, or arrays that differ in count or order throw
	 * SecurityException. The download thread catches it and shows the failure toast.
	 */
	protected void installApk(File file) throws Exception {
		//只安装与本应用同一签名的安装包
		PackageManager pm = getPackageManager();
		PackageInfo apk = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
		if (apk == null || apk.signatures == null || !Arrays.equals(apk.signatures,
				pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures)) {
			throw new SecurityException("安装包签名与本应用不符");
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * Returns null when external storage is not mounted. Otherwise it writes to a fixed file name
	 * in the storage root, replacing any earlier download.
	 */
	public static File getFileFromServer(String path, ProgressDialog pd)
			throws Exception {
		// 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			// 获取到文件的大小
			pd.setMax(conn.getContentLength());
			InputStream is = conn.getInputStream();
			File file = new File(Environment.getExternalStorageDirectory(),
					"yzfdc.apk");
			FileOutputStream fos = new FileOutputStream(file);
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int len;
			int total = 0;
			// The progress value is the running byte total. For example, reads of 1024, 1024 and
			// 500 bytes give 1024, 2048 and then 2548.
			while ((len = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				total += len;
				// 获取当前下载量
				pd.setProgress(total);
			}
			fos.close();
			bis.close();
			is.close();
			return file;
		} else {
			return null;
		}
	}

}
