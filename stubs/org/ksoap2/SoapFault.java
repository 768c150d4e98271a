// Stand-in for ksoap2's org.ksoap2.SoapFault: a SOAP Fault in a response, thrown as an IOException.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
	public SoapFault(String faultstring) {
		super(faultstring);
	}
}
