package com.bralanix;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bralanix.activity.LoginActivity;
import com.bralanix.activity.MyApplication;

import org.junit.Assert;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.BindException;
import java.net.URI;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import dataserver.DataServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the data server stand-in once for the run, and drives the app as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandIn {
	private static DataServer server;
	private static boolean started;

	@Before
	public void startStandIn() throws IOException {
		serve();
	}

	private static void serve() throws IOException {
		synchronized (StandIn.class) {
			if (!started) {
				try {
					server = new DataServer(URI.create(System.getProperty("bralanix.server")).getPort(), Paths.get("stubs/server/data"));
				} catch (BindException e) {
					// already serving, started under another class loader of this run
				}
				started = true;
			}
		}
	}

	/** Runs the action while nothing answers on the server's port. */
	protected static void withServerDown(Runnable action) throws IOException {
		Assert.assertNotNull("the stand-in was started under another class loader", server);
		server.close();
		started = false;
		try {
			action.run();
		} finally {
			server = null;
			serve();
		}
	}

	/** Idles the main looper until the condition holds, while requests run on their own threads. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Assert.assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Types the user and password on the login screen and taps login. */
	protected static LoginActivity login(String user, String password) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_username)).setText(user);
		((EditText) activity.findViewById(R.id.et_password)).setText(password);
		activity.findViewById(R.id.btn_login).performClick();
		return activity;
	}

	/** Logs in as the stand-in's first user and waits until the app holds the user. */
	protected static void loggedIn() {
		login("zhang", "123456");
		waitFor(() -> ((MyApplication) MyApplication.getContext()).getUserTable() != null);
	}

	protected static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Lays the screen out at a phone's size, so that lists hold their rows and charts know their points. */
	protected static void layOut(Activity screen) {
		View root = screen.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
	}

	/** A finger down and up on the view. */
	protected static void touch(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	protected static void tapRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
	}

	/** Rows of a list, headers and footers aside. */
	protected static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	protected static String toast() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String startedScreen(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
	}
}
