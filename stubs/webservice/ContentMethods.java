// Stand-in web service: home page ads, news, notices, information pages, community phones,
// company showcase, community detail, group-buy products.
package webservice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ContentMethods {

	static void register(Map<String, WebMethod> m, final Store s) {

		m.put("Adv_List2", a -> s.rows("SELECT imgpath AS IMGPATH FROM adv ORDER BY id"));

		// ClassId is one class id or a comma list; XqID (optional) adds the community's own news to the common ones
		m.put("News_List", a -> {
			List<Object> args = new ArrayList<Object>();
			StringBuilder in = new StringBuilder();
			for (String id : (a.get("ClassId") == null ? "" : a.get("ClassId")).split(",")) {
				in.append(in.length() == 0 ? "?" : ", ?");
				args.add(id.trim());
			}
			String where = "n.classid IN (" + in + ")";
			Integer xid = toInt(a.get("XqID"));
			if (xid != null) {
				where += " AND (n.xid IS NULL OR n.xid = ?)";
				args.add(xid);
			}
			int page = Math.max(1, toInt(a.get("pageIndex"), 1));
			int size = Math.max(1, toInt(a.get("pageSize"), 20));
			args.add((page - 1) * size);
			args.add(size);
			return s.rows("SELECT * FROM (SELECT c.classname AS CLASSNAME, n.id AS ID, n.title AS TITLE,"
					+ " n.classid AS CLASSID, n.createtime AS CREATETIME, n.createuser AS CREATEUSER,"
					+ " ROW_NUMBER() OVER (ORDER BY n.createtime DESC, n.id DESC) AS RN"
					+ " FROM news n JOIN news_class c ON c.classid = n.classid WHERE " + where
					+ ") ORDER BY RN OFFSET ? ROWS FETCH NEXT ? ROWS ONLY", args.toArray());
		});

		m.put("News_Content", a -> s.rows("SELECT content AS CONTENT FROM news WHERE id = ?", toInt(a.get("ID"))));

		// the community's notices; all notices when no community is given
		m.put("Notice_List", a -> {
			Integer xid = toInt(a.get("XqID"));
			if (xid == null) {
				return s.rows("SELECT id AS ID, title AS TITLE, updatetime AS UPDATETIME FROM notice"
						+ " ORDER BY updatetime DESC, id DESC");
			}
			return s.rows("SELECT id AS ID, title AS TITLE, updatetime AS UPDATETIME FROM notice WHERE xid = ?"
					+ " ORDER BY updatetime DESC, id DESC", xid);
		});

		m.put("Notice_Content", a -> s.rows("SELECT content AS CONTENT FROM notice WHERE id = ?", toInt(a.get("ID"))));

		// HTML text: the community's own, else the company's general text
		m.put("Other_Content", a -> {
			Object html = s.value("SELECT content FROM other_content WHERE classid = ? AND xid = ?",
					a.get("classid"), toInt(a.get("xid")));
			if (html == null) {
				html = s.value("SELECT content FROM other_content WHERE classid = ? AND xid IS NULL", a.get("classid"));
			}
			return html == null ? "" : html.toString();
		});

		m.put("YzCommunity_Tel_View", a -> s.rows("SELECT tname AS TNAME, tel AS TEL FROM community_tel WHERE xid = ?"
				+ " ORDER BY id", toInt(a.get("XQID"))));

		m.put("YZPROPERTYSERVICELTD_ListTj", a -> s.rows("SELECT comid AS ID, name AS COMPANYNAME, frdb AS FRDB,"
				+ " lxtel AS LXTEL, zz AS ZZ, yyzz AS YYZZ, jgdmz AS JGDMZ, address AS ADDRESS, lxr AS LXR, logo AS LOGO,"
				+ " istj AS ISTJ FROM company WHERE istj = '1' ORDER BY comid"));

		m.put("YZCOMMUNITY_View", a -> s.rows("SELECT xid AS ID, name AS XNAME, iskt AS ISKT FROM community WHERE xid = ?",
				toInt(a.get("ID"))));

		// group-buy products of a community (all when none is given), optionally of one class
		m.put("TG_List", a -> {
			List<Object> args = new ArrayList<Object>();
			String where = "1 = 1";
			Integer xid = toInt(a.get("SQID"));
			if (xid != null) {
				where += " AND xid = ?";
				args.add(xid);
			}
			if (a.get("Class") != null && !a.get("Class").equals("")) {
				where += " AND class = ?";
				args.add(a.get("Class"));
			}
			int page = Math.max(1, toInt(a.get("pageIndex"), 1));
			int size = Math.max(1, toInt(a.get("pageSize"), 20));
			args.add((page - 1) * size);
			args.add(size);
			return s.rows("SELECT id AS ID, title AS TITLE, price AS PRICE, tgpic AS TGPIC, updatetime AS UPDATETIME"
					+ " FROM tg_product WHERE " + where + " ORDER BY updatetime DESC, id DESC"
					+ " OFFSET ? ROWS FETCH NEXT ? ROWS ONLY", args.toArray());
		});
	}

	private static Integer toInt(String s) {
		try {
			return Integer.valueOf(s.trim());
		} catch (Exception e) {
			return null;
		}
	}

	private static int toInt(String s, int otherwise) {
		Integer i = toInt(s);
		return i == null ? otherwise : i;
	}
}
