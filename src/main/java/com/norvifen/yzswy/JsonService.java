/*
 * Wraps one ksoap2 SOAP 1.1 call to a named web-service method. The constructors fix the method
 * name and optionally an ordered parameter map. Each call method builds a SoapObject body in
 * namespace nameSpace, sets SOAPAction to nameSpace plus the method name, and posts it through
 * HttpTransportSE to Url. CallWebService sends every map entry with .NET encoding and returns null
 * on failure. The three specialised calls send fixed property names without .NET encoding and let
 * exceptions propagate to the caller.
 */
package com.norvifen.yzswy;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class JsonService {
	private String nameSpace = "http://soap.example/";
	/**
	 * Taken from the system property yzswy.service.url when set, otherwise the default endpoint.
	 */
	private String Url = System.getProperty("yzswy.service.url", "http://webservice.example/Service.asmx");
	private String methodName = "";
	/**
	 * In seconds; multiplied by 1000 because HttpTransportSE takes milliseconds, giving 10000.
	 */
	private int webservice_timeout = 10;
	/**
	 * A LinkedHashMap keeps insertion order, so properties reach the request in the order the
	 * caller put them. The field stays null when the one-argument constructor is used.
	 */
	LinkedHashMap<String, Object> params = null;

	JsonService(String inMethodName) {
		methodName = inMethodName;
	}

	JsonService(String inMethodName, LinkedHashMap<String, Object> inParams) {
		methodName = inMethodName;
		params = inParams;
	}

	
/**
 * 调用方法
 * @return Object类型的数据
 * @throws Exception
 */
	protected Object CallWebService() throws Exception {
		String SOAP_ACTION = nameSpace + methodName;
		Object temp = null;
		// 第二步：创建SoapObject对象

		SoapObject attribute = new SoapObject(nameSpace, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		/** 设置是否调用的是.Net开发的WebService */
		envelope.dotNet = true;
		// A null or empty map sends a request body with no properties.
		if (params != null && !params.isEmpty()) {
			Iterator<Map.Entry<String, Object>> itor = params.entrySet().iterator();
			while (itor.hasNext()) {
				Map.Entry<String, Object> entry = itor.next();
				String key = entry.getKey();
				Object value = entry.getValue();
				attribute.addProperty(key, value);
			}
		}
		// 将SoapObject对象设置为 SoapSerializationEnvelope对象的传出SOAP消息
		envelope.bodyOut = attribute;
		// Network or parsing failures are printed and swallowed, so the caller receives null
		// instead of an exception.
		try {
			HttpTransportSE androidHttpTransport = new HttpTransportSE(Url, webservice_timeout * 1000);
			// 第四步:调用webservice
			androidHttpTransport.call(SOAP_ACTION, envelope);
			// 第五步：使用getResponse方法获得WebService方法的返回结果
			temp = envelope.getResponse();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}
	
	
	/**
	 *评论  方法
	 * @return Object类型的数据
	 * @throws Exception
	 */
		protected Object CallWebServiceByGetDiscuss(String pID,String page,String pagesize,String is_reply) throws Exception {
			String SOAP_ACTION = nameSpace + methodName;
			// 第二步：创建SoapObject对象

			SoapObject attribute = new SoapObject(nameSpace, methodName);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			/** 设置是否调用的是.Net开发的WebService */ 
			envelope.dotNet = false;
			// The four arguments are added only when the constructor supplied a non-empty params
			// map. The map's own entries are not sent; it only acts as this switch.
			if (params != null && !params.isEmpty()) {
					attribute.addProperty("goodid", pID);
					attribute.addProperty("page", page);
					attribute.addProperty("pagesize", pagesize);
					attribute.addProperty("is_reply", is_reply);
			}
			// 将SoapObject对象设置为 SoapSerializationEnvelope对象的传出SOAP消息
			envelope.bodyOut = attribute;
				// There is no catch here, unlike CallWebService, so transport and fault exceptions
				// reach the caller.
				HttpTransportSE androidHttpTransport = new HttpTransportSE(Url, webservice_timeout * 1000);
				// 第四步:调用webservice
				androidHttpTransport.call(SOAP_ACTION, envelope);
				// 第五步：使用getResponse方法获得WebService方法的返回结果
				return envelope.getResponse();
		}
		
		
		/**
		 * 发表评论
		 * @return Object类型的数据
		 * @throws Exception
		 */
		public Object CallWebServiceBySubmitDiscuss(String pID,String username,String content,String iP,String system) throws Exception {
			String SOAP_ACTION = nameSpace + methodName;
			// 第二步：创建SoapObject对象
			SoapObject attribute = new SoapObject(nameSpace, methodName);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			/** 设置是否调用的是.Net开发的WebService */ 
			envelope.dotNet = false;
			// As in the discuss query, the arguments are sent only when params is non-empty, under
			// the fixed names shown.
			if (params != null && !params.isEmpty()) {
					attribute.addProperty("goodsid", pID);
					attribute.addProperty("name", username);
					attribute.addProperty("content", content);
					attribute.addProperty("ip", iP);
					attribute.addProperty("system", system);
			}
			// 将SoapObject对象设置为 SoapSerializationEnvelope对象的传出SOAP消息
			envelope.bodyOut = attribute;
				HttpTransportSE androidHttpTransport = new HttpTransportSE(Url, webservice_timeout * 1000);
				// 第四步:调用webservice
				androidHttpTransport.call(SOAP_ACTION, envelope);
				// 第五步：使用getResponse方法获得WebService方法的返回结果
				return envelope.getResponse();
		}
		
		
		/**
		 * 相关商品查询
		 * @param goodsid 获取此商品相关商品
		 * @return Object类型的数据
		 * @throws Exception
		 */
		public Object CallWebServiceByGetAboutGoods(String goodsid) throws Exception {
			String SOAP_ACTION = nameSpace + methodName;
			// 第二步：创建SoapObject对象
			SoapObject attribute = new SoapObject(nameSpace, methodName);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			/** 设置是否调用的是.Net开发的WebService */ 
			envelope.dotNet = false;
			// The single goodsid property is sent only when params is non-empty; otherwise the
			// body is empty.
			if (params != null && !params.isEmpty()) {
					attribute.addProperty("goodsid", goodsid);
			}
			// 将SoapObject对象设置为 SoapSerializationEnvelope对象的传出SOAP消息
			envelope.bodyOut = attribute;
				HttpTransportSE androidHttpTransport = new HttpTransportSE(Url, webservice_timeout * 1000);
				// 第四步:调用webservice
				androidHttpTransport.call(SOAP_ACTION, envelope);
				// 第五步：使用getResponse方法获得WebService方法的返回结果
				return envelope.getResponse();
		}
}
