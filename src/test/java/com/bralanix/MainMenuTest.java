/*
 * Checks both main menus. On MainActivity2, each of the eight tiles starts its screen and finishes
 * the menu; the title text and the image button go to the home screen without finishing it; and
 * back shows an exit prompt. On MainActivity1, a tile's background colour follows touch down and
 * up, and the tap opens project info.
 */
package com.bralanix;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.bralanix.activity.MainActivity1;
import com.bralanix.activity.MainActivity2;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main menu and old main menu. */
public class MainMenuTest extends StandIn {

	@Test
	public void eachTileStartsItsScreen() {
		int[] tiles = {R.id.fl_projectInfo, R.id.fl_installationRecords, R.id.fl_curve, R.id.fl_historicalData,
				R.id.fl_rainfallData, R.id.fl_picture, R.id.fl_alarmInfo, R.id.fl_collect};
		// Matched to the tiles by index; the expected class name is ".activity." plus the name
		// plus "Activity".
		String[] screens = {"Projectinfo", "Installation", "Curve", "Historical", "Rainfall", "Picture", "Alarminfo", "Collect"};
		for (int i = 0; i < tiles.length; i++) {
			// Opens a fresh menu each time, since a tile tap finishes the one used.
			MainActivity2 menu = open(MainActivity2.class);
			menu.findViewById(tiles[i]).performClick();
			assertEquals(".activity." + screens[i] + "Activity", startedScreen(menu));
			assertTrue(menu.isFinishing());
		}
	}

	@Test
	public void titleAndImageButtonGoHome() {
		MainActivity2 menu = open(MainActivity2.class);
		for (int id : new int[] {R.id.tv_returnBack, R.id.iBtn_returnBack}) {
			menu.findViewById(id).performClick();
			// Each click starts an intent with the home category.
			assertTrue(shadowOf(menu).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		}
		assertFalse(menu.isFinishing());
	}

	@Test
	public void backShowsTheExitPrompt() {
		MainActivity2 menu = open(MainActivity2.class);
		// Back needs both a down and an up event to count as a press.
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(menu.getString(R.string.exitThePrompt), toast());
		assertFalse(menu.isFinishing());
	}

	@Test
	public void oldMenuTileChangesColourOnTouchAndOpensProjectInfo() {
		MainActivity1 menu = open(MainActivity1.class);
		View tile = menu.findViewById(R.id.iv_projectInfo);
		// The tile's background is a GradientDrawable whose colour the touch handling changes.
		GradientDrawable background = (GradientDrawable) tile.getBackground();
		tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(menu.getColor(R.color.main_projectInfo_Down), background.getColor().getDefaultColor());
		tile.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(menu.getColor(R.color.main_projectInfo_Up), background.getColor().getDefaultColor());
		assertEquals(".activity.ProjectinfoActivity", startedScreen(menu));
		assertTrue(menu.isFinishing());
	}
}
