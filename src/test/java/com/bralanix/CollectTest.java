/*
 * Exercises submitting a collection from the device list. Setup logs in, opens the screen and
 * waits for the 8 devices. submit clicks the collect button and returns the toast that reports the
 * outcome.
 */
package com.bralanix;

import android.widget.ListView;

import com.bralanix.activity.CollectActivity;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Collect. */
public class CollectTest extends StandIn {
	private static final String CHOOSE_A_DEVICE = "请从当前列表中选取设备或选取的设备无效！";
	private CollectActivity screen;
	private ListView devices;

	@Before
	public void openIt() {
		loggedIn();
		screen = open(CollectActivity.class);
		devices = (ListView) screen.findViewById(R.id.list_view);
		waitFor(() -> devices.getCount() == 8);
	}

	private String submit() {
		screen.findViewById(R.id.btn_dataCollect).performClick();
		// Polls because the outcome may arrive asynchronously after the click.
		waitFor(() -> toast() != null);
		return toast();
	}

	@Test
	public void selectAllThenSubmitIsAccepted() {
		screen.findViewById(R.id.btn_selectAll).performClick();
		assertEquals("数据提交成功！", submit());
	}

	@Test
	public void reversingAllLeavesNothingCheckedAndAsksForADevice() {
		screen.findViewById(R.id.btn_selectAll).performClick();
		screen.findViewById(R.id.btn_reverseChoice).performClick();
		assertEquals(CHOOSE_A_DEVICE, submit());
	}

	@Test
	public void afterAFailedSearchNothingIsLeftToSubmit() throws Exception {
		withServerDown(() -> {
			screen.findViewById(R.id.tv_search).performClick();
			// With the server down, a search empties the list, so select-all has nothing to tick.
			waitFor(() -> devices.getCount() == 0);
			screen.findViewById(R.id.btn_selectAll).performClick();
			assertEquals("当前列表空，无数据提交！", submit());
		});
	}

	@Test
	public void onlyARainGaugeCheckedAsksForADevice() {
		// Row 6 is a rain gauge, which on its own does not count as a valid device to submit.
		tapRow(devices, 6);
		assertEquals(CHOOSE_A_DEVICE, submit());
	}
}
