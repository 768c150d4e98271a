// Stand-in for ksoap2's org.ksoap2.serialization.SoapPrimitive: a text element of a response.
package org.ksoap2.serialization;

public class SoapPrimitive {
	private String value;

	SoapPrimitive(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
