// Stand-in for ksoap2's org.ksoap2.serialization.SoapObject: a named element whose
// properties (name/value pairs, in order) are the request parameters or the response's child elements.
package org.ksoap2.serialization;

import java.util.ArrayList;

public class SoapObject {
	String namespace;
	private String name;
	ArrayList<String> names = new ArrayList<String>();
	ArrayList<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	public int getPropertyCount() {
		return values.size();
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	public boolean hasProperty(String name) {
		return names.indexOf(name) >= 0;
	}

	public Object getProperty(String name) {
		int i = names.indexOf(name);
		if (i < 0) {
			throw new RuntimeException("illegal property: " + name);
		}
		return values.get(i);
	}

	public String getPropertyAsString(String name) {
		Object value = getProperty(name);
		return value == null ? null : value.toString();
	}

	/** "anyType{}" when empty (as for an empty response element), else name{prop=value; ...}. */
	public String toString() {
		// Empty gives anyType{} whatever its name; ksoap2 gives its name followed by {}.
		if (values.isEmpty()) {
			return "anyType{}";
		}
		StringBuilder sb = new StringBuilder(name).append("{");
		for (int i = 0; i < values.size(); i++) {
			sb.append(names.get(i)).append("=").append(values.get(i)).append("; ");
		}
		return sb.append("}").toString();
	}
}
