package com.bralanix;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralanix.activity.PictureActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J11: pictures. */
public class PictureTest extends StandIn {

	@Test
	public void rowsShowTheUsersPicturesAndTheirImagesArrive() {
		loggedIn();
		PictureActivity screen = open(PictureActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.list_view);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getCount());
		layOut(screen);
		assertEquals("donghu_design.png", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_imgName)).getText().toString());
		assertEquals("jiangtan_site.png", ((TextView) list.getChildAt(1).findViewById(R.id.tv_item_imgName)).getText().toString());
		ImageView image = (ImageView) list.getChildAt(1).findViewById(R.id.iv_item_img);
		waitFor(() -> image.getDrawable() != null);
		assertEquals(64, image.getDrawable().getIntrinsicWidth());
		assertEquals(48, image.getDrawable().getIntrinsicHeight());
	}
}
