package com.bralanix;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bralanix.activity.ProjectinfoActivity;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Project info. */
public class ProjectinfoTest extends StandIn {
	private ProjectinfoActivity screen;

	@Before
	public void openIt() {
		loggedIn();
		screen = open(ProjectinfoActivity.class);
	}

	/**
	 * The tags sit three to a TableRow, so index 4 reads row 1, cell 1. Each cell is a group whose
	 * first child is the TextView holding the name.
	 */
	private TextView tag(int index) {
		TableRow row = (TableRow) ((TableLayout) screen.findViewById(R.id.tl_projectNameList)).getChildAt(index / 3);
		return (TextView) ((android.view.ViewGroup) row.getChildAt(index % 3)).getChildAt(0);
	}

	/**
	 * Reads the tag's fill colour, which is how the tests tell the selected tag apart from the
	 * others.
	 */
	private int background(int index) {
		return ((GradientDrawable) tag(index).getBackground()).getColor().getDefaultColor();
	}

	private String company() {
		return ((TextView) screen.findViewById(R.id.company)).getText().toString();
	}

	/**
	 * The loading panel goes GONE once the project request has been answered, whether it held data
	 * or not.
	 */
	private void waitForLoaded() {
		waitFor(() -> screen.findViewById(R.id.lLayout_getProjectinfo).getVisibility() == View.GONE);
	}

	@Test
	public void tagsComeFromLoginAndTheFirstProjectLoadsAtOnce() {
		assertEquals("江滩公园", tag(1).getText().toString());
		assertEquals("旧城改造", tag(2).getText().toString());
		// The first project is asked for on opening, so its details arrive without a tap.
		waitForLoaded();
		assertEquals("东湖建设集团", company());
		assertEquals("2026-03-01 至 2027-06-30", ((TextView) screen.findViewById(R.id.startEndDate)).getText().toString());
	}

	@Test
	public void tappingAnotherTagLoadsItsProject() {
		waitForLoaded();
		tag(1).performClick();
		waitFor(() -> company().equals("江滩园林公司"));
		assertEquals("赵工", ((TextView) screen.findViewById(R.id.head)).getText().toString());
		// Only the tapped tag takes the selected colour, and the other two fall back to show_bg.
		assertEquals(screen.getColor(R.color.titleBackground_Up), background(1));
		assertEquals(screen.getColor(R.color.show_bg), background(0));
		assertEquals(screen.getColor(R.color.show_bg), background(2));
	}

	@Test
	public void aProjectTheServerLacksShowsDataLoss() {
		waitForLoaded();
		// Even when no project comes back, the loading panel hides, and the company field shows
		// the dataLoss text in place of a name.
		tag(2).performClick();
		waitForLoaded();
		assertEquals(screen.getString(R.string.dataLoss), company());
	}

	@Test
	public void titleTogglesTheTagList() {
		View list = screen.findViewById(R.id.sv_projectNameList);
		// touch sends a real down and up pair, not performClick, so the title reacts as it would
		// to a finger.
		touch(screen.findViewById(R.id.tv_projectinfoList));
		assertEquals(View.GONE, list.getVisibility());
		touch(screen.findViewById(R.id.tv_projectinfoList));
		assertEquals(View.VISIBLE, list.getVisibility());
	}

	@Test
	public void bottomBarTabStartsItsScreen() {
		touch(screen.findViewById(R.id.tv_bottom_installation));
		assertEquals(".activity.InstallationActivity", startedScreen(screen));
	}
}
