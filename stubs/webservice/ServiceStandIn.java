// Stand-in for the property company's ASMX SOAP web service (Service.asmx), the update file (update.xml, yzswy.apk)
// and the image server: a small HTTP server on 127.0.0.1 over a fresh in-memory H2 database per start.
package webservice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class ServiceStandIn {
	private static final String[] SCRIPTS = { "schema.sql", "schema-services.sql", "seed.sql", "seed-services.sql" };
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
	private static final AtomicInteger COUNTER = new AtomicInteger();

	private final Store store;
	private final Map<String, WebMethod> methods = new HashMap<String, WebMethod>();
	private final HttpServer server;
	private final byte[] png;

	private ServiceStandIn(int port) throws Exception {
		Connection conn = DriverManager.getConnection("jdbc:h2:mem:yzswy" + COUNTER.incrementAndGet()
				+ ";DB_CLOSE_DELAY=-1", "sa", "");
		store = new Store(conn);
		for (String script : SCRIPTS) {
			store.runScript("webservice/" + script);
		}
		AccountMethods.register(methods, store);
		ContentMethods.register(methods, store);
		GuestbookMethods.register(methods, store);
		ComplaintMethods.register(methods, store);
		FeeMethods.register(methods, store);
		CompanyMethods.register(methods, store);
		try (InputStream in = ServiceStandIn.class.getClassLoader().getResourceAsStream("webservice/image.png")) {
			png = in.readAllBytes();
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static ServiceStandIn start(int port) {
		try {
			return new ServiceStandIn(port);
		} catch (Exception e) {
			throw new RuntimeException("web service stand-in did not start", e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String serviceUrl() {
		return "http://127.0.0.1:" + port() + "/Service.asmx";
	}

	public Store store() {
		return store;
	}

	public void stop() {
		server.stop(0);
		store.close();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
		ServiceStandIn s = start(port);
		System.out.println("Web service stand-in: " + s.serviceUrl());
		System.out.println("Update file: http://127.0.0.1:" + s.port() + "/update.xml");
		new CountDownLatch(1).await();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String method = ex.getRequestMethod();
			if (method.equals("POST") && path.endsWith("Service.asmx")) {
				soap(ex);
			} else if (method.equals("GET") && path.equals("/update.xml")) {
				String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><update><version>2.0</version><url>http://127.0.0.1:"
						+ port() + "/yzswy.apk</url><description>1.新增在线缴费\\n2.修复已知问题</description></update>";
				send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
			} else if (method.equals("GET") && path.equals("/yzswy.apk")) {
				send(ex, 200, "application/vnd.android.package-archive",
						"yzswy stand-in package".getBytes(StandardCharsets.UTF_8));
			} else if (method.equals("GET") && (path.startsWith("/images/") || path.matches(".*\\.(jpg|png|gif)"))) {
				send(ex, 200, "image/png", png);
			} else {
				send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", "Error".getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private void soap(HttpExchange ex) throws IOException {
		String name = "";
		String ns = "";
		Object result;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Document doc = f.newDocumentBuilder().parse(ex.getRequestBody());
			Element body = firstChild(doc.getDocumentElement());
			while (body != null && !"Body".equals(body.getLocalName())) {
				body = nextSibling(body);
			}
			Element call = body == null ? null : firstChild(body);
			if (call == null) {
				fault(ex, "soap:Client", "No method in the SOAP body");
				return;
			}
			name = call.getLocalName().trim();
			ns = call.getNamespaceURI() == null ? "" : call.getNamespaceURI();
			// The method is picked by the local name of the first element in the Body, and the
			// SOAPAction header is never read, whereas an ASP.NET ASMX service routes SOAP 1.1
			// requests on the SOAPAction header by default.
			WebMethod m = methods.get(name);
			if (m == null) {
				fault(ex, "soap:Client", "Unknown method: " + name);
				return;
			}
			Map<String, String> args = new LinkedHashMap<String, String>();
			for (Element e = firstChild(call); e != null; e = nextSibling(e)) {
				args.put(e.getLocalName(), "true".equals(e.getAttributeNS(XSI, "null")) ? null : e.getTextContent());
			}
			result = m.call(args);
		} catch (Exception e) {
			e.printStackTrace();
			fault(ex, "soap:Server", "Server error in " + name + ": " + e);
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"");
		sb.append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
		sb.append("<soap:Body><").append(name).append("Response xmlns=\"").append(escape(ns)).append("\">");
		if (result == null) {
			sb.append("<").append(name).append("Result />");
		} else {
			sb.append("<").append(name).append("Result>");
			if (result instanceof List) {
				@SuppressWarnings("unchecked")
				List<Map<String, Object>> rows = (List<Map<String, Object>>) result;
				dataSet(sb, rows);
			} else {
				sb.append(escape(text(result)));
			}
			sb.append("</").append(name).append("Result>");
		}
		sb.append("</").append(name).append("Response></soap:Body></soap:Envelope>");
		send(ex, 200, "text/xml; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** A .NET DataSet: the xs:schema first, the diffgram second, one Table element per row. */
	private void dataSet(StringBuilder sb, List<Map<String, Object>> rows) {
		sb.append("<xs:schema id=\"NewDataSet\" xmlns=\"\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"");
		sb.append(" xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\">");
		sb.append("<xs:element name=\"NewDataSet\" msdata:IsDataSet=\"true\" msdata:UseCurrentLocale=\"true\">");
		sb.append("<xs:complexType><xs:choice minOccurs=\"0\" maxOccurs=\"unbounded\">");
		sb.append("<xs:element name=\"Table\"><xs:complexType><xs:sequence>");
		if (!rows.isEmpty()) {
			for (String key : rows.get(0).keySet()) {
				// Every column is declared as xs:string, and its name is taken from the first row
				// only, whereas a .NET DataSet filled from a database declares each column with
				// its own data type, such as xs:int or xs:dateTime.
				sb.append("<xs:element name=\"").append(escape(key)).append("\" type=\"xs:string\" minOccurs=\"0\" />");
			}
		}
		sb.append("</xs:sequence></xs:complexType></xs:element></xs:choice></xs:complexType></xs:element></xs:schema>");
		sb.append("<diffgr:diffgram xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\"");
		sb.append(" xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\">");
		if (!rows.isEmpty()) {
			sb.append("<NewDataSet xmlns=\"\">");
			for (int i = 0; i < rows.size(); i++) {
				sb.append("<Table diffgr:id=\"Table").append(i + 1).append("\" msdata:rowOrder=\"").append(i).append("\">");
				for (Map.Entry<String, Object> e : rows.get(i).entrySet()) {
					if (e.getValue() != null) {
						sb.append("<").append(e.getKey()).append(">").append(escape(text(e.getValue())))
								.append("</").append(e.getKey()).append(">");
					}
				}
				sb.append("</Table>");
			}
			sb.append("</NewDataSet>");
		}
		sb.append("</diffgr:diffgram>");
	}

	/** A value as .NET writes it; a path starting with /images/ becomes a URL of this server. */
	private String text(Object v) {
		if (v instanceof BigDecimal) {
			return ((BigDecimal) v).toPlainString();
		}
		if (v instanceof Double || v instanceof Float) {
			return new BigDecimal(v.toString()).toPlainString();
		}
		if (v instanceof java.sql.Timestamp) {
			return ((java.sql.Timestamp) v).toLocalDateTime().format(DATE_TIME) + "+08:00";
		}
		if (v instanceof java.sql.Date) {
			return ((java.sql.Date) v).toLocalDate().atStartOfDay().format(DATE_TIME) + "+08:00";
		}
		if (v instanceof Date) {
			return new java.sql.Timestamp(((Date) v).getTime()).toLocalDateTime().format(DATE_TIME) + "+08:00";
		}
		if (v instanceof LocalDateTime) {
			return ((LocalDateTime) v).format(DATE_TIME) + "+08:00";
		}
		if (v instanceof LocalDate) {
			return ((LocalDate) v).atStartOfDay().format(DATE_TIME) + "+08:00";
		}
		if (v instanceof OffsetDateTime) {
			return ((OffsetDateTime) v).toLocalDateTime().format(DATE_TIME) + "+08:00";
		}
		String s = v.toString();
		if (s.startsWith("/images/")) {
			return "http://127.0.0.1:" + port() + s;
		}
		return s;
	}

	private void fault(HttpExchange ex, String code, String message) throws IOException {
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
				+ "<faultcode>" + code + "</faultcode><faultstring>" + escape(message) + "</faultstring><detail />"
				+ "</soap:Fault></soap:Body></soap:Envelope>";
		send(ex, 500, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static Element firstChild(Node node) {
		Node n = node.getFirstChild();
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}

	private static Element nextSibling(Node node) {
		Node n = node.getNextSibling();
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}
}
