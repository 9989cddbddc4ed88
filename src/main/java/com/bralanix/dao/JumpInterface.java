/*
 * Static helpers that switch the screen from the current activity to another one. Every helper
 * follows the same three steps: it calls the target class's closeInstance, starts the target with
 * an explicit Intent, then finishes the caller so it drops off the back stack. The context passed
 * in must be an Activity, since each helper casts it to Activity to finish it. A plain Context
 * would throw ClassCastException after the new screen has already been launched.
 */
package com.bralanix.dao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bralanix.activity.AlarminfoActivity;
import com.bralanix.activity.CollectActivity;
import com.bralanix.activity.CurveActivity;
import com.bralanix.activity.HistoricalActivity;
import com.bralanix.activity.InstallationActivity;
import com.bralanix.activity.MainActivity2;
import com.bralanix.activity.PictureActivity;
import com.bralanix.activity.ProjectinfoActivity;
import com.bralanix.activity.RainfallActivity;

/**
 * 页面跳转接口
 */
public class JumpInterface {
	/**
	 * Created eagerly when the class loads and handed out by getInstance. The class keeps no
	 * state, and the show methods are static, so none of them need this object.
	 */
	private static final JumpInterface ji = new JumpInterface();
	
	/**
	 * Private so that the instance returned by getInstance is the only one that can exist.
	 */
	private JumpInterface() {}
	
	public static JumpInterface getInstance() {
		return ji;
	}
	
	public static void showMain(Context context) {
		// closeInstance runs before the new Intent is started, so it acts on the target before the
		// fresh launch. The caller is finished only after startActivity, and the other helpers
		// keep this same order.
		MainActivity2.closeInstance();
		Intent intent = new Intent(context, MainActivity2.class);
		context.startActivity(intent);
		((Activity)context).finish();
	}
	
	public static void showProjectinfo(Context context) {
		ProjectinfoActivity.closeInstance();
		Intent intent = new Intent(context, ProjectinfoActivity.class);
		context.startActivity(intent);
		((Activity)context).finish();
	}
	
	public static void showInstallation(Context context) {
		InstallationActivity.closeInstance();
		Intent intent = new Intent(context, InstallationActivity.class);
		context.startActivity(intent);
		((Activity)context).finish();
	}
	
	public static void showCurve(Context context) {
		CurveActivity.closeInstance();
		Intent intent = new Intent(context, CurveActivity.class);
		context.startActivity(intent);
		((Activity)context).finish();
	}
	
	public static void showHistorical(Context context) {
		HistoricalActivity.closeInstance();
		Intent intent = new Intent(context, HistoricalActivity.class);
		context.startActivity(intent);
		((Activity)context).finish();
	}
	
	public static void showRainfall(Context context) {
		RainfallActivity.closeInstance();
		Intent intent = new Intent(context, RainfallActivity.class);
		context.startActivity(intent);
		((Activity)context).finish();
	}
	
	public static void showPicture(Context context) {
		PictureActivity.closeInstance();
		Intent intent = new Intent(context, PictureActivity.class);
		context.startActivity(intent);
		((Activity)context).finish();
	}
	
	public static void showAlarminfo(Context context) {
		AlarminfoActivity.closeInstance();
		Intent intent = new Intent(context, AlarminfoActivity.class);
		context.startActivity(intent);
		((Activity)context).finish();
	}
	
	public static void showCollect(Context context) {
		CollectActivity.closeInstance();
		Intent intent = new Intent(context, CollectActivity.class);
		context.startActivity(intent);
		((Activity)context).finish();
	}
}
