package com.bralanix.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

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

	/**
	 * The user's id for the screens' queries, or 0 while no user is held.
	 */
	public static long getUserTableId()
	{
		UserTable userTable = ((MyApplication) context).userTable;
		return userTable == null ? 0 : userTable.getId();
	}

	/**
	 * A screen that the system restores after the process restarted finds no user: it goes back
	 * to the login screen. Returns true when the screen has been finished.
	 */
	public static boolean loginAgain(Activity activity)
	{
		if (((MyApplication) context).userTable != null) return false;
		activity.startActivity(new Intent(activity, LoginActivity.class));
		activity.finish();
		return true;
	}
}
