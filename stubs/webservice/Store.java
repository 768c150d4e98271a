// Stand-in web service: the data store, one connection to the in-memory H2 database of one start.
package webservice;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.h2.tools.RunScript;

public final class Store {
	private final Connection conn;

	Store(Connection conn) {
		this.conn = conn;
	}

	/** Rows of a query, each a map column label -> value in column order. */
	public synchronized List<Map<String, Object>> rows(String sql, Object... args) throws SQLException {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try (PreparedStatement ps = prepare(sql, args); ResultSet rs = ps.executeQuery()) {
			ResultSetMetaData md = rs.getMetaData();
			while (rs.next()) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					row.put(md.getColumnLabel(i), rs.getObject(i));
				}
				list.add(row);
			}
		}
		return list;
	}

	/** The first row of a query, or null. */
	public Map<String, Object> row(String sql, Object... args) throws SQLException {
		List<Map<String, Object>> list = rows(sql, args);
		return list.isEmpty() ? null : list.get(0);
	}

	/** The first column of the first row, or null. */
	public Object value(String sql, Object... args) throws SQLException {
		Map<String, Object> r = row(sql, args);
		return r == null ? null : r.values().iterator().next();
	}

	public synchronized int update(String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = prepare(sql, args)) {
			return ps.executeUpdate();
		}
	}

	/** Runs an SQL script of the classpath (UTF-8); a missing one is skipped. */
	synchronized void runScript(String resource) throws Exception {
		InputStream in = Store.class.getClassLoader().getResourceAsStream(resource);
		if (in == null) {
			return;
		}
		try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			RunScript.execute(conn, reader);
		}
	}

	synchronized void close() {
		try {
			conn.createStatement().execute("SHUTDOWN");
			conn.close();
		} catch (SQLException e) {
			// already closed
		}
	}

	private PreparedStatement prepare(String sql, Object... args) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < args.length; i++) {
			ps.setObject(i + 1, args[i]);
		}
		return ps;
	}
}
