/*
 * Data holder for one historical sensor reading. Every value is kept as a String, including
 * numbers such as clz, which TestValues fills with text like "1000.01", and times such as sj. No
 * field is parsed or checked, so any format conversion is up to the code that reads or writes
 * them.
 */
package com.bralanix.model;

/**
 * 历史数据信息
 */
public class Historical {
	private long id; // 本地id
	private String clDate; // 测量日期
	private String wbh; // 网关编号
	private String cbh; // 采编号
	private String clz; // 测量值
	private String wd; // 温度
	private String pcz; // 配差值
	private String dw; // 单位
	private String xh; // 型号
	private String sj; // 上次时间
	
	private String ybpl; // 一般频率
	private String bcpl; //保存频率
	
	/**
	 * Held separately from clDate, and nothing here keeps the two consistent.
	 */
	private String clDateTime; //测量日期时间
	
	private String state; // 传感器状态
	
	private String type; // 传感器类型
	
	public Historical() {
		
	}
	
	/**
	 * Sets eight fields. id stays 0, while clDate, ybpl, bcpl, clDateTime, state and type stay
	 * null until their setters are called.
	 */
	public Historical(String wbh, String cbh, String clz
			, String wd, String pcz, String dw, String xh, String sj) {
		this.wbh = wbh;
		this.cbh = cbh;
		this.clz = clz;
		this.wd = wd;
		this.pcz = pcz;
		this.dw = dw;
		this.xh = xh;
		this.sj = sj;
	}

	public String getClDate() {
		return clDate;
	}

	public void setClDate(String clDate) {
		this.clDate = clDate;
	}

	public String getYbpl() {
		return ybpl;
	}

	public void setYbpl(String ybpl) {
		this.ybpl = ybpl;
	}

	public String getBcpl() {
		return bcpl;
	}

	public void setBcpl(String bcpl) {
		this.bcpl = bcpl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getClDateTime() {
		return clDateTime;
	}

	public void setClDateTime(String clDateTime) {
		this.clDateTime = clDateTime;
	}
	
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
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
	public String getClz() {
		return clz;
	}
	public void setClz(String clz) {
		this.clz = clz;
	}
	public String getWd() {
		return wd;
	}
	public void setWd(String wd) {
		this.wd = wd;
	}
	public String getPcz() {
		return pcz;
	}
	public void setPcz(String pcz) {
		this.pcz = pcz;
	}
	public String getDw() {
		return dw;
	}
	public void setDw(String dw) {
		this.dw = dw;
	}
	public String getXh() {
		return xh;
	}
	public void setXh(String xh) {
		this.xh = xh;
	}
	public String getSj() {
		return sj;
	}
	public void setSj(String sj) {
		this.sj = sj;
	}
	
}
