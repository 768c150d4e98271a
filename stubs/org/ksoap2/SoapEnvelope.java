// Stand-in for ksoap2's org.ksoap2.SoapEnvelope (the ksoap2 jar is not in any registry).
// Only SOAP 1.1 is written; HttpTransportSE uses the two abstract methods to send and read a call.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

public abstract class SoapEnvelope {
	public static final int VER11 = 110;

	/** The outgoing body element (a SoapObject). */
	public Object bodyOut;

	public SoapEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The request envelope as UTF-8 bytes. */
	public abstract byte[] createRequestData() throws IOException;

	/** Reads the response envelope; a SOAP Fault throws SoapFault. */
	public abstract void parseResponse(InputStream in) throws IOException, XmlPullParserException;
}
