/*
 * A home menu screen. After the layout is set, findView looks up two return controls and eight
 * menu tiles and registers the activity as click listener for each. onClick then sends each tile
 * to its JumpInterface method and both return controls to the device home screen. A static
 * reference to the current instance serves getInstance and closeInstance; findView sets it and
 * onDestroy clears it only when it still points at the destroyed activity. One back press shows a
 * prompt, and a second one within two seconds finishes all activities through CollectorActivity
 * and ends the process.
 */
package com.bralanix.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bralanix.R;
import com.bralanix.dao.JumpInterface;

public class MainActivity2 extends BaseActivity implements View.OnClickListener
{
	/**
	 * Static, so it outlives any single activity object; getInstance and closeInstance read it,
	 * and onDestroy drops it so a destroyed screen is not kept reachable.
	 */
	private static MainActivity2 instance = null;

	/**
	 * Filled by findView, which also registers this activity as the click listener of each of
	 * these views.
	 */
	private TextView tv_returnBack;
	private ImageButton iBtn_returnBack;
	private FrameLayout fl_projectInfo;
	private FrameLayout fl_installationRecords;
	private FrameLayout fl_curve;
	private FrameLayout fl_historicalData;
	private FrameLayout fl_rainfallData;
	private FrameLayout fl_picture;
	private FrameLayout fl_alarmInfo;
	private FrameLayout fl_collect;

	/**
	 * Time in milliseconds of the last back press that showed the exit prompt. Starting at 0 makes
	 * the first press always fall outside the two-second window.
	 */
	private long firstTime = 0;

	/**
	 * The layout must be set before findView, because every findViewById there searches
	 * activity_main2. An id missing from it would give null and make the following
	 * setOnClickListener call throw.
	 */
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main2);

		findView();
	}

	private void initialize()
	{
		instance = this;

		tv_returnBack = (TextView) findViewById(R.id.tv_returnBack);
		fl_projectInfo = (FrameLayout) findViewById(R.id.fl_projectInfo);
		fl_installationRecords = (FrameLayout) findViewById(R.id.fl_installationRecords);
		fl_curve = (FrameLayout) findViewById(R.id.fl_curve);
		fl_historicalData = (FrameLayout) findViewById(R.id.fl_historicalData);
		fl_rainfallData = (FrameLayout) findViewById(R.id.fl_rainfallData);
		fl_picture = (FrameLayout) findViewById(R.id.fl_picture);
		fl_alarmInfo = (FrameLayout) findViewById(R.id.fl_alarmInfo);
		fl_collect = (FrameLayout) findViewById(R.id.fl_collect);

		((GradientDrawable) fl_projectInfo.getBackground()).setColor(this.getResources().getColor(R.color.main_projectInfo_Up));
		((GradientDrawable) fl_installationRecords.getBackground()).setColor(this
				.getResources().getColor(R.color.main_installationRecords_Up));
		((GradientDrawable) fl_curve.getBackground()).setColor(this.getResources().getColor(R.color.main_curve_Up));
		((GradientDrawable) fl_historicalData.getBackground()).setColor(this.getResources().getColor(R.color.main_historicalData_Up));
		((GradientDrawable) fl_rainfallData.getBackground()).setColor(this.getResources().getColor(R.color.main_rainfallData_Up));
		((GradientDrawable) fl_picture.getBackground()).setColor(this.getResources().getColor(R.color.main_picture_Up));
		((GradientDrawable) fl_alarmInfo.getBackground()).setColor(this.getResources().getColor(R.color.main_alarmInfo_Up));
		((GradientDrawable) fl_collect.getBackground()).setColor(this.getResources().getColor(R.color.main_collect_Up));

		tv_returnBack.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					v.setBackgroundColor(MainActivity2.this.getResources().getColor(
							R.color.titleBackground_Down));
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					v.setBackgroundColor(MainActivity2.this.getResources().getColor(
							R.color.titleBackground_Up));
					returnToDesktop();
					break;
				}

				return true;
			}
		});
		fl_projectInfo.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					((GradientDrawable) v.getBackground()).setColor(MainActivity2.this
							.getResources().getColor(R.color.main_projectInfo_Down));
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					((GradientDrawable) v.getBackground()).setColor(MainActivity2.this
							.getResources().getColor(R.color.main_projectInfo_Up));
					JumpInterface.showProjectinfo(MainActivity2.this);
					break;
				}
				return true;
			}
		});
		fl_installationRecords.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					((GradientDrawable) v.getBackground()).setColor(MainActivity2.this
							.getResources().getColor(R.color.main_installationRecords_Down));
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					((GradientDrawable) v.getBackground()).setColor(MainActivity2.this
							.getResources().getColor(R.color.main_installationRecords_Up));
					JumpInterface.showInstallation(MainActivity2.this);
					break;
				}
				return true;
			}
		});
		fl_curve.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					((GradientDrawable) v.getBackground()).setColor(MainActivity2.this
							.getResources().getColor(R.color.main_curve_Down));
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					((GradientDrawable) v.getBackground()).setColor(MainActivity2.this
							.getResources().getColor(R.color.main_curve_Up));
					JumpInterface.showCurve(MainActivity2.this);
					break;
				}
				return true;
			}
		});
		fl_historicalData.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					((GradientDrawable) v.getBackground()).setColor(MainActivity2.this
							.getResources().getColor(R.color.main_historicalData_Down));
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					((GradientDrawable) v.getBackground()).setColor(MainActivity2.this
							.getResources().getColor(R.color.main_historicalData_Up));
					JumpInterface.showHistorical(MainActivity2.this);
					break;
				}
				return true;
			}
		});
		fl_rainfallData.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					((GradientDrawable) v.getBackground()).setColor(MainActivity2.this
							.getResources().getColor(R.color.main_rainfallData_Down));
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					((GradientDrawable) v.getBackground()).setColor(MainActivity2.this
							.getResources().getColor(R.color.main_rainfallData_Up));
					JumpInterface.showRainfall(MainActivity2.this);
					break;
				}
				return true;

			}
		});
		fl_picture.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					((GradientDrawable) v.getBackground()).setColor(MainActivity2.this
							.getResources().getColor(R.color.main_picture_Down));
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					((GradientDrawable) v.getBackground()).setColor(MainActivity2.this
							.getResources().getColor(R.color.main_picture_Up));
					JumpInterface.showPicture(MainActivity2.this);
					break;
				}
				return true;
			}
		});
		fl_alarmInfo.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					((GradientDrawable) v.getBackground()).setColor(MainActivity2.this
							.getResources().getColor(R.color.main_alarmInfo_Down));
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					((GradientDrawable) v.getBackground()).setColor(MainActivity2.this
							.getResources().getColor(R.color.main_alarmInfo_Up));
					JumpInterface.showAlarminfo(MainActivity2.this);
					break;
				}
				return true;
			}
		});
		fl_collect.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					((GradientDrawable) v.getBackground()).setColor(MainActivity2.this
							.getResources().getColor(R.color.main_collect_Down));
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					((GradientDrawable) v.getBackground()).setColor(MainActivity2.this
							.getResources().getColor(R.color.main_collect_Up));
					JumpInterface.showCollect(MainActivity2.this);
					break;
				}
				return true;
			}
		});
	}

	/**
	 * Reacts to the key release rather than the press. Only the back key is handled here, and
	 * every other key goes to the base class.
	 */
	public boolean onKeyUp(int key_code, KeyEvent keyEvent)
	{
		switch(key_code)
		{
		case KeyEvent.KEYCODE_BACK:
			// A second back press within two seconds exits the app
			long secondTime = System.currentTimeMillis();
			// Example: a press at 10000 ms gives 10000 - 0 > 2000, so the prompt shows and
			// firstTime becomes 10000. A press at 11500 gives 1500, so the app exits. A press at
			// 12500 instead gives 2500, which shows the prompt again.
			if(secondTime - firstTime > 2000)
			{
				Toast.makeText(this, this.getResources().getString(R.string.exitThePrompt),
						Toast.LENGTH_SHORT).show();
				// Reset only when the prompt shows, so the two-second window is measured from the
				// press that prompted.
				firstTime = secondTime;
			}
			else
			{
				CollectorActivity.finishAll(); // 调用CollectorActivity中的finishAll()方法
				// Runs after every activity has been asked to finish, and ends the process itself.
				System.exit(0);
			}

			// Consuming the back key keeps the base class from applying its default back handling,
			// which would end this screen on the first press.
			return true;
		}
		return super.onKeyUp(key_code, keyEvent);
	}

	/**
	 * The ACTION_MAIN intent with CATEGORY_HOME opens the device home screen. This activity is not
	 * finished and stays in its task, so reopening the app can return to it.
	 */
	private void returnToDesktop()
	{
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
	}

	/**
	 * Wires every control to the single onClick below instead of one listener object per view.
	 */
	@Override
	protected void findView()
	{
		// Set here, once the layout exists, so getInstance stays null until a screen has looked up
		// its views.
		instance = this;

		tv_returnBack = (TextView) findViewById(R.id.tv_returnBack);
		tv_returnBack.setOnClickListener(this);
		iBtn_returnBack = (ImageButton) findViewById(R.id.iBtn_returnBack);
		iBtn_returnBack.setOnClickListener(this);
		fl_projectInfo = (FrameLayout) findViewById(R.id.fl_projectInfo);
		fl_projectInfo.setOnClickListener(this);
		fl_installationRecords = (FrameLayout) findViewById(R.id.fl_installationRecords);
		fl_installationRecords.setOnClickListener(this);
		fl_curve = (FrameLayout) findViewById(R.id.fl_curve);
		fl_curve.setOnClickListener(this);
		fl_historicalData = (FrameLayout) findViewById(R.id.fl_historicalData);
		fl_historicalData.setOnClickListener(this);
		fl_rainfallData = (FrameLayout) findViewById(R.id.fl_rainfallData);
		fl_rainfallData.setOnClickListener(this);
		fl_picture = (FrameLayout) findViewById(R.id.fl_picture);
		fl_picture.setOnClickListener(this);
		fl_alarmInfo = (FrameLayout) findViewById(R.id.fl_alarmInfo);
		fl_alarmInfo.setOnClickListener(this);
		fl_collect = (FrameLayout) findViewById(R.id.fl_collect);
		fl_collect.setOnClickListener(this);
	}

	/**
	 * Dispatches on the view id. Both return controls lead to the home screen, and each tile
	 * passes this activity to the JumpInterface method for its section.
	 */
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.tv_returnBack:
			returnToDesktop();
			break;
		case R.id.iBtn_returnBack:
			returnToDesktop();
			break;
		case R.id.fl_projectInfo:
			JumpInterface.showProjectinfo(this);
			break;
		case R.id.fl_installationRecords:
			JumpInterface.showInstallation(this);
			break;
		case R.id.fl_curve:
			JumpInterface.showCurve(this);
			break;
		case R.id.fl_historicalData:
			JumpInterface.showHistorical(this);
			break;
		case R.id.fl_rainfallData:
			JumpInterface.showRainfall(this);
			break;
		case R.id.fl_picture:
			JumpInterface.showPicture(this);
			break;
		case R.id.fl_alarmInfo:
			JumpInterface.showAlarminfo(this);
			break;
		case R.id.fl_collect:
			JumpInterface.showCollect(this);
			break;
		// Any other view registered with this listener is ignored.
		default:
			break;
		}
	}

	/**
	 * The reference is cleared only while it still refers to this object, so an older screen
	 * destroyed after a newer one was created does not wipe the newer reference.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (instance == this) instance = null;//不再留住已销毁的界面
	}

	/**
	 * Returns null until the first MainActivity2 has run findView, and again once it is destroyed.
	 * It may also return an activity that is finishing.
	 */
	public static final MainActivity2 getInstance()
	{
		return instance;
	}

	/**
	 * Only requests finishing, and does nothing when no instance is held. The field keeps the
	 * activity until its onDestroy runs, so getInstance can still return it in between.
	 */
	public static void closeInstance()
	{
		if(instance != null)
		{
			instance.finish();
		}
	}
}
