package com.bralanix.activity;

import android.app.Application;
import android.content.Context;

import com.bralanix.model.UserTable;

public class MyApplication extends Application
{
	private static Context context;
	/**
	 * Kept only in memory; null until setUserTable is called.
	 */
	private UserTable userTable;

	@Override
	public void onCreate()
	{
		context = getApplicationContext();
	}

	/**
	 * Returns null if called before this Application's onCreate has run.
	 */
	public static Context getContext()
	{
		return context;
	}

	/****************************************************

	user related

	****************************************************/
	public UserTable getUserTable()
	{
		return userTable;
	}

	public void setUserTable(UserTable userTable)
	{
		this.userTable = userTable;
	}
}
