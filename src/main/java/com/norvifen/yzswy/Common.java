/*
 * Static helpers with no shared state, so the methods can be called in any order. They turn
 * web-service values, comma-separated tag strings and status codes into display text, check
 * password characters, scale design lengths to the screen, start the dialer or browser, hash text
 * and fetch images. The toast and activity helpers need a usable Context.
 */
package com.norvifen.yzswy;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.LinkedHashSet;
import java.util.Set;

import org.ksoap2.serialization.SoapObject;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

/**
 * 公共工具方法：屏幕尺寸换算、WebService 取值、推送标签、输入检查、提示、拨号、打开网址、MD5、下载图片、装修状态
 */
public class Common {

	/**
	 * 按设计稿宽度把长度换算成当前屏幕上的像素
	 * 
	 * @param designPx
	 *            设计稿上的长度
	 * @param designWidthPx
	 *            设计稿宽度（720 或 1080）
	 * @param screenWidthPx
	 *            屏幕宽度，0 时返回 0
	 */
	public static int getLengthDip(int designPx, int designWidthPx,
			int screenWidthPx) {
		// A zero width on either side returns 0 instead of dividing by zero or scaling against an
		// unmeasured screen.
		if (screenWidthPx == 0 || designWidthPx == 0) {
			return 0;
		}
		// Multiplying before dividing, in float, keeps the fraction until rounding. For example,
		// 100 * 720 / 1080 = 66.67 rounds to 67, and 360 * 1080 / 720 gives 540.
		return Math.round((float) designPx * screenWidthPx / designWidthPx);
	}

	/**
	 * 取 DataSet 一行中某列的文本，没有该列或为空时返回 ""
	 */
	public static String getwsVal(SoapObject row, String field) {
		try {
			if (row == null || !row.hasProperty(field)) {
				return "";
			}
			Object value = row.getProperty(field);
			if (value == null) {
				return "";
			}
			String text = value.toString();
			// The literal "anyType{}" is treated like an absent value, so callers get "" for it
			// too.
			if (text == null || text.equals("anyType{}")) {
				return "";
			}
			return text;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 逗号分隔的标签串转成推送标签集合，空项忽略
	 */
	public static Set<String> getTAGS(String tags) {
		// Insertion order is kept and duplicates are dropped, so " a, ,b,a" gives [a, b].
		Set<String> set = new LinkedHashSet<String>();
		if (tags == null) {
			return set;
		}
		for (String tag : tags.split(",")) {
			if (!tag.trim().equals("")) {
				set.add(tag.trim());
			}
		}
		return set;
	}

	/**
	 * 检查输入：含有英文字母和数字以外的字符时返回 true
	 */
	public static boolean checkInput(String s) {
		// Null counts as having no other characters, and so does "", because the loop never runs.
		if (s == null) {
			return false;
		}
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Only ASCII letters and digits pass. The first space, underscore or Chinese character
			// returns true at once.
			if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 显示提示
	 */
	public static void showToask(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * 打开拨号界面
	 */
	public static void callPhone(String tel, Context context) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
		// The new-task flag lets a Context that is not an Activity start the dialer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 用浏览器打开网址
	 */
	public static void openURL(String url, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * MD5 摘要，32 位小写十六进制
	 */
	public static String MD5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff maps each byte to 0..255, so a byte of -1 prints as "ff" and
				// every byte gives exactly two digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// A null argument fails inside the try and comes out wrapped in this RuntimeException.
			throw new RuntimeException(e);
		}
	}

	/**
	 * 同步下载图片
	 */
	public static Bitmap getHttpBitmap(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url)
				.openConnection();
		// The download blocks the calling thread for up to 5 s to connect and 10 s per read.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		InputStream is = null;
		try {
			is = conn.getInputStream();
			return BitmapFactory.decodeStream(is);
		} finally {
			if (is != null) {
				is.close();
			}
			conn.disconnect();
		}
	}

	/**
	 * 装修记录状态代码转文字，未知代码原样返回
	 */
	public static String zxState(String state) {
		// Codes other than 0, 1 and 2, such as "3", come back unchanged.
		if (state == null || state.equals("anyType{}")) {
			return "";
		} else if ("0".equals(state)) {
			return "正装修";
		} else if ("1".equals(state)) {
			return "已装修";
		} else if ("2".equals(state)) {
			return "已退还";
		}
		return state;
	}
}
