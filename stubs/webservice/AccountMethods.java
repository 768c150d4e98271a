// Stand-in web service: login, registration with SMS code, house binding, profile, push settings.
package webservice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class AccountMethods {
	private static final Random RANDOM = new Random();

	static void register(Map<String, WebMethod> m, final Store s) {

		// owner login: the user row with the parallel lists of the bound houses; wrong password -> no rows
		m.put("checkLogin1", a -> {
			Map<String, Object> u = s.row("SELECT userid, username, truename, mobile, email, hometel, sex, androidflag"
					+ " FROM app_user WHERE mobile = ? AND password = ?", a.get("MOBILEPHONE"), a.get("UserPassword"));
			if (u == null) {
				return Collections.emptyList();
			}
			List<Map<String, Object>> houses = s.rows("SELECT h.hid, h.zid, h.xid, h.name AS hname, b.name AS zname,"
					+ " c.name AS xname, uh.status FROM user_house uh JOIN house h ON h.hid = uh.hid"
					+ " JOIN building b ON b.zid = h.zid JOIN community c ON c.xid = h.xid"
					+ " WHERE uh.userid = ? ORDER BY h.hid", u.get("USERID"));
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("USERID", u.get("USERID"));
			row.put("USERNAME", u.get("USERNAME"));
			row.put("TRUENAME", u.get("TRUENAME"));
			row.put("HIDS", join(houses, "HID"));
			row.put("ZIDS", join(houses, "ZID"));
			row.put("XIDS", join(houses, "XID"));
			row.put("HNAMES", join(houses, "HNAME"));
			row.put("ZNAMES", join(houses, "ZNAME"));
			row.put("XNAMES", join(houses, "XNAME"));
			row.put("MOBILEPHONE", u.get("MOBILE"));
			row.put("USEREMAIL", u.get("EMAIL"));
			row.put("HOMETEL", u.get("HOMETEL"));
			row.put("SEX", u.get("SEX"));
			row.put("ANDROIDFLAG", u.get("ANDROIDFLAG"));
			row.put("STATUS", join(houses, "STATUS"));
			return list(row);
		});

		// enterprise (staff) login
		m.put("QycheckLogin", a -> s.rows("SELECT s.id AS ID, s.username AS USERNAME, s.truename AS TRUENAME,"
				+ " s.androidflag AS ANDROIDFLAG, s.glxm AS GLXM, s.glxmmc AS GLXMMC, s.deptid AS DEPTID,"
				+ " s.groupid AS GROUPID, s.groupname AS GROUPNAME, s.comid AS COMID, c.name AS COMPANYNAME,"
				+ " s.lxtel AS LXTEL, s.address AS ADDRESS FROM staff s LEFT JOIN company c ON c.comid = s.comid"
				+ " WHERE s.username = ? AND s.password = ?", a.get("UserName"), a.get("UserPassword")));

		// records a 6-digit code for the phone (no SMS is sent)
		m.put("YzUser_SendMessage", a -> {
			String mobile = a.get("MobileNum");
			if (mobile == null || mobile.trim().length() != 11) {
				return "0";
			}
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			s.update("MERGE INTO sms_code(mobile, code, created) KEY(mobile) VALUES (?, ?, LOCALTIMESTAMP)",
					mobile.trim(), code);
			System.out.println("SMS code for " + mobile.trim() + ": " + code);
			return "1";
		});

		m.put("YzUser_MessageCheck", a -> {
			String mobile = a.get("MobileNum") == null ? "" : a.get("MobileNum").trim();
			Object code = s.value("SELECT code FROM sms_code WHERE mobile = ?", mobile);
			return code != null && code.equals(a.get("CheckCode")) ? "1" : "0";
		});

		// registration: "2" when the phone has an account
		m.put("YzUserAdd", a -> {
			String mobile = a.get("MOBILEPHONE");
			String pass = a.get("UserPass");
			if (mobile == null || mobile.trim().equals("") || pass == null || pass.equals("")) {
				return "0";
			}
			if (s.value("SELECT userid FROM app_user WHERE mobile = ?", mobile.trim()) != null) {
				return "2";
			}
			s.update("INSERT INTO app_user(mobile, password, username, truename, sex, androidflag)"
					+ " VALUES (?, ?, ?, ?, '2', '1')", mobile.trim(), pass, a.get("UserName"), a.get("TrueName"));
			return "1";
		});

		// auto-binding: binds (Action "1") and lists the houses whose owner phone is the phone
		m.put("YzUserBdHid", a -> {
			String mobile = a.get("Mobile");
			Object userid = s.value("SELECT userid FROM app_user WHERE mobile = ?", mobile);
			if ("1".equals(a.get("Action")) && userid != null) {
				s.update("INSERT INTO user_house(userid, hid, status) SELECT ?, hid, '1' FROM house"
						+ " WHERE owner_phone = ? AND hid NOT IN (SELECT hid FROM user_house WHERE userid = ?)",
						userid, mobile, userid);
			}
			return s.rows("SELECT c.name AS CNAME, b.name AS ZNAME, h.name AS HNAME FROM house h"
					+ " JOIN building b ON b.zid = h.zid JOIN community c ON c.xid = h.xid"
					+ " WHERE h.owner_phone = ? ORDER BY h.hid", mobile);
		});

		m.put("GetXlist", a -> s.rows("SELECT xid AS ID, name AS XNAME FROM community ORDER BY xid"));

		m.put("GetZlist", a -> s.rows("SELECT zid AS ID, name AS ZNAME FROM building WHERE xid = ? ORDER BY zid",
				toInt(a.get("Xid"))));

		m.put("GetHlist", a -> s.rows("SELECT hid AS ID, xid AS XID, zid AS ZID, name AS HNAME, owner_name AS HUZHU,"
				+ " charge_area AS SFMJ, owner_phone AS SJHM FROM house WHERE zid = ? ORDER BY hid",
				toInt(a.get("Zid"))));

		// manual binding: "3" phone not registered, "2" already bound, "0" no such house
		m.put("YzUserBdHs", a -> {
			String mobile = a.get("MOBILEPHONE");
			Object userid = s.value("SELECT userid FROM app_user WHERE mobile = ?", mobile);
			if (userid == null) {
				return "3";
			}
			Map<String, Object> house = s.row("SELECT hid, owner_phone FROM house WHERE hid = ? AND xid = ?",
					toInt(a.get("HID")), toInt(a.get("XQID")));
			if (house == null) {
				return "0";
			}
			if (s.value("SELECT hid FROM user_house WHERE userid = ? AND hid = ?", userid, house.get("HID")) != null) {
				return "2";
			}
			String status = mobile.equals(house.get("OWNER_PHONE")) ? "1" : "0";
			s.update("INSERT INTO user_house(userid, hid, status) VALUES (?, ?, ?)", userid, house.get("HID"), status);
			return "1";
		});

		// profile and password: "2" wrong old password
		m.put("YzUserUpdate", a -> {
			Map<String, Object> u = s.row("SELECT userid, password FROM app_user WHERE mobile = ?", a.get("MobilePhone"));
			if (u == null) {
				return "0";
			}
			String newPass = a.get("NewPass");
			if (newPass != null && !newPass.equals("")) {
				if (!u.get("PASSWORD").equals(a.get("UserOldPass"))) {
					return "2";
				}
				s.update("UPDATE app_user SET password = ? WHERE userid = ?", newPass, u.get("USERID"));
			}
			// UserSex: the code, 0 男 1 女 2 not given
			s.update("UPDATE app_user SET truename = ?, email = ?, hometel = ?, sex = ? WHERE userid = ?",
					a.get("TrueName"), a.get("UserEmail"), a.get("HomeTel"), a.get("UserSex"), u.get("USERID"));
			return "1";
		});

		// push settings: by phone (owner) or account (staff); without either, the device's imei
		// (isopenflag "901" switch: the flag; "1" logout: the flag and the cleared registration id)
		m.put("android_push_update", a -> {
			String yzname = a.get("yzname");
			String qyname = a.get("qyname");
			String imei = a.get("imei");
			String flag = a.get("flag");
			int n = 0;
			if (yzname != null && !yzname.equals("")) {
				n = s.update("UPDATE app_user SET imei = ?, registrationid = ?, androidflag = ? WHERE mobile = ?",
						imei, a.get("registrationid"), flag, yzname);
			} else if (qyname != null && !qyname.equals("")) {
				n = s.update("UPDATE staff SET imei = ?, registrationid = ?, androidflag = ? WHERE username = ?",
						imei, a.get("registrationid"), flag, qyname);
			} else if (imei != null && !imei.equals("")) {
				for (String table : new String[] { "app_user", "staff" }) {
					if ("901".equals(a.get("isopenflag"))) {
						n += s.update("UPDATE " + table + " SET androidflag = ? WHERE imei = ?", flag, imei);
					} else {
						n += s.update("UPDATE " + table + " SET androidflag = ?, registrationid = ? WHERE imei = ?",
								flag, a.get("registrationid"), imei);
					}
				}
			}
			return n > 0 ? "1" : "0";
		});
	}

	/** The values of one column as a comma list, null when there are no rows. */
	private static String join(List<Map<String, Object>> rows, String column) {
		if (rows.isEmpty()) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (Map<String, Object> r : rows) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(r.get(column));
		}
		return sb.toString();
	}

	private static List<Map<String, Object>> list(Map<String, Object> row) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		rows.add(row);
		return rows;
	}

	private static Integer toInt(String s) {
		try {
			return Integer.valueOf(s.trim());
		} catch (Exception e) {
			return null;
		}
	}
}
