/*
 * Plain holder for update data, filled through setters and read through getters with no parsing or
 * checks, so each field stays null until set.
 */
package com.norvifen.yzswy;

/**
 * 版本升级信息：服务器上的版本号、安装包地址、升级说明
 */
public class UpdataInfo {

	private String version;
	private String url;
	private String description;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
