/*
 * Wraps every call the app makes to one SOAP web service. Each request method stores the operation
 * name in the static SOAP_ACTION and MethodName, builds a SoapObject with its parameters (most add
 * the shared UserPass under ConPass or password), and hands it to webService. webService posts it
 * over HTTP to URL and returns the raw response, or null. Write operations return the reply's
 * text, the login methods build an int or a User, and list queries walk the reply to its table of
 * rows and pass that node, with its row count, to a private mapper that appends one HashMap per
 * row to the instance field mlist. Every request method catches any exception, stores its text in
 * the static result, and returns its default or whatever it had filled so far.
 */
package com.norvifen.yzswy;

import android.content.Context;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 用于调用WebService的一个工具类
 */
public class WebServiceUtils {
	// 命名空间
	private static final String NAMESPACE = "http://soap-namespace.example/";

	// 服务地址
	private static String URL = System.getProperty("yzswy.service.url", "http://webservice.example/Service.asmx");
	// SOAP动作
	private static String SOAP_ACTION = "";
	// 要调用的方法名称
	private static String MethodName = "";
	//token
	private static String UserPass = "YOUR_CON_PASS";

	/**
	 * Holds the toString text of the most recent exception caught by any request method or mapper.
	 * Being static, it is one value shared by all instances and all threads, and each catch block
	 * simply overwrites it.
	 */
	private static String result = "";
	/**
	 * Accumulator shared by every list query on this instance. Each mapper appends rows to this
	 * same list and returns it, and the query returns it too, so callers receive the live field
	 * rather than a copy. Only getLpbZList, getLpbHList and getAllXlist clear it before sending.
	 * In every other query, rows from earlier calls stay at the front. When a query fails or finds
	 * zero rows, the list comes back as it was.
	 */
	private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();

	/**
	 * Sends the prepared request and returns the response body. The address comes from the static
	 * URL and the SOAPAction header from the static SOAP_ACTION, so every caller assigns
	 * SOAP_ACTION before calling. The namespace and name inside rpc decide which operation element
	 * appears in the body.
	 */
	public static Object webService(SoapObject rpc) {
		// Stays null when the call throws IOException or XmlPullParserException, or when the
		// envelope reports no response. Callers treat null as failure, mostly through the
		// NullPointerException or ClassCastException that their own catch blocks then absorb.
		Object ret = null;
		// 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// bodyOut is assigned here and again through setOutputSoapObject below; both refer to the
		// same rpc object, so the request body is exactly the SoapObject the caller built.
		envelope.bodyOut = rpc;
		// 设置是否调用的是.NET开发的WebService
		envelope.dotNet = true;
		// With dotNet set just above, ksoap2 serializes the body in the layout it uses for .NET
		// services, which is the only layout every caller here relies on.
		envelope.setOutputSoapObject(rpc);
		// 实例化HttpTransportSE对象,并在构造方法中传入服务地址
		HttpTransportSE se = new HttpTransportSE(URL);
		// In ksoap2 a SoapFault is an IOException subclass, so a fault returned by the server also
		// ends in the IOException branch and the method returns null.
		try {
			// 调用WebService
			se.call(SOAP_ACTION, envelope);
			// getResponse throws a SoapFault when the body holds a fault rather than a result,
			// which lands in the IOException catch below instead of reaching the caller.
			if (envelope.getResponse() != null) {
				ret = envelope.getResponse();
			}

		} catch (IOException e) {
			// The stack trace only goes to standard error; the static result field is not touched
			// here, so a caller learns of the failure only through the null return.
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		// The value is either a scalar whose toString gives the reply text or a SoapObject tree.
		// Callers decide by casting, and a cast that does not hold throws ClassCastException
		// inside their own try block.
		return ret;
	}

	/** 用户登录方法 */
	public static int checkLogin(String userId, String pwd, String MethodName1) {
		// Defaults to 0, which is also what every failure yields. A null reply throws
		// NullPointerException on toString, and a non-numeric reply throws NumberFormatException;
		// both are caught below. A reply whose text is "3" returns 3.
		int ret = 0;
		// The SOAPAction value is the namespace with the operation name appended directly, with no
		// separator added, so the namespace's own trailing slash divides them. webService reads
		// this static at call time, so it must be set before the call.
		SOAP_ACTION = NAMESPACE + MethodName1;
		// MethodName names the request element built on the next line. It is static, so it keeps
		// whichever operation was used last by any method.
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		// This operation receives the shared UserPass under the key "password", while most
		// operations below send it as "ConPass". The three properties are written in the order
		// they are added.
		soapObject.addProperty("password", UserPass);
		soapObject.addProperty("UserName", userId);
		soapObject.addProperty("UserPassword", pwd);
		try {
			Object respone = WebServiceUtils.webService(soapObject);
			// parseInt rejects surrounding whitespace, decimals and empty text, so only a plain
			// integer reply such as "1" or "-2" passes; anything else falls back to 0 through the
			// catch.
			ret = Integer.parseInt(respone.toString());
		} catch (Exception e) {
			result = e.toString();
		}
		return ret;
	}

	/**
	 * 用户登录方法(业主)
	 * 
	 * @param userId
	 * @param pwd
	 * @param MethodName1
	 * @return
	 */
	public static User checkLogin1(String userId, String pwd,
			String MethodName1) {
		// Remains null on any failure: no reply, a reply with fewer children than the walk below
		// expects, a cast to SoapObject that does not hold, or a null from a column read.
		User user = null;
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		// Owners are identified by mobile number sent as MOBILEPHONE, whereas checkLogin2 sends
		// UserName for company accounts.
		soapObject.addProperty("MOBILEPHONE", userId);
		soapObject.addProperty("UserPassword", pwd);
		soapObject.addProperty("password", UserPass);
		try {
			// The reply is navigated by position only: the response's second child, its first
			// child, and that node's first child, which is the first data row. Any further rows
			// are ignored, and a shorter tree throws, leaving user null.
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds = (SoapObject) soapChilds0.getProperty(1);//获取返回属性
			SoapObject soapChilds1 = (SoapObject) soapChilds.getProperty(0);
			SoapObject soapChilds2 = (SoapObject) soapChilds1.getProperty(0);
			
			// Each column is read by name through Common.getwsVal. How a missing column comes back
			// is defined there, but a null for ANDROIDFLAG would make the equals check below throw
			// and leave user null.
			String userid = Common.getwsVal(soapChilds2, "USERID");
			String userame = Common.getwsVal(soapChilds2, "USERNAME");
			String truename = Common.getwsVal(soapChilds2, "TRUENAME");
			String hids = Common.getwsVal(soapChilds2, "HIDS");
			String zids = Common.getwsVal(soapChilds2, "ZIDS");
			String xids = Common.getwsVal(soapChilds2, "XIDS");
			String hnames = Common.getwsVal(soapChilds2, "HNAMES");
			String znames = Common.getwsVal(soapChilds2, "ZNAMES");
			String xnames = Common.getwsVal(soapChilds2, "XNAMES");
			String mobile = Common.getwsVal(soapChilds2, "MOBILEPHONE");
			String email=Common.getwsVal(soapChilds2, "USEREMAIL");
			String homephone=Common.getwsVal(soapChilds2, "HOMETEL");
			String sex=Common.getwsVal(soapChilds2, "SEX");
			String flag=Common.getwsVal(soapChilds2, "ANDROIDFLAG");
			String status=Common.getwsVal(soapChilds2, "STATUS");
			// An empty ANDROIDFLAG becomes "1", so a User built by this method never carries an
			// empty flag.
			if(flag.equals("")){
				flag="1";
			}
            // The nine company-side fields have no meaning for an owner and are passed as empty
            // strings so the one User constructor serves both kinds of login.
            String glxm="";
            String glxmmc="";
            String deptid="";
            String groupid="";
            String groupname="";
            String comid="";
            String companyname="";
            String lxdh="";
            String address="";
			// Arguments are positional. mobile and status come last, after the company fields, and
			// checkLogin2 passes its values in the same order, so swapping any two strings here
			// would silently mislabel fields.
			user = new User(userid, userame, truename, hids, zids,
					xids, hnames, znames, xnames, email, homephone, sex,
					flag, glxm,glxmmc,deptid,groupid,groupname,comid,companyname,lxdh,address,mobile,status);
		} catch (Exception e) {
			result = e.toString();
		}
		return user;
	}

	/** 用户登录方法(企业) */
	public static User checkLogin2(String userId, String pwd, String MethodName1) {
		// Same failure rule as checkLogin1: null when the call, the casts or the positional walk
		// fail.
		User user = null;
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		// Company accounts log in with the same three keys, in the same order, as checkLogin; only
		// the reply handling differs.
		soapObject.addProperty("password", UserPass);
		soapObject.addProperty("UserName", userId);
		soapObject.addProperty("UserPassword", pwd);
		try {
			// The reply is walked exactly as in checkLogin1: second child, first child, first
			// child, to reach the first data row.
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds = (SoapObject) soapChilds0.getProperty(1);//获取返回属性
			SoapObject soapChilds1 = (SoapObject) soapChilds.getProperty(0);
			SoapObject soapChilds2 = (SoapObject) soapChilds1.getProperty(0);
			
			// The company row names its identifier ID rather than USERID, and it carries no
			// owner-side house, community or contact columns.
			String userid = Common.getwsVal(soapChilds2, "ID");
			String userame = Common.getwsVal(soapChilds2, "USERNAME");
			String truename = Common.getwsVal(soapChilds2, "TRUENAME");
			// Owner-only fields are blanked so that the User built here has the same shape as an
			// owner's and code that reads it needs no separate type.
			String hids = "";
			String zids = "";
			String xids = "";
			String hnames = "";
			String znames = "";
			String xnames = "";
			String mobile = "";
			String email="";
			String homephone="";
			String sex="";
			String flag=Common.getwsVal(soapChilds2, "ANDROIDFLAG");
			// As for owners, an empty ANDROIDFLAG defaults to "1".
			if(flag.equals("")){
				flag="1";
			}
            // These nine columns are exactly the fields checkLogin1 leaves empty; note that LXTEL
            // is stored in lxdh.
            String glxm=Common.getwsVal(soapChilds2, "GLXM");
            String glxmmc=Common.getwsVal(soapChilds2, "GLXMMC");
            String deptid=Common.getwsVal(soapChilds2, "DEPTID");
            String groupid=Common.getwsVal(soapChilds2, "GROUPID");
            String groupname=Common.getwsVal(soapChilds2, "GROUPNAME");
            String comid=Common.getwsVal(soapChilds2, "COMID");
            String companyname=Common.getwsVal(soapChilds2, "COMPANYNAME");
            String lxdh=Common.getwsVal(soapChilds2, "LXTEL");
            String address=Common.getwsVal(soapChilds2, "ADDRESS");
            // Status is left empty for company users; only the owner login reads STATUS from the
            // reply.
            String stauts = "";
			user = new User(userid, userame, truename, hids, zids,xids, hnames,
					znames, xnames, email, homephone, sex,flag,glxm,glxmmc,deptid,groupid,groupname,comid,companyname,lxdh,address,mobile,stauts);
		} catch (Exception e) {
			result = e.toString();
		}
		return user;
	}

	/** 缴费查询 */
	public ArrayList<HashMap<String, String>> getSrarchList(String xm,
			String startTime, String endTime, String MethodName1,
			Context context) {
		// Only glxm and the two time bounds are sent, in that order; this query adds no UserPass
		// property.
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("glxm", xm);
		soapObject.addProperty("stimes", startTime);
		soapObject.addProperty("etimes", endTime);
		try {
			// List queries all share this walk: the response's second child, then its first child,
			// whose own children are the result rows, one SoapObject per row.
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);//获取返回属性
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			// A count of 0 skips the mapper, so the method returns mlist exactly as earlier calls
			// on this instance left it, which is empty only on a fresh instance.
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				// The mapper appends to mlist and returns that same list, so this assignment
				// rebinds the field to itself; the returned rows are the old ones followed by the
				// new.
				mlist = SfSrarchList(count, soapChilds, context);
			}
		} catch (Exception e) {
			// On failure mlist is returned as it stood, possibly with some rows appended before
			// the exception interrupted the mapper.
			result = e.toString();
		}
		return mlist;
	}

	/**
	 * 投诉管理
	 * 
	 * @param hid
	 *            户号ID
	 * @param xid
	 *            小区ID
	 * @param MethodName1
	 *            方法名
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getTsList(String hid, String xid,
			String MethodName1, Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		// ConPass carries the shared UserPass and Comid is sent as an empty string; Xid and Hid
		// carry the caller's values.
		soapObject.addProperty("ConPass", UserPass);
		soapObject.addProperty("Comid", "");
		soapObject.addProperty("Xid", xid);
		soapObject.addProperty("Hid", hid);
		try {
			// The reply is walked the same way as every list query: second child of the response,
			// then its first child, whose children are the complaint rows.
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);//获取返回属性
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				// TsList maps each complaint row into a map; getQyTsList reuses the same mapper,
				// so the two lists share keys.
				mlist = TsList(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	/**
	 * 投诉详情
	 * 
	 * @param tsid
	 * @param MethodName1
	 * @param context
	 * @return
	 */
	public String[] getTsView(String tsid, String MethodName1, Context context) {
		// Null unless the reply holds at least one row; then a one-element array holding that
		// row's STATUS.
		String[] ret = null;
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		soapObject.addProperty("ComplainId", tsid);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);//获取返回属性
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				List<String> listemp = new ArrayList<String>();
				// Only the first row is read even if the reply holds more; callers get no other
				// column from it.
				SoapObject soapChilds01 = (SoapObject) soapChilds.getProperty(0);
				listemp.add(Common.getwsVal(soapChilds01, "STATUS"));
				// With exactly one element, as here, toArray fills the supplied one-slot array and
				// returns it.
				ret = listemp.toArray(new String[1]);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return ret;
	}

	/**
	 * 投诉回复列表
	 * 
	 * @param complainid
	 *            投诉ID
	 * @param MethodName1
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getTsHf(String complainid,
			String MethodName1, Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		soapObject.addProperty("ComplainId", complainid);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);//获取返回属性
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				// Reply rows map through TsHf into hfcontent, fksj, fkmyd and hfstatus, keys
				// distinct from the complaint list's content and status.
				mlist = TsHf(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	/*** ============List数据解析相关============= **************/
	private ArrayList<HashMap<String, String>> SfSrarchList(int count,
			SoapObject soapChilds, Context context) {
		// Reads rows 0 through count-1 in reply order. Here columns are read with
		// getPropertyAsString, which in ksoap2 throws when a row lacks the named property; that
		// exception leaves this loop and is caught by getSrarchList, keeping the rows already
		// added.
		for (int startNum = 0; startNum < count; startNum++) {
			SoapObject soapChilds1 = (SoapObject) soapChilds
					.getProperty(startNum);
			// A fresh map per row matters: reusing one map would make every list entry refer to
			// the same object and show the last row's values.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("cname", soapChilds1.getPropertyAsString("CNAME"));
			map.put("ysje", soapChilds1.getPropertyAsString("YSJE"));
			map.put("ssje", soapChilds1.getPropertyAsString("SSJE"));
			mlist.add(map);
		}
		return mlist;
	}

	/**
	 * Maps complaint rows into the same eleven keys plus times that TsList produces, reading each
	 * column through Common.getwsVal.
	 */
	private ArrayList<HashMap<String, String>> TsView(int count,
			SoapObject soapChilds, Context context) {
		for (int startNum = 0; startNum < count; startNum++) {
			SoapObject soapChilds1 = (SoapObject) soapChilds
					.getProperty(startNum);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("tsid", Common.getwsVal(soapChilds1, "ID"));
			map.put("title", Common.getwsVal(soapChilds1, "TITLE"));
			map.put("content", Common.getwsVal(soapChilds1, "CONTENT"));
			map.put("cname", Common.getwsVal(soapChilds1, "CNAME"));
			map.put("lxtitle", Common.getwsVal(soapChilds1, "LXTITLE"));
			map.put("lsid", Common.getwsVal(soapChilds1, "LSID"));
			map.put("tsr", Common.getwsVal(soapChilds1, "TSR"));
			map.put("lxfs", Common.getwsVal(soapChilds1, "LXFS"));
			map.put("lxdz", Common.getwsVal(soapChilds1, "LXDZ"));
			map.put("djs", Common.getwsVal(soapChilds1, "DJS"));
			map.put("status", Common.getwsVal(soapChilds1, "STATUS"));
			// times keeps only the date. The +08:00 offset is removed, T becomes a space, and
			// split takes the text before the first space, so a value shaped
			// yyyy-MM-ddTHH:mm:ss+08:00 becomes yyyy-MM-dd. A value with neither T nor a space
			// passes through whole.
			map.put("times",
					Common.getwsVal(soapChilds1, "TIMES").toString()
							.replace("+08:00", "").replace("T", " ")
							.split(" ")[0]);
			mlist.add(map);
		}
		return mlist;
	}

	/**
	 * Row mapper shared by getTsList and getQyTsList. Each row becomes a map keyed tsid, title,
	 * content, cname, lxtitle, lsid, tsr, lxfs, lxdz, djs, status and times.
	 */
	private ArrayList<HashMap<String, String>> TsList(int count,
			SoapObject soapChilds, Context context) {
		for (int startNum = 0; startNum < count; startNum++) {
			SoapObject soapChilds1 = (SoapObject) soapChilds
					.getProperty(startNum);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("tsid", Common.getwsVal(soapChilds1, "ID"));
			map.put("title", Common.getwsVal(soapChilds1, "TITLE"));
			map.put("content", Common.getwsVal(soapChilds1, "CONTENT"));
			map.put("cname", Common.getwsVal(soapChilds1, "CNAME"));
			map.put("lxtitle", Common.getwsVal(soapChilds1, "LXTITLE"));
			map.put("lsid", Common.getwsVal(soapChilds1, "LSID"));
			map.put("tsr", Common.getwsVal(soapChilds1, "TSR"));
			map.put("lxfs", Common.getwsVal(soapChilds1, "LXFS"));
			map.put("lxdz", Common.getwsVal(soapChilds1, "LXDZ"));
			map.put("djs", Common.getwsVal(soapChilds1, "DJS"));
			map.put("status", Common.getwsVal(soapChilds1, "STATUS"));
			// TIMES is reduced to its date part as in TsView. An empty TIMES yields an empty
			// string, because splitting an empty string returns one empty element, so index 0
			// exists.
			map.put("times",
					Common.getwsVal(soapChilds1, "TIMES").toString()
							.replace("+08:00", "").replace("T", " ")
							.split(" ")[0]);
			mlist.add(map);
		}
		return mlist;
	}

	private ArrayList<HashMap<String, String>> TsHf(int count,
			SoapObject soapChilds, Context context) {
		for (int startNum = 0; startNum < count; startNum++) {
			SoapObject soapChilds1 = (SoapObject) soapChilds
					.getProperty(startNum);
			HashMap<String, String> map = new HashMap<String, String>();
			// The hf prefix keeps these keys apart from the complaint list's content and status
			// keys, so both kinds of map can sit side by side without colliding.
			map.put("hfcontent", Common.getwsVal(soapChilds1, "CONTENT"));
			map.put("fksj", Common.getwsVal(soapChilds1, "FKSJ"));
			map.put("fkmyd", Common.getwsVal(soapChilds1, "FKMYD"));
			map.put("hfstatus", Common.getwsVal(soapChilds1, "STATUS"));
			mlist.add(map);
		}
		return mlist;
	}

	/**
	 * 小区公告列表
	 * 
	 * @param ClassId
	 *            类别ID
	 * @param XqID
	 *            小区ID
	 * @param pageIndex
	 * @param pageSize
	 * @param MethodName1
	 *            方法名
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getNewsList(String ClassId,
			String XqID, int pageIndex, int pageSize, String MethodName1,
			Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		soapObject.addProperty("ClassId", ClassId);
		soapObject.addProperty("XqID", XqID);
		// pageIndex and pageSize are added as Java ints, so ksoap2 writes them as integer values
		// rather than text.
		soapObject.addProperty("pageIndex", pageIndex);
		soapObject.addProperty("pageSize", pageSize);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				// NewsList reads columns with getPropertyAsString, so a row missing any of them
				// throws and stops the mapping at that row, keeping earlier rows.
				mlist = NewsList(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	private ArrayList<HashMap<String, String>> NewsList(int count,
			SoapObject soapChilds, Context context) {
		for (int startNum = 0; startNum < count; startNum++) {
			SoapObject soapChilds1 = (SoapObject) soapChilds
					.getProperty(startNum);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("classname", soapChilds1.getPropertyAsString("CLASSNAME"));
			map.put("id", soapChilds1.getPropertyAsString("ID"));
			map.put("title", soapChilds1.getPropertyAsString("TITLE"));
			map.put("classid", soapChilds1.getPropertyAsString("CLASSID"));
			// createtime keeps only the date: the offset goes, T becomes a space, and the first
			// space-separated part is kept, turning yyyy-MM-ddTHH:mm:ss+08:00 into yyyy-MM-dd.
			map.put("createtime", soapChilds1.getPropertyAsString("CREATETIME")
					.toString().replace("+08:00", "").replace("T", " ")
					.split(" ")[0]);
			map.put("createuser", soapChilds1.getPropertyAsString("CREATEUSER"));
			// RN is copied as text; nothing here reorders rows, so the list follows the reply's
			// order.
			map.put("rn", soapChilds1.getPropertyAsString("RN"));
			mlist.add(map);
		}
		return mlist;
	}

	/**
	 * 公告详情
	 * 
	 * @param newsid 新闻ID
	 * @param MethodName1
	 * @param context
	 * @return
	 */
	public String getNewsContent(String newsid, String MethodName1,
			Context context) {
		// Returns "" when the call fails or the reply has no row, and otherwise the CONTENT column
		// of the first row.
		String ret = "";
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		soapObject.addProperty("ID", newsid);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			// There is no count check here: an empty table makes getProperty(0) throw, and the
			// catch turns that into the "" default.
			SoapObject soapChilds1 = (SoapObject) soapChilds.getProperty(0);
			ret = soapChilds1.getPropertyAsString("CONTENT");
		} catch (Exception e) {
			result = e.toString();
		}
		return ret;
	}

	/**
	 * 小区电话查询
	 * 
	 * @param xqid 小区ID
	 * @param MethodName1
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getPhoneContent(String xqid,
			String MethodName1, Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		// The community id goes under XQID in upper case, unlike XqID in getNewsList; SOAP element
		// names are case-sensitive XML names, so each key must match what the service expects.
		soapObject.addProperty("XQID", xqid);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				mlist = phoneList(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	private ArrayList<HashMap<String, String>> phoneList(int count,
			SoapObject soapChilds, Context context) {
		for (int startNum = 0; startNum < count; startNum++) {
			SoapObject soapChilds1 = (SoapObject) soapChilds
					.getProperty(startNum);
			HashMap<String, String> map = new HashMap<String, String>();
			// Only TNAME and TEL are kept from each row; any other column the service returns is
			// dropped.
			map.put("tname", Common.getwsVal(soapChilds1, "TNAME"));
			map.put("tel", Common.getwsVal(soapChilds1, "TEL"));
			mlist.add(map);
		}
		return mlist;
	}

	/**
	 * 报修列表
	 * 
	 * @param Hid
	 *            户号ID
	 * @param MethodName1
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getRepairList(String Hid,
			String XqID, int pageIndex, int pageSize, String MethodName1,
			Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		soapObject.addProperty("hid", Hid);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);//获取返回属性
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				// RepairList is also the mapper getQyRepairList uses, so owner and company repair
				// lists produce the same keys.
				mlist = RepairList(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	private ArrayList<HashMap<String, String>> RepairList(int count,
			SoapObject soapChilds, Context context) {
		for (int startNum = 0; startNum < count; startNum++) {
			SoapObject soapChilds1 = (SoapObject) soapChilds
					.getProperty(startNum);
			HashMap<String, String> map = new HashMap<String, String>();
			// TYPENAME goes under classname and BXSJ under createtime, the same key names NewsList
			// fills, so code that reads those keys can take rows from either list.
			map.put("classname", soapChilds1.getPropertyAsString("TYPENAME"));
			map.put("id", soapChilds1.getPropertyAsString("ID"));
			map.put("title", soapChilds1.getPropertyAsString("TITLE"));
			// BXSJ is cut to its date: offset removed, T replaced by a space, and the text before
			// the first space kept.
			map.put("createtime",
					soapChilds1.getPropertyAsString("BXSJ").toString()
							.replace("+08:00", "").replace("T", " ")
							.split(" ")[0]);
			map.put("xname", soapChilds1.getPropertyAsString("XNAME"));
			map.put("zname", soapChilds1.getPropertyAsString("ZNAME"));
			map.put("hname", soapChilds1.getPropertyAsString("HNAME"));
			map.put("content", soapChilds1.getPropertyAsString("CONTENT"));
			map.put("docontent", soapChilds1.getPropertyAsString("DOCONTENT"));// 执行情况
			map.put("fkcontent", soapChilds1.getPropertyAsString("FKCONTENT"));// 反馈情况
			// LYID is stored under ly as returned, with no translation into a label.
			map.put("ly", soapChilds1.getPropertyAsString("LYID"));
			map.put("status", soapChilds1.getPropertyAsString("STATUS"));
			mlist.add(map);
		}
		return mlist;
	}

	/**
	 * 添加报修
	 * 
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 * @param xid
	 *            小区ID
	 * @param zid
	 *            组团ID
	 * @param hid
	 *            户号ID
	 * @param bxr
	 *            报修人
	 * @param lxfs
	 *            联系方式
	 * @param lxdz
	 *            联系地址
	 * @param type
	 *            类型ID
	 * @param MethodName1
	 * @return
	 */
	public static String addrepair(String title, String content, String xid,
			String zid, String hid, String bxr, String lxfs, String lxdz,
			String type, String MethodName1) {
		// Returns the reply's text, or "0" when the call throws or the response is null.
		String ret = "0";
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		soapObject.addProperty("title", title);
		soapObject.addProperty("content", content);
		soapObject.addProperty("xid", xid);
		soapObject.addProperty("zid", zid);
		soapObject.addProperty("hid", hid);
		soapObject.addProperty("bxr", bxr);
		soapObject.addProperty("lxfs", lxfs);
		soapObject.addProperty("lxdz", lxdz);
		// The repair type goes under typeid, and userid is always sent as an empty string.
		soapObject.addProperty("typeid", type);
		soapObject.addProperty("userid", "");
		try {
			Object result1 = WebServiceUtils.webService(soapObject);
			// A null response is checked here, so "0" comes from the default rather than from a
			// caught NullPointerException; the profile and SMS methods further down rely on the
			// catch instead.
			if (result1 != null) {
				ret = result1.toString();
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return ret;
	}

	/**
	 * 获取其他内容
	 * 
	 * @param classid
	 *            公告: 1 供水停电:3
	 * @param xid
	 *            小区
	 * @param MethodName1
	 * @return
	 */
	public String getOtherContent(String classid, String xid,
			String MethodName1, Context context) {
		// Defaults to "" rather than "0", so a failure here yields an empty string.
		String ret = "";
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		// classid selects the kind of content and xid the community; both are sent as strings,
		// even the numeric class values the Javadoc lists.
		soapObject.addProperty("classid", classid);
		soapObject.addProperty("xid", xid);
		try {
			Object result1 = WebServiceUtils.webService(soapObject);
			if (result1 != null) {
				ret = result1.toString();
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return ret;
	}

	/**
	 * 提交投诉
	 * 
	 * @param title
	 *            标题
	 * @param xqid
	 *            小区ID
	 * @param content
	 *            内容
	 * @param lx
	 *            类型 (1咨询 2投诉 3建议)
	 * @param tsname
	 *            投诉人姓名
	 * @param lxfs
	 *            联系电话
	 * @param lxdz
	 *            联系地址
	 * @param MethodName1
	 * @return 0-失败 1-成功
	 */
	public static String addts(String title, String xqid, String content,
			String lx, String tsname, String lxfs, String lxdz, String tsrid,
			String MethodName1) {
		String ret = "0";
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		soapObject.addProperty("title", title);
		soapObject.addProperty("xqid", xqid);
		soapObject.addProperty("content", content);
		soapObject.addProperty("lx", lx);
		// ly is fixed at "61" and sfsm at "1" for every submission from this method, and userid is
		// sent empty; only the remaining fields come from the caller.
		soapObject.addProperty("ly", "61");
		soapObject.addProperty("userid", "");
		soapObject.addProperty("tsname", tsname);
		soapObject.addProperty("sfsm", "1");
		soapObject.addProperty("lxfs", lxfs);
		soapObject.addProperty("lxdz", lxdz);
		// tsrid is added last, after the contact fields, and is passed through unchanged.
		soapObject.addProperty("tsrid", tsrid);
		try {
			Object result1 = WebServiceUtils.webService(soapObject);
			if (result1 != null) {
				ret = result1.toString();
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return ret;
	}

	/**
	 * 投诉满意度
	 * 
	 * @param tsid
	 *            投诉ID
	 * @param lsid
	 *            投诉处理人ID
	 * @param myd
	 *            满意度
	 * @param content
	 *            内容
	 * @param MethodName1
	 * @return
	 */
	public static String addtsmyd(String tsid, String lsid, String myd,
			String content, String MethodName1) {
		String ret = "0";
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		// Property names here are capitalized (TsId, LsId, Myd, Content), unlike the lowercase
		// names addts sends; each must match the service's own parameter names.
		soapObject.addProperty("TsId", tsid);
		soapObject.addProperty("LsId", lsid);
		soapObject.addProperty("Myd", myd);
		soapObject.addProperty("Content", content);
		try {
			Object result1 = WebServiceUtils.webService(soapObject);
			if (result1 != null) {
				ret = result1.toString();
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return ret;
	}

	/**
	 * 公告
	 * 
	 * @param XqID
	 *            小区ID
	 * 
	 * @param MethodName1
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getNoticeList(String XqID,
			String MethodName1, Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		soapObject.addProperty("XqID", XqID);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);//获取返回属性
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				// NoticeList keeps id, title and the date part of UPDATETIME for each row.
				mlist = NoticeList(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	private ArrayList<HashMap<String, String>> NoticeList(int count,
			SoapObject soapChilds, Context context) {
		for (int startNum = 0; startNum < count; startNum++) {
			SoapObject soapChilds1 = (SoapObject) soapChilds
					.getProperty(startNum);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", soapChilds1.getPropertyAsString("ID"));
			map.put("title", soapChilds1.getPropertyAsString("TITLE"));
			// UPDATETIME is stored under createtime, the key NewsList uses for its date, and is
			// cut to yyyy-MM-dd the same way.
			map.put("createtime", soapChilds1.getPropertyAsString("UPDATETIME")
					.toString().replace("+08:00", "").replace("T", " ")
					.split(" ")[0]);
			mlist.add(map);
		}
		return mlist;
	}

	/**
	 * 公告详情
	 * 
	 * @param newsid
	 *            ID
	 * @param MethodName1
	 * @param context
	 * @return
	 */
	public String getNoticeContent(String newsid, String MethodName1,
			Context context) {
		String ret = "";
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		soapObject.addProperty("ID", newsid);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			// The request and parsing match getNewsContent; only the operation name the caller
			// passes differs. An empty table throws at getProperty(0) and the method returns "".
			SoapObject soapChilds1 = (SoapObject) soapChilds.getProperty(0);
			ret = soapChilds1.getPropertyAsString("CONTENT");
		} catch (Exception e) {
			result = e.toString();
		}
		return ret;
	}

	/**
	 * 户缴费比例
	 * 
	 * @param hid
	 *            户号ID
	 * 
	 * @param MethodName1
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getCostList(String hid,
			String MethodName1, Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		soapObject.addProperty("hid", hid);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				// CostList puts a caption row before the data, so a reply with 3 rows adds 4
				// entries to mlist.
				mlist = CostList(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	private ArrayList<HashMap<String, String>> CostList(int count,
			SoapObject soapChilds, Context context) {
		// The caption's id defaults to "0" and is replaced by the first row's ID when that can be
		// read; the empty catch keeps a malformed first row from stopping the caption.
		String tid = "0";
		try {
			SoapObject soapChilds_t1 = (SoapObject) soapChilds.getProperty(0);
			tid = soapChilds_t1.getPropertyAsString("ID");
		} catch (Exception tex) {
		}
		// map2 is a caption row: its values are the column titles, its status is "9", and its id
		// copies the first data row's ID.
		HashMap<String, String> map2 = new HashMap<String, String>();
		map2.put("id", tid);
		map2.put("createtime", "缴费日期");
		map2.put("ssje", "实收金额");
		map2.put("status", "9");
		map2.put("stime", "开始日期");
		map2.put("etime", "结束日期");
		// Added before the loop, so the caption row precedes this call's data rows; because mlist
		// is not cleared, rows from earlier calls still come before it.
		mlist.add(map2);
		for (int startNum = 0; startNum < count; startNum++) {
			SoapObject soapChilds1 = (SoapObject) soapChilds
					.getProperty(startNum);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", soapChilds1.getPropertyAsString("ID"));
			// createtime keeps the whole timestamp here, only dropping the offset and replacing T,
			// unlike the list mappers that cut to the date.
			map.put(
					"createtime",
					soapChilds1.getPropertyAsString("JFTIME").toString()
							.replace("+08:00", "").replace("T", " "));
			map.put("ssje", soapChilds1.getPropertyAsString("SSJE"));
			map.put("status", soapChilds1.getPropertyAsString("STATUS"));
			// STIME and ETIME are cut at the first space with no T replacement, so a value shaped
			// yyyy-MM-dd HH:mm:ss keeps yyyy-MM-dd, while one shaped yyyy-MM-ddTHH:mm:ss is kept
			// whole.
			map.put("stime", soapChilds1.getPropertyAsString("STIME")
					.split(" ")[0]);
			map.put("etime", soapChilds1.getPropertyAsString("ETIME")
					.split(" ")[0]);
			mlist.add(map);
		}
		return mlist;
	}

	/**
	 * 户缴费情况
	 * 
	 * @param sfid
	 *            收费日志ID
	 * 
	 * @param MethodName1
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getCostMxList(String sfid,
			String MethodName1, Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		// sfid selects one charge record, and each row of the reply is one of its line items.
		soapObject.addProperty("sfid", sfid);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				mlist = CostMxList(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	private ArrayList<HashMap<String, String>> CostMxList(int count,
			SoapObject soapChilds, Context context) {
		for (int startNum = 0; startNum < count; startNum++) {
			SoapObject soapChilds1 = (SoapObject) soapChilds
					.getProperty(startNum);
			HashMap<String, String> map = new HashMap<String, String>();
			// Line items keep id, mjxg, price, fname and ssje as strings; no arithmetic is done on
			// them here.
			map.put("id", soapChilds1.getPropertyAsString("ID"));
			map.put("mjxg", soapChilds1.getPropertyAsString("MJXG"));
			map.put("price", soapChilds1.getPropertyAsString("PRICE"));
			map.put("fname", soapChilds1.getPropertyAsString("FNAME"));
			map.put("ssje", soapChilds1.getPropertyAsString("SSJE"));
			mlist.add(map);
		}
		return mlist;
	}

	/**
	 * 户车位费情况
	 * 
	 * @param hid
	 *            房产ID
	 * 
	 * @param MethodName1
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getCheweiList(String hid,
			String MethodName1, Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		soapObject.addProperty("hid", hid);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				// CheweiList adds a caption row before the data rows, as CostList does.
				mlist = CheweiList(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	private ArrayList<HashMap<String, String>> CheweiList(int count,
			SoapObject soapChilds, Context context) {
		// The caption row uses the same five keys as the data rows; unlike CostList's, it has no
		// id or status key.
		HashMap<String, String> map2 = new HashMap<String, String>();
		map2.put("stime", "开始日期");
		map2.put("etime", "结束日期");
		map2.put("name", "类型");
		map2.put("cname", "车位名称");
		map2.put("money", "租金");
		mlist.add(map2);
		for (int startNum = 0; startNum < count; startNum++) {
			SoapObject soapChilds1 = (SoapObject) soapChilds
					.getProperty(startNum);
			HashMap<String, String> map = new HashMap<String, String>();
			// STIMES and ETIMES are cut at the first space to leave the date part; a value without
			// a space is kept whole.
			map.put("stime", soapChilds1.getPropertyAsString("STIMES").split(
					" ")[0]);
			map.put("etime", soapChilds1.getPropertyAsString("ETIMES").split(
					" ")[0]);
			map.put("name", soapChilds1.getPropertyAsString("NAME"));
			map.put("cname", soapChilds1.getPropertyAsString("CNAME"));
			map.put("money", soapChilds1.getPropertyAsString("MONEY"));
			mlist.add(map);
		}
		return mlist;
	}

	/**
	 * 开箱车位
	 * 
	 * @param xid
	 *            小区ID
	 * 
	 * @param MethodName1
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getKxCheweiList(String xid,
			String MethodName1, Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		soapObject.addProperty("xid", xid);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				// KxCheweiList maps rows directly, with no caption row.
				mlist = KxCheweiList(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	private ArrayList<HashMap<String, String>> KxCheweiList(int count,
			SoapObject soapChilds, Context context) {
		for (int startNum = 0; startNum < count; startNum++) {
			SoapObject soapChilds1 = (SoapObject) soapChilds
					.getProperty(startNum);
			HashMap<String, String> map = new HashMap<String, String>();
			// Rows keep id, name, cname and price; a row missing any of them throws out of the
			// loop.
			map.put("id", soapChilds1.getPropertyAsString("ID"));
			map.put("name", soapChilds1.getPropertyAsString("NAME"));
			map.put("cname", soapChilds1.getPropertyAsString("CNAME"));
			map.put("price", soapChilds1.getPropertyAsString("PRICE"));
			mlist.add(map);
		}
		return mlist;
	}

	/**
	 * 团购列表
	 * 
	 * @param SQID
	 *            社区ID
	 * @param Class
	 *            团购类别
	 * @param pageIndex
	 * @param pageSize
	 * @param MethodName1
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getProList(String SQID,
			String Class, int pageIndex, int pageSize, String MethodName1,
			Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		soapObject.addProperty("SQID", SQID);
		// The parameter named Class shadows java.lang.Class inside this method; only lowercase
		// class is reserved, so this compiles and is sent under the key "Class".
		soapObject.addProperty("Class", Class);
		soapObject.addProperty("pageIndex", pageIndex);
		soapObject.addProperty("pageSize", pageSize);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				mlist = ProList(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	private ArrayList<HashMap<String, String>> ProList(int count,
			SoapObject soapChilds, Context context) {
		for (int startNum = 0; startNum < count; startNum++) {
			SoapObject soapChilds1 = (SoapObject) soapChilds
					.getProperty(startNum);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", soapChilds1.getPropertyAsString("ID"));
			map.put("title", soapChilds1.getPropertyAsString("TITLE"));
			map.put("price", soapChilds1.getPropertyAsString("PRICE"));
			map.put("tgpic", soapChilds1.getPropertyAsString("TGPIC"));
			// UPDATETIME is cut to its date after removing the offset and the T separator.
			map.put("updatetime", soapChilds1.getPropertyAsString("UPDATETIME")
					.toString().replace("+08:00", "").replace("T", " ")
					.split(" ")[0]);
			mlist.add(map);
		}
		return mlist;
	}

	/**
	 * 修改业主信息
	 * 
	 * @param oldpwd
	 * @param pwd
	 * @param mobile
	 * @param name
	 * @param email
	 * @param hometel
	 * @param sex
	 * @param MethodName1
	 * @return
	 */
	public static String editYzUserInfo(String oldpwd, String pwd,
			String mobile, String name, String email, String hometel,
			String sex, String MethodName1) {
		// Returns the reply text; a null reply makes toString throw, and the catch leaves the "0"
		// default in place.
		String ret = "0";
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		// The old password and the new one travel in one request with the profile fields, so the
		// service receives them together.
		soapObject.addProperty("UserOldPass", oldpwd);
		soapObject.addProperty("NewPass", pwd);
		soapObject.addProperty("MobilePhone", mobile);
		soapObject.addProperty("TrueName", name);
		soapObject.addProperty("UserEmail", email);
		soapObject.addProperty("HomeTel", hometel);
		soapObject.addProperty("UserSex", sex);
		try {
			Object respone = WebServiceUtils.webService(soapObject);
			ret = respone.toString();
		} catch (Exception e) {
			result = e.toString();
		}
		return ret;
	}

	// 发送短信
	public static String sendMessage(String mobile, String MethodName1) {
		String ret = "0";
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		// The number goes as MobileNum; the reply text is returned unparsed, and "0" appears only
		// when the call fails or the reply is null.
		soapObject.addProperty("MobileNum", mobile);
		try {
			Object respone = WebServiceUtils.webService(soapObject);
			ret = respone.toString();
		} catch (Exception e) {
			result = e.toString();
		}
		return ret;

	}

	// 短信验证
	public static String checkMessageCode(String mobile, String code,
			String MethodName1) {
		String ret = "0";
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		soapObject.addProperty("MobileNum", mobile);
		// MobileNum and CheckCode are sent together in one request, and the reply's text is
		// returned without interpretation.
		soapObject.addProperty("CheckCode", code);
		try {
			Object respone = WebServiceUtils.webService(soapObject);
			ret = respone.toString();
		} catch (Exception e) {
			result = e.toString();
		}
		return ret;

	}

	/**
	 * 添加用户
	 * 
	 * @param username
	 * @param pwd
	 * @param truename
	 * @param phone
	 * @param MethodName1
	 * @return
	 */
	public static String userAdd(String username, String pwd, String truename,
			String phone, String MethodName1) {
		String ret = "0";
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		soapObject.addProperty("UserName", username);
		soapObject.addProperty("UserPass", pwd);
		soapObject.addProperty("TrueName", truename);
		soapObject.addProperty("MOBILEPHONE", phone);
		try {
			Object respone = WebServiceUtils.webService(soapObject);
			ret = respone.toString();
		} catch (Exception e) {
			result = e.toString();
		}
		return ret;

	}

	/**
	 * 添加用户
	 * 
	 * @param username
	 * @param pwd
	 * @param truename
	 * @param phone
	 * @param MethodName1
	 * @return
	 */
	public static String userAddwithmob(String username, String pwd,
			String truename, String phone, String MethodName1) {
		// The request built here matches userAdd key for key and in the same order; only the
		// operation name the caller passes differs.
		String ret = "0";
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		soapObject.addProperty("UserName", username);
		soapObject.addProperty("UserPass", pwd);
		soapObject.addProperty("TrueName", truename);
		soapObject.addProperty("MOBILEPHONE", phone);
		try {
			Object respone = WebServiceUtils.webService(soapObject);
			ret = respone.toString();
		} catch (Exception e) {
			result = e.toString();
		}
		return ret;

	}

	/**
	 * @param mobile
	 */
	public ArrayList<HashMap<String, String>> autoBindHs(String mobile,
			String action, String MethodName1, Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		// UserId is sent as an empty string, followed by the caller's Mobile and Action values.
		soapObject.addProperty("UserId", "");
		soapObject.addProperty("Mobile", mobile);
		soapObject.addProperty("Action", action);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				// autobingList keeps cname, zname and hname from each row.
				mlist = autobingList(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	/**
	 * 绑定户号
	 * 
	 * @param phone
	 * @param xid
	 * @param hid
	 * @param MethodName1
	 * @return
	 */
	public static String bindHs(String phone, String xid, String hid,
			String MethodName1) {
		String ret = "0";
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		// Key names here are upper case (MOBILEPHONE, XQID, HID); the reply text is returned, with
		// "0" when the reply is null or the call fails.
		soapObject.addProperty("MOBILEPHONE", phone);
		soapObject.addProperty("XQID", xid);
		soapObject.addProperty("HID", hid);
		try {
			Object respone = WebServiceUtils.webService(soapObject);
			ret = respone.toString();
		} catch (Exception e) {
			result = e.toString();
		}
		return ret;
	}

	private ArrayList<HashMap<String, String>> autobingList(int count,
			SoapObject soapChilds, Context context) {
		for (int startNum = 0; startNum < count; startNum++) {
			SoapObject soapChilds1 = (SoapObject) soapChilds
					.getProperty(startNum);
			HashMap<String, String> map = new HashMap<String, String>();
			// A row missing CNAME, ZNAME or HNAME throws here and ends the mapping, keeping rows
			// already added.
			map.put("cname", soapChilds1.getPropertyAsString("CNAME"));
			map.put("zname", soapChilds1.getPropertyAsString("ZNAME"));
			map.put("hname", soapChilds1.getPropertyAsString("HNAME"));
			mlist.add(map);
		}
		return mlist;
	}

	/**
	 * 绑定组团
	 * 
	 * @param Xid
	 * @param MethodName1
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getLpbZList(String Xid,
			String MethodName1, Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		soapObject.addProperty("Xid", Xid);
		// Clearing before the call means a failed or empty request returns an empty list instead
		// of the previous query's rows; getLpbHList and getAllXlist do the same.
		mlist.clear();
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				mlist = LpbZList(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	private ArrayList<HashMap<String, String>> LpbZList(int count,
			SoapObject soapChilds, Context context) {
		for (int startNum = 0; startNum < count; startNum++) {
			SoapObject soapChilds1 = (SoapObject) soapChilds
					.getProperty(startNum);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", soapChilds1.getPropertyAsString("ID"));
			// The suffix 幢 is appended to every zname, so a ZNAME of "3" is stored as "3幢".
			map.put("zname", soapChilds1.getPropertyAsString("ZNAME") + "幢");
			mlist.add(map);
		}
		return mlist;
	}

	/**
	 * 绑定户号
	 * 
	 * @param Zid
	 * @param MethodName1
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getLpbHList(String Zid,
			String MethodName1, Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		soapObject.addProperty("Zid", Zid);
		// Cleared before sending, as in getLpbZList, so the result holds only this building's
		// rows.
		mlist.clear();
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				mlist = LpbHList(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	private ArrayList<HashMap<String, String>> LpbHList(int count,
			SoapObject soapChilds, Context context) {
		for (int startNum = 0; startNum < count; startNum++) {
			SoapObject soapChilds1 = (SoapObject) soapChilds
					.getProperty(startNum);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", soapChilds1.getPropertyAsString("ID"));// 户号ID
			// ID, XID, ZID and HNAME are required: a missing one throws out of the loop, while the
			// three columns below are optional.
			map.put("xid", soapChilds1.getPropertyAsString("XID"));
			map.put("zid", soapChilds1.getPropertyAsString("ZID"));
			map.put("hname", soapChilds1.getPropertyAsString("HNAME"));
			// HUZHU, SFMJ and SJHM are each read in their own try block, so a row lacking them
			// still produces a map with an empty string in each missing slot; the exception text
			// goes to result.
			String huzhu = "";
			try {
				huzhu = soapChilds1.getPropertyAsString("HUZHU");
			} catch (Exception e) {
				result = e.toString();
			}
			map.put("huzhu", huzhu);
			String sfmj = "";
			try {
				sfmj = soapChilds1.getPropertyAsString("SFMJ");
			} catch (Exception e) {
				result = e.toString();
			}
			map.put("sfmj", sfmj);
			String sjhm = "";
			try {
				sjhm = soapChilds1.getPropertyAsString("SJHM");
			} catch (Exception e) {
				result = e.toString();
			}
			map.put("sjhm", sjhm);
			mlist.add(map);
		}
		return mlist;
	}

	/**
	 * 企业报修列表
	 * 
	 * @param MethodName1
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getQyRepairList(String XqID,
			int pageIndex, int pageSize, String MethodName1, Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		// Comid, Zid, Hid and Status are sent as empty strings; only Xid carries the caller's
		// value.
		soapObject.addProperty("Comid", "");
		soapObject.addProperty("Xid", XqID);
		soapObject.addProperty("Zid", "");
		soapObject.addProperty("Hid", "");
		soapObject.addProperty("Status", "");
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				// Rows go through RepairList, the same mapper as getRepairList, so company and
				// owner repair lists share keys.
				mlist = RepairList(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	/**
	 * Builds the same keys from the same columns as RepairList, cutting BXSJ to its date in the
	 * same way.
	 */
	private ArrayList<HashMap<String, String>> QyRepairList(int count,
			SoapObject soapChilds, Context context) {
		for (int startNum = 0; startNum < count; startNum++) {
			SoapObject soapChilds1 = (SoapObject) soapChilds
					.getProperty(startNum);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("classname", soapChilds1.getPropertyAsString("TYPENAME"));
			map.put("id", soapChilds1.getPropertyAsString("ID"));
			map.put("title", soapChilds1.getPropertyAsString("TITLE"));
			map.put("createtime",
					soapChilds1.getPropertyAsString("BXSJ").toString()
							.replace("+08:00", "").replace("T", " ")
							.split(" ")[0]);
			map.put("xname", soapChilds1.getPropertyAsString("XNAME"));
			map.put("zname", soapChilds1.getPropertyAsString("ZNAME"));
			map.put("hname", soapChilds1.getPropertyAsString("HNAME"));
			map.put("content", soapChilds1.getPropertyAsString("CONTENT"));
			map.put("docontent", soapChilds1.getPropertyAsString("DOCONTENT"));// 执行情况
			map.put("fkcontent", soapChilds1.getPropertyAsString("FKCONTENT"));// 反馈情况
			map.put("ly", soapChilds1.getPropertyAsString("LYID"));
			map.put("status", soapChilds1.getPropertyAsString("STATUS"));
			mlist.add(map);
		}
		return mlist;
	}

	/**
	 * 企业投诉列表
	 * 
	 * @param xid
	 *            小区ID
	 * @param MethodName1
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getQyTsList(String xid,
			String MethodName1, Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		soapObject.addProperty("Comid", "");
		soapObject.addProperty("Xid", xid);
		soapObject.addProperty("Status", "");
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				// Complaint rows reuse TsList, the mapper getTsList uses.
				mlist = TsList(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	/**
	 * 企业欠费楼栋列表
	 * 
	 * @param zid
	 *            组团ID
	 * @param MethodName1
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getQyQfList(String zid,
			String MethodName1, Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		// Comid and Xid are sent empty and Zid carries the caller's value.
		soapObject.addProperty("Comid", "");
		soapObject.addProperty("Xid", "");
		soapObject.addProperty("Zid", zid);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				mlist = QyQfList(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	private ArrayList<HashMap<String, String>> QyQfList(int count,
			SoapObject soapChilds, Context context) {
		for (int startNum = 0; startNum < count; startNum++) {
			// Each row is wrapped in a try. If a required column such as XNAME or JZMJ is missing,
			// or the child is not a SoapObject, the loop stops at that row and returns the rows
			// gathered so far instead of passing the exception to getQyQfList.
			try {
				SoapObject soapChilds1 = (SoapObject) soapChilds
						.getProperty(startNum);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("xname", soapChilds1.getPropertyAsString("XNAME"));
				map.put("zname", soapChilds1.getPropertyAsString("ZNAME"));
				map.put("hname", soapChilds1.getPropertyAsString("HNAME"));
				map.put("jzmj", soapChilds1.getPropertyAsString("JZMJ"));
				map.put("tnmj", soapChilds1.getPropertyAsString("TNMJ"));
				String times = "";
				try {
					// TIMES is cut at the first space without removing an offset or T, so a value
					// shaped yyyy-MM-ddTHH:mm:ss+08:00 is kept whole.
					times = soapChilds1.getPropertyAsString("TIMES").toString()
							.split(" ")[0];
				} catch (Exception timeex) {
					// A missing TIMES only empties this field; the row is still added.
					result = timeex.toString();
				}
				map.put("times", times);
				String huzhu = "";
				try {
					huzhu = soapChilds1.getPropertyAsString("HUZHU");
				} catch (Exception e) {
					result = e.toString();
				}
				map.put("huzhu", huzhu);
				String sfmj = "";
				try {
					sfmj = soapChilds1.getPropertyAsString("SFMJ");
				} catch (Exception e) {
					result = e.toString();
				}
				map.put("sfmj", sfmj);
				String sjhm = "";
				try {
					sjhm = soapChilds1.getPropertyAsString("SJHM");
				} catch (Exception e) {
					result = e.toString();
				}
				map.put("sjhm", sjhm);
				mlist.add(map);
			} catch (Exception ex) {
				// break rather than continue: after the first bad row, later rows are not tried.
				break;
			}
		}
		return mlist;
	}
	/**
	 * 企业短信提醒
	 * 
	 * @param xid
	 *            小区ID
	 * @param MethodName1
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getMessageList(String xid,
			String MethodName1, Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		soapObject.addProperty("Comid", "");
		soapObject.addProperty("Xid", xid);
		soapObject.addProperty("Zid", "");
		soapObject.addProperty("Hid", "");
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			
			if (count > 0) {
				// QyMessageList maps id, status, message and the date part of TIMES for each row.
				mlist = QyMessageList(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	private ArrayList<HashMap<String, String>> QyMessageList(int count,
			SoapObject soapChilds, Context context) {
		
		for (int startNum = 0; startNum < count; startNum++) {
			
			// As in QyQfList, a failure on the required columns ends the loop early but keeps
			// earlier rows, and no exception reaches getMessageList.
			try {
				SoapObject soapChilds1 = (SoapObject) soapChilds
						.getProperty(startNum);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("id", soapChilds1.getPropertyAsString("ID"));
				map.put("status", soapChilds1.getPropertyAsString("STATUS"));
				map.put("message", soapChilds1.getPropertyAsString("MESSAGE"));
				String times = "";
				try {
					// TIMES loses its offset, T becomes a space, and the part before the first
					// space is kept; a missing TIMES leaves times empty without dropping the row.
					times = soapChilds1
							.getPropertyAsString("TIMES")
							.toString()
							.replace("+08:00", "").replace("T", " ")
							.split(" ")[0];
				} catch (Exception timeex) {
					result = timeex.toString();
				}
				map.put("times", times);
				mlist.add(map);
			} catch (Exception ex) {
				break;
			}
		}
		return mlist;
	}

	/**
	 * 户表数列表（电表、水表、煤气）
	 * 
	 * @param Comid
	 *            企业ID
	 * @param Xid
	 *            小区ID
	 * @param Zid
	 *            组团ID
	 * @param Hid
	 *            户号ID
	 * @param MethodName1
	 *            方法名
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getHKzList(String Comid,
			String Xid, String Zid, String Hid, String MethodName1,
			Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("Comid", Comid);
		soapObject.addProperty("Xid", Xid);
		soapObject.addProperty("Zid", Zid);
		soapObject.addProperty("Hid", Hid);
		// ConPass is added last here; the other parameters follow the method signature's order.
		soapObject.addProperty("ConPass", UserPass);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				mlist = HKzList(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	private ArrayList<HashMap<String, String>> HKzList(int count,
			SoapObject soapChilds, Context context) {
		// The caption row uses the five data keys and is added before any data row is read, so it
		// stays in mlist even if a later row throws.
		HashMap<String, String> map2 = new HashMap<String, String>();
		map2.put("stime", "开始日期");
		map2.put("etime", "结束日期");
		map2.put("dbs", "电表述");
		map2.put("sbs", "水表数");
		map2.put("mqs", "煤气数");
		mlist.add(map2);
		for (int startNum = 0; startNum < count; startNum++) {
			SoapObject soapChilds1 = (SoapObject) soapChilds
					.getProperty(startNum);
			HashMap<String, String> map = new HashMap<String, String>();
			// STIME and ETIME keep only the text before the first space; DBS, SBS and MQS are
			// copied as returned.
			map.put("stime", Common.getwsVal(soapChilds1, "STIME").split(" ")[0]);
			map.put("etime", Common.getwsVal(soapChilds1, "ETIME").split(" ")[0]);
			map.put("dbs", Common.getwsVal(soapChilds1, "DBS"));
			map.put("sbs", Common.getwsVal(soapChilds1, "SBS"));
			map.put("mqs", Common.getwsVal(soapChilds1, "MQS"));
			mlist.add(map);
		}
		return mlist;
	}

	/**
	 * 户租信
	 * 
	 * @param Comid
	 *            企业ID
	 * @param Xid
	 *            小区ID
	 * @param Zid
	 *            组团ID
	 * @param Hid
	 *            户号ID
	 * @param MethodName1
	 *            方法名
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getHZxList(String Comid,
			String Xid, String Zid, String Hid, String MethodName1,
			Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("Comid", Comid);
		soapObject.addProperty("Xid", Xid);
		soapObject.addProperty("Zid", Zid);
		soapObject.addProperty("Hid", Hid);
		soapObject.addProperty("ConPass", UserPass);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				mlist = HZxList(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	private ArrayList<HashMap<String, String>> HZxList(int count,
			SoapObject soapChilds, Context context) {
		// The caption row uses stimes and etimes, with an s, matching this mapper's data keys,
		// while HKzList uses stime and etime.
		HashMap<String, String> map2 = new HashMap<String, String>();
		map2.put("stimes", "开始日期");
		map2.put("etimes", "结束日期");
		map2.put("zxname", "申请人");
		map2.put("money1", "保证金");
		map2.put("money2", "退还数");
		map2.put("state", "状态");
		mlist.add(map2);
		for (int startNum = 0; startNum < count; startNum++) {
			SoapObject soapChilds1 = (SoapObject) soapChilds
					.getProperty(startNum);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("stimes",
					Common.getwsVal(soapChilds1, "STIMES").split(" ")[0]);
			map.put("etimes",
					Common.getwsVal(soapChilds1, "ETIMES").split(" ")[0]);
			map.put("zxname", Common.getwsVal(soapChilds1, "ZXNAME"));
			map.put("money1", Common.getwsVal(soapChilds1, "MONEY1"));
			map.put("money2", Common.getwsVal(soapChilds1, "MONEY2"));
			// STATE is read directly with getPropertyAsString, not through getwsVal, and passed to
			// Common.zxState, whose returned text is stored; a row missing STATE throws out of the
			// loop.
			map.put("state", Common.zxState(soapChilds1
					.getPropertyAsString("STATE")));
			mlist.add(map);
		}
		return mlist;
	}

	/**
	 * 快递公司列表
	 * 
	 * @param MethodName1
	 *            方法名
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getKdgsList(String MethodName1,
			Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		// ConPass is the only parameter, and every row of the reply becomes an entry.
		soapObject.addProperty("ConPass", UserPass);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				mlist = KdgsList(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	private ArrayList<HashMap<String, String>> KdgsList(int count,
			SoapObject soapChilds, Context context) {
		for (int startNum = 0; startNum < count; startNum++) {
			SoapObject soapChilds1 = (SoapObject) soapChilds
					.getProperty(startNum);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", Common.getwsVal(soapChilds1, "ID"));
			map.put("expressname", Common.getwsVal(soapChilds1, "EXPRESSNAME"));
			// The KD100 column is stored under kdcode here.
			map.put("kdcode", Common.getwsVal(soapChilds1, "KD100"));
			mlist.add(map);
		}
		return mlist;
	}

	/**
	 * 通用（投诉类型、保修类型）列表
	 * 
	 * @param MethodName1
	 *            方法名
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getCommonList(String MethodName1,
			Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				mlist = CommonList(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	private ArrayList<HashMap<String, String>> CommonList(int count,
			SoapObject soapChilds, Context context) {
		for (int startNum = 0; startNum < count; startNum++) {
			SoapObject soapChilds1 = (SoapObject) soapChilds
					.getProperty(startNum);
			HashMap<String, String> map = new HashMap<String, String>();
			// Each row reduces to an id and title pair read through Common.getwsVal.
			map.put("id", Common.getwsVal(soapChilds1, "ID"));
			map.put("title", Common.getwsVal(soapChilds1, "TITLE"));
			mlist.add(map);
		}
		return mlist;
	}

	/**
	 * 小区列表
	 * 
	 * @param MethodName1
	 *            方法名
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getAllXlist(String MethodName1,
			Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		// Cleared first, like the building and house lookups, so this result holds only the rows
		// of this call.
		mlist.clear();
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				mlist = XList(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	private ArrayList<HashMap<String, String>> XList(int count,
			SoapObject soapChilds, Context context) {
		for (int startNum = 0; startNum < count; startNum++) {
			SoapObject soapChilds1 = (SoapObject) soapChilds
					.getProperty(startNum);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", Common.getwsVal(soapChilds1, "ID"));
			map.put("xname", Common.getwsVal(soapChilds1, "XNAME"));
			mlist.add(map);
		}
		return mlist;
	}

	/**
	 * 物业企业列表
	 * 
	 * @param MethodName1
	 *            方法名
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getQYFCList(String MethodName1,
			Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				mlist = qyfcList(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	private ArrayList<HashMap<String, String>> qyfcList(int count,
			SoapObject soapChilds, Context context) {
		for (int startNum = 0; startNum < count; startNum++) {
			SoapObject soapChilds1 = (SoapObject) soapChilds
					.getProperty(startNum);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", Common.getwsVal(soapChilds1, "ID"));
			// COMPANYNAME is stored under cname; the other columns keep lowercase forms of their
			// own names.
			map.put("cname", Common.getwsVal(soapChilds1, "COMPANYNAME"));
			map.put("frdb", Common.getwsVal(soapChilds1, "FRDB"));
			map.put("lxtel", Common.getwsVal(soapChilds1, "LXTEL"));
			map.put("zz", Common.getwsVal(soapChilds1, "ZZ"));
			map.put("yyzz", Common.getwsVal(soapChilds1, "YYZZ"));
			map.put("jgdmz", Common.getwsVal(soapChilds1, "JGDMZ"));
			map.put("address", Common.getwsVal(soapChilds1, "ADDRESS"));
			map.put("lxr", Common.getwsVal(soapChilds1, "LXR"));
			map.put("logo", Common.getwsVal(soapChilds1, "LOGO"));
			map.put("istj", Common.getwsVal(soapChilds1, "ISTJ"));
			mlist.add(map);
		}
		return mlist;
	}

	/**
	 * 获取快递选项列表
	 * 
	 * @param mobile
	 *            手机号码
	 * @param code
	 *            收件码
	 * @param xid
	 *            小区
	 * @param expressid
	 *            快递公司
	 * @param MethodName1
	 *            方法名
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getKdList(String mobile,
			String code, String xid, String expressid, String MethodName1,
			Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("mobile", mobile);
		soapObject.addProperty("code", code);
		soapObject.addProperty("xid", xid);
		soapObject.addProperty("expressid", expressid);
		// ConPass goes last, after the four lookup values, which are sent as strings in signature
		// order.
		soapObject.addProperty("ConPass", UserPass);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				mlist = KdList(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	private ArrayList<HashMap<String, String>> KdList(int count,
			SoapObject soapChilds, Context context) {
		for (int startNum = 0; startNum < count; startNum++) {
			SoapObject soapChilds1 = (SoapObject) soapChilds
					.getProperty(startNum);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", Common.getwsVal(soapChilds1, "ID"));
			map.put("pid", Common.getwsVal(soapChilds1, "PID"));
			map.put("code", Common.getwsVal(soapChilds1, "CODE"));
			map.put("address", Common.getwsVal(soapChilds1, "ADDRESS"));
			map.put("mobile", Common.getwsVal(soapChilds1, "MOBILE"));
			map.put("name", Common.getwsVal(soapChilds1, "NAME"));
			map.put("img", Common.getwsVal(soapChilds1, "IMG"));
			map.put("status", Common.getwsVal(soapChilds1, "STATUS"));
			map.put("expressid", Common.getwsVal(soapChilds1, "EXPRESSID"));
			// rtime keeps only the date part of R_TIME after the offset and T are removed.
			map.put("rtime",
					Common.getwsVal(soapChilds1, "R_TIME").replace("+08:00", "")
							.replace("T", " ").split(" ")[0]);
			map.put("img1", Common.getwsVal(soapChilds1, "IMG1"));
			map.put("xid", Common.getwsVal(soapChilds1, "XID"));
			map.put("remark", Common.getwsVal(soapChilds1, "REMARK"));
			map.put("expressname", Common.getwsVal(soapChilds1, "EXPRESSNAME"));
			map.put("cname", Common.getwsVal(soapChilds1, "CNAME"));
			// sdsj keeps the time as well: the offset is removed and T becomes a space, but there
			// is no split, so yyyy-MM-ddTHH:mm:ss+08:00 becomes yyyy-MM-dd HH:mm:ss.
			map.put("sdsj", Common.getwsVal(soapChilds1, "SDSJ")
					.replace("+08:00", "").replace("T", " "));
			// KD100 goes under kdwscode here, while KdgsList stores the same column as kdcode.
			map.put("kdwscode", Common.getwsVal(soapChilds1, "KD100"));
			mlist.add(map);
		}
		return mlist;
	}

	/**
	 * 查询快递物流动态
	 * 
	 * @param expresscode
	 *            快递公司编码
	 * @param code
	 *            快递单号
	 * @param MethodName1
	 *            方法名
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getKd100List(String expresscode,
			String code, String MethodName1, Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		// The code argument goes as nu and expresscode as typeCom, added in that order before
		// ConPass.
		soapObject.addProperty("nu", code);
		soapObject.addProperty("typeCom", expresscode);
		soapObject.addProperty("ConPass", UserPass);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				mlist = Kd100List(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	private ArrayList<HashMap<String, String>> Kd100List(int count,
			SoapObject soapChilds, Context context) {
		for (int startNum = 0; startNum < count; startNum++) {
			SoapObject soapChilds1 = (SoapObject) soapChilds
					.getProperty(startNum);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", Common.getwsVal(soapChilds1, "ID"));
			// kdtime is cut to the date, so two entries from the same day carry the same kdtime
			// and differ only in kdcontent.
			map.put("kdtime",
					Common.getwsVal(soapChilds1, "KDTIME").replace("+08:00", "")
							.replace("T", " ").split(" ")[0]);
			map.put("kdcontent", Common.getwsVal(soapChilds1, "KDCONTENT"));
			mlist.add(map);
		}
		return mlist;
	}

	/** 广告列表 */
	public String[] getAdvList(String MethodName1, Context context) {
		// Null when the call fails or the table is empty; otherwise the IMGPATH of at most the
		// first four rows, in reply order.
		String[] ret = null;
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				List<String> listemp = new ArrayList<String>();

				// 最多取4张
				if (count > 4) {
					// With 7 rows, count becomes 4 and rows 0 to 3 are read; with 2 rows both are
					// read and the array has length 2.
					count = 4;
				}
				for (int i = 0; i < count; i++) {
					SoapObject soapChilds01 = (SoapObject) soapChilds
							.getProperty(i);
					listemp.add(Common.getwsVal(soapChilds01, "IMGPATH"));
				}
				// toArray returns a new array sized to the list when it has more than one entry,
				// and fills the one-slot array when it has exactly one.
				ret = listemp.toArray(new String[1]);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return ret;
	}

	/**
	 * 小区详情
	 * 
	 * @param xid
	 *            小区ID
	 * @param MethodName1
	 * @param context
	 * @return
	 */
	public String[] getCommunityContent(String xid, String MethodName1,
			Context context) {
		String[] ret = null;
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		soapObject.addProperty("ID", xid);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				List<String> listemp = new ArrayList<String>();
				SoapObject soapChilds01 = (SoapObject) soapChilds
						.getProperty(0);
				// Only ISKT of the first row is returned, as a one-element array.
				listemp.add(Common.getwsVal(soapChilds01, "ISKT"));
				ret = listemp.toArray(new String[1]);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return ret;
	}

	/**
	 * 维修资金统计
	 * 
	 * @param hid
	 *            户号ID
	 * @param MethodName1
	 * @param context
	 * @return
	 */
	public String[] getWxzjContent(String hid, String MethodName1,
			Context context) {
		String[] ret = null;
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("hid", hid);
		soapObject.addProperty("ConPass", UserPass);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				List<String> listemp = new ArrayList<String>();
				SoapObject soapChilds01 = (SoapObject) soapChilds
						.getProperty(0);
				// Callers read the result by index, so the order matters: 0 GAZH, 1 FH, 2 JZMJ, 3
				// ZJYE.
				listemp.add(Common.getwsVal(soapChilds01, "GAZH"));
				listemp.add(Common.getwsVal(soapChilds01, "FH"));
				listemp.add(Common.getwsVal(soapChilds01, "JZMJ"));
				listemp.add(Common.getwsVal(soapChilds01, "ZJYE"));
				ret = listemp.toArray(new String[1]);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return ret;
	}

	/**
	 * 维修资金列表
	 * 
	 * @param hid
	 *            户号ID
	 * @param MethodName1
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getWxzjList(String hid,
			String MethodName1, Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		soapObject.addProperty("hid", hid);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				mlist = wxzjList(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	private ArrayList<HashMap<String, String>> wxzjList(int count,
			SoapObject soapChilds, Context context) {
		for (int startNum = 0; startNum < count; startNum++) {
			SoapObject soapChilds1 = (SoapObject) soapChilds
					.getProperty(startNum);
			HashMap<String, String> map = new HashMap<String, String>();
			// xh is a 1-based sequence: the first row gets "1" and the third "3". It counts only
			// this call's rows, even when mlist already holds earlier ones.
			map.put("xh", String.valueOf(startNum + 1));
			map.put("zje", Common.getwsVal(soapChilds1, "ZJE"));
			map.put("title", Common.getwsVal(soapChilds1, "PROJECTNAME"));
			// OPDATE is cut at T, so yyyy-MM-ddTHH:mm:ss keeps yyyy-MM-dd; a value using a space
			// instead of T is kept whole.
			map.put("opdate",
					Common.getwsVal(soapChilds1, "OPDATE").split("T")[0]);
			map.put("bz", Common.getwsVal(soapChilds1, "BZ"));
			mlist.add(map);
		}
		return mlist;
	}

	/**
	 * 在线咨询列表
	 * 
	 * @param xid
	 *            小区ID
	 * @param MethodName1
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getZxzxList(String xid,
			String MethodName1, Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		soapObject.addProperty("XQID", xid);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				mlist = ZxzxList(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	private ArrayList<HashMap<String, String>> ZxzxList(int count,
			SoapObject soapChilds, Context context) {
		for (int startNum = 0; startNum < count; startNum++) {
			SoapObject soapChilds1 = (SoapObject) soapChilds
					.getProperty(startNum);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", Common.getwsVal(soapChilds1, "ID"));
			map.put("title", Common.getwsVal(soapChilds1, "TITLE"));
			map.put("content", Common.getwsVal(soapChilds1, "CONTENT"));
			map.put("sf", Common.getwsVal(soapChilds1, "SF"));
			map.put("updatetime",
					Common.getwsVal(soapChilds1, "UPDATETIME").split("T")[0]);
			// TRUENAME is stored under username, the key ZxzxListHf also fills, so consultation
			// and reply rows share a layout.
			map.put("username", Common.getwsVal(soapChilds1, "TRUENAME"));
			mlist.add(map);
		}
		return mlist;
	}

	/**
	 * 在线咨询回复列表
	 * 
	 * @param guestbookid
	 *            留言ID
	 * @param MethodName1
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getZxzxListHf(String guestbookid,
			String MethodName1, Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("guestbookid", guestbookid);
		soapObject.addProperty("ConPass", UserPass);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				mlist = ZxzxListHf(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	private ArrayList<HashMap<String, String>> ZxzxListHf(int count,
			SoapObject soapChilds, Context context) {
		for (int startNum = 0; startNum < count; startNum++) {
			SoapObject soapChilds1 = (SoapObject) soapChilds
					.getProperty(startNum);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", Common.getwsVal(soapChilds1, "ID"));
			// REPLAYCONTENT goes under title and REPALYTIME under updatetime, the key names
			// ZxzxList uses for the consultations themselves.
			map.put("title", Common.getwsVal(soapChilds1, "REPLAYCONTENT"));
			map.put("updatetime",
					Common.getwsVal(soapChilds1, "REPALYTIME").split("T")[0]);
			String utypename = "";
			// TSRID "0" labels the reply as from an owner. Any other value, including an empty
			// one, labels it as from the company, so TSRID "15" gives the company prefix.
			if (Common.getwsVal(soapChilds1, "TSRID").equals("0")) {
				utypename = "[业主回复]";
			} else {
				utypename = "[企业回复]";
			}
			// The label is put directly in front of REPLAYUSER with no space between them.
			map.put("username",
					utypename + Common.getwsVal(soapChilds1, "REPLAYUSER"));
			mlist.add(map);
		}
		return mlist;
	}

	/**
	 * 在线咨询添加
	 * 
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 * @param xqid
	 *            小区ID
	 * @param userid
	 *            用户ID
	 * @param MethodName1
	 * @return
	 */
	public static String Zxzx_Add(String title, String content, String xqid,
			String userid, String MethodName1) {
		String ret = "0";
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		soapObject.addProperty("Title", title);
		soapObject.addProperty("Content", content);
		soapObject.addProperty("xqid", xqid);
		soapObject.addProperty("UserId", userid);
		try {
			Object result1 = WebServiceUtils.webService(soapObject);
			if (result1 != null) {
				ret = result1.toString();
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return ret;
	}

	/**
	 * 在线咨询回复添加
	 * 
	 * @param pid
	 *            留言ID
	 * @param content
	 *            内容
	 * @param userid
	 *            用户ID
	 * @param qyuserid
	 *            企业用户ID
	 * @param MethodName1
	 * @return
	 */
	public static String Zxzx_Hf_Add(String pid, String content, String userid,
			String qyuserid, String MethodName1) {
		String ret = "0";
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		soapObject.addProperty("PID", pid);
		soapObject.addProperty("Content", content);
		soapObject.addProperty("UserId", userid);
		// qyuserid is sent under the key tsrid; userid and qyuserid travel side by side in one
		// request.
		soapObject.addProperty("tsrid", qyuserid);
		try {
			Object result1 = WebServiceUtils.webService(soapObject);
			if (result1 != null) {
				ret = result1.toString();
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return ret;
	}

	/**
	 * 获取收费信息
	 * 
	 * @param xid
	 *            小区ID
	 * @param MethodName1
	 *            方法名
	 * @param context
	 * @return
	 */
	public String[] getQySfContent(String xid, String MethodName1,
			Context context) {
		String[] ret = null;
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		// The community id goes under glxm, the key getSrarchList also uses for its first
		// argument.
		soapObject.addProperty("glxm", xid);
		soapObject.addProperty("ConPass", UserPass);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				List<String> listemp = new ArrayList<String>();
				SoapObject soapChilds01 = (SoapObject) soapChilds
						.getProperty(0);
				// Twelve values from the first row in fixed order, from index 0 ID to index 11 RN;
				// callers read them by position, so inserting a column shifts every later index.
				listemp.add(Common.getwsVal(soapChilds01, "ID"));
				listemp.add(Common.getwsVal(soapChilds01, "CNAME"));
				listemp.add(Common.getwsVal(soapChilds01, "DS"));
				listemp.add(Common.getwsVal(soapChilds01, "ZHS"));
				listemp.add(Common.getwsVal(soapChilds01, "JFHS"));
				listemp.add(Common.getwsVal(soapChilds01, "QFHS"));
				listemp.add(Common.getwsVal(soapChilds01, "ZZX"));
				listemp.add(Common.getwsVal(soapChilds01, "YZX"));
				listemp.add(Common.getwsVal(soapChilds01, "ZCW"));
				listemp.add(Common.getwsVal(soapChilds01, "CZS"));
				listemp.add(Common.getwsVal(soapChilds01, "KZS"));
				listemp.add(Common.getwsVal(soapChilds01, "RN"));
				ret = listemp.toArray(new String[1]);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return ret;
	}

	/**
	 * 楼栋收费列表
	 * 
	 * @param xid
	 * @param MethodName1
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getQySfList(String xid,
			String MethodName1, Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("Xid", xid);
		soapObject.addProperty("ConPass", UserPass);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				mlist = QySfList(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	private ArrayList<HashMap<String, String>> QySfList(int count,
			SoapObject soapChilds, Context context) {
		for (int startNum = 0; startNum < count; startNum++) {
			SoapObject soapChilds1 = (SoapObject) soapChilds
					.getProperty(startNum);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("zname", Common.getwsVal(soapChilds1, "ZNAME"));
			map.put("zhs", Common.getwsVal(soapChilds1, "ZHS"));
			map.put("jfhs", Common.getwsVal(soapChilds1, "JFHS"));
			map.put("qfhs", Common.getwsVal(soapChilds1, "QFHS"));
			map.put("zzx", Common.getwsVal(soapChilds1, "ZZX"));
			map.put("yzx", Common.getwsVal(soapChilds1, "YZX"));
			map.put("kzs", Common.getwsVal(soapChilds1, "KZS"));
			mlist.add(map);
		}
		return mlist;
	}

	/**
	 * 获取费用统计
	 * 
	 * @param xid
	 *            小区ID
	 * @param stime
	 *            统计开始日期
	 * @param etime
	 *            统计结束日期
	 * @param MethodName1
	 *            方法名
	 * @param context
	 * @return
	 */
	public String[] getQyfyContent(String xid, String stime, String etime,
			String MethodName1, Context context) {
		String[] ret = null;
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("glxm", xid);
		soapObject.addProperty("stimes", stime);
		soapObject.addProperty("etimes", etime);
		soapObject.addProperty("ConPass", UserPass);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				List<String> listemp = new ArrayList<String>();
				SoapObject soapChilds01 = (SoapObject) soapChilds
						.getProperty(0);
				// Seven values at fixed indexes: 0 ID, 1 CNAME, 2 YSJE, 3 SSJE, 4 ZKJE, 5 CWJE, 6
				// RN.
				listemp.add(Common.getwsVal(soapChilds01, "ID"));
				listemp.add(Common.getwsVal(soapChilds01, "CNAME"));
				listemp.add(Common.getwsVal(soapChilds01, "YSJE"));
				listemp.add(Common.getwsVal(soapChilds01, "SSJE"));
				listemp.add(Common.getwsVal(soapChilds01, "ZKJE"));
				listemp.add(Common.getwsVal(soapChilds01, "CWJE"));
				listemp.add(Common.getwsVal(soapChilds01, "RN"));
				ret = listemp.toArray(new String[1]);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return ret;
	}

	/**
	 * 出租车位列表
	 * 
	 * @param xid
	 *            小区ID
	 * @param MethodName1
	 *            方法名
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getQyCwList(String xid,
			String MethodName1, Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("Xid", xid);
		soapObject.addProperty("ConPass", UserPass);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				mlist = QyCwList(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	private ArrayList<HashMap<String, String>> QyCwList(int count,
			SoapObject soapChilds, Context context) {
		for (int i = 0; i < count; i++) {
			SimpleDateFormat SimpleDate = new SimpleDateFormat("yyyy-MM-dd");
			// Today's date is rebuilt on every pass from the default-zone Calendar; the values
			// only differ between rows if the loop runs across midnight.
			final Calendar c = Calendar.getInstance();
			int mYear = c.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, so the line below adds 1, and months and days below 10
			// get a leading zero: month index 2 and day 5 become 03 and 05, giving an eight-digit
			// yyyyMMdd number.
			int mMonth = c.get(Calendar.MONTH);
			int mDay = c.get(Calendar.DAY_OF_MONTH);
			// 当前日期，格式yyyyMMdd
			StringBuilder now = new StringBuilder().append(mYear).append(
					(mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
					.append((mDay < 10) ? "0" + mDay : mDay);
			SoapObject soapChilds1 = (SoapObject) soapChilds.getProperty(i);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("cname", Common.getwsVal(soapChilds1, "CNAME"));
			map.put("idcode", Common.getwsVal(soapChilds1, "IDCODE"));
			map.put("price", Common.getwsVal(soapChilds1, "PRICE"));
			map.put("lxname", Common.getwsVal(soapChilds1, "LXNAME"));
			String iskx = "1";
			// Removing dashes turns a yyyy-MM-dd ETIMES into the same eight-digit form as now, so
			// the two compare correctly as integers.
			String temptime = Common.getwsVal(soapChilds1, "ETIMES").replace(
					"-", "");
			// An empty ETIMES gives iskx "0" without any parsing.
			if (temptime.equals("")) {
				iskx = "0";
			} else {
				// parseInt needs ETIMES to be digits only once its dashes are gone; a value with a
				// time part throws NumberFormatException, which ends the mapping and is caught by
				// getQyCwList.
				int ttime1 = Integer.parseInt(temptime);
				int ttime2 = Integer.parseInt(now.toString());
				// A local named result that shadows the static field, which stays untouched. A
				// difference of 0, meaning the end date is today, yields "0", so only an end date
				// strictly after today yields "1".
				int result = ttime1 - ttime2;
				if (result > 0) {
					iskx = "1";
				} else
					iskx = "0";
			}
			map.put("iskx", iskx);
			mlist.add(map);
		}
		return mlist;
	}

	/**
	 * 获取快递柜占用信息
	 * 
	 * @param xid
	 *            小区ID
	 * @param cid
	 *            企业ID
	 * @param MethodName1
	 *            方法名
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getQyKdList(String xid,
			String cid, String MethodName1, Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		soapObject.addProperty("glxm", xid);
		// comid is sent in lowercase here, unlike the Comid other company queries send.
		soapObject.addProperty("comid", cid);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				mlist = QyKdList(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	private ArrayList<HashMap<String, String>> QyKdList(int count,
			SoapObject soapChilds, Context context) {
		for (int startNum = 0; startNum < count; startNum++) {
			SoapObject soapChilds1 = (SoapObject) soapChilds
					.getProperty(startNum);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", Common.getwsVal(soapChilds1, "ID"));
			// EXPRESSNAME is stored under kname; the count columns are copied as returned.
			map.put("kname", Common.getwsVal(soapChilds1, "EXPRESSNAME"));
			map.put("zps", Common.getwsVal(soapChilds1, "ZPS"));
			map.put("zjs", Common.getwsVal(soapChilds1, "ZJS"));
			map.put("zjsjr", Common.getwsVal(soapChilds1, "ZJSJR"));
			map.put("zpsjr", Common.getwsVal(soapChilds1, "ZPSJR"));
			map.put("zjszr", Common.getwsVal(soapChilds1, "ZJSZR"));
			map.put("zpszr", Common.getwsVal(soapChilds1, "ZPSZR"));

			mlist.add(map);
		}
		return mlist;
	}

	/**
	 * 本地推送信息修改
	 * 
	 * @param imei
	 *            手机imei
	 * @param registrationid
	 *            助手信息
	 * @param alias
	 *            别名
	 * @param tag
	 * @param yzname
	 *            业主姓名
	 * @param qyname
	 *            企业名称
	 * @param flag
	 *            是否有权限进入app
	 * @param isopenflag
	 *            是否开通通知 注：为空不操作 0-否 1-开通
	 * @param MethodName1
	 *            方法名
	 * @return
	 */
	public static String android_push_update(String imei,
			String registrationid, String alias, String tag, String yzname,
			String qyname, String flag, String isopenflag, String MethodName1) {
		String ret = "0";
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("imei", imei);
		soapObject.addProperty("registrationid", registrationid);
		soapObject.addProperty("alias", alias);
		soapObject.addProperty("tag", tag);
		soapObject.addProperty("yzname", yzname);
		soapObject.addProperty("qyname", qyname);
		soapObject.addProperty("flag", flag);
		soapObject.addProperty("isopenflag", isopenflag);
		// This operation sends UserPass under "password", like checkLogin, rather than ConPass.
		soapObject.addProperty("password", UserPass);
		try {
			Object result1 = WebServiceUtils.webService(soapObject);
			if (result1 != null) {
				ret = result1.toString();
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return ret;
	}

	/**
	 * 本地推送消息
	 * 
	 * @param ReceiverType
	 *            接收类型 1:registrationid 2:alias 3:tag
	 * @param ReceiverValue
	 *            值
	 * @param content
	 *            内容 0,2,业主ID 1,4,跳转链接 3,共享
	 * @param MethodName1
	 *            方法名
	 * @return
	 */
	public static String android_push(String ReceiverType,
			String ReceiverValue, String content, String MethodName1) {
		String ret = "0";
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		// All four values are sent as strings, ReceiverType included, and the reply text is
		// returned with "0" when it is null.
		soapObject.addProperty("ReceiverType", ReceiverType);
		soapObject.addProperty("ReceiverValue", ReceiverValue);
		soapObject.addProperty("content", content);
		soapObject.addProperty("password", UserPass);
		try {
			Object result1 = WebServiceUtils.webService(soapObject);
			if (result1 != null) {
				ret = result1.toString();
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return ret;
	}

	/**
	 * 房屋折扣备案
	 * 
	 * @param hid
	 *            房屋ID
	 * @param kzstime
	 *            开始折扣日期
	 * @param kzetime
	 *            结束折扣日期
	 * @param sfstime
	 *            开始收费日期
	 * @param sfetime
	 *            结束收费日期
	 * @param MethodName1
	 *            方法名
	 * @return
	 */
	public static String wysf_zksq(String hid, String kzstime, String kzetime,
			String sfstime, String sfetime, String MethodName1) {
		String ret = "0";
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("hid", hid);
		soapObject.addProperty("kzstime", kzstime);
		soapObject.addProperty("kzetime", kzetime);
		soapObject.addProperty("sfstime", sfstime);
		soapObject.addProperty("sfetime", sfetime);
		// client is fixed at "2" here, in wysf_addCost and in giftReceive; the caller cannot
		// choose it.
		soapObject.addProperty("client", "2");
		soapObject.addProperty("ConPass", UserPass);
		try {
			Object result1 = WebServiceUtils.webService(soapObject);
			if (result1 != null) {
				ret = result1.toString();
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return ret;
	}

	/**
	 * 生成订单
	 * 
	 * @param hid
	 *            房屋ID
	 * @param sfstime
	 *            开始收费日期
	 * @param sfetime
	 *            结束收费日期
	 * @param MethodName1
	 *            方法名
	 * @return
	 */
	public static String wysf_addCost(String hid, String sfstime,
			String sfetime, String MethodName1) {
		String ret = "0";
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("hid", hid);
		// The charge range goes as stime and etime, whereas wysf_zksq sends the same kind of value
		// as sfstime and sfetime.
		soapObject.addProperty("stime", sfstime);
		soapObject.addProperty("etime", sfetime);
		soapObject.addProperty("client", "2");
		soapObject.addProperty("ConPass", UserPass);
		try {
			Object result1 = WebServiceUtils.webService(soapObject);
			if (result1 != null) {
				ret = result1.toString();
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return ret;
	}

	/**
	 * 生成口令牌
	 * 
	 * @param sfid
	 *            收费ID
	 * @param sysj
	 *            使用时间
	 * @param sdfs
	 *            锁断方式
	 * @param MethodName1
	 *            方法名
	 * @return
	 */
	public static String wysf_addPjxg(String sfid, String sysj, String sdfs,
			String MethodName1) {
		String ret = "0";
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("sfid", sfid);
		soapObject.addProperty("sysj", sysj);
		soapObject.addProperty("sdfs", sdfs);
		soapObject.addProperty("ConPass", UserPass);
		try {
			Object result1 = WebServiceUtils.webService(soapObject);
			if (result1 != null) {
				ret = result1.toString();
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return ret;
	}

	/**
	 * 获取对账账单信息
	 * 
	 * @param sfid
	 *            收费ID
	 * @param MethodName1
	 *            方法名
	 * @param context
	 * @return
	 */
	public ArrayList<HashMap<String, String>> wysf_getDzzd(String sfid,
			String MethodName1, Context context) {
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		soapObject.addProperty("sfid", sfid);
		try {
			SoapObject soapChilds0 = (SoapObject) WebServiceUtils.webService(soapObject);
			SoapObject soapChilds00 = (SoapObject) soapChilds0.getProperty(1);
			SoapObject soapChilds = (SoapObject) soapChilds00.getProperty(0);
			int count = soapChilds.getPropertyCount();
			if (count > 0) {
				mlist = getDzzd(count, soapChilds, context);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return mlist;
	}

	private ArrayList<HashMap<String, String>> getDzzd(int count,
			SoapObject soapChilds, Context context) {
		for (int startNum = 0; startNum < count; startNum++) {
			SoapObject soapChilds1 = (SoapObject) soapChilds
					.getProperty(startNum);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", Common.getwsVal(soapChilds1, "ID"));
			map.put("xid", Common.getwsVal(soapChilds1, "XID"));
			map.put("zid", Common.getwsVal(soapChilds1, "ZID"));
			map.put("hid", Common.getwsVal(soapChilds1, "HID"));
			map.put("ysje", Common.getwsVal(soapChilds1, "YSJE"));
			map.put("ssje", Common.getwsVal(soapChilds1, "SSJE"));
			// JFTIME and SFQRTIME are cut at T to leave the date; every other column, STIME and
			// ETIME included, is copied whole.
			map.put("jftime",
					Common.getwsVal(soapChilds1, "JFTIME").split("T")[0]);
			map.put("zk", Common.getwsVal(soapChilds1, "ZK"));
			map.put("stime", Common.getwsVal(soapChilds1, "STIME"));
			map.put("etime", Common.getwsVal(soapChilds1, "ETIME"));
			map.put("months", Common.getwsVal(soapChilds1, "MONTHS"));
			map.put("czuid", Common.getwsVal(soapChilds1, "CZUID"));
			map.put("status", Common.getwsVal(soapChilds1, "STATUS"));
			map.put("xname", Common.getwsVal(soapChilds1, "XNAME"));
			map.put("zname", Common.getwsVal(soapChilds1, "ZNAME"));
			map.put("hname", Common.getwsVal(soapChilds1, "HNAME"));
			map.put("kzstatus", Common.getwsVal(soapChilds1, "KZSTATUS"));
			map.put("huzhu", Common.getwsVal(soapChilds1, "HUZHU"));
			map.put("jzmj", Common.getwsVal(soapChilds1, "JZMJ"));
			map.put("tnmj", Common.getwsVal(soapChilds1, "TNMJ"));
			map.put("sjhm", Common.getwsVal(soapChilds1, "SJHM"));
			map.put("zkje", Common.getwsVal(soapChilds1, "ZKJE"));
			map.put("qrczid", Common.getwsVal(soapChilds1, "QRCZID"));
			map.put("sfqr", Common.getwsVal(soapChilds1, "SFQR"));
			map.put("lsh", Common.getwsVal(soapChilds1, "LSH"));
			map.put("client", Common.getwsVal(soapChilds1, "CLIENT"));
			map.put("sfqrtime",
					Common.getwsVal(soapChilds1, "SFQRTIME").split("T")[0]);
			map.put("sfqrje", Common.getwsVal(soapChilds1, "SFQRJE"));
			map.put("sysj", Common.getwsVal(soapChilds1, "SYSJ"));
			map.put("sdfs", Common.getwsVal(soapChilds1, "SDFS"));
			map.put("companyname", Common.getwsVal(soapChilds1, "COMPANYNAME"));
			// CCBPOSID and CCBPUBKEY are copied into the map as returned; nothing here parses or
			// checks them.
			map.put("ccbposid", Common.getwsVal(soapChilds1, "CCBPOSID"));
			map.put("ccbpubkey", Common.getwsVal(soapChilds1, "CCBPUBKEY"));
			mlist.add(map);
		}
		return mlist;
	}
	/**
	 * 礼品领取
	 * @param sfid 收费ID
	 * @param MethodName1 方法名
	 * 
	 **/
	public static String giftReceive(String sfid,String giftid,String ruleid,String relationid,String goodsid,String MethodName1) {
		// Returns the reply text, or "0" when the call fails or the reply is null; the five ids
		// are sent as given, followed by client "2".
		String ret = "0";
		SOAP_ACTION = NAMESPACE + MethodName1;
		MethodName = MethodName1;
		SoapObject soapObject = new SoapObject(NAMESPACE, MethodName);
		soapObject.addProperty("ConPass", UserPass);
		soapObject.addProperty("sfid", sfid);
		soapObject.addProperty("giftid", giftid);
		soapObject.addProperty("ruleid", ruleid);
		soapObject.addProperty("relationid", relationid);
		soapObject.addProperty("goodsid", goodsid);
		soapObject.addProperty("client", "2");
		try {
			Object result1 = WebServiceUtils.webService(soapObject);
			if (result1 != null) {
				ret = result1.toString();
			}

		} catch (Exception e) {
			result = e.toString();
		}
		return ret;
	}
}
