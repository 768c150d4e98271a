// Stand-in web service: company-side methods (fee and collection statistics, parking grid, arrears, messages,
// parcels and couriers, parcel tracking), computed from the tables of schema-services.sql.
package webservice;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import webservice.ComplaintMethods.Util;

final class CompanyMethods {
	/**
	 * Per house: paid (its fees are paid through the current month, ? = yyyy-MM), renovating (zzx), renovated (yzx),
	 * vacant (an approved vacancy discount covering today).
	 */
	private static final String HOUSE_STATS = "SELECT h.hid, h.zid, h.xid,"
			+ " CASE WHEN (SELECT MAX(r.etime) FROM fee_record r WHERE r.hid = h.hid AND r.status = '0') >= ? THEN 1 ELSE 0 END AS paid,"
			+ " CASE WHEN EXISTS (SELECT 1 FROM renovation z WHERE z.hid = h.hid AND z.state = '0') THEN 1 ELSE 0 END AS zzx,"
			+ " CASE WHEN EXISTS (SELECT 1 FROM renovation z WHERE z.hid = h.hid AND z.state IN ('1', '2')) THEN 1 ELSE 0 END AS yzx,"
			+ " CASE WHEN EXISTS (SELECT 1 FROM fee_record r WHERE r.hid = h.hid AND r.status = '2'"
			+ " AND CURRENT_DATE BETWEEN r.kzstime AND r.kzetime) THEN 1 ELSE 0 END AS kz FROM house h";

	/** Parcels of a courier in a community, by kind ('1' delivered, '2' sent) and day. */
	private static final String PARCELS = "(SELECT COUNT(*) FROM parcel p WHERE p.expressid = e.id AND p.xid = ?"
			+ " AND p.kind = '#K'#D)";

	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");

	static void register(Map<String, WebMethod> m, final Store s) {
		m.put("statfyforx", a -> feeSearch(s, a));
		m.put("StatFyforx", a -> s.rows("SELECT c.xid AS ID, c.name AS CNAME,"
				+ paidSum("ysje") + " AS YSJE," + paidSum("ssje") + " AS SSJE," + paidSum("zkje") + " AS ZKJE,"
				+ " CAST(COALESCE((SELECT SUM(l.money) FROM parking_lease l JOIN parking_space p ON p.id = l.spaceid"
				+ " WHERE p.xid = c.xid AND FORMATDATETIME(l.stimes, 'yyyy-MM') BETWEEN ? AND ?), 0) AS DECIMAL(12,2)) AS CWJE,"
				+ " 1 AS RN FROM community c WHERE c.xid = ?", a.get("stimes"), a.get("etimes"), a.get("stimes"),
				a.get("etimes"), a.get("stimes"), a.get("etimes"), a.get("stimes"), a.get("etimes"),
				Util.num(a.get("glxm"))));
		m.put("Statforx", a -> s.rows("SELECT c.xid AS ID, c.name AS CNAME,"
				+ " (SELECT COUNT(*) FROM building b WHERE b.xid = c.xid) AS DS, COUNT(t.hid) AS ZHS,"
				+ " COALESCE(SUM(t.paid), 0) AS JFHS, COUNT(t.hid) - COALESCE(SUM(t.paid), 0) AS QFHS,"
				+ " COALESCE(SUM(t.zzx), 0) AS ZZX, COALESCE(SUM(t.yzx), 0) AS YZX,"
				+ " (SELECT COUNT(*) FROM parking_space p WHERE p.xid = c.xid) AS ZCW,"
				+ " (SELECT COUNT(*) FROM parking_space p WHERE p.xid = c.xid AND EXISTS (SELECT 1 FROM parking_lease l"
				+ " WHERE l.spaceid = p.id AND l.etimes >= CURRENT_DATE)) AS CZS,"
				+ " COALESCE(SUM(t.kz), 0) AS KZS, 1 AS RN"
				+ " FROM community c LEFT JOIN (" + HOUSE_STATS + ") t ON t.xid = c.xid WHERE c.xid = ?"
				+ " GROUP BY c.xid, c.name", YearMonth.now().toString(), Util.num(a.get("glxm"))));
		m.put("Statforz", a -> s.rows("SELECT b.name AS ZNAME, COUNT(t.hid) AS ZHS, COALESCE(SUM(t.paid), 0) AS JFHS,"
				+ " COUNT(t.hid) - COALESCE(SUM(t.paid), 0) AS QFHS, COALESCE(SUM(t.zzx), 0) AS ZZX,"
				+ " COALESCE(SUM(t.yzx), 0) AS YZX, COALESCE(SUM(t.kz), 0) AS KZS"
				+ " FROM building b LEFT JOIN (" + HOUSE_STATS + ") t ON t.zid = b.zid WHERE b.xid = ?"
				+ " GROUP BY b.zid, b.name ORDER BY b.zid", YearMonth.now().toString(), Util.num(a.get("Xid"))));
		m.put("GetCwListByx", a -> s.rows("SELECT p.cname AS CNAME, p.idcode AS IDCODE, p.price AS PRICE,"
				+ " p.lxname AS LXNAME, (SELECT FORMATDATETIME(MAX(l.etimes), 'yyyy-MM-dd') FROM parking_lease l"
				+ " WHERE l.spaceid = p.id) AS ETIMES FROM parking_space p WHERE p.xid = ? ORDER BY p.id",
				Util.num(a.get("Xid"))));
		m.put("Qyqf_List", a -> arrears(s, a));
		m.put("CQNotice_List", a -> {
			StringBuilder where = new StringBuilder();
			List<Object> args = new ArrayList<Object>();
			Util.filter(where, args, "comid", a.get("Comid"));
			Util.filter(where, args, "xid", a.get("Xid"));
			Util.filter(where, args, "zid", a.get("Zid"));
			Util.filter(where, args, "hid", a.get("Hid"));
			if (where.length() == 0) {
				return new ArrayList<Map<String, Object>>();
			}
			return s.rows("SELECT id AS ID, status AS STATUS, message AS MESSAGE, times AS TIMES FROM cq_message"
					+ " WHERE " + where.substring(5) + " ORDER BY times DESC", args.toArray());
		});
		m.put("KDTJ_HP", a -> {
			Integer xid = Util.num(a.get("glxm"));
			String comid = a.get("comid");
			String today = " AND CAST(p.r_time AS DATE) = CURRENT_DATE";
			String yesterday = " AND CAST(p.r_time AS DATE) = DATEADD('DAY', -1, CURRENT_DATE)";
			return s.rows("SELECT e.id AS ID, e.expressname AS EXPRESSNAME,"
					+ parcels("1", "") + " AS ZPS," + parcels("2", "") + " AS ZJS,"
					+ parcels("2", today) + " AS ZJSJR," + parcels("1", today) + " AS ZPSJR,"
					+ parcels("2", yesterday) + " AS ZJSZR," + parcels("1", yesterday) + " AS ZPSZR"
					+ " FROM express_company e" + (Util.empty(comid) ? "" : " WHERE e.comid = ?") + " ORDER BY e.id",
					Util.empty(comid) ? new Object[] { xid, xid, xid, xid, xid, xid }
							: new Object[] { xid, xid, xid, xid, xid, xid, Util.num(comid) });
		});
		m.put("ExpressList", a -> {
			StringBuilder where = new StringBuilder();
			List<Object> args = new ArrayList<Object>();
			text(where, args, "p.mobile", a.get("mobile"));
			text(where, args, "p.code", a.get("code"));
			Util.filter(where, args, "p.xid", a.get("xid"));
			Util.filter(where, args, "p.expressid", a.get("expressid"));
			if (where.length() == 0) {
				return new ArrayList<Map<String, Object>>();
			}
			return s.rows("SELECT p.id AS ID, p.pid AS PID, p.code AS CODE, p.address AS ADDRESS, p.mobile AS MOBILE,"
					+ " p.name AS NAME, p.img AS IMG, p.status AS STATUS, p.expressid AS EXPRESSID, p.r_time AS R_TIME,"
					+ " p.img1 AS IMG1, p.xid AS XID, p.remark AS REMARK, e.expressname AS EXPRESSNAME, c.name AS CNAME,"
					+ " p.sdsj AS SDSJ, e.kd100 AS KD100 FROM parcel p JOIN express_company e ON e.id = p.expressid"
					+ " JOIN community c ON c.xid = p.xid WHERE " + where.substring(5) + " ORDER BY p.r_time DESC",
					args.toArray());
		});
		m.put("KDCX_Express", a -> s.rows("SELECT id AS ID, expressname AS EXPRESSNAME, kd100 AS KD100"
				+ " FROM express_company ORDER BY id"));
		m.put("KDCX_Kaidi100", a -> {
			String typeCom = a.get("typeCom");
			return s.rows("SELECT id AS ID, kdtime AS KDTIME, kdcontent AS KDCONTENT FROM kd_track WHERE nu = ?"
					+ (Util.empty(typeCom) ? "" : " AND kd100 = ?") + " ORDER BY kdtime DESC",
					Util.empty(typeCom) ? new Object[] { a.get("nu") } : new Object[] { a.get("nu"), typeCom });
		});
	}

	/** Sum of a column of the community's records paid in the months stimes..etimes (yyyy-MM). */
	private static String paidSum(String column) {
		return " CAST(COALESCE((SELECT SUM(r." + column + ") FROM fee_record r WHERE r.xid = c.xid AND r.status = '0'"
				+ " AND FORMATDATETIME(r.sfqrtime, 'yyyy-MM') BETWEEN ? AND ?), 0) AS DECIMAL(12,2))";
	}

	private static String parcels(String kind, String day) {
		return PARCELS.replace("#K", kind).replace("#D", day);
	}

	/** statfyforx: amounts receivable/received per community of glxm, for records paid between stimes and etimes. */
	private static Object feeSearch(Store s, Map<String, String> a) throws Exception {
		LocalDate from;
		LocalDate to;
		try {
			from = LocalDate.parse(a.get("stimes").trim(), DAY);
			to = LocalDate.parse(a.get("etimes").trim(), DAY);
		} catch (Exception e) {
			return new ArrayList<Map<String, Object>>();
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (String id : (a.get("glxm") == null ? "" : a.get("glxm")).split(",")) {
			rows.addAll(s.rows("SELECT c.name AS CNAME,"
					+ " CAST(COALESCE(SUM(r.ysje), 0) AS DECIMAL(12,2)) AS YSJE,"
					+ " CAST(COALESCE(SUM(r.ssje), 0) AS DECIMAL(12,2)) AS SSJE"
					+ " FROM community c LEFT JOIN fee_record r ON r.xid = c.xid AND r.status = '0'"
					+ " AND CAST(r.sfqrtime AS DATE) BETWEEN ? AND ? WHERE c.xid = ? GROUP BY c.xid, c.name",
					java.sql.Date.valueOf(from), java.sql.Date.valueOf(to), id.trim()));
		}
		return rows;
	}

	/** Qyqf_List: houses whose fees are not paid through the current month; TIMES = paid through (last paid day). */
	private static Object arrears(Store s, Map<String, String> a) throws Exception {
		StringBuilder where = new StringBuilder();
		List<Object> args = new ArrayList<Object>();
		Util.filter(where, args, "c.comid", a.get("Comid"));
		Util.filter(where, args, "h.xid", a.get("Xid"));
		Util.filter(where, args, "h.zid", a.get("Zid"));
		if (where.length() == 0) {
			return new ArrayList<Map<String, Object>>();
		}
		List<Map<String, Object>> rows = s.rows("SELECT c.name AS XNAME, b.name || '幢' AS ZNAME, h.name AS HNAME,"
				+ " h.build_area AS JZMJ, h.charge_area AS TNMJ,"
				+ " (SELECT MAX(r.etime) FROM fee_record r WHERE r.hid = h.hid AND r.status = '0') AS TIMES,"
				+ " h.owner_name AS HUZHU, h.charge_area AS SFMJ, h.owner_phone AS SJHM"
				+ " FROM house h JOIN building b ON b.zid = h.zid JOIN community c ON c.xid = h.xid"
				+ " WHERE " + where.substring(5) + " ORDER BY h.hid", args.toArray());
		String month = YearMonth.now().toString();
		for (Iterator<Map<String, Object>> it = rows.iterator(); it.hasNext();) {
			Map<String, Object> r = it.next();
			String paid = (String) r.get("TIMES");
			if (paid != null && paid.compareTo(month) >= 0) {
				it.remove();
			} else if (paid != null) {
				r.put("TIMES", YearMonth.parse(paid).atEndOfMonth().toString());
			}
		}
		return rows;
	}

	/** Adds " AND column = ?" for a text argument when given. */
	private static void text(StringBuilder where, List<Object> args, String column, String value) {
		if (!Util.empty(value)) {
			where.append(" AND ").append(column).append(" = ?");
			args.add(value.trim());
		}
	}

	private CompanyMethods() {
	}
}
