/*
 * Checks the picture list and the guard that each data screen has against a missing user. The
 * first test logs in, waits for the adapter, lays out the rows and waits for the second row's
 * image to download. The second opens eight screens with no login and expects each one to start
 * the login screen and finish.
 */
package com.bralanix;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralanix.activity.AlarminfoActivity;
import com.bralanix.activity.CollectActivity;
import com.bralanix.activity.CurveActivity;
import com.bralanix.activity.HistoricalActivity;
import com.bralanix.activity.InstallationActivity;
import com.bralanix.activity.PictureActivity;
import com.bralanix.activity.ProjectinfoActivity;
import com.bralanix.activity.RainfallActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Pictures. */
public class PictureTest extends StandIn {

	@Test
	public void rowsShowTheUsersPicturesAndTheirImagesArrive() {
		loggedIn();
		PictureActivity screen = open(PictureActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.list_view);
		// Waits for the adapter because the list arrives asynchronously.
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getCount());
		// Layout creates the row views, and getView fills them and starts their image downloads.
		layOut(screen);
		assertEquals("donghu_design.png", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_imgName)).getText().toString());
		assertEquals("jiangtan_site.png", ((TextView) list.getChildAt(1).findViewById(R.id.tv_item_imgName)).getText().toString());
		ImageView image = (ImageView) list.getChildAt(1).findViewById(R.id.iv_item_img);
		waitFor(() -> image.getDrawable() != null);
		// 64 by 48 is the pixel size of the served image, which decoding keeps.
		assertEquals(64, image.getDrawable().getIntrinsicWidth());
		assertEquals(48, image.getDrawable().getIntrinsicHeight());
	}

	/** As after the process restarted: the system restores a screen while no user has logged in. */
	@Test
	public void aScreenRestoredWithoutAUserGoesBackToLogin() {
		// Each screen is opened with no user logged in, as after a process restart.
		for (Class<? extends Activity> screen : Arrays.asList(PictureActivity.class, ProjectinfoActivity.class,
				InstallationActivity.class, CurveActivity.class, HistoricalActivity.class, RainfallActivity.class,
				AlarminfoActivity.class, CollectActivity.class)) {
			Activity restored = open(screen);
			assertEquals(".activity.LoginActivity", startedScreen(restored));
			assertTrue(restored.isFinishing());
		}
	}
}
