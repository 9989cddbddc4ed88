/*
 * Plain data holder for one alarm record: gateway and sensor identifiers, a time string, message
 * text, a local id and a project name. It has no behaviour beyond getters and setters.
 */
package com.bralanix.model;

/**
 * 上下限报警信息
 */
public class Alarminfo {
	private long id; // 本地id
	private String wbh; // 网关编号
	private String cbh; // 采编号
	private String sj; // 上传时间
	private String xx; // 报警信息
	private String projectName; // 项目名称
	
	/**
	 * Lets a caller fill fields one by one through the setters, as TestValues does.
	 */
	public Alarminfo() {
		
	}
	
	/**
	 * Leaves id at 0 and projectName null, so those must be set afterwards if needed.
	 */
	public Alarminfo(String wbh, String cbh, String sj, String xx) {
		this.wbh = wbh;
		this.cbh = cbh;
		this.sj = sj;
		this.xx = xx;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public String getWbh() {
		return wbh;
	}
	public void setWbh(String wbh) {
		this.wbh = wbh;
	}
	public String getCbh() {
		return cbh;
	}
	public void setCbh(String cbh) {
		this.cbh = cbh;
	}
	public String getSj() {
		return sj;
	}
	public void setSj(String sj) {
		this.sj = sj;
	}
	public String getXx() {
		return xx;
	}
	public void setXx(String xx) {
		this.xx = xx;
	}
}
