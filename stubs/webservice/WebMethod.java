// Stand-in web service: one SOAP method. The returned String is a scalar result, a List of rows a .NET DataSet,
// null an empty result.
package webservice;

import java.util.Map;

public interface WebMethod {
	Object call(Map<String, String> args) throws Exception;
}
