/*
 * Wraps fee-related remote calls. Each method builds an ordered argument map holding the
 * connection password and one id. It then calls JsonService with a fixed function name and returns
 * the result as a string. Exceptions from the call propagate to the caller.
 */
package com.norvifen.yzswy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class Server {
	/**
	 * Sent as the ConPass argument in every call below.
	 */
	private String UserPass = "CON_PASS_PLACEHOLDER"; // 该接口密码

	private ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();// 数据源

	public Server() {

	}

	public String getCost(String hid) throws Exception {
		String functionName = "WYSF_GET_COST";
		LinkedHashMap<String, Object> t_arguments = new LinkedHashMap<String, Object>();
		
		t_arguments.put("ConPass", UserPass);
		t_arguments.put("hid", hid);

		JsonService webService = new JsonService(functionName, t_arguments);
		return webService.CallWebService().toString();
	}
	
	/**
	 * LinkedHashMap keeps insertion order, so sfid precedes ConPass here, unlike the other two
	 * methods.
	 */
	public String getDzzd(String sfid) throws Exception {
		String functionName = "WYSF_GET_DZZD";
		LinkedHashMap<String, Object> t_arguments = new LinkedHashMap<String, Object>();
		
		t_arguments.put("sfid", sfid);
		t_arguments.put("ConPass", UserPass);

		JsonService webService = new JsonService(functionName, t_arguments);
		return webService.CallWebService().toString();
	}
	
	public String getCostMx(String sfid) throws Exception {
		String functionName = "WYSF_GET_SFMX";
		LinkedHashMap<String, Object> t_arguments = new LinkedHashMap<String, Object>();
		
		t_arguments.put("ConPass", UserPass);
		t_arguments.put("sfid", sfid);

		JsonService webService = new JsonService(functionName, t_arguments);
		return webService.CallWebService().toString();
	}
	
}
