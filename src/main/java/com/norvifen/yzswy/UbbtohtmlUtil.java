/*
 * Static string rewriters for forum markup, built on three shared precompiled patterns.
 * clearHtmlTag strips angle-bracket tags. delHtmlTag drops fixed wrapper tags and shortens doubled
 * line breaks. clearem and clearupload turn bracket codes into HTML anchors. The replace overloads
 * swap a bracketed opening tag and its closing tag for given strings. Each method works on its own
 * input, so calls can come in any order.
 */
package com.norvifen.yzswy;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用于UBB代码过滤
 *
 */
public class UbbtohtmlUtil {
	/**
	 * Matches any run between "<" and ">", including across newlines.
	 */
	static Pattern p1 = Pattern.compile("<([^>]*)>", Pattern.DOTALL);
	/**
	 * Group 2 is the text between "[em" and the closing bracket, e.g. "12" for "[em12]".
	 */
	static Pattern pem = Pattern.compile("(\\[em([^\\[]+)\\])",
			Pattern.DOTALL);
	/**
	 * Group 2 holds the comma-separated attributes after "upload=", and group 3 the path after a
	 * single required space.
	 */
	static Pattern pupload = Pattern.compile(
			"(\\[upload=([^\\[]+)]) ([^\\[]+)(\\[/upload\\])", Pattern.DOTALL);

	/**
	 * 清除html标签
	 * 
	 * @param inputString
	 *            含有html标签的字符串
	 * @return 已经清除掉html标签的字符串
	 */
	public static String clearHtmlTag(String inputString) {
		// Each found tag's text is removed everywhere in the working copy. The matcher keeps
		// scanning the original input, so every tag is still found; e.g. "<b>hi</b> " becomes
		// "hi".
		String htmlStr = inputString;
		try {
			Matcher m = p1.matcher(htmlStr);
			while (m.find()) {
				int j = m.groupCount();
				for (int i = 1; i <= j; i++) {
					htmlStr = htmlStr.replace(m.group(), "");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return htmlStr.trim();
	}
	/**
	 * 清除回复正文中的对齐、颜色和段落标签，并合并重复的换行
	 * @param str:回复正文字符串
	 * @return 处理后的回复正文
	 */	
     public static String delHtmlTag(String str) {
    	// The break collapsing is a single non-overlapping pass, so "<br><br><br>" becomes
    	// "<br><br>", not "<br>"; a null input throws.
    	str= str.replace("[align=right][color=#000066]","").replace("[/color][/align]","");  	 
		str=str.replaceAll("<p>","");
   		str=str.replaceAll("</p>","");
		str=str.replaceAll("<br /><br />","<br />");
		str=str.replaceAll("<br/><br/>","<br/>");
		str=str.replaceAll("<br><br>","<br>");
		return str;		
    }
	/**
	 * 将em表情符号转换为图片链接
	 * 
	 * @param inputString
	 *            含有em表情符号的字符串
	 * @return 已经转换em表情符号的字符串
	 */
	public static String clearem(String inputString) {
		// Each "[emX]" becomes an anchor wrapping an img whose file name is "em" plus the
		// HTML-encoded X plus ".gif".
		String filtered = inputString;
		try {
			Matcher m = pem.matcher(filtered);
			while (m.find()) {
				int j = m.groupCount();
				for (int i = 1; i <= j; i++) {
					filtered = filtered.replace(
							m.group(),
							"<a href=\"http://bbs.forum.example/images/emot/em"
									+ TextUtils.htmlEncode(m.group(2))
									+ ".gif\"><img src=\"http://bbs.forum.example/images/emot/em"
									+ TextUtils.htmlEncode(m.group(2)) + ".gif\"></a>");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return filtered.trim();
	}

	/**
	 * 将upload附件转换为浏览链接
	 * 
	 * @param inputString
	 *            含有upload附件的字符串
	 * @return 已经转换upload附件的字符串
	 */
	public static String clearupload(String inputString) {
		String filtered = inputString;
		try {
			Matcher m = pupload.matcher(filtered);
			int i = 1;
			while (m.find()) {
				String filebz = m.group(2);
				filebz=filebz.toLowerCase();
				// Attributes are lowercased before splitting, so the shown name is lowercase.
				// Field 1 is the display name and field 2 the size in bytes. Fewer than three
				// fields or a non-numeric size throws, and the string is returned as converted so
				// far.
				String[] filebzarr=filebz.split(","); 
				int filebzarrlen = filebzarr.length;
				int fdaxiao=Integer.parseInt(filebzarr[2]);
				// Integer division: 2048 bytes shows as 2K, while 1023 shows as 0K.
				fdaxiao=fdaxiao/1024;   
					filtered = filtered
							.replace(
									m.group(),
													"<a href=\"http://bbs.forum.example/"
													+ TextUtils.htmlEncode(m.group(3))
													+ "\">浏览："
													+ TextUtils.htmlEncode(filebzarr[1])
													+ "("+fdaxiao+"K)</a>");
					                i++;
							}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return filtered.trim();
	}	
	
	/**
	 * Calls the six-argument replace. "[upload...]" becomes the img-tag prefix and "[/upload]"
	 * becomes " />", so the text between them ends up as the image source path.
	 */
	public static String UbbDecode(String Content) {
		return replace(Content, "upload(.*?)", "upload",
				"<img border=0 src=http://bbs.forum.example/", " />", "0");
	}

	/**
	 * Uses the same expression for the opening and closing tag.
	 */
	public static String replace(String strings, String regString_s,
			String replaceStr_s, String replaceStr_e, String islink) {
		return replace(strings, regString_s, regString_s, replaceStr_s,
				replaceStr_e, islink);
	}

	public static String replace(String strings, String regString_s,
			String regString_e, String replaceStr_s, String replaceStr_e,
			String islink) {
		String u = "";
		// The tag text is inserted as a raw regex and matched case-insensitively. The replacement
		// strings go to replaceAll, so any "$" or "\" in them is read as a group reference or
		// escape.
		Pattern p = Pattern.compile("(\\[" + regString_s + "\\])",
				Pattern.DOTALL | Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(strings);
		u = m.replaceAll(replaceStr_s);

		p = Pattern.compile("(\\[/" + regString_e + "\\])", Pattern.DOTALL
				| Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
		m = p.matcher(u);
		u = m.replaceAll(replaceStr_e);

		return u;
	}
}
