/*
 * Opens the alarm screen after logging in and waits until both the device list and the alarm list
 * have rows. It then checks paging and per-device filtering against the test server's data.
 */
package com.bralanix;

import android.widget.ListView;

import com.bralanix.activity.AlarminfoActivity;
import com.bralanix.model.Alarminfo;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Alarm info. */
public class AlarminfoTest extends StandIn {
	private AlarminfoActivity screen;
	private ListView devices, alarms;

	@Before
	public void openIt() {
		loggedIn();
		screen = open(AlarminfoActivity.class);
		devices = (ListView) screen.findViewById(R.id.list_view1);
		alarms = (ListView) screen.findViewById(R.id.list_view);
		// Loading is asynchronous, so setup polls until both lists are filled.
		waitFor(() -> devices.getCount() > 0 && rows(alarms) > 0);
	}

	private Alarminfo row(int i) {
		// Offsets by the header views so that index 0 is the first data row.
		return (Alarminfo) alarms.getItemAtPosition(alarms.getHeaderViewsCount() + i);
	}

	@Test
	public void alarmsAppearAndTheNextPageHoldsTheRest() {
		assertEquals(10, rows(alarms));
		assertEquals("2026-11-01 08:00:00", row(0).getSj());
		assertEquals("测量值超过上限，编号W001", row(0).getXx());
		screen.findViewById(R.id.btn_nextPage).performClick();
		// A page of 4 after a full page of 10 means 14 alarms overall.
		waitFor(() -> rows(alarms) == 4);
		assertEquals("W002", row(0).getWbh());
	}

	@Test
	public void tappedDeviceShowsOnlyItsOwnAlarms() {
		// Device row 1 is W002/C02, which has five alarms.
		tapRow(devices, 1);
		waitFor(() -> rows(alarms) == 5);
		for (int i = 0; i < 5; i++) {
			assertEquals("W002", row(i).getWbh());
			assertEquals("C02", row(i).getCbh());
		}
	}
}
