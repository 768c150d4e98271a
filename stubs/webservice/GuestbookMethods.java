// Stand-in web service: the owners' guestbook (online consultation), its posts and replies.
package webservice;

import java.util.Map;

final class GuestbookMethods {

	static void register(Map<String, WebMethod> m, final Store s) {

		// posts of a community (all when none is given), newest first; SF "1" when answered
		m.put("GuestBook_List", a -> {
			String sql = "SELECT g.id AS ID, g.title AS TITLE, g.content AS CONTENT,"
					+ " CASE WHEN EXISTS (SELECT 1 FROM guestbook_reply r WHERE r.pid = g.id) THEN '1' ELSE '0' END AS SF,"
					+ " g.updatetime AS UPDATETIME, COALESCE(u.truename, u.mobile) AS TRUENAME"
					+ " FROM guestbook g LEFT JOIN app_user u ON u.userid = g.userid";
			Integer xid = toInt(a.get("XQID"));
			if (xid == null) {
				return s.rows(sql + " ORDER BY g.updatetime DESC, g.id DESC");
			}
			return s.rows(sql + " WHERE g.xid = ? ORDER BY g.updatetime DESC, g.id DESC", xid);
		});

		m.put("PY_Add", a -> {
			Integer userid = toInt(a.get("UserId"));
			if (userid == null || a.get("Title") == null || a.get("Title").trim().equals("")) {
				return "0";
			}
			s.update("INSERT INTO guestbook(xid, userid, title, content, updatetime) VALUES (?, ?, ?, ?, LOCALTIMESTAMP)",
					toInt(a.get("xqid")), userid, a.get("Title"), a.get("Content"));
			return "1";
		});

		// replies of a post in order; TSRID 0 = owner reply, else the staff id
		m.put("GuestBook_Repaly_List", a -> s.rows("SELECT r.id AS ID, r.content AS REPLAYCONTENT,"
				+ " r.replytime AS REPALYTIME, r.tsrid AS TSRID,"
				+ " CASE WHEN r.tsrid = 0 THEN COALESCE(u.truename, u.mobile) ELSE st.truename END AS REPLAYUSER"
				+ " FROM guestbook_reply r LEFT JOIN app_user u ON u.userid = r.userid"
				+ " LEFT JOIN staff st ON st.id = r.tsrid WHERE r.pid = ? ORDER BY r.replytime, r.id",
				toInt(a.get("guestbookid"))));

		// owners send UserId and tsrid "", staff send UserId "" and their id as tsrid; "" is stored as 0
		m.put("PY_HF_Add", a -> {
			Integer pid = toInt(a.get("PID"));
			if (pid == null || s.value("SELECT id FROM guestbook WHERE id = ?", pid) == null
					|| a.get("Content") == null || a.get("Content").trim().equals("")) {
				return "0";
			}
			Integer userid = toInt(a.get("UserId"));
			Integer tsrid = toInt(a.get("tsrid"));
			if (userid == null && tsrid == null) {
				return "0";
			}
			s.update("INSERT INTO guestbook_reply(pid, content, userid, tsrid, replytime) VALUES (?, ?, ?, ?, LOCALTIMESTAMP)",
					pid, a.get("Content"), userid, tsrid == null ? 0 : tsrid);
			return "1";
		});
	}

	private static Integer toInt(String s) {
		try {
			return Integer.valueOf(s.trim());
		} catch (Exception e) {
			return null;
		}
	}
}
