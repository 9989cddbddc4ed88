/*
 * Drives the curve screen. Tapping a device row adds its line to the chart and tapping it again
 * removes it; at most five lines show; a tapped chart point writes that reading into the info
 * text. Setup waits for the 8 devices and for the gateway spinner entries. show taps a row and
 * waits until the chart is visible with the expected number of lines.
 */
package com.bralanix;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralanix.activity.CurveActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import lecho.lib.hellocharts.computator.ChartComputator;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Curve. */
public class CurveTest extends StandIn {
	private CurveActivity screen;
	private ListView devices;
	private LineChartView chart;

	@Before
	public void openIt() {
		loggedIn();
		screen = open(CurveActivity.class);
		devices = (ListView) screen.findViewById(R.id.list_view);
		chart = (LineChartView) screen.findViewById(R.id.chart);
		waitFor(() -> devices.getCount() == 8 && ((Spinner) screen.findViewById(R.id.spinner_wbh)).getCount() == 9 - 1);
	}

	private List<Line> lines() {
		return chart.getLineChartData().getLines();
	}

	private void show(int device, int lines) {
		tapRow(devices, device);
		waitFor(() -> chart.getVisibility() == View.VISIBLE && lines().size() == lines);
	}

	@Test
	public void tappedDeviceDrawsItsCurveAndATappedPointShowsItsValues() {
		show(0, 1);
		List<PointValue> points = lines().get(0).getValues();
		assertEquals(200, points.size());
		// Laying out gives the chart a size so the computator can map values to pixels.
		layOut(screen);
		ChartComputator computator = chart.getChartComputator();
		PointValue point = points.get(0);
		// computeRawX and computeRawY turn the point's chart values into pixel coordinates for the
		// touch.
		float x = computator.computeRawX(point.getX()), y = computator.computeRawY(point.getY());
		// A down and then an up at the same spot 10 ms apart reads as a tap.
		chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		chart.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		// the nearest point of the first hours is taken: 100.0 at 00:00 or 101.0 at 01:00
		assertTrue(((TextView) screen.findViewById(R.id.tv_info)).getText().toString()
				.matches("编号：W001，自编号：C01，测量值：10[01]\\.0\n测量时间：11-01 0[01]:00"));
	}

	@Test
	public void upToFiveCurvesASixthIsRefusedAndASecondTapRemovesOne() {
		for (int i = 0; i < 5; i++) {
			show(i, i + 1);
		}
		// A sixth device is refused with a toast, and the chart keeps its five lines.
		tapRow(devices, 5);
		assertEquals("最多显示5条记录曲线！", toast());
		assertEquals(5, lines().size());
		// Tapping an already shown device removes its line instead of adding one.
		tapRow(devices, 1);
		assertEquals(4, lines().size());
		// The line now at index 1 holds 12 points, fewer than device 0's 200.
		assertEquals(12, lines().get(1).getValues().size());
	}

	@Test
	public void spinnerFillsTheKeywordAndNextPageLoadsTheFollowingRows() {
		screen.findViewById(R.id.radioBtn_query2).performClick();
		Spinner wbhs = (Spinner) screen.findViewById(R.id.spinner_wbh);
		assertEquals(View.VISIBLE, wbhs.getVisibility());
		// Picks the spinner entry by its text rather than by a fixed position.
		wbhs.setSelection(((ArrayAdapter<String>) wbhs.getAdapter()).getPosition("W001"));
		// Laying out lets the spinner report the new selection, which copies W001 into the keyword
		// field.
		layOut(screen);
		waitFor(() -> "W001".equals(((EditText) screen.findViewById(R.id.et_keyword)).getText().toString()));
		screen.findViewById(R.id.tv_search).performClick();
		waitFor(() -> devices.getCount() == 1);
		show(0, 1);
		assertEquals(200, lines().get(0).getValues().size());
		screen.findViewById(R.id.btn_next).performClick();
		// The next page of W001's readings has 30 points, and the next button stays enabled.
		waitFor(() -> lines().get(0).getValues().size() == 30);
		assertTrue(screen.findViewById(R.id.btn_next).isEnabled());
	}
}
