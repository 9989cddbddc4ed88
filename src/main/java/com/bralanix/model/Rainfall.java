/*
 * Data holder for one rainfall record: identifiers, a time string, total rainfall text and an
 * array of per-hour values. The array is shared by reference with callers and is not copied.
 */
package com.bralanix.model;

/**
 * 雨量信息
 */
public class Rainfall {
	private long id; // 本地id
	private String updatetime; // 存储时间
	private String wbh; // 网关编号
	private String cbh; // 采编号
	private String yxh; // 雨型号
	private String sj; // 上次时间
	private String jyl; // 降雨量
	/**
	 * By default this is 25 slots that all start null, and the array belongs to this object.
	 */
	private String[] h = new String[25]; // 小时时间段降雨量
	
	public Rainfall() {
		
	}
	
	/**
	 * Stores the caller's array itself, without copying it or checking its length. h may therefore
	 * have any size, be null, or change if the caller edits it later.
	 */
	public Rainfall(String wbh, String cbh, String yxh
			, String sj, String jyl, String[] h) {
		this.wbh = wbh;
		this.cbh = cbh;
		this.yxh = yxh;
		this.sj = sj;
		this.jyl = jyl;
		this.h = h;
	}
	
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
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
	public String getYxh() {
		return yxh;
	}
	public void setYxh(String yxh) {
		this.yxh = yxh;
	}
	public String getSj() {
		return sj;
	}
	public void setSj(String sj) {
		this.sj = sj;
	}
	public String getJyl() {
		return jyl;
	}
	public void setJyl(String jyl) {
		this.jyl = jyl;
	}
	/**
	 * Returns the live array, so writing into it changes this record. TestValues.getRainfall
	 * depends on this to fill the hours.
	 */
	public String[] getH() {
		return h;
	}
	public void setH(String[] h) {
		this.h = h;
	}
}
