/*
 * Holds the custom JPush message permission name as a constant.
 */
package com.norvifen.yzswy;

public final class Manifest {

	/**
	 * 自定义的权限
	 * 
	 */
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.norvifen.yzswy.permission.JPUSH_MESSAGE";
	}
}
