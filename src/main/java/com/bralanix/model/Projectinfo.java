/*
 * Mutable holder for one project's details, filled field by field through setters. Fields start as
 * null, and id as 0, until set; this class does no checks or conversion on any value.
 */
package com.bralanix.model;

/**
 * 工程信息
 */
public class Projectinfo {
	private long id; // 本地id
	private String projectName; // 工程名称
	/**
	 * Start and end are kept together in one string; nothing here splits or validates it.
	 */
	private String startEndDate; // 起止日期
	private String userName; // 用户
	private String head; // 项目负责人
	/**
	 * The owner contact fields are stored exactly as given, with no format check.
	 */
	private String qq; // 业主QQ
	private String phone; // 业主电话
	private String company; // 业主单位
	/**
	 * Image references are plain strings; this class builds no address from them.
	 */
	private String imgDesign; // 设计图
	private String imgInstallation; // 安装图
	private String describe; // 项目描述
	private String note; // 项目备注
	private String operator; // 操作员
	private String mbh; // 模块编号

	public void setId(long id) {
		this.id = id;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public String getStartEndDate() {
		return startEndDate;
	}
	public void setStartEndDate(String startEndDate) {
		this.startEndDate = startEndDate;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getHead() {
		return head;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public String getQq() {
		return qq;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public void setImgDesign(String imgDesign) {
		this.imgDesign = imgDesign;
	}
	public void setImgInstallation(String imgInstallation) {
		this.imgInstallation = imgInstallation;
	}
	public String getDescribe() {
		return describe;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public void setMbh(String mbh) {
		this.mbh = mbh;
	}
}
