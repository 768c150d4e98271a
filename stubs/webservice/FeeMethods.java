// Stand-in web service: property fees and online payment (WYSF_* JSON methods, orders, discounts, receipts, gifts),
// fee records, parking, meter readings, renovation deposits and the maintenance fund, over schema-services.sql.
package webservice;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import webservice.ComplaintMethods.Util;

final class FeeMethods {
	/** House, community and billing period of a house. */
	private static final String HOUSE = "SELECT h.hid, h.xid, h.zid, c.iswsjf, c.tel, w.kstime, w.jstime, w.sfinfo"
			+ " FROM house h JOIN community c ON c.xid = h.xid LEFT JOIN wysf_setting w ON w.xid = h.xid WHERE h.hid = ?";

	/** Line items of a bill of a house: the community's fee standards x charge area (mjxg '1') x months x zk. */
	private static final String BILL = "SELECT f.id AS ID, f.bzid AS BZID, f.flid AS FLID, f.bname AS BNAME,"
			+ " f.price AS PRICE, f.mjxg AS MJXG, f.kzxg AS KZXG, f.sfxg AS SFXG, f.fname AS FNAME,"
			+ " ROUND(f.price * CASE WHEN f.mjxg = '1' THEN h.charge_area ELSE 1 END * #M, 2) AS YSJE,"
			+ " ROUND(f.price * CASE WHEN f.mjxg = '1' THEN h.charge_area ELSE 1 END * #M, 2) AS SSJE,"
			+ " f.price || CASE WHEN f.mjxg = '1' THEN '*' || h.charge_area ELSE '' END || '*' || #M AS YSJSFS,"
			+ " f.price || CASE WHEN f.mjxg = '1' THEN '*' || h.charge_area ELSE '' END || '*' || #M AS SSJSFS,"
			+ " 0 AS KZMONTH, #M AS SFMONTH"
			+ " FROM fee_item f JOIN house h ON h.xid = f.xid WHERE h.hid = ? ORDER BY f.id";

	/** Line items of a charge record. */
	private static final String ITEMS = "SELECT i.id AS ID, i.sfid AS SFID, f.bzid AS BZID, f.flid AS FLID,"
			+ " f.bname AS BNAME, i.price AS PRICE, f.mjxg AS MJXG, f.kzxg AS KZXG, f.sfxg AS SFXG, f.fname AS FNAME,"
			+ " i.ysje AS YSJE, i.ssje AS SSJE, i.ysjsfs AS YSJSFS, i.ssjsfs AS SSJSFS, i.kzmonth AS KZMONTH,"
			+ " i.sfmonth AS SFMONTH, i.zk AS ZK, i.zkje AS ZKJE, i.jfzt AS JFZT, i.itemid AS BJID"
			+ " FROM fee_record_item i JOIN fee_item f ON f.id = i.itemid WHERE i.sfid = ? ORDER BY i.id";

	/** A charge record with its house, building, community and company. */
	private static final String RECORD = "SELECT r.*, h.name AS hname, h.owner_name, h.owner_phone, h.build_area,"
			+ " h.charge_area, b.name AS zname, c.name AS xname, c.tel, o.name AS companyname"
			+ " FROM fee_record r JOIN house h ON h.hid = r.hid JOIN building b ON b.zid = h.zid"
			+ " JOIN community c ON c.xid = h.xid LEFT JOIN company o ON o.comid = c.comid WHERE r.id = ?";

	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");

	static void register(Map<String, WebMethod> m, final Store s) {
		m.put("WYSF_GET_COST", a -> cost(s, Util.num(a.get("hid"))));
		m.put("WYSF_GET_SFMX", a -> costItems(s, Util.num(a.get("sfid"))));
		m.put("WYSF_GET_DZZD", a -> statement(s, Util.num(a.get("sfid"))));
		m.put("WYSF_ADD_COST", a -> addOrder(s, a));
		m.put("Zxzf_Dzzd", a -> s.rows("SELECT r.id AS ID, r.xid AS XID, r.zid AS ZID, r.hid AS HID, r.ysje AS YSJE,"
				+ " r.ssje AS SSJE, r.jftime AS JFTIME, r.zk AS ZK, r.stime AS STIME, r.etime AS ETIME,"
				+ " r.months AS MONTHS, r.czuid AS CZUID, r.status AS STATUS, c.name AS XNAME, b.name AS ZNAME,"
				+ " h.name AS HNAME, r.kzstatus AS KZSTATUS, h.owner_name AS HUZHU, h.build_area AS JZMJ,"
				+ " h.charge_area AS TNMJ, h.owner_phone AS SJHM, r.zkje AS ZKJE, r.qrczid AS QRCZID, r.sfqr AS SFQR,"
				+ " r.lsh AS LSH, r.client AS CLIENT, r.sfqrtime AS SFQRTIME, r.sfqrje AS SFQRJE, r.sysj AS SYSJ,"
				+ " r.sdfs AS SDFS, o.name AS COMPANYNAME, w.ccbposid AS CCBPOSID, w.ccbpubkey AS CCBPUBKEY"
				+ " FROM fee_record r JOIN house h ON h.hid = r.hid JOIN building b ON b.zid = h.zid"
				+ " JOIN community c ON c.xid = h.xid LEFT JOIN company o ON o.comid = c.comid"
				+ " LEFT JOIN wysf_setting w ON w.xid = r.xid WHERE r.id = ?", Util.num(a.get("sfid"))));
		m.put("Zxzf_Pjxg", a -> s.update("UPDATE fee_record SET sysj = ?, sdfs = ? WHERE id = ? AND status = '0'",
				Util.empty(a.get("sysj")) ? "1" : a.get("sysj"), a.get("sdfs"), Util.num(a.get("sfid"))) > 0 ? "1" : "0");
		m.put("Zxzf_Sqkz", a -> discount(s, a));
		m.put("Gift_Receive", a -> gift(s, a));
		m.put("Costs_Jclist", a -> s.rows("SELECT id AS ID, COALESCE(sfqrtime, jftime) AS JFTIME, ssje AS SSJE,"
				+ " status AS STATUS, stime AS STIME, etime AS ETIME FROM fee_record WHERE hid = ? AND status <> '5'"
				+ " ORDER BY JFTIME DESC", Util.num(a.get("hid"))));
		m.put("Costs_Mxlist", a -> s.rows("SELECT i.id AS ID, f.mjxg AS MJXG, i.price AS PRICE, f.fname AS FNAME,"
				+ " i.ssje AS SSJE FROM fee_record_item i JOIN fee_item f ON f.id = i.itemid WHERE i.sfid = ?"
				+ " ORDER BY i.id", Util.num(a.get("sfid"))));
		m.put("Chewei_Mylist", a -> s.rows("SELECT FORMATDATETIME(l.stimes, 'yyyy-MM-dd') AS STIMES,"
				+ " FORMATDATETIME(l.etimes, 'yyyy-MM-dd') AS ETIMES, p.lxname AS NAME, p.cname AS CNAME,"
				+ " l.money AS MONEY FROM parking_lease l JOIN parking_space p ON p.id = l.spaceid WHERE l.hid = ?"
				+ " ORDER BY l.stimes DESC", Util.num(a.get("hid"))));
		m.put("Chewei_Xqlist", a -> s.rows("SELECT p.id AS ID, p.lxname AS NAME, p.cname AS CNAME, p.price AS PRICE"
				+ " FROM parking_space p WHERE p.xid = ? AND NOT EXISTS (SELECT 1 FROM parking_lease l"
				+ " WHERE l.spaceid = p.id AND l.etimes >= CURRENT_DATE) ORDER BY p.id", Util.num(a.get("xid"))));
		m.put("Kz_List", a -> houseRows(s, a, "SELECT FORMATDATETIME(k.stime, 'yyyy-MM-dd') AS STIME,"
				+ " FORMATDATETIME(k.etime, 'yyyy-MM-dd') AS ETIME, k.dbs AS DBS, k.sbs AS SBS, k.mqs AS MQS"
				+ " FROM meter_reading k JOIN house h ON h.hid = k.hid JOIN community c ON c.xid = h.xid",
				" ORDER BY k.hid, k.stime"));
		m.put("GetZxlist", a -> houseRows(s, a, "SELECT FORMATDATETIME(z.stimes, 'yyyy-MM-dd') AS STIMES,"
				+ " FORMATDATETIME(z.etimes, 'yyyy-MM-dd') AS ETIMES, z.zxname AS ZXNAME, z.money1 AS MONEY1,"
				+ " z.money2 AS MONEY2, z.state AS STATE"
				+ " FROM renovation z JOIN house h ON h.hid = z.hid JOIN community c ON c.xid = h.xid",
				" ORDER BY z.hid, z.stimes DESC"));
		m.put("Wxjj_HZ_By_HID", a -> s.rows("SELECT a.gazh AS GAZH, b.name || '幢' || h.name || '室' AS FH,"
				+ " h.build_area AS JZMJ, a.zjye AS ZJYE FROM wxjj_account a JOIN house h ON h.hid = a.hid"
				+ " JOIN building b ON b.zid = h.zid WHERE a.hid = ?", Util.num(a.get("hid"))));
		m.put("Wxjj_Detail_By_HID", a -> s.rows("SELECT zje AS ZJE, projectname AS PROJECTNAME, opdate AS OPDATE,"
				+ " bz AS BZ FROM wxjj_use WHERE hid = ? ORDER BY opdate DESC", Util.num(a.get("hid"))));
	}

	/** WYSF_GET_COST: the current period's bill of a house (with its order or discount request) and the paid history. */
	private static String cost(Store s, Integer hid) throws Exception {
		Map<String, Object> h = s.row(HOUSE, hid);
		if (h == null) {
			return json(Util.map("return", "false"));
		}
		String kstime = str(h.get("KSTIME"));
		String jstime = str(h.get("JSTIME"));
		String sfstauts = "0";
		String zksq = "0";
		Map<String, Object> sflist = Util.map("sfid", "", "kstime", "", "jstime", "", "status", "", "ysje", "",
				"ssje", "", "sfqr", "", "lsh", "", "sfmxlist", Util.map("count", "0", "list", new ArrayList<Object>()));
		if (!kstime.isEmpty()) {
			Map<String, Object> r = current(s, hid, kstime, jstime);
			if (r == null) {
				// nothing charged yet for this period: the bill as the fee standards give it
				List<Map<String, Object>> items = s.rows(BILL.replace("#M", String.valueOf(months(kstime, jstime))), hid);
				BigDecimal total = sum(items, "YSJE");
				sflist = Util.map("sfid", "", "kstime", kstime, "jstime", jstime, "status", "", "ysje", total,
						"ssje", total, "sfqr", "", "lsh", "", "sfmxlist", costItemList(items));
			} else if (!"0".equals(r.get("STATUS"))) {
				sfstauts = "1";
				zksq = "1".equals(r.get("STATUS")) ? "1" : "0";
				sflist = Util.map("sfid", r.get("ID"), "kstime", kstime, "jstime", jstime, "status", r.get("STATUS"),
						"ysje", r.get("YSJE"), "ssje", r.get("SSJE"), "sfqr", r.get("SFQR"), "lsh", r.get("LSH"),
						"sfmxlist", costItemList(s.rows(ITEMS, r.get("ID"))));
			}
			// a period already paid leaves kstime empty: nothing to pay
		}
		List<Map<String, Object>> his = s.rows("SELECT r.id AS ID, r.xid AS XID, r.zid AS ZID, r.hid AS HID,"
				+ " r.ysje AS YSJE, r.ssje AS SSJE, FORMATDATETIME(r.sfqrtime, 'yyyy-MM-dd HH:mm:ss') AS SFQRTIME,"
				+ " r.zk AS ZK, r.stime AS STIME, r.etime AS ETIME, r.months AS MONTHS, r.czuid AS CZUID,"
				+ " r.status AS STATUS, h.owner_name AS HUZHU, h.build_area AS JZMJ, h.owner_phone AS SJHM,"
				+ " h.owner_phone AS LXDH, r.zkje AS ZKJE, r.qrczid AS QRCZID, r.intro AS INTRO, r.sfqr AS SFQR,"
				+ " r.lsh AS LSH, r.client AS CLIENT FROM fee_record r JOIN house h ON h.hid = r.hid"
				+ " WHERE r.hid = ? AND r.status = '0' ORDER BY r.sfqrtime DESC", hid);
		return json(Util.map("return", "true", "sfinfo", h.get("SFINFO"), "iswsjf", h.get("ISWSJF"),
				"sfstauts", sfstauts, "zksq", zksq, "xqdh", h.get("TEL"), "sflist", sflist,
				"sfhislist", Util.map("count", String.valueOf(his.size()), "list", his)));
	}

	/** The charge record of a house for a period (not void), or null. */
	private static Map<String, Object> current(Store s, Integer hid, String kstime, String jstime) throws Exception {
		return s.row("SELECT id, status, ysje, ssje, sfqr, lsh FROM fee_record WHERE hid = ? AND stime = ?"
				+ " AND etime = ? AND status <> '4' ORDER BY id DESC", hid, kstime, jstime);
	}

	/** Bill items as WYSF_GET_COST writes them: names upper case, amounts lower case. */
	private static Map<String, Object> costItemList(List<Map<String, Object>> items) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> i : items) {
			list.add(Util.map("ID", i.get("ID"), "BZID", i.get("BZID"), "FLID", i.get("FLID"), "BNAME", i.get("BNAME"),
					"PRICE", i.get("PRICE"), "MJXG", i.get("MJXG"), "KZXG", i.get("KZXG"), "SFXG", i.get("SFXG"),
					"FNAME", i.get("FNAME"), "ysje", i.get("YSJE"), "ssje", i.get("SSJE"), "ysjsfs", i.get("YSJSFS"),
					"ssjsfs", i.get("SSJSFS"), "kzmonth", i.get("KZMONTH"), "sfmonth", i.get("SFMONTH")));
		}
		return Util.map("count", String.valueOf(list.size()), "list", list);
	}

	/** WYSF_GET_SFMX: the line items of a charge record and its gift state. */
	private static String costItems(Store s, Integer sfid) throws Exception {
		Map<String, Object> r = s.row("SELECT id, status, client FROM fee_record WHERE id = ?", sfid);
		if (r == null) {
			return json(Util.map("return", "false"));
		}
		Map<String, Object> gift;
		Map<String, Object> claim = s.row("SELECT goodsname AS GOODSNAME,"
				+ " FORMATDATETIME(times, 'yyyy-MM-dd HH:mm:ss') AS TIMES FROM gift_claim WHERE sfid = ?", sfid);
		if (claim != null) {
			List<Object> result = new ArrayList<Object>();
			result.add(claim);
			gift = Util.map("code", "2", "smg", "礼品已领取", "result", result);
		} else {
			List<Map<String, Object>> options = giftOptions(s, sfid);
			if (options.isEmpty()) {
				gift = Util.map("code", "0", "smg", "暂无可领取的礼品", "result", new ArrayList<Object>());
			} else {
				gift = Util.map("code", "1", "smg", "请选择要领取的礼品", "result", options);
			}
		}
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> i : s.rows(ITEMS, sfid)) {
			list.add(Util.map("ID", i.get("ID"), "BZID", i.get("BZID"), "FLID", i.get("FLID"), "BNAME", i.get("BNAME"),
					"PRICE", i.get("PRICE"), "MJXG", i.get("MJXG"), "KZXG", i.get("KZXG"), "SFXG", i.get("SFXG"),
					"FNAME", i.get("FNAME"), "YSJE", i.get("YSJE"), "SSJE", i.get("SSJE"), "YSJSFS", i.get("YSJSFS"),
					"SSJSFS", i.get("SSJSFS")));
		}
		return json(Util.map("return", "true", "gift", gift,
				"sfmxlist", Util.map("count", String.valueOf(list.size()), "list", list)));
	}

	/** Gifts a record may still choose: paid online, paid within a running campaign, amount within the rule's range. */
	private static List<Map<String, Object>> giftOptions(Store s, Integer sfid) throws Exception {
		return s.rows("SELECT o.giftid AS GIFTID, o.ruleid AS RULEID, o.relationid AS RELATIONID, o.goodsid AS GOODSID,"
				+ " o.sprice AS SPRICE, o.eprice AS EPRICE, o.title AS TITLE, o.intro AS INTRO, o.img AS IMG"
				+ " FROM fee_record r JOIN gift_campaign g ON g.xid = r.xid JOIN gift_option o ON o.giftid = g.giftid"
				+ " WHERE r.id = ? AND r.status = '0' AND r.client = '2'"
				+ " AND CAST(r.sfqrtime AS DATE) BETWEEN g.stime AND g.etime AND CURRENT_DATE <= g.etime"
				+ " AND o.sprice <= r.ssje AND r.ssje < o.eprice ORDER BY o.relationid", sfid);
	}

	/** Gift_Receive: "1" claimed, "2" already claimed, "3" no running campaign for it, "4" record not eligible, "0" bad choice. */
	private static String gift(Store s, Map<String, String> a) throws Exception {
		Integer sfid = Util.num(a.get("sfid"));
		Map<String, Object> r = s.row("SELECT id, xid, status, client, sfqrtime FROM fee_record WHERE id = ?", sfid);
		if (r == null) {
			return "4";
		}
		if (s.value("SELECT id FROM gift_claim WHERE sfid = ?", sfid) != null) {
			return "2";
		}
		if (!"0".equals(r.get("STATUS")) || !"2".equals(r.get("CLIENT")) || r.get("SFQRTIME") == null) {
			return "4";
		}
		Integer giftid = Util.num(a.get("giftid"));
		if (s.value("SELECT g.giftid FROM gift_campaign g JOIN fee_record r ON r.xid = g.xid WHERE r.id = ?"
				+ " AND g.giftid = ? AND CAST(r.sfqrtime AS DATE) BETWEEN g.stime AND g.etime"
				+ " AND CURRENT_DATE <= g.etime", sfid, giftid) == null) {
			return "3";
		}
		Map<String, Object> o = null;
		for (Map<String, Object> opt : giftOptions(s, sfid)) {
			if (opt.get("GIFTID").equals(giftid) && opt.get("RULEID").equals(Util.num(a.get("ruleid")))
					&& opt.get("RELATIONID").equals(Util.num(a.get("relationid")))
					&& opt.get("GOODSID").equals(Util.num(a.get("goodsid")))) {
				o = opt;
			}
		}
		if (o == null) {
			return "0";
		}
		s.update("INSERT INTO gift_claim(sfid, giftid, ruleid, relationid, goodsid, goodsname, times, client)"
				+ " VALUES (?, ?, ?, ?, ?, ?, LOCALTIMESTAMP(0), ?)", sfid, o.get("GIFTID"), o.get("RULEID"),
				o.get("RELATIONID"), o.get("GOODSID"), o.get("TITLE"), Util.empty(a.get("client")) ? "2" : a.get("client"));
		return "1";
	}

	/** WYSF_GET_DZZD: the electronic statement of a charge record. */
	private static String statement(Store s, Integer sfid) throws Exception {
		Map<String, Object> r = s.row(RECORD, sfid);
		if (r == null) {
			return json(Util.map("return", "false"));
		}
		java.sql.Timestamp when = (java.sql.Timestamp) (r.get("SFQRTIME") != null ? r.get("SFQRTIME") : r.get("JFTIME"));
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> i : s.rows(ITEMS, sfid)) {
			list.add(Util.map("ID", i.get("ID"), "SFID", i.get("SFID"), "FLID", i.get("FLID"), "BZID", i.get("BZID"),
					"MJXG", i.get("MJXG"), "PRICE", i.get("PRICE"), "BNAME", i.get("BNAME"), "FNAME", i.get("FNAME"),
					"YSJE", i.get("YSJE"), "SSJE", i.get("SSJE"), "YSJSFS", i.get("YSJSFS"), "SSJSFS", i.get("SSJSFS"),
					"ZK", i.get("ZK"), "ZKJE", i.get("ZKJE"), "JFZT", i.get("JFZT"), "BJID", i.get("BJID")));
		}
		return json(Util.map("return", "true", "jkr", r.get("OWNER_NAME"),
				"jkrq", when == null ? "" : when.toLocalDateTime().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
				"xqmc", r.get("XNAME"), "zname", r.get("ZNAME"), "hname", r.get("HNAME"), "sfmj", r.get("CHARGE_AREA"),
				"je", r.get("SSJE"), "stimg", r.get("STIME"), "etimg", r.get("ETIME"), "wygs", r.get("COMPANYNAME"),
				"skr", r.get("SKR"), "sysj", r.get("SYSJ"), "sdfs", r.get("SDFS"),
				"sjzt", "1".equals(r.get("SYSJ")) ? "1" : "0", "tel", r.get("TEL"), "lsh", r.get("LSH"),
				"sfmxlist", Util.map("count", String.valueOf(list.size()), "list", list)));
	}

	/** WYSF_ADD_COST: the online order (status 5, awaiting payment) of the current period; answers its sfid or "0". */
	private static String addOrder(Store s, Map<String, String> a) throws Exception {
		Integer hid = Util.num(a.get("hid"));
		Map<String, Object> h = s.row(HOUSE, hid);
		if (!period(h, a.get("stime"), a.get("etime")) || !"1".equals(h.get("ISWSJF"))) {
			return "0";
		}
		Map<String, Object> r = current(s, hid, a.get("stime"), a.get("etime"));
		if (r != null) {
			String st = (String) r.get("STATUS");
			return st.equals("5") || st.equals("2") || st.equals("3") ? r.get("ID").toString() : "0";
		}
		return newRecord(s, h, "5", "1", null, null, Util.empty(a.get("client")) ? "2" : a.get("client"), "网上缴费");
	}

	/** Zxzf_Sqkz: a vacancy discount request (status 1) for the current period; "1" done, "0" refused. */
	private static String discount(Store s, Map<String, String> a) throws Exception {
		Integer hid = Util.num(a.get("hid"));
		Map<String, Object> h = s.row(HOUSE, hid);
		LocalDate from;
		LocalDate to;
		try {
			from = LocalDate.parse(a.get("kzstime").trim(), DAY);
			to = LocalDate.parse(a.get("kzetime").trim(), DAY);
		} catch (Exception e) {
			return "0";
		}
		if (!period(h, a.get("sfstime"), a.get("sfetime")) || !from.isBefore(to)
				|| current(s, hid, a.get("sfstime"), a.get("sfetime")) != null) {
			return "0";
		}
		newRecord(s, h, "1", null, from, to, Util.empty(a.get("client")) ? "2" : a.get("client"), "空置房折扣申请");
		return "1";
	}

	/** True when the house exists and stime/etime are its community's current billing period. */
	private static boolean period(Map<String, Object> h, String stime, String etime) {
		return h != null && h.get("KSTIME") != null && h.get("KSTIME").equals(stime) && h.get("JSTIME").equals(etime);
	}

	/** A new charge record of the current period with its line items; answers its id. */
	private static String newRecord(Store s, Map<String, Object> h, String status, String sfqr, LocalDate kzs,
			LocalDate kze, String client, String intro) throws Exception {
		int id = ((Number) s.value("SELECT NEXT VALUE FOR fee_record_seq")).intValue();
		String kstime = (String) h.get("KSTIME");
		String jstime = (String) h.get("JSTIME");
		int months = months(kstime, jstime);
		s.update("INSERT INTO fee_record(id, hid, xid, zid, zk, stime, etime, months, status, sfqr, jftime, lsh,"
				+ " client, intro, sysj, kzstime, kzetime, kzstatus) VALUES (?, ?, ?, ?, 1.00, ?, ?, ?, ?, ?,"
				+ " LOCALTIMESTAMP(0), ?, ?, ?, '0', ?, ?, ?)", id, h.get("HID"), h.get("XID"), h.get("ZID"), kstime,
				jstime, months, status, sfqr, String.format("WY%d%08d", h.get("HID"), id), client, intro,
				kzs == null ? null : java.sql.Date.valueOf(kzs), kze == null ? null : java.sql.Date.valueOf(kze),
				kzs == null ? "0" : "1");
		s.update("INSERT INTO fee_record_item(sfid, itemid, price, ysje, ssje, ysjsfs, ssjsfs, kzmonth, sfmonth, zk,"
				+ " zkje, jfzt) SELECT ?, ID, PRICE, YSJE, SSJE, YSJSFS, SSJSFS, KZMONTH, SFMONTH, 1.00, 0, '0' FROM ("
				+ BILL.replace("#M", String.valueOf(months)) + ")", id, h.get("HID"));
		s.update("UPDATE fee_record r SET ysje = (SELECT SUM(i.ysje) FROM fee_record_item i WHERE i.sfid = r.id),"
				+ " ssje = (SELECT SUM(i.ssje) FROM fee_record_item i WHERE i.sfid = r.id), zkje = 0 WHERE id = ?", id);
		return String.valueOf(id);
	}

	/** Rows of a house-level table selected by Comid/Xid/Zid/Hid (none given: no rows). */
	private static Object houseRows(Store s, Map<String, String> a, String select, String order) throws Exception {
		StringBuilder where = new StringBuilder();
		List<Object> args = new ArrayList<Object>();
		Util.filter(where, args, "c.comid", a.get("Comid"));
		Util.filter(where, args, "h.xid", a.get("Xid"));
		Util.filter(where, args, "h.zid", a.get("Zid"));
		Util.filter(where, args, "h.hid", a.get("Hid"));
		if (where.length() == 0) {
			return new ArrayList<Map<String, Object>>();
		}
		return s.rows(select + " WHERE " + where.substring(5) + order, args.toArray());
	}

	private static int months(String from, String to) {
		YearMonth a = YearMonth.parse(from);
		YearMonth b = YearMonth.parse(to);
		return (b.getYear() - a.getYear()) * 12 + b.getMonthValue() - a.getMonthValue() + 1;
	}

	private static BigDecimal sum(List<Map<String, Object>> rows, String key) {
		BigDecimal t = new BigDecimal("0.00");
		for (Map<String, Object> r : rows) {
			t = t.add((BigDecimal) r.get(key));
		}
		return t;
	}

	private static String str(Object v) {
		return v == null ? "" : v.toString();
	}

	/** JSON text; every scalar is written as a string (null as ""), as the .NET service does. */
	static String json(Object v) {
		StringBuilder sb = new StringBuilder();
		json(sb, v);
		return sb.toString();
	}

	@SuppressWarnings("unchecked")
	private static void json(StringBuilder sb, Object v) {
		if (v instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				quote(sb, e.getKey());
				sb.append(':');
				json(sb, e.getValue());
			}
			sb.append('}');
		} else if (v instanceof List) {
			sb.append('[');
			boolean first = true;
			for (Object o : (List<Object>) v) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				json(sb, o);
			}
			sb.append(']');
		} else if (v instanceof BigDecimal) {
			quote(sb, ((BigDecimal) v).toPlainString());
		} else {
			quote(sb, v == null ? "" : v.toString());
		}
	}

	private static void quote(StringBuilder sb, String s) {
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		sb.append('"');
	}

	private FeeMethods() {
	}
}
