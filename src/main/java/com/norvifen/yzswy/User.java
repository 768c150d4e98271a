/*
 * Record of one user's login data. All twenty-four values are passed to the constructor as strings
 * in field order. Only getters follow, so once built an instance cannot change.
 */
package com.norvifen.yzswy;

/**
 * 登录用户信息（业主或企业用户），由登录接口返回的数据构成
 */
public class User {

	private String userid;
	private String username;
	private String truename;
	/**
	 * hids, zids and xids, and likewise hnames, znames and xnames, are each held as one string
	 * exactly as received; this class never splits or checks them.
	 */
	private String hids;
	private String zids;
	private String xids;
	private String hnames;
	private String znames;
	private String xnames;
	private String email;
	private String homephone;
	private String sex;
	private String flag;
	private String glxm;
	private String glxmmc;
	private String deptid;
	private String groupid;
	private String groupname;
	private String comid;
	private String companyname;
	private String lxdh;
	private String address;
	private String mobile;
	private String status;

	/**
	 * Every parameter is a String taken by position, so two swapped arguments (e.g. hids and zids)
	 * still compile. Values are stored as given, with no null or format check, so a getter may
	 * return null.
	 */
	public User(String userid, String username, String truename, String hids,
			String zids, String xids, String hnames, String znames, String xnames,
			String email, String homephone, String sex, String flag, String glxm,
			String glxmmc, String deptid, String groupid, String groupname,
			String comid, String companyname, String lxdh, String address,
			String mobile, String status) {
		this.userid = userid;
		this.username = username;
		this.truename = truename;
		this.hids = hids;
		this.zids = zids;
		this.xids = xids;
		this.hnames = hnames;
		this.znames = znames;
		this.xnames = xnames;
		this.email = email;
		this.homephone = homephone;
		this.sex = sex;
		this.flag = flag;
		this.glxm = glxm;
		this.glxmmc = glxmmc;
		this.deptid = deptid;
		this.groupid = groupid;
		this.groupname = groupname;
		this.comid = comid;
		this.companyname = companyname;
		this.lxdh = lxdh;
		this.address = address;
		this.mobile = mobile;
		this.status = status;
	}

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public String getTruename() {
		return truename;
	}

	public String getHids() {
		return hids;
	}

	public String getZids() {
		return zids;
	}

	public String getXids() {
		return xids;
	}

	public String getHnames() {
		return hnames;
	}

	public String getZnames() {
		return znames;
	}

	public String getXnames() {
		return xnames;
	}

	public String getEmail() {
		return email;
	}

	public String getHomephone() {
		return homephone;
	}

	public String getSex() {
		return sex;
	}

	public String getFlag() {
		return flag;
	}

	public String getGlxm() {
		return glxm;
	}

	public String getGlxmmc() {
		return glxmmc;
	}

	public String getDeptid() {
		return deptid;
	}

	public String getGroupid() {
		return groupid;
	}

	public String getGroupname() {
		return groupname;
	}

	public String getComid() {
		return comid;
	}

	public String getCompanyname() {
		return companyname;
	}

	public String getLxdh() {
		return lxdh;
	}

	public String getAddress() {
		return address;
	}

	public String getMobile() {
		return mobile;
	}

	public String getStatus() {
		return status;
	}
}
