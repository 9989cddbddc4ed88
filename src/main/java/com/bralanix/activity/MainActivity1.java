/*
 * Main menu with eight image tiles and a back-to-desktop title view, each driven by a touch
 * listener that paints a pressed color on ACTION_DOWN and the normal color on ACTION_UP. Only the
 * project-info tile opens another screen: it calls ProjectinfoActivity.closeInstance, starts a new
 * ProjectinfoActivity and ends this menu. A static field holds the latest instance, which
 * getInstance returns and closeInstance finishes from anywhere in the process; onDestroy clears
 * it. Back must be pressed twice within two seconds to end the process.
 */
package com.bralanix.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralanix.R;

/**
 * 主界面
 */
public class MainActivity1 extends Activity {

	/**
	 * Each tile's background must be a GradientDrawable, since initialize and the touch listeners
	 * cast it to set its color; any other drawable type throws ClassCastException.
	 */
	private ImageView iv_projectInfo, iv_installationRecords, iv_curve, iv_historicalData, iv_rainfallData, iv_picture,
			iv_alarmInfo, iv_collect;
	private TextView tv_returnBack;
	/**
	 * Time in ms of the last Back press that showed the exit prompt; 0 means none yet.
	 */
	private long firstTime = 0;



	// 单例模式中获取唯一的MainActivity1实例
	private static MainActivity1 instance = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
		setContentView(R.layout.activity_main1);
		initialize();
	}

	private void initialize() {
		// Each new MainActivity1 replaces the stored one, so an older instance still alive is no
		// longer reachable through closeInstance.
		instance = this;
		tv_returnBack = (TextView) findViewById(R.id.tv_returnBack);
		iv_projectInfo = (ImageView) findViewById(R.id.iv_projectInfo);
		iv_installationRecords = (ImageView) findViewById(R.id.iv_installationRecords);
		iv_curve = (ImageView) findViewById(R.id.iv_curve);
		iv_historicalData = (ImageView) findViewById(R.id.iv_historicalData);
		iv_rainfallData = (ImageView) findViewById(R.id.iv_rainfallData);
		iv_picture = (ImageView) findViewById(R.id.iv_picture);
		iv_alarmInfo = (ImageView) findViewById(R.id.iv_alarmInfo);
		iv_collect = (ImageView) findViewById(R.id.iv_collect);

		// 初始化按钮颜色
		((GradientDrawable) iv_projectInfo.getBackground()).setColor(getResources().getColor(R.color.main_projectInfo_Up));
		((GradientDrawable) iv_installationRecords.getBackground())
				.setColor(getResources().getColor(R.color.main_installationRecords_Up));
		((GradientDrawable) iv_curve.getBackground()).setColor(getResources().getColor(R.color.main_curve_Up));
		((GradientDrawable) iv_historicalData.getBackground())
				.setColor(getResources().getColor(R.color.main_historicalData_Up));
		((GradientDrawable) iv_rainfallData.getBackground())
				.setColor(getResources().getColor(R.color.main_rainfallData_Up));
		((GradientDrawable) iv_picture.getBackground()).setColor(getResources().getColor(R.color.main_picture_Up));
		((GradientDrawable) iv_alarmInfo.getBackground()).setColor(getResources().getColor(R.color.main_alarmInfo_Up));
		((GradientDrawable) iv_collect.getBackground()).setColor(getResources().getColor(R.color.main_collect_Up));

		// tv_returnBack的点击事件，使程序返回到桌面
		tv_returnBack.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.setBackgroundColor(getResources().getColor(R.color.titleBackground_Down));
					break;
				// ACTION_UP arrives wherever the finger lifts, so releasing after sliding off the
				// view still returns to the desktop.
				case MotionEvent.ACTION_UP:
					v.performClick();
					v.setBackgroundColor(getResources().getColor(R.color.titleBackground_Up));
					returnToDesktop();
					break;
				}
				// Returning true consumes every event of the gesture, so the view's own click
				// handling does not run and the performClick on release is the only click.
				return true;
			}
		});
		iv_projectInfo.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					((GradientDrawable) v.getBackground())
							.setColor(getResources().getColor(R.color.main_projectInfo_Down));
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					((GradientDrawable) v.getBackground())
							.setColor(getResources().getColor(R.color.main_projectInfo_Up));
					ProjectinfoActivity.closeInstance();
					Intent intent = new Intent(MainActivity1.this, ProjectinfoActivity.class);
					startActivity(intent);
					MainActivity1.closeInstance();
					// This menu ends after the launch, so Back on the project-info screen does not
					// return to this instance.
					finish();
					break;
				}
				return true;
			}
		});
		// Same press and release coloring as the project-info tile with its own colors; release
		// only restores the color and calls performClick.
		iv_installationRecords.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					((GradientDrawable) v.getBackground())
							.setColor(getResources().getColor(R.color.main_installationRecords_Down));
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					((GradientDrawable) v.getBackground())
							.setColor(getResources().getColor(R.color.main_installationRecords_Up));
					break;
				}
				return true;
			}
		});
		iv_curve.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					((GradientDrawable) v.getBackground())
							.setColor(getResources().getColor(R.color.main_curve_Down));
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					((GradientDrawable) v.getBackground())
							.setColor(getResources().getColor(R.color.main_curve_Up));
					break;
				}
				return true;
			}
		});
		iv_historicalData.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					((GradientDrawable) v.getBackground())
							.setColor(getResources().getColor(R.color.main_historicalData_Down));
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					((GradientDrawable) v.getBackground())
							.setColor(getResources().getColor(R.color.main_historicalData_Up));
					break;
				}
				return true;
			}
		});
		iv_rainfallData.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					((GradientDrawable) v.getBackground())
							.setColor(getResources().getColor(R.color.main_rainfallData_Down));
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					((GradientDrawable) v.getBackground())
							.setColor(getResources().getColor(R.color.main_rainfallData_Up));
					break;
				}
				return true;
			}
		});
		iv_picture.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					((GradientDrawable) v.getBackground())
							.setColor(getResources().getColor(R.color.main_picture_Down));
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					((GradientDrawable) v.getBackground())
							.setColor(getResources().getColor(R.color.main_picture_Up));
					break;
				}
				return true;
			}
		});
		iv_alarmInfo.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					((GradientDrawable) v.getBackground())
							.setColor(getResources().getColor(R.color.main_alarmInfo_Down));
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					((GradientDrawable) v.getBackground())
							.setColor(getResources().getColor(R.color.main_alarmInfo_Up));
					break;
				}
				return true;
			}
		});
		iv_collect.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					((GradientDrawable) v.getBackground())
							.setColor(getResources().getColor(R.color.main_collect_Down));
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					((GradientDrawable) v.getBackground())
							.setColor(getResources().getColor(R.color.main_collect_Up));
					break;
				}
				return true;
			}
		});
	}

	// 设置返回键提示退出
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled on key-up and returns true, so the default Back handling that would
		// finish the activity never runs.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			long secondTime = System.currentTimeMillis();
			// firstTime starts at 0, so the first press always prompts; a second press 1500 ms
			// later exits, one 2500 ms later prompts again and restarts the window, and exactly
			// 2000 ms also exits since the test is strictly greater.
			if (secondTime - firstTime > 2000) {
				Toast.makeText(this, getResources().getString(R.string.exitThePrompt), Toast.LENGTH_SHORT).show();
				firstTime = secondTime;
			} else {
				// Ends the whole process at once rather than finishing only this activity.
				System.exit(0);
			}
			break;
		default:
			// Every other key keeps the framework's handling.
			return super.onKeyUp(keyCode, event);
		}
		return true;
	}

	/* 使程序回到桌面(后台) */
	private void returnToDesktop() {
		// ACTION_MAIN with CATEGORY_HOME resolves to the home screen; this activity is not
		// finished, so it keeps its state in the background.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Compared before clearing so that destroying an older instance does not wipe the
		// reference to a newer one set in initialize.
		if (instance == this) instance = null;//不再留住已销毁的界面
	}

	/**
	 * Null until an instance has run initialize, and again after the stored one is destroyed.
	 */
	public static final MainActivity1 getInstance() {
		return instance;
	}

	/**
	 * Does nothing when none is stored; finish only schedules destruction, so instance stays set
	 * until onDestroy runs.
	 */
	public static void closeInstance() {
		if (instance != null) {
			instance.finish();
		}
	}
}
