/*
 * Covers the login outcomes. Correct credentials store the user in MyApplication and open
 * MainActivity2. A blank field or a wrong password puts a message in the error text. An
 * unreachable server shows the request's exception text. No network shows a toast before any
 * request. error waits until the login button is visible again, which marks the attempt as over.
 */
package com.bralanix;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.bralanix.activity.LoginActivity;
import com.bralanix.activity.MyApplication;
import com.bralanix.model.UserTable;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in. */
public class LoginTest extends StandIn {

	private static UserTable user() {
		return ((MyApplication) MyApplication.getContext()).getUserTable();
	}

	private static String error(LoginActivity activity) {
		waitFor(() -> activity.findViewById(R.id.btn_login).getVisibility() == View.VISIBLE);
		return ((TextView) activity.findViewById(R.id.tv_error)).getText().toString();
	}

	@Test
	public void goodLoginHoldsTheUserAndReachesTheMainMenu() {
		LoginActivity activity = login("zhang", "123456");
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(".activity.MainActivity2", startedScreen(activity));
		assertEquals(1, user().getId());
		assertArrayEquals(new String[] {"东湖大桥", "江滩公园", "旧城改造"}, user().getProjectNames());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emptyFieldShowsCheckEmptyAndSendsNothing() {
		// A password of a single space is treated as empty.
		LoginActivity activity = login("zhang", " ");
		assertEquals(activity.getString(R.string.check_empty), error(activity));
		assertNull(shadowOf(activity).peekNextStartedActivity());
	}

	@Test
	public void wrongPasswordShowsCheckMistyped() {
		LoginActivity activity = login("zhang", "654321");
		assertEquals(activity.getString(R.string.check_mistyped), error(activity));
		// A refused login leaves no user stored.
		assertNull(user());
	}

	@Test
	public void unreachableServerShowsTheRequestsError() throws Exception {
		withServerDown(() -> {
			LoginActivity activity = login("zhang", "123456");
			assertTrue(error(activity).contains("Connection refused"));
		});
	}

	@Test
	public void noNetworkShowsAToast() {
		ConnectivityManager cm = (ConnectivityManager) MyApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marks every network type as disconnected so that the app's connectivity check fails.
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			shadowOf(cm).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					info.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
		}
		LoginActivity activity = login("zhang", "123456");
		assertEquals("当前网络不可用，请检查网络", toast());
		// The in-progress panel stays hidden because no request starts.
		assertEquals(View.GONE, activity.findViewById(R.id.lLayout_inTheLogin).getVisibility());
	}
}
