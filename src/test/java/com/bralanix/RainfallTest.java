package com.bralanix;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralanix.activity.RainfallActivity;
import com.bralanix.model.Curveinfo;
import com.bralanix.model.Rainfall;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Rainfall. */
public class RainfallTest extends StandIn {
	private RainfallActivity screen;
	/**
	 * gauges lists the rain gauges, and rain lists one row per day, with header views before the
	 * first day.
	 */
	private ListView gauges, rain;

	@Before
	public void openIt() {
		loggedIn();
		screen = open(RainfallActivity.class);
		gauges = (ListView) screen.findViewById(R.id.list_view1);
		rain = (ListView) screen.findViewById(R.id.list_view);
		// Both lists are filled by requests on other threads, so the tests wait until each holds
		// data before reading it.
		waitFor(() -> gauges.getCount() > 0 && rows(rain) > 0);
	}

	private String gauge(int i) {
		return ((Curveinfo) gauges.getItemAtPosition(i)).getInfo();
	}

	@Test
	public void onlyRainGaugesAreListed() {
		assertEquals(2, gauges.getCount());
		assertEquals("R001,Y01", gauge(0));
		assertEquals("R002,Y02", gauge(1));
	}

	@Test
	public void firstPageShowsDaysWithTheirHourlyRain() {
		assertEquals(10, rows(rain));
		// The first day follows the headers, so its position is the header count, not 0.
		Rainfall day = (Rainfall) rain.getItemAtPosition(rain.getHeaderViewsCount());
		assertEquals("26-11-01", day.getSj());
		assertEquals("12.0mm", day.getJyl());
		// Builds the row view through the adapter, so the hourly cells can be read without laying
		// out the list.
		View row = rain.getAdapter().getView(rain.getHeaderViewsCount(), null, rain);
		assertEquals("3.0", ((TextView) row.findViewById(R.id.tv_item_h5)).getText().toString());
		assertEquals("0.0", ((TextView) row.findViewById(R.id.tv_item_h24)).getText().toString());
		screen.findViewById(R.id.btn_nextPage).performClick();
		// The next page holds the remaining 7 days, after the 10 of the first page.
		waitFor(() -> rows(rain) == 7);
	}

	@Test
	public void queryByAGaugesNumberListsThatGauge() {
		// Picks searching by gauge number, so the keyword Y02 is matched against that field.
		screen.findViewById(R.id.radioBtn_query1).performClick();
		((EditText) screen.findViewById(R.id.et_keyword)).setText("Y02");
		screen.findViewById(R.id.tv_search).performClick();
		waitFor(() -> gauges.getCount() == 1);
		assertEquals("R002,Y02", gauge(0));
	}
}
