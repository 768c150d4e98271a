// Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope: writes a SOAP 1.1 request
// from bodyOut (a SoapObject) and reads the response into SoapObject / SoapPrimitive trees.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** Kept for the callers; the request is written the same way either way. */
	public boolean dotNet;

	private SoapObject bodyIn;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/** The single child of the response element (the XxxResult), or null when it has none. */
	public Object getResponse() {
		if (bodyIn == null || bodyIn.getPropertyCount() == 0) {
			return null;
		}
		// With more than one child this stub returns only the first, whereas ksoap2 returns a
		// Vector holding all of them.
		return bodyIn.getProperty(0);
	}

	public byte[] createRequestData() {
		SoapObject rpc = (SoapObject) bodyOut;
		StringBuilder sb = new StringBuilder();
		sb.append("<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"");
		sb.append(" xmlns:d=\"http://www.w3.org/2001/XMLSchema\"");
		sb.append(" xmlns:c=\"http://schemas.xmlsoap.org/soap/encoding/\"");
		sb.append(" xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\">");
		sb.append("<v:Header /><v:Body>");
		sb.append("<").append(rpc.getName()).append(" xmlns=\"").append(escape(rpc.namespace))
				.append("\" id=\"o0\" c:root=\"1\">");
		for (int i = 0; i < rpc.getPropertyCount(); i++) {
			String name = rpc.names.get(i);
			Object value = rpc.values.get(i);
			if (value == null) {
				sb.append("<").append(name).append(" i:null=\"true\" />");
			} else {
				String type = value instanceof Integer ? "d:int" : "d:string";
				sb.append("<").append(name).append(" i:type=\"").append(type).append("\">")
						.append(escape(value.toString())).append("</").append(name).append(">");
			}
		}
		sb.append("</").append(rpc.getName()).append(">");
		sb.append("</v:Body></v:Envelope>");
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	public void parseResponse(InputStream in) throws IOException, XmlPullParserException {
		Document doc;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			doc = factory.newDocumentBuilder().parse(in);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new XmlPullParserException(e.getMessage());
		}
		bodyIn = null;
		Element body = firstChild(doc.getDocumentElement());
		while (body != null && !"Body".equals(body.getLocalName())) {
			body = nextSibling(body);
		}
		if (body == null) {
			throw new XmlPullParserException("no SOAP Body in the response");
		}
		Element response = firstChild(body);
		if (response == null) {
			return;
		}
		if ("Fault".equals(response.getLocalName())) {
			Element e = firstChild(response);
			while (e != null && !"faultstring".equals(e.getLocalName())) {
				e = nextSibling(e);
			}
			throw new SoapFault(e == null ? "SOAP Fault" : e.getTextContent());
		}
		bodyIn = readObject(response);
	}

	private static SoapObject readObject(Element element) {
		SoapObject so = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		for (Element e = firstChild(element); e != null; e = nextSibling(e)) {
			so.addProperty(e.getLocalName(), readValue(e));
		}
		return so;
	}

	/** An element with child elements is a SoapObject, a text element a SoapPrimitive, an empty one an empty SoapObject. */
	private static Object readValue(Element element) {
		if (firstChild(element) == null && element.getTextContent().length() > 0) {
			return new SoapPrimitive(element.getTextContent());
		}
		return readObject(element);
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

	private static String escape(String s) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
