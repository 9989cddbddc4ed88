/*
 * Tests the installation list and the query panel it shares with other screens. The first search
 * lists the user's 8 records. A single-key search narrows the list. A start date after the end
 * date is refused with a toast. A tapped row opens a detail panel whose next and previous buttons
 * step through the list and wrap from the last row to the first.
 */
package com.bralanix;

import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralanix.activity.InstallationActivity;
import com.bralanix.model.Installation;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Installation records, with the shared query panel. */
public class InstallationTest extends StandIn {
	private InstallationActivity screen;
	private ListView list;

	@Before
	public void openIt() {
		loggedIn();
		screen = open(InstallationActivity.class);
		list = (ListView) screen.findViewById(R.id.list_view);
		waitFor(() -> list.getCount() > 0);
	}

	private String wbh(int row) {
		// Reads the record at the raw list position, without a header offset.
		return ((Installation) list.getItemAtPosition(row)).getWbh();
	}

	@Test
	public void firstSearchListsOnlyTheUsersRecords() {
		assertEquals(8, list.getCount());
		assertEquals("W001", wbh(0));
		assertEquals("R002", wbh(7));
	}

	@Test
	public void queryByOneKeyAndKeywordNarrowsTheListAndClosesTheDetails() {
		tapRow(list, 7);
		// The second query option enables the keyword field.
		screen.findViewById(R.id.radioBtn_query2).performClick();
		EditText keyword = (EditText) screen.findViewById(R.id.et_keyword);
		assertEquals(true, keyword.isEnabled());
		keyword.setText("W003");
		screen.findViewById(R.id.tv_search).performClick();
		waitFor(() -> list.getCount() == 1);
		assertEquals("W003", wbh(0));
		// The detail panel opened by the earlier tap is closed by the new search.
		assertEquals(View.GONE, screen.findViewById(R.id.ll_showAll).getVisibility());
	}

	@Test
	public void startDateAfterEndDateShowsCompareDate() {
		screen.findViewById(R.id.tv_startDate).performClick();
		((DatePicker) screen.findViewById(R.id.datePicker)).updateDate(2099, 0, 1);
		screen.findViewById(R.id.tv_dateSetup).performClick();
		assertEquals("2099-1-1", ((EditText) screen.findViewById(R.id.et_startDate)).getText().toString());
		screen.findViewById(R.id.tv_search).performClick();
		// Search checks the dates before sending anything, so the toast appears at once, with no
		// wait.
		assertEquals(screen.getString(R.string.compareDate), toast());
	}

	@Test
	public void tappedRowOpensTheDetailsAndNextWrapsRound() {
		View details = screen.findViewById(R.id.ll_showAll);
		TextView wbh = (TextView) details.findViewById(R.id.tv_item_wbh);
		tapRow(list, 7);
		assertEquals(View.VISIBLE, details.getVisibility());
		assertEquals("R002", wbh.getText().toString());
		assertEquals("雨量计", ((TextView) details.findViewById(R.id.tv_item_xh)).getText().toString());
		// From the last row, R002, next wraps to the first, W001, and previous wraps back.
		details.findViewById(R.id.btn_next_a).performClick();
		assertEquals("W001", wbh.getText().toString());
		details.findViewById(R.id.btn_previous_a).performClick();
		assertEquals("R002", wbh.getText().toString());
		details.findViewById(R.id.btn_close).performClick();
		assertEquals(View.GONE, details.getVisibility());
	}
}
