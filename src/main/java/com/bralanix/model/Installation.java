/*
 * Data holder for one installation record. It groups the gateway and sensor identifiers, project
 * and contact details, measured values and a coordinate pair. Every field, including id, is a
 * String and is stored exactly as given. No setter validates, trims or converts, so phone numbers,
 * dates and coordinates are free text. Unlike the other models in this package, id is a String and
 * not a long, so code that moves ids between these types has to convert them.
 */
package com.bralanix.model;

/**
 * 安装结果表
 */
public class Installation {
	/**
	 * A String here, whereas Alarminfo, Historical and Rainfall use long for their local id.
	 */
	private String id; // 本地id
	private String user; // 用户
	
	private String wbh; // 网关编号
	private String wz; // 位置
	private String mbh; // 埋深
	private String xh; // 型号
	private String cbh; // 采编号
	private String hm; // 合同编号 或 工程编码
	
	private String projectName; // 工程名称
	private String jcd; // 监测点编号
	private String clz; // 测量值
	private String pcz; // 配差值
	private String js; // 角数
	private String sw; // 深度
	private String azDate; // 安装日期
	private String azPerson; // 安装人员
	private String pxc; // 盘线长
	private String gcfzr; // 工程负责人
	
	private String azPhone; // 安装人员电话
	private String note1; // 说明1
	private String note2; // 说明2
	private String state; // 传感器状态
	/**
	 * jd and wd are stored as unparsed text; no range check applies to them.
	 */
	private String jd; // 监测位置：经度
	/**
	 * This field name is also used in Historical, but there its comment marks it as temperature,
	 * not latitude. Do not map the two wd fields onto each other.
	 */
	private String wd; // 监测位置：纬度
	private String gcfzrPhone; // 工程负责人电话
	
	public Installation() {}
	
	/**
	 * Fills only the six fields TestValues also sets. id, user, the project and contact fields,
	 * the measurements, state and the coordinates all stay null.
	 */
	public Installation(String wbh, String wz, String mbh, String xh, String cbh, String hm) {
		this.wbh = wbh;
		this.wz = wz;
		this.mbh = mbh;
		this.xh = xh;
		this.cbh = cbh;
		this.hm = hm;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getWbh() {
		return wbh;
	}
	public void setWbh(String wbh) {
		this.wbh = wbh;
	}
	public String getWz() {
		return wz;
	}
	public void setWz(String wz) {
		this.wz = wz;
	}
	public String getMbh() {
		return mbh;
	}
	public void setMbh(String mbh) {
		this.mbh = mbh;
	}
	public String getXh() {
		return xh;
	}
	public void setXh(String xh) {
		this.xh = xh;
	}
	public String getCbh() {
		return cbh;
	}
	public void setCbh(String cbh) {
		this.cbh = cbh;
	}
	public String getHm() {
		return hm;
	}
	public void setHm(String hm) {
		this.hm = hm;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public String getJcd() {
		return jcd;
	}
	public void setJcd(String jcd) {
		this.jcd = jcd;
	}
	public String getClz() {
		return clz;
	}
	public void setClz(String clz) {
		this.clz = clz;
	}
	public String getPcz() {
		return pcz;
	}
	public void setPcz(String pcz) {
		this.pcz = pcz;
	}
	public String getJs() {
		return js;
	}
	public void setJs(String js) {
		this.js = js;
	}
	public String getSw() {
		return sw;
	}
	public void setSw(String sw) {
		this.sw = sw;
	}
	public String getAzDate() {
		return azDate;
	}
	public void setAzDate(String azDate) {
		this.azDate = azDate;
	}
	public String getAzPerson() {
		return azPerson;
	}
	public void setAzPerson(String azPerson) {
		this.azPerson = azPerson;
	}
	public String getPxc() {
		return pxc;
	}
	public void setPxc(String pxc) {
		this.pxc = pxc;
	}
	public String getGcfzr() {
		return gcfzr;
	}
	public void setGcfzr(String gcfzr) {
		this.gcfzr = gcfzr;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}

	public String getAzPhone() {
		return azPhone;
	}

	public void setAzPhone(String azPhone) {
		this.azPhone = azPhone;
	}

	public String getNote1() {
		return note1;
	}

	public void setNote1(String note1) {
		this.note1 = note1;
	}

	public String getNote2() {
		return note2;
	}

	public void setNote2(String note2) {
		this.note2 = note2;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getJd() {
		return jd;
	}

	public void setJd(String jd) {
		this.jd = jd;
	}

	public String getWd() {
		return wd;
	}

	public void setWd(String wd) {
		this.wd = wd;
	}

	public String getGcfzrPhone() {
		return gcfzrPhone;
	}

	public void setGcfzrPhone(String gcfzrPhone) {
		this.gcfzrPhone = gcfzrPhone;
	}
	
	
}
