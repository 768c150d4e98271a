// Stand-in web service: complaints (Ts_*) and repairs (Repair_*, Bx_List) over the tables of schema-services.sql.
package webservice;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ComplaintMethods {
	/** A complaint is due this many hours after it was made. */
	private static final long DUE_HOURS = 72;

	private static final String TS_SELECT = "SELECT t.id AS ID, t.title AS TITLE, t.content AS CONTENT, c.name AS CNAME,"
			+ " y.title AS LXTITLE, t.lsid AS LSID, t.tsr AS TSR, t.lxfs AS LXFS, t.lxdz AS LXDZ, '' AS DJS,"
			+ " t.status AS STATUS, t.times AS TIMES"
			+ " FROM complaint t LEFT JOIN community c ON c.xid = t.xid LEFT JOIN ts_type y ON y.id = t.typeid";

	private static final String REPAIR_SELECT = "SELECT COALESCE(y.title, '其他') AS TYPENAME, r.id AS ID, r.title AS TITLE,"
			+ " r.bxsj AS BXSJ, c.name AS XNAME, b.name AS ZNAME, h.name AS HNAME, COALESCE(r.content, '') AS CONTENT,"
			+ " COALESCE(r.docontent, '尚未处理') AS DOCONTENT, COALESCE(r.fkcontent, '暂无反馈') AS FKCONTENT,"
			+ " r.lyid AS LYID, r.status AS STATUS"
			+ " FROM repair r JOIN house h ON h.hid = r.hid JOIN building b ON b.zid = h.zid"
			+ " JOIN community c ON c.xid = h.xid LEFT JOIN repair_type y ON y.id = r.typeid";

	static void register(Map<String, WebMethod> m, final Store s) {
		// complaints of a house (owner) or of a community (company)
		m.put("Ts_List_New", a -> tsList(s, a.get("Comid"), a.get("Xid"), a.get("Hid"), null));
		m.put("Ts_List", a -> tsList(s, a.get("Comid"), a.get("Xid"), null, a.get("Status")));
		m.put("Ts_View_New", a -> s.rows("SELECT status AS STATUS FROM complaint WHERE id = ?", Util.num(a.get("ComplainId"))));
		WebMethod replies = a -> s.rows("SELECT content AS CONTENT, fksj AS FKSJ, fkmyd AS FKMYD, status AS STATUS"
				+ " FROM ts_reply WHERE tsid = ? ORDER BY id", Util.num(a.get("ComplainId")));
		m.put("Ts_ReList_New", replies);
		m.put("getTsHf", replies);
		m.put("Ts_Type", a -> s.rows("SELECT id AS ID, title AS TITLE FROM ts_type ORDER BY id"));
		m.put("Ts_Add_New", a -> tsAdd(s, a));
		m.put("Ts_Myd_New", a -> tsRate(s, a));

		m.put("Repair_List", a -> s.rows(REPAIR_SELECT + " WHERE r.hid = ? ORDER BY r.bxsj DESC", Util.num(a.get("hid"))));
		m.put("Bx_List", a -> repairs(s, a));
		m.put("Repair_Type", a -> s.rows("SELECT id AS ID, title AS TITLE FROM repair_type ORDER BY id"));
		m.put("Repair_Add", a -> repairAdd(s, a));
	}

	private static Object tsList(Store s, String comid, String xid, String hid, String status) throws Exception {
		StringBuilder where = new StringBuilder();
		List<Object> args = new ArrayList<Object>();
		Util.filter(where, args, "c.comid", comid);
		Util.filter(where, args, "t.xid", xid);
		Util.filter(where, args, "t.hid", hid);
		if (where.length() == 0) {
			return new ArrayList<Map<String, Object>>();
		}
		if (!Util.empty(status)) {
			where.append(" AND t.status = ?");
			args.add(status);
		}
		List<Map<String, Object>> rows = s.rows(TS_SELECT + " WHERE " + where.substring(5) + " ORDER BY t.times DESC",
				args.toArray());
		long now = System.currentTimeMillis();
		for (Map<String, Object> r : rows) {
			r.put("DJS", due((String) r.get("STATUS"), (Timestamp) r.get("TIMES"), now));
		}
		return rows;
	}

	/** Time left until the complaint is due: "剩余N天" / "剩余N小时" / "剩余N分钟", "已超期", "" once closed. */
	private static String due(String status, Timestamp times, long now) {
		if ("3".equals(status) || times == null) {
			return "";
		}
		long left = (times.getTime() + DUE_HOURS * 3600000L - now) / 60000L;
		if (left < 0) {
			return "已超期";
		}
		if (left >= 24 * 60) {
			return "剩余" + left / (24 * 60) + "天";
		}
		if (left >= 60) {
			return "剩余" + left / 60 + "小时";
		}
		return "剩余" + left + "分钟";
	}

	/** Ts_Add_New: a new complaint (status 0) of the house tsrid; "1" done, "0" refused. */
	private static String tsAdd(Store s, Map<String, String> a) throws Exception {
		Map<String, Object> h = s.row("SELECT hid, xid FROM house WHERE hid = ?", Util.num(a.get("tsrid")));
		Integer type = Util.num(a.get("lx"));
		if (h == null || Util.empty(a.get("title")) || Util.empty(a.get("content"))
				|| s.value("SELECT id FROM ts_type WHERE id = ?", type) == null) {
			return "0";
		}
		s.update("INSERT INTO complaint(xid, hid, typeid, title, content, tsr, lxfs, lxdz, ly, status, times)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, '0', LOCALTIMESTAMP(0))", h.get("XID"), h.get("HID"), type,
				a.get("title"), a.get("content"), a.get("tsname"), a.get("lxfs"), a.get("lxdz"), a.get("ly"));
		return "1";
	}

	/** Ts_Myd_New: the owner rates the reply of a complaint in status 2 (反馈中); the complaint is then closed. */
	private static String tsRate(Store s, Map<String, String> a) throws Exception {
		Integer tsid = Util.num(a.get("TsId"));
		String myd = a.get("Myd");
		if (!"0".equals(myd) && !"1".equals(myd) && !"2".equals(myd)
				|| !"2".equals(s.value("SELECT status FROM complaint WHERE id = ?", tsid))) {
			return "0";
		}
		Object reply = s.value("SELECT MAX(id) FROM ts_reply WHERE tsid = ? AND status = '1'", tsid);
		if (reply == null) {
			return "0";
		}
		s.update("UPDATE ts_reply SET fksj = LOCALTIMESTAMP(0), fkmyd = ?, fkcontent = ? WHERE id = ?", myd,
				a.get("Content"), reply);
		s.update("UPDATE complaint SET status = '3' WHERE id = ?", tsid);
		return "1";
	}

	private static Object repairs(Store s, Map<String, String> a) throws Exception {
		StringBuilder where = new StringBuilder();
		List<Object> args = new ArrayList<Object>();
		Util.filter(where, args, "c.comid", a.get("Comid"));
		Util.filter(where, args, "h.xid", a.get("Xid"));
		Util.filter(where, args, "h.zid", a.get("Zid"));
		Util.filter(where, args, "r.hid", a.get("Hid"));
		if (where.length() == 0) {
			return new ArrayList<Map<String, Object>>();
		}
		if (!Util.empty(a.get("Status"))) {
			where.append(" AND r.status = ?");
			args.add(a.get("Status"));
		}
		return s.rows(REPAIR_SELECT + " WHERE " + where.substring(5) + " ORDER BY r.bxsj DESC", args.toArray());
	}

	/** "Repair_Add ": a new repair request (手机报修, status 0) of the house hid; "1" done, "0" refused. */
	private static String repairAdd(Store s, Map<String, String> a) throws Exception {
		Map<String, Object> h = s.row("SELECT hid, zid, xid FROM house WHERE hid = ?", Util.num(a.get("hid")));
		Integer type = Util.num(a.get("typeid"));
		if (h == null || Util.empty(a.get("title")) || Util.empty(a.get("content"))
				|| s.value("SELECT id FROM repair_type WHERE id = ?", type) == null) {
			return "0";
		}
		s.update("INSERT INTO repair(xid, zid, hid, typeid, title, content, bxr, lxfs, lxdz, lyid, status, bxsj)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, '3', '0', LOCALTIMESTAMP(0))", h.get("XID"), h.get("ZID"),
				h.get("HID"), type, a.get("title"), a.get("content"), a.get("bxr"), a.get("lxfs"), a.get("lxdz"));
		return "1";
	}

	private ComplaintMethods() {
	}

	/** Small helpers shared by the method classes. */
	static final class Util {
		static boolean empty(String v) {
			return v == null || v.trim().isEmpty();
		}

		/** An integer argument, or null when empty or not a number (then nothing matches). */
		static Integer num(String v) {
			try {
				return Integer.valueOf(v.trim());
			} catch (Exception e) {
				return null;
			}
		}

		/** Adds " AND column = ?" when the argument is given (a non-number matches nothing). */
		static void filter(StringBuilder where, List<Object> args, String column, String value) {
			if (!empty(value)) {
				where.append(" AND ").append(column).append(" = ?");
				args.add(num(value));
			}
		}

		static Map<String, Object> map(Object... kv) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			for (int i = 0; i < kv.length; i += 2) {
				m.put((String) kv[i], kv[i + 1]);
			}
			return m;
		}

		private Util() {
		}
	}
}
