/*
 * Plain model for one device row: three number strings, the text the list shows, and a checked
 * flag that CurveAdapter reads to tick the row's checkbox.
 */
package com.bralanix.model;

/**
 * 设备列表项：编号、显示信息及是否选中
 */
public class Curveinfo {
	private String wbh; // 网关编号
	private String cbh; // 采编号
	private String mbh; // 模块编号
	private String info; // 列表显示信息
	/**
	 * Defaults to false, so new items start unticked.
	 */
	private boolean checked; // 是否选中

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
	public String getMbh() {
		return mbh;
	}
	public void setMbh(String mbh) {
		this.mbh = mbh;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
