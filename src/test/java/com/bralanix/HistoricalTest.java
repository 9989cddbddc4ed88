/*
 * Checks the historical-data screen against the test server. It covers a first page of ten rows
 * with its paging buttons, filtering by a tapped device, and a date range set through the shared
 * date picker. row skips header views. pickDate opens the picker from a date field, sets a day in
 * November 2026 and confirms it.
 */
package com.bralanix;

import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;

import com.bralanix.activity.HistoricalActivity;
import com.bralanix.model.Historical;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Historical data. */
public class HistoricalTest extends StandIn {
	private HistoricalActivity screen;
	private ListView devices, data;

	@Before
	public void openIt() {
		loggedIn();
		screen = open(HistoricalActivity.class);
		devices = (ListView) screen.findViewById(R.id.list_view1);
		data = (ListView) screen.findViewById(R.id.list_view);
		waitFor(() -> devices.getCount() > 0 && rows(data) > 0);
	}

	private Historical row(int i) {
		return (Historical) data.getItemAtPosition(data.getHeaderViewsCount() + i);
	}

	private void pickDate(int id, int day) {
		screen.findViewById(id).performClick();
		((DatePicker) screen.findViewById(R.id.datePicker)).updateDate(2026, 10, day);
		screen.findViewById(R.id.tv_dateSetup).performClick();
	}

	@Test
	public void devicesAndTheFirstPageOfTenRowsAppear() {
		assertEquals(8, devices.getCount());
		assertEquals(10, rows(data));
		assertEquals("26-11-01 00:00", row(0).getSj());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_nextPage).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.btn_previousPage).getVisibility());
	}

	@Test
	public void nextPageShowsTheFollowingRowsAndThePreviousPageButton() {
		screen.findViewById(R.id.btn_nextPage).performClick();
		// Rows are hourly, so after ten rows starting at 00:00, page two starts at 10:00.
		waitFor(() -> "26-11-01 10:00".equals(row(0).getSj()));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_previousPage).getVisibility());
		screen.findViewById(R.id.btn_previousPage).performClick();
		waitFor(() -> "26-11-01 00:00".equals(row(0).getSj()));
	}

	@Test
	public void tappedDeviceShowsOnlyItsOwnRows() {
		tapRow(devices, 1);
		waitFor(() -> "W002".equals(row(0).getWbh()));
		for (int i = 0; i < rows(data); i++) {
			assertEquals("W002", row(i).getWbh());
		}
	}

	@Test
	public void dateFilterDropsRowsOutsideTheRange() {
		((CheckBox) screen.findViewById(R.id.checkBox_date)).setChecked(true);
		pickDate(R.id.tv_startDate, 3);
		pickDate(R.id.tv_endDate, 5);
		tapRow(devices, 1);
		// From the 3rd to the 5th inclusive, W002 has one 12:00 row per day, so 3 rows.
		waitFor(() -> rows(data) == 3);
		assertEquals("26-11-03 12:00", row(0).getSj());
		assertEquals("26-11-05 12:00", row(2).getSj());
		// Three rows fit on one page, so no next page is offered.
		assertEquals(View.GONE, screen.findViewById(R.id.btn_nextPage).getVisibility());
	}
}
