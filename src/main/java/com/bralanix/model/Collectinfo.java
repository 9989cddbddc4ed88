/*
 * A Curveinfo list item that also carries a sensor model string.
 */
package com.bralanix.model;

/**
 * 采集设备列表项，另含传感器型号
 */
public class Collectinfo extends Curveinfo {
	private String xh; // 型号

	public String getXh() {
		return xh;
	}
	public void setXh(String xh) {
		this.xh = xh;
	}
}
