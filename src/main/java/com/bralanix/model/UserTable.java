/*
 * Holds the logged-in user's record. LoginTest reads it back from MyApplication after a login and
 * expects id 1 and three project names for the default account.
 */
package com.bralanix.model;

/**
 * 用户信息
 */
public class UserTable {
	private long id; // 用户id
	private String userName; // 用户名
	private String userPwd; // 密码
	private String state; // 状态
	/**
	 * The getter and setter hand over the array itself rather than a copy, so callers share it
	 * with this object.
	 */
	private String[] projectNames; // 用户的工程名称
	private String category; // 类别

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String[] getProjectNames() {
		return projectNames;
	}
	public void setProjectNames(String[] projectNames) {
		this.projectNames = projectNames;
	}
	public void setCategory(String category) {
		this.category = category;
	}
}
